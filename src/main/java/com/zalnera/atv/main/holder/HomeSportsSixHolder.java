/*
 * Binds a six-cell sports recommendation grid: each of up to six items from the template's list
 * sets its cell's cover image and registers a focus report with its index. Clicks are left to the
 * container layout, which setClickListener hands the row position and the listener.
 */
package com.zalnera.atv.main.holder;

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
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 体育栏目六宫格推荐
 *
 */
public class HomeSportsSixHolder extends BaseHomeHolder<HomeTemplateBean> {
    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;

    /**
     * The cells are bound by raw resource id, and their order in itemViews decides which item each
     * cell shows.
     */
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

    private List<View> itemViews;

    public HomeSportsSixHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String title) {
        itemViews = new ArrayList<>(6);
        itemViews.add(view1);
        itemViews.add(view2);
        itemViews.add(view3);
        itemViews.add(view4);
        itemViews.add(view5);
        itemViews.add(view6);

        // pageFlag comes from the base holder; when it is set, the container applies its last
        // layer before any cell is filled.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }

        if (!HomeTemplateBean.isNull(data)) {
            // With 4 items, cells 5 and 6 are not touched and keep their earlier content; with 9
            // items, only the first six are shown.
            int size = Math.min(6, data.getData().size());
            for (int index = 0; index < size; index++) {
                HomeItemBean item = data.getData().get(index);
                View itemView = itemViews.get(index);
                AsyncImageView imgThumb = itemView.findViewById(ViewIds.img_thumb);
                TextView tvTitle = itemView.findViewById(ViewIds.tv_title);
                imgThumb.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);
                setFocusReporter(itemView, 20, index, item);
            }
        }
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(position, listener);
    }
}
