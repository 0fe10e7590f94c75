/*
 * Fills a row of six upcoming-release cards from HomeItemBean items, one per slot in order, and
 * drives the subscribe button on each card. For every card it derives a release-date label and
 * whether the release time has passed. It shows the cover, the icon and a tag text in the tag's
 * color, and toggles the title, tag, play icon and date highlight as focus moves between the cover
 * and the button. The button opens the item once it is released; before that it subscribes or
 * cancels through the shared SubscribeManager. The result then lands in SubscribeCallback or
 * CancelSubscribeCallback, which update the local SubscribeDB.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.Holder;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MineItemUpcommingHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.v_normal1)
    View v_normal1;
    @BindView(R.id.v_normal2)
    View v_normal2;
    @BindView(R.id.v_normal3)
    View v_normal3;
    @BindView(R.id.v_normal4)
    View v_normal4;
    @BindView(R.id.v_normal5)
    View v_normal5;
    @BindView(R.id.v_normal6)
    View v_normal6;

    /**
     * Set by bindItems and read by the click and focus handlers and by both result callbacks
     * through holder.context, so it is null until the first bind.
     */
    Context context;

    public MineItemUpcommingHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * homeList must hold at least six items, since each slot reads homeList.get(i) for i from 0 to
     * 5; a shorter list throws IndexOutOfBoundsException, and any items past the sixth are
     * ignored.
     */
    public void bindItems(Context context, List<HomeItemBean> homeList) {
        this.context = context;
        List<View> normalViews = new ArrayList<>();
        normalViews.add(v_normal1);
        normalViews.add(v_normal2);
        normalViews.add(v_normal3);
        normalViews.add(v_normal4);
        normalViews.add(v_normal5);
        normalViews.add(v_normal6);
        tv_one.setText("即将上映");
        for (int i = 0; i < normalViews.size(); i++) {
            final View view = normalViews.get(i);
            view.setVisibility(View.VISIBLE);
            final ImageView iv_img = view.findViewById(UserCenterIds.iv_img);
            final ImageView iv_play = view.findViewById(UserCenterIds.iv_play);
            final TextView tv_title = view.findViewById(UserCenterIds.tv_title);
            final TextView tv_des = view.findViewById(UserCenterIds.tv_des);
            final TextView tv_time = view.findViewById(UserCenterIds.tv_time);
            final View v_line = view.findViewById(UserCenterIds.v_line);
            final View v_dot = view.findViewById(UserCenterIds.v_dot);
            final Button bt_subscribe = view.findViewById(UserCenterIds.bt_subscribe);
            final ConstraintLayout dl_img = view.findViewById(UserCenterIds.dl_img);
            final ImageView iv_icon = view.findViewById(UserCenterIds.iv_icon);
            final int index = i;
            // Every card except the last card gets a right margin of scale(-48)
            // on its line. With six items, cards 0 to 4 get it and card 5 keeps its layout margin.
            if (index != normalViews.size() - 1) {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) v_line.getLayoutParams();
                layoutParams.setMargins(0, 0, SizeUtil.getInstance(context).scale(-48), 0);
                v_line.setLayoutParams(layoutParams);
            }
            final HomeItemBean homeItemBean = homeList.get(index);
            final String title = homeItemBean.getTitle();
            final String pic = homeItemBean.getDp_coverPic();
            final int channelId = homeItemBean.getCid();
            final String iconUrl = homeItemBean.getIcon();
            final String dataSource = homeItemBean.getData_source();
            // UserCenterUtil.buildTagInfo returns the tag text in getText and the color used for
            // that text in getCount.
            Holder holder = UserCenterUtil.buildTagInfo(homeItemBean);
            String channelTag = holder.getText();
            int color = holder.getCount();
            String ondate = homeItemBean.getOndate();
            String date = "";
            Boolean hasOnline = false;
            // With no ondate the date label stays empty and hasOnline stays false, so the card
            // behaves as not yet released.
            if (!TextUtils.isEmpty(ondate)) {
                long onlineTime = DateUtils2.parse(UserCenterUtil.toStartOfDay(ondate), "yyyy-MM-dd HH:mm");
                // The card counts as released once the current time reaches the parsed time; equal
                // values already count as released.
                if (System.currentTimeMillis() >= onlineTime) {
                    hasOnline = true;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(onlineTime);
                // Calendar.MONTH is zero-based, hence the plus one: a parsed time in March gives
                // month 2 + 1 = 3, while the day of month is used as is.
                final int month = calendar.get(calendar.MONTH) + 1;
                final int day = calendar.get(calendar.DAY_OF_MONTH);
                date = month + "月" + day + "日上映";
            }
            // The Boolean is copied into a final local so the lambdas below can capture it; its
            // value is fixed for this bind.
            final Boolean hasOnlinef = hasOnline;
            // The title stays hidden until the cover area gains focus.
            tv_title.setVisibility(View.GONE);
            tv_title.setText(title);
            tv_des.setText(channelTag);
            tv_des.setTextColor(color);
            tv_time.setText(date);
            GlideImageLoader.load(CdnUrlUtils.replaceCdnHosts(pic), iv_img);
            // With no icon URL, both the background and the drawable are cleared so an icon from
            // an earlier bind doesn't stay on this view.
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(context).load(CdnUrlUtils.replaceCdnHosts(iconUrl)).into(iv_icon);
            } else {
                iv_icon.setBackground(null);
                iv_icon.setImageDrawable(null);
            }
            dl_img.setOnClickListener(v -> openRedirect(homeItemBean));

            // Losing focus shows the tag again even when channelTag is empty, while gaining focus
            // hides the tag in that case.
            dl_img.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_time.setSelected(true);
                    v_dot.setSelected(true);
                    iv_play.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(channelTag)) {
                        tv_des.setVisibility(View.VISIBLE);
                    } else {
                        tv_des.setVisibility(View.GONE);
                    }
                } else {
                    tv_title.setVisibility(View.GONE);
                    tv_des.setVisibility(View.VISIBLE);
                    tv_time.setSelected(false);
                    v_dot.setSelected(false);
                    iv_play.setVisibility(View.GONE);
                }
            });

            // On focus loss the text color is recomputed from SubscribeDB and matches the initial
            // state set at the end of this loop: common_series_text_p for a subscribed, unreleased
            // item and common_white_60 for anything else.
            bt_subscribe.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tv_time.setSelected(true);
                    v_dot.setSelected(true);
                    bt_subscribe.setTextColor(MineItemUpcommingHolder.this.context.getResources().getColor(ColorRes.common_white));
                } else {
                    tv_time.setSelected(false);
                    v_dot.setSelected(false);
                    SubscribeBean subscribeBean = SubscribeDB.getInstance(context).getSubscribe(String.valueOf(channelId));
                    if (!hasOnlinef && subscribeBean != null) {
                        bt_subscribe.setTextColor(MineItemUpcommingHolder.this.context.getResources().getColor(ColorRes.common_series_text_p));
                    } else {
                        bt_subscribe.setTextColor(MineItemUpcommingHolder.this.context.getResources().getColor(ColorRes.common_white_60));
                    }
                }
            });
            // Released cards open the item the same way a cover click does. Unreleased cards
            // toggle the subscription, cancelling or subscribing depending on whether SubscribeDB
            // holds a row for the channel at click time.
            bt_subscribe.setOnClickListener(v -> {
                if (hasOnlinef) {
                    openRedirect(homeItemBean);
                } else {
                    int channelId1 = homeItemBean.getCid();
                    // A channel id of 0 is refused with a toast, and no request is sent.
                    if (channelId1 == 0) {
                        ToastManager.getInstance().show3("无效的ID");
                        return;
                    }
                    SubscribeBean subscribeDBack = SubscribeDB.getInstance(context).getSubscribe(String.valueOf(channelId));
                    if (subscribeDBack != null) {
                        SubscribeManager subscribeManager = SubscribeManager.getInstance();
                        // Inside the lambda, this is the holder, which the callback later uses for
                        // its context; the listener is set on the shared SubscribeManager before
                        // the request starts.
                        subscribeManager.setResultListener(new CancelSubscribeCallback(this, channelId1, bt_subscribe));
                        subscribeManager.cancelFilmSubscription("" + channelId1);
                    } else {
                        // The bean copies the item's id, title, release date, cover, icon,
                        // redirect address and data source, plus the current user name; it is
                        // stored in SubscribeDB only after the subscribe call reports success.
                        SubscribeBean subscribeBean = new SubscribeBean();
                        subscribeBean.setChannelid(channelId1);
                        subscribeBean.setTitle(homeItemBean.getTitle());
                        subscribeBean.setOnline_time(homeItemBean.getOndate());
                        subscribeBean.setImg(homeItemBean.getDp_coverPic());
                        subscribeBean.setIcon(homeItemBean.getIcon());
                        subscribeBean.setUri(homeItemBean.getRedirect_addr());
                        subscribeBean.setPartner(dataSource);
                        subscribeBean.setUser_name(UserUtils.getUserName());

                        SubscribeManager subscribeManager = SubscribeManager.getInstance();
                        subscribeManager.setResultListener(new SubscribeCallback(this, subscribeBean,bt_subscribe));
                        subscribeManager.subscribeFilm(subscribeBean);
                    }
                }
            });

            // Sets the initial button state: released items get their own label, and unreleased
            // items show the success label when already subscribed or the plain subscribe label
            // otherwise.
            if (hasOnlinef) {
                bt_subscribe.setTextColor(this.context.getResources().getColor(ColorRes.common_white_60));
                bt_subscribe.setText("去看看");
            } else {
                if (SubscribeDB.getInstance(context).getSubscribe(String.valueOf(channelId)) != null) {
                    bt_subscribe.setTextColor(this.context.getResources().getColor(ColorRes.common_series_text_p));
                    bt_subscribe.setText("预约成功");
                } else {
                    bt_subscribe.setTextColor(this.context.getResources().getColor(ColorRes.common_white_60));
                    bt_subscribe.setText("预约");
                }
            }
        }
    }

    /**
     * Opens the item through UserCenterUtil.openDetailOrUri with its redirect address and channel
     * id, using the context from the last bind.
     */
    private void openRedirect(HomeItemBean homeItemBean) {
        String redirect_addr = homeItemBean.getRedirect_addr();
        int cid = homeItemBean.getCid();
        UserCenterUtil.openDetailOrUri(context, redirect_addr, cid);
    }

}
