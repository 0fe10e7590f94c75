/*
 * Binds a recommendation row of up to six tiles from a HomeTemplateBean. Each bind rebuilds the
 * ordered tile list and applies the container's last-layer styling when pageFlag is set. For each
 * item present it then sets the focus title, cover image, border, corner badge and episode text,
 * and registers focus reporting. The episode number is revealed only after its cover finishes
 * loading. Clicks are routed through the container layout.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢模板，最多六个条目
 */
public class HomeGuessHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(R.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R.id.view3)
    HomeDecorFrameLayout view3;
    @BindView(R.id.view4)
    HomeDecorFrameLayout view4;
    @BindView(R.id.view5)
    HomeDecorFrameLayout view5;
    @BindView(R.id.view6)
    HomeDecorFrameLayout view6;


    /**
     * Rebuilt on every bind in the order view1 to view6, so list index i is the tile that shows
     * data item i.
     */
    private List<HomeDecorFrameLayout> decorLayouts;

    public HomeGuessHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String vtype) {
        decorLayouts = new ArrayList<>(6);
        decorLayouts.add(view1);
        decorLayouts.add(view2);
        decorLayouts.add(view3);
        decorLayouts.add(view4);
        decorLayouts.add(view5);
        decorLayouts.add(view6);

        if(pageFlag){
            containerLayout.applyLastLayer();
        }

        if(!HomeTemplateBean.isNull(data)){
            // Binds min(6, item count) tiles. With 4 items, view5 and view6 are left as they were
            // from any earlier bind.
            int realSize = Math.min(6, decorLayouts.size());
            realSize = Math.min(realSize, data.getData().size());
            for (int i = 0; i < realSize; i++) {
                HomeItemBean item = data.getData().get(i);
                HomeDecorFrameLayout decorLayout = decorLayouts.get(i);
                AsyncImageView iv_img = decorLayout.findViewById(ViewIds.img_thumb);

                TextView tvTitle = decorLayout.findViewById(ViewIds.tv_title);
                TextView tvNum = decorLayout.findViewById(ViewIds.tv_set_num);

                bindFocusTitle(decorLayout, item, vtype);

                // Both callbacks return false, so Glide still delivers the image or error drawable
                // to the view; a successful load calls showAfterDelay on tvNum.
                iv_img.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showAfterDelay(tvNum);
                        return false;
                    }
                });;

                applyBorder(decorLayout, vtype);

                // 角标：优先展开 ViewStub，否则使用已有的角标视图
                ViewStub markView = decorLayout.findViewById(ViewIds.view_stub_common_pay_badge);
                BadgeView badgeView = null;
                // ViewStub.inflate removes the stub from the hierarchy. The stub is found only the
                // first time a tile is bound; on later binds the lookup returns null and the badge
                // is looked up by img_pay_badge instead.
                if(markView != null){
                    badgeView = (BadgeView)markView.inflate();
                }else{
                    badgeView = decorLayout.findViewById(ViewIds.img_pay_badge);
                }
                CornerIconLoader.loadCornerIcon(badgeView, item.getIcon());

                bindTitleWithFallback(tvNum, null, item, false);

                setFocusReporter(decorLayout, 32, i, item);
            }

        }
    }


    /**
     * The listener goes to the container; no tile gets its own click listener in this class.
     */
    @Override
    public void setClickListener(int viewType, ItemSelectedListener listener) {
        containerLayout.setChildClickListener(viewType, listener);
    }
}
