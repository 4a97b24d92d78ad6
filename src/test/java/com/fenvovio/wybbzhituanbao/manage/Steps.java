package com.fenvovio.wybbzhituanbao.manage;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;

import org.robolectric.shadows.ShadowDialog;

import static com.fenvovio.wybbzhituanbao.AppTest.settle;

/** User steps shared by the manage and wallet tests: the side menus and the confirm dialog. */
public final class Steps {
    private Steps() {
    }

    /** Taps a row of the open single-choice side menu (JiuJiuRightMenuBuilder), then its confirm button. */
    public static void pick(int row) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.list);
        list.getAdapter().getView(row, null, list).findViewById(R.id.back_view).performClick();
        menu.findViewById(R.id.confirm).performClick();
    }

    /** Taps a button of the latest dialog (a detail menu), then lets the request it sends finish. */
    public static void tap(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        settle();
    }

    /** Answers "确定" in the confirm dialog (NiftyDialogBuilder). */
    public static void confirm() {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if ("确定".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        settle();
    }

    /** Taps a row of a list (as AdapterView does for a touch). */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /** The texts of a list's rows, as its adapter shows them. */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(String.join("", AppTest.texts(row))).append('\n');
        }
        return out.toString();
    }
}
