/*
 * Fills up to six child views of the container, in list order, each with a cover image, the small
 * album placeholder and a title, and gives each child its own focus reporter. The image and title
 * views are looked up by id inside each child at bind time. No load listener, border, badge or set
 * number is applied. Row clicks are delegated to the container layout.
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

public class HomeSixClassHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(2131428106)
    View view2;
    @BindView(2131428103)
    View view1;
    @BindView(2131428107)
    View view3;
    @BindView(2131428110)
    View view4;
    @BindView(2131428111)
    View view5;
    @BindView(2131428112)
    View view6;
    private List<View> viewList;

    public HomeSixClassHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int row, String column) {
        // The list is rebuilt on each bind in the order view1 to view6, and that order decides
        // which data item lands in which child; the fields' declaration order plays no part.
        this.viewList = new ArrayList<>(6);
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        viewList.add(view6);
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // With 4 items only view1 to view4 are filled and view5 and view6 keep what they
            // showed before; with 9 items the last 3 are dropped.
            int num = Math.min(6, homeTemplateBean.getData().size());
            for (int i = 0; i < num; i++) {
                HomeItemBean homeItemBean = homeTemplateBean.getData().get(i);
                View view = viewList.get(i);
                AsyncImageView image = view.findViewById(ViewIds.img_thumb);
                TextView title = view.findViewById(ViewIds.tv_title);
                image.setImageUrlWithPlaceholder(homeItemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);
                title.setText(homeItemBean.getTitle());
                // Each child passes the constant 16 with its own loop index, 0 to 5, so no two
                // children share the same arguments.
                setFocusReporter(view, 16, i, homeItemBean);
            }
        }
    }

    @Override
    public void setClickListener(int row, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(row, listener);
    }
}
