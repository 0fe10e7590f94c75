/*
 * Fills a home-page row of eleven poster tiles from a HomeTemplateBean. bind pairs item i of the
 * data with the i-th tile and sets its cover image, corner badge, title and subtitle, then
 * registers focus reporting for that tile. setClickListener sends a click on any tile to an
 * ItemSelectedListener with the row index and tile position. itemViews is created in bind, so bind
 * has to run before setClickListener. bindPlayButton, applyBorder, bindTitle, showAfterDelay,
 * setFocusReporter and pageFlag come from BaseHomeHolder.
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
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeAIVarietyHolder extends BaseHomeHolder<HomeTemplateBean> {
    /**
     * Tiles in data order, view1 at position 0 through view11 at position 10. It is null until the
     * first bind and rebuilt on each bind.
     */
    private List<HomeDecorFrameLayout> itemViews;
    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R2.id.view3)
    HomeDecorFrameLayout view3;
    @BindView(R2.id.view4)
    HomeDecorFrameLayout view4;
    @BindView(R2.id.view5)
    HomeDecorFrameLayout view5;
    @BindView(R2.id.view6)
    HomeDecorFrameLayout view6;
    @BindView(R2.id.view7)
    HomeDecorFrameLayout view7;
    @BindView(R2.id.view8)
    HomeDecorFrameLayout view8;
    @BindView(R2.id.view9)
    HomeDecorFrameLayout view9;
    @BindView(R2.id.view10)
    HomeDecorFrameLayout view10;
    @BindView(R2.id.view11)
    HomeDecorFrameLayout view11;



    public HomeAIVarietyHolder(@NonNull View itemView) {
        super(itemView);
        // The tile fields are read right after super(itemView), so they must be bound by then. 1
        // and 4 reach setFocus unchanged, and bind may later remove the 4 from view6 and view11.
        view2.getViewLayer().setFocus(1);
        view7.getViewLayer().setFocus(1);
        view6.getViewLayer().setFocus(4);
        view11.getViewLayer().setFocus(4);
    }



    @Override
    public void bind(HomeTemplateBean data,int poster, String pageId) {
        itemViews = new ArrayList<>(11);
        itemViews.add(view1);
        itemViews.add(view2);
        itemViews.add(view3);
        itemViews.add(view4);
        itemViews.add(view5);
        itemViews.add(view6);
        itemViews.add(view7);
        itemViews.add(view8);
        itemViews.add(view9);
        itemViews.add(view10);
        itemViews.add(view11);

        // This runs before the null-data check, so it applies even with no data. Nothing in bind
        // re-adds the layer when pageFlag is false.
        if (pageFlag){
            view6.getViewLayer().removeFocus(4);
            view11.getViewLayer().removeFocus(4);
        }

        if (HomeTemplateBean.isNull(data)) return;
        // With 15 items, items 11 to 14 are ignored. With 7 items, tiles 7 to 10 keep whatever an
        // earlier bind put there.
        int count = Math.min(11, data.getData().size());
        for (int i=0;i<count;i++){
            HomeItemBean model = data.getData().get(i);

            HomeDecorFrameLayout view = itemViews.get(i);



            // Number, title, subtitle and play button are found in the focus layer. Thumbnail,
            // badge and the main_id_tv_set_num text are found on the tile itself.
            View focusView = view.getViewLayer().getFocusView();


            AsyncImageView img_thumb = view.findViewById(ViewIds.img_thumb);

            BadgeView improvement = view.findViewById(ViewIds.img_pay_badge);

            TextView hiding = view.findViewById(ViewIds.main_id_tv_set_num);


            TextView num = focusView.findViewById(ViewIds.tv_set_number_focus);
            TextView title = focusView.findViewById(ViewIds.tv_title_focus);
            TextView clarity = focusView.findViewById(ViewIds.tv_subtitle_focus);
            LinearLayout container = focusView.findViewById(ViewIds.container_title_focus);


            ImageView btn_play = focusView.findViewById(ViewIds.main_id_btn_play);
            bindPlayButton(title, clarity, container, btn_play, pageId);


            // Returning false leaves Glide to show the image or placeholder. showAfterDelay runs
            // only after a successful load.
            img_thumb.setImageUrlWithPlaceholder(model.getDp_coverPic(),DrawableResourceIds.common_album_default_bg, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    showAfterDelay(hiding);
                    return false;
                }
            });

            applyBorder(view, pageId);

            CornerIconLoader.loadCornerIcon(improvement, model.getIcon());
            bindTitle(hiding, num, model);

            title.setText(model.getTitle());

            // Null or empty hides the subtitle with GONE. Otherwise text and VISIBLE are both set,
            // so a reused tile hidden by an earlier bind shows again.
            if (!TextUtils.isEmpty(model.getDp_subtitle())){
                clarity.setText(model.getDp_subtitle());
                clarity.setVisibility(View.VISIBLE);
            }else {
                clarity.setVisibility(View.GONE);
            }

            // 46 is passed unchanged along with the tile position and its item.
            setFocusReporter(view, 46, i, model);
        }
    }



    @Override
    public void setClickListener(final int index, final ItemSelectedListener listener) {
        // Sets listeners on all 11 tiles regardless of data size. It reads itemViews, so calling
        // it before bind throws NullPointerException. finalI fixes each lambda's position, and a
        // null listener makes clicks do nothing.
        for (int i = 0; i<11; i++){
            final  int finalI = i;
            itemViews.get(i).setOnClickListener(view -> {
                if (listener != null){
                    listener.onItemSelected(view,index,finalI);
                }
            });
        }
    }
}
