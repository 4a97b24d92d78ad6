/*
 * Connects MainActivity's annotated view fields and click handlers to the inflated layout by
 * resource id. inject looks up each id in the given source through the Finder, casts the found
 * view to the field's type and stores it on the target. For the six ad images and four bottom tabs
 * it also installs a click listener that calls the matching target method. reset later nulls the
 * 19 stored fields but leaves the listeners in place, so inject must run after the layout is set
 * and before any field is read.
 */
package com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvovio.wybbzhituanbao.R;

/**
 * ButterKnife.inject(this) in MainActivity finds this class by its name, so only the fields and
 * methods listed here get bound; a field or handler not listed here stays unbound.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description when the id is
   * absent from source, so every id here must exist in the layout. The local view is reused for
   * every lookup, and each listener closes over the final target rather than over view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rlBanners is declared as a plain View on the activity, so the found view is stored without
    // castView; llTabHomePage below is stored the same way.
    view = finder.findRequiredView(source, R.id.rlBanners, "field 'rlBanners'");
    target.rlBanners = view;
    view = finder.findRequiredView(source, R.id.main_bbjy_title_left_text1, "field 'main_bbjy_title_left_text1'");
    target.main_bbjy_title_left_text1 = finder.castView(view, R.id.main_bbjy_title_left_text1, "field 'main_bbjy_title_left_text1'");
    view = finder.findRequiredView(source, R.id.limitScroll, "field 'limitScroll'");
    target.limitScroll = finder.castView(view, R.id.limitScroll, "field 'limitScroll'");
    view = finder.findRequiredView(source, R.id.gvTools, "field 'gvTools'");
    target.gvTools = finder.castView(view, R.id.gvTools, "field 'gvTools'");
    view = finder.findRequiredView(source, R.id.main_bbjy_title_right_img, "field 'main_bbjy_title_right_img'");
    target.main_bbjy_title_right_img = finder.castView(view, R.id.main_bbjy_title_right_img, "field 'main_bbjy_title_right_img'");
    // The listener goes on the same view that was cast into the field. On click it calls
    // onIvAdTopRightClick, which does nothing until a HomeInfo tag has been set on the image;
    // MainActivity.jump adds its own 300 ms repeat-click check on top of this debouncing listener.
    view = finder.findRequiredView(source, R.id.ivAdTopRight, "field 'ivAdTopRight' and method 'onIvAdTopRightClick'");
    target.ivAdTopRight = finder.castView(view, R.id.ivAdTopRight, "field 'ivAdTopRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIvAdTopRightClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAdTopLeft, "field 'ivAdTopLeft' and method 'onIvAdTopLeftClick'");
    target.ivAdTopLeft = finder.castView(view, R.id.ivAdTopLeft, "field 'ivAdTopLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIvAdTopLeftClick();
        }
      });
    // The method name differs from the field name here: ivAdLeftTop triggers onIvAdLeftClick.
    view = finder.findRequiredView(source, R.id.ivAdLeftTop, "field 'ivAdLeftTop' and method 'onIvAdLeftClick'");
    target.ivAdLeftTop = finder.castView(view, R.id.ivAdLeftTop, "field 'ivAdLeftTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIvAdLeftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAdLeftBottom, "field 'ivAdLeftBottom' and method 'onIvAdLeftBottomClick'");
    target.ivAdLeftBottom = finder.castView(view, R.id.ivAdLeftBottom, "field 'ivAdLeftBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIvAdLeftBottomClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAdRightTop, "field 'ivAdRightTop' and method 'onIvAdRightTopClick'");
    target.ivAdRightTop = finder.castView(view, R.id.ivAdRightTop, "field 'ivAdRightTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIvAdRightTopClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAdRightBottom, "field 'ivAdRightBottom' and method 'onIvAdRightBottomClick'");
    target.ivAdRightBottom = finder.castView(view, R.id.ivAdRightBottom, "field 'ivAdRightBottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIvAdRightBottomClick();
        }
      });
    view = finder.findRequiredView(source, R.id.llAds, "field 'llAds'");
    target.llAds = finder.castView(view, R.id.llAds, "field 'llAds'");
    view = finder.findRequiredView(source, R.id.llAdsTop, "field 'llAdsTop'");
    target.llAdsTop = finder.castView(view, R.id.llAdsTop, "field 'llAdsTop'");
    view = finder.findRequiredView(source, R.id.bbjy_recommend_ll, "field 'bbjy_recommend_ll'");
    target.bbjy_recommend_ll = finder.castView(view, R.id.bbjy_recommend_ll, "field 'bbjy_recommend_ll'");
    view = finder.findRequiredView(source, R.id.bbjy_recommend_vp, "field 'bbjy_recommend_vp'");
    target.bbjy_recommend_vp = finder.castView(view, R.id.bbjy_recommend_vp, "field 'bbjy_recommend_vp'");
    view = finder.findRequiredView(source, R.id.lvBanners, "field 'lvBanners'");
    target.lvBanners = finder.castView(view, R.id.lvBanners, "field 'lvBanners'");
    view = finder.findRequiredView(source, R.id.gvInsuranceCompany, "field 'gvInsuranceCompany'");
    target.gvInsuranceCompany = finder.castView(view, R.id.gvInsuranceCompany, "field 'gvInsuranceCompany'");
    view = finder.findRequiredView(source, R.id.svHome, "field 'svHome'");
    target.svHome = finder.castView(view, R.id.svHome, "field 'svHome'");
    // The home tab is both stored and given a listener; the activity marks it selected in
    // onCreate, and its handler has an empty body.
    view = finder.findRequiredView(source, R.id.llTabHomePage, "field 'llTabHomePage' and method 'onTabHomePageClickListener'");
    target.llTabHomePage = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabHomePageClickListener();
        }
      });
    // The other three tabs are bound only for clicks and never stored, so reset has nothing to
    // clear for them. Each of their handlers builds a login-gated menu HomeInfo and routes it
    // through jump.
    view = finder.findRequiredView(source, R.id.llTabInsurance, "method 'onTabInsuranceClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabInsuranceClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.llTabMainTain, "method 'onTabMainTainClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabMainTainClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.llTabMine, "method 'onTabMineClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabMineClickListener();
        }
      });
  }

  /**
   * Clears the 19 view references assigned in inject, so the target no longer holds them. The
   * click listeners set on those views are not removed, and they still call into target if the
   * views outlive the reset.
   */
  @Override public void reset(T target) {
    target.rlBanners = null;
    target.main_bbjy_title_left_text1 = null;
    target.limitScroll = null;
    target.gvTools = null;
    target.main_bbjy_title_right_img = null;
    target.ivAdTopRight = null;
    target.ivAdTopLeft = null;
    target.ivAdLeftTop = null;
    target.ivAdLeftBottom = null;
    target.ivAdRightTop = null;
    target.ivAdRightBottom = null;
    target.llAds = null;
    target.llAdsTop = null;
    target.bbjy_recommend_ll = null;
    target.bbjy_recommend_vp = null;
    target.lvBanners = null;
    target.gvInsuranceCompany = null;
    target.svHome = null;
    target.llTabHomePage = null;
  }
}
