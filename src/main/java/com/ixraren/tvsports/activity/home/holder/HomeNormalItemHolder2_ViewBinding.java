/*
 * Assigns HomeNormalItemHolder2's five annotated view fields from the source view and clears them
 * again on unbind. The constructor uses Utils.findRequiredViewAsType, which fails on a missing id
 * or a view of the wrong type. The message string passed with each call names the field in that
 * error. unbind may be called once: it drops the holder reference, then nulls the same five
 * fields.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.AsyncImageView;

public class HomeNormalItemHolder2_ViewBinding implements Unbinder {
    private HomeNormalItemHolder2 holder;

    public HomeNormalItemHolder2_ViewBinding(HomeNormalItemHolder2 holder, View source) {
        this.holder = holder;

        holder.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
        // The field recommend_sub_title is bound to the id recommend_subl_title, and the names
        // differ.
        holder.recommend_sub_title = Utils.findRequiredViewAsType(source, R.id.recommend_subl_title, "field 'recommend_sub_title'", TextView.class);
        holder.recommend_img = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'recommend_img'", AsyncImageView.class);
        holder.recommend_img_2 = Utils.findRequiredViewAsType(source, R.id.recommend_img_2, "field 'recommend_img_2'", AsyncImageView.class);
        holder.pay_badge_image_view = Utils.findRequiredViewAsType(source, R.id.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
    }

    @Override
    public void unbind() {
        HomeNormalItemHolder2 holder = this.holder;
        // A second unbind finds holder already null and throws IllegalStateException.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind hits the guard above.
        this.holder = null;

        holder.recommend_title = null;
        holder.recommend_sub_title = null;
        holder.recommend_img = null;
        holder.recommend_img_2 = null;
        holder.pay_badge_image_view = null;
    }
}
