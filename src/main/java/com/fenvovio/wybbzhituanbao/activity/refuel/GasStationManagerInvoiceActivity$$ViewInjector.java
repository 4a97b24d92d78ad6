/*
 * Binds lvInvoice into the invoice-management activity and routes debounced clicks on the top
 * bar's right view to onTopBarRightClick; reset nulls lvInvoice. If a view id is missing from
 * source, inject fails with the quoted description.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationManagerInvoiceActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationManagerInvoiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvInvoice, "field 'lvInvoice'");
    target.lvInvoice = finder.castView(view, R.id.lvInvoice, "field 'lvInvoice'");
    // top_bar_right only gets a listener, not a field.
    view = finder.findRequiredView(source, R.id.top_bar_right, "method 'onTopBarRightClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTopBarRightClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.lvInvoice = null;
  }
}
