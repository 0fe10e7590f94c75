/*
 * Fills a four-slot home-page row from a HomeTemplateBean. bind lists the four injected slots in
 * order and, when pageFlag is set, applies the container's last layer. For up to four items it
 * sets the focus title and play state, cover image, border, pay badge and tvSetNum, then registers
 * focus reporting. The fields come from HomeFour3111Holder_ViewBinding, which must run before
 * bind.
 */
package com.zalnera.atv.main.holder;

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
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFour3111Holder extends BaseHolder<HomeTemplateBean> {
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


    /**
     * Rebuilt on each bind in view1 to view4 order, mapping data index i to slot i.
     */
    private List<HomeDecorFrameLayout> layouts;


    public HomeFour3111Holder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bind(HomeTemplateBean data, int position, String version) {

        layouts = new ArrayList<>(4);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);
        layouts.add(view4);
        // Done before the data check, so even an empty row gets the last layer.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }

        if (HomeTemplateBean.isNull(data))
            return;

        // Binds at most four slots. For example, 3 items leave view4 untouched and 6 items ignore
        // the last 2.
        int size = Math.min(4, data.getData().size());
        for (int i = 0; i < size; i++) {
            HomeItemBean bean = data.getData().get(i);
            HomeDecorFrameLayout layout = layouts.get(i);
            AsyncImageView imgThumb = layout.findViewById(ViewIds.img_thumb);
            TextView tvSetNum = layout.findViewById(ViewIds.main_id_tv_set_num);

            // The focus-layer title work takes the whole slot, so the lookups of the focus views
            // happen in the base-class helper.
            bindFocusTitle(layout, bean, version);

            // tvSetNum is shown through showAfterDelay only when the cover is ready. The false
            // returns keep Glide's default handling of the image and the error drawable.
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
            bindPayBadge(layout, bean.getIcon());

            // No focus-layer view is passed alongside tvSetNum.
            bindTitle(tvSetNum, null, bean);

            // Focus reporting for slot i uses this holder's fixed value 13.
            setFocusReporter(layout, 13, i, bean);
        }
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(position, listener);
    }


}
