/*
 * Lets the user pick a discount plan from a six-cell grid and adjust a monthly amount in steps of
 * 100, then shows the resulting totals. initView fills the grid, and its click listener sets the
 * shared discount and month fields. The plus and minus buttons rewrite the amount held in
 * gasfilling_pay_sum. Both paths end in upView, which reads the amount back from that field and
 * recomputes the three summary texts. doSucess keeps relatedProductID from a successful
 * buyBW_XH.json reply, and baiwai_pay passes it on when it reopens this activity.
 */
package com.fenvovio.wybbzhituanbao.activity.gasFilling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.gasFilling.gasFillingDiscountAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class gasFillingPayActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.gasfilling_pay_total)
    private TextView gasfilling_pay_total;
    @ViewInject(R.id.gasfilling_pay_total_content)
    private TextView gasfilling_pay_total_content;
    @ViewInject(R.id.gasfilling_pay_total_describe)
    private TextView gasfilling_pay_total_describe;
    @ViewInject(R.id.gasfilling_discount_gv)
    private GridView gasfilling_discount_gv;
    @ViewInject(R.id.gasfilling_pay_sum)
    private EditText gasfilling_pay_sum;
    @ViewInject(R.id.gasfilling_pay_add)
    private Button gasfilling_pay_add;
    @ViewInject(R.id.gasfilling_pay_subtract)
    private Button gasfilling_pay_subtract;

    private gasFillingDiscountAdapter  gasfillingdiscountadapter;
    /**
     * Multiplier applied to the gross total in upView; it stays 0.0 until a grid cell is tapped.
     */
    public double discount;
    /**
     * Months covered by the chosen plan, set together with discount by grid position; while it is
     * 0 before any selection, every total upView shows is 0.
     */
    public int month;
    private HashMap<String, Object> resultData;
    /**
     * Set only by doSucess from a successful buyBW_XH.json reply; baiwai_pay forwards whatever it
     * holds, which is null if no such reply came.
     */
    private String relatedProductID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasfilling_pay);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        // Each map pairs the entries at the same index of title and describe, so both arrays must
        // keep the same length and the same order as the positions handled in onItemClick.
        ArrayList<HashMap<String, Object>> discountList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> haspmap = new HashMap<String, Object>();
        String[] title = {"9.9\u6298", "9.8\u6298", "9.6\u6298", "9.4\u6298", "9.2\u6298", "8.8\u6298"};
        String[] describe = {"\u5373\u4f7f\u5145\u503c", "3\u4e2a\u6708\u5145\u503c", "7\u4e2a\u6708\u5145\u503c", "10\u4e2a\u6708\u5145\u503c",
                "13\u4e2a\u6708\u5145\u503c", "25\u4e2a\u6708\u5145\u503c"};

        for (int i = 0; i < title.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", title[i]);
            map.put("describe", describe[i]);
            discountList.add(map);
        }
        gasfillingdiscountadapter = new gasFillingDiscountAdapter(this, discountList);
        gasfilling_discount_gv.setAdapter(gasfillingdiscountadapter);
        gasfilling_discount_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the title array: tapping the third cell (position
                // 2) gives discount 0.96 over 7 months. Any other position keeps the previous
                // values.
                if (position == 0) {
                    discount = 0.99;
                    month = 1;
                } else if (position == 1) {
                    discount = 0.98;
                    month = 3;
                } else if (position == 2) {
                    discount = 0.96;
                    month = 7;
                } else if (position == 3) {
                    discount = 0.94;
                    month = 10;
                } else if (position == 4) {
                    discount = 0.92;
                    month = 13;
                } else if (position == 5) {
                    discount = 0.88;
                    month = 25;
                }
                // Totals are recomputed at once so the summary reflects the new plan with the
                // amount already in the field.
                upView();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        // The reply is read as a map with code, data and message keys; when code is not an
        // Integer, nothing is handled.
        resultData = ((HashMap<String, Object>) data);
        if (resultData.get("code") instanceof Integer) {
            if (((Integer) resultData.get("code")).intValue() == 1) {
                // Only this reply is read for relatedProductID; it is turned into a string with
                // +"", so a missing key gives the text null.
                if ("app/product/buyBW_XH.json".equals(url)) {
                    HashMap<String,Object> DataStr = (HashMap<String,Object>) resultData.get("data");
                    relatedProductID = DataStr.get("relatedProductID")+"";
                }
            } else {
                // Any code other than 1 shows the server's message as a toast.
                String msg = resultData.get("message").toString();
                T.show(gasFillingPayActivity.this, msg, 0);
            }
        }
        return false;
    }

    @Override
    public void initListener() {
        setBackListener();
        gasfilling_pay_add.setOnClickListener(this);
        gasfilling_pay_subtract.setOnClickListener(this);
    }
    //百万保单
    public void baiwai_pay(View v){
        // Reopens this same activity with the source marker and the stored product id as extras.
        startActivity(new Intent(gasFillingPayActivity.this,gasFillingPayActivity.class)
                .putExtra("beForm","MillionBuyActivity")
                .putExtra("relatedProductID",relatedProductID));
    }

    @Override
    public void onClick(View v) {
        // Parsing happens before the switch: digits, optionally followed by 元, give the amount,
        // and any other text counts as 0.
        String numStr = gasfilling_pay_sum.getText().toString().replace("元","");
        // The cast truncates, so 150.7 becomes 150.
        int num = (int) StrUtil.StringToDouble(numStr);
        switch (v.getId()) {
            case R.id.gasfilling_pay_subtract:
                // Minus stops at 100: 200 becomes 100, but at 100 the lower-limit message is shown
                // and the field is left as it is.
                if (num > 100) {
                    gasfilling_pay_sum.setText((num - 100)+"元");
                    upView();
                } else {
                    T.show(gasFillingPayActivity.this, "最低100", 0);
                }
                break;
            case R.id.gasfilling_pay_add:
                // Plus is allowed while the amount is below 10000: 9900 becomes 10000, and from
                // 10000 on the upper-limit message is shown instead.
                if (num < 10000) {
                    gasfilling_pay_sum.setText((num + 100) + "元");
                    upView();
                } else {
                    T.show(gasFillingPayActivity.this, "最高10000", 0);
                }
                break;
        }
    }

    /**
     * Rebuilds the three summary texts from the amount field, month and discount. With 500 in the
     * field, 3 months and 0.96, the first line reads 500 per month times 3 = 1500. The second
     * shows the original 1500, the discounted 1500 * 0.96 and the saving as 1500 minus that. The
     * third shows 500 as the first month.
     */
    private void upView() {
        String numStr = gasfilling_pay_sum.getText().toString().replace("元","");
        int num = (int) StrUtil.StringToDouble(numStr);
        gasfilling_pay_total.setText(num + "元/月*" + month + "个月=" + month * num + "元");
        // month * num is int arithmetic, but multiplying by discount gives a double, so the
        // discounted price and the saving print with a decimal part.
        gasfilling_pay_total_content.setText("原价" + month * num + "元   折扣价" + month * num * discount + "元  共节省" + (month * num - month * num * discount) + "元");
        gasfilling_pay_total_describe.setText("首月" + num + "元，当天购买后2小时内到账" );
    }

}
