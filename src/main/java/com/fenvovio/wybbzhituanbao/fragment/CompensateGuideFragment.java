/*
 * Shows six process-step pictures, each stretched to the full screen width with its height scaled
 * to keep the picture's proportions. onCreateView inflates the layout and then runs initView,
 * which finds the six ImageViews, decodes each drawable through readBitMap, works out the target
 * height with getNewHight and resizes it with zoomImg before setting it. initView calls
 * getActivity and getContext, so it works only while the fragment is attached, which holds inside
 * onCreateView.
 */
package com.fenvovio.wybbzhituanbao.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.android.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 保险理赔指南-Fragment
 */
public class CompensateGuideFragment extends Fragment {

    private View view;
    private ImageView flow1;
    private ImageView flow2;
    private ImageView flow3;
    private ImageView flow4;
    private ImageView flow5;
    private ImageView flow6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view gets no layout params from the container;
        // initView needs this field set before it runs.
        view = inflater.inflate(R.layout.fragment_compensate, null);
        initView();
        return view;
    }

    //等比例压缩缩放图片
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // Scales each axis on its own, so proportions are kept only if the caller passes a
        // matching height: a 540x300 bitmap sent to 1080x600 gets factors 2.0 and 2.0.
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true turns on filtering, which smooths the result when the picture is scaled up
        // or down.
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    private void initView() {
        flow1 = (ImageView) view.findViewById(R.id.flow1);
        flow2 = (ImageView) view.findViewById(R.id.flow2);
        flow3 = (ImageView) view.findViewById(R.id.flow3);
        flow4 = (ImageView) view.findViewById(R.id.flow4);
        flow5 = (ImageView) view.findViewById(R.id.flow5);
        flow6 = (ImageView) view.findViewById(R.id.flow6);

        // Each call opens and decodes a separate raw resource; all six bitmaps are held in memory
        // at once until they are resized.
        Bitmap bm1 = readBitMap(getActivity(), R.drawable.flow_01);
        Bitmap bm2 = readBitMap(getActivity(), R.drawable.flow_02);
        Bitmap bm3 = readBitMap(getActivity(), R.drawable.flow_03);
        Bitmap bm4 = readBitMap(getActivity(), R.drawable.flow_04);
        Bitmap bm5 = readBitMap(getActivity(), R.drawable.flow_05);
        Bitmap bm6 = readBitMap(getActivity(), R.drawable.flow_06);

        // The width comes from the screen and the height from getNewHight, so each image fills the
        // screen width and keeps its aspect ratio.
        flow1.setImageBitmap(zoomImg(bm1, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm1)));
        flow2.setImageBitmap(zoomImg(bm2, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm2)));
        flow3.setImageBitmap(zoomImg(bm3, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm3)));
        flow4.setImageBitmap(zoomImg(bm4, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm4)));
        flow5.setImageBitmap(zoomImg(bm5, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm5)));
        flow6.setImageBitmap(zoomImg(bm6, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm6)));
    }

    //计算缩放图片像素高度
    public int getNewHight(Bitmap bm) {
        // Multiplies before dividing so integer division does not lose precision: a height of 300,
        // a screen width of 1080 and a bitmap width of 540 give 300*1080/540 = 600. The result is
        // rounded down, and a bitmap with zero width would throw ArithmeticException.
        return bm.getHeight() * ScreenUtils.getScreenWidth(getContext()) / bm.getWidth();
    }

    //减理图片分辨率
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, which halves
        // memory use but drops any transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let older platform versions discard and re-decode the pixel data when
        // memory is low; newer versions ignore them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            // The stream is closed in the finally block whether decoding returns or throws.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // 关闭失败不影响已解码的图片
            }
        }
    }

}
