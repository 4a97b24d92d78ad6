/*
 * A pull layout driven as a state machine. onFinishInflate takes the first child as the content
 * and adds a head and a foot TextView after it, so it must run before any state change or touch.
 * dispatchTouchEvent turns vertical drags into a downward offset mPullDownY (zero or more) or an
 * upward offset mPullUpY (zero or less). It picks states by comparing these offsets with mDist,
 * and onLayout moves the head, the content and the foot by their sum. While a refresh or load runs
 * the offset is held at mDist. refreshFinish or loadmoreFinish show the result, and after a second
 * finish() resets the offsets and returns to INIT.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh and pull-up-to-load container. Its first child (from XML) is the content and
 * says through Pullable when it may be pulled. Pulled down past the head's height and released, it
 * calls onRefresh and stays open until refreshFinish; pulled up past the foot's height, it calls
 * onLoadMore and stays open until loadmoreFinish. Result 0 means success.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * A drag moves between INIT and RELEASE_TO_REFRESH or RELEASE_TO_LOAD. Release turns those
     * into REFRESHING or LOADING, and DONE lasts from a finish call until the delayed reset.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private int mState = INIT;
    private OnRefreshListener mListener;
    private TextView mHeadView;
    private TextView mFootView;
    private View mPullableView;
    /**
     * 60 dp: both the pull needed to trigger and the height of the head and the foot.
     */
    private final float mDist;
    /**
     * Downward content offset in px. The move branches keep it at 0 whenever mPullUpY is nonzero.
     */
    private float mPullDownY;
    /**
     * Upward content offset in px, as a value of zero or less.
     */
    private float mPullUpY;
    private float mLastY;
    /**
     * Set once a drag in the current gesture has been taken from the content. The content then
     * gets one CANCEL, and its UP is swallowed.
     */
    private boolean mPulling;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDist = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the head and the foot are added, so index 0 is the child declared in XML.
        mPullableView = getChildAt(0);
        mHeadView = newEdgeView();
        mFootView = newEdgeView();
        addView(mHeadView);
        addView(mFootView);
        changeState(INIT);
    }

    private TextView newEdgeView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // The head and the foot are mDist tall, so a fully opened head is exactly the trigger
        // distance.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) mDist));
        return view;
    }

    private void changeState(int state) {
        mState = state;
        mHeadView.setText(state == RELEASE_TO_REFRESH ? "释放立即刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
        mFootView.setText(state == RELEASE_TO_LOAD ? "释放立即加载" : state == LOADING ? "正在加载..." : "上拉加载更多");
    }

    public void refreshFinish(int refreshResult) {
        mHeadView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        mFootView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    /** Shows the result for a second, then closes. */
    private void finish() {
        // In DONE, new moves are ignored and a release leaves the offsets as they are, until the
        // posted reset runs.
        mState = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullDownY = 0;
                mPullUpY = 0;
                changeState(INIT);
                requestLayout();
            }
        }, 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = mPullableView instanceof Pullable ? (Pullable) mPullableView : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Halved as resistance. At density 2, mDist is 120 px, so the finger must move 240
                // px down to reach RELEASE_TO_REFRESH.
                float dy = (ev.getY() - mLastY) / 2;
                mLastY = ev.getY();
                if (pullable == null || mState == DONE) {
                    break;
                }
                // An open head keeps taking moves in either direction. A new downward pull starts
                // only when nothing is pulled up, the finger moves down, no load is running and
                // the content says it is at its top.
                if (mPullDownY > 0 || (mPullUpY == 0 && dy > 0 && mState != LOADING && pullable.canPullDown())) {
                    // Clamped at 0, so pushing back closes the head instead of switching to a pull
                    // up.
                    mPullDownY = Math.max(0, mPullDownY + dy);
                } else if (mPullUpY < 0 || (dy < 0 && mState != REFRESHING && pullable.canPullUp())) {
                    mPullUpY = Math.min(0, mPullUpY + dy);
                } else {
                    break;
                }
                // While refreshing or loading, the labels and state stay put even though the
                // offset follows the finger.
                if (mState != REFRESHING && mState != LOADING) {
                    changeState(mPullDownY >= mDist ? RELEASE_TO_REFRESH : -mPullUpY >= mDist ? RELEASE_TO_LOAD : INIT);
                }
                if (!mPulling) {
                    mPulling = true;
                    // The content gets one copy of the event as CANCEL, to drop its own pressed
                    // state or scrolling. Later moves return true before reaching it.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the layout snaps: held open at mDist for a refresh or load, closed
                // otherwise. In DONE the offsets are left for the delayed reset.
                if (mState == RELEASE_TO_REFRESH || mState == REFRESHING) {
                    mPullDownY = mDist;
                    mPullUpY = 0;
                } else if (mState == RELEASE_TO_LOAD || mState == LOADING) {
                    mPullDownY = 0;
                    mPullUpY = -mDist;
                } else if (mState != DONE) {
                    mPullDownY = 0;
                    mPullUpY = 0;
                }
                if (mState == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mState == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                requestLayout();
                // For a pull gesture the content has already been cancelled, so this UP is
                // consumed rather than passed on.
                if (mPulling) {
                    mPulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mPullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int width = r - l;
        // One of the two offsets is always 0, so the sum is the signed shift of the content.
        int offset = (int) (mPullDownY + mPullUpY);
        int contentHeight = mPullableView.getMeasuredHeight();
        // The head sits just above the content, so it is above the top edge when the offset is 0.
        mHeadView.layout(0, offset - mHeadView.getMeasuredHeight(), width, offset);
        mPullableView.layout(0, offset, width, offset + contentHeight);
        mFootView.layout(0, offset + contentHeight, width, offset + contentHeight + mFootView.getMeasuredHeight());
    }
}
