/*
 * Pages a home banner carousel. The list only sets the page count, and every page is a new
 * full-width image view showing the same bundled drawable. Each page is added to the container
 * when instantiated and removed when destroyed.
 */
package com.fenvovio.wybbzhituanbao.adapter.home;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
	private Activity context;
	private int screenWidth;
	List<HomeInfos.HomeInfo> list;

	public BannerAdapter(Activity context, List<HomeInfos.HomeInfo> list) {
		this.context = context;
		// Screen width is read once at construction, and every page uses it.
		this.screenWidth = context.getWindowManager().getDefaultDisplay()
				.getWidth();
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView banner = new ImageView(context);
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		// Height keeps a 750:428 ratio. A 1080-pixel screen gives 1080*428/750 = 616 after integer
		// division.
		ViewGroup.LayoutParams bannerParams = new ViewGroup.LayoutParams(screenWidth,
				(screenWidth * 428) / 750);
		banner.setLayoutParams(bannerParams);
		banner.setImageResource(R.drawable.c1);
		container.addView(banner);
		return banner;
	}

	/**
	 * instantiateItem returns the view itself as the page object, so identity is the match.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
