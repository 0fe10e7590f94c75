/*
 * Assigns HomeNormalItemHolder's six annotated view fields from the source view and clears them on
 * unbind. One of them is the sub-title wrapper. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails on a missing id or a wrong view type. unbind is
 * single-use: it drops its holder reference, then nulls the six fields.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.AsyncImageView;

public class HomeNormalItemHolder_ViewBinding implements Unbinder {
    private HomeNormalItemHolder holder;

    public HomeNormalItemHolder_ViewBinding(HomeNormalItemHolder holder, View source) {
        this.holder = holder;

        holder.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
        holder.recommend_sub_title = Utils.findRequiredViewAsType(source, R.id.recommend_subl_title, "field 'recommend_sub_title'", TextView.class);
        // The wrapper is typed as a FrameLayout here. HomeNormalItemHolder casts its layout params
        // to LinearLayout.LayoutParams, so its parent must be a LinearLayout.
        holder.recommend_subl_title_wrapper = Utils.findRequiredViewAsType(source, R.id.recommend_subl_title_wrapper, "field 'recommend_subl_title_wrapper'", FrameLayout.class);
        holder.recommend_img = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'recommend_img'", AsyncImageView.class);
        holder.recommend_img_2 = Utils.findRequiredViewAsType(source, R.id.recommend_img_2, "field 'recommend_img_2'", AsyncImageView.class);
        holder.pay_badge_image_view = Utils.findRequiredViewAsType(source, R.id.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
    }

    @Override
    public void unbind() {
        HomeNormalItemHolder holder = this.holder;
        // Calling unbind twice throws, because the first call leaves holder null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated call is rejected by the null check.
        this.holder = null;

        // Only the annotated fields are nulled. The views the holder looked up by id stay
        // referenced.
        holder.recommend_title = null;
        holder.recommend_sub_title = null;
        holder.recommend_subl_title_wrapper = null;
        holder.recommend_img = null;
        holder.recommend_img_2 = null;
        holder.pay_badge_image_view = null;
    }
}
