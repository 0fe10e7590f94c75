/*
 * Binds one schedule entry of a match detail screen into a row. It picks the status text, the
 * timer or VS image and the pay badge from the match status, shows the score only for finished
 * matches, and fills in the teams, icons and commentator before sending a detail exposure event.
 * The two score text sizes are captured once in the constructor, so a bind can enlarge scores
 * above 99 and a later bind can restore them. The static report list and bind time are shared by
 * every instance, so the exposure check spans all rows. Recycling clears both team icons, and
 * focus changes toggle the selected state of the title container.
 */
package com.ixraren.tvsports.detail.holder;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.SwitchConstants;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;

/**
 * 横版Item ViewHolder
 */
public class DetailScheduleGameHolder extends BaseRecyclerViewHolder<GameItem> {

    /**
     * Section ids already sent as exposure events, shared by all instances; this class only adds
     * to it, so each id is reported once while the list keeps it.
     */
    public static ArrayList<String> reportList = new ArrayList<String>();
    /**
     * Time of the first exposure bind, or 0 before any bind; the exposure block at the end of
     * onBindData reads and moves it.
     */
    private static long bindtime = 0;

    protected View scheduleContent;

    protected View gameContent;
    protected View gameTitleContent;
    protected TextView gameTitle;

    protected View  llTimer;
    protected TextView timeTextView;
    protected TextView timeTag;
    protected TextView homeTeamName;
    protected TextView guestTeamName;
    protected AsyncImageView homeTeamIcon;
    protected AsyncImageView guestTeamIcon;
    //比分
    protected View gameScoreContent;
    protected TextView homeScore;
    protected TextView guestScore;
    private float mHomeScoreTextSize;
    private float mGuestScoreTextSize;

    //赛事状态
    protected TextView gameStateTxt;

    protected ImageView mPayBadgeView;

    protected TextView commentator;

    protected ShimmerView mShimmerView;
    protected TextView badgeView;
    protected ImageView mVSView;

    public DetailScheduleGameHolder(View itemView) {
        super(itemView);
        llTimer = itemView.findViewById(R.id.ll_time);
        scheduleContent = itemView.findViewById(R.id.schedule_content);
        gameContent = itemView.findViewById(R.id.fl_game_content);
        gameTitleContent = itemView.findViewById(R.id.schedule_game_title_content);
        gameTitle = (TextView) itemView.findViewById(R.id.schedule_game_title);
        timeTextView = (TextView) itemView.findViewById(R.id.tv_time_textView);
        timeTag = (TextView) itemView.findViewById(R.id.tv_time_tag);
        homeTeamName = (TextView) itemView.findViewById(R.id.schedule_game_home_name);
        guestTeamName = (TextView) itemView.findViewById(R.id.schedule_game_guest_name);
        homeTeamIcon = (AsyncImageView) itemView.findViewById(R.id.schedule_game_home_icon);
        guestTeamIcon = (AsyncImageView) itemView.findViewById(R.id.schedule_game_guest_icon);
        gameScoreContent = itemView.findViewById(R.id.schedule_game_score);
        homeScore = (TextView) itemView.findViewById(R.id.schedule_game_home_score);
        guestScore = (TextView) itemView.findViewById(R.id.schedule_game_guest_score);
        // Sizes from the layout, in pixels as getTextSize returns them, kept so normal scores can
        // restore them after a score above 99 changed them.
        mHomeScoreTextSize = homeScore.getTextSize();
        mGuestScoreTextSize = guestScore.getTextSize();
        gameStateTxt = (TextView) itemView.findViewById(R.id.schedule_game_state_txt);
        mPayBadgeView = (ImageView) itemView.findViewById(R.id.pay_badge_image_view);
        commentator = (TextView) itemView.findViewById(R.id.tv_commentator_textView);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        badgeView = (TextView) itemView.findViewById(R.id.item_badge);
        mVSView = (ImageView) itemView.findViewById(R.id.vs_img_view);
    }

    @Override
    public void onBindData(GameItem mItem, int position) {

        // A zero mBackground means none was set on this holder, so the default background from
        // getDefaultBg is used instead.
        scheduleContent.setBackgroundResource(mBackground == 0 ?
                getDefaultBg(6, 2) : mBackground);
        // A match starting after the end of today gets the right-cornered timer background and the
        // extra time tag; if today ends at T, a match at T+1 takes the first branch. A
        // non-positive end value always takes the second branch.
        long lastMilli = DateUtils2.endOfToday();
        if (lastMilli > 0 && mItem.matchTimeCompare > lastMilli) {
            timeTextView.setBackgroundResource(R.drawable.bg_timer_shape_right_corner);
            timeTag.setVisibility(View.VISIBLE);
        } else {
            timeTextView.setBackgroundResource(R.drawable.bg_timer_shape_corner);
            timeTag.setVisibility(View.GONE);
        }
        // 11, 12 and 13 drive the not-started, ongoing and finished displays; any other value
        // leaves every view touched here as the previous bind left it.
        int status = MatchStatusUtil.getMatchStatus(mItem.matchTimeCompare, mItem.endTime);
        switch (status) {
            case 11:
                // When the global switch is on, the start time is shown instead of the VS image.
                if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                    llTimer.setVisibility(View.VISIBLE);
                    mVSView.setVisibility(View.GONE);
                }else{
                    llTimer.setVisibility(View.GONE);
                    mVSView.setVisibility(View.VISIBLE);
                }
                gameStateTxt.setVisibility(View.VISIBLE);
                // Flag value "1" picks the prospect text over the plain not-started text.
                if ("1".equals(mItem.beforeVideoFlag)) {
                    gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.schedule_status_prospect));
                } else {
                    gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.schedule_status_not_start));
                }
                gameStateTxt.setBackgroundResource(R.drawable.state_not_playing_border);
                timeTextView.setText(mItem.matchTime);
                // Before and during a match the live pay badge is used; after it, the look-back
                // badge is used.
                mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                break;
            case 12:
                llTimer.setVisibility(View.GONE);
                mVSView.setVisibility(View.GONE);
                gameStateTxt.setVisibility(View.VISIBLE);
                // The same switch also chooses which of the two in-progress strings is shown.
                if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                    gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.schedule_status_ongoing));
                } else {
                    gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.schedule_status_playing_now));
                }
                gameStateTxt.setBackgroundResource(R.drawable.state_playing_border);
                mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                break;
            case 13:
                llTimer.setVisibility(View.GONE);
                mVSView.setVisibility(View.GONE);
                gameStateTxt.setVisibility(View.VISIBLE);
                gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.schedule_status_after));
                gameStateTxt.setBackgroundResource(R.drawable.state_not_playing_border);
                mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.lookBackPayBadge));
                break;
            default:
                break;
        }
        TLog.d("position = " + position + "; homeTeamName = " + mItem.homeTeamName + "; guestTeamName = " + mItem.guestTeamName);
        // Both team names are needed for the match layout; otherwise the row falls back to the
        // plain title layout in the else branch.
        if (!TextUtils.isEmpty(mItem.homeTeamName) && !TextUtils.isEmpty(mItem.guestTeamName)) {
            gameContent.setVisibility(View.VISIBLE);
            //设置标题
            if (!TextUtils.isEmpty(mItem.categoryStr)) {
                // The round is appended after a slash when present, so category A with round 2
                // shows "A / 2". With an empty category, the title keeps whatever text the reused
                // view had.
                if (TextUtils.isEmpty(mItem.round)) {
                    gameTitle.setText(mItem.categoryStr);
                } else {
                    gameTitle.setText(mItem.categoryStr + " / " + mItem.round);
                }
            }
            //只有赛程完成才显示比分
            if (status == 13
                    && !TextUtils.isEmpty(mItem.homeTeamScore)
                    && !TextUtils.isEmpty(mItem.guestTeamScore)) {
                if (!TextUtils.isEmpty(mItem.homeTeamScore) && !TextUtils.isEmpty(mItem.guestTeamScore)) {
                    try {
                        // This step only sets the size: if home is 120 and guest is 98, both
                        // scores get the scaled 36 size, while 3 to 2 restores the saved sizes.
                        int home_score = Integer.parseInt(mItem.homeTeamScore);
                        int guest_score = Integer.parseInt(mItem.guestTeamScore);
                        if (home_score > 99 || guest_score > 99) { //比分超过两位的 使用36的大小
                            float size = SizeUtil.getInstance(itemView.getContext()).resetFloat(36);
                            homeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            guestScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        } else {
                            homeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHomeScoreTextSize);
                            guestScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mGuestScoreTextSize);
                        }
                    } catch (Exception e) {
                        // A non-numeric score only skips the resize; the text is still set below,
                        // at whatever size the last bind left.
                        e.printStackTrace();
                    }
                    homeScore.setText(mItem.homeTeamScore);
                    guestScore.setText(mItem.guestTeamScore);
                    gameScoreContent.setVisibility(View.VISIBLE);
                } else {
                    gameScoreContent.setVisibility(View.GONE);
                }
            } else {
                gameScoreContent.setVisibility(View.GONE);
            }
            //解说员
            if (TextUtils.isEmpty(mItem.commentator)) {
                commentator.setVisibility(View.GONE);
            } else {
                commentator.setVisibility(View.VISIBLE);
                commentator.setText(mItem.commentator);
            }

            // Cached icons keyed by team name override the item's badge URLs, and the override is
            // written into the item itself, so it persists for later binds of the same item.
            TeamIcons teamIcons = CacheUtil.getTeamIcons();
            if(teamIcons != null) {
                if(teamIcons.getTeamicons().get(mItem.homeTeamName) != null) {
                    mItem.homeTeamBadgeUrl = teamIcons.getTeamicons().get(mItem.homeTeamName).thumbUrl;
                }
                if(teamIcons.getTeamicons().get(mItem.guestTeamName) != null) {
                    mItem.guestTeamBadgeUrl = teamIcons.getTeamicons().get(mItem.guestTeamName).thumbUrl;
                }
            }
            homeTeamIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
            guestTeamIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);
            homeTeamName.setText(mItem.homeTeamName);
            guestTeamName.setText(mItem.guestTeamName);
        } else {
            gameContent.setVisibility(View.GONE);
            mVSView.setVisibility(View.GONE);
            // The visibility of the title container is set only in this branch, so a row later
            // reused for a match keeps the state this bind gave it.
            gameTitleContent.setVisibility(View.VISIBLE);
            gameTitle.setText(mItem.title);
            //只有赛程完成才显示比分
            if (status == 13 && !TextUtils.isEmpty(mItem.homeTeamScore)
                    && !TextUtils.isEmpty(mItem.guestTeamScore)) {
                // Here the scores are set without the resize step, so their text size is whatever
                // the last match bind set.
                homeScore.setText(mItem.homeTeamScore);
                guestScore.setText(mItem.guestTeamScore);
                gameScoreContent.setVisibility(View.VISIBLE);
            } else {
                gameScoreContent.setVisibility(View.GONE);
            }
            //解说员
            if (TextUtils.isEmpty(mItem.commentator)) {
                commentator.setVisibility(View.GONE);
            } else {
                commentator.setVisibility(View.VISIBLE);
                commentator.setText(mItem.commentator);
            }
        }
        // The badge is cleared on every bind so a reused row does not keep a badge from its
        // earlier item.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
            badgeView.setText(null);
        }
        // Exposure rule: a sectionId is reported once. A bind within 1000 ms of bindtime extends
        // the window; later binds do not move bindtime.
        if (bindtime != 0) {
            // Both branches report only ids not yet in the list; they differ only in whether
            // bindtime moves. If the first bind is at 0 ms, a bind at 600 ms moves it to 600, and
            // a bind at 2000 ms leaves it at 600.
            if (System.currentTimeMillis() - bindtime < 1000) {
                bindtime = System.currentTimeMillis();
                if (!reportList.contains(mItem.sectionId)) {
                    reportList.add(mItem.sectionId);
                    SaUtils.sendDetailExposure(this.itemView.getContext(), 1, mItem.sectionId, extMap);
                }
            } else {
                if (!reportList.contains(mItem.sectionId)) {
                    SaUtils.sendDetailExposure(this.itemView.getContext(), 1, mItem.sectionId, extMap);
                    reportList.add(mItem.sectionId);
                }
            }
        } else {
            // The very first bind reports without checking the list and starts the timing window.
            reportList.add(mItem.sectionId);
            bindtime = System.currentTimeMillis();
            SaUtils.sendDetailExposure(this.itemView.getContext(), 1, mItem.sectionId, extMap);
        }
    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public View getPayBadgeView() {
        return mPayBadgeView;
    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

    @Override
    public void recycle() {
        // Dropping the drawables keeps a recycled row from showing stale team icons before its
        // next bind.
        recycleImageView(homeTeamIcon);
        recycleImageView(guestTeamIcon);
    }

    @Override
    public void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**当本条赛程的标题获得焦点时，间接控制标题的滚动*/
    @Override
    public void onItemFocusChange(View view, boolean hasFocus) {
        gameTitleContent.setSelected(hasFocus);
    }
}
