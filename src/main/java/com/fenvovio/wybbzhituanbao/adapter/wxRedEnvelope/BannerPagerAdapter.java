package com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of banner views. RedEnvelopeDetailsActivity declares a field of this
 * type but pages its banners with its own inner MyAdapter.
 */
public class BannerPagerAdapter extends PagerAdapter {
	private List<View> views;

	public BannerPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
