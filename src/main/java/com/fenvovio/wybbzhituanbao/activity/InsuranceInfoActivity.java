/*
 * Shows a detail page for one car-insurance type. onCreate inflates the layout and injects the
 * annotated views, then initData looks up a description and a purchase-rate line for the title
 * passed in the launching Intent and puts all three strings on screen. setData must run before the
 * setText calls because it fills the title, content and percentUser fields they read. The close
 * button only finishes the activity.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

/** 保险信息界面 */
public class InsuranceInfoActivity extends BaseActivity {
	/**
	 * Read from the "title" Intent extra in setData; it is also the key that selects content and
	 * percentUser.
	 */
	private String title;
	private String content;
	private String percentUser;
	@ViewInject(R.id.close)
	private ImageButton close;
	@ViewInject(R.id.percent_user)
	private TextView percent_user;
	@ViewInject(R.id.insurance_info_title)
	private TextView insurance_info_title;
	@ViewInject(R.id.insurance_info_content)
	private TextView insurance_info_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_info);
		// Injection must follow setContentView because the @ViewInject fields are looked up in the
		// inflated layout; before that, initData and initListener would find null views.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		setData();
		insurance_info_title.setText(title);
		insurance_info_content.setText(content);
		percent_user.setText(percentUser);
	}

	@Override
	public void initListener() {
		close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void setData(){
		// Requires the launching Intent to carry extras with a String "title" entry.
		title=(String) getIntent().getExtras().get("title");
		// Titles are matched exactly; a title not in this chain leaves content and percentUser
		// null.
		if(title.equals("车辆损失险")){
			content="发生车险事故时，赔偿自己车辆损失的费用，是对爱车最基本的保障。";
			percentUser="95％的用户会购买此险";
		}else if(title.equals("第三者责任险")){
			content="发生车险事故时，赔偿对他人造成的人身及财产损失。";
			percentUser="98％的用户会购买此险";
		}else if(title.equals("司机座位险")){
			content="由于驾车者自身责任发生责任事故，赔偿车内驾驶员自身的伤害和医疗费用。";
			percentUser="50％的用户会购买此险";
		}else if(title.equals("乘客座位险")){
			content="发生车险事故时，赔偿车内乘客的伤亡和医疗赔偿费用。";
			percentUser="50％的用户会购买此险";
		}else if(title.equals("盗抢险")){
			content="赔偿全车被盗窃、抢劫、抢夺造成的车辆损失。";
			percentUser="未超过三年，85%的用户购买";
		}else if(title.equals("划痕险")){
			content="赔偿车身表面油漆单独划伤的损失(注：行驶碰撞的划痕损失归车损险)。";
			percentUser="75％的用户会购买此险";
		}else if(title.equals("玻璃单独破碎险")){
			content="赔偿车窗、挡风玻璃的单独开裂、破碎损失。  ";
			percentUser="60％的用户会购买此险";
		}else if(title.equals("自燃损失险")){
			content="因车辆自身发生问题引起燃烧时，赔偿因此造成的电器线路和供油系统的维修损失。";
			percentUser="车辆使用超过三年，建议购买此险";
		}else if(title.equals("涉水行驶损失险")){
			content="车辆在积水路面涉水行驶或被水淹后，致使发动机损坏给予赔偿。";
			percentUser="在北京，建议购买此险";
		}else if(title.equals("倒车镜,车灯单独损失险")){
			content="赔偿车辆使用过程中，非人为造成的倒车镜、车灯单独损坏的损失。比如车子在拐弯或者倒车过程中，倒车镜刮到墙上撞坏了。";
			percentUser="此险种仅支持平安车险";
		}
	}
}
