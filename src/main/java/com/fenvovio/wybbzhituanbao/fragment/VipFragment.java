/*
 * Shows three VIP service pictures, each stretched to the screen width with its proportions kept
 * through getNewHight and zoomImg. The middle picture acts as a call button: tapping it opens a
 * two-button dialog whose first button places a phone call to a fixed number, while the second
 * button only closes the dialog. initView runs inside onCreateView, after the layout is inflated
 * and while getContext is available.
 */
package com.fenvovio.wybbzhituanbao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.android.ScreenUtils;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

/**
 * Vip服务
 */
public class VipFragment extends Fragment {

    private View view;
    private ImageView vip1;
    private ImageView call_phone; //电话
    private ImageView vip3;
    /**
     * Overwritten with the same effect each time the dialog is shown.
     */
    private Effectstype effect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vip, null);
        initView();
        return view;
    }

    private void initView() {
        call_phone = (ImageView) view.findViewById(R.id.call_phone);
        vip1 = (ImageView) view.findViewById(R.id.vip01);
        vip3 = (ImageView) view.findViewById(R.id.vip03);

        //根据图片长宽比等比例缩放
        Bitmap bm1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.vip_01);
        // decodeResource uses the default full-colour config, so these bitmaps take twice the
        // memory of the RGB_565 decoding used for the claim-guide images.
        Bitmap bm2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.vip_02);
        Bitmap bm3 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.vip_03);

        vip1.setImageBitmap(zoomImg(bm1, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm1)));
        call_phone.setImageBitmap(zoomImg(bm2, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm2)));
        vip3.setImageBitmap(zoomImg(bm3, ScreenUtils.getScreenWidth(getContext()), getNewHight(bm3)));
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number used to place the call comes from this argument, but the dialog
                // message contains its own fixed copy, so both must be changed together.
                doubleButtonMobileDialogShow("4001234567");
            }
        });
    }

    public void doubleButtonMobileDialogShow(final String tel) {
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getContext());
        dialogBuilder
                .withTitle("提示")
                .withTitleColor("#000000")
                .withMessage("是否拨打电话4001234567？")
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text("拨打")
                .withButton2Text("取消")
                .withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials straight away without opening the dialer; it needs the
                        // CALL_PHONE permission, otherwise startActivity throws SecurityException.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                        getContext().startActivity(phoneIntent);
                        // The dialog is closed after the call intent has been sent.
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    //等比例压缩缩放图片
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // Each axis is scaled separately: a 720x400 bitmap sent to 1080x600 gets factors 1.5 and
        // 1.5.
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    //计算缩放图片像素高度
    public int getNewHight(Bitmap bm) {
        // Integer arithmetic rounds down: a height of 401 on a 720-wide bitmap with a 1080-wide
        // screen gives 401*1080/720 = 601.
        return bm.getHeight() * ScreenUtils.getScreenWidth(getContext()) / bm.getWidth();
    }

}
