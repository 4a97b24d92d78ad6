/*
 * Builds its content in code: a centred small ProgressBar followed by a TextView. setState works
 * out the visibility and text of both from a three-value State. The constructor ends in Normal, so
 * a new footer is visible but shows neither child.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Last row of a paged list: blank while idle (Normal), a spinner with "正在加载..." while a page
 * loads (Loading), "没有更多数据了" once all is loaded (TheEnd).
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, TheEnd, Loading
    }

    private State mState = State.Normal;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        // 12 dp in px, used around the content and between the spinner and the text.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding(pad, 0, 0, 0);
        content.addView(mTextView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, lp);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        setState(state, true);
    }

    /**
     * mState and both children are updated either way; showView only decides whether the footer
     * itself is VISIBLE or GONE. For example, setState(TheEnd, false) records the end but hides
     * the row.
     */
    public void setState(State state, boolean showView) {
        mState = state;
        mProgressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        mTextView.setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
        // Normal gets empty text as well as GONE, so coming back from another state leaves no
        // stale text behind.
        mTextView.setText(state == State.Loading ? "正在加载..." : state == State.TheEnd ? "没有更多数据了" : "");
        setVisibility(showView ? View.VISIBLE : View.GONE);
    }
}
