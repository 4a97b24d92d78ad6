/*
 * Binds the gas station detail screen's views and click handlers onto the activity's fields and
 * methods, and clears those fields again. inject looks up each id in source through the finder and
 * casts it to the field's declared type where that type is narrower than View. For four of the ids
 * it also attaches a listener that forwards the click to a no-argument method on target. reset
 * undoes only the field assignments; the listeners stay on the views.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationDetailActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup reuses the single view local. The quoted description goes to the finder so that a
   * missing or wrongly typed view is reported by field or method name. A required view that cannot
   * be found stops the injection at that point, so later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields typed as plain View, like rlTopBar here, take the found view directly with no
    // castView step.
    view = (View) finder.findRequiredView(source, R.id.rlTopBar, "field 'rlTopBar'");
    target.rlTopBar = view;
    view = (View) finder.findRequiredView(source, R.id.ivTopIcon, "field 'ivTopIcon'");
    target.ivTopIcon = finder.castView(view, R.id.ivTopIcon, "field 'ivTopIcon'");
    view = (View) finder.findRequiredView(source, R.id.rlContactPhone, "field 'rlContactPhone'");
    target.rlContactPhone = view;
    // The layout id differs from the field name: tvTitle is filled from top_bar_title2.
    view = (View) finder.findRequiredView(source, R.id.top_bar_title2, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.top_bar_title2, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvGasStationName, "field 'tvGasStationName'");
    target.tvGasStationName = finder.castView(view, R.id.tvGasStationName, "field 'tvGasStationName'");
    view = (View) finder.findRequiredView(source, R.id.rbStarLevel, "field 'rbStarLevel'");
    target.rbStarLevel = finder.castView(view, R.id.rbStarLevel, "field 'rbStarLevel'");
    view = (View) finder.findRequiredView(source, R.id.tvStarLevel, "field 'tvStarLevel'");
    target.tvStarLevel = finder.castView(view, R.id.tvStarLevel, "field 'tvStarLevel'");
    view = (View) finder.findRequiredView(source, R.id.tvContactNumber, "field 'tvContactNumber'");
    target.tvContactNumber = finder.castView(view, R.id.tvContactNumber, "field 'tvContactNumber'");
    view = (View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = (View) finder.findRequiredView(source, R.id.tvGoToThere, "field 'tvGoToThere' and method 'onGoToThereClick'");
    target.tvGoToThere = finder.castView(view, R.id.tvGoToThere, "field 'tvGoToThere'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onGoToThereClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGoToThereClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.lvGasPrice, "field 'lvGasPrice'");
    target.lvGasPrice = finder.castView(view, R.id.lvGasPrice, "field 'lvGasPrice'");
    view = (View) finder.findRequiredView(source, R.id.lvComment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lvComment, "field 'lvComment'");
    view = (View) finder.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'onCommentListClick'");
    target.rlComment = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCommentListClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onPayClick'");
    target.tvPay = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPayClick();
        }
      });
    // tvContact has a click handler but no field, which is why reset has no line for it.
    view = (View) finder.findRequiredView(source, R.id.tvContact, "method 'onContactClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onContactClick();
        }
      });
  }

  /**
   * Nulls every field set in inject so the target no longer holds the views; the four click
   * listeners are not removed and still point at target.
   */
  @Override public void reset(T target) {
    target.rlTopBar = null;
    target.ivTopIcon = null;
    target.rlContactPhone = null;
    target.tvTitle = null;
    target.tvGasStationName = null;
    target.rbStarLevel = null;
    target.tvStarLevel = null;
    target.tvContactNumber = null;
    target.tvAddress = null;
    target.tvCommentCount = null;
    target.tvGoToThere = null;
    target.lvGasPrice = null;
    target.lvComment = null;
    target.rlComment = null;
    target.tvPay = null;
  }
}
