/*
 * Binds the knockout holder's inner RecyclerView and loading overlay from its layout and nulls
 * them on unbind; the holder constructor configures rvFinal, so this field must be bound by the
 * time it runs.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class HomeKnockoutHolder_ViewBinding implements Unbinder {
    private HomeKnockoutHolder target;

    public HomeKnockoutHolder_ViewBinding(HomeKnockoutHolder target, View source) {
        this.target = target;

        target.rvFinal = Utils.findRequiredViewAsType(source, R.id.rv_final, "field 'rvFinal'", RecyclerView.class);
        target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because the first one clears the target.
        HomeKnockoutHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFinal = null;
        target.layLoading = null;
    }
}
