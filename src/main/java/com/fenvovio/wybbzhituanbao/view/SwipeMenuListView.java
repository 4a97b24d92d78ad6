/*
 * Adds swipe-to-reveal buttons to a ListView. setAdapter wraps the caller's adapter in
 * MenuAdapter, which puts each row view into a MenuRow next to buttons built from a SwipeMenu that
 * the creator fills. On a down, onInterceptTouchEvent calls onDown, which records the start point
 * and closes the open row unless the down is on its buttons. A horizontal move past the touch slop
 * then enters the swipe state, and from there onTouchEvent drags the row's offset and, on release,
 * snaps it open or shut. mOpenRow is shared by the touch code, the button listeners and getView.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows can be swiped left to reveal the buttons of a SwipeMenu made by the menu
 * creator. A swipe past half the menu's width leaves it open; tapping a button reports (row
 * position, menu, button index) and closes the row; touching anywhere else closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gets the row's adapter position at tap time, the menu that row was built with, and the
     * tapped button's index in that menu.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * TOUCH_NONE means no gesture has been claimed yet. TOUCH_SWIPE means this touch drags
     * mTouchRow. TOUCH_CLOSING means the down closed the open row, and every event is swallowed
     * until up or cancel.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_CLOSING = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * This is the distance in px a finger must travel sideways before startSwipe accepts the
     * gesture.
     */
    private final int mTouchSlop;
    private int mTouchState = TOUCH_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * Holds the row's offset at the down, so a drag continues from where the row already sits.
     * Dragging an open row to the right therefore closes it.
     */
    private int mStartOffset;
    /**
     * Holds the row under the latest down, or null when the down is not on a MenuRow, for example
     * below the last row.
     */
    private MenuRow mTouchRow;
    /**
     * Holds the row left fully open, if any.
     */
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any open row belongs to the old adapter's rows, so the reference is dropped. A null
        // adapter is passed on unwrapped.
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the touch from the row's children, so a down that only closes a
        // row, or a sideways drag, never reaches their click handlers.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (onDown(ev)) {
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The down only closed a row, so the rest of the touch is eaten and the list neither
        // scrolls nor clicks.
        if (mTouchState == TOUCH_CLOSING) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = TOUCH_NONE;
            }
            return true;
        }
        // When the list itself took the down because no child claimed it, later moves arrive here
        // without passing onInterceptTouchEvent, so the swipe check is repeated here.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_NONE) {
            startSwipe(ev);
        }
        if (mTouchState == TOUCH_SWIPE) {
            int menuWidth = mTouchRow.getMenuWidth();
            // Dragging left raises the offset, which is clamped to 0..menuWidth. With a 180 px
            // menu and a start offset of 0, a finger 50 px left of the down gives 0 - (-50) = 50,
            // and 250 px left gives 180.
            int offset = (int) Math.max(0, Math.min(menuWidth, mStartOffset - (ev.getX() - mDownX)));
            if (action == MotionEvent.ACTION_MOVE) {
                mTouchRow.setOffset(offset);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // On release the row snaps open or shut. For a 180 px menu, an offset of 91 opens
                // it fully and 90 closes it.
                if (offset > menuWidth / 2) {
                    mTouchRow.setOffset(menuWidth);
                    mOpenRow = mTouchRow;
                } else {
                    mTouchRow.setOffset(0);
                    if (mOpenRow == mTouchRow) {
                        mOpenRow = null;
                    }
                }
                mTouchState = TOUCH_NONE;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true when the touch only closes the open row; it is then swallowed up to its end.
     */
    private boolean onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_NONE;
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        if (mOpenRow != null) {
            // A down counts as on the menu only when it is on the open row and at or right of the
            // content's visible edge, width - offset. For a 360 px row open by 180, that means x
            // >= 180.
            boolean onMenu = mTouchRow == mOpenRow && ev.getX() >= mOpenRow.getWidth() - mOpenRow.getOffset();
            if (!onMenu) {
                mOpenRow.setOffset(0);
                mOpenRow = null;
                mTouchState = TOUCH_CLOSING;
                return true;
            }
        }
        // With no row under the finger the start offset is 0, and startSwipe refuses the gesture
        // because mTouchRow is null.
        mStartOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
        return false;
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A swipe needs no gesture yet, a row whose measured menu is wider than 0, sideways travel
        // of at least the slop, and more sideways than vertical travel. For example, dx 20 with dy
        // 25 stays a scroll.
        if (mTouchState != TOUCH_NONE || mTouchRow == null || mTouchRow.getMenuWidth() == 0
                || Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        mTouchState = TOUCH_SWIPE;
        // Stops an enclosing scrolling parent from taking the rest of the touch.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Ends the list's own press, scroll or long-press handling of this touch.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // This calls ListView's handler directly, bypassing this class's onTouchEvent, which from
        // now on sees TOUCH_SWIPE.
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /**
     * A row: the adapter's view, with the menu buttons laid out right of it, shifted left by
     * offset px.
     */
    private class MenuRow extends ViewGroup {
        private View mContent;
        private final LinearLayout mMenuView;
        private int mOffset;
        private int mPosition;

        /**
         * Builds one TextView per SwipeMenuItem, in list order, inside a horizontal LinearLayout
         * added after the content, so the content is child 0.
         */
        MenuRow(View content, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            mContent = content;
            addView(content);
            mMenuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // Copied into a final local so that each listener reports its own button's index.
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap closes the row first and then reports mPosition, which getView
                        // rewrites on every bind, so the position is the row's current one.
                        setOffset(0);
                        if (mOpenRow == MenuRow.this) {
                            mOpenRow = null;
                        }
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(mPosition, menu, index);
                        }
                    }
                });
                // Each button is the item's px width wide and as tall as the menu, whose height
                // onMeasure sets to the content's height.
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        void setContent(View content) {
            // Views are swapped only when the adapter returned a different view from the recycled
            // one. Index 0 keeps the content ahead of the menu, as the constructor ordered them.
            if (content != mContent) {
                removeView(mContent);
                mContent = content;
                addView(content, 0);
            }
        }

        int getOffset() {
            return mOffset;
        }

        int getMenuWidth() {
            // This is 0 until the row has been measured, or when the menu has no items; in both
            // cases startSwipe refuses to swipe.
            return mMenuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            mOffset = offset;
            placeChildren();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            // The content gets the full width exactly. Its height is its own positive layout
            // height if it has one, otherwise whatever it asks for, and the row takes that height.
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = mContent.getMeasuredHeight();
            // The menu may be as wide as its buttons need, but it is exactly as tall as the
            // content.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren();
        }

        private void placeChildren() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The content spans from -offset to width - offset, and the menu starts right after
            // it. With width 360, offset 180 and a 180 px menu, the content lies at -180..180 and
            // the menu at 180..360.
            mContent.layout(-mOffset, 0, width - mOffset, height);
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps the caller's adapter, putting each of its row views into a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled row keeps its own buttons and only its content and position change. It is
            // closed first, so an open row reused for another position does not appear open.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                if (mOpenRow == row) {
                    mOpenRow = null;
                }
                row.setOffset(0);
                row.setContent(mAdapter.getView(position, row.mContent, parent));
            } else {
                // The creator sees only the menu, not the position, and is called only when a row
                // is first built; recycled rows keep the buttons made here.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(mAdapter.getView(position, null, parent), menu);
            }
            // Read by the button listeners when a tap reports this row.
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        /**
         * Delegated so that ListView keys recycling on the caller's view types, and getView only
         * gets back a convertView of this position's type.
         */
        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
