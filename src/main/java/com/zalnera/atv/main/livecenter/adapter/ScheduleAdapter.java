/*
 * Shows a live-center schedule as a RecyclerView that mixes time header rows with match rows, and
 * decides what a click on a match does. String items are drawn as headers. Schedule entries use a
 * single-logo layout when they carry no match info and a home-versus-guest layout when they do.
 * Binding resets each recycled match row, then applies the status text, colours and icon, and tags
 * a live row so that focus handling knows to run or stop its playing animation. Clicking a row
 * that is not live opens the detail page at once; clicking a live row first fetches fresh detail
 * info, then opens either the live player or the detail page.
 */
package com.zalnera.atv.main.livecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.MatchStatusUtils;
import com.zalnera.atv.main.livecenter.callbacks.OnItemFocusListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter {
    /**
     * Mixed list: String elements become header rows and ScheduleBean.DataBean elements become
     * match rows; any other element gets view type -1.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Told of every focus change of a match row, together with that row's layout position.
     */
    private OnItemFocusListener focusListener;
    /**
     * The match holder last passed to setHolderFocused. Its indicator and background are cleared
     * when a different holder is passed.
     */
    private MatchHolder selectedHolder;

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    /**
     * Type 1 is a header, 2 is a schedule entry without match info (single-logo layout), and 3 is
     * an entry with match info (home and guest layout).
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof String) {
            return 1;
        }
        if (obj instanceof ScheduleBean.DataBean) {
            ScheduleBean.DataBean dataBean = (ScheduleBean.DataBean) obj;
            if (dataBean.getMatchInfo() == null) {
                return 2;
            }

            return 3;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger2.debug("position=" + position);
        // The live marker is cleared first and only a status-1 bind below sets it again, so a
        // recycled row that was live no longer counts as live.
        holder.itemView.setTag(null);
        if (holder instanceof MatchHolder) {
            // Holders are reused across positions, so the selected state, indicator, background
            // and status icon go back to their defaults before this item's state is applied.
            MatchHolder holder2 = ((MatchHolder) holder);
            //重置selected状态
            holder2.itemView.setSelected(false);
            holder2.indicatorView.setVisibility(View.GONE);
            //重置背景
            holder2.contentView.setBackgroundColor(Color.TRANSPARENT);

            //默认未开始
            holder2.statusIcon.setBackgroundResource(DrawableResourceIds.livecenter_match_unstart);
            holder2.statusText.setTextColor(holder.itemView.getContext().getResources().getColor(ColorRes.common_white_60));

        }

        final Object item = items.get(position);
        if (holder instanceof TimeHolder) {
            ((TimeHolder) holder).timeView.setText((String) item);
        } else if (holder instanceof MatchHolder) {
            MatchHolder baseHolder = (MatchHolder) holder;
            ScheduleBean.DataBean dataBean = (ScheduleBean.DataBean) item;
            // Visibility is fixed when the holder is created, from the display-time config; when
            // the view is hidden, the time text is not computed at all.
            if (baseHolder.startTimeView.getVisibility() == View.VISIBLE) {
                ((MatchHolder) holder).startTimeView.setText(getTimeText(dataBean));
            }
            ((MatchHolder) holder).statusText.setText(getStatusText(dataBean));
            //设置状态及图标
            int status = MatchStatusUtils.getMatchStatus(dataBean);
            // Status 0 uses the not-started look, 1 the live look, and every other value the ended
            // look. getStatusText, by contrast, labels values other than 1 and 2 as not started.
            if (status == 0) {
                //未开始
                baseHolder.statusIcon.setBackgroundResource(DrawableResourceIds.livecenter_match_unstart);
                baseHolder.statusText.setTextColor(Color.parseColor("#797979"));
            } else if (status == 1) {
                //播放中
                holder.itemView.setTag(status);
                // With the tag set on the line above, the focus handlers treat this row as live.
                // This drawable must be an AnimationDrawable because animateIcon casts the icon
                // background.
                baseHolder.statusIcon.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
                baseHolder.statusText.setTextColor(Color.parseColor("#00DDFF"));
            } else {
                //已结束
                baseHolder.statusIcon.setBackgroundResource(DrawableResourceIds.livecenter_match_end);
                baseHolder.statusText.setTextColor(Color.parseColor("#9c4242"));
            }
            if (baseHolder instanceof SingleTeamHolder) {

                SingleTeamHolder singleTeamHolder = (SingleTeamHolder) baseHolder;
                // The CDN host is rewritten first. If the URL contains img1, a second URL with
                // img3 in its place is tried when the first load fails, and the avatar drawable is
                // shown if that fails too. When logoUrl is empty or lacks img1, backup stays null.
                String logoUrl = CdnUrlUtils.replaceCdnHosts(dataBean.getCataLogo());
                String backup = null;
                if(!TextUtils.isEmpty(logoUrl) && logoUrl.contains("img1")){
                    backup = logoUrl.replace("img1", "img3");
                }
                final Context context = holder.itemView.getContext();
                Glide.with(context)
                    .load(logoUrl)
                    .error(Glide.with(context).load(backup).apply(com.bumptech.glide.request.RequestOptions.errorOf(DrawableResourceIds.common_bg_item_avatar)))
                    .into(singleTeamHolder.logo);
                // Single-logo rows take their title from section info, since match info is null
                // for this view type.
                singleTeamHolder.title.setText(dataBean.getSectionInfo().getTitle());

            } else if (baseHolder instanceof DoubleTeamHolder) {
                DoubleTeamHolder doubleTeamHolder = (DoubleTeamHolder) baseHolder;
                // Double rows are created for entries whose getMatchInfo is non-null (type 3), so
                // these calls read the match info directly.
                doubleTeamHolder.homeLogo.setImageUrlWithPlaceholder(dataBean.getMatchInfo().getHomeTeam().getLogo(), DrawableResourceIds.common_bg_item_avatar);
                doubleTeamHolder.guestLogo.setImageUrlWithPlaceholder(dataBean.getMatchInfo().getGuestTeam().getLogo(), DrawableResourceIds.common_bg_item_avatar);
                doubleTeamHolder.homeTitle.setText(dataBean.getMatchInfo().getHomeTeam().getTitle());
                doubleTeamHolder.guestTitle.setText(dataBean.getMatchInfo().getGuestTeam().getTitle());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_schedule_time, parent, false);
            SizeUtil.getInstance(parent.getContext()).adapt(itemView);
            return new TimeHolder(itemView);
        }
        // Every type other than 1 and 2, including -1, inflates the home-and-guest layout.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_schedule_singe_team_match, parent, false);
            SizeUtil.getInstance(parent.getContext()).adapt(itemView);
            return new SingleTeamHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_schedule_double_team_match, parent, false);
            SizeUtil.getInstance(parent.getContext()).adapt(itemView);
            return new DoubleTeamHolder(itemView);
        }
    }

    /**
     * The live text is looked up through ScheduleConfigUtil with the literal as its key, while the
     * ended and not-started texts are fixed.
     */
    private String getStatusText(ScheduleBean.DataBean dataBean) {
        String statusText;
        int statusType = MatchStatusUtils.getMatchStatus(dataBean);
        if (1 == statusType) {
            statusText = ScheduleConfigUtil.getConfigValue("直播中");
        } else if (2 == statusType) {
            statusText = "已结束";
        } else {
            statusText = "未开始";
        }
        return statusText;
    }

    /**
     * Both timestamps are cut to characters 11 to 15. For a value of the form yyyy-MM-dd HH:mm:ss,
     * that leaves HH:mm. Match info takes precedence over the section start time.
     */
    private String getTimeText(ScheduleBean.DataBean dataBean) {
        if (dataBean.getMatchInfo() != null) {
            return dataBean.getMatchInfo().getMatchDatetime().substring(11, 16);
        } else {
            return dataBean.getSectionInfo().getStartTime().substring(11, 16);
        }
    }

    /**
     * Base of both match layouts. Subclasses assign the shared view fields in their constructors,
     * register the click and focus listeners defined here, and override applyFocus to set title
     * colours.
     */
    public class MatchHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentView;
        TextView startTimeView;
        ImageView statusIcon;
        TextView statusText;
        View indicatorView;
        /**
         * The detail fetch started by the latest click on a live row. It is kept so that a repeat
         * click or detaching the view can dispose it.
         */
        Disposable request;

        View.OnClickListener clickListener = v -> {
            // The position is read at click time, so the item is the one the row currently shows
            // rather than the one it was created for.
            Object obj = ScheduleAdapter.this.items.get(this.getAdapterPosition());
            if (obj instanceof ScheduleBean.DataBean) {
                ScheduleBean.DataBean data = (ScheduleBean.DataBean) obj;
                final int sectionId = data.getSectionInfo().getId();
                int status = MatchStatusUtils.getMatchStatus(data);
                // The tracking call fires on every click on a schedule entry, before the live
                // check.
                SAMatchAction.SAMatchIdAction.trackMatchEnd(v.getContext(), String.valueOf(sectionId));
                // Only rows whose schedule status is 1 go through the network check; all others
                // open the detail page immediately.
                if (status != 1) {
                    //不在直播中 跳转详情页
                    String url = "tvapp://tvapp.example/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                    AtvUtils.openUri(v.getContext(), url);
                    return;
                }
                // A previous fetch that is still pending is disposed, so only the latest click can
                // navigate.
                if (request != null && !request.isDisposed()) {
                    request.dispose();
                }
                // A toast with a duration of 10000 covers the fetch; both the success and the
                // error consumer cancel it.
                ToastManager.getInstance().show2("跳转中...", 10000);
                request = NetworkHelper.getInstance().fetchDetailInfo(sectionId).subscribe(new Consumer<DetailInfoBean>() {
                    @Override
                    public void accept(DetailInfoBean rsp) throws Exception {
                        itemView.setClickable(true);
                        ToastManager.getInstance().cancel();
                        if (rsp != null && rsp.getData() != null) {
                            // The schedule status may be out of date, so the fresh detail decides.
                            // If the detail now reports status 2, the user is told and the whole
                            // list rebinds so the row can show its new status.
                            int realStatus = MatchStatusUtils.getMatchStatusFromDetail(rsp.getData());
                            if (realStatus == 2) {
                                ToastManager.getInstance().show3("该比赛已结束");
                                ScheduleAdapter.this.notifyDataSetChanged();
                            } else {
                                String playId = null;
                                String start_time = null;
                                String end_time = null;
                                DetailInfoBean.DataBean.SectionInfoBean sectionInfo = rsp.getData().getSectionInfo();
                                // When the section has no live segments, the detail page opens.
                                if (sectionInfo != null && sectionInfo.getLives() != null && sectionInfo.getLives().size() > 0) {
                                    List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives = sectionInfo.getLives();
                                    // Walks the segments in list order and stops at the first
                                    // whose end time is not earlier than now; start_time and
                                    // end_time then hold that segment's values. If every segment
                                    // ended before now, the loop finishes with playId still null
                                    // and the detail page opens.
                                    for (int index = 0; index < lives.size(); index++) {
                                        DetailInfoBean.DataBean.SectionInfoBean.LivesBean live = lives.get(index);
                                        start_time = live.getStartTime();
                                        end_time = live.getEndTime();
                                        long playEndTime = DateUtils2.parseMillis(end_time, "yyyy-MM-dd HH:mm:ss");
                                        if (System.currentTimeMillis() <= playEndTime) {
                                            //取endTime>当前Time的数据
                                            playId = live.getCid();
                                            break;
                                        }
                                    }
                                    // All three values go into the player URI; if any of them is
                                    // empty, the detail page opens instead.
                                    if (!TextUtils.isEmpty(playId) && !TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
                                        String livePlayUrl = "tvapp://tvapp.example/atv_sports/tvsports_play_live?play_id=" + playId + "&section_id=" + sectionId + "&start_time=" + start_time + "&end_time=" + end_time + "&from_internal=1";
                                        AtvUtils.openUri(itemView.getContext(), livePlayUrl);
                                    } else {
                                        String url = "tvapp://tvapp.example/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                                        AtvUtils.openUri(v.getContext(), url);
                                    }
                                } else {
                                    String url = "tvapp://tvapp.example/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                                    AtvUtils.openUri(v.getContext(), url);
                                }
                            }
                        } else {
                            String url = "tvapp://tvapp.example/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                            AtvUtils.openUri(v.getContext(), url);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed fetch still navigates, to the detail page, after restoring
                    // clickability and closing the toast.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        itemView.setClickable(true);
                        ToastManager.getInstance().cancel();
                        String url = "tvapp://tvapp.example/atv_sports/tvsports_detail?section_id=" + sectionId + "&from_internal=1";
                        AtvUtils.openUri(v.getContext(), url);
                        Logger2.error("", e);
                    }
                });
            }
        };

        /**
         * Gaining focus clears the selected state and shows the focused background. Losing focus
         * shows either the marked style, when setHolderFocused left the view selected, or the
         * plain transparent style.
         */
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reported before the visuals change, using the layout position rather than the
                // adapter position.
                if (ScheduleAdapter.this.focusListener != null) {
                    ScheduleAdapter.this.focusListener.onItemFocusChange(v, getLayoutPosition(), hasFocus);
                }
                if (hasFocus) {
                    itemView.setSelected(false);
                    indicatorView.setVisibility(View.GONE);
                    contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_focused);

                    // A non-null tag means the row was bound as live, so its background is the
                    // AnimationDrawable that animateIcon needs.
                    if (itemView.getTag() != null) {
                        animateIcon(statusIcon, hasFocus);
                    }
                } else {
                    // The selected state is set by setHolderFocused(holder, false). Such a row
                    // keeps its indicator and an unfocused highlight while focus is elsewhere, and
                    // any running animation is left as it is.
                    if (itemView.isSelected()) {
                        indicatorView.setVisibility(View.VISIBLE);
                        contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_unfocused);
                    } else {
                        indicatorView.setVisibility(View.GONE);
                        contentView.setBackgroundColor(Color.TRANSPARENT);
                        // Stops the animation of a live row and swaps in a static drawable.
                        if (itemView.getTag() != null) {
                            animateIcon(statusIcon, hasFocus);
                        }
                    }

                }
                // Subclass hook for title colours, called after the shared visuals on both gaining
                // and losing focus.
                applyFocus(hasFocus);
            }
        };


        MatchHolder(@NonNull View itemView) {
            super(itemView);
            // On detach, a pending fetch is disposed and its toast closed, so its consumers no
            // longer run and no page is opened for a row that has left the window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (request != null && !request.isDisposed()) {
                        request.dispose();
                        ToastManager.getInstance().cancel();
                    }
                }
            });
        }

        /**
         * Does nothing in the base class; both match layouts override it to recolour their titles.
         */
        void applyFocus(boolean hasFocus) {

        }
    }

    class SingleTeamHolder extends MatchHolder {

        AsyncImageView logo;
        TextView title;


        SingleTeamHolder(@NonNull View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(ViewIds.livecenter_item_single_tv_start_time);
            contentView = itemView.findViewById(ViewIds.livecenter_item_single_rl_content);
            logo = itemView.findViewById(ViewIds.livecenter_item_single_aiv_image);
            title = itemView.findViewById(ViewIds.livecenter_item_single_tv_title);
            statusIcon = itemView.findViewById(ViewIds.livecenter_item_iv_match_status);
            statusText = itemView.findViewById(ViewIds.livecenter_item_tv_status);
            indicatorView = itemView.findViewById(ViewIds.livecenter_item_view_indicator);

            // The config is read once per holder, so a later change affects only holders created
            // afterwards.
            if (ScheduleConfigUtil.isDisplayTimeEnabled()) {
                startTimeView.setVisibility(View.VISIBLE);
            } else {
                startTimeView.setVisibility(View.GONE);
            }


            itemView.setOnFocusChangeListener(this.focusListener);
            itemView.setOnClickListener(this.clickListener);
        }


        /**
         * A focused title uses the white colour resource; an unfocused title uses common_white_60.
         */
        @Override
        void applyFocus(boolean hasFocus) {
            super.applyFocus(hasFocus);
            if (hasFocus) {
                title.setTextColor(title.getContext().getResources().getColor(ColorRes.white));
            } else {
                title.setTextColor(title.getContext().getResources().getColor(ColorRes.common_white_60));
            }
        }
    }

    /**
     * Header row; its single text view receives the String item as it is.
     */
    class TimeHolder extends RecyclerView.ViewHolder {

        TextView timeView;

        TimeHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(ViewIds.livecenter_item_time_tv_time);
        }
    }

    /**
     * Row with home and guest logos and titles, used for entries that carry match info.
     */
    class DoubleTeamHolder extends MatchHolder {
        AsyncImageView homeLogo;
        AsyncImageView guestLogo;
        TextView homeTitle;
        TextView guestTitle;


        DoubleTeamHolder(@NonNull View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(ViewIds.livecenter_item_double_tv_start_time);
            contentView = itemView.findViewById(ViewIds.livecenter_item_double_rl_content);
            homeLogo = itemView.findViewById(ViewIds.livecenter_item_double_aiv_image_home);
            guestLogo = itemView.findViewById(ViewIds.livecenter_item_double_aiv_image_guest);
            homeTitle = itemView.findViewById(ViewIds.livecenter_item_double_tv_title_home);
            guestTitle = itemView.findViewById(ViewIds.livecenter_item_double_tv_title_guest);
            statusIcon = itemView.findViewById(ViewIds.livecenter_item_iv_match_status);
            statusText = itemView.findViewById(ViewIds.livecenter_item_tv_status);
            indicatorView = itemView.findViewById(ViewIds.livecenter_item_view_indicator);

            if (ScheduleConfigUtil.isDisplayTimeEnabled()) {
                startTimeView.setVisibility(View.VISIBLE);
            } else {
                startTimeView.setVisibility(View.GONE);
            }

            itemView.setOnFocusChangeListener(this.focusListener);
            itemView.setOnClickListener(this.clickListener);
        }

        /**
         * Same rule as the single-logo row, applied to both titles, but the unfocused colour is
         * the white60 resource.
         */
        @Override
        void applyFocus(boolean hasFocus) {
            super.applyFocus(hasFocus);
            if (hasFocus) {
                homeTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes.white));
                guestTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes.white));
            } else {

                homeTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes.white60));
                guestTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes.white60));
            }
        }
    }

    /**
     * Marks a match row from outside; other holder types are ignored. With focused true, the
     * selected state is cleared: a row that holds focus gets the focused background, and otherwise
     * it gets the indicator, the unfocused background and, if live, a started animation. With
     * focused false, only the selected state is set, so the marked style appears when the row
     * loses focus. In both cases a different previously recorded holder loses its indicator and
     * background, and this holder is recorded.
     */
    public void setHolderFocused(RecyclerView.ViewHolder holder, boolean focused) {
        if (holder instanceof MatchHolder) {
            MatchHolder matchHolder = (MatchHolder) holder;
            matchHolder.itemView.setSelected(!focused);
            if (focused) {
                if (matchHolder.itemView.hasFocus()) {
                    matchHolder.indicatorView.setVisibility(View.GONE);
                    matchHolder.contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_focused);
                } else {
                    matchHolder.indicatorView.setVisibility(View.VISIBLE);
                    matchHolder.contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_unfocused);
                    if (matchHolder.itemView.getTag() != null) {
                        animateIcon(matchHolder.statusIcon, true);
                    }
                }
            }
            if (selectedHolder != null && selectedHolder != matchHolder) {
                selectedHolder.indicatorView.setVisibility(View.GONE);
                selectedHolder.contentView.setBackgroundColor(Color.TRANSPARENT);
            }
            selectedHolder = matchHolder;
        }
    }


    /**
     * The icon background is cast to AnimationDrawable, so when stopping, the view must already
     * hold the animated drawable. Callers ensure this by checking the live tag. When starting, the
     * animated drawable is set first, so the cast always succeeds.
     */
    private void animateIcon(ImageView statusIcon, boolean isPlaying) {
        if (isPlaying) {
            statusIcon.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
            ((AnimationDrawable)statusIcon.getBackground()).start();
        } else {
            ((AnimationDrawable)statusIcon.getBackground()).stop();
            statusIcon.setBackgroundResource(DrawableResourceIds.livecenter_match_playing_1);
        }
    }
}
