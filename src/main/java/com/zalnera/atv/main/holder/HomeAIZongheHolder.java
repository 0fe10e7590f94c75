/*
 * Binds a template of up to eight items onto eight decorated frame layouts: the first four slots
 * get a cover image, corner badge, titles, subtitle and a focus overlay with a play button, and
 * the remaining four only get a title. bind rebuilds the ordered slot list on each call, walks the
 * items in step with it, and registers a focus reporter for each filled slot. setClickListener
 * then attaches a click handler to all eight slots through that same list, so bind must have run
 * first. Helpers such as bindPlayButton, applyBorder, showAfterDelay and bindTitleWithFallback are
 * inherited from BaseHomeHolder.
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
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeAIZongheHolder extends BaseHomeHolder<HomeTemplateBean> {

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
    @BindView(2131428113)
    HomeDecorFrameLayout view7;
    @BindView(2131428114)
    HomeDecorFrameLayout view8;

    private List<HomeDecorFrameLayout> layouts;

    public HomeAIZongheHolder(@NonNull View itemView) {
        super(itemView);
        // Only the first slot gets layer style 1, and it is set once at construction, so it
        // persists across rebinds while the other seven keep their default style.
        view1.getViewLayer().setStyle(1);
    }

    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int position, String pageFlag) {
        // The list is rebuilt in slot order on every bind, so data index i always maps to
        // view(i+1); setClickListener reads this field and has no list to use before the first
        // bind.
        layouts = new ArrayList<>(8);
        layouts.add(view1);
        layouts.add(view2);
        layouts.add(view3);
        layouts.add(view4);
        layouts.add(view5);
        layouts.add(view6);
        layouts.add(view7);
        layouts.add(view8);
        // A template that isNull rejects leaves every slot untouched, so the slots keep whatever
        // an earlier bind put there.
        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            // Caps work at the eight slots: with 5 items only slots 0-4 are rebound and slots 5-7
            // keep older content, while with 12 items only the first 8 are used.
            int count =   Math.min(8,homeTemplateBean.getData().size());

            for (int i = 0; i < count; i++) {
                HomeItemBean itemBean = homeTemplateBean.getData().get(i);

                HomeDecorFrameLayout layout = layouts.get(i);

                // the first four items are full cards, the rest only show a title
                if(i <=3){
                    AsyncImageView imageView = layout.findViewById(ViewIds.img_thumb);
                    BadgeView badgeView = layout.findViewById(ViewIds.img_pay_badge);
                    TextView titleTextView = layout.findViewById(ViewIds.tv_title);
                    TextView tvSubTitle = layout.findViewById(ViewIds.tv_set_num);

                    // The focus-state title, subtitle, title container and play button live in the
                    // layer's focus view, not in the slot layout, so they are looked up from
                    // there.
                    View focusView = layout.getViewLayer().getFocusView();

                    TextView focusTitle = focusView.findViewById(ViewIds.tv_title_focus);
                    TextView focusSubTitle = focusView.findViewById(ViewIds.tv_subtitle_focus);

                    LinearLayout layoutTitle = focusView.findViewById(ViewIds.container_title_focus);
                    ImageView mainIdBtnPlay = focusView.findViewById(ViewIds.main_id_btn_play);


                    bindPlayButton(focusTitle,focusSubTitle,layoutTitle,mainIdBtnPlay,pageFlag);

                    // The card subtitle is revealed through showAfterDelay only after the cover
                    // loads, and a failed load leaves it as it was. Both callbacks return false,
                    // so Glide still sets the image or the error placeholder on the target itself.
                    imageView.setImageUrlWithPlaceholder(itemBean.getDp_coverPic(),
                            DrawableResourceIds.common_album_default_bg,
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    showAfterDelay(tvSubTitle);
                                    return false;
                                }
                            });

                    applyBorder(layout,pageFlag);

                    CornerIconLoader.loadCornerIcon(badgeView,itemBean.getIcon());
                    titleTextView.setText(itemBean.getTitle());
                    focusTitle.setText(itemBean.getTitle());
                    // tvSubTitle gets its text here, but the image callback above decides when it
                    // is revealed.
                    bindTitleWithFallback(tvSubTitle,null,itemBean,false);


                    //bind desc
                    if(!TextUtils.isEmpty(itemBean.getDp_subtitle())){
                        focusSubTitle.setText(itemBean.getDp_subtitle());
                        focusSubTitle.setVisibility(View.VISIBLE);
                    }else{
                        focusSubTitle.setVisibility(View.GONE);
                    }
                }else {
                    TextView titleTextView = layout.findViewById(ViewIds.tv_title);
                    // Appending "" turns a null title into the text "null" instead of passing null
                    // to setText.
                    titleTextView.setText(itemBean.getTitle()+"");
                }

                // Full cards and title-only slots alike register a focus reporter with their slot
                // index i and item. Every slot passes the same constant 48.
                setFocusReporter(layout, 48, i, itemBean);
            }

        }
    }

    @Override
    public void setClickListener(int pageId, ItemSelectedListener itemSelectedListener) {
        // Covers all eight slots whatever the item count, so a click on a slot left unfilled by
        // bind still reports its index.
        for (int i = 0; i < 8; i++) {
            // Copies the loop index into an effectively final local, so each lambda captures its
            // own slot number from 0 to 7.
            int index = i;
            layouts.get(i).setOnClickListener(v -> {
                // The listener is checked at click time, so passing null installs handlers that do
                // nothing.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(v, pageId, index);
                }
            });
        }

    }
}
