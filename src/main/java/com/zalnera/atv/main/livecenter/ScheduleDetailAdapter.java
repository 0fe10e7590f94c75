/*
 * Feeds a list of schedule cards: item 0 is the schedule entry itself, and every later item is a
 * replay channel taken from the detail response. Callers pass the schedule entry to
 * setScheduleData before calling updateDetail with firstLoad true, because that call puts the
 * entry at index 0 and binding reads it without null checks. The shared field playPosition marks
 * the item that shows the playing animation. It is set through setPlayPosition,
 * advancePlayPosition, getPlayParams and item clicks, and openPlayPage reads it to build the play
 * URI. Clicking the playing item opens the play page. Clicking another item either reports the
 * click or, on the first card, toggles the subscription through SubscribeManager and the sports
 * service reached via ARouter.
 */
package com.zalnera.atv.main.livecenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.widget.MarqueeTextView;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.callbacks.OnItemClickListener;
import com.zalnera.atv.main.livecenter.callbacks.OnItemFocusListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds one schedule entry and its replay channels to three card layouts and keeps track of which
 * card is currently playing.
 */
public class ScheduleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Detail response, null until updateDetail runs; the lives, current-report and competition-id
     * getters all null-check it before reading.
     */
    private DetailInfoBean detailInfo;

    /**
     * Schedule entry shown at position 0 and the source of match and section state; binding and
     * click handling dereference it directly, so it must be set before any item is bound or
     * clicked.
     */
    private ScheduleBean.DataBean scheduleData;
    /**
     * Holds Object because it mixes types: index 0 is scheduleData, and each later index is a
     * ChannelBean. It stays null until the first updateDetail, so getItemCount reports 0 until
     * then.
     */
    private List<Object> dataList;

    /**
     * Status cached by setScheduleData and returned by getMatchStatus; binding and getPlayParams
     * read the status again instead of using this copy.
     */
    private int matchStatus;
    /**
     * -1 means no card is playing, 0 means the live of the schedule card, and n >= 1 means the
     * replay at dataList index n, which is current-report index n - 1.
     */
    private int playPosition = -1;

    /**
     * Optional callbacks; each one is null-checked before use, so a listener left unset simply
     * drops that event.
     */
    private StateListener subscribeListener;
    private OnItemClickListener itemClickListener;
    private OnItemFocusListener focusListener;
    private View.OnKeyListener keyListener;

    /**
     * True only when the detail has a non-empty lives list; the first card's click uses this to
     * decide whether section state 1 can start playback.
     */
    private boolean hasLives() {
        if (detailInfo == null || detailInfo.getData() == null) {
            return false;
        }

        DetailInfoBean.DataBean.SectionInfoBean sectionInfo = detailInfo.getData().getSectionInfo();
        if (sectionInfo == null || sectionInfo.getLives() == null) {
            return false;
        }

        return !sectionInfo.getLives().isEmpty();
    }

    /**
     * Turns the section ids listed in the schedule entry into strings for the sports service's
     * isSubscribed and deleteSubscribed calls. Returns an empty list when the section info or its
     * list is missing.
     */
    private List<String> getSubscribedSectionIds() {
        List<String> idList = new ArrayList<>();

        if (scheduleData.getSectionInfo() != null && scheduleData.getSectionInfo().getList() != null) {
            List<ScheduleBean.DataBean.SectionInfoBean.ListBean> lists = scheduleData.getSectionInfo().getList();
            for (ScheduleBean.DataBean.SectionInfoBean.ListBean item: lists) {
                idList.add(String.valueOf(item.getSectionId()));
            }
        }

        return idList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Type 1 is the match card with teams, used at position 0 only when MatchStatusUtils.hasMatch
     * accepts the entry; type 0 is the plain card at position 0; every other position is type 2, a
     * replay. onCreateViewHolder and onBindViewHolder switch on these same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (MatchStatusUtils.hasMatch(scheduleData)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the status from the current schedule entry on every bind, so a card reflects the
        // latest data even when the cached field differs.
        int matchStatus = MatchStatusUtils.getMatchStatus(scheduleData);
        Log.d("HorizontalAdapter", "onBindViewHolder: matchStatus=" + matchStatus);

        ScheduleBean.DataBean.SectionInfoBean sectionInfo = scheduleData.getSectionInfo();

        switch (viewHolder.getItemViewType()) {
            case 0: {
                DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
                // The card shows the playing animation only when its position equals playPosition;
                // every other card has it stopped and hidden.
                animatePlaying(holder.playAnimView, position == playPosition);

                holder.backgroundImage.setImageUrl(LiveUtils.getBackgroundUrl(scheduleData.getCataTitle()));
                holder.titleText.setText(scheduleData.getCataTitle());
                // The plain card tolerates missing section info and shows blank content; the match
                // card below does not check it.
                holder.contentText.setText(sectionInfo == null ? "" : sectionInfo.getTitle());

                // Only statuses 0, 1 and 2 are handled in the plain card; with any other value the
                // button and status views keep whatever state the recycled holder already had.
                switch (matchStatus) {
                    case 0: {
                        // 显示真正的预约状态
                        holder.subscribeButton.setVisibility(View.VISIBLE);
                        holder.statusCenterText.setVisibility(View.GONE);

                        // Asks the sports service whether this section is subscribed, passing "0"
                        // as the id when section info is missing, and labels the button to match.
                        // The click handler later reads this label as the subscription state.
                        boolean subscribed = ARouter.getInstance().navigation(ISportsService.class)
                                .isSubscribed(String.valueOf(sectionInfo == null ? 0 : sectionInfo.getId()), getSubscribedSectionIds());
                        holder.subscribeButton.setText(subscribed ? R.string.main_livecenter_subScribed_yes : R.string.main_livecenter_subScribed_no);

                        break;
                    }
                    case 1: {
                        // 隐藏预约按钮，显示比赛状态为进行中
                        holder.subscribeButton.setVisibility(View.GONE);
                        holder.statusCenterText.setVisibility(View.VISIBLE);
                        holder.statusCenterText.setText(R.string.main_livecenter_status_started);
                        break;
                    }
                    case 2: {
                        // 隐藏预约按钮，显示比赛状态为已结束
                        holder.subscribeButton.setVisibility(View.GONE);
                        holder.statusCenterText.setVisibility(View.VISIBLE);
                        holder.statusCenterText.setText(R.string.main_livecenter_status_end);
                        break;
                    }
                }

                break;
            }
            case 1: {
                AgainstViewHolder holder = (AgainstViewHolder) viewHolder;
                animatePlaying(holder.playAnimView, position == playPosition);

                // This card is chosen by hasMatch, and the code below reads the match info and
                // both teams without null checks.
                ScheduleBean.DataBean.MatchInfoBean match = scheduleData.getMatchInfo();
                holder.backgroundImage.setImageUrl(LiveUtils.getBackgroundUrl(scheduleData.getCataTitle()));
                holder.homeLogo.setImageUrl(match.getHomeTeam().getLogo());
                holder.guestLogo.setImageUrl(match.getGuestTeam().getLogo());
                String score1 = match.getHomeTeam().getScore(),
                        score2 = match.getGuestTeam().getScore();
                // Empty scores are shown as zero: a home score of "2" and an empty guest score
                // give "2 : 0".
                if (TextUtils.isEmpty(score1)) score1 = "0";
                if (TextUtils.isEmpty(score2)) score2 = "0";
                holder.scoreText.setText(MessageFormat.format("{0} : {1}", score1, score2));
                // Splits the section title on spaces into title and content: "Final" puts "Final"
                // in both views, while "A B C" gives "A" and "B", and any further words are
                // dropped.
                String[] tmp = scheduleData.getSectionInfo().getTitle().split(" ");
                holder.titleText.setText(tmp[0]);
                holder.contentText.setText(tmp.length < 2 ? tmp[0] : tmp[1]);

                // The match card handles five statuses. Status 0 shows only the subscribe button.
                // Statuses 1 to 4 hide the button and show the score with a started, ended,
                // before-competition or after-competition label.
                switch (matchStatus) {
                    case 0: {
                        // 显示真正的预约状态
                        holder.subscribeButton.setVisibility(View.VISIBLE);
                        holder.scoreText.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.GONE);

                        boolean subscribed = ARouter.getInstance().navigation(ISportsService.class)
                                .isSubscribed(String.valueOf(scheduleData.getSectionInfo().getId()), getSubscribedSectionIds());
                        holder.subscribeButton.setText(subscribed ? R.string.main_livecenter_subScribed_yes : R.string.main_livecenter_subScribed_no);
                        break;
                    }
                    case 1: {
                        // 隐藏预约按钮，显示比分，比赛进行中
                        holder.subscribeButton.setVisibility(View.GONE);
                        holder.scoreText.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(R.string.main_livecenter_status_started);
                        break;
                    }
                    case 3: {
                        // 隐藏预约按钮，显示比分
                        holder.subscribeButton.setVisibility(View.GONE);
                        holder.scoreText.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(R.string.main_livecenter_status_before_competition);
                        break;
                    }
                    case 2: {
                        // 隐藏预约按钮，显示比分
                        holder.subscribeButton.setVisibility(View.GONE);
                        holder.scoreText.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(R.string.main_livecenter_status_end);
                        break;
                    }
                    case 4: {
                        // 隐藏预约按钮，显示比分
                        holder.subscribeButton.setVisibility(View.GONE);
                        holder.scoreText.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(R.string.main_livecenter_status_after_competition);
                        break;
                    }
                }

                break;
            }
            case 2: {
                // Every type-2 position holds a ChannelBean added by updateDetail, so the cast
                // matches how the list is built.
                DetailInfoBean.DataBean.SectionInfoBean.ChannelBean bean = (DetailInfoBean.DataBean.SectionInfoBean.ChannelBean) dataList.get(position);

                PlayViewHolder holder = (PlayViewHolder) viewHolder;
                animatePlaying(holder.playAnimView, position == playPosition);
                holder.backgroundImage.setImageUrl(bean.getSloturl());
                holder.titleText.setText(bean.getTitle());
                holder.iconImage.setImageUrl(bean.getIconUrl());

                break;
            }
        }

        // Runs after each bind because the decor visibility depends on whether this position is
        // currently the last one.
        updateDecorLayer(viewHolder.itemView, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;

        // Each view type inflates its own layout and rescales it with SizeUtil before it is
        // wrapped in the matching holder.
        if (viewType == 0) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livecenter_item_schedule_detail_default, viewGroup, false);
            SizeUtil.getInstance(viewGroup.getContext()).resizeView(v);
            return new DefaultViewHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livecenter_item_schedule_detail_against, viewGroup, false);
            SizeUtil.getInstance(viewGroup.getContext()).resizeView(v);
            return new AgainstViewHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livecenter_item_schedule_detail_play, viewGroup, false);
            SizeUtil.getInstance(viewGroup.getContext()).resizeView(v);
            return new PlayViewHolder(v);
        }
    }

    /**
     * Hides the decor layer on the last card and shows it on the others; every item root must be a
     * DecorRelativeLayout, or the cast throws.
     */
    private void updateDecorLayer(View v, int pos) {
        if (pos == getItemCount() - 1) {
            ((DecorRelativeLayout) v).getViewLayer().setVisibility(View.INVISIBLE);
        } else {
            ((DecorRelativeLayout) v).getViewLayer().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the status cached by setScheduleData, not one computed from the current data.
     */
    public int getMatchStatus() {
        return matchStatus;
    }

    public void setSubscribeListener(StateListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Stores the entry and caches its status without notifying the list, so views change only on
     * the next updateDetail(…, true) or another notify call.
     */
    public void setScheduleData(ScheduleBean.DataBean data) {
        this.scheduleData = data;

        // 缓存比赛状态
        matchStatus = MatchStatusUtils.getMatchStatus(data);
    }

    /**
     * Always replaces the detail used by the getters and clicks, but rebuilds the list only when
     * firstLoad is true. For example, three current-report entries give a list of 4: the schedule
     * entry plus three replays. Later calls with firstLoad false refresh no views.
     */
    public void updateDetail(DetailInfoBean info, boolean firstLoad) {
        this.detailInfo = info;

        if (!firstLoad) {
            return;
        }

        // 首项为赛事本身，其后为当前的回放列表
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        dataList.clear();
        dataList.add(scheduleData);

        if (info != null && info.getData() != null) {
            DetailInfoBean.DataBean.SectionInfoBean sectionInfo = info.getData().getSectionInfo();
            if (sectionInfo != null && sectionInfo.getCurrentReport() != null && !sectionInfo.getCurrentReport().isEmpty()) {
                dataList.addAll(sectionInfo.getCurrentReport());
            }
        }
        Logger2.log("dataList.size()=" + dataList.size());
        notifyDataSetChanged();
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Rebinds both the previous and the new position so the playing animation moves from one card
     * to the other.
     */
    public void setPlayPosition(int position) {
        int lastPlayPosition = playPosition;
        playPosition = position;
        notifyItemChanged(lastPlayPosition);
        notifyItemChanged(playPosition);
    }

    /**
     * Moves to the next card and wraps from the last card back to 1, which skips the schedule
     * card. With 4 items, 3 becomes 1 and rebinds 3 and 1; 1 becomes 2 and rebinds the range 1..2.
     * Returns the new position.
     */
    public int advancePlayPosition() {
        int lastPlayPosition = playPosition;
        if (lastPlayPosition == getItemCount() - 1) {
            playPosition = 1;
            notifyItemChanged(lastPlayPosition);
            notifyItemChanged(playPosition);
        } else {
            playPosition = lastPlayPosition + 1;
            notifyItemRangeChanged( lastPlayPosition, 2);
        }
        return playPosition;
    }

    /**
     * Returns "" when the list holds only the schedule entry; otherwise returns the channel id of
     * the card at playPosition.
     */
    public String getCurrentChannelId() {
        if (dataList.size() == 1) {
            return "";
        } else {
            DetailInfoBean.DataBean.SectionInfoBean.ChannelBean bean = (DetailInfoBean.DataBean.SectionInfoBean.ChannelBean) dataList.get(playPosition);
            return bean.getChannel_id();
        }
    }

    /**
     * Same lookup as getCurrentChannelId but for a given index; returns "" when there are no
     * replays.
     */
    public String getChannelIdAt(int i) {
        if (dataList.size() == 1) {
            return "";
        } else {
            DetailInfoBean.DataBean.SectionInfoBean.ChannelBean bean = (DetailInfoBean.DataBean.SectionInfoBean.ChannelBean) dataList.get(i);
            return bean.getChannel_id();
        }
    }

    /**
     * The image's background must be an AnimationDrawable; it is started and shown while playing,
     * and stopped and hidden otherwise.
     */
    private void animatePlaying(ImageView imageView, boolean isPlaying) {
        Log.d("HorizontalAdapter", "playingAnim: playing=" + isPlaying + ", currentPlayItemPosition=" + playPosition);
        if (isPlaying) {
            ((AnimationDrawable) imageView.getBackground()).start();
        } else {
            ((AnimationDrawable) imageView.getBackground()).stop();
        }
        imageView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取赛事id
     */
    public String getCompetitionId() {
        // Returns null when the detail or its section info is not loaded yet.
        if (detailInfo == null || detailInfo.getData() == null || detailInfo.getData().getSectionInfo() == null) {
            return null;
        }
        return detailInfo.getData().getSectionInfo().getCompetitionId();
    }

    /**
     * Start time of the first live, or null when the detail, the section info or the lives are
     * missing or empty.
     */
    public String getStartTime() {
        if (detailInfo == null || detailInfo.getData() == null || detailInfo.getData().getSectionInfo() == null) {
            return null;
        }

        List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives = detailInfo.getData().getSectionInfo().getLives();
        if (lives == null || lives.isEmpty()) {
            return null;
        }

        return lives.get(0).getStartTime();
    }

    /**
     * @return {playId, sectionId}
     */
    public String[] getPlayParamsAt(int pos) {
        // Position 0 returns the first live's cid (null when there are no lives) and the section
        // id. Any other position returns that replay's channel id with a null section id, and -1
        // is read as 1. Unlike getPlayParams, playPosition is not changed.
        if (detailInfo == null || detailInfo.getData() == null) {
            return null;
        }

        DetailInfoBean.DataBean data = detailInfo.getData();
        if (data.getSectionInfo() == null) {
            return null;
        }

        if (pos == 0) {
            String playId = null, sectionId;
            List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives = data.getSectionInfo().getLives();
            if (lives != null && lives.size() > 0) {
                playId = lives.get(0).getCid();
            }

            sectionId = String.valueOf(data.getSectionInfo().getId());

            return new String[] {
                    playId,
                    sectionId
            };
        } else {
            String playId = getChannelIdAt(pos == -1 ? 1 : pos);

            return new String[] {
                    playId,
                    null
            };
        }
    }

    /**
     * @return {playId, sectionId}
     */
    public String[] getPlayParams() {
        if (detailInfo == null || detailInfo.getData() == null) {
            return null;
        }

        DetailInfoBean.DataBean data = detailInfo.getData();
        if (data.getSectionInfo() == null) {
            return null;
        }

        // Picks what to play first and records it in playPosition without rebinding. Statuses 0
        // and 2 select the first replay at position 1; any other status selects the live at
        // position 0 and also returns the section id.
        int matchStatus = MatchStatusUtils.getMatchStatus(scheduleData);
        if (matchStatus == 0 || matchStatus == 2) {
            playPosition = 1;
            return new String[] {
                    getCurrentChannelId(),
                    null
            };
        }

        playPosition = 0;

        String playId = null, sectionId;
        List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives = data.getSectionInfo().getLives();
        if (lives != null && lives.size() > 0) {
            playId = lives.get(0).getCid();
        }

        sectionId = String.valueOf(data.getSectionInfo().getId());

        return new String[] {
                playId,
                sectionId
        };
    }

    /**
     * 取消或者添加预约按钮时的回调
     */
    private void onSubscribeChanged(boolean isSubscribedChanged) {
        // Tells the listener whether the change was a subscribe (true) or a cancellation (false).
        if (subscribeListener != null) {
            subscribeListener.onStateChanged(isSubscribedChanged);
        }
    }

    /**
     * 触发点击回调事件
     */
    private  void notifyItemClick(View v, int pos) {
        // Forwards the clicked view and its layout position to the item click listener, if one is
        // set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, pos);
        }
    }

    /**
     * 打开播放页
     */
    private void openPlayPage(Context context) {
        // The do/while(false) lets each missing-data check break out to the toast below with code
        // "1", while a successful open returns early. When playPosition is 0 but there are no
        // lives, the method returns without opening anything or showing a toast.
        String url = "";

        do {
            if (detailInfo == null || detailInfo.getData() == null) {
                break;
            }

            DetailInfoBean.DataBean.SectionInfoBean sectionInfo = detailInfo.getData().getSectionInfo();
            if (sectionInfo == null) {
                break;
            }
            String sectionId = String.valueOf(sectionInfo.getId());

            // 打开播放页，若有直播就播直播的第一场
            if (playPosition == 0) {
                List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives = sectionInfo.getLives();
                if (lives == null || lives.isEmpty()) {
                    return;
                }

                // Live playback URI: the first live's cid, the section id, that live's start and
                // end times, and a from_internal flag of 1.
                url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_play_live?" +
                        "play_id=" + lives.get(0).getCid() +
                        "&section_id=" + sectionId +
                        "&start_time=" + lives.get(0).getStartTime() +
                        "&end_time=" + lives.get(0).getEndTime() +
                        "&from_internal=" + 1;

            } else {
                // Replay positions are one ahead of the current-report list because index 0 of
                // dataList is the schedule entry; for example, playPosition 2 opens the second
                // report entry.
                DetailInfoBean.DataBean.SectionInfoBean.ChannelBean bean =
                        sectionInfo.getCurrentReport().get(playPosition - 1);

                url = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_play_vod?" +
                        "play_id=" + bean.getChannel_id() +
                        "&section_id=" + sectionId;
            }

            AtvUtils.openUri(context, url);

            return;
        } while (false);

        // Reached only through break, i.e. when the detail or its section info is missing.
        ToastManager.getInstance().show3(String.format(
                context.getResources().getString(R.string.main_livecenter_play_unable_provisionally), "1"));
    }

    /**
     * Holder shared by the plain and match cards; it finds the common views and wires key, click
     * and focus handling that depend on the adapter's state.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView backgroundImage;
        public TextView titleText;
        public Button subscribeButton;
        public MarqueeTextView contentText;
        public ImageView playAnimView, playIcon;
        public View backgroundView;

        public BaseViewHolder(@NonNull View view) {
            super(view);

            backgroundImage = view.findViewById(R.id.livecenter_play_list_item_iv_background);
            titleText = view.findViewById(R.id.livecenter_play_list_item_tv_title);
            subscribeButton = view.findViewById(R.id.livecenter_play_list_item_btn_subscribe);
            contentText = view.findViewById(R.id.livecenter_play_list_item_tv_content);
            playAnimView = view.findViewById(R.id.livecenter_item_iv_play_anim);
            playIcon = view.findViewById(R.id.livecenter_item_iv_play_icon);
            backgroundView = view.findViewById(R.id.livecenter_view_bg);

            // Forwards keys to the adapter's key listener; when none is set the key is reported
            // unhandled.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyListener != null) {
                        return keyListener.onKey(v, keyCode, event);
                    }
                    return false;
                }
            });

            // A click on the playing card opens the play page. Otherwise the action depends on the
            // section state: 1 plays if lives exist, 2 does nothing, and any other state toggles
            // the subscription.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 若正在播放，点击后就是播放页
                    if (playPosition == getLayoutPosition()) {
                        openPlayPage(v.getContext());
                        return;
                    }

                    int sectionState = MatchStatusUtils.getSectionState(scheduleData);

                    // 状态为1且没有直播数据，则toast提示无法播放
                    if (sectionState == 1) {
                        if (!hasLives()) {
                            ToastManager.getInstance().show3(String.format(
                                    v.getResources().getString(R.string.main_livecenter_play_unable_provisionally), "2"));
                            return;
                        }

                        // 通知点击并记录播放位置
                        notifyItemClick(v, getLayoutPosition());
                        // Records the new playing position without notifying the list, so the
                        // animation changes only when the listener or a later call rebinds the
                        // cards.
                        outerAdapter().playPosition = getLayoutPosition();
                        return;
                    }

                    // 状态为2时不做任何处理
                    if (sectionState == 2) {
                        return;
                    }

                    // The button label serves as the subscription state, compared against the two
                    // string resources; a label matching neither makes the click do nothing.
                    CharSequence text = subscribeButton.getText();

                    if (v.getResources().getText(R.string.main_livecenter_subScribed_no).equals(text)) {
                        // Builds the subscription record from the schedule entry; the section id
                        // fills both id and sectionId.
                        final GameItem gameItem = new GameItem();

                        gameItem.userName = UserUtils.getUserName();
                        gameItem.title = scheduleData.getSectionInfo().getTitle();
                        gameItem.id = String.valueOf(scheduleData.getSectionInfo().getId());
                        gameItem.sectionId = String.valueOf(scheduleData.getSectionInfo().getId());

                        // With match info, times and team names and logos come from the match and
                        // the title keeps only its first word. Without it, the start time comes
                        // from the section and the catalog logo is used as the home badge.
                        ScheduleBean.DataBean.MatchInfoBean matchInfo = scheduleData.getMatchInfo();
                        if (matchInfo != null) {
                            gameItem.startTime = DateUtils2.parseTime(matchInfo.getMatchDatetime(), "yyyy-MM-dd HH:mm:ss");
                            gameItem.homeTeamName = matchInfo.getHomeTeam().getTitle();
                            gameItem.homeTeamBadgeUrl = matchInfo.getHomeTeam().getLogo();
                            gameItem.guestTeamName = matchInfo.getGuestTeam().getTitle();
                            gameItem.guestTeamBadgeUrl = matchInfo.getGuestTeam().getLogo();

                            if (gameItem.title.contains(" ")) {
                                gameItem.title = gameItem.title.split(" ")[0];
                            }
                        } else {
                            // section_info中获得startTime
                            gameItem.startTime = DateUtils2.parseTime(scheduleData.getSectionInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                            // 使用上层栏目logo
                            gameItem.homeTeamBadgeUrl = scheduleData.getCataLogo();
                        }

                        gameItem.endTime = scheduleData.getSectionInfo().getEndTime();

                        SubscribeManager subscribeManager = SubscribeManager.getInstance();
                        // The result listener is registered on the shared manager before the
                        // request is sent, so this callback handles the outcome of the subscribe
                        // call below.
                        subscribeManager.setResultListener(new SubscribeManager.ResultCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                // On success the label flips, a toast shows for 3000 ms, the
                                // sports service stores the game and schedules its notification,
                                // and the subscribe listener receives true. On failure only a
                                // toast is shown.
                                if (isSuccess) {
                                    subscribeButton.setText(R.string.main_livecenter_subScribed_yes);
                                    ToastManager.getInstance().show2(v.getResources().getText(R.string.main_livecenter_subScribed_successful).toString(),
                                            3000);
                                    ARouter.getInstance().navigation(ISportsService.class).subscribeGame(gameItem);
                                    ARouter.getInstance().navigation(ISportsService.class).addNotification(gameItem);
                                    onSubscribeChanged(true);
                                } else {
                                    ToastManager.getInstance().show3(
                                            v.getResources().getText(R.string.main_livecenter_subScribed_failed).toString());
                                }
                            }
                        });
                        subscribeManager.subscribeGame(gameItem);
                        LogUtil.log("startTime=" + gameItem.startTime + "   endTime=" + gameItem.endTime);
                    } else if (v.getResources().getText(R.string.main_livecenter_subScribed_yes).equals(text)) {
                        SubscribeManager subscribeManager = SubscribeManager.getInstance();
                        // Mirrors the subscribe path: on success the local record and
                        // notifications for this section are removed, the label flips back, and
                        // the listener receives false.
                        subscribeManager.setResultListener(new SubscribeManager.ResultCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    ARouter.getInstance().navigation(ISportsService.class).deleteSubscribed(String.valueOf(scheduleData.getSectionInfo().getId()),
                                            getSubscribedSectionIds());
                                    ARouter.getInstance().navigation(ISportsService.class).cancelGameNotifications(String.valueOf(scheduleData.getSectionInfo().getId()));
                                    subscribeButton.setText(R.string.main_livecenter_subScribed_no);
                                    ToastManager.getInstance().show2(v.getResources().getText(R.string.main_livecenter_subScribed_canceled).toString(),
                                            3000);
                                    onSubscribeChanged(false);
                                } else {
                                    ToastManager.getInstance().show3(
                                            v.getResources().getText(R.string.main_livecenter_subScribed_cancel_failed).toString());
                                }
                            }
                        });
                        subscribeManager.cancelGameSubscription(String.valueOf(scheduleData.getSectionInfo().getId()));
                    }
                }
            });

            // Reports focus to the listener and then restyles the card. Focus shows the highlight
            // background, dark marquee text, and the play icon only in section state 1. Losing
            // focus hides these and ends the text with an ellipsis.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.d("HorizontalAdapter", "onFocusChange: requestFocus =" + hasFocus);

                    if (focusListener != null) {
                        focusListener.onItemFocusChange(v, getLayoutPosition(), hasFocus);
                    }

                    if (hasFocus) {
                        backgroundView.setVisibility(View.VISIBLE);
                        contentText.setHorizontalFadingEdgeEnabled(true);
                        contentText.setTextColor(Color.parseColor("#FF222222"));
                        contentText.setSelected(true);
                        contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        if (MatchStatusUtils.getSectionState(scheduleData) == 1) {
                            playIcon.setVisibility(View.VISIBLE);
                        } else {
                            playIcon.setVisibility(View.GONE);
                        }
                    } else {
                        backgroundView.setVisibility(View.GONE);
                        contentText.setHorizontalFadingEdgeEnabled(false);
                        contentText.setTextColor(Color.parseColor("#C9FFFFFF"));
                        contentText.setSelected(false);
                        contentText.setEllipsize(TextUtils.TruncateAt.END);
                        playIcon.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Gives the click handler the enclosing adapter so it can write playPosition.
         */
        final ScheduleDetailAdapter outerAdapter() {
            return ScheduleDetailAdapter.this;
        }
    }

    /**
     * Plain card holder, adding the centred status text used for statuses 0 to 2.
     */
    class DefaultViewHolder extends BaseViewHolder {
        public TextView statusCenterText;

        public DefaultViewHolder(@NonNull View view) {
            super(view);

            statusCenterText = view.findViewById(R.id.livecenter_play_list_item_tv_status_center);
        }
    }

    /**
     * Match card holder, adding the team logos, the score and the status text.
     */
    class AgainstViewHolder extends BaseViewHolder {
        public AsyncImageView homeLogo, guestLogo;
        public TextView scoreText, statusText;

        public AgainstViewHolder(@NonNull View view) {
            super(view);

            homeLogo = view.findViewById(R.id.livecenter_play_list_item_iv_home_logo);
            guestLogo = view.findViewById(R.id.livecenter_play_list_item_iv_guest_logo);
            scoreText = view.findViewById(R.id.livecenter_play_list_item_tv_score);
            statusText = view.findViewById(R.id.livecenter_play_list_item_tv_status);

            // The score font is loaded from the app assets each time a match holder is created.
            scoreText.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/dincondensedc.ttf"));
        }
    }

    /**
     * Replay card holder; it does not extend BaseViewHolder, has no subscribe button, and wires
     * its own key, focus and click handling.
     */
    class PlayViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView backgroundImage;
        public AsyncImageView iconImage;
        public View backgroundView;
        public MarqueeTextView titleText;
        public ImageView playAnimView, playIcon;

        public PlayViewHolder(@NonNull View view) {
            super(view);

            backgroundImage = view.findViewById(R.id.livecenter_play_list_item_iv_background);
            titleText = view.findViewById(R.id.livecenter_play_list_item_tv_content);
            playAnimView = view.findViewById(R.id.livecenter_item_iv_play_anim);
            playIcon = view.findViewById(R.id.livecenter_item_iv_play_icon);
            iconImage = view.findViewById(R.id.livecenter_asv_icon);
            backgroundView = view.findViewById(R.id.livecenter_view_bg);

            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyListener != null) {
                        return keyListener.onKey(v, keyCode, event);
                    }
                    return false;
                }
            });

            // Same focus styling as the schedule card, except that the play icon is always shown
            // while this card is focused.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (focusListener != null) {
                        focusListener.onItemFocusChange(v, getLayoutPosition(), hasFocus);
                    }

                    if (hasFocus) {
                        backgroundView.setVisibility(View.VISIBLE);
                        titleText.setHorizontalFadingEdgeEnabled(true);
                        titleText.setTextColor(Color.parseColor("#FF222222"));
                        titleText.setSelected(true);
                        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        backgroundView.setVisibility(View.GONE);
                        titleText.setHorizontalFadingEdgeEnabled(false);
                        titleText.setTextColor(Color.parseColor("#C9FFFFFF"));
                        titleText.setSelected(false);
                        titleText.setEllipsize(TextUtils.TruncateAt.END);
                        playIcon.setVisibility(View.GONE);
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the playing replay opens the play page; clicking any other replay
                    // reports the click and records its position without rebinding.
                    if (playPosition == getLayoutPosition()) {
                        openPlayPage(v.getContext());
                    } else {
                        notifyItemClick(v, getLayoutPosition());
                        outerAdapter().playPosition = getLayoutPosition();
                    }
                }
            });
        }

        /**
         * Gives the click handler the enclosing adapter so it can write playPosition.
         */
        final ScheduleDetailAdapter outerAdapter() {
            return ScheduleDetailAdapter.this;
        }
    }
}
