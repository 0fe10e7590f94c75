/*
 * Fills a five-slot home-page row from a HomeTemplateBean. bind first gathers the five injected
 * HomeDecorFrameLayout slots into a list in order and, when pageFlag is set, applies the
 * container's last layer. It then walks up to five items, wiring each slot's thumbnail, pay badge
 * and tvSetNum, and the title, subtitle and play button on the slot's focus layer. The injected
 * fields must already be filled by HomeFive21111Holder_ViewBinding when bind runs. Child clicks
 * are handled by the container layout.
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

public class HomeFive21111Holder extends BaseHolder<HomeTemplateBean> {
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
     * Rebuilt on every bind in the order view1 to view5, so data index i always lands in the i-th
     * slot.
     */
    private List<HomeDecorFrameLayout> layouts;


    public HomeFive21111Holder(@NonNull View itemView) {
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
        // Runs before the null check, so the container gets its last layer even when the row has
        // no data.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }

        // With no usable data the method returns here, and every slot keeps whatever an earlier
        // bind put in it.
        if (HomeTemplateBean.isNull(data))
            return;

        // Caps the loop at the five slots. With 3 items only view1 to view3 are filled, and view4
        // and view5 are left as they were. With 8 items the last 3 are ignored.
        int size = Math.min(5, data.getData().size());
        for (int i = 0; i < size; i++) {
            HomeItemBean bean = data.getData().get(i);
            HomeDecorFrameLayout layout = layouts.get(i);
            // The focus-state views sit in the slot's view layer rather than under the slot
            // itself, so the lookups below for tvSetNumFocus, the titles and btnPlay start from
            // this focus view.
            View focusView = layout.getViewLayer().getFocusView();
            AsyncImageView imgThumb = layout.findViewById(ViewIds.img_thumb);
            BadgeView payBadge = layout.findViewById(ViewIds.img_pay_badge);
            TextView tvSetNum = layout.findViewById(ViewIds.main_id_tv_set_num);
            TextView tvSetNumFocus = focusView.findViewById(ViewIds.tv_set_number_focus);
            TextView tvTitleFocus = focusView.findViewById(ViewIds.tv_title_focus);
            TextView tvSubTitleFocus = focusView.findViewById(ViewIds.tv_subtitle_focus);
            LinearLayout layoutTitleFocus = focusView.findViewById(ViewIds.container_title_focus);
            ImageView btnPlay = focusView.findViewById(ViewIds.main_id_btn_play);

            // The version string from bind is passed through to this helper and to applyBorder
            // below.
            bindPlayButton(tvTitleFocus, tvSubTitleFocus, layoutTitleFocus, btnPlay, version);

            // tvSetNum is captured by the callback and revealed through showAfterDelay only once
            // the cover image is ready. Both callbacks return false, so Glide still does its
            // normal handling and puts the image or the error drawable on the view.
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

            // Both the slot's tvSetNum and its focus-layer twin are handed to the helper together.
            bindTitle(tvSetNum, tvSetNumFocus, bean);
            tvTitleFocus.setText(bean.getTitle());
            // TextUtils.isEmpty is true for null as well as "". In either case the subtitle is set
            // to GONE and takes no room in the focus title block.
            if (!TextUtils.isEmpty(bean.getDp_subtitle())) {
                tvSubTitleFocus.setText(bean.getDp_subtitle());
                tvSubTitleFocus.setVisibility(View.VISIBLE);
            } else {
                tvSubTitleFocus.setVisibility(View.GONE);
            }
            // Registers slot i for focus reporting with the fixed value 14 used by this holder.
            setFocusReporter(layout, 14, i, bean);
        }
    }

    /**
     * Passes the row position and listener to the container, which sets up its children's clicks.
     */
    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(position, listener);
    }


}
