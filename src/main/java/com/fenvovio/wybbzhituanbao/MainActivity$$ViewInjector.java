/*
 * Binds the main screen's views to the fields of a MainActivity and connects its clickable views
 * to that activity's handler methods. inject looks up each view by id in the source through the
 * Finder and casts it where the field type is narrower than View. Where a handler is declared,
 * inject also attaches a DebouncingOnClickListener whose doClick calls the matching target method.
 * reset later nulls the same ten fields that inject stored. Of the four tab rows, only the home
 * tab is kept in a field; the others just get click listeners.
 */
package com.fenvovio.wybbzhituanbao;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so every field
    // assigned here is non-null after inject. The quoted text names the field or method for that
    // failure message.
    view = finder.findRequiredView(source, R.id.rlBanners, "field 'rlBanners'");
    // rlBanners is declared as a plain View, so no castView step is needed.
    target.rlBanners = view;
    view = finder.findRequiredView(source, R.id.gvTools, "field 'gvTools'");
    target.gvTools = finder.castView(view, R.id.gvTools, "field 'gvTools'");
    view = finder.findRequiredView(source, R.id.ivAdLeft, "field 'ivAdLeft' and method 'onIvAdLeftClick'");
    target.ivAdLeft = finder.castView(view, R.id.ivAdLeft, "field 'ivAdLeft'");
    // The view variable is reused for each lookup, so the listener is attached before the next
    // reassignment. The anonymous listener reads target, which is why the parameter is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIvAdLeftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAdRightTop, "field 'ivAdRightTop' and method 'onIvAdRightTopClick'");
    target.ivAdRightTop = finder.castView(view, R.id.ivAdRightTop, "field 'ivAdRightTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIvAdRightTopClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAdRightBottom, "field 'ivAdRightBottom' and method 'onIvAdRightBottomClick'");
    target.ivAdRightBottom = finder.castView(view, R.id.ivAdRightBottom, "field 'ivAdRightBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIvAdRightBottomClick();
        }
      });
    view = finder.findRequiredView(source, R.id.llAds, "field 'llAds'");
    target.llAds = finder.castView(view, R.id.llAds, "field 'llAds'");
    view = finder.findRequiredView(source, R.id.lvBanners, "field 'lvBanners'");
    target.lvBanners = finder.castView(view, R.id.lvBanners, "field 'lvBanners'");
    view = finder.findRequiredView(source, R.id.gvInsuranceCompany, "field 'gvInsuranceCompany'");
    target.gvInsuranceCompany = finder.castView(view, R.id.gvInsuranceCompany, "field 'gvInsuranceCompany'");
    view = finder.findRequiredView(source, R.id.svHome, "field 'svHome'");
    target.svHome = finder.castView(view, R.id.svHome, "field 'svHome'");
    // The home tab is both stored in a field and given a listener, because onCreate later marks it
    // as selected.
    view = finder.findRequiredView(source, R.id.llTabHomePage, "field 'llTabHomePage' and method 'onTabHomePageClickListener'");
    target.llTabHomePage = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTabHomePageClickListener();
        }
      });
    // The remaining tabs are looked up only to receive click listeners. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llTabInsurance, "method 'onTabInsuranceClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTabInsuranceClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.llTabMainTain, "method 'onTabMainTainClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTabMainTainClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.llTabMine, "method 'onTabMineClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTabMineClickListener();
        }
      });
  }

  /**
   * Nulls exactly the fields set in inject, so the activity keeps no view references afterwards.
   * Listeners already attached stay on the views.
   */
  @Override public void reset(T target) {
    target.rlBanners = null;
    target.gvTools = null;
    target.ivAdLeft = null;
    target.ivAdRightTop = null;
    target.ivAdRightBottom = null;
    target.llAds = null;
    target.lvBanners = null;
    target.gvInsuranceCompany = null;
    target.svHome = null;
    target.llTabHomePage = null;
  }
}
