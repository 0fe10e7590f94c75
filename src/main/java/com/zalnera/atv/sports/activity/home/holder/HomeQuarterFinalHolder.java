/*
 * Renders one knockout tie from a list of KnockoutItem, where element 0 describes the whole tie
 * and optional elements 1 and 2 describe its two legs. bindItem picks a background by position and
 * shows both teams' names, logos and scores, and can highlight the higher score in yellow. It then
 * shows either the leg rows or a single date line, comparing leg start times against the cached
 * server time taken at each bind. When a data wrapper is set, it reports the tie through
 * StatisticsReporter. onFocusChanged brightens or dims only names that bindItem left dim or white.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.R2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.zalnera.atv.sports.model.schedule.KnockoutItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.Date;
import java.util.List;

public class HomeQuarterFinalHolder extends ItemViewHolder<List<KnockoutItem>> {

    /**
     * Taken from cached server time at the start of every bind. Leg start checks compare against
     * the time of the bind.
     */
    private Date now = new Date(new Long(CacheUtil.getServerTime()));

    @BindView(R2.id.view_bg) View view_bg;

    @BindView(R2.id.home_team_name) TextView home_team_name;
    @BindView(R2.id.home_team_logo) AsyncImageView home_team_logo;

    @BindView(R2.id.guest_team_name) TextView guest_team_name;
    @BindView(R2.id.guest_team_logo) AsyncImageView guest_team_logo;

    @BindView(R2.id.home_team_score) TextView home_team_score;
    @BindView(R2.id.guest_team_score) TextView guest_team_score;

    @BindView(R2.id.first_score) TextView first_score;
    @BindView(R2.id.first_not_start) FrameLayout first_not_start;
    @BindView(R2.id.first_date) TextView first_date;

    @BindView(R2.id.second_score) TextView second_score;
    @BindView(R2.id.second_not_start) FrameLayout second_not_start;
    @BindView(R2.id.second_date) TextView second_date;

    @BindView(R2.id.lay_first) LinearLayout layFirst;
    @BindView(R2.id.lay_second) LinearLayout laySecond;

    @BindView(R2.id.date_quarter_final) TextView date_quarter_final;

    /**
     * Colour ints are resolved once in the constructor. bindItem writes them and onFocusChanged
     * compares getCurrentTextColor against them, so both must use these same values.
     */
    private int yellowColor;
    private int whiteDimColor;
    private int whiteColor;
    /**
     * Optional; while it is null, bindItem skips the statistics report. Call setDataWrapper before
     * bindItem for the report to happen on that bind.
     */
    private HomeKnockoutDataWrapper dataWrapper;

    public void setDataWrapper(HomeKnockoutDataWrapper dataWrapper){
        this.dataWrapper = dataWrapper;
    }

    @BindView(R2.id.schedule_game_score) LinearLayout schedule_game_score;
    //shimmer
    @BindView(R2.id.item_shimmer) ShimmerView shimmerView;
    @BindView(R2.id.tv_vs) TextView tv_vs;

    public HomeQuarterFinalHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        yellowColor = context.getResources().getColor(ColorRes.yello_fed733);
        whiteDimColor = context.getResources().getColor(ColorRes.white_f2f2f2_80);
        whiteColor = context.getResources().getColor(ColorRes.white_f2f2f2);
        // focusView is inherited rather than bound by annotation. getFocusView returns it, and it
        // is null if the layout has no focus_border.
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void onRecycled() {
        // The logos are cleared here, and bindItem loads them again with placeholders on the next
        // bind.
        clearImage(home_team_logo);
        clearImage(guest_team_logo);
    }

    @Override
    public void bindItem(List<KnockoutItem> items, int btmPosition) {
        // Refreshed on each bind, so leg start checks use the current cached server time rather
        // than the time the holder was created.
        now = new Date(new Long(CacheUtil.getServerTime()));

        //4个为一组，交替显示
        int tmp = btmPosition%4;
        // Example: btmPosition 6 gives 6 % 4 = 2 and the b colour, and 7 gives 3 and the c colour.
        // Remainders 1 and 2 both map to b.
        if(tmp==0) {
            view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(ColorRes.item_bg_default_a));
        }else if(tmp==1) {
            view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(ColorRes.item_bg_default_b));
        }else if(tmp==2) {
            view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(ColorRes.item_bg_default_b));
        }else{
            view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(ColorRes.item_bg_default_c));
        }

        // items must hold at least one non-null element, because get(0) on an empty list throws
        // and parent is dereferenced at once.
        KnockoutItem parent = items.get(0);
        // An empty or null name shows the to-be-determined text. The logo still loads, falling
        // back to the small team placeholder.
        if (TextUtils.isEmpty(parent.getHome_team_name())) {
            home_team_name.setText(TextResourceIds.to_be_determined);
        } else {
            home_team_name.setText(parent.getHome_team_name());
        }
        home_team_logo.setImageUrlWithPlaceholder(parent.getHome_team_logo(), SportsDrawables.icon_default_logo_team_small);
        if (TextUtils.isEmpty(parent.getGuest_team_name())) {
            guest_team_name.setText(TextResourceIds.to_be_determined);
        } else {
            guest_team_name.setText(parent.getGuest_team_name());
        }
        guest_team_logo.setImageUrlWithPlaceholder(parent.getGuest_team_logo(), SportsDrawables.icon_default_logo_team_small);
        home_team_score.setText(parent.getHome_team_score());
        guest_team_score.setText(parent.getGuest_team_score());
        // Winner highlighting needs status 2 and both scores present. Otherwise both names are dim
        // and both scores white.
        if (parent.getMatch_status() != 2 || TextUtils.isEmpty(parent.getHome_team_score()) || TextUtils.isEmpty(parent.getGuest_team_score())) {
            home_team_name.setTextColor(whiteDimColor);
            guest_team_name.setTextColor(whiteDimColor);
            home_team_score.setTextColor(whiteColor);
            guest_team_score.setTextColor(whiteColor);
        }else{
            // Scores are parsed as integers, so 3 against 1 colours the home name and score
            // yellow. Equal strings such as 2 and 2 take the neutral branch, and every other case
            // highlights the guest.
            if (Integer.valueOf(parent.getHome_team_score()) > Integer.valueOf(parent.getGuest_team_score())) {
                home_team_name.setTextColor(yellowColor);
                guest_team_name.setTextColor(whiteDimColor);
                home_team_score.setTextColor(yellowColor);
                guest_team_score.setTextColor(whiteColor);
            } else if (("" + parent.getHome_team_score()).equals("" + parent.getGuest_team_score())) {
                home_team_name.setTextColor(whiteDimColor);
                guest_team_name.setTextColor(whiteDimColor);
                home_team_score.setTextColor(whiteColor);
                guest_team_score.setTextColor(whiteColor);
            } else {
                home_team_name.setTextColor(whiteDimColor);
                guest_team_name.setTextColor(yellowColor);
                home_team_score.setTextColor(whiteColor);
                guest_team_score.setTextColor(yellowColor);
            }
        }

        //VS和比分,未开始显示VS，其他显示比分
        if (parent.getMatch_status() == 0 || parent.getMatch_status() == 3) {
            tv_vs.setVisibility(View.VISIBLE);
            schedule_game_score.setVisibility(View.GONE);
        }else {
            tv_vs.setVisibility(View.GONE);
            schedule_game_score.setVisibility(View.VISIBLE);
        }

        // A non-null element 1 means the per-leg rows are shown. Without it, the tie falls through
        // to the single date line in the else branch.
        if (items.size() > 1&&items.get(1)!=null) {
            KnockoutItem first = items.get(1);
            first_score.setVisibility(View.VISIBLE);
            first_not_start.setVisibility(View.GONE);
            // The leg score is shown as home - guest, or as VS when either side is empty.
            if (TextUtils.isEmpty(first.getHome_team_score()) || TextUtils.isEmpty(first.getGuest_team_score())) {
                first_score.setText("VS");
            } else {
                first_score.setText(first.getHome_team_score() + " - " + first.getGuest_team_score());
            }
            Date firstDate = DateUtils2.parse(first.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
            if (firstDate != null) {
                first_date.setText(DateUtils2.format2(firstDate, "MM月dd日 HH:mm"));
                // A leg dated after now swaps its score for the not-started frame. An unparsable
                // date shows the to-be-determined time and leaves the score visible.
                if (firstDate.after(now)) {
                    first_not_start.setVisibility(View.VISIBLE);
                    first_score.setVisibility(View.GONE);
                }
            } else {
                first_date.setText(TextResourceIds.time_to_be_determined);
            }
            layFirst.setVisibility(View.VISIBLE);

            //--------------------------
            // 判断第二场比赛
            if (items.size() > 2&&items.get(2)!=null) {
                KnockoutItem second = items.get(2);
                second_score.setVisibility(View.VISIBLE);
                second_not_start.setVisibility(View.GONE);
                // Second-leg scores are ordered so the parent's home team comes first. With parent
                // home A, a leg with home B scoring 2 and guest A scoring 1 shows 1 - 2.
                if (TextUtils.equals(second.getHome_team_name(), parent.getHome_team_name())) {
                    second_score.setText(second.getHome_team_score() + " - " + second.getGuest_team_score());
                } else {
                    second_score.setText(second.getGuest_team_score() + " - " + second.getHome_team_score());
                }
                // This check runs after the text is built, so an empty side replaces the text just
                // set with VS.
                if (TextUtils.isEmpty(second.getHome_team_score()) || TextUtils.isEmpty(second.getGuest_team_score())) {
                    second_score.setText("VS");
                } else {
                    second_score.setVisibility(View.VISIBLE);
                }

                Date secondDate = DateUtils2.parse(second.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
                if (secondDate != null) {
                    second_date.setText(DateUtils2.format2(secondDate, "MM月dd日 HH:mm"));
                    if (secondDate.after(now)) {
                        second_not_start.setVisibility(View.VISIBLE);
                        second_score.setVisibility(View.GONE);
                    }
                } else {
                    second_date.setText(TextResourceIds.time_to_be_determined);
                }
                laySecond.setVisibility(View.VISIBLE);

            } else {
                laySecond.setVisibility(View.GONE);
            }

            // Status 3 hides both leg rows even when the legs exist, and date_quarter_final shows
            // the to-be-determined time. Any other status shows the first row and reapplies the
            // second row's condition from above.
            if(parent.getMatch_status() == 3){
                date_quarter_final.setText(TextResourceIds.time_to_be_determined);
                date_quarter_final.setVisibility(View.VISIBLE);
                layFirst.setVisibility(View.GONE);
                laySecond.setVisibility(View.GONE);
            }else{
                date_quarter_final.setVisibility(View.GONE);
                layFirst.setVisibility(View.VISIBLE);
                laySecond.setVisibility(items.size() > 2 && items.get(2) != null ? View.VISIBLE : View.GONE);
            }

        } else {
            // With no first leg, the parent's own match date fills date_quarter_final in place of
            // the leg rows.
            Date firstDate = DateUtils2.parse(parent.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
            if (firstDate != null) {
                date_quarter_final.setText(DateUtils2.format2(firstDate, "MM月dd日 HH:mm"));
            } else {
                date_quarter_final.setText(TextResourceIds.time_to_be_determined);
            }
            layFirst.setVisibility(View.GONE);
            laySecond.setVisibility(View.GONE);
            date_quarter_final.setVisibility(View.VISIBLE);
        }

        // Runs last, so empty parent scores show VS even for a status that the earlier check gave
        // the score layout.
        if (TextUtils.isEmpty(parent.getHome_team_score()) || TextUtils.isEmpty(parent.getGuest_team_score())) {
            tv_vs.setVisibility(View.VISIBLE);
            schedule_game_score.setVisibility(View.GONE);
        }

        //上报
        if(dataWrapper!=null)
            StatisticsReporter.reportKnockoutClick(itemView.getContext(),parent,dataWrapper);
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        super.onFocusChanged(v, hasFocus);
        // Only dim and white are swapped: a dim name turns white on focus and dim again on blur,
        // while a yellow winner name keeps its colour both ways. Score colours are not touched.
        if(hasFocus){
            if(home_team_name.getCurrentTextColor()==whiteDimColor){
                home_team_name.setTextColor(whiteColor);
            }
            if(guest_team_name.getCurrentTextColor()==whiteDimColor){
                guest_team_name.setTextColor(whiteColor);
            }
        }else{
            if(home_team_name.getCurrentTextColor()==whiteColor){
                home_team_name.setTextColor(whiteDimColor);
            }
            if(guest_team_name.getCurrentTextColor()==whiteColor){
                guest_team_name.setTextColor(whiteDimColor);
            }
        }
    }

    @Override
    public View getFocusView() {
        return focusView;
    }
}
