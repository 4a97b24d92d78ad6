/*
 * Builds a tabbed pager of red-envelope theme lists from one server response. onCreate injects the
 * annotated views, sizes the tab strip to the screen width, then sends the red-packet request with
 * this activity as the callback. doSucess handles the reply for that URL: it makes one
 * RedEnvelopeListFragment per theme, puts them behind a pager adapter, binds the tab strip to the
 * pager and styles the strip. If the server returns an integer code other than 1, its message is
 * shown as a toast.
 */
package com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.AbFragmentPagerAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.fragment.RedEnvelopeListFragment;
import com.fenvovio.wybbzhituanbao.utils.comm.android.ScreenUtils;
import com.fenvovio.wybbzhituanbao.view.PagerSlidingTabStrip;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class RedEnvelopeGridActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * Set by onPageSelected to the index of the page the user last moved to.
	 */
	private int MyPos = 0;
	@ViewInject(R.id.red_envelope_list_tab)
	private PagerSlidingTabStrip red_envelope_list_tab;
	@ViewInject(R.id.red_envelope_list_pager)
	private ViewPager red_envelope_list_pager;

	/**
	 * Created empty in initView and filled in doSucess with one fragment per theme, in themeList
	 * order, so initView must run before a response arrives.
	 */
	private ArrayList<Fragment> pages;
	/**
	 * Holds the last response map cast in doSucess; it is expected to carry "code", "data" and
	 * "message" keys.
	 */
	private HashMap<String, Object> resultData;
	private TextView red_envelope_top_tv;
	@ViewInject(R.id.red_envelope_lv)
	private ListView red_envelope_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope_grid);
		// Injection must come before initView, because initView uses the @ViewInject tab strip,
		// which is null until this call.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_red_envelope_grid);
		// Index 0 of getscrren's result is the width, so the strip spans the whole display.
		red_envelope_list_tab.setWidth(getscrren()[0]);
		pages = new ArrayList<Fragment>();
	}

	@Override
	public void initData() {
		// The reply comes back through doSucess or doFailure with the request URL, which doSucess
		// matches to decide what to build.
		RequestCenter.getRedPacket(this);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean doSucess(Object data, String message, String url) {
		this.resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			if (((Integer) resultData.get("code")).intValue() == 1) {
				if ("app/redProduct/getRedPacket.json".equals(url)) {
					// Reads data.themeList. Each theme map goes whole to its fragment and also to
					// the pager adapter along with the fragment list.
					final ArrayList<HashMap<String, Object>> themeList = (ArrayList<HashMap<String, Object>>) ((HashMap) resultData
							.get("data")).get("themeList");
					for (int i = 0; i < themeList.size(); i++) {
						pages.add(new RedEnvelopeListFragment(themeList.get(i),
								RedEnvelopeGridActivity.this));
					}
					AbFragmentPagerAdapter fp = new AbFragmentPagerAdapter(
							getSupportFragmentManager(), pages, themeList);
					red_envelope_list_pager.setAdapter(fp);
					// The limit equals the theme count, so the pager keeps every created page
					// alive instead of destroying distant ones; with 4 themes the limit is 4.
					red_envelope_list_pager.setOffscreenPageLimit(themeList
							.size());
					// The strip is bound only after the pager has its adapter, so it is attached
					// to a pager that already holds its pages.
					red_envelope_list_tab
							.setViewPager(red_envelope_list_pager);
					red_envelope_list_tab.setCurrentPosition(0);
					red_envelope_list_tab.setBackgroundColor(Color.rgb(197, 66,
							20));
					red_envelope_list_tab.setIndicatorColor(Color.rgb(247, 219,
							88));
					red_envelope_list_tab.setIndicatorHeight(5);
					red_envelope_list_tab.setTextColor(Color.rgb(255, 255, 255));
					red_envelope_list_tab.setUnderlineHeight(1);
					red_envelope_list_tab.setUnderlineColor(Color.rgb(197, 66,
							20));
					ScreenUtils.getScreenHeight(this);
					// Displays taller than 1280 px get a 100 px strip with text size 35. Others,
					// including exactly 1280, get 70 px with size 25; a 1920-high screen takes the
					// first branch.
					if (ScreenUtils.getScreenHeight(this)>1280) {
						red_envelope_list_tab.getLayoutParams().height=100;
						red_envelope_list_tab.setTextSize(35);
					}else {
						red_envelope_list_tab.getLayoutParams().height=70;
						red_envelope_list_tab.setTextSize(25);
					}
				}
			} else {
				// toString on "message" throws if the key is missing from a failure reply.
				T.show(this, resultData.get("message").toString(),
						Toast.LENGTH_SHORT);
			}
		}
		return false;
	}

	/**
	 * Returns a two-element array in pixels from the default display: width at index 0 and height
	 * at index 1.
	 */
	private int[] getscrren() {// 获取屏幕宽高
		int[] w_h = new int[2];
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		w_h[0] = width;
		w_h[1] = height;
		return w_h;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Failure handling is left entirely to BaseActivity.
		return super.doFailure(error, message, url);
	}

	@Override
	public void initListener() {
		// Only back navigation is wired here; this class gives the pager no listener of its own.
		setBackListener();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		MyPos = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
