/*
 * Shows the member's total and usable points and a list of point log entries, with a top-bar link
 * to the rules screen. initView sets the bundled font on both totals and adds the list header.
 * initData sends RequestCenter.getGoldInfo and shows the loading dialog. doSucess or doFailure
 * then dismisses the dialog, and on a credit.json reply doSucess fills both totals and sets a
 * GoldAdapter over creditLogList.
 */
package com.fenvovio.wybbzhituanbao.activity.gold;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.gold.GoldAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

public class GoldActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.points)
    private TextView points;
    @ViewInject(R.id.gold_list)
    private ListView gold_list;
    @ViewInject(R.id.countPoints)
    private TextView countPoints;
    private CustomProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }


    /**
     * Creates the dialog once and reuses it on later calls.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();

    }
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_mygold);
        //设置数字类型
       Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/impact.ttf");
        points.setTypeface(typeFace);
        countPoints.setTypeface(typeFace);
        //配置ListView头部
       View view = LayoutInflater.from(this).inflate(R.layout.gold_listview_head,null);
        // The header is added here, before doSucess sets the adapter, which older Android versions
        // require for addHeaderView.
        gold_list.addHeaderView(view);

    }

    /**
     * Holds the log entries from the latest credit.json reply; the adapter is built on this list.
     */
    List<HashMap<String,Object>> creditLogList;

    @Override
    public void initData() {
        RequestCenter.getGoldInfo(this);
        startProgressDialog();
    }

    @Override
    public void initListener() {
        setBackListener();
        // 金小豆规则
        setTopbarRightText("规则");
        setTopbarRightTextClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // v is not checked, so every click delivered here opens the rules screen.
        startActivity(new Intent(this,GoldRegexActivity.class));
    }


    @Override
    public boolean doSucess(Object data, String message, String url) {
        HashMap<String,Object> result = (HashMap<String, Object>) data;
        progressDialog.dismiss();
        // An empty string in place of a map is treated like a missing data or member object, and
        // the screen is not updated.
        if (null!=result.get("data")&&!"".equals(result.get("data"))) {
            HashMap<String,Object> resultData =(HashMap<String, Object>) result.get("data");
            if(null!=resultData.get("member")&&!"".equals(resultData.get("member"))){
                HashMap<String,Object> member = (HashMap<String, Object>) resultData.get("member");
                if ("app/member/credit.json".equals(url)) {
                    // These casts unbox the values as Integer, so countPoints and points must
                    // arrive as whole numbers.
                    int count = (int) resultData.get("countPoints");
                    countPoints.setText(String.valueOf(count));
                    int useful = (int) member.get("points");
                    points.setText(String.valueOf(useful));
                    creditLogList = (List<HashMap<String,Object>>) resultData.get("creditLogList");
                    gold_list.setAdapter(new GoldAdapter(creditLogList,this));
                }
            }
        }
        return super.doSucess(data, message, url);

    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // The dialog is closed on failure as well, so it closes whichever way the request ends.
        progressDialog.dismiss();
        return super.doFailure(error, message, url);
    }
}
