/*
 * Builds each row as a plain ImageView and hands the image loading to the shared ImageLoader.
 */
package com.fenvovio.wybbzhituanbao.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import java.util.List;

/**
 * List of full-width advertising banners; each row is the item's image at a 750:428 ratio.
 */
public class BannerListAdapter extends BaseAdapter {
	private Activity context;
	private List<HomeInfos.HomeInfo> list;
	private int screenWidth;

	public BannerListAdapter(Activity context, List<HomeInfos.HomeInfo> list) {
		this.context = context;
		this.list = list;
		// The width is read once, at construction, and every row is sized from it.
		this.screenWidth = context.getWindowManager().getDefaultDisplay()
				.getWidth();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeInfos.HomeInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ImageView banner = (ImageView) convertView;
		if (banner == null) {
			banner = new ImageView(context);
			banner.setScaleType(ImageView.ScaleType.FIT_XY);
			// The height keeps the 750:428 ratio. For a 1080 px screen, 1080*428/750 = 616 px,
			// with the fraction dropped by integer division. FIT_XY stretches the image to fill
			// exactly that box.
			banner.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
					(screenWidth * 428) / 750));
		}
		// A recycled row is reused as it is and only gets a new load request for the current
		// item's advImagePath.
		ImageLoader.getInstance().displayImage(
				"http://app.example/uploads/" + getItem(position).advImagePath,
				banner, Constants.DEFAULT_IMAGE_OPTIONS);
		return banner;
	}
}
