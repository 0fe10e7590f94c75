/*
 * Binds the title TextView of a HomeTitleHolder from a source view and releases it on unbind.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeTitleHolder_ViewBinding implements Unbinder {
    private HomeTitleHolder target;

    @UiThread
    public HomeTitleHolder_ViewBinding(HomeTitleHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if recommend_title is missing under source or cannot be
        // cast to TextView.
        target.recommend_title = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_title, "field 'recommend_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTitleHolder target = this.target;
        // Clearing target first makes any later unbind throw, so the field is released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommend_title = null;
    }
}
