/*
 * Binds a four-image home row: each of up to four tiles gets a placeholder-backed cover image, a
 * badge icon, a border chosen from vtype, and focus reporting, all taken from the item at the same
 * index in a HomeTemplateBean. The tile list is rebuilt on every bind, the container gets
 * last-layer styling when pageFlag is set, and clicks are routed through the container layout.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 四图模板
 */
public class HomeFourPicturesHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(R.id.view1)
    DecorFrameLayout view1;
    @BindView(R.id.view2)
    DecorFrameLayout view2;
    @BindView(R.id.view3)
    DecorFrameLayout view3;
    @BindView(R.id.view4)
    DecorFrameLayout view4;

    private List<DecorFrameLayout> decorLayouts;

    public HomeFourPicturesHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String vtype) {
        decorLayouts = new ArrayList<>(4);
        decorLayouts.add(view1);
        decorLayouts.add(view2);
        decorLayouts.add(view3);
        decorLayouts.add(view4);

        if(pageFlag){
            containerLayout.applyLastLayer();
        }

        if(!HomeTemplateBean.isNull(data)){
            // Binds min(4, item count) tiles. With six items only the first four are shown; with
            // one item only view1 is updated and the others keep their previous content.
            int realSize = Math.min(4, decorLayouts.size());
            realSize = Math.min(realSize, data.getData().size());
            for (int i = 0; i < realSize; i++) {
                HomeItemBean item = data.getData().get(i);
                DecorFrameLayout decorLayout = decorLayouts.get(i);
                AsyncImageView iv_img = decorLayout.findViewById(ViewIds.img_thumb);
                BadgeView markView = decorLayout.findViewById(ViewIds.img_pay_badge);

                // No load listener is passed, since these tiles have no number text to reveal once
                // the image arrives.
                iv_img.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_album_default_bg);
                applyVipKidsBorderTwo(decorLayout, vtype);

                markView.setImageUrl(item.getIcon());

                setFocusReporter(decorLayout, 49, i, item);
            }


        }
    }


    @Override
    public void setClickListener(int viewType, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(viewType, listener);
    }
}
