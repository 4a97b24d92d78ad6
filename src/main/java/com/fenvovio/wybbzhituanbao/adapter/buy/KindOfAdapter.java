/*
 * Backs a list of insurance quotes for a car-insurance purchase, with one row per company and each
 * row a HashMap of quote fields. getView fills a recycled row from its map. It sets the names and
 * logo and shows the B block only when isShowPackageType is "1". It then picks one of three
 * displays by the row's "offer" value: computed prices, a timeout prompt, or the row's own
 * message. The radio button chosen by aOrb ends checked only on the row at index, and taps on a
 * row's areas reach the Callback through onClick, with the row position carried in the tapped
 * view's tag.
 */
package com.fenvovio.wybbzhituanbao.adapter.buy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 描述：车险购买选择保险种类适配器 <br>
 */
public class KindOfAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * Position of the row whose radio button ends checked; it is set only in the constructor, so
     * moving the selection means building a new adapter.
     */
    private int index = 0;
    private final boolean isOffer;
    /**
     * 1 makes every row bind the A radio button; any other value binds the B one.
     */
    private final int aOrb;
    /**
     * When true, getView first unchecks the bound radio, otherwise it checks it; the index
     * comparison that follows overrides either state.
     */
    private boolean isover = false;
    private Callback mCallback;
    /**
     * Package display mode: "1" shows the B block, "3" replaces A's short name with a fixed C
     * settlement label, and other values hide B.
     */
    private final String isShowPackageType;
    /**
     * Row maps read by key in getView; the caller's list is held rather than copied, so edits to
     * it appear after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> data; //总数据

    /**
     * None of index, aOrB or IsShowPackageType has a setter, so they fix selection and layout mode
     * for the adapter's lifetime.
     */
    public KindOfAdapter(Context context, ArrayList<HashMap<String, Object>> list, Callback callback, int index, int aOrB, String IsShowPackageType, boolean isOffer) {

        this.context = context;
        this.data = list;
        this.index = index;
        this.isOffer = isOffer;
        aOrb = aOrB;
        isShowPackageType = IsShowPackageType;
        //初始化接口变量
        mCallback = callback;
    }

    //重写方法进入数据更新通知
    @Override
    public int getCount() {
        // A null list throws here; an empty one simply gives no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a quote if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        //获得当前布局
        if (convertView == null) {

            // New rows look up each child once and keep them in a ViewHolder stored as the view's
            // tag; recycled rows read it back, so every bind below must reset any state an earlier
            // row may have left.
            holder = new ViewHolder();
            //布局
            convertView = LayoutInflater.from(context).inflate(R.layout.kind_of_item_a_or_b, null);

            //A的保险组合价
            holder.company_price = (TextView) convertView.findViewById(R.id.company_price);
            //保险公司A名称
            holder.company_name = (TextView) convertView.findViewById(R.id.kind_company_name);
            //保险公司A名称
            holder.company_name_a = (TextView) convertView.findViewById(R.id.kind_company_name_a);
            //保险公司B名称
            holder.company_name_b = (TextView) convertView.findViewById(R.id.kind_company_name_b);
            //提示
            holder.company_name_c = (TextView) convertView.findViewById(R.id.kind_company_name_c);
            //公司Logo图标
            holder.company_logo = (ImageView) convertView.findViewById(R.id.company_logo);
            //A选中按钮
            holder.chooise_company_a = (RadioButton) convertView.findViewById(R.id.chooise_company_a);
            //B选中按钮
            holder.chooise_company_b = (RadioButton) convertView.findViewById(R.id.chooise_company_b);
            //保险公司选择a
            holder.chooise_company_ll_a = (LinearLayout) convertView.findViewById(R.id.chooise_company_ll_a);
            //保险公司选择b
            holder.chooise_company_ll_b = (LinearLayout) convertView.findViewById(R.id.chooise_company_ll_b);
            //金币价
            holder.gold_price = (TextView) convertView.findViewById(R.id.gold_price);
            //保养率
            holder.maintenance_rate = (TextView) convertView.findViewById(R.id.maintenance_rate);
            //保养到店
            holder.maintenance_price = (TextView) convertView.findViewById(R.id.maintenance_price);
            //金币抵扣
            holder.gold_price_str = (TextView) convertView.findViewById(R.id.gold_price_str);
            //添加交强险
            holder.kind_add_free = (TextView) convertView.findViewById(R.id.kind_add_free);
            //添加1元加注险
            holder.kind_add_1yuan = (TextView) convertView.findViewById(R.id.kind_add_1yuan);
            //带一送一
            holder.weiyun_price_a = (TextView) convertView.findViewById(R.id.weiyun_price_a);
            //带一送一
            holder.weiyun_price_b = (TextView) convertView.findViewById(R.id.weiyun_price_b);
            //保险公司b的保养到店文本
            holder.maintenance_price_str = (LinearLayout) convertView.findViewById(R.id.maintenance_price_str);
            //AB
            holder.kind_all_ll_a = (LinearLayout) convertView.findViewById(R.id.kind_all_ll_a);
            holder.kind_all_ll_b = (LinearLayout) convertView.findViewById(R.id.kind_all_ll_b);
            //每日活动
            holder.progressBar_pb_a = (ProgressBar) convertView.findViewById(R.id.progressBar_pb_a);
            holder.progressBar_pb_ll_a = (LinearLayout) convertView.findViewById(R.id.progressBar_pb_ll_a);
            holder.progressBar_pb_b = (ProgressBar) convertView.findViewById(R.id.progressBar_pb_b);
            holder.progressBar_pb_ll_b = (LinearLayout) convertView.findViewById(R.id.progressBar_pb_ll_b);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //公司名称
        holder.company_name.setText(data.get(position).get("insuranceCompanyName") + "");

        //公司名称3
        if (data.get(position).get("insuranceCompanyShortName") != null) {

            // In mode "3" A gets a fixed label and the hint is cleared; company_name_b is left
            // untouched, as the B block is hidden in that mode.
            if ("3".equals(isShowPackageType)) {

                holder.company_name_a.setText("C款实际结算价：");
                holder.company_name_c.setText("");

            } else {

                holder.company_name_a.setText(data.get(position).get("insuranceCompanyShortName") + "");
                holder.company_name_b.setText(data.get(position).get("insuranceCompanyShortName") + "");

            }

        } else {

            holder.company_name_a.setText("");
            holder.company_name_b.setText("");
        }

        //公司logo
        HttpManager.loadImg("http://img.insurance-app.example/uploads/" + data.get(position).get("insuranceCompanyLogo") + "", holder.company_logo);

        //1代表A、B两种报价方式
        if ("1".equals(isShowPackageType)) {

            //显示出报价b方式
            holder.kind_all_ll_b.setVisibility(View.VISIBLE);

            //3：C款，所以隐藏
        } else if ("3".equals(isShowPackageType)) {

            // Mode "3" hides B just as every mode other than "1" does.
            holder.kind_all_ll_b.setVisibility(View.GONE);

            //隐藏b
        } else {

            holder.kind_all_ll_b.setVisibility(View.GONE);
        }

        //判断报价是否超时
        if ("false".equals(data.get(position).get("offer") + "")) {

            //带一送一部分
            holder.maintenance_price_str.setVisibility(View.VISIBLE);
            // Shown when offer is "false": this branch turns back on each view that the timeout
            // and "less" branches hide, since the row may be recycled from one of them. An offer
            // value other than "false", "defeat" or "less" matches no branch and leaves a recycled
            // row showing its previous contents.
            holder.gold_price_str.setVisibility(View.VISIBLE);

            //baojia
            if("3".equals(isShowPackageType)){

                // Mode "3" hides the one-yuan add-on but keeps its space, using INVISIBLE rather
                // than GONE.
                holder.kind_add_1yuan.setVisibility(View.INVISIBLE);

            }else {

                holder.kind_add_1yuan.setVisibility(View.VISIBLE);
            }

            holder.kind_add_free.setVisibility(View.VISIBLE);
            holder.company_price.setVisibility(View.VISIBLE);
            holder.gold_price.setVisibility(View.VISIBLE);
            holder.weiyun_price_a.setVisibility(View.VISIBLE);
            holder.weiyun_price_b.setVisibility(View.VISIBLE);
            // The progress containers are hidden in all three branches.
            holder.progressBar_pb_ll_a.setVisibility(View.GONE);
            holder.progressBar_pb_ll_b.setVisibility(View.GONE);

            //保险公司A的组合价格：商业险保费合计+强制险+车船税

            //保险公司a的商业险价格
            double biztotal = StrUtil.deleateTowNumber(data.get(position).get("BizTotal"));
            //带一送一组合的价格
            double weiyunbiztotal = StrUtil.deleateTowNumber(data.get(position).get("wybbBizTotal"));
            // Each amount is read through StrUtil.deleateTowNumber before any summing.
            double forcetotal = StrUtil.deleateTowNumber(data.get(position).get("ForceTotal"));
            double taxtotal = StrUtil.deleateTowNumber(data.get(position).get("TaxTotal"));

            // Combined price is business + compulsory + tax, e.g. BizTotal 3000, ForceTotal 950
            // and TaxTotal 300 give 4250 before deleateTowNumber formats it.
            holder.company_price.setText(StrUtil.deleateTowNumber(biztotal + forcetotal + taxtotal) + " 元");
            holder.company_price.setTextColor(Color.parseColor("#f98561"));

            //金币可抵扣：商业险金币＋交强险金币
            double biz = StrUtil.deleateTowNumber(data.get(position).get("bizDouAmount"));
            double force = StrUtil.deleateTowNumber(data.get(position).get("forceDouAmount"));
            double wybbforcetotal = StrUtil.deleateTowNumber(data.get(position).get("wybbForceTotal"));

            // The coin deduction is cast to int, which drops the fraction: 12.7 + 3.5 = 16.2 shows
            // as 16.
            holder.gold_price.setText((int) (biz + force) + "");
            holder.gold_price.setTextColor(Color.parseColor("#828282"));
            holder.gold_price.setTextSize(15);

            // The rate fraction becomes a percentage with two decimals: 0.0525 × 10000 = 525.0,
            // Math.round gives 525, divided by 100.0 shows 5.25%.
            holder.maintenance_rate.setText((Math.round(StrUtil.deleateTowNumber(data.get(position).get("maintenanceRate")) * 10000) / 100.0) + "%");
            holder.maintenance_price.setText(StrUtil.deleateTowNumber(data.get(position).get("maintenancePrice")) + " 元");
            holder.maintenance_price.setTextColor(Color.parseColor("#828282"));
            holder.maintenance_price.setTextSize(15);

            //公司A的带一送一
            holder.weiyun_price_a.setText((StrUtil.deleateTowNumber(weiyunbiztotal + wybbforcetotal + taxtotal)) + " 元");
            holder.weiyun_price_a.setTextColor(Color.parseColor("#555555"));
            holder.weiyun_price_a.setTextSize(18);
            //公司B的带一送一
            holder.weiyun_price_b.setText((StrUtil.deleateTowNumber(biztotal + forcetotal + taxtotal)) + " 元");
            holder.weiyun_price_b.setTextColor(Color.parseColor("#555555"));
            holder.weiyun_price_b.setTextSize(18);

            //报价超时
        } else if ("defeat".equals(data.get(position).get("offer") + "")) {

            //带一送一部分
            holder.maintenance_price_str.setVisibility(View.INVISIBLE);
            //公司A的带一送一
            holder.weiyun_price_a.setText("");
            //公司B的带一送一
            holder.weiyun_price_b.setText("");

            // Timeout: prices and add-ons are hidden, and the coin and maintenance fields are
            // reused as a red re-quote prompt; the weiyun texts are emptied rather than hidden.
            holder.gold_price_str.setVisibility(View.INVISIBLE);
            holder.kind_add_1yuan.setVisibility(View.INVISIBLE);
            holder.kind_add_free.setVisibility(View.INVISIBLE);
            holder.company_price.setVisibility(View.GONE);
            holder.progressBar_pb_ll_a.setVisibility(View.GONE);
            holder.progressBar_pb_ll_b.setVisibility(View.GONE);

            //保险公司的报价，超时
            holder.gold_price.setVisibility(View.VISIBLE);
            holder.gold_price.setText("报价超时,点我重新报价");
            holder.gold_price.setTextColor(Color.parseColor("#f98561"));
            holder.gold_price.setTextSize(15);
            //保养价格
            holder.maintenance_price.setVisibility(View.VISIBLE);
            holder.maintenance_price.setText("报价超时,点我重新报价");
            holder.maintenance_price.setTextColor(Color.parseColor("#f98561"));
            holder.maintenance_price.setTextSize(15);
            // The rate is forced to 0% because no maintenance value applies to a failed quote.
            holder.maintenance_rate.setText("0%");

            //报价小于最小金额
        } else if ("less".equals(data.get(position).get("offer") + "")) {

            //公司A的带一送一
            holder.weiyun_price_a.setText("");
            //公司B的带一送一
            holder.weiyun_price_b.setText("");

            // Same hiding as the timeout case, but both prompt fields show the row's own "message"
            // value instead of a fixed text.
            holder.maintenance_price_str.setVisibility(View.INVISIBLE);
            holder.gold_price_str.setVisibility(View.INVISIBLE);
            holder.kind_add_1yuan.setVisibility(View.INVISIBLE);
            holder.kind_add_free.setVisibility(View.INVISIBLE);
            holder.company_price.setVisibility(View.GONE);
            holder.progressBar_pb_ll_a.setVisibility(View.GONE);
            holder.progressBar_pb_ll_b.setVisibility(View.GONE);

            //保险公司的报价提示信息
            holder.gold_price.setVisibility(View.VISIBLE);
            holder.gold_price.setText(data.get(position).get("message") + "");
            holder.gold_price.setTextColor(Color.parseColor("#f98561"));
            holder.gold_price.setTextSize(15);
            //保养价格
            holder.maintenance_price.setVisibility(View.VISIBLE);
            holder.maintenance_price.setText(data.get(position).get("message") + "");
            holder.maintenance_price.setTextColor(Color.parseColor("#f98561"));
            holder.maintenance_price.setTextSize(15);
            holder.maintenance_rate.setText("0%");
        }

        //点击整个
        holder.kind_all_ll_a.setOnClickListener(this);
        // One listener, this adapter, serves every row, so each tappable area carries its row
        // position as its tag; a recycled view gets its tag overwritten here on each bind.
        holder.kind_all_ll_a.setTag(position);

        //点击整个
        holder.kind_all_ll_b.setOnClickListener(this);
        holder.kind_all_ll_b.setTag(position);

        // 绑定数据
        holder.chooise_company_ll_a.setOnClickListener(this);
        holder.chooise_company_ll_a.setTag(position);

        // 绑定数据
        holder.chooise_company_ll_b.setOnClickListener(this);
        holder.chooise_company_ll_b.setTag(position);

        // The chosen radio is set here only provisionally; the index check below always runs next
        // and decides its final state.
        if (isover) {

            if (aOrb == 1) {
                holder.chooise_company_a.setChecked(false);
            } else {
                holder.chooise_company_b.setChecked(false);
            }

        } else {

            if (aOrb == 1) {
                // 选中的就显示CheckBox被选中的样子
                holder.chooise_company_a.setChecked(true);
            } else {
                // 选中的就显示CheckBox被选中的样子
                holder.chooise_company_b.setChecked(true);
            }
        }

        // Only the row at index ends checked, e.g. index 2 checks row 2 and unchecks rows 0, 1 and
        // 3. Only the radio picked by aOrb is touched, so the other keeps whatever state the
        // recycled view had.
        if (index == position) {

            if (aOrb == 1) {
                // 选中的就显示CheckBox被选中的样子
                holder.chooise_company_a.setChecked(true);
            } else {
                // 选中的就显示CheckBox被选中的样子
                holder.chooise_company_b.setChecked(true);
            }

        } else {
            if (aOrb == 1) {
                holder.chooise_company_a.setChecked(false);
            } else {
                holder.chooise_company_b.setChecked(false);
            }
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and kept in the row's tag.
     */
    private class ViewHolder {

        TextView company_price;
        TextView company_name;
        TextView company_name_a;
        TextView company_name_b;
        TextView company_name_c;
        ImageView company_logo;
        RadioButton chooise_company_a;
        RadioButton chooise_company_b;
        LinearLayout chooise_company_ll_a;
        LinearLayout chooise_company_ll_b;
        TextView maintenance_rate;
        TextView maintenance_price;
        TextView gold_price;
        TextView gold_price_str;
        TextView kind_add_1yuan;
        TextView kind_add_free;
        TextView weiyun_price_a;
        TextView weiyun_price_b;
        LinearLayout maintenance_price_str;
        LinearLayout kind_all_ll_a;
        LinearLayout kind_all_ll_b;
        ProgressBar progressBar_pb_a;
        LinearLayout progressBar_pb_ll_a;
        ProgressBar progressBar_pb_b;
        LinearLayout progressBar_pb_ll_b;
    }

    private void ViewFalse() {
    }

    /**
     * 监听按钮点击
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {

        // The view id tells which area was tapped: whole blocks report isall true and select
        // buttons false. The second argument is the block, 1 for A and 2 for B, not the row; the
        // row index has to be read from v.getTag().
        switch (v.getId()) {

            case R.id.kind_all_ll_a:

                mCallback.click(v, 1, true);
                break;

            //选择 a
            case R.id.chooise_company_ll_a:

                mCallback.click(v, 1, false);
                break;

            case R.id.kind_all_ll_b:

                mCallback.click(v, 2, true);
                break;

            //选择 b
            case R.id.chooise_company_ll_b:

                mCallback.click(v, 2, false);
                break;

            default:
                break;
        }
    }

    //点击监听的工具类
    public interface Callback {
        //ab板块,选择按钮：1:a,2:b，整体标记
        void click(View v, int position, boolean isall);
    }
}
