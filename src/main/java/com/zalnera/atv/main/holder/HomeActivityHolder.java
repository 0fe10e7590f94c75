/*
 * Shows one featured item in a single decorated layout, with a large cover image, a badge icon
 * and, on the vip page, a vip-styled layer. bind reads only the first item of the template and
 * attaches one focus reporter to the whole item view. Clicks are not handled here but passed to
 * the TemplateLayout container, which receives the page id and listener.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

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
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeActivityHolder extends BaseHomeHolder<HomeTemplateBean> {


    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;


    @BindView(ViewIds.img_thumb)
    AsyncImageView image;

    @BindView(ViewIds.layout_main)
    HomeDecorFrameLayout mainLayout;

    @BindView(ViewIds.img_pay_badge)
    BadgeView badgeView;

    public HomeActivityHolder(@NonNull View itemView) {
        super(itemView);

    }


    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int position, String pageFlag) {
        // this.pageFlag is the inherited boolean field, not the String parameter of the same name;
        // when it is true the container applies its last-layer treatment.
        if(this.pageFlag){
            containerLayout.applyLastLayer();
        }

        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // The vip style is set both ways, so a recycled holder never keeps the vip look from
            // another page. Calling equals on the literal sends a null pageFlag to the non-vip
            // branch.
            if("vip".equals(pageFlag)){
                mainLayout.getViewLayer().setVipStyle(true);
            }else {
                mainLayout.getViewLayer().setVipStyle(false);
            }
            // Only the first item is displayed, and any further items in the template are ignored.
            HomeItemBean itemBean = homeTemplateBean.getData().get(0);
            // Uses the big placeholder. Both callbacks return false, so Glide itself puts the
            // loaded image or the error drawable on the target.
            image.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg_big, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;

                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    return false;
                }
            });

            badgeView.setImageUrl(itemBean.getIcon());


            // The focus reporter is attached to the whole itemView with index 0, since the holder
            // has only one item.
            setFocusReporter(itemView, 30, 0, itemBean);
        }
    }

    @Override
    public void setClickListener(int pageId, ItemSelectedListener itemSelectedListener) {
        containerLayout.setChildClickListener(pageId, itemSelectedListener);

    }
}
