/*
 * Injects the container and the six frames of HomeSixHolder from the source view, then sets them
 * back to null on unbind. The frames are looked up through the named ids in ViewIds. Every lookup
 * is required, so a layout lacking any of them, or holding a view there that is not a
 * HomeDecorFrameLayout, fails while the holder is being constructed.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeSixHolder_ViewBinding implements Unbinder {
    private HomeSixHolder target;

    @UiThread
    public HomeSixHolder_ViewBinding(HomeSixHolder target, View source) {
        this.target = target;
        target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
        // The description string names the field in the exception thrown when this lookup fails.
        target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
        target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
        target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
        target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
        target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", HomeDecorFrameLayout.class);
        target.view6 = Utils.findRequiredViewAsType(source, ViewIds.view6, "field 'view6'", HomeDecorFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSixHolder target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all seven fields leaves the holder holding no reference to the frames.
        target.containerLayout = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
    }
}
