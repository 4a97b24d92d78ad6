/*
 * Holds shared Universal Image Loader display options, Intent extra and broadcast action keys, and
 * HTTP cache keys. It also holds per-build lookups that map the running package name to a WeChat
 * key, an AppType and an alias string. The three package lookups test the same four package names
 * in the same order and throw a RuntimeException for any other package. Callers such as the
 * download service depend on that, so adding a build variant means extending all three methods and
 * the enum together.
 */
package com.fenvovio.wybbzhituanbao.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenvovio.wybbzhituanbao.R;

public class Constants {
    /**
     * Caches in memory and on disc but sets no placeholder images, so a failed load leaves the
     * target view as the caller left it.
     */
    public static final DisplayImageOptions DEFAULT_IMAGE_OPTIONS2 =
            new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();

	/**
	 * Shows the same small placeholder while loading, for an empty URI and on failure; images are
	 * cached only on disc and are not downscaled (NONE_SAFE).
	 */
	public static final DisplayImageOptions DEFAULT_IMAGE_OPTIONS =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_placeholder)
                    .showImageForEmptyUri(R.drawable.img_placeholder)
                    .showImageOnFail(R.drawable.img_placeholder)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .build();

	/**
	 * Same settings as DEFAULT_IMAGE_OPTIONS, but with the banner placeholder drawable.
	 */
	public static final DisplayImageOptions IMAGE_OPTIONS_PLACEHOLDER =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.banner_placeholder)
                    .showImageForEmptyUri(R.drawable.banner_placeholder)
                    .showImageOnFail(R.drawable.banner_placeholder)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .build();
	
	public static DisplayImageOptions getDefaultImageOptionsBig() {
		return getDefaultImageOptions(R.drawable.img_placeholder_big);
	}

	//加油站品牌图标
	public static DisplayImageOptions getDefaultImageBrandLogo() {
		return getDefaultImageOptions(R.drawable.img_placeholder);
	}

	//地图标注图标，加载失败时由调用方使用默认标注
	public static DisplayImageOptions getBdMapMarker() {
		// Returns the shared instance with no placeholders, so failure handling for markers stays
		// with the caller.
		return DEFAULT_IMAGE_OPTIONS2;
	}
	
	/**
	 * Builds a new options object on every call rather than caching one, with res used for the
	 * loading, empty-URI and failure states alike.
	 */
	static DisplayImageOptions getDefaultImageOptions(int res) {
		DisplayImageOptions IMAGE_OPTIONS_BANNER =
	            new DisplayImageOptions.Builder()
	                    .showImageOnLoading(res)
	                    .showImageForEmptyUri(res)
	                    .showImageOnFail(res)
	                    .cacheOnDisc(true)
	                    .imageScaleType(ImageScaleType.NONE_SAFE)
	                    .build();
		
		return IMAGE_OPTIONS_BANNER;	
	}

	
	//异地登录
    public static final String KEY_ACTION_lOGIN_STATUS = "key_action_login_status";
	
    public static final String KEY_EXTRA_TITLE = "key_extra_title";
    public static final String KEY_EXTRA_URL = "key_extra_url";
    @Deprecated
    public static final String KEY_EXTRA_TOKEN = "key_extra_token";
    //首页
    public static final String KEY_HTTP_HOME_DATA = "home_data_key";
    public static final String KEY_HTTP_HOME_BANNER_DATA = "home_data_banner_key";
    //车险
    public static final String KEY_HTTP_CAR_INSURANCE_DATA = "car_insurance_data_key";

    //登录
    public static final String KEY_EXTRA_LOGIN_FROM_PAGE = "key_extra_login_from_page";

    //广播
    //微信分享
    public static final String KEY_ACTION_WXSHARE = "com.fenvovio.wybbzhituanbao.wxapi.WXEntryActivity";
    public static final String KEY_ACTION_SMSSHARE = "key_action_smsshare";
    public static final String KEY_ACTION_WXPAY = "key_action_wxpay";

    /**
     * Picks the WeChat key by exact comparison with the package name; an unrecognised package
     * throws instead of returning null.
     */
    public static String getWXKey(Context context) {
        String packageName = context.getPackageName();
        String key;

        if(packageName.equals("com.fenvovio.wybbzhituanbao")) {
            key = "WX_APP_ID_PLACEHOLDER_1";
        } else if(packageName.equals("com.fenvovio.wybbyewuyuan")) {
            key = "WX_APP_ID_PLACEHOLDER_2";
        } else if(packageName.equals("com.fenvovio.wybbjiayou")) {
            key = "WX_APP_ID_PLACEHOLDER_3";
        } else if(packageName.equals("com.fenvovio.wybbguanjia")) {
            key = "WX_APP_ID_PLACEHOLDER_4";
        } else {
            throw new RuntimeException("wx key must not be null");
        }

        return key;
    }

    /**
     * Parallel to getWXKey, with the same branch order and the same exception for any other
     * package.
     */
    public static AppType getAppType(Context context) {
        String packageName = context.getPackageName();
        AppType appType;

        if(packageName.equals("com.fenvovio.wybbzhituanbao")) {
            appType = AppType.FenvoVio;
        } else if(packageName.equals("com.fenvovio.wybbyewuyuan")) {
            appType = AppType.YeWuYuan;
        } else if(packageName.equals("com.fenvovio.wybbjiayou")) {
            appType = AppType.BaoBeiJiaYou;
        } else if(packageName.equals("com.fenvovio.wybbguanjia")) {
            appType = AppType.JingTieCheGuanJia;
        } else {
            throw new RuntimeException("apptype must not be null");
        }

        return appType;
    }

    /**
     * Returns the alias string for each known package; it also throws on an unknown package, with
     * the same message text as getAppType.
     */
    public static String getAppAlias(Context context) {
        String packageName = context.getPackageName();
        String key;

        if(packageName.equals("com.fenvovio.wybbzhituanbao")) {
            key = "fenvovio";
        } else if(packageName.equals("com.fenvovio.wybbyewuyuan")) {
            key = "weiyunyewuyuan";
        } else if(packageName.equals("com.fenvovio.wybbjiayou")) {
            key = "baobeijiayou";
        } else if(packageName.equals("com.fenvovio.wybbguanjia")) {
            key = "jingtiecheguanjia";
        } else {
            throw new RuntimeException("apptype must not be null");
        }

        return key;
    }

    public enum AppType {
        FenvoVio,YeWuYuan,BaoBeiJiaYou,JingTieCheGuanJia
    }

    /**
     * 主页菜单
     */
    public static enum HomeMenu {
        /**
         * Each type value matches the constant's ordinal, from 0 to 24 in declaration order, so
         * inserting a constant out of order would break that match.
         */
        CarInsurance(0),//车险订单
        InsuranceAccident(1),//意外险
        InsuranceHealthy(2),//健康险
        InsuranceRedEnvelope(3),//母婴险
        MyWallet(4),//我的钱包
        ServiceCenter(5),//服务中心
        PersonalCenter(6),//个人中心
        MyFriend(7),//我的朋友
        MyOrder(8),//订单记录
        InviteFriend(9),//邀请好友
        MyRedEnvelope(10),//我的红包
        MybankCard(11),//银行卡管理
        AddressManager(12),//地址管理
        MyGarage(13),//我的车库
        FreeWarrantyOrder(14),//免费路保订单
        Carinsuranceknowledge(15),//车险知识
        ABOUTCOMPANY(16),//关于我们
        ExitLogin(17),//退出登录
        EditUserFace(18),//编辑用户头像
        PersionInfo(19),//个人信息
        FreeInsurance(20),//免费车险
        GasFillingCard(21),//加油卡
        weiZhuang(22),//微装修
        xiaoXi(23),//消息中心
        refuel(24);//加油

        /**
         * Public and non-final, so code outside the enum can reassign it for every user of the
         * constant.
         */
        public int type;

        HomeMenu(int type) {
            this.type = type;
        }
    }
}
