/*
 * Assigns the three tile fields of a HomeThreeSmallItemHolder from a source view and clears them
 * again on unbind.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeThreeSmallItemHolder_ViewBinding implements Unbinder {

    private HomeThreeSmallItemHolder target;

    @UiThread
    public HomeThreeSmallItemHolder_ViewBinding(HomeThreeSmallItemHolder target, View source) {
        this.target = target;

        // findRequiredView throws if an id is missing under source, and the quoted field name goes
        // into the error message.
        target.item_recommend_1 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_1, "field 'item_recommend_1'");
        target.item_recommend_2 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_2, "field 'item_recommend_2'");
        target.item_recommend_3 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_3, "field 'item_recommend_3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeThreeSmallItemHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_recommend_1 = null;
        target.item_recommend_2 = null;
        target.item_recommend_3 = null;
    }
}
