/*
 * The button owns a ListView inside a focusable PopupWindow that a tap on the button opens below
 * itself or closes again. The list's own row listener closes the popup first and then forwards the
 * click to the listener set through setOnItemClickListener. setAdapter only fills the list, so the
 * list's contents can change while the popup is closed.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Titled button that drops down a list of its adapter's rows below itself. Tapping a row closes
 * the list and passes the click on to the item listener.
 */
public class DropdownMenuButton extends TextView {

    private final ListView mListView;
    private final PopupWindow mPopupWindow;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public DropdownMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the forwarded click, and with no listener set a tap only
                // closes it.
                mPopupWindow.dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Full width with height wrapping the rows; the final true makes the popup focusable, so
        // it takes touches and the back key.
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background is set together with outside-touchable so that a touch outside the popup
        // closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle the popup, and without an adapter nothing opens.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else if (mListView.getAdapter() != null) {
                    mPopupWindow.showAsDropDown(DropdownMenuButton.this);
                }
            }
        });
    }

    /**
     * The title is just the button's own text.
     */
    public void setTitle(String title) {
        setText(title);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
