/*
 * Validates EditText fields against rules stored in each view's tag. It stops at the first failing
 * field, shows a toast and moves focus to that field. A tag holds a regular expression and an
 * error message separated by "||". A tag containing "canBeNull" lets an empty field pass, while
 * any other empty field shows "请" followed by its hint. regexArrayEdttext and regexEdttext apply
 * the same checks to a list and to varargs, and both hand pattern matching to regexContent, which
 * returns true on a mismatch.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.java;

import android.content.Context;
import android.widget.EditText;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.view.L;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;

/**
 * 正则工具类
 *
 */
public class RegexpUtils {

    /**
     * 检查ArrayList<EditText> 是否可以为null
     *
     * @param context
     * @param editdata
     * @return true 数据都OK return false
     */
    public static boolean regexArrayEdttext(Context context, ArrayList<EditText> editdata) {
        // An empty list skips the loop and returns true.
        for (EditText edt : editdata) {
            // A field without a tag fails the whole check at once, even if its text would be
            // valid.
            if (edt.getTag() == null) {
                T.show(context, "请开发人员填写校验规则Tag", 0);
                return false;
            }
            String tag = edt.getTag().toString();
            // Optional field: its text is matched only when it is non-blank after trimming, so "
            // " passes without a regex check.
            if (tag.contains("canBeNull")) {
                if (!StrUtil.isNull(edt.getText().toString().trim())) {
                    if (regexContent(context, edt, tag)) {
                        return false;
                    }
                }
            } else {
                // Required field: blank text fails before any pattern is tried.
                if (StrUtil.isNull(edt.getText().toString().trim())) {
                    T.show(context, "请" + edt.getHint().toString(), 0);
                    edt.requestFocus();
                    return false;
                } else {
                    if (regexContent(context, edt, tag)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 检查EditText 是否可以为null
     *
     * @param context
     * @param editTexts
     * @return true 数据都OK return false
     */
    public static boolean regexEdttext(Context context, EditText... editTexts) {
        // Same rules as regexArrayEdttext; calling it with no arguments returns true.
        for (EditText edt : editTexts) {
            if (edt.getTag() == null) {
                T.show(context, "请开发人员填写校验规则Tag", 0);
                return false;
            }
            String tag = edt.getTag().toString();
            if (tag.contains("canBeNull")) {
                if (!StrUtil.isNull(edt.getText().toString().trim())) {
                    if (regexContent(context, edt, tag)) {
                        return false;
                    }
                }
            } else {
                if (StrUtil.isNull(edt.getText().toString().trim())) {
                    T.show(context, "请" + edt.getHint().toString(), 0);
                    edt.requestFocus();
                    return false;
                } else {
                    if (regexContent(context, edt, tag)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 正则实现
     *
     * @param context
     * @param edt
     * @param tag
     * @return 内容不匹配时返回 true
     */
    private static boolean regexContent(Context context, EditText edt, String tag) {
        // Example: the tag "[0-9]{6}||bad code" splits into reg[0] "[0-9]{6}" and reg[1] "bad
        // code". A tag without "||" yields one element, so a mismatch then throws
        // ArrayIndexOutOfBoundsException at reg[1].
        String reg[] = tag.split("\\|\\|");
        L.e("info", "length =  " + reg.length);
        for (int i = 0; i < reg.length; i++) {
            L.e("info", "regs[ " + i + "] =  " + reg[i]);
        }
        String content = edt.getText().toString().trim();
        // Spaces are stripped only when the whole tag equals the back_card string resource, so
        // "6222 0202" is matched as "62220202".
        if (context.getResources().getString(R.string.back_card).equals(tag)) {
            content = content.replaceAll(" ", "");  //银行卡匹配时去除空格匹配
        }
        // String.matches needs the entire trimmed content to match, so "12345" fails "[0-9]{6}",
        // shows reg[1] and returns true.
        if (!content.matches(reg[0])) {
            T.show(context, reg[1], 0);
            edt.requestFocus();
            return true;
        } else {
            return false;
        }
    }

}
