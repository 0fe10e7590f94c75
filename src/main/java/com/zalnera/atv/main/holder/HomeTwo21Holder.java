/*
 * Binds a row of two horizontal tiles inside a TemplateLayout. bind takes at most the first two
 * items of the template and fills the tile with the same index. Each tile gets a cover with the
 * large placeholder, a pay badge, a set-number label shown once the cover loads, a focus title,
 * and a title background and border chosen by page type. Clicks are not handled per tile:
 * setClickListener hands the row position and listener to the container layout, which wires up its
 * children.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTwo21Holder extends BaseHolder<HomeTemplateBean> {

  @BindView(R2.id.layout_container) TemplateLayout containerLayout;
  @BindView(R2.id.view1) HomeDecorFrameLayout view1;
  @BindView(R2.id.view2) HomeDecorFrameLayout view2;

  private List<HomeDecorFrameLayout> layouts;

  public HomeTwo21Holder(@NonNull View itemView) {
    super(itemView);
  }

  @Override
  public void bind(HomeTemplateBean data, final int position, String pageType) {
    // Rebuilt on each bind so that index i maps to view(i+1).
    layouts = new ArrayList<>(2);
    layouts.add(view1);
    layouts.add(view2);

    // When pageFlag is set, the container applies its last-layer treatment.
    if (pageFlag) {
      containerLayout.applyLastLayer();
    }

    // With no data, bind returns before any tile is touched, and the tiles keep what they showed
    // before.
    if (HomeTemplateBean.isNull(data)) {
      return;
    }

    // With one item, only view1 is bound and view2 is not changed; any items after the second are
    // ignored.
    int size = Math.min(2, data.getData().size());
    for (int i = 0; i < size; i++) {
      HomeItemBean item = data.getData().get(i);
      HomeDecorFrameLayout layout = layouts.get(i);
      AsyncImageView thumb = (AsyncImageView) layout.findViewById(ViewIds.img_thumb);
      BadgeView payBadge = (BadgeView) layout.findViewById(ViewIds.img_pay_badge);
      final TextView setNumber = (TextView) layout.findViewById(ViewIds.main_id_tv_set_num);

      View focusView = layout.getViewLayer().getFocusView();
      TextView titleFocus = (TextView) focusView.findViewById(ViewIds.tv_title_focus);
      TextView setNumberFocus = (TextView) focusView.findViewById(ViewIds.tv_set_number_focus);
      LinearLayout titleContainer = (LinearLayout) focusView.findViewById(ViewIds.container_title_focus);
      ImageView playBtn = (ImageView) focusView.findViewById(ViewIds.main_id_btn_play);
      // This tile has no subtitle view, so null is passed in its place.
      bindPlayButton(titleFocus, null, titleContainer, playBtn, pageType);
      // Calling equals on the literal means a null pageType picks the regular background.
      if ("vip".equals(pageType)) {
        titleContainer.setBackgroundResource(DrawableResourceIds.main_item_bg_title_vip_horizontal);
      } else {
        titleContainer.setBackgroundResource(DrawableResourceIds.main_item_bg_title_horizontal);
      }

      thumb.setImageUrlWithPlaceholder(item.getDp_coverPic(),
        DrawableResourceIds.common_album_default_bg_big,
        new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // The set-number label is revealed only after the cover drawable is ready; a failed
            // load leaves it as it was.
            showAfterDelay(setNumber);
            return false;
          }
        });

      applyBorder(layout, pageType);
      payBadge.setImageUrl(item.getIcon());
      bindTitle(setNumber, setNumberFocus, item);
      titleFocus.setText(item.getTitle());

      setFocusReporter(layout, 6, i, item);
    }
  }

  @Override
  public void setClickListener(int position, ItemSelectedListener listener) {
    // The container, not this holder, wires clicks for both tiles using the row position.
    containerLayout.setChildClickListener(position, listener);
  }
}
