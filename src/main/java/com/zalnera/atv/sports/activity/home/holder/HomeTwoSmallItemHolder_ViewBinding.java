/*
 * Assigns the two tile fields of a HomeTwoSmallItemHolder from a source view and clears them on
 * unbind.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeTwoSmallItemHolder_ViewBinding implements Unbinder {

    private HomeTwoSmallItemHolder target;

    @UiThread
    public HomeTwoSmallItemHolder_ViewBinding(HomeTwoSmallItemHolder target, View source) {
        this.target = target;

        // findRequiredView throws if a tile id is missing under source, and the quoted field name
        // is used in the message.
        target.item_recommend_1 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_1, "field 'item_recommend_1'");
        target.item_recommend_2 = Utils.findRequiredView(source, ViewIdConstants.item_recommend_2, "field 'item_recommend_2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTwoSmallItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so calling unbind a second time throws
        // IllegalStateException.
        this.target = null;

        target.item_recommend_1 = null;
        target.item_recommend_2 = null;
    }
}
