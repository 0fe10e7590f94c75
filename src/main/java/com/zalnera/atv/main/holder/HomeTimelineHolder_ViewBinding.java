/*
 * Binds six required views of a HomeTimelineHolder. The constructor looks up each ViewIds id under
 * the source view and stores it in the matching field. unbind drops the target reference and then
 * nulls all six fields. The constructor must run before the holder reads any field, and unbind can
 * succeed only once per binding.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

/**
 * Fills the @BindView fields of HomeTimelineHolder from ViewIds and nulls them on unbind.
 */
public class HomeTimelineHolder_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, so it also works as the flag that makes a second unbind throw.
     */
    private HomeTimelineHolder target;

    @UiThread
    public HomeTimelineHolder_ViewBinding(HomeTimelineHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing under source or the view has the
        // wrong type, and the message names the field. A layout that lacks any of these ids
        // therefore fails when it is bound, not when a field is first used.
        target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", View.class);
        target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", View.class);
        target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", View.class);
        target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", View.class);
        target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", View.class);
        target.view6 = Utils.findRequiredViewAsType(source, ViewIds.view6, "field 'view6'", View.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTimelineHolder target = this.target;
        // A repeat call fails here instead of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
    }
}
