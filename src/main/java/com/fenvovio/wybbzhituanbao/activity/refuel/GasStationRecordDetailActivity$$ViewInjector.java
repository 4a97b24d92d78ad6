/*
 * Binds the views of GasStationRecordDetailActivity's layout into the activity's fields, and
 * clears them again. ButterKnife.inject calls inject once the content view is set, and reset nulls
 * the same eleven fields. Each lookup goes through findRequiredView, which fails with the quoted
 * field description when the id is missing from the layout. Every one of these views must
 * therefore exist in the layout, including the rows the activity later hides.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationRecordDetailActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationRecordDetailActivity > implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvGasStationName, "field 'tvGasStationName'");
    target.tvGasStationName = finder.castView(view, R.id.tvGasStationName, "field 'tvGasStationName'");
    view = finder.findRequiredView(source, R.id.tvOilCategory, "field 'tvOilCategory'");
    target.tvOilCategory = finder.castView(view, R.id.tvOilCategory, "field 'tvOilCategory'");
    // rlOilAmount and rlInvoice are declared as plain View, so the found view is assigned
    // directly. castView is only needed where the field has a narrower type, such as TextView.
    view = finder.findRequiredView(source, R.id.rlOilAmount, "field 'rlOilAmount'");
    target.rlOilAmount = view;
    view = finder.findRequiredView(source, R.id.tvOilAmount, "field 'tvOilAmount'");
    target.tvOilAmount = finder.castView(view, R.id.tvOilAmount, "field 'tvOilAmount'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvActualPrice, "field 'tvActualPrice'");
    target.tvActualPrice = finder.castView(view, R.id.tvActualPrice, "field 'tvActualPrice'");
    view = finder.findRequiredView(source, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tvOrderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.rlInvoice, "field 'rlInvoice'");
    target.rlInvoice = view;
    view = finder.findRequiredView(source, R.id.tvInvoiceName, "field 'tvInvoiceName'");
    target.tvInvoiceName = finder.castView(view, R.id.tvInvoiceName, "field 'tvInvoiceName'");
  }

  /**
   * Undoes inject by dropping each view reference so the activity no longer holds the views. It
   * must list exactly the fields that inject sets.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvGasStationName = null;
    target.tvOilCategory = null;
    target.rlOilAmount = null;
    target.tvOilAmount = null;
    target.tvTotalPrice = null;
    target.tvActualPrice = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.rlInvoice = null;
    target.tvInvoiceName = null;
  }
}
