/*
 * Shows the important notice and declaration screen; its confirm button only closes it, returning
 * to the screen that opened it.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

/**
 * 重要声明与告知
 *
 */
public class JiuJiuStatementActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.jiujiu_statement_confirm)
	private Button jiujiu_statement_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiujiu_statement);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		// Uses the same title bar and header layout as the other jiujiu screens, with the notice
		// icon and heading.
		setTopbarMiddleText(R.string.app_name, R.string.jiujiu_info);
		title_icon.setImageResource(R.drawable.jiujiu_icon2);
		title_content.setText("重要告知与声明");
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		setBackListener();
		jiujiu_statement_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiujiu_statement_confirm:
			// Confirming records nothing and passes no result back; it only finishes the activity.
			finish();
			break;

		default:
			break;
		}
	}
}
