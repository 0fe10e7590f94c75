/*
 * Fills one tile from the first item of a home template bean with a cover, the big placeholder, a
 * set number shown after the cover loads, border, focus title and pay badge. The steps match
 * HomeOneHighHolder except that the badge goes through the inherited bindPayBadge and the focus
 * reporter gets a different constant. Fields are injected by HomeOneNormalHolder_ViewBinding
 * before bind runs. Row clicks are handed to the container layout.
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

public class HomeOneNormalHolder extends BaseHomeHolder<HomeTemplateBean> {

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

    public HomeOneNormalHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean bean, int row, String column) {
        // Runs whenever the inherited pageFlag is set, independent of whether the bean holds data.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        if (!HomeTemplateBean.isNull(bean)) {
            // Just the first data item is shown; the rest of the list plays no part in this tile.
            HomeItemBean homeItemBean = bean.getData().get(0);
            bindFocusTitle(mainLayout,homeItemBean,column);
            image.setImageUrlWithPlaceholder(homeItemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg_big, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A false return keeps Glide's default failure handling; the set-number text
                    // then stays as showAfterDelay never ran for it.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The set number appears only once the cover drawable has arrived, which keeps
                    // it from showing over the placeholder.
                    showAfterDelay(setNumber);
                    return false;
                }
            });
            applyBorder(mainLayout,column);
            // The badge is bound through the inherited helper with the main layout rather than by
            // calling the BadgeView field directly.
            bindPayBadge(mainLayout,homeItemBean.getIcon());
            bindTitle(setNumber,null,homeItemBean);
            // Constant 3 with index 0 here; HomeOneHighHolder passes 4 for its otherwise identical
            // tile.
            setFocusReporter(itemView, 3, 0, homeItemBean);
        }
    }

    @Override
    public void setClickListener(int row, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(row, listener);
    }
}
