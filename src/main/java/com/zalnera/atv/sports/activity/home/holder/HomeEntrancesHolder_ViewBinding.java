/*
 * ButterKnife-style binder that fills the holder's seven view fields from a source view and clears
 * them again on unbind. Each lookup uses Utils.findRequiredViewAsType, which throws with the
 * quoted field name if the view is missing or of the wrong type.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class HomeEntrancesHolder_ViewBinding implements Unbinder {
    private HomeEntrancesHolder target;

    @UiThread
    public HomeEntrancesHolder_ViewBinding(HomeEntrancesHolder target, View source) {
        this.target = target;

        target.entrance_competation_data = Utils.findRequiredViewAsType(source, ViewIdConstants.entrance_competation_data, "field 'entrance_competation_data'", FrameLayout.class);
        target.entrance_customize_program = Utils.findRequiredViewAsType(source, ViewIdConstants.entrance_customize_program, "field 'entrance_customize_program'", FrameLayout.class);
        target.entrance_all_competation = Utils.findRequiredViewAsType(source, ViewIdConstants.entrance_all_competation, "field 'entrance_all_competation'", FrameLayout.class);
        target.small_recommend_item = Utils.findRequiredViewAsType(source, ViewIdConstants.small_recommend_item, "field 'small_recommend_item'", FrameLayout.class);
        target.recommend_img = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img, "field 'recommend_img'", AsyncImageView.class);
        target.pay_badge_image_view = Utils.findRequiredViewAsType(source, ViewIdConstants.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
        target.recommend_title = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_title, "field 'recommend_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbind is one-shot: the target reference is cleared first, so a second call throws
        // IllegalStateException. Each bound field on the holder is then set back to null.
        HomeEntrancesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entrance_competation_data = null;
        target.entrance_customize_program = null;
        target.entrance_all_competation = null;
        target.small_recommend_item = null;
        target.recommend_img = null;
        target.pay_badge_image_view = null;
        target.recommend_title = null;
    }
}
