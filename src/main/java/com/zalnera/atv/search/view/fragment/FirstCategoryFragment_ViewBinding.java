/*
 * Looks up the two views of FirstCategoryFragment in the inflated view by id and assigns them to
 * its fields, failing if either is missing or of the wrong type. unbind clears both fields and can
 * succeed only once per binding.
 */
package com.zalnera.atv.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.search.SearchViewIds;

public class FirstCategoryFragment_ViewBinding implements Unbinder {
    private FirstCategoryFragment target;

    @UiThread
    public FirstCategoryFragment_ViewBinding(FirstCategoryFragment target, View source) {
        this.target = target;

        target.layoutContainer = Utils.findRequiredViewAsType(source, SearchViewIds.layout_container, "field 'layoutContainer'", ViewGroup.class);
        target.firstRV = Utils.findRequiredViewAsType(source, SearchViewIds.rv_category_first, "field 'firstRV'", VerticalGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstCategoryFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
        target.firstRV = null;
    }
}
