/*
 * Shows a date picker that starts at a date given in the display format, writes the picked date
 * back into a TextView in the same format, and passes the age in whole years to a callback. The
 * constructor only stores the activity and the starting text. dateTimePicKDialog builds, shows and
 * returns the dialog, and its listener calls getYearsOld on each pick.
 */
package com.fenvovio.wybbzhituanbao.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框：从初始日期（显示格式）开始，选定后把日期（显示格式）写入控件，并回调周岁
 */
public class DateTimePickDialogUtil {

	private Activity activity;
	private String initDateTime;

	/**
	 * 周岁回调
	 */
	public interface MyYearsOld {
		void getYearsOld(int yearsOld) throws Exception;
	}

	/**
	 * @param initDateTime 初始日期，如"2016年01月01日"；不是这个格式时从今天开始
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * If initDateTime does not parse with StrUtil.SHOW_DATE_FORMAT, the calendar keeps the current
	 * date. Calendar and DatePickerDialog both count months from 0, so the month passes between
	 * them unchanged.
	 */
	public DatePickerDialog dateTimePicKDialog(final TextView inputDate, final MyYearsOld myYearsOld) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(StrUtil.SHOW_DATE_FORMAT, Locale.CHINA)
					.parse(initDateTime));
		} catch (ParseException e) {
			// 从今天开始
		}
		DatePickerDialog dialog = new DatePickerDialog(activity,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						Calendar picked = Calendar.getInstance();
						picked.set(year, month, day);
						inputDate.setText(new SimpleDateFormat(StrUtil.SHOW_DATE_FORMAT,
								Locale.CHINA).format(picked.getTime()));
						// A failing or null callback is caught and printed here, so the date text
						// already written stays in place.
						try {
							myYearsOld.getYearsOld(getYearsOld(picked));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}

	/**
	 * 到今天的周岁
	 */
	private int getYearsOld(Calendar birth) {
		// Subtracts the years, then takes one off if this year's birthday has not come yet:
		// someone born in June of year Y is 29 in May of year Y+30. A picked date after today
		// gives a negative age.
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now
						.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}
}
