/*
 * Shows selectable discount items through a CustomAdapter, each with a name, an optional logo and
 * a checked state. Checked states live in isCheckMap keyed by position; the caller shares this map
 * by reference and getCheckMap returns it. configCheckMap sets the same value for positions 0 up
 * to size-1. getView reads the state to set the check box and the background, then records false
 * for a position that is not yet in the map. Logos load through ImageLoader with
 * Constants.getDefaultImageBrandLogo() options, and only when "imgUrl" is present and not empty.
 */
package com.fenvovio.wybbzhituanbao.adapter.refuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyRoleAdapter extends CustomAdapter {
    private ArrayList<HashMap<String,Object>> mFavorableList;
    private Context context;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> isCheckMap;
    private int color;
    private boolean refurbishImg = true;
    
    public MyRoleAdapter(ArrayList<HashMap<String, Object>> favorableList, Map<Integer, Boolean> isCheckMap, Context context ) {
        super();
        this.color = color;
        this.context = context;
        this.mFavorableList = favorableList;
        this.isCheckMap = isCheckMap;
    }
    /**
     * Writes bln for keys 0 to size-1, so 3 items with true give {0:true, 1:true, 2:true}. Keys at
     * or above the current size keep their values.
     */
    public void configCheckMap(boolean bln){
        for(int i=0; i<mFavorableList.size(); i++){
           isCheckMap.put(i, bln);
        }
    }

    public int getCount() {
        return mFavorableList.size();
    }

    public Object getItem(int position) {
        return mFavorableList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null) { 
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.refuel_favorable_item, null);
            holder.refuel_favorable_checkBox_ll = (LinearLayout) convertView.findViewById(R.id.refuel_favorable_checkBox_ll);
            holder.refuel_favorable_checkBox = (CheckBox) convertView.findViewById(R.id.refuel_favorable_checkBox);
            holder.refuel_favorable_iv = (ImageView) convertView.findViewById(R.id.refuel_favorable_iv);
            holder.refuel_favorable_tv = (TextView) convertView.findViewById(R.id.refuel_favorable_tv);
            convertView.setTag(holder); 
        }else { 
            holder = (Holder) convertView.getTag(); 
        } 
        // Concatenating with "" turns a missing typeName into the text "null" instead of throwing.
        holder.refuel_favorable_tv.setText(mFavorableList.get(position).get("typeName")+"");
        // A null or empty URL sets the image to GONE so the row collapses. Otherwise the URL is
        // appended to a fixed prefix, and the raw value is also stored as the ImageView tag.
        if(mFavorableList.get(position).get("imgUrl") != null && !"".equals(mFavorableList.get(position).get("imgUrl")+"")){
        	holder.refuel_favorable_iv.setVisibility(View.VISIBLE);
        	ImageLoader.getInstance().displayImage("http://app.example/"+mFavorableList.get(position).get("imgUrl"),holder.refuel_favorable_iv,Constants.getDefaultImageBrandLogo());
			holder.refuel_favorable_iv.setTag(mFavorableList.get(position).get("imgUrl").toString());
			refurbishImg = false;
        }else{
            holder.refuel_favorable_iv.setVisibility(View.GONE);
        }
        // Boolean.TRUE.equals treats null as unchecked, so a position missing from the map renders
        // unchecked without a NullPointerException.
        if(Boolean.TRUE.equals(isCheckMap.get(position))){
            holder.refuel_favorable_checkBox.setChecked(true);
            holder.refuel_favorable_checkBox_ll.setBackgroundResource(R.drawable.rect_refuel_item);
        }else{
            holder.refuel_favorable_checkBox.setChecked(false);
            holder.refuel_favorable_checkBox_ll.setBackgroundResource(R.drawable.rect_refuel_item_1);
        }
        // Fills a missing entry with false after binding, so the map holds a key for each position
        // that has been shown.
        if(isCheckMap.get(position) == null){
            isCheckMap.put(position, false);
        }
        return convertView; 
    }

	private class Holder{ 
        public TextView refuel_favorable_tv;
        public ImageView refuel_favorable_iv;
        public CheckBox  refuel_favorable_checkBox;
        public LinearLayout refuel_favorable_checkBox_ll;
    }

    /**
     * Returns the live map that the adapter writes to, not a copy.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }
    
}
