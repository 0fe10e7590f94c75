/*
 * Binds a GameItem to a schedule card. The background cycles with the position, and
 * MatchStatusUtil turns start and end times into status 11, 12 or 13, which sets the state label,
 * time row, vs image and pay badge. The card then branches on whether both team names are present.
 * Team cards get a title with an optional round, scores, a commentator and team icons whose URLs
 * come from the cached TeamIcons map. Other cards hide the team layout and show only the title,
 * score and commentator. When setScheduleData has supplied a wrapper, each bind also reports
 * through StatisticsReporter.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

public class HomeScheduleHolder extends ItemViewHolder<GameItem> {
    protected View contentView;
    protected TextView gameTitleView;
    protected TextView timeTextView;
    protected TextView homeNameView;
    protected TextView guestNameView;
    protected AsyncImageView homeIconView;
    protected AsyncImageView guestIconView;
    protected View scoreLayout;
    protected TextView homeScoreView;
    protected TextView guestScoreView;
    protected TextView stateTextView;
    protected ImageView payBadgeView;
    protected TextView vsView;
    protected TextView commentatorView;
    protected View gameContentLayout;
    protected View timeLayout;
    protected ImageView vsImageView;
    /**
     * Null until setScheduleData is called. It is read only at the end of bindItem, so the report
     * fires only if it is set before binding.
     */
    private HomeScheduleDataWrapper mScheduleData;

    public HomeScheduleHolder(View itemView) {
        super(itemView);
        timeLayout = itemView.findViewById(ViewIdConstants.ll_time);
        contentView = itemView.findViewById(ViewIdConstants.schedule_content);
        gameContentLayout = itemView.findViewById(ViewIdConstants.fl_game_content);
        gameTitleView = (TextView) itemView.findViewById(ViewIdConstants.schedule_game_title);
        timeTextView = (TextView) itemView.findViewById(ViewIdConstants.tv_time_textView);
        TextView timeTagView = (TextView) itemView.findViewById(ViewIdConstants.tv_time_tag);
        homeNameView = (TextView) itemView.findViewById(ViewIdConstants.schedule_game_home_name);
        guestNameView = (TextView) itemView.findViewById(ViewIdConstants.schedule_game_guest_name);
        homeIconView = (AsyncImageView) itemView.findViewById(ViewIdConstants.schedule_game_home_icon);
        guestIconView = (AsyncImageView) itemView.findViewById(ViewIdConstants.schedule_game_guest_icon);
        scoreLayout = itemView.findViewById(ViewIdConstants.schedule_game_score);
        homeScoreView = (TextView) itemView.findViewById(ViewIdConstants.schedule_game_home_score);
        guestScoreView = (TextView) itemView.findViewById(ViewIdConstants.schedule_game_guest_score);
        stateTextView = (TextView) itemView.findViewById(ViewIdConstants.schedule_game_state_txt);
        payBadgeView = (ImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
        vsView = (TextView) itemView.findViewById(ViewIdConstants.tv_vs);
        commentatorView = (TextView) itemView.findViewById(ViewIdConstants.tv_commentator_textView);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
        // The focus border uses the item_focus_vip drawable, set once here rather than per bind.
        focusView.setBackgroundResource(SportsDrawables.item_focus_vip);
        vsImageView = (ImageView) itemView.findViewById(ViewIdConstants.vs_img_view);
    }

    @Override
    public View getTrackView() {
        return payBadgeView;
    }

    @Override
    public void onRecycled() {
        // Clears both team icons so a reused holder does not keep the previous game's badges while
        // new ones load.
        clearImage(homeIconView);
        clearImage(guestIconView);
    }

    public void setScheduleData(HomeScheduleDataWrapper data) {
        this.mScheduleData = data;
    }

    @Override
    public void bindItem(GameItem data, int position) {

        // Stays the value when position % 4 matches no case, as for a negative position: -1 % 4 is
        // -1 in Java.
        int drawableRes = SportsDrawables.shape_item_recommend_bg_default_a;
        //背景
        switch (position % 4) {
            case 0:
                drawableRes = SportsDrawables.shape_item_recommend_bg_default_a;
                break;

            case 1:
                drawableRes = SportsDrawables.shape_item_recommend_bg_default_b;
                break;

            case 2:
                drawableRes = SportsDrawables.shape_item_recommend_bg_default_c;
                break;

            case 3:
                drawableRes = SportsDrawables.shape_item_recommend_bg_default_b;
                break;
        }

        contentView.setBackgroundResource(drawableRes);

        // There is no default branch, so for any other status the state label, time row, vs image
        // and badge keep what the previous bind left.
        int matchStatus = MatchStatusUtil.getMatchStatus(data.startTime, data.endTime);
        switch (matchStatus) {
            case 11:
                // In testingMode the time row is shown in place of the vs image.
                if (PlaybackFlags.testingMode) {
                    timeLayout.setVisibility(View.VISIBLE);
                    vsImageView.setVisibility(View.GONE);
                } else {
                    timeLayout.setVisibility(View.GONE);
                    vsImageView.setVisibility(View.VISIBLE);
                }
                //前瞻状态
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText("前瞻");
                stateTextView.setBackgroundResource(SportsDrawables.state_not_playing_border);
                // The start time text is set only for status 11; the time row is hidden in the
                // other statuses.
                timeTextView.setText(data.startTimeShowStr);
                payBadgeView.setImageResource(SportsDrawables.angle_member_sports);
                break;

            case 12:
                timeLayout.setVisibility(View.GONE);
                vsImageView.setVisibility(View.GONE);
                //直播状态
                stateTextView.setVisibility(View.VISIBLE);
                // Status 12 takes its label from a string resource, chosen by testingMode;
                // statuses 11 and 13 use literal text.
                if (PlaybackFlags.testingMode) {
                    stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.live));
                } else {
                    stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_playing_now));
                }
                stateTextView.setBackgroundResource(SportsDrawables.state_playing_border);
                payBadgeView.setImageResource(SportsDrawables.angle_member_sports);
                break;

            case 13:
                timeLayout.setVisibility(View.GONE);
                vsImageView.setVisibility(View.GONE);
                //回播状态
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText("录播");
                stateTextView.setBackgroundResource(SportsDrawables.state_not_playing_border);
                payBadgeView.setImageResource(SportsDrawables.angle_member_sports);
                break;
        }

        // Hidden first, so it is shown again only by the status 13 and status 12 score checks
        // below.
        vsView.setVisibility(View.GONE);
        // Both names must be non-empty for the team layout; if either is empty the card shows
        // title and commentator only.
        if (!TextUtils.isEmpty(data.homeTeamName) && !TextUtils.isEmpty(data.guestTeamName)) {
            //主客队赛事
            gameContentLayout.setVisibility(View.VISIBLE);
            // A category with a round is formatted through format_race_data_2 with the category
            // and the round. A category without a round is shown alone. With no category, the
            // plain title is used.
            if (!TextUtils.isEmpty(data.categoryStr)) {
                if (TextUtils.isEmpty(data.round)) {
                    gameTitleView.setText(data.categoryStr);
                } else {
                    gameTitleView.setText(String.format(itemView.getResources().getString(TextResourceIds.format_race_data_2), data.categoryStr, data.round));
                }
            } else {
                gameTitleView.setText(data.title);
            }

            //比分
            if (matchStatus == 13) {
                if (TextUtils.isEmpty(data.homeTeamScore) || TextUtils.isEmpty(data.guestTeamScore)) {
                    scoreLayout.setVisibility(View.GONE);
                    vsView.setVisibility(View.VISIBLE);
                } else {
                    homeScoreView.setText(data.homeTeamScore);
                    guestScoreView.setText(data.guestTeamScore);
                    scoreLayout.setVisibility(View.VISIBLE);
                    vsView.setVisibility(View.GONE);
                }
            } else {
                scoreLayout.setVisibility(View.GONE);
            }

            // In status 12 the score layout is already hidden, and the vs text is shown only when
            // both scores are present.
            if (matchStatus == 12) {
                if (TextUtils.isEmpty(data.homeTeamScore) || TextUtils.isEmpty(data.guestTeamScore)) {
                    vsView.setVisibility(View.GONE);
                } else {
                    vsView.setVisibility(View.VISIBLE);
                }
            }

            if (TextUtils.isEmpty(data.commentator)) {
                commentatorView.setVisibility(View.GONE);
            } else {
                commentatorView.setVisibility(View.VISIBLE);
                commentatorView.setText(data.commentator);
            }
            // Badge URLs are looked up by team name and written back into the GameItem, so the
            // model keeps the cached URL after binding. Without a cache or a matching entry, the
            // item's own URL stays, with default_team_icon as the placeholder.
            TeamIcons teamicons = CacheUtil.getTeamIcons();
            if (teamicons != null) {
                if (teamicons.getTeamicons().get(data.homeTeamName) != null) {
                    data.homeTeamBadgeUrl = teamicons.getTeamicons().get(data.homeTeamName).thumbUrl;
                }
                if (teamicons.getTeamicons().get(data.guestTeamName) != null) {
                    data.guestTeamBadgeUrl = teamicons.getTeamicons().get(data.guestTeamName).thumbUrl;
                }
            }
            homeIconView.setImageUrlWithPlaceholder(data.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
            guestIconView.setImageUrlWithPlaceholder(data.guestTeamBadgeUrl, SportsDrawables.default_team_icon);
            homeNameView.setText(data.homeTeamName);
            guestNameView.setText(data.guestTeamName);
        } else {
            // Without team names, the vs image is hidden whatever the status, and the vs text
            // stays hidden from the reset above.
            gameContentLayout.setVisibility(View.GONE);
            vsImageView.setVisibility(View.GONE);
            gameTitleView.setText(data.title);
            //比分
            if (matchStatus == 13) {
                if (TextUtils.isEmpty(data.homeTeamScore) || TextUtils.isEmpty(data.guestTeamScore)) {
                    scoreLayout.setVisibility(View.GONE);
                } else {
                    homeScoreView.setText(data.homeTeamScore);
                    guestScoreView.setText(data.guestTeamScore);
                    scoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                scoreLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(data.commentator)) {
                commentatorView.setVisibility(View.GONE);
            } else {
                commentatorView.setVisibility(View.VISIBLE);
                commentatorView.setText(data.commentator);
            }
        }
        // Reports on every bind, not on a click, and only once a schedule wrapper has been
        // supplied.
        if (mScheduleData != null)
            StatisticsReporter.reportScheduleClick(itemView.getContext(), data,mScheduleData);
    }
}
