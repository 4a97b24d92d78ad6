/*
 * Binds the pay screen's views onto the activity. inject looks up three required text views by id
 * and stores them in the target's fields, then puts click listeners on the two payment rows that
 * forward to the activity's WeChat and Alipay handlers. reset clears only the three text fields,
 * so the click listeners stay on their views. inject has to run after the layout is set, because
 * every lookup is required.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationPayActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationPayActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with the quoted description if the id is missing from the
        // source.
        view = finder.findRequiredView(source, R.id.tvPayPrice, "field 'tvPayPrice'");
        target.tvPayPrice = finder.castView(view, R.id.tvPayPrice, "field 'tvPayPrice'");
        view = finder.findRequiredView(source, R.id.tvGasStationName, "field 'tvGasStationName'");
        target.tvGasStationName = finder.castView(view, R.id.tvGasStationName, "field 'tvGasStationName'");
        view = finder.findRequiredView(source, R.id.tvOilName, "field 'tvOilName'");
        target.tvOilName = finder.castView(view, R.id.tvOilName, "field 'tvOilName'");
        view = finder.findRequiredView(source, R.id.rlWXPay, "method 'onWXPayClick'");
        // The debouncing listener drops taps that arrive before it re-enables, so a quick double
        // tap sends one gateway request rather than two.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.onWXPayClick();
              }
            });
        view = finder.findRequiredView(source, R.id.rlAliPAY, "method 'onAliPayClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.onAliPayClick();
              }
            });
    }

    /**
     * Only field references are cleared here; the row views keep the listeners that inject
     * attached.
     */
    @Override public void reset(T target) {
        target.tvPayPrice = null;
        target.tvGasStationName = null;
        target.tvOilName = null;
    }
}
