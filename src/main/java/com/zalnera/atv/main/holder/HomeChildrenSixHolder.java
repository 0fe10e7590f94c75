/*
 * Fills up to six image tiles from a template, each with only a cover image and a focus reporter.
 * bind rebuilds the ordered tile list, optionally applies the container's last-layer treatment,
 * then walks the items in step with the tiles. Clicks are passed to the TemplateLayout container
 * rather than set on each tile.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeChildrenSixHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;

    @BindView(2131428103)
    View view1;
    @BindView(2131428106)
    View view2;
    @BindView(2131428107)
    View view3;
    @BindView(2131428110)
    View view4;
    @BindView(2131428111)
    View view5;
    @BindView(2131428112)
    View view6;

    /**
     * Rebuilt in tile order on every bind; only bind uses it.
     */
    private List<View> views;

    public HomeChildrenSixHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int position, String pageFlag) {
        // The order here fixes the mapping: data index i goes to view(i+1).
        views = new ArrayList<>(6);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        views.add(view6);
        // Tested before the null check, so the last-layer treatment applies even when the template
        // is empty.
        if (this.pageFlag) {
            containerLayout.applyLastLayer();
        }

        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // With fewer than six items the remaining tiles keep their earlier images, and items
            // past the sixth are ignored.
            int count =   Math.min(6,homeTemplateBean.getData().size());

            for (int i = 0; i < count; i++) {
                HomeItemBean itemBean = homeTemplateBean.getData().get(i);

                View layout = views.get(i);

                // Each tile must contain an AsyncImageView with this id, since it is used without
                // a null check.
                AsyncImageView imageView = layout.findViewById(ViewIds.img_thumb);

                // This form takes no load listener, unlike the featured holders.
                imageView.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);

                // Each filled tile registers a focus reporter with its index i and item, all with
                // the same constant 23.
                setFocusReporter(layout, 23, i, itemBean);
            }

        }
    }

    @Override
    public void setClickListener(int pageId, ItemSelectedListener itemSelectedListener) {
        containerLayout.setChildClickListener(pageId, itemSelectedListener);
    }

}
