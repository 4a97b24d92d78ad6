/*
 * Keeps one process-wide list of soft references to activities, appended in creation order by
 * BaseActivity.onCreate, so that clearActivityTask can finish every tracked screen in one call.
 */
package com.fenvovio.wybbzhituanbao.base;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 保存已打开的Activity，便于统一关闭
 */
public class ActivityTaskManager {

	private static ActivityTaskManager mActivityTaskManager = null;
	/**
	 * Soft references let the garbage collector reclaim an activity, so each entry's get() can
	 * return null and is checked before use.
	 */
	private ArrayList<SoftReference<BaseActivity>> mActivityList = null;

	private ActivityTaskManager() {
		mActivityList = new ArrayList<SoftReference<BaseActivity>>();
	}

	public synchronized static ActivityTaskManager getInstance() {

		if (mActivityTaskManager == null) {
			mActivityTaskManager = new ActivityTaskManager();
		}

		return mActivityTaskManager;
	}

	public void saveActivity(BaseActivity activity) {
		mActivityList.add(new SoftReference<BaseActivity>(activity));
	}

	/**
	 * 关闭所有已保存的Activity并清空列表
	 */
	public void clearActivityTask() {

		for (int i = 0; i < mActivityList.size(); i++) {
			if (mActivityList.get(i).get() != null) {
				mActivityList.get(i).get().finish();
			}
		}
		mActivityList.clear();
	}

	/**
	 * 获取最后保存的Activity
	 */
	public BaseActivity getActivity() {

		// Throws IndexOutOfBoundsException when the list is empty, and returns null if the last
		// activity was already reclaimed.
		return mActivityList.get(mActivityList.size() - 1).get();
	}

	/**
	 * 移除最后保存的Activity
	 */
	public void clearCurrentActivity() {

		if (mActivityList != null && !mActivityList.isEmpty()) {
			mActivityList.remove(mActivityList.size() - 1);
		}
	}
}
