/*
 * Binds the gas station confirm dialog's logo and name views into its fields and routes its
 * confirm, cancel and close clicks to the dialog's handler methods. The lookups run against
 * whatever source the caller passes, so the tvGasStationName id, which the detail screen also
 * uses, resolves within that hierarchy.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationDetailActivity$GasStationConfirmDialog$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity.GasStationConfirmDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvGasStationName, "field 'tvGasStationName'");
    target.tvGasStationName = finder.castView(view, R.id.tvGasStationName, "field 'tvGasStationName'");
    view = (View) finder.findRequiredView(source, R.id.ivTopLogo, "field 'ivTopLogo'");
    target.ivTopLogo = finder.castView(view, R.id.ivTopLogo, "field 'ivTopLogo'");
    // The three buttons get only handlers and no fields; each goes through a debouncing listener,
    // so rapid taps reach the handler once.
    view = (View) finder.findRequiredView(source, R.id.tvConfirm, "method 'onTvConfirmClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTvConfirmClickListener();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvCancel, "method 'onTvCancelClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTvCancelClickListener();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ivClose, "method 'onIvCloseClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIvCloseClickListener();
        }
      });
  }

  /**
   * Clears only the two bound fields; the click listeners set in inject remain attached.
   */
  @Override public void reset(T target) {
    target.tvGasStationName = null;
    target.ivTopLogo = null;
  }
}
