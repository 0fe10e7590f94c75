/*
 * Fills a single large tile from the first item of a home template bean: cover image with the big
 * album placeholder, a set-number text revealed once the cover has loaded, a pay badge, border and
 * focus title. bind uses the inherited pageFlag and BaseHomeHolder helpers. It also relies on the
 * view fields having been injected by HomeOneHighHolder_ViewBinding beforehand. setClickListener
 * passes row clicks on to the container layout.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeOneHighHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(ViewIds.img_thumb)
    AsyncImageView image;
    @BindView(ViewIds.main_id_tv_set_num)
    TextView setNumber;
    @BindView(ViewIds.layout_main)
    HomeDecorFrameLayout mainLayout;
    @BindView(ViewIds.img_pay_badge)
    BadgeView badgeView;

    public HomeOneHighHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean bean, int row, String column) {
        // The last-layer step depends only on the inherited pageFlag and runs before the bean is
        // checked, so it happens even when the bean is null.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        if (!HomeTemplateBean.isNull(bean)) {
            // Only index 0 is read; any further items in the bean's data list are ignored by this
            // tile.
            HomeItemBean homeItemBean = bean.getData().get(0);
            bindFocusTitle(mainLayout,homeItemBean,column);
            image.setImageUrlWithPlaceholder(homeItemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg_big, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its own failure handling;
                    // showAfterDelay is not reached on this path, so a failed cover load never
                    // reveals the set number.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The set number is revealed only after the cover is ready; returning false
                    // still lets Glide put the drawable on the image itself.
                    showAfterDelay(setNumber);
                    return false;
                }
            });
            applyBorder(mainLayout,column);
            // The badge URL goes straight to the injected BadgeView here, whereas
            // HomeOneNormalHolder routes it through bindPayBadge on the main layout.
            badgeView.setImageUrl(homeItemBean.getIcon());
            bindTitle(setNumber,null,homeItemBean);
            // This holder passes the constant 4 with index 0, where HomeOneNormalHolder passes 3.
            setFocusReporter(itemView, 4, 0, homeItemBean);
        }
    }

    @Override
    public void setClickListener(int row, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(row, listener);
    }
}
