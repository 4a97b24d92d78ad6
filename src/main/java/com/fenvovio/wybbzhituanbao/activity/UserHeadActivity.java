/*
 * Builds an avatar-editing screen on top of UserActivity, replacing its layout and wrapping its
 * upload callback. initData swaps in a wrapper that first runs the inherited upload callback, then
 * redraws the avatar and saves the returned relative path to the member profile. Tapping the image
 * or the change button calls the inherited upimg to pick a new picture. The displayed avatar is
 * always read from the "userAvatar" preference, so it shows whatever the inherited callback
 * stored.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.JsonUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.HashMap;

/**
 * 编辑头像：沿用 UserActivity 的选图（相册/相机）、裁剪与上传（app/file/uploadheadimg.json），
 * 上传成功后刷新显示新头像，并把新头像保存到会员资料。
 */
public class UserHeadActivity extends UserActivity {

    /**
     * Single image view used both as the avatar display and as a tap target for choosing a new
     * picture.
     */
    private ImageView user_head_img;

    @Override
    public void initView() {
        // Does not call super.initView; this layout and title fully replace UserActivity's views.
        setContentView(R.layout.activity_user_head);
        setTopbarMiddleText(R.string.app_name, "编辑头像");
        user_head_img = (ImageView) findViewById(R.id.user_head_img);
    }

    @Override
    public void initData() {
        showHead();
        // 上传回调仍由 UserActivity 处理（保存 relativePath 与 userAvatar），完成后再刷新头像
        final RequestCallBack<String> upload = uploadFileCallBack;
        // The inherited field is replaced by a wrapper, so it must be set up before any upload
        // starts; the original is kept in upload and called first.
        uploadFileCallBack = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Delegation comes before showHead so the avatar shown is the one the inherited
                // callback just stored.
                upload.onSuccess(responseInfo);
                showHead();
                // 新头像随会员资料保存（只带 avatarImage），下次登录时随会员信息返回
                HashMap<String, Object> reply = JsonUtil.parseJson(responseInfo.result);
                // Only an Integer 1 counts as success here; a code of any other type or value
                // skips the profile save.
                if (reply != null && Integer.valueOf(1).equals(reply.get("code"))) {
                    // The user id defaults to 0 when none is stored, so an unset id is sent as
                    // "0"; the other profile fields are sent empty so only the avatar path
                    // changes.
                    RequestCenter.saveUserInfo(SPUtils.get(UserHeadActivity.this, "userId", 0) + "", "", "", "",
                            (String) ((HashMap<?, ?>) reply.get("data")).get("relativePath"), UserHeadActivity.this);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are handled entirely by the inherited callback; the avatar is not
                // redrawn.
                upload.onFailure(error, msg);
            }
        };
    }

    @Override
    public void initListener() {
        setBackListener();
        // One listener serves both the image and the change button, so either opens the same
        // picker.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upimg();
            }
        };
        user_head_img.setOnClickListener(pick);
        findViewById(R.id.user_head_change).setOnClickListener(pick);
    }

    private void showHead() {
        // Reads the avatar path from preferences, defaulting to an empty string when nothing is
        // stored.
        HttpManager.loadHeadImage((String) SPUtils.get(this, "userAvatar", ""), user_head_img);
    }
}
