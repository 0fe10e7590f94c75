/*
 * Shows one poster card in the user-center list. bindData reads a bean whose class depends on the
 * type code, fills the title, description, image and optional icon, and wires focus and click
 * handling on the image area. A click reports the adapter position and channel id to the
 * ItemActionListener before opening a detail page or redirect URI through UserCenterUtil. For
 * subscription items a separate button either plays the item or cancels the subscription,
 * depending on whether its online time has been reached.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.bean.usercenter.TicketListBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.Holder;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

public class MovieHolder extends RecyclerView.ViewHolder {


    /**
     * Receives onSelected before any navigation, from both card clicks and subscription playback.
     */
    private ItemActionListener callback;
    Context context;

    public MovieHolder(Context context, View itemView, ItemActionListener callback) {
        super(itemView);
        this.callback = callback;
        this.context = context;
        // Fills the annotated view fields below from itemView; they stay null until this runs, so
        // bindData must not be called before construction completes.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.iv_img)
    AsyncImageView iv_img;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.bt_subscribe)
    Button bt_subscribe;

    @BindView(R.id.cl_img)
    ConstraintLayout cl_img;


    /**
     * type selects how bean is cast: 1 HistoryChannelBean, 4 StoreChannelBean, 10 TicketBean, 5
     * SubscribeBean, 0 HomeItemBean. Any other code leaves the image, title and URI empty and the
     * channel id at 0, and a bean of the wrong class for its code throws ClassCastException.
     */
    public void bindData(int type, Object bean) {
        int desColor = Color.parseColor("#CCF8F8F8");
        String img = "";
        String desc = "";
        String title = "";
        String uri = "";
        String icon = "";
        // Holders are recycled, so the button and icon are hidden first and only shown again by
        // the cases that need them.
        bt_subscribe.setVisibility(View.GONE);
        iv_icon.setVisibility(View.GONE);
        int channelId = 0;
        switch (type) {
            case 1:
                HistoryChannelBean historyBean = (HistoryChannelBean) bean;
                img = historyBean.imgurl;
                // A non-empty subtitle is preferred over the title.
                title = (!TextUtils.isEmpty(historyBean.subtitle)) ? historyBean.subtitle
                        : historyBean.title;
                channelId = historyBean.channelid;
                uri = UserCenterUtil.buildDetailUri(channelId,
                        ((HistoryChannelBean) bean).partner);
                // Progress comes from the local watch-history database keyed by channel id and
                // vid, not from the bean; with no row or an empty progress text, the fixed
                // zero-percent text is shown.
                HistoryChannelBean historyChannelBean = WatchHistoryDB.getInstance(BaseApplication.sContext)
                        .getHistory(String.valueOf(channelId),String.valueOf(historyBean.vid));
                desc = "";
                if (historyChannelBean != null) {
                    desc = AtvUtils.watchProgressText(historyChannelBean.playposition, historyChannelBean.duration);
                }
                if(TextUtils.isEmpty(desc)){
                    desc = "观看至0%";
                }
                break;
            case 4:
                StoreChannelBean channelBean = (StoreChannelBean)bean;
                img = channelBean.imgurl;
                title = channelBean.title;
                channelId = channelBean.vid;
                uri = UserCenterUtil.buildDetailUri(channelId,
                        channelBean.partner);
                break;
            case 10:
                TicketListBean.TicketBean ticketBean = (TicketListBean.TicketBean) bean;
                img = ticketBean.getCoverpic();
                title = ticketBean.getTitle();
                channelId = ticketBean.getChannelId();
                uri = UserCenterUtil.buildDetailUri(channelId,
                        "");
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(UserCenterDrawableIds.common_icon_ticket);
                break;
            case 5:
                bt_subscribe.setVisibility(View.VISIBLE);
                SubscribeBean subscribeBean = (SubscribeBean) bean;
                img = subscribeBean.getImg();
                title = subscribeBean.getTitle();
                channelId = subscribeBean.getChannelid();
                uri = UserCenterUtil.buildDetailUri(channelId,
                        subscribeBean.getPartner());
                String online_time = subscribeBean.getOnline_time();
                // online_time is passed through UserCenterUtil.toStartOfDay and parsed with the
                // pattern yyyy-MM-dd HH:mm. If the current time is still before that instant, the
                // item cannot be watched yet and the button offers cancellation instead.
                long mills = DateUtils2.parseTimeMillis(UserCenterUtil.toStartOfDay(online_time), "yyyy-MM-dd HH:mm");
                boolean canWatch = true;
                if (System.currentTimeMillis() < mills) {
                    canWatch = false;
                }
                if (canWatch) {
                    bt_subscribe.setText("去看看");
                } else {
                    bt_subscribe.setText("取消预约");
                }
                bt_subscribe.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        bt_subscribe.setTextColor(context.getResources().getColor(ColorRes.common_white));
                    } else {
                        bt_subscribe.setTextColor(context.getResources().getColor(ColorRes.common_white_60));
                    }
                });
                // Lambdas need effectively final copies, since canWatch and channelId are
                // reassigned above.
                boolean finalCanWatch = canWatch;
                int finalChannelId = channelId;
                bt_subscribe.setOnClickListener((v) -> {
                    if (finalCanWatch) {
                        playSubscribe(subscribeBean);
                    } else {
                        SubscribeManager subscribeManager = SubscribeManager.getInstance();
                        // The result listener is registered before the cancel request, so the
                        // outcome for this channel reaches a listener built with this holder.
                        subscribeManager.setResultListener(new SubscribeCancelListener(this, finalChannelId));
                        subscribeManager.cancelFilmSubscription(finalChannelId + "");
                    }
                });
                break;

            case 0:
                HomeItemBean homeItemBean = (HomeItemBean) bean;
                title = homeItemBean.getTitle();
                img = homeItemBean.getDp_coverPic();
                uri = homeItemBean.getRedirect_addr();
                icon = homeItemBean.getIcon();
                channelId = homeItemBean.getCid();
                // For home items the description and its colour come from the tag info; desColor
                // takes the Holder's count value, replacing the default colour.
                Holder holder = UserCenterUtil.buildTagInfo(homeItemBean);
                desColor = holder.getCount();
                desc = holder.getText();
                break;
        }
        // The poster URL goes through CDN host replacement, while the icon URL from case 0 is
        // loaded unchanged.
        GlideImageLoader.load(CdnUrlUtils.replaceCdnHosts(img), iv_img);
        if (!TextUtils.isEmpty(icon)) {
            iv_icon.setVisibility(View.VISIBLE);
            GlideImageLoader.load(icon, iv_icon);
        }
        tv_title.setText(title);
        tv_des.setText(desc);
        tv_des.setTextColor(desColor);
        cl_img.setOnFocusChangeListener((v, b) -> {
            if (b) {
                // A marquee only scrolls while the TextView is selected, so focus sets both;
                // losing focus restores end ellipsis and hides the play overlay.
                tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv_title.setSelected(true);
                iv_play.setVisibility(View.VISIBLE);
            } else {
                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                tv_title.setSelected(false);
                iv_play.setVisibility(View.GONE);
            }
        });
        int finalChannelId = channelId;
        String finalUri = uri;
        cl_img.setOnClickListener((v) -> {
            callback.onSelected(getAdapterPosition(), "" + finalChannelId, "");
            UserCenterUtil.openDetailOrUri(context, finalUri, finalChannelId);
        });
    }

    HistoryAdapter.ItemClickListener listener;

    public void setListener(HistoryAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the subscription's own URI when present, otherwise builds a detail URI from channel id
     * and partner, then reports and opens it the same way as a card click.
     */
    private void playSubscribe(SubscribeBean bean) {
        String uri = bean.getUri();
        int channelid = bean.channelid;
        String partner = bean.getPartner();
        if (TextUtils.isEmpty(uri)) {
            uri = UserCenterUtil.buildDetailUri(channelid,
                    partner);
        }
        callback.onSelected(getAdapterPosition(), "" + channelid, "");
        UserCenterUtil.openDetailOrUri(context, uri, channelid);
    }
}
