/*
 * Binds the five @InjectView fields of SelectCityActivity to views found by id, and clears them
 * again. inject asks the finder for each required view in the source and casts it to its field's
 * type. The exception is tvNoResult, which is stored as a plain View with no cast. reset sets all
 * five fields back to null. ButterKnife.inject in the activity's onCreate triggers inject, so the
 * ids must exist in the layout set just before it.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.view.MyLetterListView;

public class SelectCityActivity$$ViewInjector<T extends SelectCityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLetterListView, "field 'lvLetterListView'");
    target.lvLetterListView = finder.castView(view, R.id.lvLetterListView, "field 'lvLetterListView'");
    view = finder.findRequiredView(source, R.id.lvCity, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.lvCity, "field 'lvCity'");
    view = finder.findRequiredView(source, R.id.lvSearchResult, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lvSearchResult, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.etCityName, "field 'etCityName'");
    target.etCityName = finder.castView(view, R.id.etCityName, "field 'etCityName'");
    view = finder.findRequiredView(source, R.id.tvNoResult, "field 'tvNoResult'");
    target.tvNoResult = view;
  }

  @Override public void reset(T target) {
    target.lvLetterListView = null;
    target.lvCity = null;
    target.lvSearchResult = null;
    target.etCityName = null;
    target.tvNoResult = null;
  }
}
