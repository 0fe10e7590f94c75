/*
 * Fills a three-tile row inside a TemplateLayout. bind puts the first three data items at most
 * onto view1 to view3 in order. For each tile it binds the focus title, the big-placeholder cover
 * image, the border, the pay badge and the title, then registers a focus reporter. A tile's title
 * is passed to showAfterDelay only once its cover image has loaded. When the inherited pageFlag is
 * set, the container's last-layer step runs on every bind. All click handling is left to the
 * container.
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
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeThree211Holder extends BaseHomeHolder<HomeTemplateBean> {
    @BindView(R2.id.layout_container)
    TemplateLayout containerLayout;

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R2.id.view3)
    HomeDecorFrameLayout view3;

    /**
     * Rebuilt on every bind so that index i is the tile for data item i.
     */
    private List<HomeDecorFrameLayout> layouts;

    public HomeThree211Holder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean entry, int pos, String channelId) {
        layouts = new ArrayList<HomeDecorFrameLayout>(3);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);

        // This runs before the null check, so it happens even for an empty entry.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        // An empty entry returns here with the tiles' content unchanged.
        if (HomeTemplateBean.isNull(entry)) {
            return;
        }
        HomeDecorFrameLayout layout;
        // At most three items are bound. With 2 items, only view1 and view2 are filled; with 4
        // items, the fourth is ignored.
        int min = Math.min(3, entry.getData().size());
        for (int i = 0; i < min; i++) {
            HomeItemBean itemBean = entry.getData().get(i);
            layout = layouts.get(i);

            AsyncImageView thumb = (AsyncImageView) layout.findViewById(ViewIds.img_thumb);
            // Declared final because the image callback below reads it after this loop iteration
            // has finished.
            final TextView textTitle = (TextView) layout.findViewById(ViewIds.main_id_tv_set_num);

            bindFocusTitle(layout, itemBean, channelId);
            // Both callbacks return false, so Glide still handles the result on the view itself.
            // On success the title goes to showAfterDelay; on failure this listener does nothing
            // more.
            thumb.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg_big, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    showAfterDelay(textTitle);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            applyBorder(layout, channelId);
            bindPayBadge(layout, itemBean.getIcon());
            // null stands for no second, focus-view title field, since this layout binds its focus
            // title through bindFocusTitle.
            bindTitle(textTitle, null, itemBean);

            // 8 is handed to the focus reporter together with the tile index and its item.
            setFocusReporter(layout, 8, i, itemBean);
        }
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        // One container-level call covers the clicks for all three tiles, using the row position
        // and listener given here.
        containerLayout.setChildClickListener(position, listener);
    }
}
