/*
 * Fills up to six decorated tiles from a template, each with a cover image, a title and a focus
 * reporter. On the vip page each tile gets the vip layer style, a fixed text color and an empty
 * title; on other pages it gets the normal style, white text and the item title. Clicks are passed
 * to the TemplateLayout container, and the inherited boolean page flag controls its last-layer
 * treatment.
 */
package com.zalnera.atv.main.holder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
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

public class HomeCollectionHolder extends BaseHomeHolder<HomeTemplateBean> {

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
    @BindView(2131428111)
    HomeDecorFrameLayout view5;
    @BindView(2131428112)
    HomeDecorFrameLayout view6;


    /**
     * Rebuilt in slot order on each bind, so data index i always maps to view(i+1).
     */
    private List<HomeDecorFrameLayout> layouts;

    public HomeCollectionHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int position,String pageFlag) {
        layouts = new ArrayList<>(6);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);
        layouts.add(view4);
        layouts.add(view5);
        layouts.add(view6);
        // Applied before the null check, so an empty template still gets the last-layer treatment.
        if(this.pageFlag){
            containerLayout.applyLastLayer();
        }

        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // Caps at six tiles: with 4 items, tiles 4 and 5 keep content from an earlier bind.
            int count = Math.min(6,homeTemplateBean.getData().size());

            for (int i = 0; i < count; i++) {
                HomeItemBean itemBean = homeTemplateBean.getData().get(i);

                HomeDecorFrameLayout layout = layouts.get(i);
                AsyncImageView imageView = layout.findViewById(ViewIds.img_thumb);

                TextView title = layout.findViewById(ViewIds.tv_title);

                // Style, color and text are all set in both branches, so a recycled tile carries
                // nothing over from a page of the other kind. Calling equals on the literal sends
                // a null pageFlag to the non-vip branch.
                if("vip".equals(pageFlag)){
                    layout.getViewLayer().setVipStyle(true);
                    title.setTextColor(Color.parseColor("#FFC95B"));
                    // vip tiles clear the title text instead of hiding the view, so the view keeps
                    // its space in the layout.
                    title.setText("");
                }else {
                    layout.getViewLayer().setVipStyle(false);
                    title.setTextColor(Color.parseColor("#FFFFFF"));
                    title.setText(itemBean.getTitle());
                }

                imageView.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);

                // Each filled tile registers a focus reporter with its index and item, all with
                // the same constant 19.
                setFocusReporter(layout, 19, i, itemBean);
            }

        }
    }

    @Override
    public void setClickListener(int pageId, ItemSelectedListener itemSelectedListener) {
        containerLayout.setChildClickListener(pageId, itemSelectedListener);
    }
}
