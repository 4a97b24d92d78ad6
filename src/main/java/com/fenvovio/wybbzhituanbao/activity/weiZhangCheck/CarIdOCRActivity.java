/*
 * Lets the user shoot or pick a licence photo, sends it Base64-encoded for recognition, puts the
 * reply into six EditTexts and saves what the user has checked as a car. onCreate injects the
 * views before initData and initListener, because both use the fields. The photo sheet starts the
 * camera or gallery for a result. onActivityResult encodes the bitmap and calls distinguishLicense
 * with this activity as the callback. doSucess tells the two replies apart by URL: a recognition
 * reply fills the fields, and a save reply opens the violation query. fill and saveCar walk the
 * fields in the same order, and carId is kept from the optional prefill until the save.
 */
package com.fenvovio.wybbzhituanbao.activity.weiZhangCheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 行驶证识别：拍摄或选取行驶证照片，经 app/member/car/distinguishLicense.json 识别后填入车辆信息，
 * 用户核对后保存为默认车辆，再回到违章查询。codeNum=108（车辆信息不全）时先填入服务器给出的车辆。
 */
public class CarIdOCRActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ocr_img)
	private ImageView ocr_img;
	@ViewInject(R.id.ocr_car_area)
	private EditText ocr_car_area;
	@ViewInject(R.id.ocr_car_num)
	private EditText ocr_car_num;
	@ViewInject(R.id.ocr_carVin)
	private EditText ocr_carVin;
	@ViewInject(R.id.ocr_engineNo)
	private EditText ocr_engineNo;
	@ViewInject(R.id.ocr_moldName)
	private EditText ocr_moldName;
	@ViewInject(R.id.ocr_recordDate)
	private EditText ocr_recordDate;
	@ViewInject(R.id.ocr_save)
	private Button ocr_save;

	/**
	 * The two request codes let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/**
	 * Holds the prefilled car's id, or an empty string when there was no prefill; it is passed to
	 * saveCarInfo as is.
	 */
	private String carId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_id_ocr);
		// Injection fills the @ViewInject fields, so it must come before the init methods that use
		// them.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, "行驶证识别");
	}

	@Override
	public void initData() {
		HashMap<String, Object> car = ProductDataCenter.getInstance().getNotMemberCar();
		// The prefill needs both conditions: a codeNum of "108" and a car from ProductDataCenter.
		// With any other codeNum the fields start empty and carId stays "".
		if ("108".equals(getIntent().getStringExtra("codeNum")) && car != null) {
			carId = car.get("id") == null ? "" : car.get("id") + "";
			fill(car);
		}
	}

	@Override
	public void initListener() {
		setBackListener();
		ocr_img.setOnClickListener(this);
		ocr_save.setOnClickListener(this);
	}

	private void fill(HashMap<String, Object> car) {
		// fields and keys are parallel: index 2 pairs ocr_carVin with "carVin". A key whose value
		// is null leaves that field's existing text untouched.
		EditText[] fields = { ocr_car_area, ocr_car_num, ocr_carVin, ocr_engineNo, ocr_moldName, ocr_recordDate };
		String[] keys = { "carNoArea", "carNo", "carVin", "engineNo", "moldName", "recordDate" };
		for (int i = 0; i < keys.length; i++) {
			if (car.get(keys[i]) != null) {
				fields[i].setText(car.get(keys[i]) + "");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ocr_img) {
			new ActionSheetDialog(this).builder().setTitle("请选择行驶证照片").setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem(new String[] { "相册", "相机" }, ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// A which of 1 picks the gallery, and any other value opens
									// the camera.
									if (which == 1) {
										startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
												PHOTO_REQUEST_GALLERY);
									} else {
										startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
												PHOTO_REQUEST_CAMERA);
									}
								}
							}).show();
		} else {
			saveCar();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result intent ends the method without touching the image or
		// the fields.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// A gallery result is read in full through the content resolver. A camera intent
			// without an output URI returns its picture as the "data" extra.
			Bitmap bitmap = requestCode == PHOTO_REQUEST_GALLERY
					? MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())
					: (Bitmap) data.getParcelableExtra("data");
			ocr_img.setImageBitmap(bitmap);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The bitmap is re-encoded as JPEG at quality 80, and NO_WRAP keeps the Base64 text on
			// one line without newline characters.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			RequestCenter.distinguishLicense(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), this);
		} catch (Exception e) {
			// Any failure while reading, compressing or sending ends in this single toast.
			T.show(this, "读取照片失败", Toast.LENGTH_SHORT);
		}
	}

	private void saveCar() {
		EditText[] fields = { ocr_car_area, ocr_car_num, ocr_carVin, ocr_engineNo, ocr_moldName, ocr_recordDate };
		String[] names = { "车牌省份", "车牌号", "车架号", "发动机号", "品牌型号", "车辆初登日期" };
		for (int i = 0; i < fields.length; i++) {
			// The checks run in field order and stop at the first blank, so a blank plate number
			// shows 车牌号不能为空 even if later fields are blank too.
			if (fields[i].getText().toString().trim().length() == 0) {
				T.show(this, names[i] + "不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		// Values are trimmed again for sending. The flag "true" sets the car as default, which the
		// comment in doSucess relies on.
		RequestCenter.saveCarInfo(ocr_car_area.getText().toString().trim(), ocr_car_num.getText().toString().trim(),
				ocr_carVin.getText().toString().trim(), ocr_engineNo.getText().toString().trim(),
				ocr_moldName.getText().toString().trim(), ocr_recordDate.getText().toString().trim(), "true", carId, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		// A reply whose code is not an Integer shows nothing and falls straight through to super.
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				if (RequestCenter.DISTINGUISHLICENSE_URL.equals(url)) {
					fill((HashMap<String, Object>) resultData.get("data"));
				} else if (RequestCenter.SAVECARINFO_URL.equals(url)) {
					// 新车辆已设为默认，违章查询不带 carId 时查询默认车辆
					startActivity(new Intent(this, weiZhangCheckActivity.class).putExtra("beForm", "CarIdOCRActivity"));
					finish();
				}
			} else {
				// Any code other than 1, from either request, shows the server's message as a
				// toast.
				T.show(this, resultData.get("message") + "", Toast.LENGTH_SHORT);
			}
		}
		// super.doSucess always runs last, whatever the branch.
		return super.doSucess(data, message, url);
	}
}
