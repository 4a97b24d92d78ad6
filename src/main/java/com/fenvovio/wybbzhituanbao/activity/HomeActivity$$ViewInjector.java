/*
 * Binds HomeActivity's radio group and its four tab radio buttons to the view ids they are
 * declared with, and clears them again on reset.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;

/**
 * ButterKnife 注解
 * 原理是通过在编译期生成类，对代码进行初始化  
 */
  public class HomeActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.HomeActivity> implements ButterKnife.Injector<T>{
    /**
     * Each view is looked up as required, so a layout lacking one of these ids fails here; the
     * quoted text names the field in that failure, and castView converts the view before
     * assignment.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.radiogroup, "field 'mTabButtonGroup'");
      target.mTabButtonGroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'mTabButtonGroup'");
      view = finder.findRequiredView(source, R.id.radio_homepage, "field 'radio_homepage'");
      target.radio_homepage = (RadioButton) finder.castView(view, R.id.radio_homepage, "field 'radio_homepage'");
      view = finder.findRequiredView(source, R.id.radio_insurance, "field 'radio_insurance'");
      target.radio_insurance = (RadioButton) finder.castView(view, R.id.radio_insurance, "field 'radio_insurance'");
      view = finder.findRequiredView(source, R.id.radio_maintain, "field 'radio_maintain'");
      target.radio_maintain = (RadioButton) finder.castView(view, R.id.radio_maintain, "field 'radio_maintain'");
      view = finder.findRequiredView(source, R.id.radio_my, "field 'radio_my'");
      target.radio_my = (RadioButton) finder.castView(view, R.id.radio_my, "field 'radio_my'");
    }

    /**
     * Sets every bound field back to null so the target no longer holds the views.
     */
    @Override public void reset(T target) {
      target.mTabButtonGroup = null;
      target.radio_homepage = null;
      target.radio_insurance = null;
      target.radio_maintain = null;
      target.radio_my = null;
    }
  }
