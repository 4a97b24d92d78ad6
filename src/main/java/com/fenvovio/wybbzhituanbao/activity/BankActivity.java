/*
 * Shows the member's bank cards in a list fetched from the server, and lets the user add a card,
 * pick one, change the default card or delete one. Requests go out through RequestCenter with this
 * activity as the callback, and every reply comes back to doSucess, which branches on the request
 * url. The "from" extra decides what a row click does: return the card to the calling wallet
 * screen, or open a side menu with default and delete actions. The shared fields resultList,
 * adapter, pos and isDefault carry state from the clicks to the later server replies.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.wallet.GetMoneyActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletActivity;
import com.fenvovio.wybbzhituanbao.adapter.MybankAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.MyBankRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的银行卡
 *
 */
public class BankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.title_content)
    private TextView title_content;
    @ViewInject(R.id.title_icon)
    private ImageView title_icon;
    @ViewInject(R.id.add_bank)
    private LinearLayout add_bank;
    @ViewInject(R.id.bank_list)
    private ListViewForScrollView bank_list;
    private MybankAdapter adapter;
    /**
     * Stays null until the first successful list reply; it is the same list object given to the
     * adapter, so removing from it and calling notifyDataSetChanged updates the rows directly.
     */
    private ArrayList<HashMap<String, Object>> resultList = null;
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bankcard);
        // The launching intent must carry extras; its "from" value picks the row-click behaviour
        // in onItemClick and is also handed to MybankAdapter.
        from = (String) getIntent().getExtras().get("from");
        title_icon.setImageResource(R.drawable.bank_list);
        title_content.setText("我的银行卡");
    }

    private CustomProgressDialog progressDialog;

    /**
     * Creates the loading dialog once and reuses it on later calls; doSucess and doFailure dismiss
     * it when a reply arrives.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list each time the activity returns after being stopped, for example after
        // the add-card screen opened from onClick closes.
        RequestCenter.getMyBankList(this);
        startProgressDialog();
    }

    @Override
    public void initData() {
        RequestCenter.getMyBankList(this);
        startProgressDialog();
    }

    @Override
    public void initListener() {
        setBackListener();
        add_bank.setOnClickListener(this);
        bank_list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Only add_bank is registered with this listener, so the clicked view is not checked; the
        // "flag" extra is sent empty.
        startActivity(new Intent(this, AddBankActivity.class).putExtra("flag", ""));
    }

    @Override
    public boolean doSucess(Object content, String tag, String url) {
        // The loading dialog is closed for every reply, whichever request it answers.
        progressDialog.dismiss();
        HashMap<String, Object> result = (HashMap<String, Object>) content;
        // A "code" of 1 marks success and the url picks the handler; any other code shows the
        // server's "message" text instead.
        if ((Integer) result.get("code") == 1) {
            if ("app/member/bank/listBank.json".equals(url)) {
                // A new adapter is built for every "memberBankList" received, even an empty one.
                // A missing list leaves the current adapter as it is.
                if (!"".equals(result.get("data")) && null != result.get("data")) {
                    HashMap<String, Object> resultData = (HashMap<String, Object>) result.get("data");
                    if (resultData.get("memberBankList") instanceof ArrayList) {
                        resultList = (ArrayList<HashMap<String, Object>>) resultData.get("memberBankList");
                        if (null != resultList) {
                            adapter = new MybankAdapter(this, resultList, from);
                            bank_list.setAdapter(adapter);
                        }
                    }
                }
            } else if ("app/member/bank/defaultBank.json".equals(url)) {
                // After the default card changes, the list is fetched again so each row's
                // isDefault flag is current; that reply rebuilds the adapter in the branch above.
                RequestCenter.getMyBankList(this);
            } else if ("app/member/bank/removeBank.json".equals(url)) {
                // pos was saved when the delete action was chosen in the side menu; removing that
                // entry from the shared list drops the row without another fetch.
                resultList.remove(pos);
                T.show(this, "银行卡删除成功", 0);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            T.show(this, result.get("message").toString(), 0);
        }
        return super.doSucess(content, tag, url);
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String tag) {
        // A failed request only closes the loading dialog and leaves the rest to the base class.
        progressDialog.dismiss();
        return super.doFailure(error, msg, tag);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // The bank name sits in a nested "bank" map, while the account and id are read straight
        // from the row; an id of 12 becomes the string "12".
        String bank = (String) ((HashMap<String, Object>) resultList.get(position).get("bank")).get("name");
        String bankNum = (String) resultList.get(position).get("account");
        String bankId = String.valueOf(resultList.get(position).get("id"));
        if (from.equals("WalletActivity")) {
            Intent intent = new Intent(this, WalletActivity.class);
            intent.putExtra("bank", bank);
            intent.putExtra("bankNum", bankNum);
            intent.putExtra("bankId", bankId);
            // The caller receives result code 1 with the card's name, number and id; the card is
            // also sent to the server as the new default ("1") before the screen closes.
            setResult(1, intent);
            RequestCenter.setDefaultBank("1", String.valueOf(resultList.get(position).get("id")), this);
            finish();
        } else if (from.equals("GetMoneyActivity")) {
            Intent intent = new Intent(this, GetMoneyActivity.class);
            intent.putExtra("bank", bank);
            intent.putExtra("bankNum", bankNum);
            intent.putExtra("bankId", bankId);
            setResult(1, intent);
            RequestCenter.setDefaultBank("1", String.valueOf(resultList.get(position).get("id")), this);
            finish();
        } else {
            // Any other "from" value, including the empty default, opens the side menu for the
            // clicked card.
            showRightMenu(position);
        }
    }

    private Effectstype effect;

    private void showRightMenu(final int position) {
        effect = Effectstype.Slideright;
        final MyBankRightMenuBuilder dialogBuilder = MyBankRightMenuBuilder.getInstance(this);

        if (!resultList.get(position).equals("") && resultList != null) {
            String bank = (String) ((HashMap<String, Object>) resultList.get(position).get("bank")).get("name");
            String bankNum = (String) resultList.get(position).get("account");
            String openBankName = (String) resultList.get(position).get("createdBank");
            String bankUserName = (String) resultList.get(position).get("accountRealName");
            // Kept in a field so that the default button's listener reads the flag of the card
            // whose menu was opened last.
            isDefault = (boolean) resultList.get(position).get("isDefault");
            dialogBuilder
                    .withTitle("我的银行卡")
                    .withBank(bank)
                    .withBankName(bank)
                    .withBankNum(bankNum)
                    .withBankOpenName(openBankName)
                    .withBankUserName(bankUserName)
                    .isCancelableOnTouchOutside(true)
                    .withDuration(500)
                    .withEffect(effect)
                    .isDefaultBank(isDefault)
                    .isCancelableOnTouchOutside(false)
                    .setConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogBuilder.dismiss();
                        }
                    })
                    .setDefaultClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Toggles the card: a current default is sent with "0" to clear it,
                            // and any other card with "1" to make it the default.
                            if (isDefault) {
                                RequestCenter.setDefaultBank("0", String.valueOf(resultList.get(position).get("id")), BankActivity.this);
                            } else {
                                RequestCenter.setDefaultBank("1", String.valueOf(resultList.get(position).get("id")), BankActivity.this);
                            }
                            // Shows the loading dialog while the default change is sent; the reply
                            // reaches the defaultBank branch of doSucess, which reloads the list.
                            startProgressDialog();
                            dialogBuilder.dismiss();
                        }
                    })
                    .setDeleteClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Records the position for the removeBank reply, which arrives later
                            // in doSucess, before the confirmation dialog opens.
                            pos = position;
                            doubleButtonMobileDialogShow(position);
                            dialogBuilder.dismiss();
                        }
                    })
                    .show();
        }
    }

    private boolean isDefault = false;
    private int pos = 0;

    /**
     * 确定删除银行卡dialog
     */
    public void doubleButtonMobileDialogShow(final int position) {
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle("提示")
                .withTitleColor("#000000")
                .withMessage("确定删除?")
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text("确定")
                .withButton2Text("取消")
                .withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card's id is sent as a string; the row itself stays in the list
                        // until the removeBank reply removes it at pos.
                        RequestCenter.deleteBank(String.valueOf(resultList.get(position).get("id")), BankActivity.this);
                        startProgressDialog();
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling sends no request, so the list and pos are left unchanged.
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
}
