/*
 * Injects the five view fields of HomeOneHighHolder by finding each id under the source view, and
 * sets them back to null on unbind. The constructor has to run before bind touches the fields.
 * Each lookup is required, so a missing view or one of the wrong class fails at construction with
 * an exception that names the field.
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

public class HomeOneHighHolder_ViewBinding implements Unbinder {
    private HomeOneHighHolder target;

    @UiThread
    public HomeOneHighHolder_ViewBinding(HomeOneHighHolder target, View source) {
        this.target = target;
        // The quoted text is only the description used in the error message when this view can't
        // be found or cast.
        target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
        target.image = Utils.findRequiredViewAsType(source, ViewIds.img_thumb, "field 'image'", AsyncImageView.class);
        target.setNumber = Utils.findRequiredViewAsType(source, ViewIds.main_id_tv_set_num, "field 'setNumber'", TextView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_main, "field 'mainLayout'", HomeDecorFrameLayout.class);
        target.badgeView = Utils.findRequiredViewAsType(source, ViewIds.img_pay_badge, "field 'badgeView'", BadgeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneHighHolder target = this.target;
        // Because target is nulled on the first call, a second unbind fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views so the holder no longer
        // keeps them reachable.
        target.containerLayout = null;
        target.image = null;
        target.setNumber = null;
        target.mainLayout = null;
        target.badgeView = null;
    }
}
