/*
 * Adapts a List to a list widget, and in paged mode adds one footer row after the data. The footer
 * shows a loading view, or a retry view after a failed fetch. Drawing the footer calls
 * loadNextPage, which raises the page counter and calls nextPage with a callback. The base
 * nextPage is empty, so paging only works when a subclass overrides it and passes the callback a
 * list, or null for failure. handleNextPage then appends the items, decides whether more pages
 * exist and notifies the view. isLoadingData keeps two fetches from running at once.
 */
package com.fenvovio.wybbzhituanbao.base;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @describe每个BaseAdapter都是数据+View的组合，就抽象化。
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {
	/**
	 * These are the ids returned by getItemViewType. VIEWTYPE_ID_COUNT is the number of types
	 * reported, so recycled rows are pooled by type.
	 */
	public static final int VIEWTYPE_ID_DATA = 0;
	public static final int VIEWTYPE_ID_LOAD = 1;
	public static final int VIEWTYPE_ID_MORE = 2;
	public static final int VIEWTYPE_ID_COUNT = 3;
	/** 默认分页数据量 */
	public static final int DEFAULT_PAGE_SIZE = 20;
	/** 是否读取失败 */
	private boolean mIsFailLoad;
	/** 保存数据的 */
	private List<T> mResult = null;
	/** 整个Adapter的Activity */
	protected Activity mContext=null;
	/** 记录了读取了几页数据 */
	private int mStart = 0;
	/** 是否正在读取下一页 */
	private boolean isLoadingData = false;
	Handler mHandler = new Handler();

	private final LayoutInflater mInflater;
	/** 每页读取数据的数量 */
	private final int mPageSize;
	/** 普通列表Row资源ID */
	private final int mRes;
	/** 下一页数据加载中View资源ID */
	private final int mLoadingRes;
	/** 加载失败重试View资源ID */
	private final int mRetryRes;
	/** 是否拥有下一页的数据 */
	private boolean mHasLeft = true;

	/**
	 * 不使用分页参数
	 * @param context
	 * @param result
	 *            所有的数据
	 * @param res
	 *            每个Item的View
	 */
	public SuperBaseAdapter(Activity context, List<T> result, int res) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mResult = result;
		// In non-paged mode mHasLeft is false, so getCount never adds the footer and the loading
		// and retry layouts are never inflated.
		this.mPageSize = Integer.MAX_VALUE;
		this.mRes = res;
		this.mLoadingRes = 0;
		this.mRetryRes = 0;
		this.mHasLeft = false;
	}

	/**
	 * 使用分页参数
	 * @param context
	 * @param result
	 *            所有的数据
	 * @param pagesize
	 *            每页长度
	 * @param res
	 *            每个Item的View
	 * @param loadingRes
	 *            下一页加载中View
	 * @param retryRes
	 *            加载失败重试View
	 */
	public SuperBaseAdapter(Activity context, List<T> result, int pagesize,
			int res, int loadingRes, int retryRes) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mResult = result;
		this.mPageSize = pagesize;
		this.mRes = res;
		this.mLoadingRes = loadingRes;
		this.mRetryRes = retryRes;
		// A first list shorter than pagesize means there is no more data. With pagesize 20, 15
		// items show no footer, while 20 items add a footer. Since mStart stays 0, that footer's
		// first fetch asks for start 1.
		if (result.size() == 0 || result.size() < pagesize) {
			mHasLeft = false;
		} else {
			mHasLeft = true;
		}
	}
	public List<T> getResult() {
		return mResult;
	}
	/** 追加数据 */
	public void addData(T data) {
		// The list is edited in place without notifying, so call refresh afterwards. mResult is
		// the caller's own list reference, so the caller sees these changes.
		mResult.add(data);
	}
	/** 追加数据 */
	public void addData(int i, T data) {
		mResult.add(i, data);
	}
	/** 删除数据 */
	public void delData(int i, T data) {
		// This removes by index only and never reads the data argument.
		mResult.remove(i);
	}
	/** 刷新数据 */
	public void refresh() {
		this.notifyDataSetChanged();
	}
	/** 设置初始数据 */
	public void setInitData(List<T> iniData) {
		this.mResult = iniData;
		// Setting the counter to 1 makes the next footer fetch ask for start 2.
		this.mStart = 1;
		if (mResult.size() < mPageSize) {
			this.mHasLeft = false;
		} else {
			mHasLeft = true;
		}
	}
	/** 追加数据 */
	public void addResult(List<T> iniData) {
		this.mResult.addAll(iniData);
	}

	/** 重新设置数据 */
	public void reSetResult(List<T> iniData) {
		// Unlike setInitData, this and addResult leave mHasLeft and mStart unchanged, so the
		// footer keeps its current state.
		this.mResult = iniData;
	}
	/** 下一页从新设置为1 */
	public void reSetDataStart() {
		this.mStart = 1;
	}
	@Override
	public int getCount() {
		// While mHasLeft is true there is one extra row, the footer, and a null list gives 0 rows.
		return mResult == null ? 0 : (mHasLeft ? mResult.size() + 1
				: mResult.size());
	}
	protected int getDataCount() {
		return mResult == null ? 0 : mResult.size();
	}
	@Override
	public int getViewTypeCount() {
		return VIEWTYPE_ID_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position at or past the data size is the footer. It is the retry type after a failed
		// fetch and the loading type otherwise.
		return position >= getDataCount() ? ((mIsFailLoad) ? VIEWTYPE_ID_MORE
				: VIEWTYPE_ID_LOAD) : VIEWTYPE_ID_DATA;
	}
	@Override
	public T getItem(int position) {
		return position < mResult.size() ? mResult.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when no recycled view is given. The footer takes the retry or
		// loading layout according to mIsFailLoad. Data rows use mRes if it is non-zero; otherwise
		// convertView stays null for the subclass to create.
		if (convertView == null) {
			if (position == getDataCount() && mHasLeft) {
				if (mIsFailLoad) {
					convertView = mInflater.inflate(mRetryRes, parent, false);
				} else {
					convertView = mInflater
							.inflate(mLoadingRes, parent, false);
				}
			} else if (convertView == null && mRes != 0) {
				convertView = mInflater.inflate(mRes, parent, false);
			}
		}
		if (position == getDataCount() && mIsFailLoad) {
			convertView.setOnClickListener(mMoreClickListener);
		}
		// Drawing the footer is what starts paging. Redraws while a fetch is pending, or after a
		// failure, are skipped until the retry click.
		if (position == getDataCount()) {
			// Should never access mResult[position].
			if (!mIsFailLoad && !isLoadingData) {
				isLoadingData = true;
				loadNextPage();
			}
		} else {
			convertView = getView(position, convertView, parent,
					mResult.get(position));
		}
		return convertView;
	}
	@Override
	public boolean isEnabled(int position) {
		// The footer cannot be clicked as a list item, but the retry view's own listener still
		// gets taps.
		return position == getDataCount() ? false : super.isEnabled(position);
	}

	protected boolean hasNextPage() {
		return mHasLeft;
	}

	/** 子类把所有自己的配置交给这个方法，就好了 */
	protected abstract View getView(int position, View convertView,
			ViewGroup parent, T data);

	/** 下页数据加载 */
	public void nextPage(int start, int pageSize,
			ILoadNextPageData<T> iLoadNextPageData) {

	}

	/**
	 * The failure flag is cleared before loading, so the footer switches back to the loading type,
	 * and notifying redraws it.
	 */
	private final android.view.View.OnClickListener mMoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isLoadingData) {
				isLoadingData = true;
				mIsFailLoad = false;
				loadNextPage();
				notifyDataSetChanged();
			}
		}
	};

	private void loadNextPage() {
		// mStart is increased before the call so it names the requested page. On failure
		// handleNextPage lowers it again, so a retry asks for the same page.
		nextPage(++mStart, mPageSize, new ILoadNextPageData<T>() {
			@Override
			public void loadNextPageData(List<T> t) {
				// This changes the list and calls notifyDataSetChanged, so the callback should run
				// on the main thread.
				handleNextPage(t);
			}
		});
	}

	private void handleNextPage(List<T> tmps) {
		// A null list means the fetch failed. The footer stays and becomes a retry view.
		if (tmps == null) {
			mHasLeft = true;
			mIsFailLoad = true;
			mStart--;
		} else {
			// A page shorter than mPageSize is the last one. With size 20, 7 items are appended
			// and the footer goes away, while exactly 20 keep it for another fetch.
			if (mPageSize > tmps.size()) {
				mIsFailLoad = false;
				mResult.addAll(tmps);
				mHasLeft = false;
			} else {
				mHasLeft = true;
				mResult.addAll(tmps);
			}
		}
		// The flag is cleared before notifying, so a redrawn footer can start the next fetch.
		isLoadingData = false;
		notifyDataSetChanged();
	}

	public interface ILoadNextPageData<T> {
		void loadNextPageData(List<T> infos);
	}
}
