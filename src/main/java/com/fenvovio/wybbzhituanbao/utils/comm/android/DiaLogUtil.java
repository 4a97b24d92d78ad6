/*
 * Shows modal dialogs built with NiftyDialogBuilder from a title, message and button labels
 * captured by the constructor. The constructor writes those values into static fields, so every
 * instance reads whatever the most recently constructed instance stored, and a show method must
 * run after a constructor call has supplied the context. Each show method applies the Slit effect
 * with a duration of 500, and every button dismisses its dialog. The update variant's only button
 * also starts DownLoadService and clears the activity task stack.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.fenvovio.wybbzhituanbao.base.ActivityTaskManager;
import com.fenvovio.wybbzhituanbao.utils.Service.DownLoadService;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

/**
 * 提示框
 *
 */
public class DiaLogUtil {

    /**
     * Static, so it is shared by all instances and replaced by each constructor call; the update
     * dialog also uses it to start the download service.
     */
    private static Context context;
    private static String title, message, buttonText1, buttonText2;
    private static Effectstype effect;

    /**
     * Overwrites the shared static fields, so if two instances are created back to back, both show
     * the second one's texts.
     */
    public DiaLogUtil(Context context, String title, String message, String buttonText1, String buttonText2) {
        DiaLogUtil.context = context;
        DiaLogUtil.title = title;
        DiaLogUtil.message = message;
        DiaLogUtil.buttonText1 = buttonText1;
        DiaLogUtil.buttonText2 = buttonText2;
    }

    /**
     * Both buttons only dismiss the dialog, so the two labels lead to the same result, and
     * touching outside also cancels it.
     */
    public void doubleButtonDialogShow() {
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(title)
                .withTitleColor("#000000")
                .withMessage(message)
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text(buttonText1)
                .withButton2Text(buttonText2)
                .withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

    /**
     * 单按钮的Dialog
     */
    public void singleButtonDialogShow() {
        // One-button variant of doubleButtonDialogShow; buttonText2 is ignored even if the
        // constructor received one.
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(title)
                .withTitleColor("#000000")
                .withMessage(message)
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text(buttonText1)
                .withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    /**
     * 更新提示Dialog，点击按钮启动下载服务并关闭所有界面
     */
    public void upDateButtonDialogShow(final String url) {
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        //设置点击返回键不关闭dialog
        dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dialogBuilder
                .withTitle(title)
                .withTitleColor("#000000")
                .withMessage(message)
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text(buttonText1)
                .withEffect(effect)
                .isCancelableOnTouchOutside(false)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service is started before the dialog is dismissed and before
                        // ActivityTaskManager clears the activity task stack.
                        context.startService(new Intent(context, DownLoadService.class));
                        dialogBuilder.dismiss();
                        ActivityTaskManager.getInstance().clearActivityTask();
                    }
                })
                .show();
    }


}
