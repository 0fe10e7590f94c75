/*
 * Feeds a RecyclerView schedule list that mixes header strings shown as time rows with match
 * entries, and picks a time row, a single-title row or a home-versus-guest row for each item by
 * its type. Binding fills labels, logos and a status icon. The focus listener and
 * updateHolderFocus then swap backgrounds, the indicator and the live animation as focus moves,
 * and the row tag carries the live flag from binding to focus handling. Clicking an entry opens
 * its detail page or, for a live entry, fetches fresh detail data and opens playback of the first
 * stream not yet ended. focusItemAt removes an entry, with its header when nothing else sits under
 * it, then moves focus to a neighbour or reports that the list is empty.
 */
package com.zalnera.atv.main.livecenter2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.MatchStatusUtils;
import com.zalnera.atv.main.livecenter2.listener.OnFinishListener;
import com.zalnera.atv.main.livecenter2.listener.OnItemFocusListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Item views come in three types: 1 for a header String, 2 for an entry with no match info, 3 for
 * an entry with match info. MatchViewHolder is the base of both entry rows and owns the focus,
 * click and request-cancel logic.
 */
public class ScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Holds the exact list handed to setItems, not a copy; removeItemAndGetFocusPosition removes
     * from it in place, and getItems returns the same object, so callers that keep a reference see
     * those removals.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Told of every focus change on an entry row, with the row's layout position; it may be null.
     */
    private OnItemFocusListener itemFocusListener;
    /**
     * Called from focusItemAt when a removal leaves no position to focus.
     */
    private OnFinishListener dataEmptyListener;
    /**
     * The row that updateHolderFocus last highlighted. It is kept so that the next call can clear
     * that row's indicator and background, which leaves at most one row marked through this
     * method.
     */
    private MatchViewHolder lastSelectedHolder;

    @Override
    public int getItemCount() {
        // A null list counts as empty. setItems is annotated NonNull, and the field starts as an
        // empty list.
        return items != null ? items.size() : 0;
    }

    /**
     * Any object that is neither a String nor a DataBean yields -1, and onCreateViewHolder sends
     * every type other than 1 and 2 to its last branch, the home-versus-guest layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int type = -1;
        if (item instanceof String) {
            type = 1;
        } else if (item instanceof ScheduleBean.DataBean) {
            type = ((ScheduleBean.DataBean) item).getMatchInfo() == null ? 2 : 3;
        }
        return type;
    }

    /**
     * Holders are recycled, so binding first clears the row tag and puts an entry row back into
     * its unfocused, not-started look before applying this item. Otherwise a row reused from a
     * live entry could keep the live tag and the blue animation.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger2.debug("position=" + position);

        // 重置状态
        holder.itemView.setTag(null);
        // These resets match the plain unfocused state that the focus listener's last branch
        // produces.
        if (holder instanceof MatchViewHolder) {
            ((MatchViewHolder) holder).itemView.setSelected(false);
            ((MatchViewHolder) holder).indicatorView.setVisibility(View.GONE);
            ((MatchViewHolder) holder).contentView.setBackgroundColor(Color.TRANSPARENT);
            ((MatchViewHolder) holder).statusView.setBackgroundResource(DrawableResourceIds.livecenter_match_unstart);
            ((MatchViewHolder) holder).statusText.setTextColor(holder.itemView.getContext().getResources().getColor(ColorRes.common_white_60));
        }

        Object item = items.get(position);
        if (holder instanceof TimeViewHolder) {
            String time = (String) item;
            ((TimeViewHolder) holder).timeText.setText(time);
        } else if (holder instanceof MatchViewHolder) {
            final ScheduleBean.DataBean matchItem = (ScheduleBean.DataBean) item;

            // The start-time label's visibility is fixed once in the holder constructor from
            // ScheduleConfigUtil, so a hidden label is never filled.
            if (((MatchViewHolder) holder).startTimeView.getVisibility() == View.VISIBLE) {
                ((MatchViewHolder) holder).startTimeView.setText(formatStartTime(matchItem));
            }

            // 比赛状态
            ((MatchViewHolder) holder).statusText.setText(getStatusText(matchItem));

            // Status 0 is not started and 1 is live; any other value is drawn as ended. Only a
            // live row gets a tag, and the focus code reads that tag to decide whether to start or
            // stop the playing animation.
            int detailMatchStatus = MatchStatusUtils.getScheduleMatchStatus(matchItem);
            if (detailMatchStatus == 0) {
                ((MatchViewHolder) holder).statusView.setBackgroundResource(DrawableResourceIds.livecenter_match_unstart);
                ((MatchViewHolder) holder).statusText.setTextColor(Color.parseColor("#797979"));
            } else if (detailMatchStatus == 1) {
                // 标记正在播放，用于动画恢复
                holder.itemView.setTag(detailMatchStatus);
                ((MatchViewHolder) holder).statusView.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
                ((MatchViewHolder) holder).statusText.setTextColor(Color.parseColor("#00DDFF"));
            } else {
                ((MatchViewHolder) holder).statusView.setBackgroundResource(DrawableResourceIds.livecenter_match_end);
                ((MatchViewHolder) holder).statusText.setTextColor(Color.parseColor("#9c4242"));
            }

            // Only a type-2 row, an entry without match info, reaches this branch, so the logo and
            // title come from the catalogue logo and the section info.
            if (holder instanceof SingleTeamMatchViewHolder) {
                SingleTeamMatchViewHolder singleHolder = (SingleTeamMatchViewHolder) holder;
                // 图片
                String catalog = CdnUrlUtils.replaceCdnHosts(matchItem.getCataLogo());
                String fallback = null;
                // A second URL is built only when the CDN-adjusted logo URL contains "img1". That
                // text is replaced everywhere with "img3", so ".../img1/x.png" becomes
                // ".../img3/x.png". Otherwise the fallback stays null.
                if (!TextUtils.isEmpty(catalog) && catalog.contains("img1")) {
                    fallback = catalog.replace("img1", "img3");
                }
                Context context = holder.itemView.getContext();
                // Glide loads the primary URL. If that fails, it runs the error request for the
                // fallback URL, and if that also fails it shows the default avatar drawable.
                com.bumptech.glide.Glide.with(context)
                        .load(catalog)

                        .error(com.bumptech.glide.Glide.with(context)

                                .load(fallback)
                                .apply(com.bumptech.glide.request.RequestOptions.errorOf(DrawableResourceIds.common_bg_item_avatar)))

                        .into(singleHolder.logoImage);

                // 标题
                singleHolder.titleText.setText(matchItem.getSectionInfo().getTitle());
            } else if (holder instanceof DoubleTeamMatchViewHolder) {
                // A type-3 row always has non-null match info, because getItemViewType picked the
                // layout from that check. The team objects are dereferenced without checks.
                DoubleTeamMatchViewHolder doubleHolder = (DoubleTeamMatchViewHolder) holder;
                // 主队
                doubleHolder.homeLogo
                        .setImageUrlWithPlaceholder(
                                matchItem.getMatchInfo().getHomeTeam().getLogo(),
                                DrawableResourceIds.common_bg_item_avatar);
                // 客队
                doubleHolder.guestLogo
                        .setImageUrlWithPlaceholder(
                                matchItem.getMatchInfo().getGuestTeam().getLogo(),
                                DrawableResourceIds.common_bg_item_avatar);
                // 主队标题
                doubleHolder.homeTitle.setText(matchItem.getMatchInfo().getHomeTeam().getTitle());
                // 客队标题
                doubleHolder.guestTitle.setText(matchItem.getMatchInfo().getGuestTeam().getTitle());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The view type comes from getItemViewType, so 1 maps to a header, 2 to an entry without
        // match info, and anything else to an entry with match info. Each inflated view is passed
        // through SizeUtil before the holder is built.
        if (viewType == 1) { // 纯日期栏目
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.livecenter_item_schedule_time, parent, false);
            SizeUtil.of(parent.getContext()).adapt(view);
            holder = new TimeViewHolder(view);
        } else if (viewType == 2) { // 普通栏目
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.livecenter_item_schedule_singe_team_match, parent, false);
            SizeUtil.of(parent.getContext()).adapt(view);
            holder = new SingleTeamMatchViewHolder(view);
        } else { // 比赛
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.livecenter_item_schedule_double_team_match, parent, false);
            SizeUtil.of(parent.getContext()).adapt(view);
            holder = new DoubleTeamMatchViewHolder(view);
        }
        return holder;
    }

    /**
     * The live label is looked up through ScheduleConfigUtil, while the not-started and ended
     * labels are fixed strings. The same status code drives the icon and colours in
     * onBindViewHolder.
     */
    private String getStatusText(ScheduleBean.DataBean item) {
        String statusText = "未开始";
        int type = MatchStatusUtils.getScheduleMatchStatus(item);
        if (1 == type) {
            statusText = ScheduleConfigUtil.getConfigValue("直播中");
        } else if (2 == type) {
            statusText = "已结束";
        }
        return statusText;
    }

    /**
     * When the new list has the same length as the old one, every position is marked changed, so
     * rows rebind in place without a full reset. Any change in length falls back to
     * notifyDataSetChanged, because item positions no longer line up.
     */
    public void setItems(@NonNull List<Object> items) {
        // 数量不变时只刷新范围，避免整个列表刷新
        if (items.size() == this.items.size()) {
            // The caller's list becomes the backing list itself, so later removals change it as
            // well.
            this.items = items;
            notifyItemRangeChanged(0, this.items.size());
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * 移除指定位置的item并返回应该聚焦的item position
     *
     * @param position item位置
     * @return position
     */
    private int removeItemAndGetFocusPosition(int position) {
        Logger2.debug("position=" + position);
        // Example: for ["A", m0, "B", m1, m2], removing position 1 finds "A" before it and "B"
        // after it. It removes "A" and m0 from index 0, leaving ["B", m1, m2], and returns 1 - 2 +
        // 1 + 1 = 1, which is m1. For ["A", m0], removing position 1 removes both items and
        // returns -1.
        int nextFocusedItemPosition;
        int itemCount = items.size();
        Object preItem;
        // item前一个
        if (position == 0) {
            preItem = null;
        } else {
            preItem = items.get(position - 1);
        }
        // item后一个
        Object afterItem = position + 1 < itemCount ?
                items.get(position + 1) : null;
        int positionStart;
        int itemCountToRemove;
        // 待移除
        if (preItem == null && (afterItem instanceof String)) {
            // An entry at index 0 that is followed by a header is removed together with that
            // following header.
            itemCountToRemove = 2;
        } else {
            itemCountToRemove = 1;
        }
        // 日期栏目下只剩该项时，连同日期栏目一起移除
        if (preItem instanceof String && (afterItem instanceof String || afterItem == null)) {
            // The entry is the only one under its header, because a header or the end of the list
            // follows it. So the header before it is removed too, and removal starts one index
            // earlier.
            positionStart = position - 1;
            itemCountToRemove = 2;
        } else {
            positionStart = position;
        }
        Logger2.debug("positionStart=" + positionStart + ", itemCount=" + itemCountToRemove);
        // Each removal shifts the next item down to positionStart, so removing at the same index
        // repeatedly clears a contiguous run.
        for (int i = 0; i < itemCountToRemove; i++) {
            items.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCountToRemove);
        // When the last item is removed, focus goes to the new last index, which is -1 once the
        // list is empty.
        if (position == itemCount - 1) { // 移除最后一项
            nextFocusedItemPosition = items.size() - 1;
        } else {
            // The item that followed the removed run now sits at position - itemCountToRemove + 1.
            // If that item was a header, the index is moved one further, onto the entry below the
            // header.
            nextFocusedItemPosition = position - itemCountToRemove + 1;
            if (afterItem instanceof String) {
                nextFocusedItemPosition++;
            }
        }
        Logger2.debug("nextFocusedItemPosition=" + nextFocusedItemPosition);
        return nextFocusedItemPosition;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Object> getItems() {
        return items;
    }

    public void setItemFocusListener(OnItemFocusListener listener) {
        ScheduleAdapter.this.itemFocusListener = listener;
    }

    /**
     * Shared by both entry layouts. Subclasses must set contentView, startTimeView, statusView,
     * statusText and indicatorView in their constructors before any bind or focus event, because
     * the listeners below use these fields without null checks.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentView;
        TextView startTimeView;
        ImageView statusView;
        TextView statusText;
        View indicatorView;

        /**
         * The pending detail request started by a click on a live entry. It is replaced on each
         * new click and disposed when the row detaches.
         */
        Disposable disposable;

        MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                // Cancelling the request when the row leaves the window stops a late response from
                // opening a page for a row that is gone. The pending toast is hidden together with
                // it.
                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        ToastManager.getInstance().cancel();
                    }
                }
            });
        }

        /**
         * Hook run at the end of every focus change, after the shared background handling.
         * Subclasses override it to recolour their titles.
         */
        void onFocusChanged(boolean hasFocus) {
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at the holder's current adapter position, so the current
                // contents of the list decide which entry is opened.
                Object item = items.get(getAdapterPosition());
                ScheduleBean.DataBean dataBean;
                if (item instanceof ScheduleBean.DataBean) {
                    dataBean = (ScheduleBean.DataBean) item;
                    int id = dataBean.getSectionInfo().getId();
                    int detailMatchStatus = MatchStatusUtils.getScheduleMatchStatus(dataBean);
                    SAMatchAction.SAMatchIdAction.trackMatchEnd(v.getContext(), String.valueOf(id));
                    // The tracking event is sent for every click. Any status other than live opens
                    // the detail page for the section id straight away, with no request.
                    if (detailMatchStatus != 1) {
                        String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail" + "?section_id=" + id + "&from_internal=1";
                        AtvUtils.openUri(v.getContext(), uri);
                        return;
                    }
                    // Disposing the previous request first means that only the latest click on
                    // this row can navigate.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    // The toast is kept up for up to 10000 ms and is cancelled by both the success
                    // and the error callback.
                    ToastManager.getInstance().show2("跳转中...", 10000);
                    disposable = NetworkHelper.getInstance().fetchDetailInfo(id).subscribe(data -> {
                        itemView.setClickable(true);
                                ToastManager.getInstance().cancel();
                                if (data != null && data.getData() != null) {
                                    int status = MatchStatusUtils.getDetailMatchStatus(data.getData());
                                    // If fresh data reports the match as ended, no page opens; the
                                    // user is told, and every row is rebound so its status is
                                    // computed again.
                                    if (status == 2) {
                                        ToastManager.getInstance().show3("该比赛已结束");
                                        notifyDataSetChanged();
                                    } else {
                                        DetailInfoBean.DataBean.SectionInfoBean sectionInfo = data.getData().getSectionInfo();
                                        if (sectionInfo != null && sectionInfo.getLives() != null && sectionInfo.getLives().size() > 0) {
                                            List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives = sectionInfo.getLives();
                                            int len = lives.size();
                                            String cid = null;
                                            String startTime = null;
                                            String endTime = null;
                                            // Picks the first stream whose end time has not passed
                                            // yet. startTime and endTime are set before the check,
                                            // so after the break they belong to the chosen stream.
                                            // Example: with the first stream already ended and the
                                            // second ending later, the second stream's cid is
                                            // used.
                                            for (int index = 0; index < len; index++) {
                                                DetailInfoBean.DataBean.SectionInfoBean.LivesBean livesBean = lives
                                                        .get(index);
                                                startTime = livesBean.getStartTime();
                                                endTime = livesBean.getEndTime();
                                                long endMillis = DateUtils2
                                                        .parseTimeMillis(endTime, "yyyy-MM-dd HH:mm:ss");

                                                // An end time that does not fit the yyyy-MM-dd
                                                // HH:mm:ss pattern is still compared through
                                                // whatever parseTimeMillis returns for it.
                                                if (System.currentTimeMillis() <= endMillis) {
                                                    cid = livesBean.getCid();
                                                    break;
                                                }
                                            }
                                            // Playback opens only if a stream was found and its
                                            // start and end times are non-empty. Otherwise, as
                                            // with no streams, null data or a failed request, the
                                            // detail page opens.
                                            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(startTime)
                                                    && !TextUtils.isEmpty(endTime)) {
                                                String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_play_live"
                                                        + "?play_id=" + cid + "&section_id=" + id + "&start_time=" + startTime + "&end_time=" + endTime + "&from_internal=1";
                                                AtvUtils.openUri(itemView.getContext(), uri);
                                            } else {
                                                String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + id + "&from_internal=1";
                                                AtvUtils.openUri(v.getContext(), uri);
                                            }
                                        } else {
                                            String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + id + "&from_internal=1";
                                            AtvUtils.openUri(v.getContext(), uri);
                                        }
                                    }
                                } else {
                                    String uri = "pptv.atv://com.zalnera" + ".androidtv/atv_sports/tvsports_detail"
                                            + "?section_id=" + id + "&from_internal=1";
                                    AtvUtils.openUri(v.getContext(), uri);
                                }
                            }, error -> {
                        // On a failed request the row is made clickable again, the toast is
                        // cleared, and the detail page opens as a fallback before the error is
                        // logged.
                        itemView.setClickable(true);
                                ToastManager.getInstance().cancel();
                                String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail" + "?section_id=" + id + "&from_internal=1";
                                AtvUtils.openUri(v.getContext(), uri);
                                Logger2.error("", error);
                            });
                }
            }
        };

        /**
         * Runs for every focus change on an entry row, whether gained or lost, and passes the
         * change on to itemFocusListener before restyling.
         */
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (itemFocusListener != null) {
                    itemFocusListener.onItemFocusChanged(v, getLayoutPosition(), hasFocus);
                }
                // A focused row drops its selected state and indicator, takes the focused
                // background, and starts the playing animation if bind tagged it as live.
                if (hasFocus) {
                    itemView.setSelected(false);
                    indicatorView.setVisibility(View.GONE);
                    contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_focused);
                    if (itemView.getTag() != null) {
                        ScheduleAdapter.this.setPlayingAnimation(statusView, true);
                    }

                } else if (itemView.isSelected()) {
                    // Losing focus while selected, which updateHolderFocus sets, keeps the row
                    // marked with the indicator and the unfocused background.
                    indicatorView.setVisibility(View.VISIBLE);
                    contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_unfocused);
                } else {
                    // Otherwise the row goes back to its plain look, and a live row's animation is
                    // stopped on its static frame.
                    indicatorView.setVisibility(View.GONE);
                    contentView.setBackgroundColor(Color.TRANSPARENT);
                    if (itemView.getTag() != null) {
                        ScheduleAdapter.this.setPlayingAnimation(statusView, false);
                    }
                }
                // Called last, so subclass styling runs after the shared background changes.
                onFocusChanged(hasFocus);
            }
        };
    }

    /**
     * Layout for entries without match info: a logo and one title.
     */
    class SingleTeamMatchViewHolder extends MatchViewHolder {

        AsyncImageView logoImage;
        TextView titleText;

        SingleTeamMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(ViewIds.livecenter_item_single_tv_start_time);
            contentView = itemView.findViewById(ViewIds.livecenter_item_single_rl_content);
            logoImage = itemView.findViewById(ViewIds.livecenter_item_single_aiv_image);
            titleText = itemView.findViewById(ViewIds.livecenter_item_single_tv_title);
            statusView = itemView.findViewById(ViewIds.livecenter_item_iv_match_status);
            statusText = itemView.findViewById(ViewIds.livecenter_item_tv_status);
            indicatorView = itemView.findViewById(ViewIds.livecenter_item_view_indicator);

            // The start-time label is shown or hidden once, when the holder is built, from
            // ScheduleConfigUtil. A change to that setting only reaches holders created later.
            if (ScheduleConfigUtil.isDisplayTimeEnabled()) {
                startTimeView.setVisibility(View.VISIBLE);
            } else {
                startTimeView.setVisibility(View.GONE);
            }

            itemView.setOnFocusChangeListener(focusListener);
            itemView.setOnClickListener(clickListener);
        }

        /**
         * The title is white while focused and 60% white otherwise, the same colour that bind sets
         * on the status text.
         */
        @Override
        void onFocusChanged(boolean hasFocus) {
            super.onFocusChanged(hasFocus);
            if (hasFocus) {
                titleText.setTextColor(titleText.getContext().getResources().getColor(ColorRes.white));
            } else {
                titleText.setTextColor(titleText.getContext().getResources().getColor(ColorRes
                        .common_white_60));
            }
        }

    }

    /**
     * Layout for entries with match info: a logo and title for each of the two teams.
     */
    class DoubleTeamMatchViewHolder extends MatchViewHolder {

        AsyncImageView homeLogo;
        AsyncImageView guestLogo;

        TextView homeTitle;
        TextView guestTitle;

        DoubleTeamMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(ViewIds.livecenter_item_double_tv_start_time);
            contentView = itemView.findViewById(ViewIds.livecenter_item_double_rl_content);
            homeLogo = itemView.findViewById(ViewIds.livecenter_item_double_aiv_image_home);
            guestLogo = itemView.findViewById(ViewIds.livecenter_item_double_aiv_image_guest);
            homeTitle = itemView.findViewById(ViewIds.livecenter_item_double_tv_title_home);
            guestTitle = itemView.findViewById(ViewIds.livecenter_item_double_tv_title_guest);
            statusView = itemView.findViewById(ViewIds.livecenter_item_iv_match_status);
            statusText = itemView.findViewById(ViewIds.livecenter_item_tv_status);
            indicatorView = itemView.findViewById(ViewIds.livecenter_item_view_indicator);

            if (ScheduleConfigUtil.isDisplayTimeEnabled()) {
                startTimeView.setVisibility(View.VISIBLE);
            } else {
                startTimeView.setVisibility(View.GONE);
            }

            itemView.setOnFocusChangeListener(focusListener);
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Both team titles turn white on focus and go back to the white60 colour on blur.
         */
        @Override
        void onFocusChanged(boolean hasFocus) {
            super.onFocusChanged(hasFocus);
            if (hasFocus) {
                homeTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes
                        .white));
                guestTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes
                        .white));
            } else {
                homeTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes
                        .white60));
                guestTitle.setTextColor(contentView.getContext().getResources().getColor(ColorRes
                        .white60));
            }
        }

    }

    /**
     * Header row that only shows the string item.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;

        TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(ViewIds.livecenter_item_time_tv_time);
        }

    }

    /**
     * Starting sets the animation drawable as the background again before starting it, so a row
     * whose background was swapped still animates. Stopping casts the current background, so that
     * background must still be an AnimationDrawable. Callers only stop rows tagged live, whose
     * bind set that drawable.
     */
    private void setPlayingAnimation(ImageView imageView, boolean isPlaying) {
        if (isPlaying) {
            imageView.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
            AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
            drawable.start();
        } else {
            // After stopping, the background is swapped for a static drawable, so a second stop on
            // the same view would find a background that is not an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
            drawable.stop();
            imageView.setBackgroundResource(DrawableResourceIds.livecenter_match_playing_1);
        }
    }

    /**
     * Used from outside the adapter to mark a row. The row's selected flag is set to the opposite
     * of hasFocus.
     */
    public void updateHolderFocus(RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
        if (viewHolder instanceof MatchViewHolder) {
            ((MatchViewHolder) viewHolder).itemView.setSelected(!hasFocus);
            // With hasFocus set, a row that really holds view focus gets the focused background.
            // Otherwise it shows the indicator and the unfocused background, and starts the
            // animation if it is tagged live.
            if (hasFocus) {
                MatchViewHolder holder = (MatchViewHolder) viewHolder;
                if (holder.itemView.hasFocus()) {
                    holder.indicatorView.setVisibility(View.GONE);
                    holder.contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_focused);
                } else {
                    holder.indicatorView.setVisibility(View.VISIBLE);
                    holder.contentView.setBackgroundResource(DrawableResourceIds.background_schedule_item_unfocused);
                    if (holder.itemView.getTag() != null) {
                        ScheduleAdapter.this.setPlayingAnimation(holder.statusView, true);
                    }
                }
            }

            // The previous row is cleared only when it is a different holder, and this one then
            // becomes the row to clear next time. Holders that are not entry rows are ignored
            // completely.
            if (lastSelectedHolder != null && lastSelectedHolder != viewHolder) {
                lastSelectedHolder.indicatorView.setVisibility(View.GONE);
                lastSelectedHolder.contentView.setBackgroundColor(Color.TRANSPARENT);
            }
            lastSelectedHolder = (MatchViewHolder) viewHolder;
        }
    }

    public void setDataEmptyListener(OnFinishListener dataEmptyListener) {
        this.dataEmptyListener = dataEmptyListener;
    }

    /**
     * Removes the entry at position, with its header when needed, and then moves focus. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    public void focusItemAt(RecyclerView.LayoutManager layoutManager, int position) {
        // 移除该项并取得下一个应聚焦的位置
        final int targetIndex = removeItemAndGetFocusPosition(position);
        // The 100 ms delay lets the removal be laid out first. findViewByPosition returns null for
        // an index that has no laid-out view, and in that case nothing gets focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A negative index only comes from removing the last remaining items, so that case
                // is reported through dataEmptyListener.
                if (targetIndex >= 0) {
                    View view = layoutManager.findViewByPosition(targetIndex);
                    if (view != null) {
                        view.requestFocus();
                    }
                } else {
                    if (dataEmptyListener != null) {
                        dataEmptyListener.onFinish();
                    }
                }
            }
        }, 100);
    }

    /**
     * Takes characters 11 to 15 of the date-time string. For a value laid out as yyyy-MM-dd
     * HH:mm:ss, that is the HH:mm part. A string shorter than 16 characters makes substring throw.
     */
    private String formatStartTime(ScheduleBean.DataBean data) {
        if (data.getMatchInfo() != null) {
            // Entries with match info use the match date-time; other entries use the section's
            // start time.
            return data.getMatchInfo().getMatchDatetime().substring(11, 16);
        } else {
            return data.getSectionInfo().getStartTime().substring(11, 16);
        }
    }
}
