/*
 * Binds the four slot fields of HomeFourSmallItemHolder from the source view by id and clears them
 * again on unbind. findRequiredView is used, so a missing id fails with the field name in its
 * message. unbind nulls target before clearing the fields, so it works once and a second call
 * throws IllegalStateException.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeFourSmallItemHolder_ViewBinding implements Unbinder {
    private HomeFourSmallItemHolder target;

    @UiThread
    public HomeFourSmallItemHolder_ViewBinding(HomeFourSmallItemHolder target, View source) {
        this.target = target;

        target.item_recommend_1 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_1, "field 'item_recommend_1'");
        target.item_recommend_2 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_2, "field 'item_recommend_2'");
        target.item_recommend_3 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_3, "field 'item_recommend_3'");
        target.item_recommend_4 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_4, "field 'item_recommend_4'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFourSmallItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the check above reject any later unbind.
        this.target = null;

        target.item_recommend_1 = null;
        target.item_recommend_2 = null;
        target.item_recommend_3 = null;
        target.item_recommend_4 = null;
    }
}
