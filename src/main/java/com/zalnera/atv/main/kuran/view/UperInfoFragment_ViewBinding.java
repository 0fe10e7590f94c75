/*
 * Butter Knife view binding for UperInfoFragment: the constructor looks up four required views in
 * the source view by id and stores them in the fragment's fields, failing if any is missing or of
 * the wrong type. unbind clears those fields and drops the target.
 */
package com.zalnera.atv.main.kuran.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.ViewIds;

public class UperInfoFragment_ViewBinding implements Unbinder {
    private UperInfoFragment target;

    @UiThread
    public UperInfoFragment_ViewBinding(UperInfoFragment target, View source) {
        this.target = target;

        target.mUperGridView = Utils.findRequiredViewAsType(source, ViewIds.uper, "field 'mUperGridView'", VerticalGridView.class);
        target.mForeverView = Utils.findRequiredViewAsType(source, ViewIds.forever_scroll_view, "field 'mForeverView'", ForeverScrollView.class);
        target.mCaptureView = Utils.findRequiredViewAsType(source, ViewIds.capture, "field 'mCaptureView'", FrameLayout.class);
        target.mArrowLeft = Utils.findRequiredViewAsType(source, ViewIds.arrow_left, "field 'mArrowLeft'", AsyncImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UperInfoFragment target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUperGridView = null;
        target.mForeverView = null;
        target.mCaptureView = null;
        target.mArrowLeft = null;
    }
}
