/*
 * Binds the activity's fifteen annotated view fields to views in its layout, and clears them
 * again. ButterKnife calls inject once the content view is set, then calls reset when the binding
 * is released. Each binding looks the view up by its resource id, then casts it to the field's
 * declared type. No other state is kept between the two calls.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.view.DropdownMenuButton;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Generic over subclasses of GasStation2Activity, so the same injector also fills fields inherited
 * from a subclass.
 */
public class GasStation2Activity$$ViewInjector<T extends GasStation2Activity> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup fails with an error naming the field in its description string when the
     * id is absent from source. Every field listed here must therefore exist in the layout the
     * activity inflates.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The one local view is reused for every pair of steps. Each lookup is followed straight
        // away by the cast that stores the result, so the order of pairs does not matter.
        view = finder.findRequiredView(source, R.id.gasstation_image_back, "field 'gasstation_image_back'");
        // castView checks the found view against the field's type, such as ImageView, so a layout
        // element of another widget class fails here rather than later in the activity.
        target.gasstation_image_back = finder.castView(view, R.id.gasstation_image_back, "field 'gasstation_image_back'");
        view = finder.findRequiredView(source, R.id.gasstation_title_right_list, "field 'gasstation_title_right_list'");
        target.gasstation_title_right_list = finder.castView(view, R.id.gasstation_title_right_list, "field 'gasstation_title_right_list'");
        view = finder.findRequiredView(source, R.id.gasstation_title_right_map, "field 'gasstation_title_right_map'");
        target.gasstation_title_right_map = finder.castView(view, R.id.gasstation_title_right_map, "field 'gasstation_title_right_map'");
        view = finder.findRequiredView(source, R.id.gasstation_title_content_num, "field 'gasstation_title_content_num'");
        target.gasstation_title_content_num = finder.castView(view, R.id.gasstation_title_content_num, "field 'gasstation_title_content_num'");
        view = finder.findRequiredView(source, R.id.gasstation_price, "field 'gasstation_price'");
        target.gasstation_price = finder.castView(view, R.id.gasstation_price, "field 'gasstation_price'");
        view = finder.findRequiredView(source, R.id.gasstation_dropdown_left, "field 'gasstation_dropdown_left'");
        target.gasstation_dropdown_left = finder.castView(view, R.id.gasstation_dropdown_left, "field 'gasstation_dropdown_left'");
        view = finder.findRequiredView(source, R.id.gasstation_dropdown_right, "field 'gasstation_dropdown_right'");
        target.gasstation_dropdown_right = finder.castView(view, R.id.gasstation_dropdown_right, "field 'gasstation_dropdown_right'");
        view = finder.findRequiredView(source, R.id.gasstation_refresh_view, "field 'gasstation_refresh_view'");
        target.gasstation_refresh_view = finder.castView(view, R.id.gasstation_refresh_view, "field 'gasstation_refresh_view'");
        view = finder.findRequiredView(source, R.id.gasstation_refresh_ll, "field 'gasstation_refresh_ll'");
        target.gasstation_refresh_ll = finder.castView(view, R.id.gasstation_refresh_ll, "field 'gasstation_refresh_ll'");
        view = finder.findRequiredView(source, R.id.gasstation_list, "field 'gasstation_list'");
        target.gasstation_list = finder.castView(view, R.id.gasstation_list, "field 'gasstation_list'");
        // The map view is bound like any other field, but the activity itself must still forward
        // onResume, onPause and onDestroy to it.
        view = finder.findRequiredView(source, R.id.gasstation_bdmap_view, "field 'gasstation_bdmap_view'");
        target.gasstation_bdmap_view = finder.castView(view, R.id.gasstation_bdmap_view, "field 'gasstation_bdmap_view'");
        view = finder.findRequiredView(source, R.id.gasstation_view_ll, "field 'gasstation_view_ll'");
        target.gasstation_view_ll = finder.castView(view, R.id.gasstation_view_ll, "field 'gasstation_view_ll'");
        view = finder.findRequiredView(source, R.id.gasstation_view_map, "field 'gasstation_view_map'");
        target.gasstation_view_map = finder.castView(view, R.id.gasstation_view_map, "field 'gasstation_view_map'");
        view = finder.findRequiredView(source, R.id.gasstation_view_list, "field 'gasstation_view_list'");
        target.gasstation_view_list = finder.castView(view, R.id.gasstation_view_list, "field 'gasstation_view_list'");
        view = finder.findRequiredView(source, R.id.gasstation_bdmap_view_bt, "field 'gasstation_bdmap_view_bt'");
        target.gasstation_bdmap_view_bt = finder.castView(view, R.id.gasstation_bdmap_view_bt, "field 'gasstation_bdmap_view_bt'");
    }

    /**
     * Nulls the same fifteen fields that inject set, so the activity stops holding its views.
     * After this only code that null-checks a field, as refreshComplete does, can run safely.
     */
    @Override public void reset(T target) {
        target.gasstation_image_back = null;
        target.gasstation_title_right_list = null;
        target.gasstation_title_right_map = null;
        target.gasstation_title_content_num = null;
        target.gasstation_price = null;
        target.gasstation_dropdown_left = null;
        target.gasstation_dropdown_right = null;
        target.gasstation_refresh_view = null;
        target.gasstation_refresh_ll = null;
        target.gasstation_list = null;
        target.gasstation_bdmap_view = null;
        target.gasstation_view_ll = null;
        target.gasstation_view_map = null;
        target.gasstation_view_list = null;
        target.gasstation_bdmap_view_bt = null;
    }
}
