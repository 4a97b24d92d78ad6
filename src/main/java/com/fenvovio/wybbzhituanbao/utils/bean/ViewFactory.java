/*
 * Builds banner ImageViews. Each method inflates view_banner, casts its root to ImageView, puts a
 * fixed host prefix before the given path, and has the Universal Image Loader singleton load the
 * image asynchronously. That loader must be initialised before these methods are called.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.Constants;

public class ViewFactory{

	/**
	 * @param context
	 * @param url 图片url
	 */
	public static ImageView getImageView(Context context, String url){
		// Because the view is inflated with no parent, layout parameters from the layout's root
		// are not applied.
		ImageView view= (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		// This prefix includes the uploads folder, so "a.jpg" becomes the prefix followed by
		// "a.jpg"; a null url becomes the text "null".
		url = "http://app.example/wybb_uploads/"+url;
		ImageLoader.getInstance().displayImage(url, view,
				Constants.DEFAULT_IMAGE_OPTIONS);
		return view;
	}
	/**
	 * @param context
	 * @param url 图片url
	 */
	public static ImageView getImageView2(Context context, String url){
		ImageView view= (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		// This variant uses only the host root, with no uploads folder, so the path given must
		// include its own folder.
		url = "http://app.example/"+url;
		ImageLoader.getInstance().displayImage(url, view,
				Constants.DEFAULT_IMAGE_OPTIONS);
		return view;
	}
	/**
	 * Same as the first overload, but the caller supplies the display options.
	 */
	public static ImageView getImageView(Context context, String url,DisplayImageOptions displayImageOptions){
		ImageView view= (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		url = "http://app.example/wybb_uploads/"+url;
		ImageLoader.getInstance().displayImage(url, view,
				displayImageOptions);
		return view;
	}
}
