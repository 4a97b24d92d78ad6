package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;

import java.util.ArrayList;

/**
 * Right-hand picker of plate area, insurer, province or package: a RightMenuBuilder without the
 * 不计免赔 row, the user count and the tip. On confirm the chosen row's position and text are
 * stored in MenuResult under the list type given to setData: 0 (and the two-argument setData)
 * position/content, 1 car, 2 city, 3 combo.
 */
public class RightCityBuilder extends RightMenuBuilder {

	private static RightCityBuilder instance;
	private static Context tmpContext;

	private ArrayList<String> data;
	private int type;

	public RightCityBuilder(Context context, int theme) {
		super(context, theme);
		setVisibleBuJiMianPei(false);
		setVisibleBMP(false);
		setVisibleUserCount(false);
		setVisibleUserTip(false);
	}

	public static RightCityBuilder getInstance(Context context) {
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (RightCityBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new RightCityBuilder(context, R.style.dialog_untran);
				}
			}
		}
		tmpContext = context;
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (instance == this) {
			instance = null;
			tmpContext = null;
		}
	}

	@Override
	public RightCityBuilder withTitle(CharSequence title) {
		super.withTitle(title);
		return this;
	}

	@Override
	public RightCityBuilder setDefPosion(int position) {
		super.setDefPosion(position);
		return this;
	}

	@Override
	public RightCityBuilder isCancelableOnTouchOutside(boolean cancelable) {
		super.isCancelableOnTouchOutside(cancelable);
		return this;
	}

	@Override
	public RightCityBuilder withDuration(int duration) {
		super.withDuration(duration);
		return this;
	}

	@Override
	public RightCityBuilder withEffect(Effectstype type) {
		super.withEffect(type);
		return this;
	}

	@Override
	public RightCityBuilder setData(ArrayList<String> data, int selectPos) {
		return setData(data, selectPos, 0);
	}

	/**设置数据、默认的位置和结果的类型
	 */
	public RightCityBuilder setData(ArrayList<String> data, int selectPos, int type) {
		this.data = data;
		this.type = type;
		super.setData(data, selectPos);
		return this;
	}

	@Override
	public RightCityBuilder setButton1Click(final View.OnClickListener click) {
		super.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveResult();
				click.onClick(v);
			}
		});
		return this;
	}

	/**
	 * The rows keep the selected position in MenuResult; its text is taken from the list here, so
	 * a preselected row confirmed without a tap gives its own text.
	 */
	private void saveResult() {
		MenuResult result = MenuResult.getInstance();
		int position = result.getPosition();
		String content = null;
		if (data != null && position >= 0 && position < data.size()) {
			content = data.get(position);
		}
		switch (type) {
			case 1:
				result.setCarPosition(position);
				result.setCarContent(content);
				break;
			case 2:
				result.setCityPosition(position);
				result.setCityContent(content);
				break;
			case 3:
				result.setComboPosition(position);
				result.setComboContent(content);
				break;
			default:
				result.setContent(content);
				break;
		}
	}
}
