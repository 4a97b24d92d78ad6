/*
 * Binds a MainActivity's rlBanners field: inject looks the view up by its id through the finder
 * and assigns it, and reset sets the field back to null.
 */
package com.fenvovio.wybbzhituanbao.activity.yewuyuan;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;

public class MainActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.yewuyuan.MainActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlBanners, "field 'rlBanners'");
    target.rlBanners = view;
  }

  @Override public void reset(T target) {
    target.rlBanners = null;
  }
}
