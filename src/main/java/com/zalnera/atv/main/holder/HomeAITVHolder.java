/*
 * Fills a home-page row of eleven poster tiles from a HomeTemplateBean. bind pairs item i with the
 * i-th tile and sets its cover image, corner badge and title, then registers focus reporting.
 * setClickListener sends a tile click to an ItemSelectedListener with the row index and tile
 * position. bind builds itemViews, so it has to run before setClickListener. The badge can live in
 * a ViewStub that is inflated on first use. Unlike the sibling holders, only view1 gets the
 * setFocus(1) call, and the subtitle view is passed to bindPlayButton but never given text.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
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

public class HomeAITVHolder extends BaseHomeHolder<HomeTemplateBean> {
    /**
     * Tiles in data order, view1 at position 0 through view11 at position 10. It is null until the
     * first bind and rebuilt on every bind.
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



    public HomeAITVHolder(@NonNull View itemView) {
        super(itemView);
        // The tile fields are read right after super(itemView), so they must be bound by then. 1
        // and 4 are passed to setFocus unchanged.
        view1.getViewLayer().setFocus(1);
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

        // This runs before the null-data check, so it applies even with nothing to show. bind
        // never re-adds the layer when pageFlag is false.
        if (pageFlag){
            view6.getViewLayer().removeFocus(4);
            view11.getViewLayer().removeFocus(4);
        }

        if (HomeTemplateBean.isNull(data)) return;
        // With 15 items only the first 11 are shown. With 7 items tiles 7 to 10 are left untouched
        // by this call.
        int count = Math.min(11, data.getData().size());
        for (int i=0;i<count;i++){
            HomeItemBean model = data.getData().get(i);
            HomeDecorFrameLayout view = itemViews.get(i);
            View focusView = view.getViewLayer().getFocusView();

            AsyncImageView img_thumb = view.findViewById(ViewIds.img_thumb);

            TextView hiding = view.findViewById(ViewIds.main_id_tv_set_num);


            TextView num = focusView.findViewById(ViewIds.tv_set_number_focus);
            TextView title = focusView.findViewById(ViewIds.tv_title_focus);
            TextView clarity = focusView.findViewById(ViewIds.tv_subtitle_focus);
            LinearLayout container = focusView.findViewById(ViewIds.container_title_focus);


            ImageView btn_play = focusView.findViewById(ViewIds.main_id_btn_play);
            bindPlayButton(title, clarity, container, btn_play, pageId);


            // Returning false lets Glide apply the image or placeholder itself. Only a successful
            // load calls showAfterDelay on the number text.
            img_thumb.setImageUrlWithPlaceholder(model.getDp_coverPic(),
                    DrawableResourceIds.common_album_default_bg,
                    new RequestListener<Drawable>() {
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

            // The stub is found only until it is inflated, because ViewStub.inflate removes it
            // from the hierarchy. A later bind of the same tile gets null here and falls back to
            // looking up img_pay_badge. The cast requires the inflated root to be a BadgeView.
            ViewStub img_subscript = view.findViewById(ViewIds.view_stub_common_pay_badge);
            BadgeView improvement;
            if(img_subscript!=null) {
                improvement = (BadgeView) img_subscript.inflate();
            }else{
                improvement = view.findViewById(ViewIds.img_pay_badge);
            }


            CornerIconLoader.loadCornerIcon(improvement, model.getIcon());

            bindTitle(hiding, num, model);

            title.setText(model.getTitle());

            // 43 is passed unchanged along with the tile position and its item.
            setFocusReporter(view, 43, i, model);
        }
    }


    @Override
    public void setClickListener(final int index, final ItemSelectedListener listener) {
        // Covers all 11 tiles whatever the data size. It reads itemViews, so calling it before
        // bind throws NullPointerException. finalI gives each lambda its own position, and a null
        // listener makes clicks do nothing.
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
