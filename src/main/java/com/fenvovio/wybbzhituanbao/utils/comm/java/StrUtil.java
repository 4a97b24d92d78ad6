/*
 * Shared static helpers that keep no state. They convert dates between the display format used by
 * the date picker and the server format, and they mask and check ID, phone, email and bank-card
 * text. They also round and parse numbers and build the starting row maps for the insurance lists.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.java;

import android.content.Context;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具
 */
public class StrUtil {

	/**
	 * 界面显示的日期格式（日期选择框）
	 */
	public static final String SHOW_DATE_FORMAT = "yyyy年MM月dd日";

	/**
	 * 上传服务器的日期格式
	 */
	public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 保留两位小数（四舍五入），null或不是数字返回null
	 */
	public static Double deleateTowNumber(Object value) {
		if (value == null) {
			return null;
		}
		try {
			// A Number is read through its toString, so its decimal digits are kept: 2.675 becomes
			// "2.675" and rounds half-up to 2.68, where the binary double itself would round to
			// 2.67. NaN and other non-numeric text throw NumberFormatException, which gives null.
			BigDecimal b = value instanceof Number ? new BigDecimal(((Number) value).toString())
					: new BigDecimal(value.toString().trim());
			return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * null或空字符串
	 */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 控件文字为空
	 */
	public static boolean isNull(TextView textView, Context context) {
		// Text made only of whitespace counts as empty.
		return isNull(textView.getText().toString().trim());
	}

	/**
	 * 今天（显示格式）
	 */
	public static String getDate() {
		return new SimpleDateFormat(SHOW_DATE_FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * 显示格式的日期转成上传格式，不是显示格式则原样返回
	 */
	public static String strToDate(String str) {
		return changeFormat(str, SHOW_DATE_FORMAT, SERVER_DATE_FORMAT);
	}

	/**
	 * 上传格式（yyyy-MM-dd）的日期转成显示格式，不是上传格式则原样返回
	 */
	public static String strToDate2(String str) {
		return changeFormat(str, SERVER_DATE_FORMAT, SHOW_DATE_FORMAT);
	}

	private static String changeFormat(String str, String from, String to) {
		try {
			// The parse is lenient and ignores trailing text, so month 13 of one year rolls over
			// to January of the next. The input comes back unchanged only when parsing fails.
			Date date = new SimpleDateFormat(from, Locale.CHINA).parse(str);
			return new SimpleDateFormat(to, Locale.CHINA).format(date);
		} catch (ParseException e) {
			return str;
		}
	}

	/**
	 * 身份证号中的出生日期（上传格式），支持18位和15位
	 */
	public static String strIdCardToBirthdy(String idCard, int length) {
		String birth;
		// Goes by the length argument rather than by the string's own length. The yyyyMMdd digits
		// come out as yyyy-MM-dd, and the six digits of a 15-digit number get "19" put in front.
		if (length == 18) {
			birth = idCard.substring(6, 14);
		} else if (length == 15) {
			birth = "19" + idCard.substring(6, 12);
		} else {
			return "";
		}
		return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
	}

	/**
	 * 险种列表（未选择）：key险种名，value"请选择"，middle不计免赔"0"，valueInx选中位置
	 */
	public static List<Map<String, Object>> getThreeInfoLists(String[] titles) {
		return getInfoLists(titles, "请选择");
	}

	/**
	 * 险种列表（默认不投保）：key险种名，value"不投保"，middle不计免赔"0"，valueInx选中位置
	 */
	public static List<Map<String, Object>> getToInfoLists(String[] titles) {
		return getInfoLists(titles, "不投保");
	}

	private static List<Map<String, Object>> getInfoLists(String[] titles, String value) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String title : titles) {
			// Each title gets its own map. middle is the string "0" but valueInx is the Integer 0,
			// so readers must cast the two differently.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("key", title);
			map.put("value", value);
			map.put("middle", "0");
			map.put("valueInx", 0);
			list.add(map);
		}
		return list;
	}

	/**
	 * 转double，不是数字返回0
	 */
	public static double StringToDouble(String str) {
		try {
			// Every exception is caught, so null, blank text and "abc" all give 0.
			return Double.parseDouble(str);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 保留前4位和后4位，中间显示为******
	 */
	public static String getForSixForString(String str) {
		// Strings of 8 characters or fewer come back unmasked; a 19-digit card number keeps its
		// first four and last four digits, with six asterisks between them.
		if (str == null || str.length() <= 8) {
			return str;
		}
		return str.substring(0, 4) + "******" + str.substring(str.length() - 4);
	}

	/**
	 * 保留前3位和后3位，中间显示为****
	 */
	public static String getThreeForThreeString(String str) {
		// Strings of 6 characters or fewer come back unmasked, and "abcdefghijk" becomes
		// "abc****ijk".
		if (str == null || str.length() <= 6) {
			return str;
		}
		return str.substring(0, 3) + "****" + str.substring(str.length() - 3);
	}

	/**
	 * 全部是数字
	 */
	public static boolean isNumeric(String str) {
		// Because of the +, an empty string is not numeric.
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * 去掉金额末尾的小数点，只剩小数点时返回""
	 */
	public static String removePoint(String str) {
		if (str == null) {
			return "";
		}
		String s = str.trim();
		// Strips every trailing dot: "12." gives "12", "." gives "", and "12.50" is unchanged.
		while (s.endsWith(".")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	/**
	 * 按卡号长度判断卡类型：16位信用卡，其他储蓄卡
	 */
	public static String bankType(String cardNo) {
		// Decides by length alone; for all other lengths the label is 储蓄卡, not the 借记卡 used in
		// SystemConfig.cardTypeMap.
		if (cardNo != null && cardNo.length() == 16) {
			return "信用卡";
		}
		return "储蓄卡";
	}

	/**
	 * 最后n位
	 */
	public static String subString(String str, int n) {
		// A string no longer than n comes back whole.
		if (str == null || str.length() <= n) {
			return str;
		}
		return str.substring(str.length() - n);
	}

	/**
	 * 手机号：1开头11位数字
	 */
	public static boolean checkMobile(String mobile) {
		return mobile != null && mobile.matches("1[0-9]{10}");
	}

	/**
	 * 邮箱格式
	 */
	public static boolean checkEmail(String email) {
		// The domain needs at least one dot, so user@host is rejected.
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 银行卡号：13到19位数字并通过Luhn校验
	 */
	public static boolean checkBankCard(String cardNo) {
		if (cardNo == null || !cardNo.matches("[0-9]{13,19}")) {
			return false;
		}
		// Luhn check from the rightmost digit: every second digit is doubled, and 9 is taken off
		// when the result is above 9, so 8 doubles to 16 and counts as 7. The number passes when
		// the total ends in 0.
		int sum = 0;
		for (int i = 0; i < cardNo.length(); i++) {
			int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/**
	 * 时间（yyyy-MM-dd HH:mm:ss）加上分钟数，返回yyyy-MM-dd；为空或格式不对返回""
	 */
	public static String addDateMinut(String date, int minute) {
		if (date == null || date.length() == 0) {
			return "";
		}
		try {
			// Adding minutes can roll into the next day, so a time of 23:50 plus 20 minutes yields
			// the following day's date. Only the date part is returned, and a parse failure gives
			// "".
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			cal.add(Calendar.MINUTE, minute);
			return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.CHINA).format(cal.getTime());
		} catch (ParseException e) {
			return "";
		}
	}
}
