/*
 * Binds the first five items into five full tiles, and gives the sixth frame only the cover of a
 * sixth item when one exists. Each full tile gets a cover, pay badge, title, set number revealed
 * after loading, and border. Its focus layer, taken from the frame's view layer, gets the title,
 * an optional subtitle and the play-button setup. Items map to frames by position through
 * frameList. Fields come from HomeSixMoreHolder_ViewBinding, and row clicks go to the container.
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

public class HomeSixMoreHolder extends BaseHomeHolder<HomeTemplateBean> {
    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;

    @BindView(2131428106)
    HomeDecorFrameLayout view2;
    @BindView(2131428103)
    HomeDecorFrameLayout view1;
    @BindView(2131428107)
    HomeDecorFrameLayout view3;
    @BindView(2131428110)
    HomeDecorFrameLayout view4;
    @BindView(2131428111)
    HomeDecorFrameLayout view5;
    @BindView(2131428112)
    HomeDecorFrameLayout view6;
    /**
     * Only view1 to view5 go in here, the frames that get full binding; view6 is used directly
     * after the loop.
     */
    private List<HomeDecorFrameLayout> frameList;

    public HomeSixMoreHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int row, String column) {
        this.frameList = new ArrayList<>(5);
        frameList.add(view1);
        frameList.add(view2);
        frameList.add(view3);
        frameList.add(view4);
        frameList.add(view5);
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // Capped at five: with 8 items, items 0 to 4 fill view1 to view5, item 5 goes to view6
            // below, and items 6 and 7 are dropped.
            int num = Math.min(5, homeTemplateBean.getData().size());
            for (int i = 0; i < num; i++) {
                HomeItemBean homeItemBean = homeTemplateBean.getData().get(i);
                HomeDecorFrameLayout view = frameList.get(i);
                final AsyncImageView image = view.findViewById(ViewIds.img_thumb);
                BadgeView payBadge = view.findViewById(ViewIds.img_pay_badge);
                TextView title = view.findViewById(ViewIds.tv_title);
                final TextView setNumber = view.findViewById(ViewIds.tv_set_num);
                // The focus title, subtitle, title container and play button are found under the
                // layer's focus view, not among the frame's own children.
                View layer = view.getViewLayer().getFocusView();
                TextView titleFocusTv = layer.findViewById(ViewIds.tv_title_focus);
                TextView subtitleFocusTv = layer.findViewById(ViewIds.tv_subtitle_focus);
                LinearLayout titleFocusCt = layer.findViewById(ViewIds.container_title_focus);
                ImageView playIv = layer.findViewById(ViewIds.main_id_btn_play);

                // Gets only these views and the column, not the item, and runs before any of the
                // item's text is written.
                bindPlayButton(titleFocusTv,subtitleFocusTv,titleFocusCt,playIv,column);
                image.setImageUrlWithPlaceholder(homeItemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs only on a successful cover load, so this frame's set number stays
                        // as it was when the cover fails.
                        showAfterDelay(setNumber);
                        return false;
                    }
                });
                applyBorder(view,column);
                // The badge goes straight to the frame's own BadgeView here, while HomeSixHolder
                // uses bindPayBadge.
                payBadge.setImageUrl(homeItemBean.getIcon());
                title.setText(homeItemBean.getTitle());
                // The title is written twice: to the frame's plain title and to the title in the
                // focus layer.
                titleFocusTv.setText(homeItemBean.getTitle());
                bindTitleWithFallback(setNumber,null,homeItemBean,false);
                // A null or empty subtitle hides the focus subtitle with GONE, so it takes no
                // space and a subtitle from an earlier item does not stay visible on reuse.
                if (!TextUtils.isEmpty(homeItemBean.getDp_subtitle())) {
                    subtitleFocusTv.setText(homeItemBean.getDp_subtitle());
                    subtitleFocusTv.setVisibility(View.VISIBLE);
                } else {
                    subtitleFocusTv.setVisibility(View.GONE);
                }
                setFocusReporter(view, 26, i, homeItemBean);
            }
            // the sixth slot only shows the cover of the sixth item
            if (homeTemplateBean.getData().size()>5) {
                // Index 5 is read only when the size is at least 6. view6 gets no placeholder,
                // listener, title or focus reporter, and with five or fewer items it is not
                // touched at all.
                HomeItemBean homeItemBean = homeTemplateBean.getData().get(5);
                AsyncImageView image = view6.findViewById(ViewIds.img_thumb);
                image.setImageUrl(homeItemBean.getDp_coverPic());
            }
        }
    }

    @Override
    public void setClickListener(int row, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(row, listener);
    }
}
