/*
 * Binds one GameItem to a VIP schedule card in a recycler list. onBindData first picks the card
 * background from the position, then derives a status code from the item's start and end times
 * through MatchStatusUtil. For that status it sets the state label, timer row, VS image and pay
 * badge. It then fills either a two-team layout with names, badges, scores and commentator, or a
 * title-only layout. Team badge URLs may be replaced from the cached icon map, exposure is
 * reported only when setWraperData was called before the bind, and recycle releases the two badge
 * images.
 */
package com.ixraren.tvsports.activity.home.holder;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.SwitchConstants;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

public class HomeVipScheduleListHolder extends BaseRecyclerViewHolder<GameItem> {

    private static String TAG = "VipScheduleAdapter";
    protected View llTimer;
    protected View scheduleContent;
    protected View gameContent;
    protected TextView gameTitle;
    protected TextView timeTextView;
    protected TextView timeTag;
    protected TextView homeTeamName;
    protected TextView guestTeamName;
    protected AsyncImageView homeTeamIcon;
    protected AsyncImageView guestTeamIcon;
    protected View gameScoreContent;
    protected TextView homeScore;
    protected TextView guestScore;
    protected TextView gameStateTxt;
    protected ImageView payBadgeIcon;
    protected TextView tvVS;
    protected TextView commentator;

    protected ShimmerView mShimmerView;
    protected ImageView mVSView;

    /**
     * Context for exposure reporting; stays null until setWraperData is called, and while it is
     * null onBindData reports nothing.
     */
    private HomeScheduleDataWrapper wrapperData;

    public HomeVipScheduleListHolder(View itemView) {
        super(itemView);

        llTimer = itemView.findViewById(R.id.ll_time);

        scheduleContent = itemView.findViewById(R.id.schedule_content);
        gameContent = itemView.findViewById(R.id.fl_game_content);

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

        gameStateTxt = (TextView) itemView.findViewById(R.id.schedule_game_state_txt);

        payBadgeIcon = (ImageView) itemView.findViewById(R.id.pay_badge_image_view);

        tvVS = (TextView) itemView.findViewById(R.id.tv_vs);

        commentator = (TextView) itemView.findViewById(R.id.tv_commentator_textView);

        // mFocusBorder is inherited from the base holder; the layout must contain focus_border or
        // the next line throws a NullPointerException.
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mFocusBorder.setBackgroundResource(R.drawable.item_focus_vip);

        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        mVSView = (ImageView) itemView.findViewById(R.id.vs_img_view);

    }

    /**
     * Must be called before onBindData for that bind to send an exposure event; the wrapper then
     * stays on this holder across later binds until it is replaced.
     */
    public void setWraperData(HomeScheduleDataWrapper wrapperData) {
        this.wrapperData = wrapperData;
    }

    @Override
    public void onBindData(GameItem mItem, int position) {
        // Backgrounds cycle a, b, c, b over every four positions: position 6 gives 6 % 4 = 2 and
        // so c, and position 7 gives 3 and so b. The initial value is only a default, since each
        // remainder from 0 to 3 has its own case.
        int res = R.drawable.shape_item_recommend_bg_default_a;
        switch (position % 4) {
            case 0:
                res = R.drawable.shape_item_recommend_bg_default_a;
                break;
            case 1:
                res = R.drawable.shape_item_recommend_bg_default_b;
                break;
            case 2:
                res = R.drawable.shape_item_recommend_bg_default_c;
                break;
            case 3:
                res = R.drawable.shape_item_recommend_bg_default_b;
                break;
        }
        scheduleContent.setBackgroundResource(res);
        // Only 11, 12 and 13 are handled; any other result leaves llTimer, mVSView, gameStateTxt
        // and payBadgeIcon as an earlier bind of this reused holder set them.
        int status = MatchStatusUtil.getMatchStatus(mItem.startTime, mItem.endTime);
        switch (status) {
            case 11:
                // The global switch shows either the start-time row or the VS image, never both.
                if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                    llTimer.setVisibility(View.VISIBLE);
                    mVSView.setVisibility(View.GONE);
                } else {
                    llTimer.setVisibility(View.GONE);
                    mVSView.setVisibility(View.VISIBLE);
                }

                gameStateTxt.setVisibility(View.VISIBLE);
                gameStateTxt.setText("前瞻");
                gameStateTxt.setBackgroundResource(R.drawable.state_not_playing_border);
                // timeTextView is filled only in this case; the other cases hide llTimer, so its
                // stale text is never visible.
                timeTextView.setText(mItem.startTimeShowStr);

                payBadgeIcon.setImageResource(R.drawable.angle_member_sports);

                break;
            case 12:
                llTimer.setVisibility(View.GONE);
                mVSView.setVisibility(View.GONE);

                gameStateTxt.setVisibility(View.VISIBLE);
                // The same switch that hides or shows the timer row elsewhere also picks which of
                // two string resources labels this state.
                if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                    gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.live));
                } else {
                    gameStateTxt.setText(itemView.getContext().getResources().getString(R.string.schedule_status_playing_now));
                }
                gameStateTxt.setBackgroundResource(R.drawable.state_playing_border);

                payBadgeIcon.setImageResource(R.drawable.angle_member_sports);

                break;
            case 13:
                llTimer.setVisibility(View.GONE);
                mVSView.setVisibility(View.GONE);

                gameStateTxt.setVisibility(View.VISIBLE);
                gameStateTxt.setText("录播");
                gameStateTxt.setBackgroundResource(R.drawable.state_not_playing_border);

                payBadgeIcon.setImageResource(R.drawable.angle_member_sports);

                break;
        }
        // Reset first because the holder is reused; the checks below show tvVS again only for
        // status 13 without both scores, or for status 12 with both scores.
        tvVS.setVisibility(View.GONE);
        // Both team names must be non-empty for the two-team layout; if either is missing, the
        // card drops to the title-only branch.
        if (!TextUtils.isEmpty(mItem.homeTeamName) && !TextUtils.isEmpty(mItem.guestTeamName)) {//有对阵的赛程
            gameContent.setVisibility(View.VISIBLE);

            // When categoryStr is empty, gameTitle shows the item's title.
            if (!TextUtils.isEmpty(mItem.categoryStr)) {
                // With a round, the format resource combines category and round; without one, the
                // category is shown alone.
                if (TextUtils.isEmpty(mItem.round)) {
                    gameTitle.setText(mItem.categoryStr);
                } else {
                    gameTitle.setText(String.format(itemView.getResources().getString(R.string.format_race_data_2), mItem.categoryStr, mItem.round));
                }
            } else {
                gameTitle.setText(mItem.title);
            }
            //比分
            if (status == 13) {
                // Scores appear only for status 13 with both values present; if either is empty,
                // tvVS takes the place of the score block.
                if (TextUtils.isEmpty(mItem.homeTeamScore) || TextUtils.isEmpty(mItem.guestTeamScore)) {
                    gameScoreContent.setVisibility(View.GONE);
                    tvVS.setVisibility(View.VISIBLE);
                } else {
                    homeScore.setText(mItem.homeTeamScore);
                    guestScore.setText(mItem.guestTeamScore);
                    gameScoreContent.setVisibility(View.VISIBLE);
                    tvVS.setVisibility(View.GONE);
                }
            } else {
                gameScoreContent.setVisibility(View.GONE);
            }
            if (status == 12) {
                if (TextUtils.isEmpty(mItem.homeTeamScore) || TextUtils.isEmpty(mItem.guestTeamScore)) {
                    tvVS.setVisibility(View.GONE);
                } else {
                    tvVS.setVisibility(View.VISIBLE);
                }
            }
            // Hidden when empty so a reused holder does not keep another item's commentator.
            if (TextUtils.isEmpty(mItem.commentator)) {
                commentator.setVisibility(View.GONE);
            } else {
                commentator.setVisibility(View.VISIBLE);
                commentator.setText(mItem.commentator);
            }
            // Cached icons are looked up by team name, and a hit overwrites the badge URL on mItem
            // itself, so the item keeps the cached URL after this bind. With no map or no entry,
            // the item's own URL is used, and default_team_icon is the placeholder.
            TeamIcons teamIconMap = CacheUtil.getTeamIcons();
            if (teamIconMap != null) {
                if (teamIconMap.getTeamicons().get(mItem.homeTeamName) != null) {
                    mItem.homeTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.homeTeamName).thumbUrl;
                }

                if (teamIconMap.getTeamicons().get(mItem.guestTeamName) != null) {
                    mItem.guestTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.guestTeamName).thumbUrl;
                }
            }

            homeTeamIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
            guestTeamIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);

            homeTeamName.setText(mItem.homeTeamName);
            guestTeamName.setText(mItem.guestTeamName);
        } else {//没有对阵的赛程
            // Hides the two-team block and also the VS image that status 11 may just have shown.
            gameContent.setVisibility(View.GONE);
            mVSView.setVisibility(View.GONE);
            gameTitle.setText(mItem.title);

            //比分
            if (status == 13) {
                // Unlike the two-team branch, missing scores here only hide the score block, with
                // no tvVS fallback.
                if (TextUtils.isEmpty(mItem.homeTeamScore) || TextUtils.isEmpty(mItem.guestTeamScore)) {
                    gameScoreContent.setVisibility(View.GONE);
                } else {
                    homeScore.setText(mItem.homeTeamScore);
                    guestScore.setText(mItem.guestTeamScore);
                    gameScoreContent.setVisibility(View.VISIBLE);
                }
            } else {
                gameScoreContent.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mItem.commentator)) {
                commentator.setVisibility(View.GONE);
            } else {
                commentator.setVisibility(View.VISIBLE);
                commentator.setText(mItem.commentator);
            }
        }
        // Exposure is sent on every bind once a wrapper has been set.
        if (null != wrapperData){
            SaUtils.setHomeVipScheduleExposure(itemView.getContext(), mItem, wrapperData);
        }
    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

    @Override
    public View getPayBadgeView() {
        return payBadgeIcon;
    }

    @Override
    public void recycle() {
        // Releases both badge images through the base holder's helper when the holder is recycled.
        recycleImageView(homeTeamIcon);
        recycleImageView(guestTeamIcon);
    }
}
