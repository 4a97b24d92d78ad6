/*
 * Binds the input-price screen's views into the activity's package-private fields and wires two
 * click handlers into it. inject finds each view by id in source, casts it to the field's type and
 * stores it. It also attaches debounced listeners that call onSubmitClick and onInvoiceClick.
 * reset clears the fields again. The quoted description strings are only used in the library's
 * error message when a view is missing.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationInputPriceActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationInputPriceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // every field set below is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tvOil, "field 'tvOil'");
    target.tvOil = finder.castView(view, R.id.tvOil, "field 'tvOil'");
    view = finder.findRequiredView(source, R.id.tvOilGun, "field 'tvOilGun'");
    target.tvOilGun = finder.castView(view, R.id.tvOilGun, "field 'tvOilGun'");
    view = finder.findRequiredView(source, R.id.tvInvoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tvInvoice, "field 'tvInvoice'");
    // tvSubmit is both a field and a click target, so the one found view is cast for the field and
    // then given the listener.
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onSubmitClick'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvGasStationName, "field 'tvGasStationName'");
    target.tvGasStationName = finder.castView(view, R.id.tvGasStationName, "field 'tvGasStationName'");
    // rlInvoice has no field; it is looked up only to attach the invoice click handler.
    view = finder.findRequiredView(source, R.id.rlInvoice, "method 'onInvoiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onInvoiceClick();
        }
      });
  }

  /**
   * Only the fields are cleared here; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.etPrice = null;
    target.tvOil = null;
    target.tvOilGun = null;
    target.tvInvoice = null;
    target.tvSubmit = null;
    target.tvGasStationName = null;
  }
}
