/*
 * Parses one fixed date-time text format into a Date and counts calendar days between two Dates in
 * the default time zone. patienage turns each Date into a local day number through toDay and
 * returns the difference as a decimal string.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/**
	 * yyyy-MM-dd HH:mm:ss 转 Date，格式不对返回null
	 */
	public static Date str2Date(String str) {
		try {
			// A new formatter is built on every call, so no formatter instance is shared between
			// calls or threads.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 两个时间相差的自然天数（to的日期减from的日期）：0今天，1昨天；mode只支持0（按天）
	 */
	public static String patienage(Date from, Date to, int mode) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(from);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(to);
		long day1 = toDay(c1);
		long day2 = toDay(c2);
		// The result is negative when to falls on an earlier local day than from.
		return String.valueOf(day2 - day1);
	}

	private static long toDay(Calendar c) {
		// Adding the zone and daylight offsets turns UTC millis into local wall-clock millis, so
		// the division splits days at local midnight: in UTC+8, 23:30 and 00:30 on the next local
		// day give day numbers one apart.
		long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		return (c.getTimeInMillis() + offset) / (24L * 60 * 60 * 1000);
	}
}
