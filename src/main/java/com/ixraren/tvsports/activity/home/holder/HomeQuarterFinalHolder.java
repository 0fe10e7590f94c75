/*
 * Binds one knockout tie into a home tile. Element 0 of the list is the tie itself, with team
 * names, logos, scores and status. The optional elements 1 and 2 are its two legs, each shown as a
 * date plus a score or a not-started marker. Name and score colours mark the winner of a finished
 * tie (status 2). onItemFocusChange then swaps only the dim and white name colours. Several
 * visibilities are set and later overridden in the same bind, so the order of steps decides the
 * result. An exposure is sent at the end only if setKnockoutData supplied a wrapper beforehand.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.schedule.KnockoutItem;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.Date;
import java.util.List;

public class HomeQuarterFinalHolder extends BaseRecyclerViewHolder<List<KnockoutItem>> {
    @BindView(R.id.date_quarter_final)
    TextView date_quarter_final;
    @BindView(R.id.home_team_logo)
    AsyncImageView home_team_logo;
    @BindView(R.id.home_team_name)
    TextView home_team_name;
    @BindView(R.id.home_team_score)
    TextView home_team_score;
    @BindView(R.id.guest_team_logo)
    AsyncImageView guest_team_logo;
    @BindView(R.id.guest_team_name)
    TextView guest_team_name;
    @BindView(R.id.guest_team_score)
    TextView guest_team_score;
    @BindView(R.id.layFirst)
    LinearLayout layFirst;
    @BindView(R.id.laySecond)
    LinearLayout laySecond;
    @BindView(R.id.first_date)
    TextView first_date;
    @BindView(R.id.view_bg)
    View view_bg;

    @BindView(R.id.first_score)
    TextView first_score;
    @BindView(R.id.second_date)
    TextView second_date;
    @BindView(R.id.second_score)
    TextView second_score;


    @BindView(R.id.schedule_game_score)
    LinearLayout schedule_game_score;
    @BindView(R.id.tv_vs)
    TextView tv_vs;

    @BindView(R.id.first_not_start)
    FrameLayout first_not_start;

    @BindView(R.id.second_not_start)
    FrameLayout second_not_start;
    /**
     * The three colours are read once in the constructor. Colour matches in onItemFocusChange rely
     * on names holding exactly these values.
     */
    private int highlightColor;
    private int dimTextColor;
    private int whiteTextColor;
    /**
     * Refreshed at the start of every bind, so the not-started checks compare leg dates against
     * the time of the bind.
     */
    private Date currentDate = new Date(new Long(CacheUtil.realCurrentTimeMillis()).longValue());


    /**
     * Null until setKnockoutData is called. While null, binds send no exposure.
     */
    private HomeKnockoutDataWrapper knockoutData;
    @BindView(2131493298)
    ShimmerView shimmerView;

    public HomeQuarterFinalHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        highlightColor = context.getResources().getColor(R.color.yello_fed733);
        dimTextColor = context.getResources().getColor(R.color.white_f2f2f2_80);
        whiteTextColor = context.getResources().getColor(R.color.white_f2f2f2);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
    }

    public void setKnockoutData(HomeKnockoutDataWrapper data) {
        knockoutData = data;
    }

    @Override
    public void recycle() {
        recycleImageView(home_team_logo);
        recycleImageView(guest_team_logo);
    }

    @Override
    public void onBindData(List<KnockoutItem> itemDataList, int position) {
        currentDate = new Date(new Long(CacheUtil.realCurrentTimeMillis()).longValue());
        // The background cycles by position. 0 gives item_bg_default_a, 1 and 2 give b, and 3
        // gives c. For example, position 6 gives 6 % 4 = 2, so b. A negative remainder falls to
        // default, so c.
        switch (position % 4) {
            case 0:
                view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(R.color.item_bg_default_a));
                break;
            case 1:
                view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(R.color.item_bg_default_b));
                break;
            case 2:
                view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(R.color.item_bg_default_b));
                break;
            default:
                view_bg.setBackgroundColor(view_bg.getContext().getResources().getColor(R.color.item_bg_default_c));
                break;
        }
        // The list must hold at least one element, or get(0) throws IndexOutOfBoundsException.
        KnockoutItem fixtureItem = itemDataList.get(0);
        // An empty team name shows to_be_determined, and a missing logo falls back to the small
        // default team icon.
        if (TextUtils.isEmpty(fixtureItem.getHome_team_name())) {
            home_team_name.setText(R.string.to_be_determined);
        } else {
            home_team_name.setText(fixtureItem.getHome_team_name());
        }
        home_team_logo.setImageUrl(fixtureItem.getHome_team_logo(), R.drawable.icon_default_logo_team_small);

        if (TextUtils.isEmpty(fixtureItem.getGuest_team_name())) {
            guest_team_name.setText(R.string.to_be_determined);
        } else {
            guest_team_name.setText(fixtureItem.getGuest_team_name());
        }
        guest_team_logo.setImageUrl(fixtureItem.getGuest_team_logo(), R.drawable.icon_default_logo_team_small);

        home_team_score.setText(fixtureItem.getHome_team_score());
        guest_team_score.setText(fixtureItem.getGuest_team_score());




        // Only status 2 with both scores present compares scores. Integer.valueOf throws
        // NumberFormatException on non-numeric text. For example, "2" vs "1" highlights the home
        // name and score. "1" vs "1" matches as strings, so both sides stay neutral.
        if ((fixtureItem.getMatch_status() == 2) && !TextUtils.isEmpty(fixtureItem.getHome_team_score()) && !TextUtils.isEmpty(fixtureItem.getGuest_team_score())) {
            int homeTeamScore = Integer.valueOf(fixtureItem.getHome_team_score());
            int guestTeamScore = Integer.valueOf(fixtureItem.getGuest_team_score());
            //突出显示比赛胜者主客队名称和比分
            if (homeTeamScore > guestTeamScore) {
                home_team_name.setTextColor(highlightColor);
                guest_team_name.setTextColor(dimTextColor);
                home_team_score.setTextColor(highlightColor);
                guest_team_score.setTextColor(whiteTextColor);
            } else if ((fixtureItem.getHome_team_score() + "").equals(fixtureItem.getGuest_team_score() + "")) {
                home_team_name.setTextColor(dimTextColor);
                guest_team_name.setTextColor(dimTextColor);
                home_team_score.setTextColor(whiteTextColor);
                guest_team_score.setTextColor(whiteTextColor);
            } else {
                home_team_name.setTextColor(dimTextColor);
                guest_team_name.setTextColor(highlightColor);
                home_team_score.setTextColor(whiteTextColor);
                guest_team_score.setTextColor(highlightColor);
            }

        } else {
            // Any other status, or a missing score, gives both names the dim colour and both
            // scores white.
            home_team_name.setTextColor(dimTextColor);
            guest_team_name.setTextColor(dimTextColor);
            home_team_score.setTextColor(whiteTextColor);
            guest_team_score.setTextColor(whiteTextColor);
        }

        // Status 0 or 3 shows "VS" in place of the score row. The empty-score check near the end
        // can still force "VS" for other statuses.
        if(fixtureItem.getMatch_status()==0 ||fixtureItem.getMatch_status()==3){
            tv_vs.setVisibility(View.VISIBLE);
            schedule_game_score.setVisibility(View.GONE);
        }else{
            tv_vs.setVisibility(View.GONE);
            schedule_game_score.setVisibility(View.VISIBLE);
        }




        int listSize = itemDataList.size();
        // A non-null element 1 is the first leg. Its score row is reset to visible first, because
        // a reused view may still show the not-started frame.
        if (listSize > 1 && itemDataList.get(1) != null) {
            KnockoutItem firstItem = itemDataList.get(1);
            first_score.setVisibility(View.VISIBLE);
            first_not_start.setVisibility(View.GONE);
            // Joined as home then guest. For example, "2" and "1" gives "2 - 1". Either score
            // empty shows "VS" instead.
            String matchResult1 = firstItem.getHome_team_score() + " - " + firstItem.getGuest_team_score();
            //判断是否有比分，没有则显示vs
            if(TextUtils.isEmpty(firstItem.getHome_team_score())  || TextUtils.isEmpty(firstItem.getGuest_team_score()) ){
                first_score.setText("VS");
            }else{
                first_score.setText(matchResult1);
            }
            // An unparseable or null date shows time_to_be_determined. A leg dated after
            // currentDate swaps its score for the not-started frame.
            Date date = DateUtils2.parse(firstItem.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                String strDate = DateUtils2.format2(date, "MM月dd日 HH:mm");
                first_date.setText(strDate);
                if (date.after(currentDate)) {
                    //赛程未开始
                    first_not_start.setVisibility(View.VISIBLE);
                    first_score.setVisibility(View.GONE);

                }
            } else {
                first_date.setText(R.string.time_to_be_determined);
            }
            layFirst.setVisibility(View.VISIBLE);
            // A non-null element 2 is the second leg. It is bound the same way as the first leg,
            // apart from the score order.
            if (listSize > 2 && itemDataList.get(2) != null) {
                KnockoutItem secondItem = itemDataList.get(2);
                second_score.setVisibility(View.VISIBLE);
                second_not_start.setVisibility(View.GONE);
                //result2 赛程主客场调整
                String result2;
                // The leg's scores are flipped when its home team differs from the tie's, so the
                // text keeps the tie's home side first. For example, tie home A and leg home B
                // with home "1", guest "3" gives "3 - 1", A's score first.
                if (TextUtils.equals(secondItem.getHome_team_name(), fixtureItem.getHome_team_name())) {
                    result2 = secondItem.getHome_team_score() + " - " + secondItem.getGuest_team_score();
                } else {
                    result2 = secondItem.getGuest_team_score() + " - " + secondItem.getHome_team_score();
                }

                //判断是否有比分，没有则显示vs
                if(TextUtils.isEmpty(secondItem.getHome_team_score())  || TextUtils.isEmpty(secondItem.getGuest_team_score()) ){
                    second_score.setVisibility(View.VISIBLE);
                    second_score.setText("VS");
                }else{
                    second_score.setVisibility(View.VISIBLE);
                    second_score.setText(result2);
                }

                date = DateUtils2.parse(secondItem.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    String strDate = DateUtils2.format2(date, "MM月dd日 HH:mm");
                    second_date.setText(strDate);
                    if (date.after(currentDate)) {
                        //赛程未开始
                        second_not_start.setVisibility(View.VISIBLE);
                        second_score.setVisibility(View.GONE);
                    }
                } else {
                    second_date.setText(R.string.time_to_be_determined);
                }
                laySecond.setVisibility(View.VISIBLE);
            } else {
                laySecond.setVisibility(View.GONE);
            }
            // Status 3 overrides the leg rows just bound. Both are hidden, and the tie line shows
            // time_to_be_determined. Otherwise the second row's visibility is recomputed from the
            // same size and null test.
            if (fixtureItem.getMatch_status() == 3) {
                date_quarter_final.setText(R.string.time_to_be_determined);
                date_quarter_final.setVisibility(View.VISIBLE);
                layFirst.setVisibility(View.GONE);
                laySecond.setVisibility(View.GONE);
            } else {
                date_quarter_final.setVisibility(View.GONE);
                layFirst.setVisibility(View.VISIBLE);
                laySecond.setVisibility(listSize > 2 && itemDataList.get(2) != null ? View.VISIBLE : View.GONE);
            }
        } else {
            // With no first leg, the tie's own date goes into date_quarter_final and both leg rows
            // are hidden.
            Date date = DateUtils2.parse(fixtureItem.getMatch_datetime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                String strDate = DateUtils2.format2(date, "MM月dd日 HH:mm");
                date_quarter_final.setText(strDate);
            } else {
                date_quarter_final.setText(R.string.time_to_be_determined);
            }
            layFirst.setVisibility(View.GONE);
            laySecond.setVisibility(View.GONE);
            date_quarter_final.setVisibility(View.VISIBLE);
        }


        // Runs last among the score checks, so an empty score forces "VS" whatever the status
        // chose above.
        if(TextUtils.isEmpty(fixtureItem.getHome_team_score()) ||  TextUtils.isEmpty(fixtureItem.getGuest_team_score())){
            //                主队or客队比分为空，比分分割线变成VS
            tv_vs.setVisibility(View.VISIBLE);
            schedule_game_score.setVisibility(View.GONE);
        }

        if (knockoutData != null) {
            // The exposure sends the tie element together with the wrapper set through
            // setKnockoutData.
            SaUtils.sendHomeKnokoutExposure(itemView.getContext(), fixtureItem, knockoutData);
        }
    }

    @Override
    public void onItemFocusChange(View view, boolean focus) {
        // Only names in the dim colour turn white on focus, and only white names turn dim on blur.
        // For example, after a home win, focusing whitens the guest name while the highlighted
        // home name keeps its colour.
        super.onItemFocusChange(view, focus);
        if (focus) {
            if (home_team_name.getCurrentTextColor() == dimTextColor) {
                home_team_name.setTextColor(whiteTextColor);
            }
            if (guest_team_name.getCurrentTextColor() == dimTextColor) {
                guest_team_name.setTextColor(whiteTextColor);
            }
        } else {
            if (home_team_name.getCurrentTextColor() == whiteTextColor) {
                home_team_name.setTextColor(dimTextColor);
            }
            if (guest_team_name.getCurrentTextColor() == whiteTextColor) {
                guest_team_name.setTextColor(dimTextColor);
            }
        }
    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public ShimmerView getShimmerView() {
        return shimmerView;
    }
}
