/*
 * A RecyclerView adapter that shows mDataList followed by an optional footer row, at one extra
 * position after the data. getItemViewType marks that position with TYPE_FOOTER.
 * onCreateViewHolder wraps the given footer View for that type and passes every other type to
 * onCreateViewHolderSuper. onBindViewHolder skips the footer and binds data rows through
 * onBindViewHolderSuper. Every change to the footer or the data calls notifyDataSetChanged.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mDataList with an optional footer row after the data (for example a
 * LoadingFooter). Subclasses create and bind the data rows.
 */
public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Differs from the 0 that getItemViewType returns for every data row.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> mDataList = new ArrayList<T>();
    private View mFooterView;

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int viewType);

    public abstract void onBindViewHolderSuper(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        // The footer adds one row when it is set.
        return mDataList.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 data items and a footer, the count is 4 and position 3 is the footer.
        return mFooterView != null && position == mDataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Gives the footer full width if it has no layout params yet; views already carrying
            // params keep them.
            if (mFooterView.getLayoutParams() == null) {
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The footer View itself is wrapped, in an anonymous subclass because ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return onCreateViewHolderSuper(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolderSuper(holder, position);
        }
    }

    public void setFooterView(View footerView) {
        // Setting the same footer again does not trigger a rebind.
        if (mFooterView == footerView) {
            return;
        }
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (mFooterView != null) {
            mFooterView = null;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
