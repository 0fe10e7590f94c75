/*
 * Binds HomeKnockoutEmptyHolder's shimmer view from its layout and clears it on unbind; the holder
 * itself looks up the focus border.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.widget.ShimmerView;

public class HomeKnockoutEmptyHolder_ViewBinding implements Unbinder {
    private HomeKnockoutEmptyHolder target;

    public HomeKnockoutEmptyHolder_ViewBinding(HomeKnockoutEmptyHolder target, View source) {
        this.target = target;

        target.shimmerView = Utils.findRequiredViewAsType(source, R.id.item_shimmer, "field 'shimmerView'", ShimmerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because the first one clears the target.
        HomeKnockoutEmptyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shimmerView = null;
    }
}
