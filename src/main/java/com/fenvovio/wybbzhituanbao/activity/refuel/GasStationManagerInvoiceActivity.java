/*
 * Screen listing invoice titles with edit and delete actions on each row. initData fetches the
 * list and installs a fresh ManagerAdapter. It runs again after a successful delete and after the
 * edit screen returns RESULT_OK for request 101. Leaving through the top-bar back button or the
 * back key always sets RESULT_OK, so the caller gets that result whether or not anything changed.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.entity.InvoiceInfos;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.List;

/**
 * 管理发票抬头
 * 
 * @ClassName GasStationManagerInvoiceActivity
 */
public class GasStationManagerInvoiceActivity extends BaseActivity {

	@InjectView(R.id.lvInvoice)
	ListView lvInvoice;

	String stationId;

	public static void start(Activity mActivity, int requestCode) {
		Intent intent = new Intent(mActivity,
				GasStationManagerInvoiceActivity.class);
		mActivity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gasstation_managerinvoice);
		ButterKnife.inject(this);
		stationId = getIntent().getStringExtra("key_extra_stationid");
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(0, "管理发票抬头");
	}

	@Override
	public void initData() {
		// The loading dialog is dismissed in both the success and failure callbacks, so either
		// outcome closes it.
		startLoadingDialog();
		RequestCenter.getInvoicesByMember2(new HttpCallBack() {
			@Override
			public boolean doSucess(Object t, String result, String type) {
				InvoiceInfos invoiceInfos = JSON.parseObject(result,
						InvoiceInfos.class);
				// Each load installs a new adapter that replaces the old list wholesale; this is
				// how deletes and edits become visible.
				lvInvoice.setAdapter(new ManagerAdapter(mActivity,
						invoiceInfos.data, R.layout.listview_item_managerinvoice));
				dismissLoadingDialog();
				// checkLogin runs after the list is shown, and when it returns true the screen
				// closes.
				if (checkLogin(t)) {
					finish();
				}
				return false;
			}

			@Override
			public boolean doFailure(HttpException error, String msg,
					String type) {
				dismissLoadingDialog();
				return false;
			}
		});
	}

	@Override
	public void initListener() {
		// The top-bar back button reports RESULT_OK just like the back key, so both exits behave
		// the same.
		setTopBarLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@OnClick(R.id.top_bar_right)
	public void onTopBarRightClick() {
	}

	class ManagerAdapter extends SuperBaseAdapter<InvoiceInfos.InvoiceInfo> {

		public ManagerAdapter(Activity mContext, List<InvoiceInfos.InvoiceInfo> list, int layResId) {
			super(mContext, list, layResId);
		}


		@Override
		protected View getView(int position, View convertView,
							   ViewGroup parent, final InvoiceInfos.InvoiceInfo value) {
			// convertView is dereferenced directly, so it must arrive non-null. The holder cached
			// in its tag saves repeating findViewById on reused rows.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.ivEdit = convertView.findViewById(R.id.ivEdit);
				holder.ivDelete = convertView.findViewById(R.id.ivDelete);
				convertView.setTag(holder);
			}
			holder.tvName.setText(value.title);
			// Listeners are set on every bind because rows are reused. Each listener must capture
			// this position's value, not the value the row first showed.
			holder.ivEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Request 101 brings a RESULT_OK back to onActivityResult, which reloads the
					// list.
					GasStationAddInvoiceActivity.start(mActivity,
							value.invoiceId, value.title, 101);
				}
			});
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new AlertDialog.Builder(mContext)
							.setTitle("温馨提示").setMessage("确认删除?")
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {

								}
							})
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									// Only the button labelled 确定 sends the delete. The other
									// button's handler does nothing, so the dialog just closes.
									RequestCenter.deleteInvoice(value.invoiceId,
											new HttpCallBack() {
												@Override
												public boolean doSucess(
														Object t, String result,
														String type) {
													BaseEntity baseEntity = JSON
															.parseObject(result,
																	BaseEntity.class);
													T.showShort(mActivity,
															baseEntity.message);
													// Only code 1 marks the result OK and reloads the
													// list; with any other code the row stays as it was.
													if (baseEntity.code == 1) {
														setResult(RESULT_OK);
														initData();
													}
													checkLogin(t);
													return false;
												}

												@Override
												public boolean doFailure(
														HttpException error,
														String msg, String type) {
													return false;
												}
											});
								}
							}).create();
					dialog.show();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tvName;
			View ivEdit, ivDelete;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only the edit screen's request 101 is handled, and a RESULT_OK from it triggers a
			// full reload through initData.
			if (requestCode == 101) {
				initData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and finishes with RESULT_OK in place of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
