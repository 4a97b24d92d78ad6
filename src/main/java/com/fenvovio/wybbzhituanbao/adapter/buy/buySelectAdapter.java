/*
 * Lists either product packages or insurance companies, fixed by the beFrom name given at
 * construction. "CarBuySelectActivity" shows each map's "name" with the icon hidden;
 * "CarBuyCompanyActivity" shows "insuranceCompanyName" and loads the company logo from the image
 * host. Rows are recycled through a ViewHolder tag, and because beFrom never changes, every
 * recycled view comes from the same layout.
 */
package com.fenvovio.wybbzhituanbao.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;

public class buySelectAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must equal one of the two names checked in getView; any other value leaves convertView null
     * when findViewById runs.
     */
    private final String beFrom;
    private final ArrayList<HashMap<String, Object>> productPackages;

    public buySelectAdapter(ArrayList<HashMap<String, Object>> productPackages, String beFrom, Context context ) {

        this.context = context;
        this.beFrom = beFrom;
        this.productPackages = productPackages;
    }

    //重写方法进入数据更新通知
    @Override
    public int getCount() {
        return productPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return productPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        //获得当前布局
        if (convertView == null) {

            // The icon starts hidden on a new row and is made visible again only in the company
            // branch.
            holder = new ViewHolder();
            //套餐
            if ("CarBuySelectActivity".equals(beFrom)) {

                //布局
                convertView = LayoutInflater.from(context).inflate(R.layout.buy_select_item, null);

                //保险公司
            } else if ("CarBuyCompanyActivity".equals(beFrom)) {

                //布局
                convertView = LayoutInflater.from(context).inflate(R.layout.buy_company_item, null);
            }

            //选择文本
            holder.buy_select_name = (TextView) convertView.findViewById(R.id.buy_select_name);
            //选择整体
            holder.buy_select_ll = (LinearLayout) convertView.findViewById(R.id.buy_select_ll);
            //选择图标
            holder.buy_select_img = (ImageView) convertView.findViewById(R.id.buy_select_img);
            //选择图标隐藏
            holder.buy_select_img.setVisibility(View.GONE);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        //判断来源
        if ("CarBuySelectActivity".equals(beFrom)) {

            // Visibility is set on every bind because a recycled row keeps the state of the row it
            // last showed.
            holder.buy_select_img.setVisibility(View.GONE);
            holder.buy_select_name.setText(productPackages.get(position).get("name") + "");


        } else if ("CarBuyCompanyActivity".equals(beFrom)) {

            holder.buy_select_img.setVisibility(View.VISIBLE);
            holder.buy_select_name.setText(productPackages.get(position).get("insuranceCompanyName") + "");
            // A missing logo key yields a URL ending in the text "null".
            HttpManager.loadImg("http://img.insurance-app.example/uploads/" + productPackages.get(position).get("insuranceCompanyLogo"), holder.buy_select_img);
        }

        return convertView;
    }

    private class ViewHolder {

        TextView buy_select_name;
        LinearLayout buy_select_ll;
        ImageView buy_select_img;
    }

}
