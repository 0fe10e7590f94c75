/*
 * Binds up to six items into six decorated frames, one item per frame by position. Each frame gets
 * a cover with the small placeholder, a title, a set number shown once its cover loads, a pay
 * badge, border and focus title, mostly through BaseHomeHolder helpers. The image, title and
 * set-number views are found by id inside each frame. Fields are injected by
 * HomeSixHolder_ViewBinding, and row clicks go to the container layout.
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

public class HomeSixHolder extends BaseHomeHolder<HomeTemplateBean> {
    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;

    @BindView(2131428106)
    HomeDecorFrameLayout view2;
    @BindView(2131428103)
    HomeDecorFrameLayout view1;
    @BindView(2131428107)
    HomeDecorFrameLayout view3;
    @BindView(2131428110)
    HomeDecorFrameLayout view4;
    @BindView(2131428111)
    HomeDecorFrameLayout view5;
    @BindView(2131428112)
    HomeDecorFrameLayout view6;
    
    /**
     * Rebuilt at the start of each bind; position k holds the frame that shows data item k.
     */
    private List<HomeDecorFrameLayout> frameList;

    public HomeSixHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int row, String column) {
        this.frameList = new ArrayList<>(6);
        frameList.add(view1);
        frameList.add(view2);
        frameList.add(view3);
        frameList.add(view4);
        frameList.add(view5);
        frameList.add(view6);
        if (pageFlag) {
            containerLayout.applyLastLayer();
        }
        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // With 3 items only the first three frames are bound and the other three are left as
            // they were; items past the sixth are ignored.
            int num = Math.min(6, homeTemplateBean.getData().size());
            for (int i = 0; i < num; i++) {
                HomeItemBean homeItemBean = homeTemplateBean.getData().get(i);
                HomeDecorFrameLayout view = frameList.get(i);
                final AsyncImageView image = view.findViewById(ViewIds.img_thumb);
                TextView title = view.findViewById(ViewIds.tv_title);
                // Final so that the listener created in this iteration can capture it; each
                // frame's listener therefore reveals that frame's own set number, even if loads
                // finish out of order.
                final TextView setNumber = view.findViewById(ViewIds.tv_set_num);

                bindFocusTitle(view,homeItemBean,column);
                image.setImageUrlWithPlaceholder(homeItemBean.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // False hands the failure back to Glide's default handling, and this
                        // frame's set number is not revealed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false still lets Glide set the drawable; the reveal only adds
                        // to the default handling.
                        showAfterDelay(setNumber);
                        return false;
                    }
                });
                applyBorder(view,column);
                bindPayBadge(view,homeItemBean.getIcon());
                // The plain title is written directly, while the set-number text goes through the
                // inherited helper with false as its last argument.
                title.setText(homeItemBean.getTitle());
                bindTitleWithFallback(setNumber,null,homeItemBean,false);
                // Constant 17 with the loop index 0 to 5, so each frame reports with its own
                // position.
                setFocusReporter(view, 17, i, homeItemBean);
            }
        }
    }

    @Override
    public void setClickListener(int row, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(row, listener);
    }
}
