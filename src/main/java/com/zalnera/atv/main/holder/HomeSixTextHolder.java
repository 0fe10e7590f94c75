/*
 * Fills a home template of up to six tiles. Each bind rebuilds an ordered list of the six bound
 * tile views and applies the container's last layer when pageFlag is set. It then writes each data
 * item's cover image and title into the tile at the same index and registers a focus reporter for
 * it. Clicks are routed through the container layout by position.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeSixTextHolder extends BaseHolder<HomeTemplateBean> {

    @BindView(R2.id.layout_container)
    TemplateLayout containerLayout;

    @BindView(R2.id.view1)
    View view1;
    @BindView(R2.id.view2)
    View view2;
    @BindView(R2.id.view3)
    View view3;
    @BindView(R2.id.view4)
    View view4;
    @BindView(R2.id.view5)
    View view5;
    @BindView(R2.id.view6)
    View view6;

    private List<View> views;

    public HomeSixTextHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean bean, int position, String params) {
        // Rebuilt on every bind, so the add order fixes the mapping: data item i goes to
        // view(i+1).
        views = new ArrayList<>(6);

        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        views.add(view6);

        // Runs before the data check, so the layer is applied even when the bean holds nothing to
        // show.
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }

        // Nothing is reset on this early return, so tiles keep whatever an earlier bind wrote into
        // them.
        if (HomeTemplateBean.isNull(bean)) {
            return;
        }

        // Caps at six. With 4 items, view1–view4 are filled and view5/view6 are left untouched.
        // With 9 items, the last three are ignored.
        int size = Math.min(6, bean.getData().size());

        HomeItemBean videoEntity;
        View view;
        AsyncImageView imgView;
        TextView tvTitle;

        for (int i = 0; i < size; i++) {
            videoEntity = bean.getData().get(i);
            view = views.get(i);
            imgView = view.findViewById(ViewIds.img_thumb);
            tvTitle = view.findViewById(ViewIds.tv_title);
            imgView.setImageUrlWithPlaceholder(videoEntity.getDp_coverPic(), DrawableResourceIds.common_bg_round_rect);
            tvTitle.setText(videoEntity.getTitle());
            // Reports focus with the tile index i and the item; the constant 50 is passed through
            // unchanged.
            setFocusReporter(view, 50, i, videoEntity);
        }
    }

    @Override
    public void setClickListener(int pos, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(pos, listener);
    }
}
