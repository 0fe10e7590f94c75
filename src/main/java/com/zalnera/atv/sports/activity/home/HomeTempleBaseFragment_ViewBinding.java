/*
 * Binds the fragment's recycler view, loading view and empty view from the inflated layout by id,
 * and clears them again on unbind. findRequiredView calls throw if a view is missing, with the
 * field name in the message.
 */
package com.zalnera.atv.sports.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.widget.HomeRecyclerView;

public class HomeTempleBaseFragment_ViewBinding implements Unbinder {
    private HomeTempleBaseFragment fragment;

    @UiThread
    public HomeTempleBaseFragment_ViewBinding(HomeTempleBaseFragment fragment, View source) {
        this.fragment = fragment;

        // mRecyclerView must be a HomeRecyclerView; a view of any other type fails here.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIdConstants.home_recyclerview, "field 'mRecyclerView'", HomeRecyclerView.class);
        fragment.mLoadingView = Utils.findRequiredView(source, ViewIdConstants.lay_data_loading, "field 'mLoadingView'");
        fragment.mEmptyView = Utils.findRequiredView(source, ViewIdConstants.lay_no_data, "field 'mEmptyView'");
    }


    @CallSuper
    @Override
    public void unbind() {
        HomeTempleBaseFragment target = this.fragment;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored fragment reference is cleared before the fields, so this binding no longer
        // refers to the fragment.
        this.fragment = null;

        target.mRecyclerView = null;
        target.mLoadingView = null;
        target.mEmptyView = null;

    }



}
