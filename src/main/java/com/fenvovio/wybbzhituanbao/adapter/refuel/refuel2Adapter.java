/*
 * Runs on SuperBaseAdapter, binding GasStationInfo rows and loading further pages on request. The
 * constructor copies ProductDataCenter's pay data as the base query. nextPage copies that query
 * again, adds page and size, and asks for stations. It passes the parsed list to the
 * ILoadNextPageData callback, or null when the code is not 1, the data is missing or the request
 * fails. A tap on a row opens GasStationDetailActivity with the user's coordinates and the station
 * id.
 */
package com.fenvovio.wybbzhituanbao.adapter.refuel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;
import com.fenvovio.wybbzhituanbao.entity.GasStationInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of gas stations near the user. Further pages repeat the station query that
 * GasStation2Activity last built (kept in ProductDataCenter's pay data) with the next page number;
 * a tap on a row opens the station's details.
 */
public class refuel2Adapter extends SuperBaseAdapter<GasStationInfos.data.GasStationInfo> {

	static class ViewHolder {
		ImageView ivLogo, ivFavorable;
		TextView tvName, tvAddress, tvDistance, tvPrice;
	}

	/** {latitude, longitude} of the user. */
	private String[] location;
	/**
	 * This is a snapshot taken at construction, so later changes to ProductDataCenter's pay data
	 * do not reach this adapter's page requests.
	 */
	private Map<String, String> query;

	public refuel2Adapter(Activity context, String[] location, List<GasStationInfos.data.GasStationInfo> list,
			int pageSize, int item_layout_id, int nextpage_layout_id, int load_fail_layout_id) {
		super(context, list, pageSize, item_layout_id, nextpage_layout_id, load_fail_layout_id);
		this.location = location;
		this.query = new HashMap<String, String>(ProductDataCenter.getInstance().getPaydata());
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent,
			final GasStationInfos.data.GasStationInfo info) {
		// A convertView that has no holder tag yet gets one built and stored, so later binds of
		// the same view skip the findViewById calls.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.refuel_item_logo);
			holder.ivFavorable = (ImageView) convertView.findViewById(R.id.refuel_item_favorable);
			holder.tvName = (TextView) convertView.findViewById(R.id.refuel_item_name);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.refuel_item_address);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.refuel_item_distance);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.refuel_item_price);
			convertView.setTag(holder);
		}

		ImageLoader.getInstance().displayImage("http://app.fuel-images.example/" + info.icon,
				holder.ivLogo, Constants.getDefaultImageBrandLogo());
		holder.tvName.setText(info.name + "");
		holder.tvAddress.setText(info.address + "");
		holder.tvDistance.setText("距离你" + info.distance);
		// The price is shown as received; a salePrice of 7.5 reads ￥7.5/升.
		holder.tvPrice.setText("￥" + info.salePrice + "/升");
		// Only an isCooper of exactly "0" hides the badge; any other value, null included, shows
		// it. INVISIBLE keeps the badge's space, so the row layout does not shift.
		if ("0".equals(info.isCooper)) {
			holder.ivFavorable.setVisibility(View.INVISIBLE);
		} else {
			holder.ivFavorable.setVisibility(View.VISIBLE);
		}

		// Each bind sets a fresh listener that captures this row's info, so a recycled view opens
		// the station it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// location holds {latitude, longitude}, so longitude is passed first and latitude
				// second.
				GasStationDetailActivity.start(mContext, location[1], location[0], info.id);
			}
		});
		return convertView;
	}

	@Override
	public void nextPage(int start, int size, final ILoadNextPageData<GasStationInfos.data.GasStationInfo> iLoadNextPageData) {
		super.nextPage(start, size, iLoadNextPageData);
		// Each request gets its own map, so page and size never get written into the shared query.
		Map<String, String> data = new HashMap<String, String>(query);
		data.put("page", start + "");
		data.put("size", size + "");
		RequestCenter.getRefuelStationByLbs(data, new HttpCallBack() {

			@Override
			public boolean doSucess(Object o, String message, String url) {
				GasStationInfos gasStationInfos = JSON.parseObject(message, GasStationInfos.class);
				// A non-1 code or missing data is reported as null, just as doFailure does below.
				if (gasStationInfos.code == 1 && gasStationInfos.data != null) {
					iLoadNextPageData.loadNextPageData(gasStationInfos.data.list);
				} else {
					iLoadNextPageData.loadNextPageData(null);
				}
				return false;
			}

			@Override
			public boolean doFailure(HttpException error, String message, String url) {
				iLoadNextPageData.loadNextPageData(null);
				return false;
			}
		});
	}
}
