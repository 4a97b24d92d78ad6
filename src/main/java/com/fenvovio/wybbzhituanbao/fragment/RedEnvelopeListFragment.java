/*
 * Shows a grid of red-packet templates taken from the redPacketList entry of the map passed to the
 * constructor, with two looping arrow animations. A tap reported by
 * ModelListAdapter.Callback.click stores the position in checkType and opens
 * RedEnvelopeDetailsActivity with that template's name. The OK button opens the same activity with
 * both the name and the url of the template at checkType, which is 0 until a tap. The animations
 * start in onActivityCreated and stop in onDestroy.
 */
package com.fenvovio.wybbzhituanbao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeDetailsActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeGridActivity;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.ModelListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class RedEnvelopeListFragment extends Fragment implements ModelListAdapter.Callback{
	
	private GridView model_grid;
	private ModelListAdapter modellistadapter;
	/**
	 * Set only by the two-argument constructor and not saved in the arguments, so a fragment
	 * rebuilt through the no-argument constructor has no data and initData returns early.
	 */
	private HashMap<String, Object> mthemeList;
	private HashMap<String, Object> resultData;
	
	/**
	 * These fields are not read or written in the code shown here.
	 */
	private int numStr;
	private String modelHeightStr;
	private String modelLowStr;
	private String modelSexStr;
	private String titleStr;
	private String titleUrl;
	
	/**
	 * Index into redPacketList; it starts at 0 and is handed to the adapter when the adapter is
	 * built.
	 */
	private int checkType;
	private Button red_envelope_ok;
	
	//播放开关
	AnimationDrawable anim; 
	AnimationDrawable anim2;
	
    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public RedEnvelopeListFragment(){
    	
    }
    
    /**
     * Only the map is kept; the activity argument is not stored.
     */
    @SuppressLint("ValidFragment")
	public RedEnvelopeListFragment(HashMap<String, Object> themeList,RedEnvelopeGridActivity red_envelope_ok) {
        this.mthemeList = themeList;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.fragment_red_envelope_list, null);
		initView(view);
		initData();
		return view;
	}
	
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			//获得动画播放器  
            anim = (AnimationDrawable) getView().findViewById(R.id.ivArrowLeft).getBackground();
            anim.start();
            anim2 = (AnimationDrawable) getView().findViewById(R.id.ivArrowRight).getBackground();
            anim2.start();  
	}
	
	@Override
    public void onDestroy() {  
            super.onDestroy();  
            // The null checks cover a fragment destroyed before onActivityCreated started the
            // animations.
            if (anim != null) {  
                    anim.stop();  
            }
            if (anim2 != null) {  
                anim2.stop();  
            }
    }
	
	
	
	/**
	 * 初始化找到控件
	 */
		private void initView(View view) {
			model_grid = (GridView) view.findViewById(R.id.fragment_red_envelope_list_gv);
			red_envelope_ok = (Button) view.findViewById(R.id.red_envelope_ok);
			
		}
		
		private void initData() {
			if (mthemeList == null) {
				return;
			}
			
			// Building the adapter with the current checkType, which is 0 here, sets the starting
			// selection.
			modellistadapter =new ModelListAdapter(getActivity(),this, (ArrayList<HashMap<String, Object>>) mthemeList.get("redPacketList"),checkType);
			model_grid.setAdapter(modellistadapter);
			
			model_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

				}
			});
			
			// This listener is attached only when mthemeList is present, so without data the
			// button does nothing.
			red_envelope_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					titleStr="";
					// Appending to an empty string turns a missing name into the text "null"
					// instead of throwing. get throws IndexOutOfBoundsException if the list is
					// empty.
					titleStr+=((HashMap<String, Object>) ((ArrayList<HashMap<String, Object>>) mthemeList.get("redPacketList")).get(checkType)).get("name");
					titleUrl="";
					titleUrl+=((HashMap<String, Object>) ((ArrayList<HashMap<String, Object>>) mthemeList.get("redPacketList")).get(checkType)).get("url");
					startActivity(new Intent(getActivity(), RedEnvelopeDetailsActivity.class).putExtra("beForm", "RedEnvelopeListFragment").putExtra("titleStr", titleStr).putExtra("titleUrl", titleUrl));	
				}
			});
		}

	@Override
	public void click(View v,int pos) {
		// Storing pos lets a later OK press use the same template.
		checkType=pos;
		titleStr="";
		titleStr+=((HashMap<String, Object>) ((ArrayList<HashMap<String, Object>>) mthemeList.get("redPacketList")).get(checkType)).get("name");
		Intent intent=new Intent();
		intent.setClass(getActivity(), RedEnvelopeDetailsActivity.class);
		intent.putExtra("beForm", "RedEnvelopeListFragment");
		// Unlike the OK button, this path sends no titleUrl extra.
		intent.putExtra("titleStr", titleStr);
		startActivity(intent);
	}

}
