/*
 * Tests of profile editing and of the avatar change, each run after a login. openProfile() builds
 * and settles the profile screen; edit() clicks a field's pencil icon, checks that the field
 * became editable and types a value. clickText() walks a dialog's view tree to press an entry by
 * its label. The tests cover three cases: a save that is read back on a fresh screen, invalid
 * input or an expired session refused, and an avatar picked from the gallery, cropped and
 * uploaded.
 */
package com.fenvovio.wybbzhituanbao.personal;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.UserActivity;
import com.fenvovio.wybbzhituanbao.activity.UserHeadActivity;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile (name, email, city) and change the avatar. */
public class ProfileTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private UserActivity openProfile() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup().get();
        settle();
        return user;
    }

    private static String text(Activity a, int id) {
        // Text of the TextView with this id in the activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void edit(Activity a, int icon, int field, String value) {
        // The icon click is what makes the field focusable; before it, the name field is not
        // focusable.
        a.findViewById(icon).performClick();
        assertTrue(a.findViewById(field).isFocusable());
        ((EditText) a.findViewById(field)).setText(value);
    }

    /** Clicks the row with this text in a dialog's view tree. */
    private static boolean clickText(View v, String text) {
        // Matches the whole text exactly; performClick returns true only if a click listener ran.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        // Searches depth first in child order and stops at the first match whose click was
        // handled.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No match below this view; callers assert on the result.
        return false;
    }

    @Test
    public void editNameEmailAndCityAndTheSavedProfileComesBack() {
        String mobile = "13600000011";
        Map<String, Object> member = login(mobile);
        // Stores the backend's "areas" data under "citylist" as JSON in the "cityArr" preference
        // before the profile opens.
        SPUtils.put(app, "cityArr", JSON.toJSONString(Backend.map("citylist", Backend.data("areas"))));
        UserActivity user = openProfile();
        assertEquals(mobile, text(user, R.id.member_phone));
        assertEquals(false, user.findViewById(R.id.edt_name).isFocusable());

        edit(user, R.id.name_edit, R.id.edt_name, "张三");
        edit(user, R.id.email_edit, R.id.edt_email, "zhang@example.com");
        // The city wheel dialog is the latest dialog; province item 1 with the confirm button
        // yields "广东省 广州市", province and city joined by a space.
        user.findViewById(R.id.user_city).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(1);
        wheel.findViewById(R.id.bottom_ok).performClick();
        assertEquals("广东省 广州市", text(user, R.id.user_city));
        user.findViewById(R.id.user_save).performClick();
        settle();

        // The save must reach the backend's member map, and a freshly opened screen must show all
        // three values again.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", member.get("realname"));
        assertEquals("zhang@example.com", member.get("email"));
        UserActivity again = openProfile();
        assertEquals("张三", text(again, R.id.edt_name));
        assertEquals("zhang@example.com", text(again, R.id.edt_email));
        assertEquals("广东省 广州市", text(again, R.id.user_city));
    }

    @Test
    public void emptyNameBadEmailAndAnExpiredSessionAreRefused() {
        String mobile = "13600000012";
        login(mobile);
        UserActivity user = openProfile();
        // Request count before the invalid saves; it is compared after settle(), so a request sent
        // in the background would also be counted.
        int sent = backend.received.size();
        // An empty name is refused first; then "wang@" is refused as an email; neither reaches the
        // backend.
        edit(user, R.id.name_edit, R.id.edt_name, "");
        user.findViewById(R.id.user_save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        edit(user, R.id.name_edit, R.id.edt_name, "王五");
        edit(user, R.id.email_edit, R.id.edt_email, "wang@");
        user.findViewById(R.id.user_save).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("nothing sent", sent, backend.received.size());

        // Removes every token that maps to this mobile, so the next save carries a session the
        // backend no longer knows.
        backend.tokens.values().removeIf(mobile::equals);
        edit(user, R.id.email_edit, R.id.edt_email, "wang@example.com");
        user.findViewById(R.id.user_save).performClick();
        settle();
        // The refused save shows the login toast, starts LoginActivity and leaves the stored email
        // empty.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", backend.members.get(mobile).get("email"));
    }

    @Test
    public void pickCropAndUploadANewAvatar() {
        String mobile = "13600000013";
        Map<String, Object> member = login(mobile);
        UserHeadActivity head = Robolectric.buildActivity(UserHeadActivity.class).setup().get();
        // The change button opens a choice dialog, and its gallery entry is pressed through the
        // view tree.
        head.findViewById(R.id.user_head_change).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));

        ShadowActivity shadow = shadowOf(head);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is delivered with a content URI; the screen must then ask for a crop
        // of that same URI.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        // The crop returns a 120 by 120 bitmap in the "data" extra, which the screen uploads.
        Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();
        settle();

        Backend.Request upload = backend.last("app/file/uploadheadimg.json");
        assertNotNull(upload);
        // The upload must carry a non-empty file, and the URL saved in preferences must lie under
        // the backend's upload/head/ path and match the member's avatar.
        assertTrue(upload.get("file").length() > 0);
        String avatar = (String) SPUtils.get(app, "userAvatar", "");
        assertTrue(avatar, avatar.startsWith(backend.url() + "upload/head/"));
        assertEquals("the avatar is kept for the next login", avatar, member.get("avatar"));
    }
}
