/*
 * Binds a HomeTemplateBean to eleven HomeDecorFrameLayout tiles held in a list in fixed order. For
 * each of up to eleven items, bind loads the cover with a placeholder and sets the badge, border,
 * titles, subtitle and focus reporting. It shows the episode-number text only after the cover
 * loads, and hides unused tiles. setClickListener attaches one listener to all eleven tiles and
 * uses the list built by bind, so bind must run first.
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
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeAIComicHolder extends BaseHolder<HomeTemplateBean> {

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R2.id.view3)
    HomeDecorFrameLayout view3;

    @BindView(R2.id.view4)
    HomeDecorFrameLayout view4;
    @BindView(R2.id.view5)
    HomeDecorFrameLayout view5;
    @BindView(R2.id.view6)
    HomeDecorFrameLayout view6;
    @BindView(R2.id.view7)
    HomeDecorFrameLayout view7;
    @BindView(R2.id.view8)
    HomeDecorFrameLayout view8;
    @BindView(R2.id.view9)
    HomeDecorFrameLayout view9;
    @BindView(R2.id.view10)
    HomeDecorFrameLayout view10;
    @BindView(R2.id.view11)
    HomeDecorFrameLayout view11;

    /**
     * Created in bind; list index i matches data index i and the click position i.
     */
    private List<HomeDecorFrameLayout> itemLayouts;

    /**
     * Edges are added once here, not in bind. After a bind with pageFlag set removes edge 4 from
     * view6 and view11, nothing in this holder adds it back.
     */
    public HomeAIComicHolder(@NonNull View itemView) {
        super(itemView);
        view2.getViewLayer().addEdge(1);
        view7.getViewLayer().addEdge(1);
        view6.getViewLayer().addEdge(4);
        view11.getViewLayer().addEdge(4);
    }

    @Override
    public void bind(HomeTemplateBean bean, int index, String pageName) {
        // Rebuilt on every bind from the same eleven fields.
        itemLayouts = new ArrayList<>(11);
        itemLayouts.add(view1);
        itemLayouts.add(view2);
        itemLayouts.add(view3);
        itemLayouts.add(view4);
        itemLayouts.add(view5);
        itemLayouts.add(view6);
        itemLayouts.add(view7);
        itemLayouts.add(view8);
        itemLayouts.add(view9);
        itemLayouts.add(view10);
        itemLayouts.add(view11);

        if (pageFlag) {
            view6.getViewLayer().removeEdge(4);
            view11.getViewLayer().removeEdge(4);
        }

        // The list is built before this return, so click listeners can still attach. The tiles
        // are hidden.
        if (HomeTemplateBean.isNull(bean)){
            for (HomeDecorFrameLayout unused : itemLayouts) {
                unused.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // With fewer than 11 items, the remaining tiles are hidden.
        int size = Math.min(11, bean.getData().size());
        // Example: with 4 items, tiles 0 to 3 are filled here and tiles 4 to 10 are hidden by the
        // loop below.
        for (int i = 0; i < size; i ++) {
            final HomeItemBean item = bean.getData().get(i);
            HomeDecorFrameLayout layout = itemLayouts.get(i);
            // Made visible again because an earlier bind of this holder may have hidden the tile.
            layout.setVisibility(View.VISIBLE);
            // Focus-state widgets (title, subtitle, play button, set number) live in the layer's
            // focus view, not in the tile itself.
            View focusView = layout.getViewLayer().getFocusView();
            AsyncImageView image = layout.findViewById(ViewIds.img_thumb);
            BadgeView badge = layout.findViewById(ViewIds.img_pay_badge);
            final TextView setNumberTv = layout.findViewById(ViewIds.main_id_tv_set_num);

            TextView setNumberFocus = focusView.findViewById(ViewIds.tv_set_number_focus);
            TextView titleView = focusView.findViewById(ViewIds.tv_title_focus);
            TextView subtitleView = focusView.findViewById(ViewIds.tv_subtitle_focus);
            LinearLayout container = focusView.findViewById(ViewIds.container_title_focus);
            ImageView imgPlay = focusView.findViewById(ViewIds.main_id_btn_play);
            bindPlayButton(titleView, subtitleView, container, imgPlay, pageName);
            // Both callbacks return false, so Glide still places the image. The set-number text is
            // revealed only on success; after a failure it is left as it was.
            image.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    showAfterDelay(setNumberTv);
                    return false;
                }
            });
            applyBorder(layout, pageName);
            CornerIconLoader.loadCornerIcon(badge, item.getIcon());
            bindTitle(setNumberTv, setNumberFocus, item);
            titleView.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getDp_subtitle())) {
                subtitleView.setText(item.getDp_subtitle());
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            // Reports focus with id 47 and the tile's index i.
            setFocusReporter(layout, 47, i, item);

        }
        // Hides tiles beyond the data, so an old item never shows through on reuse.
        for (int i = size; i < 11; i ++) {
            itemLayouts.get(i).setVisibility(View.INVISIBLE);
        }



    }

    @Override
    public void setClickListener(int section, ItemSelectedListener listener) {
        // Covers all eleven tiles, hidden ones included. Fails if bind has not yet built
        // itemLayouts.
        for (int i = 0; i < 11; i ++) {
            final int position = i;
            // position is captured per tile; listener is checked at click time, so a null listener
            // makes clicks do nothing.
            itemLayouts.get(i).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemSelected(view, section, position);
                }
            });
        }
    }
}
