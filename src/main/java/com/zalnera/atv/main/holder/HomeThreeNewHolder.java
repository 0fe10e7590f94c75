/*
 * Fills a three-tile row inside a TemplateLayout, putting up to three items onto view1 to view3 in
 * order. Unlike the other TemplateLayout rows, it fills the focus view's set-number, title and
 * subtitle fields directly. It passes the title views, the title container and the play button to
 * bindPlayButton along with the channel id. Its cover always uses the big placeholder, and a
 * tile's title goes to showAfterDelay once the cover loads. The pageFlag step on the container
 * runs on every bind, and the container handles clicks.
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
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeThreeNewHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(R2.id.layout_container)
    TemplateLayout containerLayout;

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R2.id.view3)
    HomeDecorFrameLayout view3;

    /**
     * Rebuilt per bind so index i selects the tile for data item i.
     */
    private List<HomeDecorFrameLayout> layouts;

    public HomeThreeNewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean entry, int pos, String channelId) {
        layouts = new ArrayList<HomeDecorFrameLayout>(3);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);

        // This step happens before the null check, so it runs even when the entry is empty.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }

        // An empty entry stops the bind here, with no tile content set.
        if (HomeTemplateBean.isNull(entry)) {
            return;
        }

        HomeDecorFrameLayout layout;
        // Binds at most three items. With 2 items, view3 is left as it was; with 5 items, items 3
        // and 4 are ignored.
        int min = Math.min(3, entry.getData().size());
        for (int i = 0; i < min; i++) {
            HomeItemBean itemBean = entry.getData().get(i);
            layout = layouts.get(i);
            // The focus-state views below live inside this focus view, not in the tile layout.
            View view = layout.getViewLayer().getFocusView();

            AsyncImageView thumb = (AsyncImageView) layout.findViewById(ViewIds.img_thumb);
            BadgeView imgBadge = (BadgeView) layout.findViewById(ViewIds.img_pay_badge);
            final TextView textTitle = (TextView) layout.findViewById(ViewIds.main_id_tv_set_num);

            TextView textTitle2 = (TextView) view.findViewById(ViewIds.tv_set_number_focus);
            TextView textTitle3 = (TextView) view.findViewById(ViewIds.tv_title_focus);
            TextView textTitle4 = (TextView) view.findViewById(ViewIds.tv_subtitle_focus);
            LinearLayout titleContainer = (LinearLayout) view.findViewById(ViewIds.container_title_focus);
            ImageView mainIdPlay = (ImageView) view.findViewById(ViewIds.main_id_btn_play);
            // bindPlayButton receives the title, subtitle, title container and play button from
            // the focus view together with channelId.
            bindPlayButton(textTitle3, textTitle4, titleContainer, mainIdPlay, channelId);
            // Both callbacks return false, so Glide still sets or fails the image on the view.
            // Only a successful load passes this tile's title to showAfterDelay.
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
            // The badge URL is set directly on the BadgeView looked up above.
            imgBadge.setImageUrl(itemBean.getIcon());
            // Both the normal and the focus-view set-number fields are passed, so bindTitle can
            // fill both from the same item.
            bindTitle(textTitle, textTitle2, itemBean);
            textTitle3.setText(itemBean.getTitle());
            // A null or empty subtitle hides the subtitle view with GONE, so it takes no space;
            // otherwise the text is set and the view is shown.
            if (!TextUtils.isEmpty(itemBean.getDp_subtitle())) {
                textTitle4.setText(itemBean.getDp_subtitle());
                textTitle4.setVisibility(View.VISIBLE);
            } else {
                textTitle4.setVisibility(View.GONE);
            }

            // 31 is handed to the focus reporter along with the tile index and item.
            setFocusReporter(layout, 31, i, itemBean);
        }
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        // One container call routes clicks for all three tiles, using the row position and
        // listener given here.
        containerLayout.setChildClickListener(position, listener);
    }

}
