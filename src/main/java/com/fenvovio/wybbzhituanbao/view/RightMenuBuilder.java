/*
 * A full-screen dialog that shows a single-choice list of strings with a checkbox row beneath it,
 * set up through chained setters that each return the same dialog. getInstance keeps one static
 * dialog and builds a new one when the requested context differs from the last one, and dismiss
 * clears that cache. The list adapter marks the selected row in a boolean array built from
 * defPosion. Row clicks and checkbox changes are written to the MenuResult singleton, and each
 * show plays an entrance animation from the effects library.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;

import java.util.ArrayList;

public class RightMenuBuilder extends Dialog implements
		DialogInterface {

    /**
     * Colour strings are ARGB hex for Color.parseColor; toDefault applies defTextColor to the
     * title and defDialogColor to the panel background.
     */
    private final String defTextColor = "#FFFFFFFF";
    private final String defDividerColor = "#11000000";
    private final String defMsgColor = "#FFFFFFFF";
    private final String defDialogColor = "#FFE74C3C";


	/**
	 * Shared by getInstance and dismiss: instance is the cached dialog and tmpContext is the
	 * context it was last requested with.
	 */
	private static RightMenuBuilder instance;
	private static Context tmpContext;
	private View mDialogView;
	private LinearLayout mLinearLayoutView;
	private RelativeLayout mRelativeLayoutView;
	private LinearLayout mLinearLayoutTopView;
	private LinearLayout mLinearLayoutMsgView;
	private TextView mTitle,user_count,user_tip;
	
	private Button  mButton1;

    private Effectstype type = null;
    private int mDuration;
    private boolean isCancelable;
    private ImageView confirm_xian,confirm_xian1,lin1;
    private RelativeLayout bujimianpei_ly;
    private CheckBox bujimianpei_cb;
    private ListView list;
    private int defPosion;//默认选中的位置
    private ArrayList<String> data;//数据源
    private boolean bujiFlag;//是否不计免赔
    /**
     * Both constructors reset the same state and then call init; mDuration of -1 means start
     * leaves the animator's own duration in place.
     */
    public  RightMenuBuilder(Context context){
		super(context);
		defPosion=0;
		data=new ArrayList<String>();
		bujiFlag=false;
		this.type=null;
		mDuration=-1;
		isCancelable=true;
		init(context);
	}
	
	/**
	 * getInstance builds dialogs through this constructor with the dialog_untran style.
	 */
	public RightMenuBuilder(Context context, int theme){
		super(context, theme);
		defPosion=0;
		data=new ArrayList<String>();
		bujiFlag=false;
		this.type=null;
		mDuration=-1;
		isCancelable=true;
		init(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is made full-screen and stretched both ways, so the root layout covers the
		// screen and a tap on its background can dismiss the dialog.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams params =getWindow().getAttributes();
		params.height=WindowManager.LayoutParams.MATCH_PARENT;
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
	
	
	public static RightMenuBuilder getInstance(Context context) {

		// A new dialog is built when none is cached or the context differs from the last call's;
		// for example, a call from activity A and then from activity B gives B a fresh dialog. The
		// test is repeated inside the lock so two threads cannot both create one.
		if (instance == null||!tmpContext.equals(context)) {
			synchronized (RightMenuBuilder.class) {
				if (instance == null||!tmpContext.equals(context)) {
					instance = new RightMenuBuilder(context, R.style.dialog_untran);
				}
			}
		}
        // Recorded after creation, so the next call can tell whether the context changed.
        tmpContext=context;
		return instance;
	}
	
	private void init(Context context){
		
		// Views are looked up once here, and every setter uses these fields, so init must run in
		// the constructors before any setter is called.
		mDialogView = View.inflate(context, R.layout.menu_right, null);
		mLinearLayoutView=(LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        confirm_xian=(ImageView) mDialogView.findViewById(R.id.confirm_xian);
        confirm_xian1=(ImageView) mDialogView.findViewById(R.id.confirm_xian1);
		mRelativeLayoutView=(RelativeLayout) mDialogView.findViewById(R.id.main);
		mLinearLayoutTopView=(LinearLayout) mDialogView.findViewById(R.id.topPanel);
		mLinearLayoutMsgView=(LinearLayout) mDialogView.findViewById(R.id.contentPanel);
        bujimianpei_ly=(RelativeLayout) mDialogView.findViewById(R.id.bujimianpei_ly);
		mTitle=(TextView) mDialogView.findViewById(R.id.alertTitle);
        user_count=(TextView) mDialogView.findViewById(R.id.user_count);
        user_tip=(TextView) mDialogView.findViewById(R.id.user_tip);
        mButton1=(Button) mDialogView.findViewById(R.id.confirm);
        bujimianpei_cb=(CheckBox ) mDialogView.findViewById(R.id.bujimianpei_cb);
        list=(ListView) mDialogView.findViewById(R.id.list);
        lin1=(ImageView) mDialogView.findViewById(R.id.lin1);
		super.setContentView(mDialogView);
		// On each show the panel is made visible and animated; when no effect was chosen, Slidetop
		// is stored in type, so later shows reuse it.
		super.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialogInterface) {
				mLinearLayoutView.setVisibility(View.VISIBLE);
				if(type==null){
					 type = Effectstype.Slidetop;
				}
				start(type);
			}
		});

		// A tap on the full-screen root dismisses only while isCancelable is true;
		// isCancelableOnTouchOutside sets this flag together with the Dialog's own setting.
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isCancelable){
					dismiss();
				}
			}
		});
        // The checkbox row listeners are wired at construction, so its state reaches MenuResult
        // even if no caller sets them.
        setLy1Click();
	}

    public void toDefault(){
        mTitle.setTextColor(Color.parseColor(defTextColor));
        mLinearLayoutView.setBackgroundColor(Color.parseColor(defDialogColor));
    }
    
    
    
    /**是不显示不计免赔
     */
    public RightMenuBuilder setVisibleBuJiMianPei(boolean flag){
    	// When shown, the second divider appears only for more than 7 items: 8 items show it, 7
    	// hide it. data is read at call time, so the result depends on whether setData has already
    	// run.
    	if(flag){
    		bujimianpei_ly.setVisibility(View.VISIBLE);
    		confirm_xian.setVisibility(View.VISIBLE);
    		if(data!=null&&data.size()>7){
    			confirm_xian1.setVisibility(View.VISIBLE);
    		}else{
    			confirm_xian1.setVisibility(View.INVISIBLE);
    		}
    		
    	}else{
    		bujimianpei_ly.setVisibility(View.INVISIBLE);
    		confirm_xian.setVisibility(View.INVISIBLE);
    		confirm_xian1.setVisibility(View.INVISIBLE);
    	}
    	return this;
    }
    
    /**
     * INVISIBLE hides the row and the lin1 line but keeps their space, unlike the GONE used for
     * the user count and tip.
     */
    public RightMenuBuilder setVisibleBMP(boolean flag){
    	if(flag){
    		bujimianpei_ly.setVisibility(View.VISIBLE);
    		lin1.setVisibility(View.VISIBLE);
    	}else{
    		bujimianpei_ly.setVisibility(View.INVISIBLE);
    		lin1.setVisibility(View.INVISIBLE);
    	}
    	return this;
    }
    
    public RightMenuBuilder setVisibleUserCount(boolean flag){
    	if(flag){
    		user_count.setVisibility(View.VISIBLE);
    	}else{
    		user_count.setVisibility(View.GONE);
    	}
    	return this;
    }
    
    public RightMenuBuilder setVisibleUserTip(boolean flag){
    	if(flag){
    		user_tip.setVisibility(View.VISIBLE);
    	}else{
    		user_tip.setVisibility(View.GONE);
    	}
    	return this;
    }
    
    /**是否显示标题
     */
    public RightMenuBuilder setVisibleTitle(boolean flag){
    	if(flag){
    		mLinearLayoutTopView.setVisibility(View.VISIBLE);
    	}else{
    		mLinearLayoutTopView.setVisibility(View.GONE);
    	}
    	return this;
    }
    
    public RightMenuBuilder withUserCount(CharSequence title){
    	user_count.setText(title);
    	return this;
    }

    public RightMenuBuilder withTitle(CharSequence title){
    	mTitle.setText(title);
        return this;
    }
    
    public RightMenuBuilder withUserTip(CharSequence title){
    	user_tip.setText(title);
        return this;
    }

    public RightMenuBuilder withTitleColor(String colorString){
    	mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * Only stored here; start applies it on the next show.
     */
    public RightMenuBuilder withDuration(int duration){
        this.mDuration=duration;
        return this;
    }

    public RightMenuBuilder withEffect(Effectstype type){
        this.type=type;
        return this;
    }
    
    public RightMenuBuilder setButton1Click(View.OnClickListener click){
    	mButton1.setOnClickListener(click);
        return this;
    }
    
    
    
    
    /**
     * 勾选控件的功能
     */
    public RightMenuBuilder setLy1Click(){
    	// A tap on the row flips the checkbox only while the selected position is not 0, so with
    	// the first item selected the tap does nothing.
    	bujimianpei_ly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(defPosion!=0){
					if(bujimianpei_cb.isChecked()){
						bujimianpei_cb.setChecked(false);
					}else{
						bujimianpei_cb.setChecked(true);
					}
				}
			}
		});
    	
    	// Every checkbox change, whether from a tap, setBujiFlag or a list click, is reported to
    	// MenuResult.
    	bujimianpei_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MenuResult.getInstance().setBujiMIanpei(isChecked);
			}
		});
        return this;
    }
    
    
    public RightMenuBuilder isCancelableOnTouchOutside(boolean cancelable){
    	this.isCancelable=cancelable;
    	this.setCanceledOnTouchOutside(cancelable);
        return this;
    }
    
    /**设置数据和默认的位置
     */
    public RightMenuBuilder setData(ArrayList<String> data,int selectPos){
    	
    	// data and position are stored even when the list is null or empty; in that case no
    	// adapter is set and the list is left unchanged.
    	this.data=data;
    	this.defPosion=selectPos;
    	
    	if(this.data==null||this.data.size()==0){
    		return this;
    	}
    	// The adapter is built after defPosion is assigned because its initFlag reads defPosion to
    	// choose the highlighted row.
    	list.setAdapter(new MyListAdapter(this.data));
    	list.setSelection(defPosion);
    	return this;
    }
    
    /**
     * Only the field changes: the adapter's flag array is not rebuilt until setData or a row
     * click, so the highlight stays put, although the next getView reports this value to
     * MenuResult.
     */
    public RightMenuBuilder setDefPosion(int position){
    	this.defPosion=position;
    	return this;
    }
    
    
    /**
     * setChecked calls the change listener only when the state actually changes, so MenuResult is
     * updated only then.
     */
    public RightMenuBuilder setBujiFlag(boolean flag){
    	this.bujiFlag=flag;
    	if(flag){
    		bujimianpei_cb.setChecked(true);
    	}else{
    		bujimianpei_cb.setChecked(false);
    	}
    	return this;
    }
    
    /**
     * Null hides the view with GONE, which frees its space; any non-null object makes it visible.
     */
    private void toggleView(View view, Object obj){
    	if(obj==null){
    		view.setVisibility(View.GONE);
    	}else{
    		view.setVisibility(View.VISIBLE);
    	}
    }


    
    @Override
    public void show() {
        super.show();
    }
    
    private void start(Effectstype type){
        BaseEffects animator = type.getAnimator();
        // -1 keeps the animator's default; any other negative value is used as positive, so -300
        // becomes 300.
        if(mDuration!= -1){
        	animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);

    }
    
    @Override
    public void dismiss() {
    	super.dismiss();
    	// The cache is cleared only when this dialog is the cached one, so the next getInstance
    	// builds a fresh dialog.
    	if(instance==this){
    		instance=null;
    		tmpContext=null;
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      
    	// The first Back press and any Search key are consumed, so the dialog does not close on
    	// them; repeated Back events go to the default handling.
    	if ((keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) 
    			|| keyCode == KeyEvent.KEYCODE_SEARCH ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    
    
    /**
     * flag has one entry per item, true only at defPosion; a defPosion outside the list marks no
     * row.
     */
    private class MyListAdapter extends BaseAdapter{
    	private boolean flag[];
    	private ArrayList<String> listData;
    	
    	public MyListAdapter(ArrayList<String> data){
    		this.listData=data;
    		initFlag();
    	}
    	//初始化flag[]
    	private void initFlag(){
    		// The array is reallocated on each call, which clears any earlier selection before the
    		// current defPosion is marked.
    		flag=new boolean[listData.size()];
    		for(int i=0;i<listData.size();i++){
    			flag[i]=false;
    			if(defPosion==i)
    				flag[i]=true;
    		}
    	}
    	
    	
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			
			// Recycled rows reuse the holder stored in their tag, so findViewById runs once per
			// inflated row.
			if(convertView==null){
				// Rows inflate with the dialog's own context.
				convertView= LayoutInflater.from(getContext()).inflate(R.layout.base_item, null);
				viewHolder=new ViewHolder();
				viewHolder.title=(TextView) convertView.findViewById(R.id.title);
				viewHolder.back_view=(LinearLayout) convertView.findViewById(R.id.back_view);
				viewHolder.heng=(ImageView) convertView.findViewById(R.id.heng);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			
			viewHolder.title.setText(listData.get(position));
			//是不是最后一个，即为了最后一个不显示横线
			if(position==(listData.size()-1)){
				viewHolder.heng.setVisibility(View.GONE);
			}else{
				viewHolder.heng.setVisibility(View.VISIBLE);
			}
			
			
			// Selected rows get the select colour with white text and others get white with grey
			// text, and both branches set both values so recycled rows do not keep stale styling.
			// After styling, getView also writes defPosion to MenuResult.
			if(flag[position]){
				viewHolder.back_view.setBackgroundResource(R.color.right_menu_select);
				viewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
			}else{
				viewHolder.title.setTextColor(Color.parseColor("#7a7a7a"));
				viewHolder.back_view.setBackgroundResource(R.color.white);
			}
			
			//赋值结果
			MenuResult.getInstance().setPosition(defPosion);
				
			//点击事件
            viewHolder.back_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                        // A click on the already selected row is ignored. Otherwise, for example
                        // picking index 2 sets defPosion to 2, rebuilds the flags, checks the box
                        // (index 0 would uncheck it), stores position 2 and its text in MenuResult
                        // and redraws the list.
                        if (!flag[position]){
                            defPosion=position;
                            initFlag();
                            flag[position]=true;
                            if(defPosion==0){
                            	bujimianpei_cb.setChecked(false);
                            }else{
                            	bujimianpei_cb.setChecked(true);
                            }
                            String content=listData.get(position);
                            MenuResult.getInstance().setPosition(position);
                            MenuResult.getInstance().setContent(content);
                             notifyDataSetChanged();

                        }
                }
            });
			
			return convertView;
		}
		
		/**
		 * insurance_item_ll is declared here, but getView never fills it.
		 */
		private class ViewHolder{
			LinearLayout back_view,insurance_item_ll;
			TextView title;
			ImageView heng;
		}
    	
    	
    }

    
}
