/*
 * Lets the user pick an invoice title and returns it to the caller through setResult. Callers open
 * it for a result through a start method, optionally passing the previously chosen invoice id.
 * initData loads the member's invoices, highlights that id, and shows either the list or an empty
 * state. A tapped row returns that invoice, the no-invoice row returns an empty result, and back
 * returns the highlighted row. The add and manage screens use request code 101, and a successful
 * return from either reloads the list.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;
import com.fenvovio.wybbzhituanbao.entity.InvoiceInfos;
import com.fenvovio.wybbzhituanbao.view.MyListView;

import java.util.List;

public class GasStationSelectInvoiceActivity extends BaseActivity {

    public static void start(Activity activity, int requestcode) {
        Intent intent = new Intent(activity, GasStationSelectInvoiceActivity.class);
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * Passes the earlier choice as key_extra_id so it is highlighted again; with the other
     * overload, onCreate falls back to -1.
     */
    public static void start(Activity activity, int id, int requestcode) {
        Intent intent = new Intent(activity, GasStationSelectInvoiceActivity.class);
        intent.putExtra("key_extra_id", id);
        activity.startActivityForResult(intent, requestcode);
    }

    @InjectView(R.id.lvInvoice)
    MyListView lvInvoice;
    @InjectView(R.id.ivNoInvoice)
    View ivNoInvoice;
    @InjectView(R.id.llInvoice)
    View llInvoice;
    @InjectView(R.id.llNoInvoice)
    View llNoInvoice;

    InvoiceAdater invoiceAdater;
    /**
     * Also reset to -1 when a load returns no invoices. After that, a later reload no longer falls
     * back to the first invoice.
     */
    int id = -1;//外界传进来的id，如果不为-1则为上一次的选择id

    InvoiceInfos invoiceInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_selectinvoice);
        ButterKnife.inject(this);

        id = getIntent().getIntExtra("key_extra_id", -1);

        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(0, "选择发票抬头");
        // With no earlier choice, the no-invoice row is marked as chosen before any data arrives.
        if (id == -1)
            ivNoInvoice.setSelected(true);
    }

    @Override
    public void initData() {
        startLoadingDialog();
        RequestCenter.getInvoicesByMember2(new HttpCallBack() {
            @Override
            public boolean doSucess(Object result, String msg, String flag) {
                if (!checkLogin(result)) {
                    invoiceInfos = JSON.parseObject(msg, InvoiceInfos.class);
                    // A new adapter is built on each load, so selectedIndex starts at -1 and the
                    // selection is derived afresh from id.
                    invoiceAdater = new InvoiceAdater(mActivity, invoiceInfos.data, R.layout.listview_item_invoice);
                    if (invoiceInfos.data != null && invoiceInfos.data.size() > 0) {
                        // Finds the position of the earlier choice: with id 7 and invoice ids 3,
                        // 7, 9, the loop stops at index 1.
                        for (int i = 0; i < invoiceInfos.data.size(); i++) {
                            if (invoiceInfos.data.get(i).invoiceId == id) {
                                invoiceAdater.selectedIndex = i;
                                break;
                            }
                        }
                        // If the id was 5 against ids 3, 7, 9, index 0 is chosen. With id -1 the
                        // fallback is skipped, so nothing is highlighted unless an entry's
                        // invoiceId is -1.
                        if (id != -1 && invoiceAdater.selectedIndex == -1)//外层传递的发票id不在返回列表中
                            invoiceAdater.selectedIndex = 0;//默认选择第一张发票(如果有的话)
                        lvInvoice.setAdapter(invoiceAdater);
                        llNoInvoice.setVisibility(View.GONE);
                        llInvoice.setVisibility(View.VISIBLE);
                        setTopbarRightText("管理");
                        // The manage action is offered only while invoices exist; the empty branch
                        // removes both its text and its listener.
                        setTopbarRightTextClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GasStationManagerInvoiceActivity.start(mActivity, 101);
                            }
                        });

                    } else {
                        id = -1;
                        invoiceAdater.selectedIndex = -1;
                        ivNoInvoice.setSelected(true);
                        llNoInvoice.setVisibility(View.VISIBLE);
                        llInvoice.setVisibility(View.GONE);
                        setTopbarRightText("");
                        setTopbarRightTextClickListener(null);
                    }

                    dismissLoadingDialog();
                    checkLogin(result);
                } else {
                    // When checkLogin reports true, the list is not shown and the screen closes
                    // without setting a result.
                    finish();
                }
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String msg, String flag) {
                dismissLoadingDialog();
                return false;
            }
        });
    }

    @Override
    public void initListener() {
        lvInvoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the item from the adapter and returns it at once. selectedIndex is not
                // updated because the screen finishes.
                InvoiceInfos.InvoiceInfo invoiceInfo = (InvoiceInfos.InvoiceInfo) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("key_extra_invoice", invoiceInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The top-bar back button shares dealBack with the hardware back key, so both return the
        // highlighted choice.
        setTopBarLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBack();
            }
        });
    }

    @OnClick(R.id.rlAddInvoice)
    public void onRlAddInvoiceClick() {
        GasStationAddInvoiceActivity.start(mActivity, 101);
    }

    @OnClick(R.id.tvAddInvoice)
    public void onAddInvoiceClick() {
        GasStationAddInvoiceActivity.start(mActivity, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 101 reloads; any other result leaves the current list and
        // selection as they are.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 101://发票管理或添加发票
                    initData();
                    break;
            }
    }

    /**
     * Reports the no-invoice choice as RESULT_OK with an intent that carries no key_extra_invoice
     * extra.
     */
    @OnClick(R.id.rlNoInvoice)
    public void onNoInvoiceClick() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Draws each invoice title with a check mark and marks only the row at selectedIndex; -1 marks
     * none.
     */
    class InvoiceAdater extends SuperBaseAdapter<InvoiceInfos.InvoiceInfo> {

        public InvoiceAdater(Activity context, List<InvoiceInfos.InvoiceInfo> lists, int resource) {
            super(context, lists, resource);
        }

        public int selectedIndex = -1;

        @Override
        protected View getView(final int position, View convertView, ViewGroup vGroup, InvoiceInfos.InvoiceInfo value) {
            // Reuses the holder stored on a recycled row, so the findViewById lookups run once per
            // row view. The check state is set on every call, because a recycled row may still
            // carry another position's state.
            ViewHolder vHolder = (ViewHolder) convertView.getTag();
            if (vHolder == null) {
                vHolder = new ViewHolder();
                vHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                vHolder.ivCheckBox = (ImageView) convertView.findViewById(R.id.ivCheckBox);
                convertView.setTag(vHolder);
            }
            vHolder.tvName.setText(value.title);
            if (selectedIndex == position) {
                vHolder.ivCheckBox.setSelected(true);
            } else {
                vHolder.ivCheckBox.setSelected(false);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            ImageView ivCheckBox;
        }
    }

    /**
     * Returns the highlighted invoice when the adapter exists and selectedIndex is set. Otherwise
     * it sets RESULT_OK with an empty intent, which also happens before the list has loaded.
     */
    private void dealBack() {//返回或者系统返回按钮处理的方法
        if (invoiceAdater != null)
            if (invoiceAdater.selectedIndex != -1) {
                Intent intent = new Intent();
                intent.putExtra("key_extra_invoice", invoiceInfos.data.get(invoiceAdater.selectedIndex));
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            }
        else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity in place of dealBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
