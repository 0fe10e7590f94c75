/*
 * Builds the reservations card of the user-center main page as a RecyclerView holder with two tab
 * panels: films (page type 0) in ll_movie and sports games (page type 1) in cl_sport. bindData
 * clears both panels and fills each from its PageResult list. It then shows the panel whose tab
 * last had focus, or the other panel when that category is absent. The rows shown are removed from
 * movieList and sportList, which then serve as a backlog for refilling a panel after a cancel.
 * Each row's button either opens the title or cancels the reservation through SubscribeManager,
 * whose callback removes the row, pulls in the next backlog item and decides again whether a
 * "more" button is needed.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.event.UserHolder;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.listener.PageResult;
import com.zalnera.atv.usercenter.page.history.HistoryActivity;
import com.zalnera.atv.usercenter.util.UserCenterUtil;
import com.zalnera.atv.usercenter.widget.SubscribeLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance keeps focusedPanel across bindData calls, so a recycled holder reopens on the tab
 * that last had focus.
 */
public class MineItemSubscribeHolder extends RecyclerView.ViewHolder {
    /**
     * Null until bindData runs, and every inflate and report call in this class reads it, so
     * nothing may be built before the first bind.
     */
    Context mContext;

    @BindView(R.id.v_movie)
    View v_movie;
    @BindView(R.id.v_soprt)
    View v_soprt;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_movieTitle)
    LinearLayout ll_movieTitle;
    @BindView(R.id.ll_sportTitle)
    LinearLayout ll_sportTitle;
    @BindView(R.id.cl_sport)
    LinearLayout cl_sport;
    @BindView(R.id.ll_viewGroup)
    SubscribeLinearLayout ll_viewGroup;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_sport)
    TextView tv_sport;

    /**
     * Holds the films not yet displayed: bindData stores the PageResult list itself, and
     * addMovieItems removes each row it shows from it. It is package-private so
     * MovieCancelCallback can refill from its head.
     */
    List<SubscribeBean> movieList = null;
    /**
     * Same role for games; cancelSportSubscription takes its next row from index 0.
     */
    private List<GameItem> sportList = null;
    /**
     * Kept so cancelSportSubscription can detach the "more" view before deciding whether it is
     * still needed.
     */
    private View moreSportView = null;

    /**
     * Set to null by MovieCancelCallback after removal, so a later addMoreMovieButton always
     * creates a new view.
     */
    View moreMovieView = null;

    @BindView(R.id.tv_titleP)
    TextView tv_titleP;

    /**
     * Always ll_movie or cl_sport. The tab focus handlers write it and bindData reads it to choose
     * the visible panel.
     */
    private View focusedPanel = null;

    public MineItemSubscribeHolder(View itemView) {
        super(itemView);
        // Must come before any bound field is read; the assignment below would store null
        // otherwise.
        ButterKnife.bind(this, itemView);
        //默认焦点在点播
        focusedPanel = ll_movie;
    }


    @OnFocusChange(R2.id.tv_movie)
    void onMovieFocusChange(View view, boolean hasFocus) {
        // Losing focus changes nothing, so the panel stays as the last focused tab left it.
        if (hasFocus) {
            ll_movie.setVisibility(View.VISIBLE);
            cl_sport.setVisibility(View.GONE);

            tv_movie.setSelected(true);
            tv_sport.setSelected(false);
            v_movie.setVisibility(View.VISIBLE);
            v_soprt.setVisibility(View.INVISIBLE);
            // Recorded so the next bindData reopens this panel.
            focusedPanel = ll_movie;
            // Reports the focused tab to the custom container.
            ll_viewGroup.setCurrentFocusView(view);
        }
    }

    @OnFocusChange(R2.id.tv_sport)
    void onSportFocusChange(View view, boolean hasFocus) {
        // Mirror of the films handler: shows the sports panel and its underline and hides the
        // films side.
        if (hasFocus) {
            ll_movie.setVisibility(View.GONE);
            cl_sport.setVisibility(View.VISIBLE);

            tv_movie.setSelected(false);
            tv_sport.setSelected(true);
            v_movie.setVisibility(View.INVISIBLE);
            v_soprt.setVisibility(View.VISIBLE);
            focusedPanel = cl_sport;
            ll_viewGroup.setCurrentFocusView(view);
        }
    }


    private void addSportItems(Context context, List<GameItem> gameItems) {
        if (gameItems == null) return;
        // Iterates a copy because the loop removes entries from gameItems by object; removing from
        // the list being indexed would shift later items.
        List<GameItem> list = new LinkedList<>(gameItems);
        for (int i = 0; i < list.size(); i++) {
            // At most two games are shown at first.
            if (i >= 2) {
                break;
            }
            GameItem gameItem = list.get(i);
            View itemView = createSportItemView(gameItem, i);
            cl_sport.addView(itemView);
            gameItems.remove(gameItem);
            // The "more" button follows the second game. So with exactly two games it still
            // appears, and with one game it does not.
            if (i == 1) {
                addMoreSportButton();
            }
        }
    }

    private void addMoreSportButton() {
        // ll_movie only supplies layout params because attachToRoot is false; the view is added to
        // cl_sport.
        moreSportView = LayoutInflater.from(mContext).inflate(LayoutRes2.usercenter_item_more_sport, ll_movie, false);
        SizeUtil.getInstance(mContext).resize(moreSportView);
        cl_sport.addView(moreSportView);
        moreSportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterAction.reportAction5(mContext, 5, "", "");
                // The films "more" button makes the same call with last argument 0 and uses
                // reportAction4.
                HistoryActivity.startWithType(mContext, 1, 1);
            }
        });
    }

    /**
     * Called for every bind. historyData entries with a page value other than 0 or 1 are skipped,
     * and a type that is absent leaves its title hidden.
     */
    public void bindData(Context context, List<PageResult> historyData) {
        mContext = context;
        tv_titleP.setText("我的预约");
        ll_movieTitle.setVisibility(View.GONE);
        ll_sportTitle.setVisibility(View.GONE);
        // Panels are emptied first so a rebind of a recycled holder never stacks rows.
        ll_movie.removeAllViews();
        cl_sport.removeAllViews();
        for (int i = 0; i < historyData.size(); i++) {
            PageResult pageResult = historyData.get(i);
            int pageType = pageResult.page;
            if (pageType == 0) {
                ll_movieTitle.setVisibility(View.VISIBLE);
                // Stored by reference, so the rows shown below also shrink the list held by this
                // PageResult.
                movieList = pageResult.items;
                addMovieItems(context, movieList);
            } else if (pageType == 1) {
                ll_sportTitle.setVisibility(View.VISIBLE);
                sportList = pageResult.items;
                addSportItems(context, sportList);
            }
        }
        // The remembered panel wins when its category has data. Otherwise the other one is shown:
        // with focusedPanel at ll_movie and only sports data, the sports tab is selected. With
        // neither title visible, the panels keep their previous visibility.
        if (focusedPanel == ll_movie) {
            if (ll_movieTitle.getVisibility() == View.VISIBLE) {
                ll_movie.setVisibility(View.VISIBLE);
                cl_sport.setVisibility(View.GONE);

                tv_movie.setSelected(true);
                tv_sport.setSelected(false);
                v_movie.setVisibility(View.VISIBLE);
                v_soprt.setVisibility(View.INVISIBLE);
            } else if (ll_sportTitle.getVisibility() == View.VISIBLE) {
                ll_movie.setVisibility(View.GONE);
                cl_sport.setVisibility(View.VISIBLE);

                tv_movie.setSelected(false);
                tv_sport.setSelected(true);
                v_movie.setVisibility(View.INVISIBLE);
                v_soprt.setVisibility(View.VISIBLE);
            }
        } else if (focusedPanel == cl_sport) {
            if (ll_sportTitle.getVisibility() == View.VISIBLE) {
                ll_movie.setVisibility(View.GONE);
                cl_sport.setVisibility(View.VISIBLE);

                tv_movie.setSelected(false);
                tv_sport.setSelected(true);
                v_movie.setVisibility(View.INVISIBLE);
                v_soprt.setVisibility(View.VISIBLE);
            } else if (ll_movieTitle.getVisibility() == View.VISIBLE) {
                ll_movie.setVisibility(View.VISIBLE);
                cl_sport.setVisibility(View.GONE);

                tv_movie.setSelected(true);
                tv_sport.setSelected(false);
                v_movie.setVisibility(View.VISIBLE);
                v_soprt.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void addMovieItems(Context context, List<SubscribeBean> subscribeBeans) {
        if (subscribeBeans == null) return;
        List<SubscribeBean> list = new ArrayList<>(subscribeBeans);
        int total = list.size();
        // Up to six films are shown outright. With more than six, only five are shown plus a
        // "more" button. Example: eight films give five rows and "more", leaving three in
        // movieList; six films give six rows, no button and an empty movieList.
        if (total > 6) {
            for (int j = 0; j < 5; j++) {
                SubscribeBean subscribeBean = list.get(j);
                View movieView = createMovieItemView(context, subscribeBean, j);
                ll_movie.addView(movieView);
                // Removal by object, so the caller's list keeps only the unshown remainder.
                subscribeBeans.remove(subscribeBean);
            }
            addMoreMovieButton();
        } else {
            for (int j = 0; j < total; j++) {
                SubscribeBean subscribeBean = list.get(j);
                View movieView = createMovieItemView(context, subscribeBean, j);
                ll_movie.addView(movieView);
                subscribeBeans.remove(subscribeBean);
            }

        }
    }

    final void addMoreMovieButton() {
        // Always appended last in ll_movie, after the rows present at the time of the call.
        moreMovieView = LayoutInflater.from(mContext).inflate(LayoutRes2.usercenter_item_mine_more, ll_movie, false);
        SizeUtil.getInstance(mContext).resize(moreMovieView);
        ll_movie.addView(moreMovieView);
        moreMovieView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterAction.reportAction4(mContext, 5, "", "");
                HistoryActivity.startWithType(mContext, 1, 0);
            }
        });
    }

    private View createSportItemView(final GameItem gameItem, final int position) {
        View convertView = LayoutInflater.from(mContext).inflate(LayoutRes2.usercenter_item_mine_history_subscribe_sport, ll_movie, false);
        SizeUtil.getInstance(mContext).resize(convertView);
        // Pressing up from any row returns focus to the tab container.
        convertView.setNextFocusUpId(UserCenterIds.ll_viewGroup);
        TextView tv_title = convertView.findViewById(UserCenterIds.tv_title);
        Button bt_subscribe = convertView.findViewById(UserCenterIds.bt_subscribe);
        FrameLayout fl_content = convertView.findViewById(UserCenterIds.fl_content);

        LinearLayout ll_sportOne = convertView.findViewById(UserCenterIds.ll_sportOne);
        ImageView iv_homeOne = convertView.findViewById(UserCenterIds.iv_homeOne);
        TextView tv_homeNameOne = convertView.findViewById(UserCenterIds.tv_homeNameOne);
        TextView tv_timeOne = convertView.findViewById(UserCenterIds.tv_timeOne);
        ConstraintLayout cl_sportTwo = convertView.findViewById(UserCenterIds.cl_sportTwo);
        ImageView iv_home = convertView.findViewById(UserCenterIds.iv_home);
        TextView tv_homeName = convertView.findViewById(UserCenterIds.tv_homeName);
        ImageView iv_guest = convertView.findViewById(UserCenterIds.iv_guest);
        TextView tv_guestName = convertView.findViewById(UserCenterIds.tv_guestName);
        TextView tv_matchStatus = convertView.findViewById(UserCenterIds.tv_matchStatus);

        String homeName = gameItem.homeTeamName;
        String guestName = gameItem.guestTeamName;
        String homeIcon = gameItem.homeTeamBadgeUrl;
        String guestIcon = gameItem.guestTeamBadgeUrl;
        String title = gameItem.title;
        long startTime = gameItem.startTime;
        final String sectionId = gameItem.sectionId;
        long time = System.currentTimeMillis();
        final String timeStr;
        // The configured flag chooses between month-day plus hour:minute and a plain
        // year-month-day date.
        if (ScheduleConfigUtil.isDisplayTimeEnabled()) {
            timeStr = DateUtils2.format(startTime, "MM月dd日 HH:mm");
        } else {
            timeStr = DateUtils2.format(startTime, "yyyy-MM-dd");
        }

        Log.e("MineItemUpcommingHolder", "bindSportData: gameItem=" + gameItem.toString());

        // A non-empty home team name selects the two-team layout. Otherwise the single layout
        // shows the title and home icon.
        if (!TextUtils.isEmpty(homeName)) {
            ll_sportOne.setVisibility(View.GONE);
            cl_sportTwo.setVisibility(View.VISIBLE);
            //主客赛制
            GlideImageLoader.loadImage(homeIcon, iv_home);
            GlideImageLoader.loadImage(guestIcon, iv_guest);
            tv_homeName.setText(homeName);
            tv_guestName.setText(guestName);
            tv_matchStatus.setText(timeStr);
            tv_title.setText(title);
        } else {
            ll_sportOne.setVisibility(View.VISIBLE);
            cl_sportTwo.setVisibility(View.GONE);
            //单一赛制
            GlideImageLoader.loadImage(homeIcon, iv_homeOne);
            tv_homeNameOne.setText(title);
            tv_timeOne.setText(timeStr);
            tv_title.setText(title);
        }

        // Compared with the clock once, at build time. A game that starts while the row is on
        // screen keeps its cancel label until the panel is rebuilt.
        final boolean started = startTime <= time;
        if (started) {
            bt_subscribe.setText("查看详情");
        } else {
            bt_subscribe.setText("取消预约");
        }

        fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which row was opened before leaving for the game detail screen.
                lastItemView = convertView;
                UserCenterAction.reportAction5(mContext, position, sectionId, "");
                String url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                AtvUtils.openUri(mContext, url);
            }
        });

        // Only tv_homeNameOne scrolls; it is visible in the single-event layout alone.
        fl_content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tv_homeNameOne.setSingleLine(true);
                tv_homeNameOne.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv_homeNameOne.setSelected(true);
            } else {
                tv_homeNameOne.setMaxLines(1);
                tv_homeNameOne.setEllipsize(TextUtils.TruncateAt.END);
                tv_homeNameOne.setSelected(false);
            }
        });

        // Carries the start flag and row view so the click can either open the game or remove this
        // exact row after a cancel.
        bt_subscribe.setOnClickListener(new GameItemClickListener(this, started, convertView, position, sectionId, gameItem));
        return convertView;
    }

    private void cancelSportSubscription(View itemView, String id) {
        //可能没有更多按钮，所以总数减一
        if (cl_sport.getChildCount() == 3) {
            cl_sport.removeView(moreSportView);
        }
        cl_sport.removeView(itemView);
        // Also tells the sports service, using the item id; the cloud cancel that led here used
        // sectionId.
        ARouter.getInstance().navigation(ISportsService.class).deleteSubscribed(id, null);

        //如果还有总数据，在展示一条
        if (sportList.size() > 0) {
            GameItem gameItem = sportList.get(0);
            sportList.remove(0);
            View convertView = createSportItemView(gameItem, 0);
            cl_sport.addView(convertView);
        }

        int count = cl_sport.getChildCount();
        // Two rows get the button again even with an empty backlog, matching addSportItems.
        if (count >= 2) {
            addMoreSportButton();
        }
        if (count > 0) {
            // ll_movieTitle is made unfocusable only while focus is requested on the first sports
            // row, then restored.
            ll_movieTitle.setFocusable(false);
            cl_sport.getChildAt(0).requestFocus();
            ll_movieTitle.setFocusable(true);
        } else {
            // With no games left, the whole card is hidden and a ProfileHolder event is posted.
            this.itemView.setVisibility(View.GONE);
            ProfileHolder holder = new ProfileHolder();
            EventBus.getDefault().post(holder);
        }
        // The success toast is shown here rather than in the callback, so every successful sports
        // cancel shows it.
        ToastManager.getInstance().show2("已取消预约", 3000);
    }

    final View createMovieItemView(final Context context, final SubscribeBean bean, final int position) {
        View convertView = LayoutInflater.from(mContext).inflate(LayoutRes2.usercenter_item_mine_history, ll_movie, false);
        SizeUtil.getInstance(mContext).resize(convertView);
        // Same up-focus target as the sports rows.
        convertView.setNextFocusUpId(UserCenterIds.ll_viewGroup);
        ImageView iv_img = convertView.findViewById(UserCenterIds.iv_img);
        ImageView iv_play = convertView.findViewById(UserCenterIds.iv_play);
        final TextView tv_title = convertView.findViewById(UserCenterIds.tv_title);
        TextView tv_des = convertView.findViewById(UserCenterIds.tv_des);
        Button bt_subscribe = convertView.findViewById(UserCenterIds.bt_subscribe);
        ConstraintLayout fl_content = convertView.findViewById(UserCenterIds.cl_img);
        ImageView iv_title = convertView.findViewById(UserCenterIds.iv_icon);

        String title = bean.title;
        String img = bean.img;
        //放电影的上线时间
        final String online_time = bean.getOnline_time();
        LogUtil.d("测试时间","--online_on="+online_time+"--当前时间="+DateUtils2.formatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        final int channelId = bean.channelid;
        int color = Color.parseColor("#CCF8F8F8");
        String icon = bean.getIcon();

        // Image hosts are rewritten through CdnUrlUtils before loading.
        GlideImageLoader.loadImage(CdnUrlUtils.replaceCdnHosts(img),iv_img);
        String partner = bean.getPartner();

        // The corner icon is shown only when the bean provides one.
        if (!TextUtils.isEmpty(icon)) {
            iv_title.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(CdnUrlUtils.replaceCdnHosts(icon)).into(iv_title);
        } else {
            iv_title.setVisibility(View.GONE);
        }

        tv_title.setText(title);

        // The online time goes through UserCenterUtil.toStartOfDay before parsing with the
        // yyyy-MM-dd HH:mm pattern, so that helper's output must fit the pattern.
        long onOnlineTime = DateUtils2.toTimeMillis(UserCenterUtil.toStartOfDay(online_time),"yyyy-MM-dd HH:mm");
        // Fixed at build time, like the game rows. It decides both the button label and what the
        // click does.
        final boolean started = System.currentTimeMillis() >=onOnlineTime;

        fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMovie(bean, position);
            }
        });


       fl_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The title scrolls and the play overlay shows only while the poster area holds
                // focus.
                if (hasFocus) {
                    tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv_title.setSelected(true);
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    tv_title.setSelected(false);
                    iv_play.setVisibility(View.GONE);
                }
            }
        });

        bt_subscribe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_subscribe.setTextColor(mContext.getResources().getColor(ColorRes.common_white));
                } else
                    bt_subscribe.setTextColor(mContext.getResources().getColor(ColorRes.common_white_60));
            }
        });


        // The listener keeps this row's view so a successful cancel removes exactly this row.
        bt_subscribe.setOnClickListener(new MovieItemClickListener(this, started, bean, position, convertView, context, channelId));
        if (started) {
            bt_subscribe.setText("去看看");
        } else {
            bt_subscribe.setText("取消预约");
        }
        return convertView;
    }

    private void openMovie(SubscribeBean bean, int position) {
        String uri = bean.getUri();
        int channelId = bean.channelid;
        String partner = bean.getPartner();
        // Without a bean uri, a detail uri is built from channel id and partner.
        if (TextUtils.isEmpty(uri)) {
            uri = UserCenterUtil.buildDetailUri(channelId, partner);
        }
        // The report runs before navigation and uses the row position and channel id.
        UserCenterAction.reportAction4(mContext, position, String.valueOf(channelId), "");
        UserCenterUtil.openDetailOrUri(mContext, uri, channelId);
    }

    /**
     * Written when a sports row opens the game detail; the films path does not set it.
     */
    View lastItemView;

    /**
     * Static nested class holding the holder explicitly, so each row's click captures its own
     * start flag, view and ids.
     */
    static class GameItemClickListener implements View.OnClickListener {

        final MineItemSubscribeHolder holder;
        final boolean started;
        final View itemView;
        final int position;
        final String sectionId;
        final GameItem item;

        GameItemClickListener(MineItemSubscribeHolder holder, boolean started, View itemView,
                              int position, String sectionId, GameItem item) {
            this.holder = holder;
            this.started = started;
            this.itemView = itemView;
            this.position = position;
            this.sectionId = sectionId;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            //已经开始的比赛，需要跳转到详情
            if (started) {
                // Same steps as the poster click in createSportItemView.
                holder.lastItemView = itemView;
                UserCenterAction.reportAction5(holder.mContext, position, sectionId, "");
                String url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                AtvUtils.openUri(holder.mContext, url);
                return;
            }

            SubscribeManager manager = SubscribeManager.getInstance();
            // The callback is registered before the cancel call so the result can reach this row.
            manager.setResultListener(new CancelSubscribeCallback(this));
            manager.cancelGameSubscription(item.sectionId);
        }

        static class CancelSubscribeCallback implements SubscribeManager.ResultCallback {

            final GameItemClickListener listener;

            CancelSubscribeCallback(GameItemClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    // On success the row is removed locally by item id; on failure the row stays.
                    listener.holder.cancelSportSubscription(listener.itemView, listener.item.id);
                } else {
                    ToastManager.getInstance().show2("取消预约失败", 3000);
                }
            }
        }
    }

    /**
     * Films counterpart of GameItemClickListener; the channel id keys both the local record and
     * the cancel request.
     */
    static class MovieItemClickListener implements View.OnClickListener {

        final MineItemSubscribeHolder holder;
        final boolean started;
        final SubscribeBean bean;
        final int position;
        final View itemView;
        final Context context;
        final int channelId;

        MovieItemClickListener(MineItemSubscribeHolder holder, boolean started, SubscribeBean bean, int position, View itemView, Context context, int channelId) {
            this.holder = holder;
            this.started = started;
            this.bean = bean;
            this.position = position;
            this.itemView = itemView;
            this.context = context;
            this.channelId = channelId;
        }

        @Override
        public void onClick(View v) {
            if (started) {
                holder.openMovie(bean, position);
            } else {
                // The "more" button and the row are removed only once the cancel succeeds. On
                // failure only a toast is shown.
                // With no local SubscribeDB record for this channel, no cancel request is sent,
                // and the row stays.
                if (SubscribeDB.getInstance(context).getSubscribe(String.valueOf(channelId)) != null) {
                    SubscribeManager manager = SubscribeManager.getInstance();
                    manager.setResultListener(new MovieCancelCallback(this));
                    manager.cancelFilmSubscription("" + channelId);
                }
            }
        }

        static class MovieCancelCallback implements SubscribeManager.ResultCallback {

            final MovieItemClickListener listener;

            MovieCancelCallback(MovieItemClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(boolean success) {
                // On success the "more" button and the row are detached, the local record and
                // cloud state are updated, a UserHolder event is posted, and the panel is
                // refilled.
                if (success) {
                    if (listener.holder.moreMovieView != null) {
                        listener.holder.ll_movie.removeView(listener.holder.moreMovieView);
                        listener.holder.moreMovieView = null;
                    }
                    listener.holder.ll_movie.removeView(listener.itemView);
                    SubscribeDB.getInstance(listener.holder.mContext).deleteByChannelId(String.valueOf(listener.channelId));
                    ToastManager.getInstance().show3("已取消预约");
                    UserHolder holder = new UserHolder();
                    EventBus.getDefault().post(holder);
                    // Takes the first backlog film into the freed slot at the end of ll_movie.
                    if (listener.holder.movieList.size() > 0) {
                        SubscribeBean subscribeBean = listener.holder.movieList.get(0);
                        listener.holder.movieList.remove(0);
                        View movieView = listener.holder.createMovieItemView(listener.context, subscribeBean, 0);
                        listener.holder.ll_movie.addView(movieView);
                    }
                    // moreMovieView was already removed and nulled above, so
                    // addMoreMovieButton builds a fresh one.
                    if (listener.holder.movieList.size() > 1) {
                        listener.holder.addMoreMovieButton();
                    } else if (listener.holder.movieList.size() == 1) {
                        SubscribeBean subscribeBean = listener.holder.movieList.get(0);
                        listener.holder.movieList.remove(0);
                        View movieView = listener.holder.createMovieItemView(listener.context, subscribeBean, 0);
                        listener.holder.ll_movie.addView(movieView);
                    }
                    // Focus goes to the first remaining child. An empty panel posts ProfileHolder,
                    // but unlike the sports path the card itself stays visible.
                    if (listener.holder.ll_movie.getChildCount() > 0) {
                        listener.holder.ll_movie.getChildAt(0).requestFocus();
                    } else {
                        ProfileHolder holder1 = new ProfileHolder();
                        EventBus.getDefault().post(holder1);
                    }
                } else {
                    ToastManager.getInstance().show3("取消预约失败");
                }
            }
        }
    }
}
