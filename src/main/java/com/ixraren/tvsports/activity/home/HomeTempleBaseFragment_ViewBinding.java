/*
 * Binds the home_recyclerview view to the fragment's mRecyclerView as a HomeRecyclerView, and
 * clears it again on unbind.
 */
package com.ixraren.tvsports.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.widget.HomeRecyclerView;

/**
 * 描述：HomeTempleBaseFragment的automatic view binding.
 */

public class HomeTempleBaseFragment_ViewBinding implements Unbinder {
    private HomeTempleBaseFragment target;

    public HomeTempleBaseFragment_ViewBinding(HomeTempleBaseFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'mRecyclerView'", HomeRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeTempleBaseFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
