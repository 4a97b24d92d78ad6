/*
 * Validates Chinese resident ID numbers and works out the holder's age from the birth date inside
 * them. Both public methods rely on birthDate, which reads the date from characters 7 to 14 of an
 * 18-digit number, or from characters 7 to 12 of a 15-digit one with "19" put in front. It rejects
 * impossible dates and dates in the future.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证工具（18位二代证；15位一代证出生年份按19xx）
 */
public class IdcardUtils {

	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3',
			'2' };

	/**
	 * 校验身份证号：格式、出生日期和18位的校验码
	 */
	public static boolean validateCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Trimming and upper-casing let a lowercase x check digit pass.
		String card = idCard.trim().toUpperCase(Locale.CHINA);
		if (card.matches("[0-9]{15}")) {
			// A 15-digit number has no check digit, so only its birth date is checked.
			return birthDate(card) != null;
		}
		if (!card.matches("[0-9]{17}[0-9X]")) {
			return false;
		}
		if (birthDate(card) == null) {
			return false;
		}
		// Forms the weighted sum of the first 17 digits, and sum mod 11 picks the expected last
		// character; a sum of 189 leaves 2, which requires 'X'.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * POWER[i];
		}
		return CHECK_CODE[sum % 11] == card.charAt(17);
	}

	/**
	 * 按出生日期计算周岁，身份证号长度或日期不对时抛出异常
	 */
	public static int getAge(String idCard) {
		// idCard is not checked for null, so a null input fails at trim.
		Date birth = birthDate(idCard.trim());
		if (birth == null) {
			throw new IllegalArgumentException("身份证号不正确");
		}
		Calendar b = Calendar.getInstance();
		b.setTime(birth);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == b.get(Calendar.MONTH) && now
						.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	private static Date birthDate(String card) {
		String birth;
		if (card.length() == 18) {
			birth = card.substring(6, 14);
		} else if (card.length() == 15) {
			birth = "19" + card.substring(6, 12);
		} else {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing rejects a month 13 or a 30th of February instead of rolling it over.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			return date.after(new Date()) ? null : date;
		} catch (ParseException e) {
			return null;
		}
	}
}
