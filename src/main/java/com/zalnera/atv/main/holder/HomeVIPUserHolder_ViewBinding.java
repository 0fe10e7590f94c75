/*
 * Looks up the three views of a HomeVIPUserHolder by id in source and stores them in its fields.
 * The lookup fails with an error naming the field if a view is missing or has the wrong type.
 * unbind clears the fields again.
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

public class HomeVIPUserHolder_ViewBinding implements Unbinder {
    private HomeVIPUserHolder target;

    @UiThread
    public HomeVIPUserHolder_ViewBinding(HomeVIPUserHolder target, View source) {
        this.target = target;

        target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
        target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
        target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeVIPUserHolder target = this.target;
        // Because target is set to null first, a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
        target.view1 = null;
        target.view2 = null;
    }
}
