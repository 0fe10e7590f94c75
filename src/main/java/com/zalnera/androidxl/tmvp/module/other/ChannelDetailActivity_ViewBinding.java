/*
 * Binds and unbinds the masterView field of a ChannelDetailActivity: the constructor finds the
 * required DetailMasterView by id in the source view. unbind clears both the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.detail.DetailMasterView;

public class ChannelDetailActivity_ViewBinding<T extends ChannelDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChannelDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife throws if the id is absent or the view has another type.
        target.masterView = Utils.findRequiredViewAsType(source, R.id.detail_master, "field 'masterView'", DetailMasterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.masterView = null;

        this.target = null;
    }
}
