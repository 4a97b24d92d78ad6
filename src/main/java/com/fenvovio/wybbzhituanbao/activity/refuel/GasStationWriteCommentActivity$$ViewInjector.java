/*
 * Binds the comment screen's text field and character counter from the given source into the
 * activity's fields, failing if either required view is missing. Taps on the submit view go to
 * onSubmitClick through a debouncing click listener, and reset clears only the two view fields,
 * since no field holds the submit view.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import butterknife.ButterKnife;

import com.fenvovio.wybbzhituanbao.R;

public class GasStationWriteCommentActivity$$ViewInjector<T extends com.fenvovio.wybbzhituanbao.activity.refuel.GasStationWriteCommentActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder,final T target,Object source)
    {
        android.view.View view;
        view=(android.view.View) finder.findRequiredView(source,R.id.etCommentContent,"field 'etCommentContent'");
        target.etCommentContent=finder.castView(view,R.id.etCommentContent,"field 'etCommentContent'");
        view=(android.view.View) finder.findRequiredView(source,R.id.tvTextCount,"field 'tvTextCount'");
        target.tvTextCount=finder.castView(view,R.id.tvTextCount,"field 'tvTextCount'");
        view=finder.findRequiredView(source,R.id.tvSubmit,"method 'onSubmitClick'");
        // Debouncing keeps a quick double tap from calling onSubmitClick twice in a row.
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
        target.etCommentContent=null;
        target.tvTextCount=null;
    }
}
