/*
 * Fills a home-page row of three content tiles plus a fourth "more" tile from a HomeTemplateBean.
 * Each bind rebuilds the ordered list of the three tiles and applies the container's last-layer
 * styling when the inherited pageFlag is set. It then pairs each item with the tile at the same
 * index and sets cover art, badge, titles, subtitle, border and focus reporting through helpers
 * inherited from BaseHomeHolder. A fourth item, when present, only supplies the cover of the
 * "more" tile. Clicks are routed through the container layout.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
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
 * 三个条目加一个更多入口的模板
 */
public class HomeFourMoreHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;
    @BindView(R.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R.id.view3)
    HomeDecorFrameLayout view3;
    @BindView(R.id.view_more)
    HomeDecorFrameLayout viewMore;

    /**
     * Rebuilt on every bind in the order view1, view2, view3, so list index i is the tile that
     * shows data item i.
     */
    private List<HomeDecorFrameLayout> decorLayouts;

    public HomeFourMoreHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String vtype) {
        decorLayouts = new ArrayList<>(3);
        decorLayouts.add(view1);
        decorLayouts.add(view2);
        decorLayouts.add(view3);

        if(pageFlag){
            containerLayout.applyLastLayer();
        }

        if(!HomeTemplateBean.isNull(data)){
            // Binds the smaller of three and the item count. With 2 items realSize is 2, so view1
            // and view2 are filled and view3 is not touched in this call.
            int realSize = Math.min(3, decorLayouts.size());
            realSize = Math.min(realSize, data.getData().size());
            for (int i = 0; i < realSize; i++) {
                HomeItemBean item = data.getData().get(i);
                HomeDecorFrameLayout decorLayout = decorLayouts.get(i);
                // Title, subtitle, container and play button are looked up in the decor layout's
                // view layer, not in the tile body where the image, badge and number live.
                View decorContent = decorLayout.getViewLayer().getView();
                AsyncImageView iv_img = decorLayout.findViewById(ViewIds.img_thumb);
                BadgeView markView = decorLayout.findViewById(ViewIds.img_pay_badge);
                TextView tvNum = decorLayout.findViewById(ViewIds.main_id_tv_set_num);

                TextView tvName = decorContent.findViewById(ViewIds.tv_set_number_focus);
                TextView tvDescripts = decorContent.findViewById(ViewIds.tv_title_focus);
                TextView subtitleFocus = decorContent.findViewById(ViewIds.tv_subtitle_focus);
                LinearLayout layout = decorContent.findViewById(ViewIds.container_title_focus);
                ImageView ivPlay = decorContent.findViewById(ViewIds.main_id_btn_play);

                bindPlayButton(tvDescripts, subtitleFocus, layout, ivPlay, vtype);

                // Both callbacks return false, so Glide still delivers the image or error drawable
                // to the view; only a successful load calls showAfterDelay on the number text.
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
                });
                applyBorder(decorLayout, vtype);

                markView.setImageUrl(item.getIcon());

                bindTitle(tvNum, tvName, item);

                tvDescripts.setText(item.getTitle());

                // Visibility is set in both branches because a recycled tile may carry a hidden or
                // shown subtitle from an earlier bind.
                if(!TextUtils.isEmpty(item.getDp_subtitle())){
                    subtitleFocus.setText(item.getDp_subtitle());
                    subtitleFocus.setVisibility(View.VISIBLE);
                }else{
                    subtitleFocus.setVisibility(View.GONE);
                }

                setFocusReporter(decorLayout, 12, i, item);
            }

            // Only item index 3 is used, and only for the "more" tile's cover; with three or fewer
            // items that tile keeps its current image.
            if(data.getData().size() > 3){
                HomeItemBean item = data.getData().get(3);
                AsyncImageView iv_image = viewMore.findViewById(ViewIds.img_thumb);
                iv_image.setImageUrl(item.getDp_coverPic());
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
