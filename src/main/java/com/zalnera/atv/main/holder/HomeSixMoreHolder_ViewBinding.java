/*
 * Injects the container and six frames of HomeSixMoreHolder from the source view and clears them
 * on unbind. Each frame is looked up through its named id in ViewIds. Every lookup is required, so
 * a missing id, or a view there of another class than HomeDecorFrameLayout, fails in the
 * constructor with the field named in the exception.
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

public class HomeSixMoreHolder_ViewBinding implements Unbinder {
    private HomeSixMoreHolder target;

    @UiThread
    public HomeSixMoreHolder_ViewBinding(HomeSixMoreHolder target, View source) {
        this.target = target;
        target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
        target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
        target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
        target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
        target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
        target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", HomeDecorFrameLayout.class);
        // view6 is injected like the other five frames, even though the holder's bind only sets
        // its cover.
        target.view6 = Utils.findRequiredViewAsType(source, ViewIds.view6, "field 'view6'", HomeDecorFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSixMoreHolder target = this.target;
        // Calling unbind twice throws here, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the holder keeps no reference to the frames or container after
        // unbinding.
        target.containerLayout = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
    }
}
