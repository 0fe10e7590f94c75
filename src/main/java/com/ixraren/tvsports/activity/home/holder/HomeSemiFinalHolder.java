/*
 * Binds one knockout tie to a home-screen card from a list of KnockoutItem. Element 0 supplies
 * both teams, logos, scores and status. Element 1 fills the first row and element 2 the second
 * row, each with a score or a not-started block and a date. Names and scores get winner colors
 * only for a status-2 item with both scores present, and onItemFocusChange later brightens only
 * the names left in the dim white. Once a wrapper is set through setDataWrapper, each bind also
 * reports an exposure through SaUtils.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.schedule.KnockoutItem;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.Date;
import java.util.List;

public class HomeSemiFinalHolder extends BaseRecyclerViewHolder<List<KnockoutItem>> {
    /**
     * Resolved once in the constructor. onItemFocusChange compares current text colors against
     * white80Color and whiteColor, so these exact values mark a neutral name as unfocused or
     * focused.
     */
    private int yellowColor;
    private int white80Color;
    private int whiteColor;
    @BindView(ViewIdConstants.home_team_name)
    TextView home_team_name;
    @BindView(ViewIdConstants.home_team_logo)
    AsyncImageView home_team_logo;
    @BindView(ViewIdConstants.guest_team_name)
    TextView guest_team_name;
    @BindView(ViewIdConstants.guest_team_logo)
    AsyncImageView guest_team_logo;
    @BindView(ViewIdConstants.home_team_score)
    TextView home_team_score;
    @BindView(ViewIdConstants.guest_team_score)
    TextView guest_team_score;
    @BindView(ViewIdConstants.first_score)
    TextView first_score;
    @BindView(ViewIdConstants.first_not_start)
    FrameLayout first_not_start;
    @BindView(ViewIdConstants.first_date)
    TextView first_date;
    @BindView(2131428305)
    TextView second_score;
    @BindView(2131428303)
    FrameLayout second_not_start;
    @BindView(2131428302)
    TextView second_date;
    @BindView(ViewIdConstants.item_shimmer)
    ShimmerView shimmerView;

    @BindView(ViewIdConstants.lay_first)
    LinearLayout layFirst;
    @BindView(ViewIdConstants.lay_second)
    LinearLayout laySecond;

    @BindView(ViewIdConstants.date_semi_final)
    TextView date_semi_final;
    @BindView(2131428264)
    LinearLayout schedule_game_score;
    @BindView(2131428619)
    TextView tv_vs;

    @BindView(2131428681)
    View view_bg;

    /**
     * Refreshed at the start of every bind, so start times are compared against the bind time.
     */
    private Date now = new Date();
    //轮次使用的数据源
    private HomeKnockoutDataWrapper dataWrapper;

    public HomeSemiFinalHolder(final View view) {
        super(view);
        Context context = view.getContext();
        yellowColor = context.getResources().getColor(ColorRes.yello_fed733);
        white80Color = context.getResources().getColor(ColorRes.white_f2f2f2_80);
        whiteColor = context.getResources().getColor(ColorRes.white_f2f2f2);
        // The border found here is what getFocusBorder returns.
        mFocusBorder = view.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void recycle() {
        // Releases both team logos when the holder is recycled.
        recycleImageView(home_team_logo);
        recycleImageView(guest_team_logo);
    }

    /**
     * Must be called before onBindData for that bind to report exposure; while the wrapper is
     * null, no exposure is sent.
     */
    public void setDataWrapper(HomeKnockoutDataWrapper dataWrapper) {
        this.dataWrapper = dataWrapper;
    }

    @Override
    public void onBindData(List<KnockoutItem> object, int position) {
        now = new Date();
        // Position 0 gets background a and every other position gets background b.
        if (position == 0) {
            view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(ColorRes.item_bg_default_a));
        } else {
            view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(ColorRes.item_bg_default_b));
        }

        //设置半决赛主队数据
        KnockoutItem knockoutItem = object.get(0);
        // A null or empty team name shows the to-be-determined text.
        if (TextUtils.isEmpty(knockoutItem.getHome_team_name())) {
            home_team_name.setText(TextResourceIds.to_be_determined);
        } else {
            home_team_name.setText(knockoutItem.getHome_team_name());
        }
        // A missing logo URL falls back to the default team icon placeholder.
        home_team_logo.setImageUrlWithPlaceholder(knockoutItem.getHome_team_logo(), SportsDrawables.icon_default_logo_team);

        //设置半决赛客队数据
        if (TextUtils.isEmpty(knockoutItem.getGuest_team_name())) {
            guest_team_name.setText(TextResourceIds.to_be_determined);
        } else {
            guest_team_name.setText(knockoutItem.getGuest_team_name());
        }
        guest_team_logo.setImageUrlWithPlaceholder(knockoutItem.getGuest_team_logo(), SportsDrawables.icon_default_logo_team);

        home_team_score.setText(knockoutItem.getHome_team_score());
        guest_team_score.setText(knockoutItem.getGuest_team_score());

        // status 2: match finished
        if (knockoutItem.getMatch_status() == 2 &&
                !TextUtils.isEmpty(knockoutItem.getHome_team_score()) && !TextUtils.isEmpty(knockoutItem.getGuest_team_score())) {
            // Example: home "3" and guest "1" paint the home name and score yellow. "1" and "1"
            // are equal strings and keep both sides neutral, and any other result makes the guest
            // side yellow. Both scores go through Integer.valueOf, so they are expected to be
            // numeric strings.
            if (Integer.valueOf(knockoutItem.getHome_team_score()) > Integer.valueOf(knockoutItem.getGuest_team_score())) {
                home_team_name.setTextColor(yellowColor);
                guest_team_name.setTextColor(white80Color);
                home_team_score.setTextColor(yellowColor);
                guest_team_score.setTextColor(whiteColor);
            } else if ((knockoutItem.getHome_team_score()).equals(knockoutItem.getGuest_team_score())) {
                home_team_name.setTextColor(white80Color);
                guest_team_name.setTextColor(white80Color);
                home_team_score.setTextColor(whiteColor);
                guest_team_score.setTextColor(whiteColor);
            } else {
                home_team_name.setTextColor(white80Color);
                guest_team_name.setTextColor(yellowColor);
                home_team_score.setTextColor(whiteColor);
                guest_team_score.setTextColor(yellowColor);
            }
        } else {
            // Any status other than 2, or a missing score, leaves both sides in the neutral
            // colors.
            home_team_name.setTextColor(white80Color);
            guest_team_name.setTextColor(white80Color);
            home_team_score.setTextColor(whiteColor);
            guest_team_score.setTextColor(whiteColor);
        }

        // Statuses 0 and 3 show the VS text instead of the score block. The check near the end of
        // the bind can still switch back to VS when a score is missing.
        if (knockoutItem.getMatch_status() != 0
                && knockoutItem.getMatch_status() != 3) {
            tv_vs.setVisibility(View.GONE);
            schedule_game_score.setVisibility(View.VISIBLE);
        } else {
            tv_vs.setVisibility(View.VISIBLE);
            schedule_game_score.setVisibility(View.GONE);
        }

        // Stays true only if no row date parses, in which case the card shows the single date line
        // instead of the rows.
        boolean time_to_be_determined = true;
        // With only element 0, or with a null element 1, control goes to the final else branch and
        // the card shows element 0's own date.
        if (object.size() > 1 && object.get(1) != null) {
            KnockoutItem first = object.get(1);

            //第一场默认显示比分
            first_score.setVisibility(View.VISIBLE);
            first_not_start.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(first.getHome_team_score()) && !TextUtils.isEmpty(first.getGuest_team_score())) {
                first_score.setText(first.getHome_team_score() + " - " + first.getGuest_team_score());
            } else {
                first_score.setText("VS");
            }

            Date date = DateUtils2.parse(first.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                String dateText = DateUtils2.format2(date, "MM\u6708dd\u65e5 HH:mm");
                first_date.setText(dateText);

                // Each row defaults to its score and swaps to the not-started block only when its
                // parsed start is later than the bind time. A row whose date does not parse keeps
                // showing its score or VS.
                if (date.after(now)) {
                    first_not_start.setVisibility(View.VISIBLE);
                    first_score.setVisibility(View.GONE);
                }
                time_to_be_determined = false;
            } else {
                first_date.setText(TextResourceIds.time_to_be_determined);
            }

            layFirst.setVisibility(View.VISIBLE);
            if (object.size() > 2 && object.get(2) != null) {
                KnockoutItem second = object.get(2);
                //第二场默认显示比分
                second_score.setVisibility(View.VISIBLE);
                second_not_start.setVisibility(View.GONE);

                // The second row is written in element 0's home-first order, so scores are swapped
                // when element 2's home team differs. Example: element 0 home "A"; element 2 home
                // "B" 1, guest "A" 2 shows "2 - 1".
                if (TextUtils.equals(second.getHome_team_name(), knockoutItem.getHome_team_name())) {
                    second_score.setText(second.getHome_team_score() + " - " + second.getGuest_team_score());
                } else {
                    second_score.setText(second.getGuest_team_score() + " - " + second.getHome_team_score());
                }
                // Overwrites the text just built when either score is empty, so a missing score
                // never appears in the concatenation.
                if (TextUtils.isEmpty(second.getHome_team_score()) || TextUtils.isEmpty(second.getGuest_team_score())) {
                    second_score.setText("VS");
                }

                date = DateUtils2.parse(second.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    String dateText = DateUtils2.format2(date, "MM\u6708dd\u65e5 HH:mm");
                    second_date.setText(dateText);
                    if (date.after(now)) {
                        second_not_start.setVisibility(View.VISIBLE);
                        second_score.setVisibility(View.GONE);
                    }
                    time_to_be_determined = false;
                } else {
                    second_date.setText(TextResourceIds.time_to_be_determined);
                }

                laySecond.setVisibility(View.VISIBLE);
            } else {
                laySecond.setVisibility(View.GONE);
            }

            // Example: if neither element 1 nor element 2 has a parsable date, both rows are
            // hidden and the date line shows to-be-determined. If either date parses, the rows are
            // shown, with the second row only when element 2 exists.
            if (time_to_be_determined) {
                date_semi_final.setText(TextResourceIds.time_to_be_determined);
                date_semi_final.setVisibility(View.VISIBLE);
                layFirst.setVisibility(View.GONE);
                laySecond.setVisibility(View.GONE);
            } else {
                date_semi_final.setVisibility(View.GONE);
                layFirst.setVisibility(View.VISIBLE);
                laySecond.setVisibility(object.size() > 2 && object.get(2) != null ? View.VISIBLE : View.GONE);
            }

        } else {
            // Without first-row data the card shows element 0's formatted date, or the
            // to-be-determined text when it does not parse.
            Date date = DateUtils2.parse(knockoutItem.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                String dateText = DateUtils2.format2(date, "MM\u6708dd\u65e5 HH:mm");
                date_semi_final.setText(dateText);
            } else {
                date_semi_final.setText(TextResourceIds.time_to_be_determined);
            }
            layFirst.setVisibility(View.GONE);
            laySecond.setVisibility(View.GONE);
            date_semi_final.setVisibility(View.VISIBLE);
        }

        // Runs after the status check, so the score block stays visible only when the status is
        // neither 0 nor 3 and both element-0 scores are present.
        if (TextUtils.isEmpty(knockoutItem.getHome_team_score()) || TextUtils.isEmpty(knockoutItem.getGuest_team_score())) {
            tv_vs.setVisibility(View.VISIBLE);
            schedule_game_score.setVisibility(View.GONE);
        }

        // Reports once per bind, so rebinding the same card reports again.
        if (dataWrapper != null) {
            SaUtils.sendHomeKnokoutExposure(itemView.getContext(), knockoutItem, dataWrapper);
        }

    }

    @Override
    public void onItemFocusChange(View itemView, boolean hasFocus) {
        super.onItemFocusChange(itemView, hasFocus);
        // Only neutral names change. Yellow winner names keep their color in both focus states,
        // while a losing or undecided name toggles between white80Color and whiteColor.
        if (hasFocus) {
            //获得焦点，设置未开赛和未知的字体为白色
            if (home_team_name.getCurrentTextColor() == white80Color) {
                home_team_name.setTextColor(whiteColor);
            }
            if (guest_team_name.getCurrentTextColor() == white80Color) {
                guest_team_name.setTextColor(whiteColor);
            }
        } else {
            if (home_team_name.getCurrentTextColor() == whiteColor) {
                home_team_name.setTextColor(white80Color);
            }
            if (guest_team_name.getCurrentTextColor() == whiteColor) {
                guest_team_name.setTextColor(white80Color);
            }
        }
    }

    @Override
    public View getFocusBorder() {
        // Returns the view looked up by id in the constructor.
        return mFocusBorder;
    }
}
