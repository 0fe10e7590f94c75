/*
 * Fills a three-tile home row from a HomeTemplateBean. bind puts the first three data items at
 * most onto view1, view2 and view3 in that order. For each tile it sets the cover image, the pay
 * badge, the normal and focus-view titles and the subtitle, then registers a focus reporter. The
 * constructor sets each tile's layer mode once, so later binds change only content.
 * setClickListener gives each tile its own handler, which forwards the row position and a tile
 * index from 0 to 2.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTVHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R2.id.view3)
    HomeDecorFrameLayout view3;

    /**
     * Rebuilt on every bind as [view1, view2, view3], so list index i is always the tile for data
     * item i.
     */
    private List<HomeDecorFrameLayout> layouts;

    public HomeTVHolder(@NonNull View itemView) {
        // view1 to view3 are read right after this call, so they must already be bound by the time
        // super returns.
        super(itemView);
        // Tile 1 gets layer mode 1 and tiles 2 and 3 get mode 4; this is set once per holder
        // rather than on each bind.
        view1.getViewLayer().setLayerMode(1);
        view2.getViewLayer().setLayerMode(4);
        view3.getViewLayer().setLayerMode(4);
    }

    @Override
    public void bind(HomeTemplateBean entry, int pos, String channelId) {
        // The list is filled before the null check, so it holds all three tiles even when there is
        // nothing to bind.
        layouts = new ArrayList<HomeDecorFrameLayout>(3);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);
        // For an entry that isNull reports as empty, no tile's content is changed by this method.
        if (HomeTemplateBean.isNull(entry)) {
            return;
        }

        HomeDecorFrameLayout layout;
        // Caps the loop at three tiles. With 5 items, only items 0 to 2 are shown. With 2 items,
        // view3 is not touched here.
        int min = Math.min(3, entry.getData().size());
        for (int i = 0; i < min; i++) {
            HomeItemBean itemBean = entry.getData().get(i);
            layout = layouts.get(i);
            // Calling equals on the literal keeps a null channelId from failing; null simply turns
            // VIP styling off.
            if ("vip".equals(channelId)) {
                layout.getViewLayer().setVip(true);
            } else {
                layout.getViewLayer().setVip(false);
            }

            // The focus view is separate from the tile layout, so the focus-state titles are
            // looked up inside it, not in layout.
            View view = layout.getViewLayer().getFocusView();

            AsyncImageView thumb = (AsyncImageView) layout.findViewById(ViewIds.img_thumb);
            BadgeView imgBadge = (BadgeView) layout.findViewById(ViewIds.img_pay_badge);
            TextView textTitle = (TextView) layout.findViewById(ViewIds.main_id_tv_set_num);

            TextView textTitle2 = (TextView) view.findViewById(ViewIds.tv_set_number_focus);
            TextView textTitle3 = (TextView) view.findViewById(ViewIds.tv_title_focus);
            TextView textTitle4 = (TextView) view.findViewById(ViewIds.tv_subtitle_focus);

            // The first tile uses the larger placeholder drawable, and tiles 2 and 3 use the
            // regular one.
            if (i == 0) {
                thumb.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg_big);
            } else {
                thumb.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);
            }
            imgBadge.setImageUrl(itemBean.getIcon());
            // bindTitle gets both the normal title view and the focus-view title view for the same
            // item.
            bindTitle(textTitle, textTitle2, itemBean);
            textTitle3.setText(itemBean.getTitle());
            // The focus view may have no subtitle view, so a null lookup is skipped. Otherwise an
            // empty or null subtitle hides the view with GONE, so it takes no space.
            if (textTitle4 != null) {
                if (!TextUtils.isEmpty(itemBean.getDp_subtitle())) {
                    textTitle4.setText(itemBean.getDp_subtitle());
                    textTitle4.setVisibility(View.VISIBLE);
                } else {
                    textTitle4.setVisibility(View.GONE);
                }
            }

            // 25 is handed to the focus reporter along with the tile index i and its item.
            setFocusReporter(layout, 25, i, itemBean);
        }
    }

    @Override
    public void setClickListener(final int position, final ItemSelectedListener listener) {
        // Each handler checks listener at click time, so a null listener makes clicks do nothing.
        // The position is captured here, and the third argument 0, 1 or 2 tells which tile was
        // clicked.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(view1, position, 0);
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onItemSelected(view2, position, 1);
                }
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(view3, position, 2);
                }
            }
        });
    }
}
