/*
 * Shows one statistic row comparing home and guest values. It has two numeric labels, a title, two
 * pairs of weighted bar views and two contrast labels. Callers pass either strings through
 * parseAndSetScores or longs through setScoreData. setScoreData sets the texts, sizes the bars
 * through LinearLayout weights, and has setContrast show each side's value as a percentage of a
 * second "force" value with an up or down icon.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.StyleableRes;

import java.text.MessageFormat;
import java.text.NumberFormat;

public class LargeScoreAnalysisItemView extends LinearLayout {
    private TextView homeScoreText, guestScoreText, titleText;
    private View guestBarInHome, homeBarInHome, guestBarInGuest, homeBarInGuest;
    private TextView homeContrastText, guestContrastText;

    public LargeScoreAnalysisItemView(Context context) {
        this(context, null);
    }

    private void bindViews() {
        homeScoreText = findViewById(ViewIds.home_data);
        guestScoreText = findViewById(ViewIds.guest_data);
        titleText = findViewById(ViewIds.item_content);

        guestBarInHome = findViewById(ViewIds.guest_weight_in_home);
        homeBarInHome = findViewById(ViewIds.home_weight_in_home);
        guestBarInGuest = findViewById(ViewIds.guest_weight_in_guest);
        homeBarInGuest = findViewById(ViewIds.home_weight_in_guest);

        homeContrastText = findViewById(ViewIds.home_contrast);
        guestContrastText = findViewById(ViewIds.guest_contrast);
    }

    public void setTextColor(int color) {
        homeScoreText.setTextColor(color);
        guestScoreText.setTextColor(color);
        titleText.setTextColor(color);
    }

    public LargeScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.analysis);
        typedArray.getNonResourceString(StyleableRes.analysis_contentName);
        typedArray.recycle();
        // Inflating attaches the row's children to this view, so bindViews must come after it.
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_item_large_score_analysis, this);
        bindViews();
    }

    public void parseAndSetScores(String title,
                                  String homeScore, String guestScore,
                                  String homeAddition, String guestAddition) {
        // Values are parsed in order, and a failure leaves that value and any later ones at 0. A
        // null string throws inside the try, so it is caught there too.
        double home = 0, guest = 0, homeForce = 0, guestForce = 0;
        try {
            home = Double.valueOf(homeScore);
            guest = Double.valueOf(guestScore);
            homeForce = Double.valueOf(homeAddition);
            guestForce = Double.valueOf(guestAddition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The casts truncate toward zero, so "55.7" becomes 55.
        setScoreData(title,
                (long) home, (long) guest, (long) homeForce, (long) guestForce);
    }

    public void setScoreData(String title,
                             long homeScore, long guestScore,
                             long homeForce, long guestForce) {
        // Only a title equal to this exact literal gets a percent sign after each number; every
        // other title shows plain integers.
        if (TextUtils.equals(title, "控球率")) {
            homeScoreText.setText(MessageFormat.format("{0}%", homeScore));
            guestScoreText.setText(MessageFormat.format("{0}%", guestScore));
        } else {
            homeScoreText.setText(String.valueOf(homeScore));
            guestScoreText.setText(String.valueOf(guestScore));
        }
        titleText.setText(title);

        // This is the sum of both sides, and 0 is replaced by 1. With both scores 0, the filler
        // bars get weight 1 and the score bars 0, so both bars show empty.
        long homeTotal = homeScore + guestScore;
        if (homeTotal == 0) {
            homeTotal = 1;
        }
        setContrast(homeContrastText, homeScore, homeForce);
        setContrast(guestContrastText, guestScore, guestForce);


        // Each half pairs a score bar with a filler bar whose weight is the rest of the total.
        // With home 3 and guest 1 the total is 4: the home half splits 3 for home and 1 filler,
        // and the guest half splits 1 for guest and 3 filler.
        LayoutParams homeScoreParams = (LayoutParams) guestBarInHome.getLayoutParams();
        homeScoreParams.weight = homeTotal - homeScore;
        guestBarInHome.setLayoutParams(homeScoreParams);
        homeScoreParams = (LayoutParams) homeBarInHome.getLayoutParams();
        homeScoreParams.weight = homeScore;
        homeBarInHome.setLayoutParams(homeScoreParams);


        LayoutParams guestScoreParams = (LayoutParams) guestBarInGuest.getLayoutParams();
        guestScoreParams.weight = guestScore;
        guestBarInGuest.setLayoutParams(guestScoreParams);
        guestScoreParams = (LayoutParams) homeBarInGuest.getLayoutParams();
        guestScoreParams.weight = homeTotal - guestScore;
        homeBarInGuest.setLayoutParams(guestScoreParams);
    }

    /**
     * The label is hidden when either value is 0, which also avoids dividing by zero, and when the
     * two are equal. Otherwise the enter icon shows when score exceeds force and the leave icon
     * when it is lower.
     */
    private void setContrast(TextView contrastView, long score, long force) {
        if (score == 0 || force == 0 || score == force) {
            contrastView.setVisibility(View.GONE);
        } else {
            contrastView.setVisibility(View.VISIBLE);
            final int drawableId = score > force
                    ? DrawableResourceIds.livecenter_event_enter
                    : DrawableResourceIds.livecenter_event_leave;
            contrastView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(drawableId), null, null, null
            );
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            // The result has no fraction digits. For example, score 6 and force 4 give 6/4*100 =
            // 150, shown as "150%".
            contrastView.setText(format.format(score / (float) force * 100) + "%");
        }
    }
}
