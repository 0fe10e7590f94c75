/*
 * Binds a home-page row of up to six timeline entries. Each entry shows a date with a dot, a cover
 * with a badge and titles, and a follow button that subscribes, unsubscribes or opens the item.
 * The constructor gives the first and sixth entries' main and follow layouts their layer flags,
 * and bind fills entries in list order and hides the unused ones. The follow button's label text
 * is its state: SubscribeClickListener reads it to pick an action, and the result callbacks
 * rewrite it and update the local SubscribeDB once the subscription service answers.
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
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.event.TextValue;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Item i of the template is always shown in view(i+1), so the six bound views double as fixed
 * slots.
 */
public class HomeTimelineHolder extends BaseHolder<HomeTemplateBean> {

  @BindView(R2.id.view1) View view1;
  @BindView(R2.id.view2) View view2;
  @BindView(R2.id.view3) View view3;
  @BindView(R2.id.view4) View view4;
  @BindView(R2.id.view5) View view5;
  @BindView(R2.id.view6) View view6;

  /**
   * The outer layouts of the first and last entries are kept so the constructor can set their
   * layer flags and bind can re-apply the last one.
   */
  HomeDecorFrameLayout layoutOne;
  HomeDecorFrameLayout layoutSix;
  HomeDecorFrameLayout followOne;
  HomeDecorFrameLayout followSix;

  /**
   * Rebuilt on every bind; setClickListener walks this list, so it needs bind to have run first.
   */
  private List<View> itemViews;

  public HomeTimelineHolder(@NonNull View itemView) {
    super(itemView);
    // These lookups search inside view1 and view6, so those fields must already be bound when
    // super returns.
    layoutOne = (HomeDecorFrameLayout) view1.findViewById(ViewIds.layout_main);
    layoutSix = (HomeDecorFrameLayout) view6.findViewById(ViewIds.layout_main);
    followOne = (HomeDecorFrameLayout) view1.findViewById(ViewIds.btn_follow);
    followSix = (HomeDecorFrameLayout) view6.findViewById(ViewIds.btn_follow);
    // first and last items get different layer flags
    layoutOne.getViewLayer().setLayerFlag(1);
    followOne.getViewLayer().setLayerFlag(1);
    layoutSix.getViewLayer().setLayerFlag(4);
    followSix.getViewLayer().setLayerFlag(4);
  }

  @Override
  public void bind(HomeTemplateBean data, final int position, String pageType) {
    itemViews = new ArrayList<>(6);
    itemViews.add(view1);
    itemViews.add(view2);
    itemViews.add(view3);
    itemViews.add(view4);
    itemViews.add(view5);
    itemViews.add(view6);

    // pageFlag comes from BaseHolder; when it is set, the sixth entry's flag is applied again on
    // each bind.
    if (pageFlag) {
      layoutSix.getViewLayer().applyLayerFlag(4);
      followSix.getViewLayer().applyLayerFlag(4);
    }

    // With no data the six views are hidden, so nothing from an earlier bind stays on screen.
    if (HomeTemplateBean.isNull(data)) {
      for (View view : itemViews) {
        view.setVisibility(View.INVISIBLE);
      }
      return;
    }

    // At most six items are shown. With 9 items only the first 6 are bound. With 3 items, views 4
    // to 6 are hidden.
    final int size = Math.min(6, data.getData().size());
    for (int i = 0; i < size; i++) {

      final HomeItemBean item = data.getData().get(i);
      final int channelId = item.getCid();
      View parent = itemViews.get(i);
      parent.setVisibility(View.VISIBLE);
      final HomeDecorFrameLayout layout = (HomeDecorFrameLayout) parent.findViewById(ViewIds.layout_main);
      // The main tile's layer has its own focus view, which holds the second set-number label, the
      // title, the subtitle and the play button; it is separate from followLayout, the follow
      // button.
      View followView = layout.getViewLayer().getFocusView();
      final ImageView dot = (ImageView) parent.findViewById(ViewIds.img_dot);
      final TextView dateText = (TextView) parent.findViewById(ViewIds.tv_date);
      AsyncImageView thumb = (AsyncImageView) parent.findViewById(ViewIds.img_thumb);
      final BadgeView payBadge = (BadgeView) parent.findViewById(ViewIds.img_pay_badge);
      final TextView setNumber = (TextView) parent.findViewById(ViewIds.main_id_tv_set_num);
      final TextView followTip = (TextView) parent.findViewById(ViewIds.tv_follow);
      final HomeDecorFrameLayout followLayout = (HomeDecorFrameLayout) parent.findViewById(ViewIds.btn_follow);

      TextView setNumberTwo = (TextView) followView.findViewById(ViewIds.tv_set_number_focus);
      final TextView titleFollow = (TextView) followView.findViewById(ViewIds.tv_title_focus);
      TextView subtitleFollow = (TextView) followView.findViewById(ViewIds.tv_subtitle_focus);
      LinearLayout titleContainer = (LinearLayout) followView.findViewById(ViewIds.container_title_focus);
      final ImageView playBtn = (ImageView) followView.findViewById(ViewIds.main_id_btn_play);
      bindPlayButton(titleFollow, subtitleFollow, titleContainer, playBtn, pageType);

      dateText.setText(item.getTimeLineText() + "");
      // The set-number label is revealed through showAfterDelay only once the cover has loaded.
      // Both callbacks return false, so Glide still handles the drawable or the failure itself.
      thumb.setImageUrlWithPlaceholder(item.getDp_coverPic(),
          DrawableResourceIds.common_album_default_bg,
          new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              showAfterDelay(setNumber);
              return false;
            }
          });
      payBadge.setImageUrl(item.getIcon());
      bindTitle(setNumber, setNumberTwo, item);
      titleFollow.setText(item.getTitle());
      // Both branches are needed because views are reused: an empty subtitle is set to GONE so it
      // takes no space, and a later item with a subtitle makes it visible again.
      if (!TextUtils.isEmpty(item.getDp_subtitle())) {
        subtitleFollow.setText(item.getDp_subtitle());
        subtitleFollow.setVisibility(View.VISIBLE);
      } else {
        subtitleFollow.setVisibility(View.GONE);
      }

      // The starting label comes from the local subscription table, which is keyed by the channel
      // id as a string.
      if (SubscribeDB.getInstance(itemView.getContext()).isSubscribed(String.valueOf(channelId))) {
        followTip.setText("预约成功");
        followTip.setTextColor(followTip.getContext().getResources().getColor(ColorRes.common_series_text_p));
      } else {
        followTip.setText("预约");
        followTip.setTextColor(followTip.getContext().getResources().getColor(ColorRes.common_white_60));
      }

      // A past online time overrides the subscription state. An item whose ondate, parsed as
      // "yyyy-MM-dd HH:mm", is earlier than now shows "去观看" even if it is already subscribed, and
      // a click then opens it instead of unsubscribing.
      if (!TextUtils.isEmpty(item.getOndate())) {
        long onTime = DateUtils2.parseTime(item.getOndate(), "yyyy-MM-dd HH:mm");
        long curTime = System.currentTimeMillis();
        if (curTime > onTime) {
          followTip.setText("去观看");
          followTip.setTextColor(followTip.getContext().getResources().getColor(ColorRes.common_white_60));
        }
      }

      // Focus on the main tile only highlights the date and dot; the follow label's color is left
      // alone.
      layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            dateText.setTextColor(dateText.getContext().getResources().getColor(ColorRes.common_series_text_p));
            dot.setImageResource(DrawableResourceIds.common_circle_dot_blue);
          } else {
            dateText.setTextColor(dateText.getContext().getResources().getColor(ColorRes.common_white_60));
            dot.setImageResource(DrawableResourceIds.common_circle_dot_60);
          }
        }
      });

      followLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            dateText.setTextColor(dateText.getContext().getResources().getColor(ColorRes.common_series_text_p));
            dot.setImageResource(DrawableResourceIds.common_circle_dot_blue);
            followTip.setTextColor(followTip.getContext().getResources().getColor(ColorRes.common_white));
          } else {
            // On losing focus, the label color is worked out again from its current text, so it
            // matches bind: "预约" and "去观看" are dim, and "预约成功" keeps the highlight color.
            if (followTip.getText().equals("预约") || followTip.getText().equals("去观看")) {
              followTip.setTextColor(followTip.getContext().getResources().getColor(ColorRes.common_white_60));
            } else {
              followTip.setTextColor(followTip.getContext().getResources().getColor(ColorRes.common_series_text_p));
            }
            dateText.setTextColor(dateText.getContext().getResources().getColor(ColorRes.common_white_60));
            dot.setImageResource(DrawableResourceIds.common_circle_dot_60);
          }
        }
      });

      // A new listener is made on each bind, so it captures this entry's channel id, item and
      // label.
      followLayout.setOnClickListener(new SubscribeClickListener(channelId, item, followTip, followLayout));

      setFocusReporter(parent, 10, i, item);
    }
    for (int i = size; i < itemViews.size(); i++) {
      itemViews.get(i).setVisibility(View.INVISIBLE);
    }

  }

  @Override
  public void setClickListener(final int position, final ItemSelectedListener listener) {
    for (int i = 0; i < itemViews.size(); i++) {
      final int finalIndex = i;
      View childView = itemViews.get(finalIndex);
      HomeDecorFrameLayout layout = (HomeDecorFrameLayout) childView.findViewById(ViewIds.layout_main);
      layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onItemSelected(v, position, finalIndex);
          }
        }
      });
    }
  }

  /**
   * Builds a SubscribeBean from the item on every click and picks the action from the label text
   * it holds.
   */
  class SubscribeClickListener implements View.OnClickListener {
    int channelId;
    HomeItemBean item;
    TextView followLabel;
    HomeDecorFrameLayout followLayout;

    public SubscribeClickListener(int channelId, HomeItemBean item, TextView followLabel, HomeDecorFrameLayout followLayout) {
      this.channelId = channelId;
      this.item = item;
      this.followLabel = followLabel;
      this.followLayout = followLayout;
    }

    @Override
    public void onClick(View v) {
      SubscribeBean subscribeBean = new SubscribeBean();
      subscribeBean.setChannelid(channelId);
      subscribeBean.setOnline_time(item.getOndate());
      subscribeBean.setTitle(item.getTitle());
      subscribeBean.setImg(item.getDp_coverPic());
      subscribeBean.setIcon(item.getIcon());
      subscribeBean.setUri(item.getRedirect_addr());
      subscribeBean.setPartner(item.getData_source());
      String userName = UserUtils.getUserName();
      subscribeBean.setUser_name(userName);
      // "预约" subscribes and "预约成功" cancels. Any other text, such as "去观看", posts the item's
      // redirect address as a TextValue on the default EventBus.
      if (followLabel.getText().equals("预约")) {
        SubscribeManager subscribeManager = SubscribeManager.getInstance();
        // The result listener is set on the shared SubscribeManager just before each request, so
        // the answer reaches the callback for this entry.
        subscribeManager.setResultListener(new SubscribeCallback(subscribeBean));
        subscribeManager.subscribeFilm(subscribeBean);
      } else if (followLabel.getText().equals("预约成功")) {
        SubscribeManager subscribeManager = SubscribeManager.getInstance();
        subscribeManager.setResultListener(new UnsubscribeCallback());
        subscribeManager.cancelFilmSubscription(channelId + "");
      } else {
        EventBus.getDefault().post(new TextValue(item.getRedirect_addr() + ""));
      }
    }

    /**
     * On success, records the bean in the local table and switches the label to "预约成功". The color
     * is only set while the button is unfocused; while it is focused the focus listener keeps it
     * white, and the blur handler picks the color from the new text later.
     */
    class SubscribeCallback implements SubscribeManager.ResultCallback {
      SubscribeBean bean;

      SubscribeCallback(SubscribeBean bean) {
        this.bean = bean;
      }

      @Override
      public void onResult(boolean isSuccess) {
        if (isSuccess) {
          SubscribeDB.getInstance(BaseApplication.sContext).insertWithLimit(bean);
          ToastManager.getInstance().show3("预约成功");
          followLabel.setText("预约成功");
          if (!followLayout.hasFocus()) {
            followLabel.setTextColor(followLabel.getContext().getResources().getColor(ColorRes.common_series_text_p));
          }
        } else {
          ToastManager.getInstance().show3("预约失败");
        }
      }
    }

    /**
     * Mirrors SubscribeCallback: on success it deletes the channel's local record and sets the
     * label back to "预约", changing the color only when the button is unfocused.
     */
    class UnsubscribeCallback implements SubscribeManager.ResultCallback {

      @Override
      public void onResult(boolean isSuccess) {
        if (isSuccess) {
          SubscribeDB.getInstance(BaseApplication.sContext).deleteByChannelId(channelId + "");
          ToastManager.getInstance().show3("已取消预约");
          followLabel.setText("预约");
          if (!followLayout.hasFocus()) {
            followLabel.setTextColor(followLabel.getContext().getResources().getColor(ColorRes.common_white_60));
          }
        } else {
          ToastManager.getInstance().show3("取消预约失败");
        }
      }
    }
  }
}
