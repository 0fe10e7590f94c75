/*
 * Binds up to two VIP tiles, view1 and view2, from the items of a HomeTemplateBean. For each tile,
 * bind sets the focus title and play icon, the poster, a fixed vip border with the crown marker,
 * the pay badge, the set-number title and a focus analytics reporter. The set-number title is made
 * visible only after the poster loads, through showAfterDelay. setClickListener reports which tile
 * was clicked as index 0 or 1.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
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

public class HomeVIPUserHolder extends BaseHolder<HomeTemplateBean> {

    /**
     * Rebuilt on every bind in the order view1, view2, so item i is bound to tile i.
     */
    private List<HomeDecorFrameLayout> viewList;
    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(ViewIds.view1)
    HomeDecorFrameLayout view1;
    @BindView(ViewIds.view2)
    HomeDecorFrameLayout view2;

    public HomeVIPUserHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The null check runs at click time, so a null listener makes clicks do nothing.
     */
    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemSelected(v, position, 0);
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemSelected(v, position, 1);
                }
            }
        });

    }

    @Override
    public void bind(HomeTemplateBean data,int position,String title) {
        viewList = new ArrayList<>(2);
        viewList.add(view1);
        viewList.add(view2);

        // When HomeTemplateBean.isNull reports the data as null, no tile is touched and each keeps
        // whatever an earlier bind set.
        if(!HomeTemplateBean.isNull(data)) {

            // Caps the loop at two tiles: 3 items give 2 and the third is ignored, while 1 item
            // gives 1 and view2 is left untouched.
            int len = Math.min(2, data.getData().size());
            for(int i = 0; i<len; i++) {
                HomeItemBean temp = data.getData().get(i);
                HomeDecorFrameLayout temView = viewList.get(i);
                AsyncImageView poster = temView.findViewById(ViewIds.img_thumb);
                // Not the tv_title_focus view that bindFocusTitle styles. Here showAfterDelay and
                // bindTitle act on this set-number view.
                TextView focusTile = temView.findViewById(ViewIds.main_id_tv_set_num);
                bindFocusTitle(temView,temp,title);
                poster.setImageUrlWithPlaceholder(temp.getDp_coverPic(), DrawableResourceIds.common_album_default_bg,
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Schedules the title to appear 500 ms after the poster is ready.
                                // Returning false lets Glide still deliver the image to the
                                // target.
                                showAfterDelay(focusTile);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the title is not scheduled to appear. Returning false
                                // leaves Glide's normal failure handling in place.
                                return false;
                            }
                        });
                // The vip border is applied whatever the title argument is.
                temView.getViewLayer().setBorderResource(DrawableResourceIds.main_border_vip);
                temView.getViewLayer().setBorderVisible(true);

                // 显示皇冠
                ImageView imgBorder = temView.getViewLayer().getLayerView().findViewById(ViewIds.img_marker);
                imgBorder.setImageResource(DrawableResourceIds.main_border_crown);
                imgBorder.setVisibility(View.VISIBLE);

                bindPayBadge(temView,temp.getIcon());
                // With no static view, a blank TitleBean title falls back to the item's own title.
                bindTitle(focusTile,null,temp);

                // The loop index i is reported as the position, so the two tiles report 0 and 1.
                setFocusReporter(temView,22,i,temp);
            }
        }

    }
}
