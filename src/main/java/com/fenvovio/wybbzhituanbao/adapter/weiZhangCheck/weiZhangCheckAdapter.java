/*
 * Binds one row per map in a list to an inflated item layout, writing the createdAt, handled,
 * action, locale, dockedPoints and fine values into six text views held in a per-row holder. Every
 * value except handled is shown as its string form, and handled is turned into one of three fixed
 * labels. The list and context fields are final, so the adapter keeps reading the same list object
 * it was given.
 */
package com.fenvovio.wybbzhituanbao.adapter.weiZhangCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

public class weiZhangCheckAdapter extends BaseAdapter{


        private final Context context;
        private final ArrayList<HashMap<String,Object>> weizhangList;


        public weiZhangCheckAdapter(ArrayList<HashMap<String, Object>> weizhangList, Context context) {
            this.context = context;
            this.weizhangList = weizhangList;
        }

        /**
         * Holds the six text views found once per inflated row, so recycled rows skip
         * findViewById.
         */
        private class ViewHolder{
            TextView weizhang_check_createdat,weizhang_check_handled,weizhang_check_action,weizhang_check_locale,weizhang_check_dockedpoints,weizhang_check_fine;
        }

        @Override
        public int getCount() {
            return weizhangList.size();
        }

        @Override
        public Object getItem(int position) {
            return weizhangList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means a fresh row to inflate; otherwise the holder saved on the
            // earlier inflate is reused.
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.weizhang_check_list_item, null);
                viewHolder.weizhang_check_createdat=(TextView)convertView.findViewById(R.id.weizhang_check_createdat);
                viewHolder.weizhang_check_handled=(TextView)convertView.findViewById(R.id.weizhang_check_handled);
                viewHolder.weizhang_check_action=(TextView)convertView.findViewById(R.id.weizhang_check_action);
                viewHolder.weizhang_check_locale=(TextView)convertView.findViewById(R.id.weizhang_check_locale);
                viewHolder.weizhang_check_dockedpoints=(TextView)convertView.findViewById(R.id.weizhang_check_dockedpoints);
                viewHolder.weizhang_check_fine=(TextView)convertView.findViewById(R.id.weizhang_check_fine);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();

            }

            // Appending "" turns any value into its string form and shows a missing key as "null".
            viewHolder.weizhang_check_createdat.setText(weizhangList.get(position).get("createdAt") + "");
            //判断是处理还是未处理
            Object Handled = weizhangList.get(position).get("handled") ;
            // String.equals only matches another String, so the value must be the string "1" or
            // "0". An Integer 1, a missing key or any other value gets the third label.
            if("1".equals(Handled)){
                viewHolder.weizhang_check_handled.setText("已处理");
            }else if("0".equals(Handled)){
                viewHolder.weizhang_check_handled.setText("未处理");
            }else{
                viewHolder.weizhang_check_handled.setText("未知");
            }
            viewHolder.weizhang_check_action.setText(weizhangList.get(position).get("action") + "");
            viewHolder.weizhang_check_locale.setText(weizhangList.get(position).get("locale") + "");
            viewHolder.weizhang_check_dockedpoints.setText(weizhangList.get(position).get("dockedPoints") + "");
            viewHolder.weizhang_check_fine.setText(weizhangList.get(position).get("fine") + "");

            return convertView;
        }

}
