/*
 * Renders station comments in a paged list built on SuperBaseAdapter and fetches further pages
 * from the server for one station. The base class supplies the row view and the item, and getView
 * keeps the avatar, phone, rating, date and message views in a ViewHolder on the view tag before
 * filling them from the CommentInfo. nextPage asks RequestCenter.getCommentList for size rows
 * beginning at start, then passes either the parsed items or null back through ILoadNextPageData.
 */
package com.fenvovio.wybbzhituanbao.adapter.refuel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;
import com.fenvovio.wybbzhituanbao.entity.CommentInfo;
import com.fenvovio.wybbzhituanbao.entity.CommentInfos;

import java.util.List;

public class CommentAdapter extends SuperBaseAdapter<CommentInfo>{

	static class ViewHolder {
		ImageView ivUserFace;
		TextView tvPhoneNumber, tvDate,tvMessage;
		RatingBar rbStarLevel;
	}
	
	/**
	 * The station whose comments nextPage requests, fixed at construction.
	 */
	String stationId;
	/**
	 * Height applied to the rating bar's layout params, where 0 keeps the height set in the
	 * layout.
	 */
	int starHeight;

	/**
	 * Paged form that passes pageSize and the next-page and load-failure layouts on to
	 * SuperBaseAdapter.
	 */
	public CommentAdapter(String stationId,int starHeight,Activity context, List<CommentInfo> list,
			int pageSize, int item_layout_id, int nextpage_layout_id,
			int load_fail_layout_id) {
		super(context, list, pageSize, item_layout_id, nextpage_layout_id,
				load_fail_layout_id);
		this.stationId = stationId;
		this.starHeight = starHeight;
	}
	
	/**
	 * Single-layout form that passes only the item layout to the base class.
	 */
	public CommentAdapter(String stationId,int starHeight,Activity context, List<CommentInfo> list,
			int item_layout_id) {
		super(context, list, item_layout_id);
		this.stationId = stationId;
		this.starHeight = starHeight;
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent,
			CommentInfo value) {
		// convertView is dereferenced directly, so the base class must pass an existing view, and
		// a null tag marks a row that has not been bound yet.
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// 第一次初始化的时候
		if (holder == null) {
			holder = new ViewHolder();
			holder.ivUserFace = (ImageView) convertView.findViewById(R.id.ivUserFace);
			holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
			holder.rbStarLevel = (RatingBar) convertView.findViewById(R.id.rbStarLevel);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
			convertView.setTag(holder);
		}

		CommentInfo info = getItem(position);

		// The path in info.img is appended to a fixed server prefix, and ImageLoader loads it into
		// the recycled ImageView.
		ImageLoader.getInstance().displayImage("http://app.example/" + info.img,holder.ivUserFace);
		holder.tvPhoneNumber.setText(info.mobile);
		holder.rbStarLevel.setRating(info.discussStar);
		holder.tvDate.setText(info.date);
		holder.tvMessage.setText(info.content);
		
		// The cast requires the rating bar to sit in a RelativeLayout, otherwise it throws
		// ClassCastException. Width is reset to wrap content so the bar sizes itself to the new
		// star height.
		if(starHeight!=0){
			RelativeLayout.LayoutParams llp = 
					(RelativeLayout.LayoutParams)holder.rbStarLevel.getLayoutParams();
			llp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			llp.height = starHeight;
			holder.rbStarLevel.setLayoutParams(llp);
		}

		return convertView;
	}

	@Override
	public void nextPage(final int start, final int size, final ILoadNextPageData<CommentInfo> iLoadNextPageData) {
		// The base implementation runs first and the request is sent afterwards, so the loader is
		// answered later from the callback.
		super.nextPage(start, size, iLoadNextPageData);
		RequestCenter.getCommentList(stationId, start, size, new HttpCallBack() {
			
			@Override
			public boolean doSucess(Object data, String resultStr, String url) {
				// The body is parsed into CommentInfos and data.item is passed on, so a body
				// without data throws NullPointerException inside the callback.
				CommentInfos commentInfos = JSON.parseObject(resultStr, CommentInfos.class);
				iLoadNextPageData.loadNextPageData(commentInfos.data.item);
				return false;
			}
			
			@Override
			public boolean doFailure(HttpException error, String message, String url) {
				// On failure the loader gets null instead of a list, so it receives exactly one
				// answer in either case.
				iLoadNextPageData.loadNextPageData(null);
				return false;
			}
		});
	}
}
