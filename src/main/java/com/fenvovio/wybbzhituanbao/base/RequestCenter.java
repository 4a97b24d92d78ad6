/*
 * Wraps each server operation the app calls in a static method that fills a RequestParams form
 * body and hands it, with the caller's HttpCallBack, to HttpManager.requestPost. The endpoint is
 * one of the relative path constants declared here. Every request method returns void, so results
 * arrive only through the callback. getPayInfo is the one exception: it makes no request and
 * instead returns a signed payment string built from a map. Map-based methods read fixed key names
 * and often rename them on the way into the body. Three methods also pass a cache name to a
 * five-argument requestPost overload.
 */
package com.fenvovio.wybbzhituanbao.base;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.fenvovio.wybbzhituanbao.utils.Service.SignUtils;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理请求中心
 */
public class RequestCenter {
    /**
     * Every requestPost call in this class passes this value as its first argument. Changing it
     * therefore changes the timeout of all requests at once. It is static and not final, so it is
     * class-wide shared state.
     */
    private static int TIMEOUT_LONG = 90000;           //超时长时间
    private static int TIMEOUT_SHORT = 10000;        //超时 短时间
    /**
     * These endpoint constants are relative paths, passed unchanged as the fourth argument of
     * requestPost; a few methods call trim() on them first. Some constants share one path string,
     * so editing one of them does not move its twin.
     */
    public static final String GET_HOME_DATA = "app/ins/getBannerMenu.json";     //首页  界面数据
    public static final String GET_VERSION_URL = "app/appVersion/latest.json";    //获取版本更新
    public static final String INDEX_URL = "app/ins/index.json";                   //保险选择界面
    public static final String ADDRESS_URL = "app/member/address.json";           //用户地址命令
    public static final String LISTCARINFO_URL = "/app/member/car/listCarInfo.json";       //获取用户车辆列表
    public static final String ADDCARINFO_URL = "app/member/car/addCarInfo.json";         //车辆保存
    public static final String UPDATEADDRESS_URL = "app/member/order/updateAddress.json"; //订单所对应的地址
    public static final String AREAFIRST_URL = "app/member/info.json";   //获取一线城市目录
    public static final String GETAREAS_URL = "app/ins/getAreas.json";   //获取二线城市目录
    public static final String ADDBASEINFO_URL = "app/ins/addBaseInfo.json";   //保存基本信息
    public static final String CHECKVIN_URL = "app/ins/checkVIN.json";   //校验车架号
    public static final String SAVEADDRESS_URL = "app/member/address/saveAddress.json";   //保存地址
    /**
     * Both preSendSMS and newPreSendSMS post here. The first sends only id and orderId; the second
     * sends full card and holder fields. The server therefore receives two different body shapes
     * on this path.
     */
    public static final String PRESENDSMS_URL = "app/pay/preSendSMS.json";   //开通快捷支付
    public static final String PAYSUCCESS_URL = "app/pay/paySuccess.json";   //保险购买成功接口
    public static final String REGISTER_URL = "app/member/register1.json";   //注册
    public static final String RETRIEVE_URL = "app/member/retrieve.json";   //找回密码
    public static final String AD_URL = "app/ins/getAdvPositionInfo.json";    //广告接口
    public static final String AD_URL1 = "app/ins/getAdvPositionInfo1.json";    //广告接口 1
    public static final String DEFAULTADDRESS_URL = "app/member/address/defaultAddress.json";  //设置默认地址
    public static final String REMOVEADDRESS_URL = "/app/member/address/removeAddress.json ";  //删除地址
    public static final String BAIWANTYPRID_URL = "app/product/buyBW_XH.json";   //获取百万医疗产品ID
    /**
     * Holds the same path as JIUJIUSAVE_URL. saveBaiWanInsure and requestJiuJiuSaveInfo reach one
     * endpoint through different constants, telling products apart by the product.id they send.
     */
    public static final String BAIWANSAVEINSURE_URL = "app/product/saveInsure.json";   //获取百万医疗保险生成Id
    public static final String GETINVOICESBYMEMBER_URL = "app/ins/getInvoicesByMember.json";  //获取发票列表
    public static final String GETVERIFICATION_URL = "app/member/getVerification.json";     //获取验证码
    /**
     * Used by the single-String overload of retrieve. The Map overload of retrieve posts to
     * RETRIEVE_URL instead.
     */
    public static final String INFO_URL = "api/member/info.json";   //用户是否已经注册
    public static final String DEFAULTCAR_URL = "api/memberCar/defaultCar.json";   //更改默认车辆接口
    public static final String DEFAULTBANK_URL = "app/member/bank/defaultBank.json";   //更改默认银行卡接口
    public static final String DELETECAR_URL = "app/member/car/removeCar.json";   //删除车辆信息
    public static final String GETCARLIST_URL = "app/ins/getCarList.json";   //获取车辆列表
    public static final String LOAD_URL = "api/tp/load.json";   //获取临时保单
    public static final String GETBANKLIST_URL = "api/bank/branchList.json";   //获取银行支行列表
    public static final String GOABPAY = "app/pay/abLifeInsurePay.json";   //安邦支付接口
    public static final String CANCELORDER_URL = "app/ins/cancelOrder.json";   //取消订单
    /**
     * Holds the same path as JIUJIUINFO_URL. insure and getJiujiuInfo send identical keys,
     * productId and orderId, so the two calls are interchangeable on the wire.
     */
    public static final String INSURE_URL = "app/product/insure.json";   //车辆保险详情

    //支付
    public static final String DOPAY_URL = "app/pay/doPay.json";

    //比单相关接口
    public static final String CHECKVERIFICATIONCODE_URL = "api/member/checkVerificationCode.json";
    /**
     * Shares its path with JIUJIUNOLOGIN_URL. getVerificationCode, getMoneyCode and
     * requestNoLoginGetCode all post here, differing only in the type and extra fields they send.
     */
    public static final String GETVERIFICATIONCODE_URL = "api/member/getVerificationCode.json";
    public static final String UPDATEINSCOMPANY_URL = "api/tp/updateInsCompany.json";
    public static final String UPDATECARINFO_URL = "app/ins/updateCarInfo.json";
    public static final String GETREINSBYDRIVER_URL = "api/ins/getReInsByDriver.json";
    public static final String GETCREDITLIST_URL = "api/ins/getCreditList.json";
    public static final String WZQUERY_URL = "app/member/car/wzQuery.json";
    public static final String SAVE_URL = "api/tp/save.json";
    public static final String SAVECAR_URL = "api/memberCar/saveCar.json";
    public static final String USERGETCARLIST_URL = "api/memberCar/getCarList.json";
    public static final String GETCAR_URL = "api/memberCar/getCar.json";
    public static final String GETDEFAULTADDRESS_URL = "api/memberAddress/getDefaultAddress.json";
    public static final String GETADDRESSLIST_URL = "api/memberAddress/getAddressList.json";
    public static final String GETLASTTEMPORARYINFO_URL = "api/tp/getLastTemporaryInfo.json";
    public static final String SAVEINSPEOPLE_URL = "api/tp/saveInsPeople.json";
    /**
     * Posted to by selCompany with productPackageId and areaId.
     */
    public static final String SELCOMPANY_URL = "app/ins/selCompany2.json";
    public static final String PAYTYPECHOOSE_URL = "app/pay/payTypeChoose.json";
    /**
     * Both checkpayStatus and checkpayStatus2 post here. Only the second adds an orderType field.
     */
    public static final String CHECKPAYSTATUS_URL = "app/pay/checkpayStatus.json";
    /**
     * Both gateway and gatewayGas post here. Only gatewayGas adds orderType, defaulting it to
     * REFUEL.
     */
    public static final String GATEWAY_URL = "app/pay/gateway.json";
    public static final String ORDERSUBMITCHECK_URL = "app/ins/orderSubmitCheck.json";
    public static final String QUERYBANKINFO_URL = "app/pay/queryBankInfo.json";
    public static final String ORDERDETAIL_URL = "app/member/orderDetail2.json";


    //更新接口
    public static final String GETCALCULATEINFO_URL = "app/ins/getCalculateInfo.json";   //更新接口
    public static final String EDITDRIVERINFO_URL = "app/ins/editDriverInfo.json";   //更新接口
    public static final String CALCULATEBHSECOND_URL = "app/ins/calculateBHSecond.json";   //更新接口
    public static final String GETMYBANKLIST_URL = "app/member/bank/listBank.json";
    /**
     * GETBANK_URL and LOADBANKLIST_URL hold the same path. loadBankList reads GETBANK_URL, so a
     * change to LOADBANKLIST_URL alone has no effect on that method.
     */
    public static final String GETBANK_URL = "app/member/bank/loadBank.json";
    public static final String LOADBANKLIST_URL = "app/member/bank/loadBank.json";
    public static final String DELETEBANK_URL = "app/member/bank/removeBank.json";
    public static final String SHARE_RED_URL = "app/redProduct/shareRedPacakge.json";

    public static final String SAVENEWUSERINFO_URL = "app/ins/saveNewUserInfo.json";   //保存信息填写中的车辆以及车主信息等
    public static final String SAVEINSINFO_URL = "app/ins/saveInsInfo.json";   //保存保险信息

    public static final String SAVENEWINSINFO_URL = "app/ins/saveNewInsInfo.json";   //保存保险信息


    //包险保险
    public static final String GETREINSINFO_URL = "app/ins/getReInsInfo2.json";   //获取车险信息
    /**
     * RequestOffer chooses among these three: this constant for type 0, CALCULATEBH2_URL for type
     * 1 and GETPRECISEPRICE2_URL for type 2.
     */
    public static final String GETINSURANCECOMPANY_URL = "app/ins/getInsuranceCompany.json";
    public static final String CALCULATEBH2_URL = "app/ins/calculateBH2.json";
    public static final String GETPRECISEPRICE2_URL = "app/ins/getPrecisePrice2.json";
    public static final String USERINFOSUBMIT_URL = "app/ins/userInfoSubmit.json";
    public static final String UPDATEUSERINFO_URL = "app/ins/updateUserInfo.json";
    public static final String GENARATEORDER_URL = "app/ins/genarateOrder.json";
    public static final String GETSUBMITINFO_URL = "app/ins/getSubmitInfo.json";
    public static final String UPDATEADDRESS2_URL = "app/member/order/updateAddress2.json";

    //用户信息
    public static final String SAVEUSERINFO_URL = "app/member/save.json";


    //100万医疗保险
    public static final String HEALTHYINFO_URL = "app/product/orderInfo.json";


    //酒酒接口
    public static final String JIUJIUINFO_URL = "app/product/insure.json";
    public static final String JIUJIUSAVE_URL = "app/product/saveInsure.json";
    public static final String JIUJIUCHECKAREA_URL = "app/product/checkArea.json";
    public static final String JIUJIUSAVEINFO_URL = "app/product/saveUserInfo.json";
    public static final String JIUJIUCONFIRM_URL = "app/product/insNotice.json";
    public static final String JIUJIUSAVEORDER_URL = "app/product/saveOrder.json";
    public static final String JIUJIUNOLOGIN_URL = "api/member/getVerificationCode.json";
    /**
     * Used by requestLoginGetCode for mobile and code login. The separate LOGIIN_URL below is what
     * requestLogin posts to.
     */
    public static final String JIUJIULOGIN_URL = "app/mobileReg.json";
    public static final String JIUJIU_GETGOLD = "app/member/credit.json";
    public static final String JIUJIUCHILD_URL = "api/occupationCategory/childList.json";
    public static final String JIUJIUCHILDAREA_URL = "api/area/childList.json";

    //领取优惠券及成功Successfully
    public static final String GETBYAPGROUP_URL = "app/adv/getByApGroup.json";
    public static final String GETLIST_URL = "app/redProduct/getList.json";
    public static final String CONFIRM_URL = "app/redProduct/confirm.json";
    public static final String GETREDPACKET_URL = "app/redProduct/getRedPacket.json";
    public static final String GETREDPACKAGEIMG_URL = "app/redProduct/getRedPackageImg.json ";
    public static final String ERWEIMA_URL = "app/member/clickSuprise.json";

    //我的车辆
    public static final String MYCAR_URL = "app/member/car/listCar2.json";
    /**
     * Posted to by getAllCarNoAreaList with a fixed flag of 0.
     */
    public static final String GETALLCARNOAREALIST_URL = "app/ins/getAllCarNoAreaList.json";
    public static final String MYCARDEFAULT_URL = "app/member/car/defaultCar.json";
    public static final String DISTINGUISHLICENSE_URL = "app/member/car/distinguishLicense.json";
    public static final String SAVECARINFO_URL = "app/member/car/saveCar.json";


    //个人中心数据
    public static final String MEMBERINFO_URL = "app/member.json";
    public static final String MYRECEIVEREDPACKAGE_URL = "app/redProduct/myRedPackage.json";
    public static final String SEARCHORDERLIST_URL = "app/member/myOrderList.json";
    public static final String GETCITYSJSON_URL = "app/member/car/getCitysJson.json";
    /**
     * The name is kept as spelled; requestLogin refers to it.
     */
    public static final String LOGIIN_URL = "api/member/login2.json";
    public static final String LOGOUT_URL = "app/member/logout.json";
    public static final String GETMONEY_URL = "app/member/withdrawComplete.json";
    public static final String MYPARTNER_URL = "app/member/partner.json";
    public static final String MY_PURSE = "app/member/myPurse.json";
    public static final String KNOWLEDGE_URL = "app/news/appInsuranceListNews.json";
    public static final String SAVEBANK_URL = "app/member/bank/saveBank.json";
    public static final String ABANKPAY_URL = "app/pay/abDoPay.json";


    //快修保接口
    public static final String FACTORYLIST_URL = "app/maintenance/getFactoryList.json";
    public static final String AREALIST_URL = "app/maintenance/getAreaList.json";
    public static final String FREESHARE_URL = "app/free/freeAppShare.json";
    public static final String PURSEINFO_URL = "app/member/getPurseInfo2.json";
    public static final String MYMAINTENANCE_URL = "app/maintenance/myMaintenanceCard.json";

    //加油站接口
    public static final String REFUELSTATIONBYLBS_URL = "app/refuel/getRefuelStationByLbs.json";
    public static final String GASSTATIONCATEGORYLIST_URL = "app/refuel/getGasStationCategoryList.json";
    public static final String GASSTATION_URL = "app/refuel/getGasStation.json";
    public static final String COMMENTLIST_URL = "app/refuel/getCommentList.json";
    public static final String ADDCOMMENT_URL = "app/refuel/addComment.json";
    public static final String GASPRODUCTGUN_URL = "app/refuel/getGasProductGun.json";
    public static final String SAVEREFUELSTATIONORDER_URL = "app/refuel/saveRefuelStationOrder.json";
    public static final String REFUELSTATIONORDERLIST_URL = "app/refuel/getRefuelStationOrderList.json";
    public static final String INVOICESBYMEMBER2_URL = "app/refuel/getInvoicesByMember2.json";
    public static final String ADDINVOICE_URL = "app/refuel/addInvoice.json";
    public static final String UPDATEINVOICE_URL = "app/refuel/updateInvoice.json";
    public static final String DELETEINVOICE_URL = "app/refuel/deleteInvoice.json";
    public static final String HOMEGASSTATION_URL = "app/refuel/getHomeGasStation.json";
    public static final String CITYLIST_URL = "app/refuel/getCityList.json";

    //消息中心
    public static final String MESSAGELIST_URL = "/app/getMessageList.json";
    public static final String MESSAGELISTBYTYPE_URL = "/app/getMessageListByType.json";

    //新车险
    public static final String BUYCARINS_URL = "app/ins/buyCarIns.json";
    public static final String GPSPOSITIONING_URL = "app/ins/getGPSPositioning.json";

    //获取用户车辆列表
    public static void listCarInfo(HttpCallBack httpCallBack) {
        // Sends an empty form body. The request carries only whatever HttpManager itself attaches,
        // which applies to every parameterless method here.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.LISTCARINFO_URL);
    }

    //添加车辆信息
    public static void addCarInfo(Map<String, String> data, HttpCallBack httpCallBack) {
        // Reads ten fixed keys from data and sends each under the same name. A key missing from
        // the map makes Map.get return null, and that null is passed to addBodyParameter
        // unchanged.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", data.get("id"));
        params.addBodyParameter("carNoArea", data.get("carNoArea"));
        params.addBodyParameter("carNo", data.get("carNo"));
        params.addBodyParameter("carVin", data.get("carVin"));
        params.addBodyParameter("engineNo", data.get("engineNo"));
        params.addBodyParameter("moldName", data.get("moldName"));
        params.addBodyParameter("recordDate", data.get("recordDate"));
        params.addBodyParameter("provinceCode", data.get("provinceCode"));
        params.addBodyParameter("cityCode", data.get("cityCode"));
        params.addBodyParameter("isDefault", data.get("isDefault"));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ADDCARINFO_URL);
        // Runs after requestPost is called and logs every map entry under the tag getCarList. That
        // includes keys the body never copied, so the log can list more than was sent.
        for (String s : data.keySet()) {
            L.v("getCarList", "data:" + s + "=" + data.get(s));
        }
    }

    //违章查询
    public static void wzQuery(String id, HttpCallBack httpCallBack) {
        // Sends only the car id. The whole query is keyed on this single value.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.WZQUERY_URL);
    }

    //获取城市列表
    public static void getCitysJson(HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        // format is always the literal 2; callers have no way to request another format through
        // this method.
        params.addBodyParameter("format", "2");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETCITYSJSON_URL);
    }

    //识别行驶证
    public static void distinguishLicense(String file, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        // file is a String, so it goes through the String overload of addBodyParameter and is sent
        // as a text field rather than as a multipart file part.
        params.addBodyParameter("file", file);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DISTINGUISHLICENSE_URL);
    }

    //用户登录接口
    public static void requestLogin(String mobileId, String verifyCode, HttpCallBack httpCallBack) {
        // Besides mobile and verifyCode it sends resource fixed at 2. getVerificationCode,
        // register, retrieve and the other login and code methods send that same fixed value.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobileId);
        params.addBodyParameter("verifyCode", verifyCode);
        params.addBodyParameter("resource","2");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.LOGIIN_URL);
    }

    //尊语接口
    public static void preSendSMS(String id, String orderID, HttpCallBack httpCallBack) {
        // Sends the caller's id and orderID, the latter under the key orderId, to PRESENDSMS_URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("orderId", orderID);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.PRESENDSMS_URL);
    }

    //尊语接口 判断是否已经购买成功
    public static void paySuccess(String orderId, HttpCallBack httpCallBack) {
        // Logs orderId before posting. This differs from most logging methods here, which log
        // after the call.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        L.v("paySuccess", "orderId:" + orderId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.PAYSUCCESS_URL);
    }

    //确认保险档次
    public static void selCompany(String productPackageId, String areaId, HttpCallBack httpCallBack) {
        // Both values are forwarded unvalidated; an empty string is sent as is.
        RequestParams params = new RequestParams();
        params.addBodyParameter("productPackageId", productPackageId);
        params.addBodyParameter("areaId", areaId);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SELCOMPANY_URL);
    }

    //车辆保险详情
    public static void insure(String productId, String orderId, HttpCallBack httpCallBack) {
        // Sends the same key pair as getJiujiuInfo to the same path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("orderId", orderId);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.INSURE_URL);
    }

    //确认保险
    public static void gateway(String orderId, String paymentName, HttpCallBack httpCallBack) {
        // paymentName is sent verbatim, so the server decides which gateway to use.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("paymentName", paymentName);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GATEWAY_URL);
    }

    //---------------------------加油卡部分接口-----------------------------------------------------
    //确认保险orderType
    public static void gatewayGas(String orderId, String paymentName, String oderType, HttpCallBack httpCallBack) {
        // Same as gateway plus an orderType field. The parameter is spelled oderType, but the body
        // key is orderType.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("paymentName", paymentName);
        // TextUtils.isEmpty is true for null and for a zero-length string, so both send REFUEL. A
        // string of one space is not empty and is sent unchanged. For example, null gives
        // orderType=REFUEL, and "OIL" gives orderType=OIL.
        if (TextUtils.isEmpty(oderType)) {
            params.addBodyParameter("orderType", "REFUEL");//原始值
        } else {
            params.addBodyParameter("orderType", oderType);
        }
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GATEWAY_URL);
    }

    //确认保险 易宝
    public static void yeepay(String orderId, String yeepayurl, HttpCallBack httpCallBack) {
        // The endpoint comes from the caller's yeepayurl instead of a constant, so that string
        // must already be a path requestPost accepts. The body carries only orderId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, yeepayurl);
    }

    //用户选择支付方式
    public static void payTypeChoose(String orderId, HttpCallBack httpCallBack) {
        // Sends orderId only.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.PAYTYPECHOOSE_URL);
    }

    //查询订单状态，是否支付成功接口
    public static void checkpayStatus(String orderId, HttpCallBack httpCallBack) {
        // Sends orderId only. checkpayStatus2 reaches the same path with orderType added.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CHECKPAYSTATUS_URL);
    }
    //-----加油卡---查询接口---参数（String orderId, String oderType）--------------------------------------
    //查询订单状态，是否支付成功接口
    public static void checkpayStatus2(String orderId, String oderType, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // Same defaulting as gatewayGas: null or "" becomes REFUEL, and any other value, including
        // whitespace, is sent as given.
        if (TextUtils.isEmpty(oderType)) {
            params.addBodyParameter("orderType", "REFUEL");
        } else {
            params.addBodyParameter("orderType", oderType);
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CHECKPAYSTATUS_URL);
    }


    //银联支付接口
    public static void newPreSendSMS(Map<String, String> data,HttpCallBack httpCallBack) {
        // Copies nine card and holder fields from data by identical key names. Absent keys become
        // null.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cardType", data.get("cardType"));
        params.addBodyParameter("bankNo", data.get("bankNo"));
        params.addBodyParameter("cardNo", data.get("cardNo"));
        params.addBodyParameter("expiredDate", data.get("expiredDate"));
        params.addBodyParameter("cvv2", data.get("cvv2"));
        params.addBodyParameter("custName", data.get("custName"));
        params.addBodyParameter("custIdNo", data.get("custIdNo"));
        params.addBodyParameter("phoneNo", data.get("phoneNo"));
        params.addBodyParameter("orderId", data.get("orderId"));
        // custIdType is fixed at "0" here, while newDoPay reads it from the map. Callers of
        // newDoPay must supply it themselves.
        params.addBodyParameter("custIdType", "0");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.PRESENDSMS_URL);
    }

    //保存车辆列表
    public static void getCarList(Map<String, String> data, HttpCallBack httpCallBack) {
        // Sends six keys. memberCarId keeps its own name here, unlike updateCarInfo, which sends
        // the same map value under id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", data.get("temporaryPolicyId"));
        params.addBodyParameter("memberCarId", data.get("memberCarId"));
        params.addBodyParameter("engineNo", data.get("engineNo"));
        params.addBodyParameter("carVin", data.get("carVin"));
        params.addBodyParameter("moldName", data.get("moldName"));
        params.addBodyParameter("recordDate", data.get("recordDate"));


        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETCARLIST_URL);
        // Logs every map entry after posting, again including keys that were not sent.
        for (String s : data.keySet()) {
            L.v("getCarList", "data:" + s + "=" + data.get(s));
        }
    }


    //更新服务器车辆接口
    public static void updateCarInfo(Map<String, String> data, HttpCallBack httpCallBack) {
        // Takes a map shaped like getCarList's but renames one key. Compared with getCarList it
        // drops memberCarId as a body key and adds vehicleId and vehicleName.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", data.get("temporaryPolicyId"));
        // The map key memberCarId becomes the body key id. A caller that fills "id" in the map
        // instead sends null here.
        params.addBodyParameter("id", data.get("memberCarId"));
        params.addBodyParameter("engineNo", data.get("engineNo"));
        params.addBodyParameter("carVin", data.get("carVin"));
        params.addBodyParameter("moldName", data.get("moldName"));
        params.addBodyParameter("recordDate", data.get("recordDate"));
        // vehicleId and vehicleName are read only by this method among the car methods.
        params.addBodyParameter("vehicleId", data.get("vehicleId"));
        params.addBodyParameter("vehicleName", data.get("vehicleName"));

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.UPDATECARINFO_URL);
        for (String s : data.keySet()) {
            L.v("getCarList", "data:" + s + "=" + data.get(s));
        }
    }


    //车架号校验接口
    public static void checkVIN(String carVin, HttpCallBack httpCallBack) {
        // Only carVin carries data. The other three keys are still present in the body.
        RequestParams params = new RequestParams();
        params.addBodyParameter("carVin", carVin);
        // moldName, engineNo and recordDate are sent as empty strings, not omitted. The body
        // therefore always has four keys.
        params.addBodyParameter("moldName", "");
        params.addBodyParameter("engineNo", "");
        params.addBodyParameter("recordDate", "");

        // Logs the VIN before the request is posted.
        L.v("checkVIN", "carVin:" + carVin);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CHECKVIN_URL);
    }


    //查询银行卡信息接口
    public static void queryBankInfo(String cardNo, HttpCallBack httpCallBack) {
        // Sends the card number alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cardNo", cardNo);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.QUERYBANKINFO_URL);
    }

    //快捷支付接口
    public static void doPay(String id, String orderId, String phoneVerCode, String phoneToken,
                             HttpCallBack httpCallBack) {
        // Takes id, orderId, phoneVerCode and phoneToken from separate arguments and posts them to
        // DOPAY_URL, the same path newDoPay uses with a card-detail body.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("phoneVerCode", phoneVerCode);
        params.addBodyParameter("phoneToken", phoneToken);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DOPAY_URL);
    }

    //银联支付接口
    public static void newDoPay(Map<String, String> data,HttpCallBack httpCallBack) {
        // Sends the nine card fields that newPreSendSMS sends, plus custIdType, phoneVerCode and
        // phoneToken, all read from data by identical key names.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cardType",data.get("cardType"));
        params.addBodyParameter("bankNo",data.get("bankNo"));
        params.addBodyParameter("cardNo",data.get("cardNo"));
        params.addBodyParameter("expiredDate",data.get("expiredDate"));
        params.addBodyParameter("cvv2",data.get("cvv2"));
        params.addBodyParameter("custName",data.get("custName"));
        params.addBodyParameter("custIdNo",data.get("custIdNo"));
        params.addBodyParameter("phoneNo",data.get("phoneNo"));
        params.addBodyParameter("orderId",data.get("orderId"));
        // custIdType comes from the map here. A missing key sends null instead of the "0" that
        // newPreSendSMS fixes.
        params.addBodyParameter("custIdType",data.get("custIdType"));
        params.addBodyParameter("phoneVerCode",data.get("phoneVerCode"));
        params.addBodyParameter("phoneToken",data.get("phoneToken"));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DOPAY_URL);
    }

    //获取验证码接口
    public static void getVerificationCode(String mobile, String type, HttpCallBack httpCallBack) {
        // type is supplied by the caller, while resource is fixed at 2. For example, mobile M with
        // type T gives the body mobile=M, resource=2, type=T.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("resource", "2");
        params.addBodyParameter("type", type);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETVERIFICATIONCODE_URL);
    }

    //获取验证码接口
    public static void getVerification(String mobile,String time,String mac,HttpCallBack httpCallBack) {
        // Forwards caller-made time and mac values unchanged. Nothing here computes them, so the
        // caller must produce them however the server expects.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("time", time);
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("resource", "2");
        // type is fixed at 14 for this endpoint, while getVerificationCode lets the caller choose.
        params.addBodyParameter("type", "14");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETVERIFICATION_URL);
        // Logs mobile, time and mac after posting.
        L.v("httplog","mobile:"+mobile+"++++++"+"time"+time+"++++++"+"mac"+mac);
    }

    //获取用车到账验证码接口
    public static void getMoneyCode(String mobile,String type,String moneyNum,String account,HttpCallBack httpCallBack) {
        // Posts to the same verification-code path as getVerificationCode. It adds withDrawMoney
        // from moneyNum and account from the caller.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("resource", "2");
        params.addBodyParameter("type", type);
        // moneyNum is a String, so no rounding or formatting happens here. For example, "12.5" is
        // sent as exactly that text.
        params.addBodyParameter("withDrawMoney", moneyNum);
        params.addBodyParameter("account", account);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETVERIFICATIONCODE_URL);
    }


    /**
     * * 把地址的Id，发票Id提交给服务器
     *
     * @param id              订单Id
     * @param memberAddressid 地址Id
     * @param invoiceid:      发票ID
     */

    public static void updateAddress(String id, String memberAddressid, String invoiceid, HttpCallBack httpCallBack) {
        // id is the order id. The address id goes under the dotted key memberAddress.id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("memberAddress.id", memberAddressid);
        // The key here is lowercase invoiceid, while updateAddress2 sends invoiceId. The two
        // endpoints expect different spellings.
        params.addBodyParameter("invoiceid", invoiceid);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.UPDATEADDRESS_URL);
    }


    /**
     * 校验验证码的接口
     *
     * @param mobile       手机号
     * @param type         用途编码
     * @param httpCallBack 回调接口
     */
    public static void checkVerificationCode(String mobile, String type, HttpCallBack httpCallBack) {
        // Sends the same three fields as getVerificationCode; only the endpoint differs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("resource", "2");
        params.addBodyParameter("type", type);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CHECKVERIFICATIONCODE_URL);
    }


    /**
     * 注册用户
     */
    public static void register(Map<String, String> data, HttpCallBack httpCallBack) {
        // mobile, verifyCode and code come from the map, resource is fixed at 2, and both password
        // fields are sent as empty strings.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", data.get("mobile"));
        params.addBodyParameter("resource", "2");
        // password and confirmPassword are empty strings rather than missing keys. Registration
        // here relies on the verification code.
        params.addBodyParameter("password", "");
        params.addBodyParameter("confirmPassword", "");
        params.addBodyParameter("verifyCode", data.get("verifyCode"));
        params.addBodyParameter("code", data.get("code"));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.REGISTER_URL);
    }


    /**
     * 保险信息填写
     */
    public static void saveNewUserInfo(Map<String, String> data, HttpCallBack httpCallBack) {
        // Callers must use these exact map keys. The holder name is read from holderPeoplename
        // with no dot, while the holder mobile and cardId and all insured fields are read from
        // dotted keys such as holderPeople.mobile.
        RequestParams params = new RequestParams();
        // productId is always "1" for this form, whatever product the caller is on.
        params.addBodyParameter("productId", "1");
        params.addBodyParameter("holderPeople.name", data.get("holderPeoplename"));
        params.addBodyParameter("holderPeople.mobile", data.get("holderPeople.mobile"));
        params.addBodyParameter("holderPeople.cardId", data.get("holderPeople.cardId"));
        params.addBodyParameter("holderPeopleimage1", data.get("holderPeopleimage1"));
        params.addBodyParameter("holderPeopleimage2", data.get("holderPeopleimage2"));
        params.addBodyParameter("isSame", data.get("isSame"));
        params.addBodyParameter("insuredPeople.name", data.get("insuredPeople.name"));
        params.addBodyParameter("insuredPeople.mobile", data.get("insuredPeople.mobile"));
        params.addBodyParameter("insuredPeople.cardId", data.get("insuredPeople.cardId"));
        params.addBodyParameter("insuredPeopleimage1", data.get("insuredPeopleimage1"));
        params.addBodyParameter("insuredPeopleimage2", data.get("insuredPeopleimage2"));
        params.addBodyParameter("carOwnerInvoice", data.get("carOwnerInvoice"));
        params.addBodyParameter("carOwnerCertificate", data.get("carOwnerCertificate"));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVENEWUSERINFO_URL);
    }

    /**
     * 保存地址
     */
    public static void saveAddress(Map<String, String> data, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("consignee", data.get("consignee"));
        params.addBodyParameter("address", data.get("address"));
        params.addBodyParameter("mobile", data.get("mobile"));
        params.addBodyParameter("telephone", data.get("telephone"));
        params.addBodyParameter("sunshineAddressCode", data.get("sunshineAddressCode"));
        params.addBodyParameter("zipCode", data.get("zipCode"));
        params.addBodyParameter("isDefault", data.get("isDefault"));
        params.addBodyParameter("id", data.get("id"));
        // Logs every map entry before posting, unlike most map methods, which log after.
        for (String s : data.keySet()) {
            L.v("saveAddress", "data:" + s + "=" + data.get(s));
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVEADDRESS_URL);
    }


    /**
     * 购买百万医疗
     */
    public static void saveBaiWanInsure(Map<String, String> data, HttpCallBack httpCallBack) {
        // Combines caller data with fixed terms. Map keys carry no dots, for example
        // insuredPeoplebirthday, and the body keys add them, for example insuredPeople.birthday.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sourceOrderId", data.get("sourceOrderId"));
        params.addBodyParameter("insuredPeople.birthday", data.get("insuredPeoplebirthday"));
        params.addBodyParameter("insuredPeople.gender", data.get("insuredPeoplegender"));
        params.addBodyParameter("insuredPeople.email", data.get("insuredPeopleemail"));
        params.addBodyParameter("insuredPeople.name", data.get("insuredPeoplename"));
        params.addBodyParameter("insuredPeople.cardId", data.get("insuredPeoplecardId"));
        params.addBodyParameter("insuredPeople.mobile", data.get("insuredPeoplemobile"));
        params.addBodyParameter("insurancePriceDesc", data.get("insurancePriceDesc"));
        params.addBodyParameter("insurancePrice", data.get("insurancePrice"));
        // The product id comes from the map key relatedProductID, spelled with capital ID, and is
        // sent as product.id.
        params.addBodyParameter("product.id", data.get("relatedProductID"));
        // These five terms are fixed: quantity 1, insuredAge "18-65周岁", insuranceTimeLimit
        // oneYear, baseInsuranceAmount 1000000 and paymentMethods once. Callers cannot override
        // them.
        params.addBodyParameter("quantity", "1");
        params.addBodyParameter("insuredAge", "18-65周岁");
        params.addBodyParameter("insuranceTimeLimit", "oneYear");
        params.addBodyParameter("baseInsuranceAmount", "1000000");
        params.addBodyParameter("paymentMethods", "once");
        // Logs every entry of data before the request is posted.
        for (String s : data.keySet()) {
            L.v("saveBaiWanInsure", "data:" + s + "=" + data.get(s));
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.BAIWANSAVEINSURE_URL);
    }


    /*USER WRITE SUBMIT */
    public static void userInfoSubmit(Map<String, String> data, HttpCallBack httpCallBack) {
        // The temporary policy id is read from temporaryPolicyId but sent as id. Holder and
        // insured fields follow the undotted-map-key to dotted-body-key pattern.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", data.get("temporaryPolicyId"));
        params.addBodyParameter("holderPeople.name", data.get("holderPeoplename"));
        params.addBodyParameter("holderPeople.mobile", data.get("holderPeoplemobile"));
        params.addBodyParameter("holderPeople.cardId", data.get("holderPeoplecardId"));
        params.addBodyParameter("holderPeople.email", data.get("holderPeopleemail"));

        // Image fields keep their undotted names in the body, for example holderPeopleimage1,
        // unlike the person fields above them.
        params.addBodyParameter("holderPeopleimage1", data.get("holderPeopleimage1"));
        params.addBodyParameter("holderPeopleimage2", data.get("holderPeopleimage2"));
        params.addBodyParameter("isSame", data.get("isSame"));
        params.addBodyParameter("insuredPeople.name", data.get("insuredPeoplename"));
        params.addBodyParameter("insuredPeople.mobile", data.get("insuredPeoplemobile"));
        params.addBodyParameter("insuredPeople.email", data.get("insuredPeopleemail"));
        params.addBodyParameter("insuredPeople.cardId", data.get("insuredPeoplecardId"));

        params.addBodyParameter("insuredPeopleimage1", data.get("insuredPeopleimage1"));
        params.addBodyParameter("insuredPeopleimage2", data.get("insuredPeopleimage2"));
        // The two vehicle licence images are sent here and in updateUserInfo, but not by
        // saveNewUserInfo.
        params.addBodyParameter("vehicleLicenseImage1", data.get("vehicleLicenseImage1"));
        params.addBodyParameter("vehicleLicenseImage2", data.get("vehicleLicenseImage2"));

        params.addBodyParameter("productId", data.get("productId"));
        // xzaby is copied under the same name. updateAddress2 sends it as well.
        params.addBodyParameter("xzaby", data.get("xzaby"));
        // Logs every entry of data under the tag userInfoSubmitdata before posting.
        for (String s : data.keySet()) {
            L.v("userInfoSubmitdata", "data:" + s + "=" + data.get(s));
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.USERINFOSUBMIT_URL);
    }


    /*USER WRITE SUBMIT */
    public static void updateUserInfo(Map<String, String> data, HttpCallBack httpCallBack) {
        // Like userInfoSubmit, but it identifies existing records: orderId, id from policyId, and
        // holderPeople.id and insuredPeople.id. It sends no productId or xzaby.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", data.get("orderId"));//订单Id
        // policyId in the map becomes id in the body, matching the role temporaryPolicyId plays in
        // userInfoSubmit.
        params.addBodyParameter("id", data.get("policyId"));//保单Id
        params.addBodyParameter("holderPeople.id", data.get("holderPeopleId"));//投保人Id
        params.addBodyParameter("holderPeople.name", data.get("holderPeoplename"));
        params.addBodyParameter("holderPeople.mobile", data.get("holderPeoplemobile"));
        params.addBodyParameter("holderPeople.email", data.get("holderPeopleemail"));
        params.addBodyParameter("holderPeople.cardId", data.get("holderPeoplecardId"));

        params.addBodyParameter("holderPeopleimage1", data.get("holderPeopleimage1"));
        params.addBodyParameter("holderPeopleimage2", data.get("holderPeopleimage2"));
        params.addBodyParameter("isSame", data.get("isSame"));
        // Each person id comes from an undotted map key, insuredPeopleId here, so callers must use
        // exactly that spelling.
        params.addBodyParameter("insuredPeople.id", data.get("insuredPeopleId"));//被保人Id
        params.addBodyParameter("insuredPeople.name", data.get("insuredPeoplename"));
        params.addBodyParameter("insuredPeople.mobile", data.get("insuredPeoplemobile"));
        params.addBodyParameter("insuredPeople.cardId", data.get("insuredPeoplecardId"));
        params.addBodyParameter("insuredPeople.email", data.get("insuredPeopleemail"));

        params.addBodyParameter("insuredPeopleimage1", data.get("insuredPeopleimage1"));
        params.addBodyParameter("insuredPeopleimage2", data.get("insuredPeopleimage2"));
        params.addBodyParameter("vehicleLicenseImage1", data.get("vehicleLicenseImage1"));
        params.addBodyParameter("vehicleLicenseImage2", data.get("vehicleLicenseImage2"));

        // Logs every entry of data before the request is posted.
        for (String s : data.keySet()) {
            L.v("updateUserInfodata", "data:" + s + "=" + data.get(s));
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.UPDATEUSERINFO_URL);
    }


    /**
     * 找回密码接口
     */
    public static void retrieve(Map<String, String> data, HttpCallBack httpCallBack) {
        // This overload takes a Map. The single-String overload of the same name posts to INFO_URL
        // instead, and Java picks between them by argument type.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", data.get("mobile"));
        params.addBodyParameter("resource", "2");
        params.addBodyParameter("password", data.get("password"));
        params.addBodyParameter("confirmPassword", data.get("confirmPassword"));
        params.addBodyParameter("verifyCode", data.get("verifyCode"));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.RETRIEVE_URL);
    }


    /**
     * 添加车辆基本信息
     */
    public static void addBaseInfo(String memberId, String carId, String insuranceAreaId,
                                   String productPackageId, String orgId, String bizRate,
                                   String insuranceCompanyId, HttpCallBack httpCallBack) {
        // Arguments map to body keys in a different order from the signature. memberId is sent as
        // id, and bizRate, second in the body, is sixth among the parameters.
        RequestParams params = new RequestParams();
        // The member id travels under the plain key id, while every other id here uses a dotted
        // key such as memberCar.id.
        params.addBodyParameter("id", memberId);
        params.addBodyParameter("bizRate", bizRate);
        params.addBodyParameter("memberCar.id", carId);
        params.addBodyParameter("insuranceArea.id", insuranceAreaId);
        params.addBodyParameter("productPackage.id", productPackageId);
        params.addBodyParameter("organization.id", orgId);
        params.addBodyParameter("intentInsuranceCompany.id", insuranceCompanyId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ADDBASEINFO_URL);
    }


    //获取保险选择界面
    public static void getSelectInsurance(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.INDEX_URL);
    }


    /**
     * 获取用户地址列表
     */
    public static void address(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ADDRESS_URL);
    }

    /**
     * 获取百万医疗产品ID
     */
    public static void getBaiWanTyprId(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.BAIWANTYPRID_URL);
    }


    /**
     * 获取城市信息
     */
    public static void getAreas(String md5String, HttpCallBack httpCallBack) {
        // md5String is forwarded as given; this method computes nothing.
        RequestParams params = new RequestParams();
        params.addBodyParameter("md5String", md5String);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETAREAS_URL);
    }

    /**
     * 获取发票列表地址
     */
    public static void getInvoicesByMember(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETINVOICESBYMEMBER_URL);
    }


    //设置默认地址
    //num=0设成非默认，num=1设为默认，
    public static void defaultAddress(String num, String id, HttpCallBack httpCallBack) {
        // num is sent as isDefault. Per the comment above, "0" clears and "1" sets the default.
        RequestParams params = new RequestParams();
        params.addBodyParameter("isDefault", num);
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DEFAULTADDRESS_URL);
    }

    //根据地址id删除某个地址
    public static void removeAddress(String id, HttpCallBack httpCallBack) {
        // Sends the address id alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.REMOVEADDRESS_URL);
    }


    /**
     * 根据手机号查询用户信息
     */
    public static void retrieve(String mobileId, HttpCallBack httpCallBack) {
        // This overload takes only a mobile number and posts to INFO_URL, unlike the Map overload.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobileId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.INFO_URL);
    }

    /**
     * 获取保险时间
     */
    public static void getCalculateInfo(String id, HttpCallBack httpCallBack) {
        // Sends one field, the given id under temporaryPolicyId. editDriverInfo builds the
        // identical body for a different path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETCALCULATEINFO_URL);
    }

    /**
     * 编辑驾驶人信息
     */
    public static void editDriverInfo(String id, HttpCallBack httpCallBack) {
        // Same single-field body as getCalculateInfo.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.EDITDRIVERINFO_URL);
    }


    /**
     * 总的提交保险接口
     */
    public static void orderSubmitCheck(String source, String temporaryPolicyId, HttpCallBack httpCallBack) {
        // The argument order is source then temporaryPolicyId, the reverse of getSubmitInfo.
        // Swapping two String arguments compiles without error but sends the wrong values.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", temporaryPolicyId);
        params.addBodyParameter("source", source);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ORDERSUBMITCHECK_URL.trim());
    }


    /*
     * getSource:提交数据的界面来源
     *
     * */
    public static void getSubmitInfo(String temporaryPolicyId, String source, HttpCallBack httpCallBack) {
        // Takes temporaryPolicyId first and source second, the opposite of orderSubmitCheck.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", temporaryPolicyId);
        params.addBodyParameter("source", source);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETSUBMITINFO_URL);
        L.v("getSubmitInfo", "temporaryPolicyId:" + temporaryPolicyId + "/n" + "source:" + source);
    }

    /*
     * insuranceInfoCompCode:保险公司编码
     *
     * */
    public static void calculateBHSecond(String temporaryPolicyId, String insuranceInfoCompCode, HttpCallBack httpCallBack) {
        // Sends the temporary policy id with a company code.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", temporaryPolicyId);
        params.addBodyParameter("insuranceInfoCompCode", insuranceInfoCompCode);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CALCULATEBHSECOND_URL);
        L.v("updata", "temporaryPolicyId:" + temporaryPolicyId + "/n" + "insuranceInfoCompCode:" + insuranceInfoCompCode);
    }


    /*
     * 保存保险信息
     *
     * */
    public static void saveInsInfo(String temporaryPolicyId, String code, String packageType, HttpCallBack httpCallBack) {
        // Sends temporaryPolicyId, code and packageType.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", temporaryPolicyId);
        params.addBodyParameter("code", code);
        params.addBodyParameter("packageType", packageType);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVEINSINFO_URL);
        L.v("getSubmitInfo", "temporaryPolicyId:" + temporaryPolicyId + "/n" + "source:" + code);
    }

    /**
     * 尊语后台车子已有的信息
     * 获取车险信息
     */
    public static void getReInsuranceInfo(Map<String, String> data, HttpCallBack httpCallBack) {
        // Copies fifteen fixed keys from data under their own names.
        RequestParams params = new RequestParams();
        params.addBodyParameter("lastYearCompany", data.get("lastYearCompany"));
        params.addBodyParameter("temporaryPolicyId", data.get("temporaryPolicyId"));
        params.addBodyParameter("mobile", data.get("mobile"));
        params.addBodyParameter("userName", data.get("userName"));
        params.addBodyParameter("carNo", data.get("carNo"));
        params.addBodyParameter("idCard", data.get("idCard"));
        params.addBodyParameter("carType", data.get("carType"));
        params.addBodyParameter("intentionCompany", data.get("intentionCompany"));
        params.addBodyParameter("carUse", data.get("carUse"));
        params.addBodyParameter("carNoArea", data.get("carNoArea"));
        params.addBodyParameter("cardIdSuffix", data.get("cardIdSuffix"));
        params.addBodyParameter("cityCode", data.get("cityCode"));
        params.addBodyParameter("productPackageId", data.get("productPackageId"));
        params.addBodyParameter("orgId", data.get("orgId"));
        params.addBodyParameter("insuranceAreaId", data.get("insuranceAreaId"));
        // Logs every entry of data before posting.
        for (String s : data.keySet()) {
            L.v("reinsuranceinfoupdata", "data:" + s + "=" + data.get(s));
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETREINSINFO_URL);
    }


    /**
     * 把地址的Id，发票Id提交给服务器
     */

    public static void updateAddress2(Map<String, String> data, HttpCallBack httpCallBack) {
        // Map keys prefixed with memberAddress lose the prefix in the body. For example,
        // memberAddressZipCode is sent as zipCode and memberAddressId as id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", data.get("orderId"));
        params.addBodyParameter("temporaryPolicyId", data.get("temporaryPolicyId"));
        params.addBodyParameter("xzaby", data.get("xzaby"));
        params.addBodyParameter("id", data.get("memberAddressId"));
        params.addBodyParameter("consignee", data.get("memberAddressConsignee"));
        params.addBodyParameter("address", data.get("memberAddressAddress"));
        params.addBodyParameter("mobile", data.get("memberAddressMobile"));
        params.addBodyParameter("zipCode", data.get("memberAddressZipCode"));
        params.addBodyParameter("sunshineAddressCode", data.get("memberAddressSunshineAddressCode"));
        params.addBodyParameter("isDefault", data.get("memberAddressIsDefault"));
        // invoiceId and invoiceTitle keep their names. The key here is invoiceId in camel case,
        // unlike updateAddress.
        params.addBodyParameter("invoiceId", data.get("invoiceId"));
        params.addBodyParameter("invoiceTitle", data.get("invoiceTitle"));
        for (String s : data.keySet()) {
            L.v("updateAddress2", "data:" + s + "=" + data.get(s));
        }

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.UPDATEADDRESS2_URL);
    }

    /**
     * 保险信息填写
     */
    public static void saveNewInsInfo(Map<String, String> data, HttpCallBack httpCallBack) {
        // Copies eighteen fixed keys under their own names. The set is not the same as
        // RequestOffer's: it has type, cityCode, cheDeng, buJiMianRenYuan and buJiMianFuJia, and
        // lacks several per-item buJiMian keys.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", data.get("temporaryPolicyId"));
        params.addBodyParameter("type", data.get("type"));
        params.addBodyParameter("cityCode", data.get("cityCode"));
        params.addBodyParameter("cheSun", data.get("cheSun"));
        params.addBodyParameter("sanZhe", data.get("sanZhe"));
        params.addBodyParameter("daoQiang", data.get("daoQiang"));
        params.addBodyParameter("siJi", data.get("siJi"));
        params.addBodyParameter("chengKe", data.get("chengKe"));
        params.addBodyParameter("boLi", data.get("boLi"));
        params.addBodyParameter("huaHen", data.get("huaHen"));
        params.addBodyParameter("buJiMianCheSun", data.get("buJiMianCheSun"));
        params.addBodyParameter("buJiMianSanZhe", data.get("buJiMianSanZhe"));
        params.addBodyParameter("buJiMianDaoQiang", data.get("buJiMianDaoQiang"));
        params.addBodyParameter("buJiMianRenYuan", data.get("buJiMianRenYuan"));
        params.addBodyParameter("buJiMianFuJia", data.get("buJiMianFuJia"));
        params.addBodyParameter("sheShui", data.get("sheShui"));
        params.addBodyParameter("ziRan", data.get("ziRan"));
        params.addBodyParameter("cheDeng", data.get("cheDeng"));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVENEWINSINFO_URL);
    }

    /**
     * 得到报价
     */
    public static void RequestOffer(Map<String, String> data, int type, HttpCallBack httpCallBack) {
        // type selects both the endpoint and the extra fields. All three types send the same
        // nineteen coverage fields first. For example, type 2 sends those nineteen plus
        // intentionCompany, licenseNo and mobile, twenty-two fields, to GETPRECISEPRICE2_URL.
        RequestParams params = new RequestParams();
        String url = "";
        // For type 0 the URL is chosen before any parameter is added, and no extra fields follow.
        if (type == 0) {//获取投保公司
            url = RequestCenter.GETINSURANCECOMPANY_URL;
        }

        // These nineteen fields are sent for every type, read from identically named map keys.
        params.addBodyParameter("temporaryPolicyId", data.get("temporaryPolicyId"));
        params.addBodyParameter("cheSun", data.get("cheSun"));
        params.addBodyParameter("sanZhe", data.get("sanZhe"));
        params.addBodyParameter("daoQiang", data.get("daoQiang"));

        params.addBodyParameter("siJi", data.get("siJi"));
        params.addBodyParameter("chengKe", data.get("chengKe"));
        params.addBodyParameter("boLi", data.get("boLi"));
        params.addBodyParameter("huaHen", data.get("huaHen"));

        params.addBodyParameter("buJiMianCheSun", data.get("buJiMianCheSun"));
        params.addBodyParameter("buJiMianSanZhe", data.get("buJiMianSanZhe"));
        params.addBodyParameter("buJiMianDaoQiang", data.get("buJiMianDaoQiang"));
        params.addBodyParameter("buJiMianChengKe", data.get("buJiMianChengKe"));

        params.addBodyParameter("buJiMianSiJi", data.get("buJiMianSiJi"));
        params.addBodyParameter("buJiMianHuaHen", data.get("buJiMianHuaHen"));
        params.addBodyParameter("buJiMianZiRan", data.get("buJiMianZiRan"));
        params.addBodyParameter("buJiMianSheShui", data.get("buJiMianSheShui"));

        params.addBodyParameter("hcSanFangTeYue", data.get("hcSanFangTeYue"));
        params.addBodyParameter("sheShui", data.get("sheShui"));
        params.addBodyParameter("ziRan", data.get("ziRan"));

        // Type 1 adds only intentionCompany.
        if (type == 1) {
            url = RequestCenter.CALCULATEBH2_URL;
            params.addBodyParameter("intentionCompany", data.get("intentionCompany"));
        }
        // Type 2 adds intentionCompany, licenseNo and mobile.
        if (type == 2) {
            url = RequestCenter.GETPRECISEPRICE2_URL;
            params.addBodyParameter("intentionCompany", data.get("intentionCompany"));
            params.addBodyParameter("licenseNo", data.get("licenseNo"));
            params.addBodyParameter("mobile", data.get("mobile"));
        }
        // Logs every map entry under the tag updata before posting.
        for (String s : data.keySet()) {
            L.v("updata", "data:" + s + "=" + data.get(s));
        }
        // Posts to whatever url was set above.
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, url);
    }


    /*
     *根据驾驶人获取续保信息
     */
    public static void getReInsByDriver(String id, String memberCarId, HttpCallBack httpCallBack) {
        // Sends the given id as temporaryPolicyId plus memberCarId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", id);
        params.addBodyParameter("memberCarId", memberCarId);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETREINSBYDRIVER_URL);
    }



    /*
     *从网络上下载最新的车险信息
     */
    public static void getCreditList(String id, HttpCallBack httpCallBack) {
        // Sends the given id as temporaryPolicyId only.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", id);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETCREDITLIST_URL);
    }


    /*
     *提交投保人信息，服务上会生成一个临时保单id,
     */
    public static void saveCarInfo(String memberCar,  String mobile, String buyType , HttpCallBack httpCallBack) {
        // Sends three fields. memberCar is a single string chosen by the caller, and the buyType
        // argument goes under productId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberCar", memberCar);
        params.addBodyParameter("mobile", mobile);
        // buyType is renamed productId in the body.
        params.addBodyParameter("productId", buyType);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVE_URL);
    }

    /*
     *保存投保人，被保人
     */
    public static void saveInsurancePeople(Map<String,String> data,HttpCallBack httpCallBack) {
        // The three people are sent as caller-built JSON strings in single fields. This method
        // does no serialising, so their format is entirely the caller's.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId",data.get("temporaryPolicyId" ));
        params.addBodyParameter("memberCarId",data.get("memberCarId" ));
        params.addBodyParameter("memberId",data.get("memberId" ));
        params.addBodyParameter("carOwnerPeopleJson",data.get("carOwnerPeopleJson" ));
        params.addBodyParameter("holderPeopleJson",data.get("holderPeopleJson" ));
        params.addBodyParameter("insuredPeopleJson",data.get("insuredPeopleJson" ));
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVEINSPEOPLE_URL);
    }

    /*
     *更新投保公司
     */
    public static void updateInsCompany(String data, HttpCallBack httpCallBack) {
        // The whole temporary policy travels as one string under temporaryPolicy. The caller
        // builds its content.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicy", data);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.UPDATEINSCOMPANY_URL);
    }


    /*
     *最后生成订单
     */
    public static void genarateOrder(String id, HttpCallBack httpCallBack) {
        // Sends the temporary policy id alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GENARATEORDER_URL);
        L.v("getSubmitInfo", "temporaryPolicyId:" + id + "/n" );
    }


    /*
     * 上次填写的保险信息
     */
    public static void loadTemporaryPolicy(String temporaryPolicyId, HttpCallBack httpCallBack) {
        // This one-String overload posts to LOAD_URL by policy id. The two-String overload below
        // looks up by member and plate instead.
        RequestParams params = new RequestParams();
        params.addBodyParameter("temporaryPolicyId", temporaryPolicyId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.LOAD_URL);
    }

    /*
     * 根据会员和车牌获取上次的临时保单信息
     */
    public static void loadTemporaryPolicy(String memberId, String carNo, HttpCallBack httpCallBack) {
        // Posts memberId and carNo to GETLASTTEMPORARYINFO_URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("carNo", carNo);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETLASTTEMPORARYINFO_URL);
    }


    /*
     *保存默认车辆信息
     */
    public static void saveCar(String data, HttpCallBack httpCallBack) {
        // The car is sent as one string under memberCar, as in saveCarInfo's three-argument form.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberCar", data);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVECAR_URL);
    }


    /*
     *获取所有车辆信息
     */
    public static void getUserCarList(String memberId, String carNo, HttpCallBack httpCallBack) {
        // Sends memberId and carNo to the api-side car list path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("carNo", carNo);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.USERGETCARLIST_URL);
    }


    /**
     * Fetches one car by id from the api-side memberCar path.
     */
    public static void getCar(String id, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETCAR_URL);
    }

    /**
     * Posts memberId and id to the api-side default-car path. requestDefaultCar posts isDefault
     * and id to a different, app-side path.
     */
    public static void defaultCar(String memberId, String id, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DEFAULTCAR_URL);
    }

    /**
     * Sends memberId only.
     */
    public static void getAddressList(String memberId, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETADDRESSLIST_URL);
    }

    /**
     * Sends memberId only.
     */
    public static void getDefaultAddress(String memberId, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETDEFAULTADDRESS_URL);
    }


    //获得酒酒信息
    public static void getJiujiuInfo(String productId, String indexId, HttpCallBack httpCallBack) {
        // The indexId argument is sent under the key orderId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("orderId", indexId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUINFO_URL);
    }


    //  发送受益人信息

    public static void requestJiuJiuSaveInfo(String birthday, String gender, String childrenNumber, String age, String deadRate, String merayMoney, HttpCallBack httpCallBack) {
        // The product is fixed and the amounts come from the caller. childrenNumber becomes
        // quantity, age becomes insuredAge and deadRate becomes baseInsuranceAmount.
        RequestParams params = new RequestParams();
        // product.id is always "3" and sourceOrderId an empty string, so this method only ever
        // quotes that one product.
        params.addBodyParameter("product.id", "3");
        params.addBodyParameter("sourceOrderId", "");
        params.addBodyParameter("insuredPeople.birthday", birthday);
        params.addBodyParameter("insuredPeople.gender", gender);
        params.addBodyParameter("quantity", childrenNumber);
        params.addBodyParameter("insuredAge", age);
        params.addBodyParameter("insuranceTimeLimit", "oneYear");
        params.addBodyParameter("baseInsuranceAmount", deadRate);
        // merayMoney is sent twice, as both insurancePriceDesc and insurancePrice, so the
        // description and the price are the same text.
        params.addBodyParameter("insurancePriceDesc", merayMoney);
        params.addBodyParameter("insurancePrice", merayMoney);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUSAVE_URL);
    }


    // 获得子目录

    public static void getJiujiuChildList(String id, HttpCallBack httpCallBack) {
        // Sends the parent id to JIUJIUCHILD_URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUCHILD_URL);
    }


    // 获得地区

    public static void getJiujiuAreaChildList(String id, HttpCallBack httpCallBack) {
        // Same body shape as getJiujiuChildList, posted to the area child path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUCHILDAREA_URL);
    }


    //保存投保人信息

    public static void postSaveInfo(String insuredPeopleId, String product, String birthday, String name, String cardID, String startdate
            , String enddate, String jiujiuChildListId, String email, String phoneNum, String jiujiuAreaId, String jiujiuAddress, String jiujiuCodeId,
                                    HttpCallBack httpCallBack
    ) {
        // product.id is fixed at "3". The argument named product is sent as id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("product.id", "3");
        params.addBodyParameter("insuredPeople.id", insuredPeopleId);
        // product is the record id, not the product id, which stays "3".
        params.addBodyParameter("id", product);
        params.addBodyParameter("insuredPeople.birthday", birthday);
        params.addBodyParameter("holderPeople.name", name);
        params.addBodyParameter("holderPeople.cardId", cardID);
        params.addBodyParameter("holderPeople.cardValidStartDate", startdate);
        params.addBodyParameter("holderPeople.cardValidEndDate", enddate);
        // The occupation and area ids go under nested dotted keys,
        // holderPeople.occupationCategory.id and holderPeople.area.id.
        params.addBodyParameter("holderPeople.occupationCategory.id", jiujiuChildListId);
        params.addBodyParameter("holderPeople.email", email);
        params.addBodyParameter("holderPeople.mobile", phoneNum);
        params.addBodyParameter("holderPeople.area.id", jiujiuAreaId);
        params.addBodyParameter("holderPeople.address", jiujiuAddress);
        params.addBodyParameter("holderPeople.zipCode", jiujiuCodeId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUSAVEINFO_URL);
    }


    // 发送tiaokuan

    public static void requestJiuJIuConfirm(String insure, HttpCallBack httpCallBack) {
        // insure is sent as lifeInsurancePolicyId, with productId fixed at "3".
        RequestParams params = new RequestParams();
        params.addBodyParameter("lifeInsurancePolicyId", insure);
        params.addBodyParameter("productId", "3");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUCONFIRM_URL);
    }


    //发生健康信息

    public static void requestHealthyInfo(String insure, String[] healthyInfo, HttpCallBack httpCallBack) {
        // insure is sent as id, with product.id fixed at "3".
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", insure);
        params.addBodyParameter("product.id", "3");
        // healthyInfo must hold at least eight elements. Index 0 maps to notify1 and index 7 to
        // notify8. A shorter array throws ArrayIndexOutOfBoundsException before any request is
        // posted, and elements past index 7 are ignored.
        params.addBodyParameter("notify1", healthyInfo[0]);
        params.addBodyParameter("notify2", healthyInfo[1]);
        params.addBodyParameter("notify3", healthyInfo[2]);
        params.addBodyParameter("notify4", healthyInfo[3]);
        params.addBodyParameter("notify5", healthyInfo[4]);
        params.addBodyParameter("notify6", healthyInfo[5]);
        params.addBodyParameter("notify7", healthyInfo[6]);
        params.addBodyParameter("notify8", healthyInfo[7]);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.HEALTHYINFO_URL);
    }

    // 发送Pay提交

    public static void requestSaveOrder(String insure, HttpCallBack httpCallBack) {
        // Sends the policy id as lifeInsurancePolicyId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("lifeInsurancePolicyId", insure);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUSAVEORDER_URL);
    }


    //获得银行卡子银行

    public static void getBankList(String id, String provice, HttpCallBack httpCallBack) {
        // id is sent as bankID and provice as areaCity.
        RequestParams params = new RequestParams();
        params.addBodyParameter("bankID", id);
        params.addBodyParameter("areaCity", provice);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETBANKLIST_URL);
    }

    //账户支付
    public static void toPayAnBan(String subBankNo, String subBankName, String bankNo, String bidanId, String insureAbId, HttpCallBack httpCallBack) {
        // The argument names do not match the body keys: subBankNo→bankNo, subBankName→custName,
        // bankNo→cardNo, bidanId→prem, insureAbId→orderId. Callers must pass values in signature
        // order.
        RequestParams params = new RequestParams();
        params.addBodyParameter("bankNo", subBankNo);
        params.addBodyParameter("custName", subBankName);
        params.addBodyParameter("cardNo", bankNo);
        params.addBodyParameter("prem", bidanId);
        params.addBodyParameter("orderId", insureAbId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ABANKPAY_URL);
    }

    //请求开通酒酒地区

    public static void requestCheckArea(String id, HttpCallBack httpCallBack) {
        // Sends the area id alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUCHECKAREA_URL);
    }

    //请求不登入的获取验证码
    public static void requestNoLoginGetCode(String mobile, HttpCallBack httpCallBack) {
        // type is fixed at "4" and resource at "2"; only mobile comes from the caller.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", "4");
        params.addBodyParameter("resource", "2");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIUNOLOGIN_URL);
    }


    //手机号验证码登录
    public static void requestLoginGetCode(String mobile, String code, HttpCallBack httpCallBack) {
        // Posts to JIUJIULOGIN_URL. mobile and verifyCode are real inputs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("verifyCode", code);
        // password, confirmPassword and code are all the literal text "mobile".
        params.addBodyParameter("password", "mobile");
        params.addBodyParameter("confirmPassword", "mobile");
        params.addBodyParameter("code", "mobile");
        params.addBodyParameter("resource", "2");
        // flagCode is fixed at "0".
        params.addBodyParameter("flagCode", "0");

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIULOGIN_URL);
    }


    //请求登入的用户个人积分

    public static void getGoldInfo(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.JIUJIU_GETGOLD);
    }


    //请求我的订单
    //orderstate: 订单类型不传是 全部，waitPay待付款 waitInsure待投保 fail异常订单
    public static void getOrderList(String code, String orderState, String pages, String pageCounts, HttpCallBack httpCallBack) {
        // code is sent as keyword. page and size are strings, so the caller formats them. For
        // example, "1" and "10" go through as written.
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", code);
        // The key is lowercase orderstate. Per the comment above, leaving the value empty asks for
        // all orders.
        params.addBodyParameter("orderstate", orderState);
        params.addBodyParameter("page", pages);
        params.addBodyParameter("size", pageCounts);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SEARCHORDERLIST_URL);
    }

    //请求个人中心信息
    public static void getMemberInfo(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MEMBERINFO_URL);
    }

    //领取红包列表请求

    public static void getList(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETLIST_URL);
    }

    //去领取红包

    public static void getRedPacket(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETREDPACKET_URL);
    }


    //获取红包图片

    public static void getRedPackageImg(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETREDPACKAGEIMG_URL);
    }


    //我的车辆列表

    public static void getMyCar(String carId, HttpCallBack httpCallBack) {
        // carId is sent as carNo.
        RequestParams params = new RequestParams();
        params.addBodyParameter("carNo", carId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MYCAR_URL);
    }

    //获得所有车牌

    public static void getAllCarNoAreaList(HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        // flag is fixed at "0".
        params.addBodyParameter("flag", "0");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETALLCARNOAREALIST_URL);
    }

    //获得广告

    public static void getByApGroup(String apg, HttpCallBack httpCallBack) {
        // Sends apGroup and a fixed deviceId of android. It also picks a cache name from the
        // group.
        RequestParams params = new RequestParams();
        params.addBodyParameter("apGroup", apg);
        params.addBodyParameter("deviceId", "android");
        //请求服务器
        String cacheName = "";
        // Calling equals on the literal handles a null apg without an exception. For example,
        // "ywyShouYe" gives ywy_home_data_key, "baoXian" gives car_insurance_data_key, and any
        // other value, null included, leaves cacheName empty.
        if ("ywyShouYe".equals(apg)) {
            cacheName = "ywy_home_data_key";
        } else if ("baoXian".equals(apg)) {
            cacheName = "car_insurance_data_key";
        }
        // Uses the five-argument requestPost, with the chosen cache name last.
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETBYAPGROUP_URL, cacheName);
    }

    //获得广告

    public static void getHomeData(HttpCallBack httpCallBack) {
        // The same endpoint and deviceId as getByApGroup, with apGroup fixed at shouYe and the
        // cache name fixed at home_data_key.
        RequestParams params = new RequestParams();
        params.addBodyParameter("apGroup", "shouYe");
        params.addBodyParameter("deviceId", "android");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETBYAPGROUP_URL, "home_data_key");
    }

    //使用红包

    public static void confirm(String id, String activityId, String insureName, HttpCallBack httpCallBack) {
        // id→productId, activityId→redPackageNum and insureName→shareProduct.
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", id);
        params.addBodyParameter("redPackageNum", activityId);
        params.addBodyParameter("shareProduct", insureName);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CONFIRM_URL);
    }

    //设置默认车辆请求
    public static void requestDefaultCar(String isDefault, String carId, HttpCallBack httpCallBack) {
        // Sends isDefault and the car id to the app-side default-car path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("isDefault", isDefault);
        params.addBodyParameter("id", carId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MYCARDEFAULT_URL);
    }

    //保存（添加，更新）车辆的请求
    public static void saveCarInfo(String carNoArea, String carNo, String carVin, String engineNo, String moldName, String recordDate,
                                   String isDefault, String carId, HttpCallBack httpCallBack) {
        // This eight-argument overload posts to SAVECARINFO_URL. The three-argument saveCarInfo
        // posts to SAVE_URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("carNoArea", carNoArea);
        params.addBodyParameter("carNo", carNo);
        params.addBodyParameter("carVin", carVin);
        params.addBodyParameter("engineNo", engineNo);
        params.addBodyParameter("moldName", moldName);
        params.addBodyParameter("recordDate", recordDate);
        params.addBodyParameter("isDefault", isDefault);
        params.addBodyParameter("id", carId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVECARINFO_URL);
    }


    //删除车辆信息的请求
    public static void deleteCar(String carId, HttpCallBack httpCallBack) {
        // Sends the car id as id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", carId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DELETECAR_URL);
    }


    //获得第一区域的的请求
    public static void requestFirstArea(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.AREAFIRST_URL);
    }



    //保存用户信息的请求
    public static void saveUserInfo(String id, String email, String areaId, String realName, String avatar, HttpCallBack httpCallBack) {
        // The body order differs from the signature. realName goes as realname, areaId as area.id
        // and avatar as avatarImage.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("email", email);
        params.addBodyParameter("realname", realName);
        params.addBodyParameter("area.id", areaId);
        params.addBodyParameter("avatarImage", avatar);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVEUSERINFO_URL);
    }


    //退出登录的请求
    public static void requestLogOut(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.LOGOUT_URL);
    }

    //订单详情的请求
    public static void getOrderDetail(String orderId, HttpCallBack httpCallBack) {
        // Sends orderId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ORDERDETAIL_URL);
    }


    //我的银行卡列表
    public static void getMyBankList(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETMYBANKLIST_URL);
    }

    //查看银行卡的请求
    public static void loadBankList(String bankId, HttpCallBack httpCallBack) {
        // Posts the bank record id to GETBANK_URL, which is the same path as LOADBANKLIST_URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", bankId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETBANK_URL);
    }

    //保存银行卡信息的请求
    public static void saveBankIfo(String realName, String num, String bankId, String branchBankId, String isDefault, String id, HttpCallBack httpCallBack) {
        // realName→accountRealName, num→account, bankId→bank.id and branchBankId→createdBank.
        // isDefault and id keep their names.
        RequestParams params = new RequestParams();
        params.addBodyParameter("accountRealName", realName);
        params.addBodyParameter("account", num);
        params.addBodyParameter("bank.id", bankId);
        params.addBodyParameter("createdBank", branchBankId);
        params.addBodyParameter("isDefault", isDefault);
        params.addBodyParameter("id", id);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVEBANK_URL);
    }


    //设置默认的银行卡
    public static void setDefaultBank(String isDefault, String bankId, HttpCallBack httpCallBack) {
        // Same isDefault plus id pattern as requestDefaultCar, aimed at bank cards.
        RequestParams params = new RequestParams();
        params.addBodyParameter("isDefault", isDefault);
        params.addBodyParameter("id", bankId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DEFAULTBANK_URL);
    }

    //删除银行卡
    public static void deleteBank(String orderId, HttpCallBack httpCallBack) {
        // The parameter is named orderId but holds the bank card id, sent as id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", orderId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DELETEBANK_URL);
    }

    /**
     * Empty body, posted to the version endpoint.
     */
    public static void requestLastVersion(HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GET_VERSION_URL);
    }

    //安邦支付的接口
    public static void goTooABPay(String orderProductId, HttpCallBack httpCallBack) {
        // orderProductId is sent as orderId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderProductId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GOABPAY);
    }


    //取消订单
    public static void requestCancelOrder(String orderId, HttpCallBack httpCallBack) {
        // Sends orderId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CANCELORDER_URL);
    }

    //我的合伙人
    public static void getMyParenter(String mobile, String page, String size, String sort, HttpCallBack httpCallBack) {
        // Sends the paging and sort fields as strings chosen by the caller.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("sort", sort);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MYPARTNER_URL);
    }

    //获取二维码
    public static void getErweimaPic(String code, HttpCallBack httpCallBack) {
        // Sends code under inviteCode.
        RequestParams params = new RequestParams();
        params.addBodyParameter("inviteCode", code);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ERWEIMA_URL);
    }

    /**
     * Sends page and size as caller-formatted strings.
     */
    public static void getMyPurse(String page, String size, HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MY_PURSE);
    }

    //获取广告.
    public static void getAd(HttpCallBack httpCallBack) {
        // Empty body, posted with no cache name.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.AD_URL);
    }

    //获取广告
    public static void getAd2(HttpCallBack httpCallBack) {
        // Same empty body shape as getAd on a different path, using the cache name
        // home_data_banner_key.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.AD_URL1, "home_data_banner_key");
    }


    //获取车险知识
    public static void getKnowledge(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.KNOWLEDGE_URL);
    }

    //用车到账请求
    public static void getMoney(String mobileId, String code, String number, String id, String resourece, HttpCallBack httpCallBack) {
        // Sends verifyCode, withDrawMoney, id and resource. Unlike most methods, resource comes
        // from the caller instead of being fixed at 2.
        RequestParams params = new RequestParams();
        params.addBodyParameter("verifyCode", code);
        params.addBodyParameter("withDrawMoney", number);
        params.addBodyParameter("id", id);
        params.addBodyParameter("resource", resourece);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GETMONEY_URL);
    }


    //拼接支付宝订单信息并签名
    public static String getPayInfo(HashMap<String, Object> map) {
        // The map must hold an aliInfo entry that is a Map; otherwise the cast throws
        // ClassCastException, or m.get below throws NullPointerException. Missing inner keys do
        // not fail. String concatenation turns a null value into the text null, as in
        // subject="null".
        Map<String, Object> m = (Map<String, Object>) map.get("aliInfo");
        // 合作商户ID
        String orderInfo = "partner=" + "\"" + m.get("aliPID") + "\"";

        // 卖家的支付宝账号
        orderInfo += "&seller_id=" + "\"" + m.get("aliAccountNo") + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + m.get("orderNo") + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + m.get("orderProductName") + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + m.get("description") + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + m.get("actualMoney") + "\"";

        // Each field is added as key="value" joined by &, and the signature covers exactly this
        // text. Changing the order, quoting or any value changes what is signed.
        orderInfo += "&notify_url=" + "\"" + m.get("alipaynotifyUrl") + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // The five fields from service to return_url are fixed text, not read from the map.
        orderInfo += "&return_url=\"m.alipay.com\"";

        // private_key must be present, because toString on null throws NullPointerException before
        // signing.
        Object private_key = m.get("private_key");
        // SignUtils.sign receives the full unsigned order string. Only the signature is encoded
        // below; the order fields themselves stay unencoded.
        String sign = SignUtils.sign(orderInfo, private_key.toString());
        // URL-encoding with UTF-8 turns characters such as +, / and = into %2B, %2F and %3D. UTF-8
        // is always supported on the platform, so the catch branch, which would leave sign
        // unencoded, is not reached in practice.
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&sign_type=\"RSA\"";

        // The result is the unsigned string followed by &sign="<encoded
        // signature>"&sign_type="RSA". For example, with aliPID P1 it starts
        // partner="P1"&seller_id=... and ends with the RSA marker.
        return payInfo;
    }

    //获得快修保的厂区列表信息
    public static void getFactoryList(String provinceCode, String cityCode, String countryCode, String factoryName, String facTryType, HttpCallBack httpCallBack) {
        // facTryType is sent as companyId; the other four keep their names.
        RequestParams params = new RequestParams();
        params.addBodyParameter("provinceCode", provinceCode);
        params.addBodyParameter("cityCode", cityCode);
        params.addBodyParameter("countryCode", countryCode);
        params.addBodyParameter("factoryName", factoryName);
        params.addBodyParameter("companyId", facTryType);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.FACTORYLIST_URL);
    }

    //获得快修保的地区列表信息
    public static void getAreaList(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.AREALIST_URL);
    }

    //免费维修领取
    public static void shareFreeRequest(HttpCallBack httpCallBack) {
        // trim() removes only leading and trailing whitespace from the path.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.FREESHARE_URL.trim());
    }

    //我的保卡
    public static void getPurseInfo(HttpCallBack httpCallBack) {
        // Empty body; the path passes through trim().
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.PURSEINFO_URL.trim());
    }

    //我的保养卡
    public static void myMaintenanceCard(HttpCallBack httpCallBack) {
        // Empty body; the path passes through trim().
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MYMAINTENANCE_URL.trim());
    }

    //我的领取的红包

    public static void getMyReceiveRedPackage(String page, String size, String type, HttpCallBack httpCallBack) {
        // Logs the three paging values before the body is built.
        L.v("tag", "page--->" + page + "size--->" + size + "type--->" + type);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("type", type);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MYRECEIVEREDPACKAGE_URL);
    }

    //我的红包分享
    public static void shareMyRed(String orderId, String productId, String shareTo, HttpCallBack httpCallBack) {
        // shareTo is sent as sharePeople.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("sharePeople", shareTo);

        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SHARE_RED_URL.trim());
    }

    //---------------------------加油站部分接口-----------------------------------------------------
    //附近加油站列表
    public static void getRefuelStationByLbs(Map<String, String> data, HttpCallBack httpCallBack) {
        // Copies every map entry into the body under its own key, so the map fully decides the
        // request fields. An empty map posts an empty body.
        RequestParams params = new RequestParams();
        for (String s : data.keySet()) {
            params.addBodyParameter(s, data.get(s));
        }
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.REFUELSTATIONBYLBS_URL);
    }

    //加油站品牌、排序及油号分类
    public static void getGasStationCategoryList(HttpCallBack httpCallBack) {
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GASSTATIONCATEGORYLIST_URL);
    }

    //加油站详情
    public static void getGasStation(String stationId, HttpCallBack httpCallBack) {
        // Sends stationId alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("stationId", stationId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GASSTATION_URL);
    }

    //加油站评论列表
    public static void getCommentList(String stationId, int start, int size, HttpCallBack httpCallBack) {
        // start and size are ints turned into text by appending "". For example, 0 and 20 go as
        // "0" and "20".
        RequestParams params = new RequestParams();
        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("start", start + "");
        params.addBodyParameter("size", size + "");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.COMMENTLIST_URL);
    }

    //发表评论
    public static void addComment(String stationId, String content, String serviceStar, String environmentStar, String qualityStar, HttpCallBack httpCallBack) {
        // The three star ratings are strings, so the caller formats them.
        RequestParams params = new RequestParams();
        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("serviceStar", serviceStar);
        params.addBodyParameter("environmentStar", environmentStar);
        params.addBodyParameter("qualityStar", qualityStar);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ADDCOMMENT_URL);
    }

    //加油站油品及油枪
    public static void getGasProductGun(String stationId, HttpCallBack httpCallBack) {
        // Sends stationId alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("stationId", stationId);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GASPRODUCTGUN_URL);
    }

    //生成加油订单
    public static void saveRefuelStationOrder(String gasProductId, String stationId, String gunId, String couponId, String accruedMoney,
                                              int invoiceId, int invoiceState, HttpCallBack httpCallBack) {
        // The five string ids and amount go as given. accruedMoney is text, so its formatting is
        // the caller's.
        RequestParams params = new RequestParams();
        params.addBodyParameter("gasProductId", gasProductId);
        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("gunId", gunId);
        params.addBodyParameter("couponId", couponId);
        params.addBodyParameter("accruedMoney", accruedMoney);
        // The two int fields are converted with + "". For example, invoiceId 0 is sent as "0".
        params.addBodyParameter("invoiceId", invoiceId + "");
        params.addBodyParameter("invoiceState", invoiceState + "");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.SAVEREFUELSTATIONORDER_URL);
    }

    //加油记录
    public static void getRefuelStationOrderList(int start, int size, HttpCallBack httpCallBack) {
        // Both ints are converted to text, as in getCommentList.
        RequestParams params = new RequestParams();
        params.addBodyParameter("start", start + "");
        params.addBodyParameter("size", size + "");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.REFUELSTATIONORDERLIST_URL);
    }

    //发票抬头列表
    public static void getInvoicesByMember2(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.INVOICESBYMEMBER2_URL);
    }

    //添加发票抬头
    public static void addInvoice(String title, HttpCallBack httpCallBack) {
        // Sends the title alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("title", title);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.ADDINVOICE_URL);
    }

    //修改发票抬头
    public static void updateInvoice(int invoiceId, String title, HttpCallBack httpCallBack) {
        // invoiceId is an int sent as text alongside the new title.
        RequestParams params = new RequestParams();
        params.addBodyParameter("invoiceId", invoiceId + "");
        params.addBodyParameter("title", title);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.UPDATEINVOICE_URL);
    }

    //删除发票抬头
    public static void deleteInvoice(int invoiceId, HttpCallBack httpCallBack) {
        // invoiceId is an int sent as text.
        RequestParams params = new RequestParams();
        params.addBodyParameter("invoiceId", invoiceId + "");
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.DELETEINVOICE_URL);
    }

    //首页推荐加油站及今日油价
    public static void getHomeGasStation(String longitude, String latitude, String cityName, HttpCallBack httpCallBack) {
        // Coordinates and cityName are strings forwarded unparsed.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("cityName", cityName);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.HOMEGASSTATION_URL);
    }

    //城市列表
    public static void getCityList(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.CITYLIST_URL);
    }

    //消息中心
    public static void getMessageList(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MESSAGELIST_URL);
    }

    //分类消息列表
    public static void getMessageListByType(String messageCategory, HttpCallBack httpCallBack) {
        // Sends messageCategory alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("messageCategory", messageCategory);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.MESSAGELISTBYTYPE_URL);
    }

    //新车险首页数据
    public static void getbuyCarIns(HttpCallBack httpCallBack) {
        // Empty body.
        RequestParams params = new RequestParams();
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.BUYCARINS_URL);
    }

    //根据定位省份获取投保地区
    public static void getGPSPositioning(String province, HttpCallBack httpCallBack) {
        // Sends the province name alone.
        RequestParams params = new RequestParams();
        params.addBodyParameter("province", province);
        //请求服务器
        HttpManager.requestPost(TIMEOUT_LONG, params, httpCallBack, RequestCenter.GPSPOSITIONING_URL);
    }

}
