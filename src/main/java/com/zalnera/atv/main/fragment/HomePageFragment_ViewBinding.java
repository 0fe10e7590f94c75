/*
 * Sets HomePageFragment's recycler view field from the source view on construction and clears it
 * on unbind.
 */
package com.zalnera.atv.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeRecyclerView;

/**
 * Fills the @BindView fields of HomePageFragment from ViewIds and nulls them on unbind.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not a
        // HomeRecyclerView, so a layout without it fails at bind time rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.home_recyclerview, "field 'mRecyclerView'", HomeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the fragment is dropped before its field is cleared, so the binding
        // keeps nothing alive.
        this.target = null;

        target.mRecyclerView = null;
    }
}
