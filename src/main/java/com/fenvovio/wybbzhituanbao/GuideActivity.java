/*
 * Shows a three-page swipeable guide of full-screen images before the main screen. onCreate
 * injects the annotated views and then builds the pager. The app type picks one of two image sets,
 * readBitMap decodes each image into an ImageView, and MyPagerAdapter serves that fixed list.
 * MyOnPageChangeListener updates the three indicator dots and shows the go button on the last
 * page. Both go and the jump view call jump2MainActivity and then close this screen.
 */
package com.fenvovio.wybbzhituanbao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

	@ViewInject(R.id.page_viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.cle1)
	private ImageView cle1;
	@ViewInject(R.id.cle2)
	private ImageView cle2;
	@ViewInject(R.id.cle3)
	private ImageView cle3;
	@ViewInject(R.id.jump) 
	private ImageView jump;
	@ViewInject(R.id.go)
	private Button go;
	//每一页的图片资源
	private int[] page_Img_Bgs = null;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.guide_layout);
		//xutils
		ViewUtils.inject(this);
		
		// Must run after ViewUtils.inject, because it reads the injected go and viewPager fields.
		initViewPager();
        
		initView();
		initData();
		initListener();
		
	}

	/**
	 * 根据应用类型选择引导页图片并初始化ViewPager
	 */
	private void initViewPager() {
		
		// Only these four app types get an image set, and the loop below reads page_Img_Bgs, so a
		// new app type needs its own branch here.
		if (Constants.getAppType(mActivity)==Constants.AppType.FenvoVio||
				Constants.getAppType(mActivity)==Constants.AppType.YeWuYuan) {
			page_Img_Bgs = new int[] { R.drawable.page_start_one,  
	                R.drawable.page_start_two, R.drawable.page_start_three }; 
		}else if (Constants.getAppType(mActivity)==Constants.AppType.BaoBeiJiaYou||
				Constants.getAppType(mActivity)==Constants.AppType.JingTieCheGuanJia) {
			page_Img_Bgs = new int[] { R.drawable.page_start_four,  
	                R.drawable.page_start_five, R.drawable.page_start_six }; 
			// This image set uses a button background of its own, so the button text is cleared
			// and only the image shows.
			go.setBackgroundResource(R.drawable.guide_button_new_bg);
			go.setText("");
		}
        ArrayList<View> listViews = new ArrayList<View>();  
        //用来填充
        for (int i = 0; i < page_Img_Bgs.length; i++) {  
            ImageView imageView = new ImageView(this);  
            imageView.setImageBitmap(readBitMap(this,page_Img_Bgs[i]));
            // FIT_XY stretches each picture to fill the page and does not keep its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            listViews.add(imageView);  
        }  
        //适配器
        MyPagerAdapter adapter = new MyPagerAdapter(listViews);  
        viewPager.setAdapter(adapter);  
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());  
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		// Skipping leaves the same way as the go button: it opens the main screen, then finishes
		// so Back does not return to the guide.
		jump.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jump2MainActivity();
				finish();
			}
		});
		
	}
  
	/**
     * 将Drawable转化为Bitmap,优化图片显示
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha, so a
        // 1080x1920 image takes about 4 MB instead of about 8 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Purgeable and input-shareable let the system free the decoded pixels under memory
        // pressure and decode them again from the kept input.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally even if decoding throws, and a failure to close is
        // ignored so the decoded result is still returned.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }
	
	/**
	 * ViewPager的适配器 
	 */
	public class MyPagerAdapter extends PagerAdapter {  
	
	    public List<View> mListViews;  
	
	    public MyPagerAdapter(List<View> mListViews) {  
	        this.mListViews = mListViews;  
	    }  
	
	    @Override  
	    public void destroyItem(View arg0, int arg1, Object arg2) {  
	        ((ViewPager) arg0).removeView(mListViews.get(arg1));  
	    }  
	
	    @Override  
	    public int getCount() {  
	        return mListViews.size();  
	    }  
	
	    @Override  
	    public Object instantiateItem(View arg0, int arg1) {  
	        ((ViewPager) arg0).addView(mListViews.get(arg1), 0);  
	
	        return mListViews.get(arg1);  
	    }  
	
	    @Override  
	    public boolean isViewFromObject(View arg0, Object arg1) {  
	        return arg0 == (arg1);  
	    }  
	}
	
	/**
	 * ViewPager的监听器 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	    @Override  
	    public void onPageSelected(int arg0) {
	        // All dots are reset first, so a position outside 0 to 2 leaves none of them filled.
	        cle1.setImageResource(R.drawable.cle);
	        cle2.setImageResource(R.drawable.cle);
	        cle3.setImageResource(R.drawable.cle);
	        switch (arg0) {  
	        // The filled dot runs from cle3 on the first page to cle1 on the last, so page 0 fills
	        // cle3.
	        case 0:  
	            cle1.setImageResource(R.drawable.cle);
	            cle2.setImageResource(R.drawable.cle);
	            cle3.setImageResource(R.drawable.cle_fill);
	            break;  
	        case 1:  
	            cle1.setImageResource(R.drawable.cle);
	            cle2.setImageResource(R.drawable.cle_fill);
	            cle3.setImageResource(R.drawable.cle);
	            break;  
	        case 2:  
	            cle1.setImageResource(R.drawable.cle_fill);
	            cle2.setImageResource(R.drawable.cle);
	            cle3.setImageResource(R.drawable.cle);
	            break;  
	        }  
	    }  
	
	    @Override  
	    public void onPageScrolled(int arg0, float arg1, int arg2) {
	    	// This runs on every scroll frame. The button stays hidden unless the leftmost visible
	    	// page is index 2, the last of the three, and then its listener is set again each
	    	// time.
	    	go.setVisibility(Button.INVISIBLE);
            if (arg0==2) {
            	go.setVisibility(Button.VISIBLE);
            	go.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						jump2MainActivity();
						finish();
					}
				});
			}
	    }  
	
	    @Override  
	    public void onPageScrollStateChanged(int arg0) {  
	    }  
	
	}
}
