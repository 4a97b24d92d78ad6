/*
 * Binds GasStationCommentListActivity's three required views by id: the pull-to-refresh frame, the
 * scrollable layout and the comment list. Each view is cast to its field's type, and reset nulls
 * all three fields.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GasStationCommentListActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationCommentListActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails when its id is missing from the source, naming the field in the
        // message. The cast then checks that the view matches the field's type.
        view = finder.findRequiredView(source, R.id.pfl_root, "field 'pfl_root'");
        target.pfl_root = (PtrClassicFrameLayout) finder.castView(view, R.id.pfl_root, "field 'pfl_root'");
        view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
        target.sl_root = (ScrollableLayout) finder.castView(view, R.id.sl_root, "field 'sl_root'");
        view = finder.findRequiredView(source, R.id.lvComments, "field 'lvComments'");
        target.lvComments = (ListView) finder.castView(view, R.id.lvComments, "field 'lvComments'");
    }

    @Override public void reset(T target) {
        target.pfl_root = null;
        target.sl_root = null;
        target.lvComments = null;
    }
}
