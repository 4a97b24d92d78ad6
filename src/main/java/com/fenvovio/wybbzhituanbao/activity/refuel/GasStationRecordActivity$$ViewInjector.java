/*
 * Binds the record screen's views onto the activity. inject finds four required views by id, casts
 * three of them to the pull-to-refresh frame, the scrollable layout and the list, and stores the
 * no-data view as a plain View. reset clears all four fields. The layout must be set before
 * inject, because a missing id fails the lookup.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GasStationRecordActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationRecordActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pfl_root, "field 'pfl_root'");
        target.pfl_root = (PtrClassicFrameLayout) finder.castView(view, R.id.pfl_root, "field 'pfl_root'");
        view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
        target.sl_root = (ScrollableLayout) finder.castView(view, R.id.sl_root, "field 'sl_root'");
        view = finder.findRequiredView(source, R.id.lvComments, "field 'lvComments'");
        target.lvComments = (ListView) finder.castView(view, R.id.lvComments, "field 'lvComments'");
        // No cast is needed because the target field is declared as View.
        view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
        target.llNoData = view;
    }

    @Override public void reset(T target) {
        target.pfl_root = null;
        target.sl_root = null;
        target.lvComments = null;
        target.llNoData = null;
    }
}
