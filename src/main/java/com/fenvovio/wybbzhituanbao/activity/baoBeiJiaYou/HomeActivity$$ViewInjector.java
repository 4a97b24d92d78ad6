/*
 * Binds the five tab-bar views of HomeActivity from a view source into its fields, and clears them
 * again. inject looks up each id through the finder, casts the result to the field's type and
 * assigns it, using the quoted field name in the finder's error text. reset sets the same five
 * fields back to null, so the views are valid only between the two calls.
 */
package com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is required: the finder fails rather than leaving a field null when the layout lacks
   * one of the five views.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'mTabButtonGroup'");
    target.mTabButtonGroup = finder.castView(view, R.id.radiogroup, "field 'mTabButtonGroup'");
    view = finder.findRequiredView(source, R.id.radio_homepage, "field 'radio_homepage'");
    target.radio_homepage = finder.castView(view, R.id.radio_homepage, "field 'radio_homepage'");
    view = finder.findRequiredView(source, R.id.radio_insurance, "field 'radio_insurance'");
    target.radio_insurance = finder.castView(view, R.id.radio_insurance, "field 'radio_insurance'");
    view = finder.findRequiredView(source, R.id.radio_maintain, "field 'radio_maintain'");
    target.radio_maintain = finder.castView(view, R.id.radio_maintain, "field 'radio_maintain'");
    view = finder.findRequiredView(source, R.id.radio_my, "field 'radio_my'");
    target.radio_my = finder.castView(view, R.id.radio_my, "field 'radio_my'");
  }

  /**
   * Mirrors inject field by field, so any field added there must also be nulled here.
   */
  @Override public void reset(T target) {
    target.mTabButtonGroup = null;
    target.radio_homepage = null;
    target.radio_insurance = null;
    target.radio_maintain = null;
    target.radio_my = null;
  }
}
