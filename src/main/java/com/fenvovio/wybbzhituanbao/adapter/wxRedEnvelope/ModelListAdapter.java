/*
 * Shows a grid of checkboxes, one per map's name value, and keeps at most one of them checked
 * through a position-to-boolean map that outlives recycled views. The map starts with only the
 * first position checked. Checking a box clears every entry, marks that position and calls
 * notifyDataSetChanged, so the other visible boxes redraw unchecked. Taps are also passed to the
 * caller's Callback with the row position, which is stored as the checkbox's own tag.
 */
package com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModelListAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<HashMap<String, Object>> mmodelList;
	private Context mcontext;
	private LayoutInflater mInflater;
	private Callback mCallback;

	public int mcheckType;
	 /**
	  * Selection state by position; each box's checked state and text color are redrawn from this
	  * map rather than from the view.
	  */
	 private Map<Integer,Boolean> isCheckMap=new HashMap<Integer,Boolean>();  

	public ModelListAdapter(Context context,
			Callback callback,ArrayList<HashMap<String, Object>>  modelList, int checkType) {
		this.mmodelList = modelList;
		this.mcontext = context;
		this.mcheckType = checkType;
		this.mCallback = callback;
		this.mInflater = LayoutInflater.from(mcontext);
		//true:勾选
		   //false：不勾选（默认只勾选第一项）
		    for(int i=0;i<mmodelList.size();i++){
		     isCheckMap.put(i, false);
		     if (i == 0) {
					isCheckMap.put(i, true);
				}
		    }
		
	}
	
	
	/**
	 * Gives every position from 0 to size minus one the same value; the change listener calls it
	 * with false before marking the new choice.
	 */
	public void configCheckMap(boolean bool) {
		  for(int i=0;i<mmodelList.size();i++){
		     isCheckMap.put(i, bool);
		    }
	}
	
	
	
	

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list.
		return mmodelList != null && mmodelList.size() > 0 ? mmodelList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return mmodelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.red_envelope_grid_item,
					null);
			viewHolder.red_envelope_grid_title = (CheckBox) convertView
					.findViewById(R.id.red_envelope_grid_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		  //根据isCheckMap来设置checkbox的选中状况  
		    viewHolder.red_envelope_grid_title.setOnCheckedChangeListener(null);
		    if (isCheckMap.get(position) == true) {
		    	viewHolder.red_envelope_grid_title.setTextColor(Color.parseColor("#c54214"));
		    	viewHolder.red_envelope_grid_title.setChecked(true);
			}else {
				viewHolder.red_envelope_grid_title.setTextColor(Color.parseColor("#57565b"));
				viewHolder.red_envelope_grid_title.setChecked(false);
			}
		    
		    
		HashMap<String, Object> ppp = mmodelList.get(position);
		String aa = "" + ppp.get("name");
		viewHolder.red_envelope_grid_title.setText(aa);
		viewHolder.red_envelope_grid_title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Example: with position 0 checked, tapping position 2 clears all entries and sets
				// 2 to true, and the redraw unchecks position 0.
				if (isChecked ) {
					configCheckMap(false);
					buttonView.setTextColor(Color.parseColor("#c54214"));
					isCheckMap.put(position, true);
				}else {
					 if (buttonView.isChecked()) {
						 buttonView.setTextColor(Color.parseColor("#57565b"));
					 }
					// Unchecking the selected box leaves no entry true, so the grid can end with
					// nothing chosen.
					isCheckMap.put(position, false);
				}
				notifyDataSetChanged();
			}
			
		});
		viewHolder.red_envelope_grid_title.setOnClickListener(this);
		// The position goes on the checkbox's tag while the holder sits on the row view's tag, so
		// the two never collide; onClick reads this Integer back.
		viewHolder.red_envelope_grid_title.setTag(Integer.valueOf(position));
		return convertView;
	}

	public interface Callback {
		 void click(View v, int position);
	}

	@Override
	public void onClick(View v) {
		// Only the checkbox id is handled, since this adapter is registered as the click listener
		// on that view alone.
		switch (v.getId()) {
		case R.id.red_envelope_grid_title:
			mCallback.click(v, (Integer) v.getTag());
			break;
		default:
			break;

		}
	}

	private class ViewHolder {
		public  CheckBox red_envelope_grid_title;
	}
}
