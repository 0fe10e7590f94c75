/*
 * Fills a three-tile row inside a TemplateLayout. It uses the regular cover placeholder for every
 * tile, where HomeThree211Holder uses the big one. bind maps up to three data items onto view1 to
 * view3 in order and binds each tile's focus title, cover, border, pay badge and title. A title is
 * passed to showAfterDelay only after its cover has loaded. The inherited pageFlag triggers the
 * container's last-layer step on each bind. Clicks are handled by the container.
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

public class HomeThreeHigh211Holder extends BaseHomeHolder<HomeTemplateBean> {
    @BindView(R2.id.layout_container)
    TemplateLayout containerLayout;

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R2.id.view3)
    HomeDecorFrameLayout view3;

    /**
     * Rebuilt each bind as [view1, view2, view3]; item i always goes to tile i.
     */
    private List<HomeDecorFrameLayout> layouts;

    public HomeThreeHigh211Holder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean entry, int pos, String channelId) {
        layouts = new ArrayList<HomeDecorFrameLayout>(3);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);
        // Checked before the entry is inspected, so a flagged page applies the last layer even
        // when there is no data.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        // With an empty entry the method stops here, and the tiles keep whatever this method last
        // set.
        if (HomeTemplateBean.isNull(entry)) {
            return;
        }
        HomeDecorFrameLayout layout;
        // The data list may be longer or shorter than three. For example, 1 item binds only view1,
        // and 6 items bind only the first three.
        int min = Math.min(3, entry.getData().size());
        for (int i = 0; i < min; i++) {
            HomeItemBean itemBean = entry.getData().get(i);
            layout = layouts.get(i);

            AsyncImageView thumb = (AsyncImageView) layout.findViewById(ViewIds.img_thumb);
            // final so the anonymous image listener can capture it for the delayed reveal.
            final TextView textTitle = (TextView) layout.findViewById(ViewIds.main_id_tv_set_num);

            bindFocusTitle(layout, itemBean, channelId);
            // Returning false from both callbacks leaves Glide's normal handling in place. Only a
            // successful load triggers showAfterDelay for this tile's title.
            thumb.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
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
            // Passing null means only the normal title view is bound by this call.
            bindTitle(textTitle, null, itemBean);

            // 27 goes to the focus reporter with the tile index and item.
            setFocusReporter(layout, 27, i, itemBean);
        }
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        // The container takes the row position and listener and handles the clicks for its tiles
        // itself.
        containerLayout.setChildClickListener(position, listener);
    }
}
