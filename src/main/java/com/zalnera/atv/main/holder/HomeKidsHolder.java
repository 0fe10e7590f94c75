/*
 * Fills the kids row's two poster tiles from a HomeTemplateBean. bind maps data items 1 and 2 onto
 * view1 and view2, loading each cover image, setting the caption and pay badge, and registering a
 * focus reporter. setClickListener reports clicks with the same indexes, 1 and 2, so a click can
 * be matched to its data item. This holder never draws data item 0. A tile's caption view goes to
 * showAfterDelay only after its cover image has loaded.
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
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 少儿频道
 */
public class HomeKidsHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    /**
     * Aligned with the template's data list: slot 0 holds a null placeholder, so data item i uses
     * layouts.get(i).
     */
    private List<HomeDecorFrameLayout> layouts;

    public HomeKidsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean bean, int position, String focusGuid) {
        // Rebuilt from the bound views on every bind. The null in slot 0 is never read, because
        // the loop starts at 1.
        layouts = new ArrayList<>(3);
        layouts.add(null);
        layouts.add(view1);
        layouts.add(view2);

        // Runs only for i = 1 and 2, capped by the data size. With 5 items both tiles are filled.
        // With 2 items only view1 is filled, and view2 keeps whatever the last bind gave it. With
        // 0 or 1 items nothing is touched.
        for (int i = 1; i < Math.min(3, bean.getData().size()); i++) {
            HomeItemBean itemBean = bean.getData().get(i);
            HomeDecorFrameLayout layout = layouts.get(i);
            AsyncImageView imageView = layout.findViewById(ViewIds.img_thumb);
            final TextView setNumView = layout.findViewById(ViewIds.main_id_tv_set_num);
            imageView.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(),
                    DrawableResourceIds.common_album_default_bg_big,
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The caption is revealed only after a successful load. When loading
                            // fails it is never passed to showAfterDelay.
                            showAfterDelay(setNumView);
                            // Returning false lets Glide go on and put the drawable on the view
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    });
            bindPayBadge(layout, itemBean.getIcon());
            TitleBean titleBean = AtvUtils.buildTitleBean(itemBean);
            // The caption is the item title, a space, then the title built by
            // AtvUtils.buildTitleBean; for example, titles "A" and "B" give "A B".
            setNumView.setText(itemBean.getTitle() + " " + titleBean.getTitle());
            setFocusReporter(layout, 38, i, itemBean);
        }
    }

    @Override
    public void setClickListener(final int position, final ItemSelectedListener listener) {
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The third argument matches the data index used in bind: view1 shows item 1
                    // and view2 shows item 2. The listener is checked for null at click time.
                    listener.onItemSelected(v, position, 1);
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(v, position, 2);
                }
            }
        });
    }

}
