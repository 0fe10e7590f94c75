/*
 * Binds HomeAIComicHolder's eleven tile fields to views found by id in the source view, and clears
 * them again on unbind.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeAIComicHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private HomeAIComicHolder target;

    @UiThread
    public HomeAIComicHolder_ViewBinding(HomeAIComicHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws when the view is missing or of another type;
        // the quoted field name goes into that error message.
        target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
        target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
        target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);

        target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
        target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", HomeDecorFrameLayout.class);
        target.view6 = Utils.findRequiredViewAsType(source, ViewIds.view6, "field 'view6'", HomeDecorFrameLayout.class);
        target.view7 = Utils.findRequiredViewAsType(source, ViewIds.view7, "field 'view7'", HomeDecorFrameLayout.class);
        target.view8 = Utils.findRequiredViewAsType(source, ViewIds.view8, "field 'view8'", HomeDecorFrameLayout.class);
        target.view9 = Utils.findRequiredViewAsType(source, ViewIds.view9, "field 'view9'", HomeDecorFrameLayout.class);
        target.view10 = Utils.findRequiredViewAsType(source, ViewIds.view10, "field 'view10'", HomeDecorFrameLayout.class);
        target.view11 = Utils.findRequiredViewAsType(source, ViewIds.view11, "field 'view11'", HomeDecorFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeAIComicHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind sees the cleared state.
        this.target = null;

        // Releases the holder's references to the tile views.
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;

        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
        target.view7 = null;
        target.view8 = null;
        target.view9 = null;
        target.view10 = null;
        target.view11 = null;
    }
}
