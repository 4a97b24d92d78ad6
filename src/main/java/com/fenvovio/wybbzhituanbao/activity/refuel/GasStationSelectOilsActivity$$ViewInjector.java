/*
 * Binds the select-oils screen's two product grids and station-name label from the given source
 * into the activity's fields, failing on any missing required view. It also wires the submit view
 * to onSubmitClick through a debouncing click listener, and reset clears the three view fields.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationSelectOilsActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationSelectOilsActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder,final T target,Object source)
    {
        android.view.View view;
        view=(android.view.View) finder.findRequiredView(source,R.id.gvOils,"field 'gvOils'");
        target.gvOils=finder.castView(view,R.id.gvOils,"field 'gvOils'");
        view=(android.view.View) finder.findRequiredView(source,R.id.gvOilGun,"field 'gvOilGun'");
        target.gvOilGun=finder.castView(view,R.id.gvOilGun,"field 'gvOilGun'");
        view=(android.view.View) finder.findRequiredView(source,R.id.tvGasStationName,"field 'tvGasStationName'");
        target.tvGasStationName=finder.castView(view,R.id.tvGasStationName,"field 'tvGasStationName'");
        // The submit view is looked up only to attach the listener; no field holds it, so reset
        // has nothing to clear for it.
        view=finder.findRequiredView(source,R.id.tvSubmit,"method 'onSubmitClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View v)
            {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void reset(T target)
    {
        target.gvOils=null;
        target.gvOilGun=null;
        target.tvGasStationName=null;
    }
}
