/*
 * Holds app-wide static settings and the car-insurance option tables: two mutable flags, the lists
 * shown in pickers, and lookup maps that the static block fills once when the class loads.
 * getBasicList picks which option list a coverage row offers, and getBasicData gives that row's
 * two text lines. The two-way maps then turn a picked label into the value sent to the server, and
 * a value back into its label. Every member is static and shared, so a list or map changed by one
 * caller is changed for all callers.
 */
package com.fenvovio.wybbzhituanbao.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统配置：开关、下载地址、车险险种及选项表
 */
public class SystemConfig {

	/**
	 * 是否上报品友转化
	 */
	public static boolean isPinyou = false;

	/**
	 * 新版本apk下载地址（检查更新时写入）
	 */
	public static String DOWNLOAD_URL = "";

	/**
	 * 获取短信验证码的签名密钥（不在代码中）
	 */
	public static final String MER_KEY = "";

	/**
	 * 银行图标地址
	 */
	private static final String BANK_IMG_URL = "http://app.example/uploads/bank/";

	/**
	 * 车牌省份简称
	 */
	public static ArrayList<String> carAreaList = new ArrayList<String>(Arrays.asList("京",
			"津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙",
			"赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川",
			"宁", "琼"));

	/**
	 * Points at the very same list object as carAreaList rather than at a copy, so an add or
	 * remove through either name shows in both.
	 */
	public static ArrayList<String> carAreaList2 = carAreaList;

	/**
	 * 保险公司
	 */
	public static ArrayList<String> insuranceCompanyList = new ArrayList<String>(
			Arrays.asList("中国人保", "中国平安", "太平洋保险", "中华联合", "大地保险", "阳光保险",
					"天安保险", "太平保险", "国寿财险"));

	/**
	 * 投保/不投保（车损、盗抢、自燃、涉水、车灯、附加险不计免赔）
	 */
	public static ArrayList<String> GeneralTypeList = new ArrayList<String>(Arrays.asList(
			"不投保", "投保"));

	/**
	 * 第三者责任险保额
	 */
	public static ArrayList<String> thirdliabilityList = new ArrayList<String>(Arrays.asList(
			"不投保", "5万", "10万", "15万", "20万", "30万", "50万", "100万"));

	/**
	 * 司机/乘客座位险保额
	 */
	public static ArrayList<String> driverliabilityList = new ArrayList<String>(Arrays.asList(
			"不投保", "1万", "2万", "3万", "5万", "10万"));

	/**
	 * 划痕险保额
	 */
	public static ArrayList<String> scratchInsuranceCoverageList = new ArrayList<String>(
			Arrays.asList("不投保", "2千", "5千", "1万", "2万"));

	/**
	 * 玻璃类型
	 */
	public static ArrayList<String> glassTypeList = new ArrayList<String>(Arrays.asList("不投保",
			"国产玻璃", "进口玻璃"));

	/**
	 * 新车投保人类型
	 */
	public static ArrayList<String> ApplicantTypeList = new ArrayList<String>(Arrays.asList(
			"企业", "个人"));

	/**
	 * 基本险（第一项必须是车辆损失险）
	 */
	public static String[] leftBasicList = { "车辆损失险", "第三者责任险", "司机座位险", "乘客座位险",
			"盗抢险" };

	/**
	 * 附加险
	 */
	public static String[] leftAddList = { "划痕险", "玻璃单独破碎险", "自燃损失险", "涉水行驶损失险",
			"倒车镜,车灯单独损失险", "附加险不计免赔" };

	/**
	 * 选项文字与上传值互查（文字→值，值→文字）
	 */
	public static Map<String, String> StrToMoneyMap = new HashMap<String, String>();

	/**
	 * 玻璃类型文字与上传值互查
	 */
	public static Map<String, String> StrToGlass = new HashMap<String, String>();

	/**
	 * 不计免赔后缀→上传值
	 */
	public static Map<String, String> transferBusinessSortIOPMap = new HashMap<String, String>();

	/**
	 * 银行卡类型
	 */
	public static Map<String, String> cardTypeMap = new HashMap<String, String>();

	static {
		// Label and upload-value pairs, with both sides kept as strings; for example "15万" pairs
		// with "150000".
		String[][] money = { { "不投保", "0" }, { "投保", "1" }, { "2千", "2000" },
				{ "5千", "5000" }, { "1万", "10000" }, { "2万", "20000" }, { "3万", "30000" },
				{ "5万", "50000" }, { "10万", "100000" }, { "15万", "150000" },
				{ "20万", "200000" }, { "30万", "300000" }, { "50万", "500000" },
				{ "100万", "1000000" } };
		// Each pair is stored in both directions, so one map answers label to value and value to
		// label: "15万" gives "150000" and "150000" gives "15万". This works only because no label
		// is equal to any value string.
		for (String[] m : money) {
			StrToMoneyMap.put(m[0], m[1]);
			StrToMoneyMap.put(m[1], m[0]);
		}
		// Glass types need their own map because their value "1" would clash with the "1" that
		// StrToMoneyMap already pairs with "投保"; here a lookup of "1" gives "国产玻璃".
		String[][] glass = { { "不投保", "0" }, { "国产玻璃", "1" }, { "进口玻璃", "2" } };
		for (String[] g : glass) {
			StrToGlass.put(g[0], g[1]);
			StrToGlass.put(g[1], g[0]);
		}
		// The suffix "(不计免赔)" yields "1".
		transferBusinessSortIOPMap.put("(不计免赔)", "1");
		transferBusinessSortIOPMap.put("", "0");
		// Card-type code to label: "0" is a credit card and "1" a debit card.
		cardTypeMap.put("0", "信用卡");
		cardTypeMap.put("1", "借记卡");
	}

	/**
	 * 险种的选项列表
	 */
	public static ArrayList<String> getBasicList(String title) {
		// Returns the shared list itself, not a copy. Both seat coverages use driverliabilityList,
		// and any title that matches nothing, null included, falls through to the plain 不投保/投保
		// list. Every list returned has "不投保" at index 0, which matches the default value and the
		// valueInx 0 that StrUtil.getToInfoLists gives each row.
		if ("第三者责任险".equals(title)) {
			return thirdliabilityList;
		} else if ("司机座位险".equals(title) || "乘客座位险".equals(title)) {
			return driverliabilityList;
		} else if ("划痕险".equals(title)) {
			return scratchInsuranceCoverageList;
		} else if ("玻璃单独破碎险".equals(title)) {
			return glassTypeList;
		}
		return GeneralTypeList;
	}

	/**
	 * 险种说明：[0]说明文字，[1]购买比例文字
	 */
	public static String[] getBasicData(String title) {
		// Always returns a new two-element array, so callers can read [0] and [1] without checks.
		// Only 第三者责任险 has a purchase-share line, and an unknown title gets two blank strings
		// rather than null.
		if ("车辆损失险".equals(title)) {
			return new String[] { "发生车险事故时，赔偿自己车辆的损失。", "" };
		} else if ("第三者责任险".equals(title)) {
			return new String[] { "发生车险事故时，赔偿对他人造成的人身及财产损失。", "98％的用户会购买此险" };
		} else if ("司机座位险".equals(title)) {
			return new String[] { "发生车险事故时，赔偿本车司机的人身伤亡。", "" };
		} else if ("乘客座位险".equals(title)) {
			return new String[] { "发生车险事故时，赔偿本车乘客的人身伤亡。", "" };
		} else if ("盗抢险".equals(title)) {
			return new String[] { "车辆被盗窃、抢劫、抢夺时，赔偿车辆的损失。", "" };
		} else if ("划痕险".equals(title)) {
			return new String[] { "赔偿车身无碰撞痕迹的划痕损失。", "" };
		} else if ("玻璃单独破碎险".equals(title)) {
			return new String[] { "赔偿车窗、挡风玻璃单独破碎的损失。", "" };
		} else if ("自燃损失险".equals(title)) {
			return new String[] { "赔偿车辆自燃造成的损失。", "" };
		} else if ("涉水行驶损失险".equals(title)) {
			return new String[] { "赔偿车辆涉水行驶造成的发动机损失。", "" };
		} else if ("倒车镜,车灯单独损失险".equals(title)) {
			return new String[] { "赔偿倒车镜、车灯单独损坏的损失。", "" };
		} else if ("附加险不计免赔".equals(title)) {
			return new String[] { "附加险出险时，免赔部分也由保险公司赔偿。", "" };
		}
		return new String[] { "", "" };
	}

	/**
	 * 右侧显示值列表，共size项
	 */
	public static ArrayList<String> getData(int size) {
		// Builds one blank placeholder per row; a size of zero or less gives an empty list.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			list.add("");
		}
		return list;
	}

	/**
	 * 银行图标地址
	 */
	public static String getImgsrc(String bankNo) {
		// Joins the fixed icon folder, the bank number and ".png", so bank number "0102" ends the
		// address in "0102.png". A null bankNo is appended as the text "null".
		return BANK_IMG_URL + bankNo + ".png";
	}
}
