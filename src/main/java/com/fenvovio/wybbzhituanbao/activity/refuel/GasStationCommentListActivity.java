/*
 * Shows the comments for one gas station, whose id arrives in the "stationId" extra. initView
 * wraps a scrollable layout in pull-to-refresh, makes the list that layout's scroll container, and
 * measures the star icon's height. initData fetches comments and replaces the list's adapter.
 * Pulling to refresh calls initData again, and both the success and failure callbacks end the
 * refresh.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.refuel.CommentAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.CommentInfos;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 评论列表
 *
 */
public class GasStationCommentListActivity extends BaseActivity {
    @InjectView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @InjectView(R.id.sl_root)
    ScrollableLayout sl_root;
    @InjectView(R.id.lvComments)
    ListView lvComments;

    private static final String KEY_EXTRA_STATIONID = "stationId";
    String stationId;
    /**
     * Pixel height of the decoded star drawable, passed to every adapter. It stays 0 if decoding
     * throws.
     */
    int starHeight;//星的高度

    public static void start(Activity activity, String stationId) {
        Intent intent = new Intent(activity, GasStationCommentListActivity.class);
        intent.putExtra(KEY_EXTRA_STATIONID, stationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_commentlist);
        ButterKnife.inject(this);
        stationId = getIntent().getStringExtra(KEY_EXTRA_STATIONID);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, "全部评论");

        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scrollable layout allows it and the
                // default check finds the content at its top.
                return sl_root.isCanPullToRefresh() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        // The header stays visible while loading, until refreshComplete is called from either
        // callback.
        pfl_root.setKeepHeaderWhenRefresh(true);
        // Points the scrollable layout at the list, so its pull permission follows the list's
        // scroll position.
        sl_root.getHelper().setCurrentScrollableContainer(lvComments);

        try {
            // The bitmap is decoded only to read its height, then recycled at once to release its
            // pixels.
            Bitmap starLevelBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_starlevel_normal);
            starHeight = starLevelBmp.getHeight();
            starLevelBmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Every call, including each refresh, sends the same 0 and 10 and builds a new adapter, so
        // a refresh replaces the list rather than appending to it.
        RequestCenter.getCommentList(stationId, 0, 10, new HttpCallBack() {
            @Override
            public boolean doSucess(Object data, String message, String url) {
                CommentInfos commentInfos = JSON.parseObject(message, CommentInfos.class);
                lvComments.setAdapter(new CommentAdapter(stationId, starHeight, mActivity, commentInfos.data.item, 10, R.layout.listview_item_comment, R.layout.listview_item_loading, R.layout.listview_item_loading));
                pfl_root.refreshComplete();
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String message, String url) {
                // Without this, a failed load would leave the kept refresh header showing.
                pfl_root.refreshComplete();
                return false;
            }
        });
    }

    @Override
    public void initListener() {

    }
}
