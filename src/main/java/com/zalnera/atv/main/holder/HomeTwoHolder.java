/*
 * Binds a row of two tiles inside a TemplateLayout from the first two template items. Each tile
 * gets a cover with the large placeholder, a focus title and a pay badge through the BaseHolder
 * helpers, a border, and a set-number label that appears once the cover loads. The label moves up
 * while its tile has focus and goes back down when focus leaves. With null data, bind returns
 * after the optional last-layer step and leaves the tiles unchanged. Clicks are wired by the
 * container layout through setClickListener.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTwoHolder extends BaseHolder<HomeTemplateBean> {

  @BindView(R2.id.layout_container) TemplateLayout containerLayout;
  @BindView(R2.id.view1) HomeDecorFrameLayout view1;
  @BindView(R2.id.view2) HomeDecorFrameLayout view2;

  private List<HomeDecorFrameLayout> layouts;

  public HomeTwoHolder(@NonNull View itemView) {
    super(itemView);
  }

  @Override
  public void bind(HomeTemplateBean data, final int position, String pageType) {
    layouts = new ArrayList<>(2);
    layouts.add(view1);
    layouts.add(view2);

    if (pageFlag) {
      containerLayout.applyLastLayer();
    }

    if (HomeTemplateBean.isNull(data)) {
      return;
    }

    // Items past the second are ignored; with a single item only view1 is filled.
    int size = Math.min(2, data.getData().size());
    for (int i = 0; i < size; i++) {
      HomeItemBean item = data.getData().get(i);
      HomeDecorFrameLayout layout = layouts.get(i);
      AsyncImageView thumb = (AsyncImageView) layout.findViewById(ViewIds.img_thumb);
      final TextView setNumber = (TextView) layout.findViewById(ViewIds.main_id_tv_set_num);

      View focusView = layout.getViewLayer().getFocusView();
      TextView titleFocus = (TextView) focusView.findViewById(ViewIds.tv_title_focus);
      ImageView playBtn = (ImageView) focusView.findViewById(ViewIds.main_id_btn_play);
      bindFocusTitle(layout, item, pageType);

      layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          // The same params object is changed and set again so the label is laid out anew.
          // LayoutParams margins are in pixels: 54 while the tile is focused, 0 otherwise.
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) setNumber.getLayoutParams();
          if (hasFocus) {
            params.bottomMargin = 54;
          } else {
            params.bottomMargin = 0;
          }
          setNumber.setLayoutParams(params);
        }
      });

      thumb.setImageUrlWithPlaceholder(item.getDp_coverPic(),
        DrawableResourceIds.common_album_default_bg_big,
        new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // The set-number label is shown only after the cover has loaded.
            showAfterDelay(setNumber);
            return false;
          }
        });

      applyBorder(layout, pageType);
      bindPayBadge(layout, item.getIcon());
      // This layout has only the tile's set-number label, so null is passed for the focus-layer
      // one.
      bindTitle(setNumber, null, item);

      setFocusReporter(layout, 5, i, item);
    }
  }

  @Override
  public void setClickListener(int position, ItemSelectedListener listener) {
    containerLayout.setChildClickListener(position, listener);
  }

}
