/*
 * Connects CenterItemNormalHolder's content and create_time fields to views in the row, looked up
 * by id and checked against the expected widget types. unbind later clears both fields so the
 * row's views are no longer referenced.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.usercenter.UserCenterIds;

public class CenterItemNormalHolder_ViewBinding implements Unbinder {
    private CenterItemNormalHolder holder;

    @UiThread
    public CenterItemNormalHolder_ViewBinding(CenterItemNormalHolder target, View source) {
        this.holder = target;

        // The description string names the field in the error that is raised when the id is absent
        // or the view has a different type.
        target.content = Utils.findRequiredViewAsType(source, UserCenterIds.content, "field 'content'", DecorButton.class);
        target.create_time = Utils.findRequiredViewAsType(source, UserCenterIds.create_time, "field 'create_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can succeed only once. Clearing holder first makes a second call throw instead of
        // silently nulling the fields again.
        CenterItemNormalHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.content = null;
        holder.create_time = null;
    }
}
