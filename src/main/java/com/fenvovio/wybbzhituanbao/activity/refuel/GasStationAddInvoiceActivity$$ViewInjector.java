/*
 * Binds GasStationAddInvoiceActivity's views. It finds the required etCoupon view and assigns it
 * to the target's field, then wires the tvSubmit view to call onSubmitClick through a debouncing
 * click listener. reset clears only the field reference; the click listener stays attached to the
 * view.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationAddInvoiceActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationAddInvoiceActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the description names
        // the field or method that needed it.
        view = finder.findRequiredView(source, R.id.etCoupon, "field 'etCoupon'");
        target.etCoupon = (EditText) finder.castView(view, R.id.etCoupon, "field 'etCoupon'");
        view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onSubmitClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onSubmitClick();
            }
        });
    }

    @Override public void reset(T target) {
        target.etCoupon = null;
    }
}
