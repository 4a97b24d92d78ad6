/*
 * Binds the invoice-selection layout to GasStationSelectInvoiceActivity. Four fields are filled
 * from required views, and three more views get click listeners that call the activity's
 * add-invoice and no-invoice handlers. The listeners are DebouncingOnClickListener instances,
 * which ignore rapid repeat clicks, so a fast double tap does not open two screens.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationSelectInvoiceActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationSelectInvoiceActivity > implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvInvoice, "field 'lvInvoice'");
    target.lvInvoice = finder.castView(view, R.id.lvInvoice, "field 'lvInvoice'");
    view = finder.findRequiredView(source, R.id.ivNoInvoice, "field 'ivNoInvoice'");
    target.ivNoInvoice = view;
    view = finder.findRequiredView(source, R.id.llInvoice, "field 'llInvoice'");
    target.llInvoice = view;
    view = finder.findRequiredView(source, R.id.llNoInvoice, "field 'llNoInvoice'");
    target.llNoInvoice = view;
    // These clickable views are looked up only to attach listeners and are kept in no field. The
    // description string therefore names the handler method for the missing-view error.
    view = finder.findRequiredView(source, R.id.rlAddInvoice, "method 'onRlAddInvoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRlAddInvoiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddInvoice, "method 'onAddInvoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddInvoiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlNoInvoice, "method 'onNoInvoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoInvoiceClick();
      }
    });
  }

  /**
   * Clears only the four fields; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.lvInvoice = null;
    target.ivNoInvoice = null;
    target.llInvoice = null;
    target.llNoInvoice = null;
  }
}
