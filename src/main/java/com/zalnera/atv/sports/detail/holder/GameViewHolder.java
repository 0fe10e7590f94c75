/*
 * Fills one schedule row from a GameItem. The constructor looks up every child view once and
 * records the score text sizes from the layout. bindItem then sets each part of the row from the
 * item in turn: the time background and tag, the match state from MatchStatusUtil, the corner
 * badges, and either a title-only layout or a two-team layout with scores and badges. It then
 * sends a section exposure report through state shared by all instances, and resizes the focus
 * border. onRecycled clears the team icons, and onFocusChanged copies focus onto the title
 * container's selected state.
 */
package com.zalnera.atv.sports.detail.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.ArrayList;

public class GameViewHolder extends ItemViewHolder<GameItem> {

    protected View timeContainer;
    protected View contentView;
    protected View gameContentView;
    protected TextView titleView;
    protected TextView timeTextView;
    protected TextView timeTagView;
    protected TextView homeNameView;
    protected TextView guestNameView;
    protected AsyncImageView homeIconView;
    protected AsyncImageView guestIconView;
    protected View scoreContainer;
    protected TextView homeScoreView;
    protected TextView guestScoreView;
    /**
     * Score text sizes in pixels, read from the layout before any bind, so bindItem can restore
     * them after shrinking the text for large scores.
     */
    private float homeScoreTextSize;
    private float guestScoreTextSize;
    protected TextView stateTextView;
    protected ImageView recommendImageView, payBadgeImageView;
    protected TextView commentatorView;
    protected View titleContainer;
    protected View focusBorderLayout;

    protected TextView badgeView;
    protected ImageView vsImageView;

    /**
     * Shared by every instance and never cleared here. It holds section ids already reported,
     * each id once.
     */
    public static ArrayList<String> reportedSectionIds = new ArrayList<String>();
    /**
     * Zero until the first bind. It is updated only on the first bind or within a second of
     * its last update.
     */
    private static long lastReportTimeMillis = 0;

    public GameViewHolder(View view) {
        super(view);

        timeContainer = view.findViewById(ViewIdConstants.ll_time);
        contentView = view.findViewById(ViewIdConstants.schedule_content);
        gameContentView = view.findViewById(ViewIdConstants.fl_game_content);
        titleContainer = view.findViewById(ViewIdConstants.schedule_game_title_content);
        titleView = (TextView) view.findViewById(ViewIdConstants.schedule_game_title);
        timeTextView = (TextView) view.findViewById(ViewIdConstants.tv_time_textView);
        timeTagView = (TextView) view.findViewById(ViewIdConstants.tv_time_tag);
        homeNameView = (TextView) view.findViewById(ViewIdConstants.schedule_game_home_name);
        guestNameView = (TextView) view.findViewById(ViewIdConstants.schedule_game_guest_name);
        homeIconView = (AsyncImageView) view.findViewById(ViewIdConstants.schedule_game_home_icon);
        guestIconView = (AsyncImageView) view.findViewById(ViewIdConstants.schedule_game_guest_icon);
        scoreContainer = view.findViewById(ViewIdConstants.schedule_game_score);
        homeScoreView = (TextView) view.findViewById(ViewIdConstants.schedule_game_home_score);
        guestScoreView = (TextView) view.findViewById(ViewIdConstants.schedule_game_guest_score);
        // getTextSize returns pixels, which is why bindItem later restores these values with
        // COMPLEX_UNIT_PX.
        homeScoreTextSize = homeScoreView.getTextSize();
        guestScoreTextSize = guestScoreView.getTextSize();
        stateTextView = (TextView) view.findViewById(ViewIdConstants.schedule_game_state_txt);
        recommendImageView = (ImageView) view.findViewById(ViewIdConstants.recommend_image_view);
        payBadgeImageView = (ImageView) view.findViewById(ViewIdConstants.pay_badge_image_view);
        commentatorView = (TextView) view.findViewById(ViewIdConstants.tv_commentator_textView);
        // focusView is an inherited field, and getFocusView returns it.
        focusView = view.findViewById(ViewIdConstants.focus_border);
        focusBorderLayout = view.findViewById(ViewIdConstants.layout_focus_border);
        ShimmerView item_shimmer = (ShimmerView) view.findViewById(ViewIdConstants.item_shimmer);
        badgeView = (TextView) view.findViewById(ViewIdConstants.item_badge);
        vsImageView = (ImageView) view.findViewById(ViewIdConstants.vs_img_view);
    }

    @Override
    public void onRecycled() {
        // Only the two team icons are cleared, so a reused row does not keep the previous game's
        // badges. The recommend and pay badge images are set or hidden again on the next bind
        // instead.
        clearImage(homeIconView);
        clearImage(guestIconView);
    }

    @Override
    public void bindItem(GameItem item, int position) {
        contentView.setBackgroundResource(this.position == 0 ? getDefaultBgRes(6, 2) : this.position);

        //比赛日期在今天之后时，更换时间背景并显示时间标签
        long endOfToday = DateUtils2.endOfToday();
        // The endOfToday > 0 check sends any non-positive result to the else branch, which uses
        // the plain corner background and hides the tag.
        if (endOfToday > 0 && item.matchTimeCompare > endOfToday) {
            timeTextView.setBackgroundResource(SportsDrawables.bg_timer_shape_right_corner);
            timeTagView.setVisibility(View.VISIBLE);
        } else {
            timeTextView.setBackgroundResource(SportsDrawables.bg_timer_shape_corner);
            timeTagView.setVisibility(View.GONE);
        }

        // Any status other than 11, 12 or 13 reaches default and changes none of these views, so
        // they keep what the previous bind on this holder set.
        int gameStatus = MatchStatusUtil.getMatchStatus(item.matchTimeCompare, item.endTime);
        switch (gameStatus) {
            //未开始
            case 11:
                // In testing mode a game that has not started shows its time container; otherwise
                // it shows the VS image instead.
                if (PlaybackFlags.testingMode) {
                    timeContainer.setVisibility(View.VISIBLE);
                    vsImageView.setVisibility(View.GONE);
                } else {
                    timeContainer.setVisibility(View.GONE);
                    vsImageView.setVisibility(View.VISIBLE);
                }
                stateTextView.setVisibility(View.VISIBLE);
                // A beforeVideoFlag of exactly "1" selects the prospect text; any other value,
                // including null, selects the not-started text.
                if ("1".equals(item.beforeVideoFlag)) {
                    stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_prospect));
                } else {
                    stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_not_start));
                }
                stateTextView.setBackgroundResource(SportsDrawables.state_not_playing_border);
                timeTextView.setText(item.matchTime);
                break;
            //进行中
            case 12:
                timeContainer.setVisibility(View.GONE);
                vsImageView.setVisibility(View.GONE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_ongoing));
                stateTextView.setBackgroundResource(SportsDrawables.state_playing_border);
                // This branch sets the text that stays on screen: testing mode keeps the ongoing
                // string, and otherwise the playing-now string replaces it.
                if (PlaybackFlags.testingMode) {
                    stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_ongoing));
                } else {
                    stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_playing_now));
                }
                break;
            //已结束
            case 13:
                timeContainer.setVisibility(View.GONE);
                vsImageView.setVisibility(View.GONE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_after));
                stateTextView.setBackgroundResource(SportsDrawables.state_not_playing_border);
                break;
            default:
                break;
        }

        //角标，付费不免费标签
        if (!TextUtils.isEmpty(item.recommendUrl) || !TextUtils.isEmpty(item.iconUrl)) {
            if (!TextUtils.isEmpty(item.recommendUrl) && !TextUtils.isEmpty(item.iconUrl)) {
                ImageLoader.displayImage(itemView.getContext(), item.recommendUrl, recommendImageView, 0);
                ImageLoader.displayImage(itemView.getContext(), item.iconUrl, payBadgeImageView, 0);
                recommendImageView.setVisibility(View.VISIBLE);
                payBadgeImageView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.recommendUrl) && TextUtils.isEmpty(item.iconUrl)) {
                ImageLoader.displayImage(itemView.getContext(), item.recommendUrl, recommendImageView, 0);
                recommendImageView.setVisibility(View.VISIBLE);
                payBadgeImageView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(item.recommendUrl) && !TextUtils.isEmpty(item.iconUrl)) {
                ImageLoader.displayImage(itemView.getContext(), item.iconUrl, payBadgeImageView, 0);
                recommendImageView.setVisibility(View.GONE);
                payBadgeImageView.setVisibility(View.VISIBLE);
            }
        } else {
            recommendImageView.setVisibility(View.GONE);
            payBadgeImageView.setVisibility(View.GONE);
        }

        //比赛区和标题区
        LogUtils2.logDebug("position = " + position + "; homeTeamName = " + item.homeTeamName + "; guestTeamName = " + item.guestTeamName);
        // If either team name is missing, the row shows the item's own title instead of the
        // two-team layout.
        if (TextUtils.isEmpty(item.homeTeamName) || TextUtils.isEmpty(item.guestTeamName)) {
            gameContentView.setVisibility(View.GONE);
            vsImageView.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);

            titleView.setText(item.title);

            //比分区
            if (gameStatus == 13
                    && !TextUtils.isEmpty(item.homeTeamScore) && !TextUtils.isEmpty(item.guestTeamScore)) {
                homeScoreView.setText(item.homeTeamScore);
                guestScoreView.setText(item.guestTeamScore);
                scoreContainer.setVisibility(View.VISIBLE);
            } else {
                scoreContainer.setVisibility(View.GONE);
            }

            //解说
            if (TextUtils.isEmpty(item.commentator)) {
                commentatorView.setVisibility(View.GONE);
            } else {
                commentatorView.setVisibility(View.VISIBLE);
                commentatorView.setText(item.commentator);
            }
        } else {
            gameContentView.setVisibility(View.VISIBLE);
            // With categoryStr "Cup" and round "Final", the title becomes "Cup / Final"; with an
            // empty round it is just "Cup".
            if (!TextUtils.isEmpty(item.categoryStr)) {
                if (TextUtils.isEmpty(item.round)) {
                    titleView.setText(item.categoryStr);
                } else {
                    titleView.setText(item.categoryStr + " / " + item.round);
                }
            }
            //比分区
            if (gameStatus == 13
                    && !TextUtils.isEmpty(item.homeTeamScore) && !TextUtils.isEmpty(item.guestTeamScore)) {
                if (!TextUtils.isEmpty(item.homeTeamScore) && !TextUtils.isEmpty(item.guestTeamScore)) {
                    // If either parsed score is above 99, both views switch to the same reduced
                    // size so the pair stays matched. For example, 102 and 98 both use the scaled
                    // 36 size, while 12 and 9 go back to the layout sizes. A score that is not a
                    // number throws here; the sizes then stay as last set, but the raw text is
                    // still shown below.
                    try {
                        int homeScoreInt = Integer.parseInt(item.homeTeamScore);
                        int guestScoreInt = Integer.parseInt(item.guestTeamScore);
                        if (homeScoreInt > 99 || guestScoreInt > 99) {
                            float textSize = SizeUtil.getInstance(itemView.getContext()).scaleWidthFloat(36.0F);
                            homeScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            guestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        } else {
                            homeScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeScoreTextSize);
                            guestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, guestScoreTextSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeScoreView.setText(item.homeTeamScore);
                    guestScoreView.setText(item.guestTeamScore);
                    scoreContainer.setVisibility(View.VISIBLE);
                } else {
                    scoreContainer.setVisibility(View.GONE);
                }
            } else {
                scoreContainer.setVisibility(View.GONE);
            }

            //解说
            if (TextUtils.isEmpty(item.commentator)) {
                commentatorView.setVisibility(View.GONE);
            } else {
                commentatorView.setVisibility(View.VISIBLE);
                commentatorView.setText(item.commentator);
            }

            //从缓存内获取Badge Url,如果有的话
            TeamIcons teamIcons = CacheUtil.getTeamIcons();
            if (teamIcons != null) {
                if (teamIcons.getTeamicons().get(item.homeTeamName) != null) {
                    item.homeTeamBadgeUrl = teamIcons.getTeamicons().get(item.homeTeamName).thumbUrl;
                }
                if (teamIcons.getTeamicons().get(item.guestTeamName) != null){
                    item.guestTeamBadgeUrl = teamIcons.getTeamicons().get(item.guestTeamName).thumbUrl;
                }
            }

            //加载对战双方的Badge
            homeIconView.setImageUrlWithPlaceholder(item.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
            guestIconView.setImageUrlWithPlaceholder(item.guestTeamBadgeUrl, SportsDrawables.default_team_icon);
            homeNameView.setText(item.homeTeamName);
            guestNameView.setText(item.guestTeamName);
        }

        // badgeView may be absent from the inflated layout, hence the null check. When it is
        // present, it is hidden and emptied on every bind.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
            badgeView.setText(null);
        }

        //上报
        if (lastReportTimeMillis != 0 && System.currentTimeMillis() - lastReportTimeMillis >= 1000) {
            if (!reportedSectionIds.contains(item.sectionId)) {
                StatisticsReporter.reportSectionExposure(itemView.getContext(), 1, item.sectionId, extras);
                reportedSectionIds.add(item.sectionId);
            }
        } else {
            lastReportTimeMillis = System.currentTimeMillis();
            if (!reportedSectionIds.contains(item.sectionId)) {
                reportedSectionIds.add(item.sectionId);
                StatisticsReporter.reportSectionExposure(itemView.getContext(), 1, item.sectionId, extras);
            }
        }
        // Width and height are scaled from 552 and 340 through SizeUtil and written into the
        // existing layout params object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusBorderLayout.getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(itemView.getContext()).scaleWidthPx(552);
        layoutParams.height = SizeUtil.getInstance(itemView.getContext()).scaleHeightPx(340);
    }

    @Override
    public View getFocusView() {
        return focusView;
    }

    @Override
    public void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        // setSelected on the container also passes the selected state to its child views, so
        // selector-based styling in the title area follows focus.
        titleContainer.setSelected(hasFocus);
    }

}
