/*
 * Fills a five-slot home-page row from a HomeTemplateBean. bind collects the five injected
 * HomeDecorFrameLayout slots into an ordered list and, when pageFlag is set, applies the
 * container's last layer. It then binds up to five items. Each slot gets a thumbnail, a pay badge,
 * a title on both the slot and its focus layer, tvSetNum through bindTitleWithFallback, and a
 * focus-layer subtitle and play button. HomeFiveHolder_ViewBinding must fill the fields before
 * bind, and clicks go through the container layout.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFiveHolder extends BaseHolder<HomeTemplateBean> {
    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(2131428103)
    HomeDecorFrameLayout view1;
    @BindView(2131428106)
    HomeDecorFrameLayout view2;
    @BindView(2131428107)
    HomeDecorFrameLayout view3;
    @BindView(2131428110)
    HomeDecorFrameLayout view4;
    @BindView(2131428111)
    HomeDecorFrameLayout view5;


    /**
     * Rebuilt in view1 to view5 order on each bind, so item i always maps to the i-th slot.
     */
    private List<HomeDecorFrameLayout> layouts;


    public HomeFiveHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bind(HomeTemplateBean data, int position, String version) {
        layouts = new ArrayList<>(5);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);
        layouts.add(view4);
        layouts.add(view5);

        // Applied before the data check, so an empty row still gets the container's last layer.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }

        // Returning here leaves all slots showing whatever an earlier bind gave them.
        if (HomeTemplateBean.isNull(data))
            return;

        // Only as many slots as there are items are bound, to a maximum of five. For example, 2
        // items fill view1 and view2 and leave view3 to view5 untouched, while 7 items drop the
        // last 2.
        int size = Math.min(5, data.getData().size());
        for (int i = 0; i < size; i++) {
            HomeItemBean bean = data.getData().get(i);
            HomeDecorFrameLayout layout = layouts.get(i);
            AsyncImageView imgThumb = layout.findViewById(ViewIds.img_thumb);
            BadgeView payBadge = layout.findViewById(ViewIds.img_pay_badge);
            TextView tvTitle = layout.findViewById(ViewIds.tv_title);
            // This holder looks up ViewIds.tv_set_num, not the main_id_tv_set_num id used by the
            // other holders in this package.
            TextView tvSetNum = layout.findViewById(ViewIds.tv_set_num);

            // The focus-layer views are searched for under the view layer's focus view, not under
            // the slot.
            View focusView = layout.getViewLayer().getFocusView();
            TextView tvTitleFocus = focusView.findViewById(ViewIds.tv_title_focus);
            TextView tvSubTitleFocus = focusView.findViewById(ViewIds.tv_subtitle_focus);
            LinearLayout layoutTitleFocus = focusView.findViewById(ViewIds.container_title_focus);
            ImageView btnPlay = focusView.findViewById(ViewIds.main_id_btn_play);
            bindPlayButton(tvTitleFocus, tvSubTitleFocus, layoutTitleFocus, btnPlay, version);

            // The listener is what makes tvSetNum appear, through showAfterDelay, once the cover
            // is ready. Returning false from both callbacks lets Glide still set the image or
            // error drawable on imgThumb.
            imgThumb.setImageUrlWithPlaceholder(bean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    showAfterDelay(tvSetNum);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            applyBorder(layout, version);
            payBadge.setImageUrl(bean.getIcon());

            // The same title goes on the normal slot view and on its focus-layer copy.
            tvTitle.setText(bean.getTitle());
            tvTitleFocus.setText(bean.getTitle());

            // Only tvSetNum is passed. The second view argument is null and the last flag is
            // false.
            bindTitleWithFallback(tvSetNum, null, bean, false);
            // isEmpty covers both null and "". Either one hides the subtitle with GONE, so it
            // leaves no gap.
            if (!TextUtils.isEmpty(bean.getDp_subtitle())) {
                tvSubTitleFocus.setText(bean.getDp_subtitle());

                tvSubTitleFocus.setVisibility(View.VISIBLE);
            } else {
                tvSubTitleFocus.setVisibility(View.GONE);
            }

            // Focus reporting for slot i uses the fixed value 15 that belongs to this holder.
            setFocusReporter(layout, 15, i, bean);
        }
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        // Click wiring is handled by the container, which receives the row position along with the
        // listener.
        containerLayout.setChildClickListener(position, listener);
    }


}
