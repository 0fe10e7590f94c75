/*
 * Injects the five view fields of HomeOneNormalHolder from the source view and clears them on
 * unbind. Every lookup is required: if the layout lacks one of the ids, or the view there is of
 * another class, the constructor throws with the field's name. The holder's bind can only use its
 * fields after this constructor has run.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeOneNormalHolder_ViewBinding implements Unbinder {
    private HomeOneNormalHolder target;

    @UiThread
    public HomeOneNormalHolder_ViewBinding(HomeOneNormalHolder target, View source) {
        this.target = target;
        // The description string only serves the exception message for a missing or mistyped view.
        target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
        target.image = Utils.findRequiredViewAsType(source, ViewIds.img_thumb, "field 'image'", AsyncImageView.class);
        target.setNumber = Utils.findRequiredViewAsType(source, ViewIds.main_id_tv_set_num, "field 'setNumber'", TextView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_main, "field 'mainLayout'", HomeDecorFrameLayout.class);
        target.badgeView = Utils.findRequiredViewAsType(source, ViewIds.img_pay_badge, "field 'badgeView'", BadgeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneNormalHolder target = this.target;
        // A repeated unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the holder's hold on the bound views.
        target.containerLayout = null;
        target.image = null;
        target.setNumber = null;
        target.mainLayout = null;
        target.badgeView = null;
    }
}
