/*
 * Lets the user view and edit a member profile: name, email, city and head image. onCreate asks
 * RequestCenter for member data, and each server reply comes back through doSucess, which
 * dispatches on the request URL to fill the views, load area lists or confirm a save. The city
 * picker builds province and city wheels from JSON cached under "cityArr" and stores the chosen
 * city id as user_city's tag. A photo from the gallery or camera goes through a crop activity to
 * upfile, whose upload callback keeps the server's relativePath. saveUserInfo then sends the
 * member id, email, city tag, name and that path together.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.comm.android.Comm;
import com.fenvovio.wybbzhituanbao.utils.comm.android.MediaStoreHelper;
import com.fenvovio.wybbzhituanbao.utils.comm.java.FileUtil;
import com.fenvovio.wybbzhituanbao.utils.comm.java.JsonUtil;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.utils.http.FileUpload;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog.OnSheetItemClickListener;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog.SheetItemColor;
import com.fenvovio.wybbzhituanbao.view.L;
import com.fenvovio.wybbzhituanbao.view.SelectPicPopupWindow;
import com.fenvovio.wybbzhituanbao.view.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own profile views; onClick dispatches on the view id.
 */
public class UserActivity extends BaseActivity implements OnClickListener {

    /**
     * Dismissed in onActivityResult once a cropped image arrives.
     */
    private SelectPicPopupWindow popupWindow;
    @ViewInject(R.id.name_edit) private ImageView name_edit;
    @ViewInject(R.id.email_edit) private ImageView email_edit;
    @ViewInject(R.id.user_code) private TextView inviteCode;
    @ViewInject(R.id.member_name) private TextView member_name;
    @ViewInject(R.id.member_phone) private TextView member_phone;
    @ViewInject(R.id.user_save) private Button user_save;
    @ViewInject(R.id.edt_name) private EditText edt_name;
    @ViewInject(R.id.edt_email) private EditText edt_email;
    @ViewInject(R.id.user_city) private TextView user_city;
    @ViewInject(R.id.user_name) private TextView user_name;
    /**
     * Filled from the "rootAreaList" reply by initList; getId can look up an id by name in either
     * list.
     */
    private List<AddressOrPosion> addressOrPosions;//一级地址
    /**
     * Filled by getChildDataAddress from the child-area reply for areaParentId.
     */
    private List<AddressOrPosion> childAddressOrPosions;//二级地址
    /**
     * Member id set by saveData; it stays 0 until the member reply arrives and is sent as a string
     * by saveUserInfo.
     */
    private int id;
    private String resulStr;
    private String[] areas;
    /**
     * Parent area id for the child-area request; it stays 1 when the member has no area.
     */
    private int areaParentId = 1;
    /**
     * Set by the wheel listeners to the first area id of the current city.
     */
    private String areaChildId = "1";
    private JSONObject mJsonObj;
    /**
     * Province names and ids share indices; initDatas fills both from the cached JSON.
     */
    private String[] mProvinceDatas;
    private String[] mProvinceID;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    /**
     * Rebuilt on each showBottomDialog call and dismissed by its OK button.
     */
    private AlertDialog BottomDialog;
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentProviceID;
    private String mCurrentCityID;
    private final int ADDRESS1 = 14;
    private final int ADDRESS2 = 15;

    public static final String[] ITEMSELECT = { "相册", "相机" };

    /**
     * 请求相机
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * 请求相册
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 请求截图
     */
    private static final int PHOTO_REQUEST_CUT = 3;


    /**
     * 头像名称
     */
    private static final String PHOTO_FILE_NAME = "wybb_head.jpg";
    /**
     * Local copy of the last avatar written by upfile; the upload failure callback deletes it.
     */
    private File file;
    private Bitmap bitmap;
    private String phoneSdcardSavepath = "";
    /**
     * Server path from the last successful avatar upload; it is empty until then and is sent as-is
     * by saveUserInfo.
     */
    private String relativePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout before ViewUtils.inject lets the @ViewInject fields find their views,
        // and initListener then relies on those fields being set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_userinfo);
    }

    @Override
    public void initData() {
        // The reply arrives in doSucess under "app/member.json", which fills the views and
        // triggers the area requests.
        RequestCenter.getMemberInfo(this);
        String s = (String)SPUtils.get(this,"userAvatar","");

    }

    /**
     * Three request codes form one chain: a gallery Uri or a camera bitmap is sent to a crop
     * activity, and the crop result is uploaded. A null intent for gallery or camera ends the
     * chain with no change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (data != null) {
                Bitmap photo = (Bitmap) data.getParcelableExtra("data");
                getCropImageIntent(photo);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // With a null intent the NullPointerException is caught and printed, so nothing is
            // uploaded.
            try {
                bitmap = data.getParcelableExtra("data");
                upfile(bitmap);
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Linear scan that keeps the id of the last entry whose name equals s, so duplicates resolve
     * to the later one, and no match or an empty list yields 0. For [{1,"A"},{2,"B"}] and "B" it
     * returns 2.
     */
    public int getId(List<AddressOrPosion> PosionsListData, String s) {
        int id = 0;
        for (int i = 0; i < PosionsListData.size(); i++) {
            if (PosionsListData.get(i).getName().equals(s))
                id = PosionsListData.get(i).getId();

        }
        return id;
    }

    public void saveUserInfo() {
        // An empty name stops here with a toast; the email is checked only once a name is present,
        // and the request goes out only when both pass.
        if (edt_name.getText().toString().equals("")) {
            T.show(this, "请输入姓名", 0);
        } else {
            // The name is cached locally before the email check, so it stays stored even when the
            // save is not sent.
            SPUtils.put(this,"userRealName",edt_name.getText().toString());
            String email = edt_email.getText().toString();
            if (!StrUtil.checkEmail(email)) {
                T.show(this, "请输入正确的邮箱", 0);
            } else {
                // The city is whatever id user_city's tag holds, set by saveData or the picker's
                // OK button, and relativePath is empty unless an avatar upload has succeeded.
                RequestCenter.saveUserInfo("" + id,
                        edt_email.getText().toString(), (String) user_city.getTag(),
                        edt_name.getText().toString(),relativePath, this);
            }
        }
    }

    @Override
    public void initListener() {
        setBackListener();
        name_edit.setOnClickListener(this);
        email_edit.setOnClickListener(this);
        inviteCode.setOnClickListener(this);
        user_city.setOnClickListener(this);
        // Stores the name, even an empty one, before saveUserInfo validates it.
        user_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(UserActivity.this,"userRealName",edt_name.getText().toString());
                saveUserInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The edit icons only make their fields editable; nothing is sent until user_save is
            // pressed.
            case R.id.name_edit:
                openEdit(edt_name);
                break;
            case R.id.email_edit:
                openEdit(edt_email);
                break;
            case R.id.user_city:
                showBottomDialog();
                break;
            case R.id.user_code:
                startActivity(new Intent(this, ShareActivity.class));
                break;

            // These ids belong to the photo choice views; each starts the capture or pick step of
            // the avatar chain.
            case R.id.btn_take_photo:
                camera();
                break;
            case R.id.btn_pick_photo:
                pictures();
                break;

            default:
                break;
        }
    }

    /**
     * Cities are keyed by province name and their ids by province id; area names and ids are both
     * keyed by city name, so two cities with the same name share one entry and the later one
     * overwrites it.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private Map<String, String[]> mCitisDatasMapID = new HashMap<String, String[]>();
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    private Map<String, String[]> mAreaDatasMapID = new HashMap<String, String[]>();

    /**
     * Parses the "cityArr" string from SPUtils, shaped as citylist, then provinces, then child
     * cities, then child areas, each node with "name" and "id". The maps are filled with put on
     * every call, so reopening the picker rewrites the same keys. A JSONException stops the parse
     * and keeps whatever was filled before it.
     */
    private void initDatas() {

        try {
            mJsonObj = new JSONObject(SPUtils.get(this,"cityArr","").toString());
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            mProvinceDatas = new String[jsonArray.length()];
            mProvinceID = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                String province = jsonP.getString("name");
                String provinceId = jsonP.getString("id");
                mProvinceDatas[i] = province;
                mProvinceID[i] = provinceId;
                JSONArray jsonCs = null;
                // A province without a "child" array keeps its name and id but gets no city entry,
                // and updateCities then falls back to a single blank city.
                try {
                    jsonCs = jsonP.getJSONArray("child");
                } catch (Exception e1) {
                    continue;
                }
                String[] mCitiesDatas = new String[jsonCs.length()];
                String[] mCitiesId = new String[jsonCs.length()];
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String city = jsonCity.getString("name");
                    String cityId = jsonCity.getString("id");
                    mCitiesDatas[j] = city;
                    mCitiesId[j] = cityId;
                    JSONArray jsonAreas = null;
                    // A city without areas still keeps its name and id in the city arrays; only
                    // its area entry is skipped.
                    try {
                        jsonAreas = jsonCity.getJSONArray("child");
                    } catch (Exception e) {
                        continue;
                    }
                    String[] mAreasDatas = new String[jsonAreas.length()];
                    String[] mAreasID = new String[jsonAreas.length()];
                    for (int k = 0; k < jsonAreas.length(); k++) {
                        String area = jsonAreas.getJSONObject(k)
                                .getString("name");
                        String areaID = jsonAreas.getJSONObject(k)
                                .getString("id");
                        mAreasDatas[k] = area;
                        mAreasID[k] = areaID;
                    }
                    mAreaDatasMap.put(city, mAreasDatas);
                    mAreaDatasMapID.put(city, mAreasID);
                }
                mCitisDatasMap.put(province, mCitiesDatas);
                mCitisDatasMapID.put(provinceId, mCitiesId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the maps and arrays are needed after parsing, so the parsed object is dropped.
        mJsonObj = null;
    }

    private String mCurrentAreaName = "东城区";
    private String mCurrentAreaID = "37";

    /**
     * Reads the city wheel's position and resolves it through the current province's name array
     * and, in parallel, its id array. For a province with cities {"X","Y"} and the city wheel at
     * 1, the city becomes "Y" with the id at index 1 of that province id's array. When the
     * province has no cities, the city name becomes blank and the area wheel gets one blank entry.
     * Nothing happens while the city map is empty.
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        if (mCitisDatasMap.size() > 0) {
            String[] mCitisDatasaArr = mCitisDatasMap.get(mCurrentProviceName);
            if (mCitisDatasaArr != null && mCitisDatasaArr.length > 0) {
                mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
                mCurrentCityID = mCitisDatasMapID.get(mCurrentProviceID)[pCurrent];
                areas = mAreaDatasMap.get(mCurrentCityName);
                if (areas == null) {
                    areas = new String[] { "" };
                }
            } else {
                mCurrentCityName = "";
                areas = new String[] { "" };
            }
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this,
                    areas));
            mViewDistrict.setCurrentItem(0);
        }
    }

    /**
     * Reads the province wheel position, swaps in that province's cities, resets the city wheel to
     * 0 and then refreshes the areas, so a province change always lands on its first city.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        mCurrentProviceID = mProvinceID[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }

        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Each call reparses the city data and builds a new bottom-anchored dialog with fresh wheels.
     */
    public void showBottomDialog() {
        initDatas();
        BottomDialog = new AlertDialog.Builder(this).create();
        Window window = BottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dissoluveStyle);

        // The dialog is shown before its window layout and content view are set, so the
        // AlertDialog's own content is built first and then replaced by bottomdialog.
        BottomDialog.show();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        BottomDialog.getWindow().setContentView(R.layout.bottomdialog);
        mViewProvince = (WheelView) BottomDialog.getWindow().findViewById(
                R.id.id_province);
        mViewCity = (WheelView) BottomDialog.getWindow().findViewById(
                R.id.id_city);
        mViewDistrict = (WheelView) BottomDialog.getWindow().findViewById(
                R.id.id_district);
        // The district wheel is hidden but still filled, so the picker offers only province and
        // city while the listeners still track the first area.
        mViewDistrict.setVisibility(View.GONE);

        BottomDialog.getWindow().findViewById(R.id.bottom_ok)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Within the picker only this button writes the choice to user_city;
                        // scrolling alone leaves its text and tag unchanged.
                        user_city
                                .setText(mCurrentProviceName + " " + mCurrentCityName);
                        user_city.setTag(mCurrentCityID);
                        BottomDialog.dismiss();
                    }
                });
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mProvinceDatas));
        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewDistrict.setVisibleItems(5);
        // Fills the city wheel for the first province before any listener is attached, so this
        // setup fires none of them.
        updateCities();
        updateAreas();
        mViewProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Updates run only when some city has areas; with no area data at all, the city
                // name is cleared and the city wheel is not refreshed for the new province.
                if (mAreaDatasMap.size() > 0) {
                    updateCities();
                    String[] mCurrentAreaArr = mAreaDatasMap.get(mCurrentCityName);
                    if (mCurrentAreaArr != null) {
                        if (mCurrentAreaArr.length > 0) {
                            mCurrentAreaName = mAreaDatasMap
                                    .get(mCurrentCityName)[0];
                            areaChildId = mAreaDatasMapID
                                    .get(mCurrentCityName)[0];
                        } else {
                            mCurrentAreaName = "";
                        }
                    }
                } else {
                    mCurrentCityName = "";
                }
            }
        });

        mViewCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same rule for the city wheel: refresh the hidden areas and take the first area's
                // name and id, or clear the area name when the city has none.
                if (mAreaDatasMap.size() > 0) {
                    updateAreas();
                    String[] mCurrentAreaArr = mAreaDatasMap.get(mCurrentCityName);
                    if (mCurrentAreaArr != null && mCurrentAreaArr.length > 0) {
                        mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[0];
                        areaChildId = mAreaDatasMapID.get(mCurrentCityName)[0];
                    } else {
                        mCurrentAreaName = "";
                    }
                } else {
                    mCurrentCityName = "";
                }
            }
        });
        mViewDistrict.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Whichever district is scrolled to, the area name and id are taken from the first
                // area of the current city.
                if (mAreaDatasMap.size() > 0) {
                    String[] mCurrentAreaArr = mAreaDatasMap
                            .get(mCurrentCityName);
                    if (mCurrentAreaArr.length > 0) {
                        mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[0];
                        areaChildId = mAreaDatasMapID.get(mCurrentCityName)[0];
                    } else {
                        mCurrentAreaName = "";
                    }
                } else {
                    mCurrentCityName = "";
                }
            }
        });
    }

    /**
     * Makes a read-only field editable, focuses it, opens the keyboard and puts the cursor after
     * the existing text; a successful save reply makes the fields non-focusable again.
     */
    private void openEdit(EditText edt_name) {
        edt_name.setFocusable(true);
        edt_name.setFocusableInTouchMode(true);
        edt_name.requestFocus();
        Comm.openKeybord(edt_name, this);
        Editable ea = edt_name.getText();
        edt_name.setSelection(ea.length());
    }

    /**
     * Rebuilds the first-level list from scratch, copying each map's integer "id" and string
     * "name".
     */
    public void initList(ArrayList<HashMap<String, Object>> areaList) {
        AddressOrPosion addressOrPosion;
        addressOrPosions = new ArrayList<AddressOrPosion>();
        for (HashMap<String, Object> map : areaList) {
            addressOrPosion = new AddressOrPosion();
            addressOrPosion.setId((Integer) map.get("id"));
            addressOrPosion.setName((String) map.get("name"));
            addressOrPosions.add(addressOrPosion);
        }
    }

    private void saveData(HashMap<String, Object> memberResult) {
        // The area object nests its parent, so the parent id feeds the child-area request and the
        // area's own id becomes mCurrentCityID and user_city's tag. Saving without pressing the
        // picker's OK therefore keeps the stored city.
        id = (Integer) memberResult.get("id");
        member_name.setText((String) memberResult.get("username"));
        // A null realname shows as empty text rather than the word null.
        edt_name.setText(memberResult.get("realname") == null ? "" : memberResult.get("realname") + "");
        member_phone.setText((String) memberResult.get("mobile"));
        edt_email.setText(memberResult.get("email") + "");
        // Skipped when area is null or an empty string, leaving areaParentId at 1 and the tag
        // unset. For area {id 12, name "B", parent {id 5, name "A"}} this gives areaParentId 5,
        // tag "12" and text "A B".
        if (memberResult.get("area") != null && !"".equals(memberResult.get("area"))) {
            areaParentId = (int) ((HashMap<String, Object>)((HashMap<String, Object>) memberResult.get("area")).get("parent")).get("id");
            mCurrentCityID = ((HashMap<String, Object>) memberResult
                    .get("area")).get("id") + "";
            user_city.setTag(mCurrentCityID);
            user_city.setText(((HashMap<String, Object>)((HashMap<String, Object>) memberResult.get("area")).get("parent")).get("name")+" "+((HashMap<String, Object>) memberResult.get("area")).get("name"));
        }

    }

    /**
     * Replies are dispatched on their URL only when "code" is 1; otherwise the server's "message"
     * is shown. The superclass result is always returned.
     */
    @Override
    public boolean doSucess(Object data, String message, String url) {
        HashMap<String, Object> result = (HashMap<String, Object>) data;
        int code = (int) result.get("code");
        if (code == 1) {
            // saveData runs first so areaParentId is set before the child-area request below uses
            // it.
            if ("app/member.json".equals(url)) {
                HashMap<String, Object> dataResult = (HashMap<String, Object>) result
                        .get("data");
                if (dataResult.get("member") != null) {
                    HashMap<String, Object> memberResult = (HashMap<String, Object>) dataResult
                            .get("member");
                    saveData(memberResult);
                }

                RequestCenter.requestFirstArea(this);
                RequestCenter.getJiujiuAreaChildList(String.valueOf(areaParentId),
                        this);

            } else if ("app/member/info.json".equals(url)) {
                // The "rootAreaList" inside this reply's data becomes the first-level list.
                ArrayList<HashMap<String, Object>> areaList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) result
                        .get("data")).get("rootAreaList");
                initList(areaList);
            } else if ("api/area/childList.json".equals(url)) {
                ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) result
                        .get("data");
                // An empty child list leaves user_city's clickable state unchanged.
                if (childList.size() != 0) {
                    user_city.setClickable(true);
                    getChildDataAddress(childList);
                }
            } else if ("app/member/save.json".equals(url)) {
                // A successful save returns both fields to read-only until an edit icon reopens
                // them.
                edt_name.setFocusable(false);
                edt_name.setFocusableInTouchMode(false);
                edt_email.setFocusable(false);
                edt_email.setFocusableInTouchMode(false);
                T.show(this, "保存成功", 0);

            }
        } else {
            T.show(this, result.get("message").toString(), 0);
        }

        return super.doSucess(data, message, url);
    }

    /**
     * Rebuilds the second-level list from the child-area reply, the same way initList builds the
     * first level.
     */
    public void getChildDataAddress(ArrayList<HashMap<String, Object>> dataList) {
        AddressOrPosion addressOrPosion;
        childAddressOrPosions = new ArrayList<AddressOrPosion>();
        for (HashMap<String, Object> map : dataList) {
            addressOrPosion = new AddressOrPosion();
            addressOrPosion.setId((Integer) map.get("id"));
            addressOrPosion.setName((String) map.get("name"));
            childAddressOrPosions.add(addressOrPosion);
        }

    }

    /**
     * 裁剪图片
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        // PHOTO_REQUEST_CUT makes onActivityResult route the cropped image to upfile. return-data
        // true makes the cropper put a 120x120 square bitmap in the "data" extra instead of a Uri.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public void getCropImageIntent(Bitmap data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        intent.putExtra("data", data);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("return-data", true); //true:不返回uri，false：返回uri
        // Same contract as crop(): the 128x128 result comes back as the "data" bitmap. Here the
        // source is the camera thumbnail passed as an extra, with no Uri.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Callback for FileUpload.upLoadOneFile; onStart and onLoading do nothing, so no progress is
     * shown.
     */
    RequestCallBack<String> uploadFileCallBack = new RequestCallBack<String>() {
        @Override
        public void onStart() {

        }
        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;
            L.v("FileUpload",result);
            HashMap<String,Object> data = JsonUtil.parseJson(result);
            // Only a parsed reply with code 1 is used: relativePath is kept for the next save and
            // realPath is cached as "userAvatar". Any other reply is ignored without a message.
            if (data!=null&&(Integer)data.get("code") == 1){
                HashMap<String,Object> resData = (HashMap<String,Object>) data.get("data");
                relativePath = (String)resData.get("relativePath");
                String avatar = (String)resData.get("realPath");
                SPUtils.put(UserActivity.this,"userAvatar",avatar);
            }
        }
        @Override
        public void onFailure(HttpException error, String msg) {
            // Removes the local copy written by upfile and tells the user the upload failed.
            file.delete();
            Toast.makeText(UserActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes the bitmap to one fixed path under FileUtil.getRootDir(), so each upload overwrites
     * the previous file. It then adds the file to the media store and uploads it asynchronously,
     * with the result arriving in uploadFileCallBack.
     */
    public void upfile(Bitmap biatmap) {
        String upUrl = "app/file/uploadheadimg.json";
        phoneSdcardSavepath = FileUtil.getRootDir() + PHOTO_FILE_NAME;
        file = new File(phoneSdcardSavepath);
        try {
            saveBitmap(phoneSdcardSavepath, biatmap);
            MediaStoreHelper.insertImage(UserActivity.this.getContentResolver(), PHOTO_FILE_NAME,
                    PHOTO_FILE_NAME, new Date().getTime(), "image/jpeg", phoneSdcardSavepath);

            FileUpload.upLoadOneFile(file, uploadFileCallBack, upUrl);
        } catch (IOException e) {
            // A write failure shows the failure toast, and no upload is started.
            e.printStackTrace();
            Toast.makeText(UserActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes bitmap to filePath at quality 100, creating parent folders and the file if missing; a
     * null path or bitmap returns without writing.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap)
            throws IOException {
        if (filePath == null || bitmap == null)
            return;
        File file = new File(filePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        OutputStream stream = new FileOutputStream(file);
        try {
            String name = file.getName(); // 得到文件名
            // The format comes from the text after the last dot: "x.png" gives PNG, while "x.jpg",
            // "x.PNG" or a name without a dot (lastIndexOf gives -1, so the whole name is used)
            // gives JPEG.
            String end = name.substring(name.lastIndexOf('.') + 1); // 后缀名
            if ("png".equals(end))
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } finally {
            // Closing in finally releases the stream even when compress throws.
            stream.close();
        }
    }


    /**
     * 选择相机
     */
    public void camera() {
        // No output Uri is passed, so the camera returns a small bitmap in the "data" extra, which
        // onActivityResult sends to getCropImageIntent.
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // 指定开启系统相机
        intent.putExtra("camerasensortype", 2); // 调用前置摄像头
        // 不写默认打开后置摄像头
        intent.putExtra("autofocus", true); // 自动对焦
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }


    /**
     * 选择从相册
     */
    public void pictures() {
        // The chosen image comes back as the result's Uri and goes to crop.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Non-cancelable choice sheet: choice 1 calls pictures and choice 2 calls camera; any other
     * value does nothing.
     */
    void upimg() {
        new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(ITEMSELECT, SheetItemColor.Blue, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                pictures();
                                break;
                            case 2:
                                camera();
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
    }
}
