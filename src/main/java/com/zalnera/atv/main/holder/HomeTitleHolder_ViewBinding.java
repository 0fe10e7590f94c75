/*
 * Binds the single title TextView of a HomeTitleHolder from ViewIds.tv_title in the constructor
 * and nulls it again in unbind, which throws if it is called twice.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import android.widget.TextView;

/**
 * Fills the @BindView fields of HomeTitleHolder from ViewIds and nulls them on unbind.
 */
public class HomeTitleHolder_ViewBinding implements Unbinder {
    private HomeTitleHolder target;

    @UiThread
    public HomeTitleHolder_ViewBinding(HomeTitleHolder target, View source) {
        this.target = target;
        // Fails when the holder is bound if tv_title is missing under source or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field is nulled, so a repeat call reaches the exception above.
        this.target = null;

        target.tvTitle = null;
    }
}
