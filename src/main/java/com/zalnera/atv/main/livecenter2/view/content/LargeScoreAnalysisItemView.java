/*
 * One comparison row for a match statistic: the home and guest values, the statistic's name, two
 * bars whose layout weights split the total between the sides, and a badge per side comparing its
 * value with a second figure. parseScores converts string inputs and hands them to showAnalysis,
 * which sets the texts, bar weights and badges. Both rely on the child views that initViews finds
 * in the inflated layout.
 */
package com.zalnera.atv.main.livecenter2.view.content;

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
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.StyleableRes;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;
import java.text.NumberFormat;

public class LargeScoreAnalysisItemView extends LinearLayout {

    private TextView homeScoreView;
    private TextView guestScoreView;
    private TextView contentView;
    private TextView homeContrastView;
    private TextView guestContrastView;

    private View guestWeightInHome;
    private View homeWeightInHome;
    private View guestWeightInGuest;
    private View homeWeightInGuest;

    public LargeScoreAnalysisItemView(Context context) {
        this(context, null);
    }

    public LargeScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray taArray = context.obtainStyledAttributes(attrs, StyleableRes.analysis);
        taArray.getNonResourceString(StyleableRes.analysis_contentName);
        taArray.recycle();

        // The layout is inflated into this view before initViews, so the findViewById calls can
        // reach its children.
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_item_large_score_analysis, this);
        initViews();
    }

    private void initViews() {
        homeScoreView = (TextView) findViewById(ViewIds.home_data);
        guestScoreView = (TextView) findViewById(ViewIds.guest_data);
        contentView = (TextView) findViewById(ViewIds.item_content);

        guestWeightInHome = findViewById(ViewIds.guest_weight_in_home);
        homeWeightInHome = findViewById(ViewIds.home_weight_in_home);

        guestWeightInGuest = findViewById(ViewIds.guest_weight_in_guest);
        homeWeightInGuest = findViewById(ViewIds.home_weight_in_guest);

        homeContrastView = (TextView) findViewById(ViewIds.home_contrast);
        guestContrastView = (TextView) findViewById(ViewIds.guest_contrast);
    }

    /**
     * Only the two values and the name change color; the contrast badges keep theirs.
     */
    public void setTextColor(int color) {
        homeScoreView.setTextColor(color);
        guestScoreView.setTextColor(color);
        contentView.setTextColor(color);
    }

    public void parseScores(String name, String hValue, String gValue, String hAttacks, String gAttacks) {
        // Every figure defaults to 0. When parsing fails, figures parsed before the failure keep
        // their values and the rest stay 0. For example, hAttacks "abc" keeps both values but
        // leaves both attack figures at 0. A null string also throws and is caught.
        double hValueData = 0, gValueData = 0, hAttacksData = 0, gAttacksData = 0;
        try {
            hValueData = Double.valueOf(hValue);
            gValueData = Double.valueOf(gValue);
            hAttacksData = Double.valueOf(hAttacks);
            gAttacksData = Double.valueOf(gAttacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The casts drop any fraction: "55.8" is shown as 55.
        showAnalysis(name, (long) hValueData, (long) gValueData, (long) hAttacksData, (long) gAttacksData);
    }

    public void showAnalysis(String name, long hValue, long gValue, long hAttacks, long gAttacks) {
        // Only the statistic named 控球率 gets a percent sign, e.g. 55 shows as "55%"; other names
        // show the plain number.
        if (TextUtils.equals(name, "控球率")) {
            homeScoreView.setText(MessageFormat.format("{0}%", hValue));
            guestScoreView.setText(MessageFormat.format("{0}%", gValue));
        } else {
            homeScoreView.setText(String.valueOf(hValue));
            guestScoreView.setText(String.valueOf(gValue));
        }
        contentView.setText(name);

        long sum = hValue + gValue;
        // With both values 0, the total becomes 1 so the weights stay defined: the home bar gets
        // weights 1 and 0, and the guest bar 0 and 1.
        if (sum == 0) sum = 1;

        updateContrast(homeContrastView, hValue, hAttacks);
        updateContrast(guestContrastView, gValue, gAttacks);
        LinearLayout.LayoutParams params;

        //在home视图中调整权重
        params = (LinearLayout.LayoutParams) guestWeightInHome.getLayoutParams();
        // Each bar sets one side's value against the remainder of the total. With home 30 and
        // guest 70, the home bar has weights 70 and 30, and the guest bar 70 and 30.
        params.weight = sum - hValue;
        guestWeightInHome.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) homeWeightInHome.getLayoutParams();
        params.weight = hValue;
        homeWeightInHome.setLayoutParams(params);

        //在客队视图中调整权重
        params = (LinearLayout.LayoutParams) guestWeightInGuest.getLayoutParams();
        params.weight = gValue;
        guestWeightInGuest.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) homeWeightInGuest.getLayoutParams();
        params.weight = sum - gValue;
        homeWeightInGuest.setLayoutParams(params);

    }

    private void updateContrast(TextView textView, long dataValue, long attacks) {
        // The badge is hidden when either figure is 0 or the two are equal. 6 against 4 shows the
        // enter icon and "150%"; 3 against 4 shows the leave icon and "75%".
        if (dataValue != 0 && attacks != 0 && dataValue != attacks) {
            textView.setVisibility(View.VISIBLE);
            int resId;
            if (dataValue > attacks) {
                resId = DrawableResourceIds.livecenter_event_enter;
            } else {
                resId = DrawableResourceIds.livecenter_event_leave;

            }
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
            // The default-locale formatter rounds to whole numbers and may insert grouping, so
            // 1500 can appear as "1,500".
            NumberFormat format =NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            String property = format.format((float) dataValue / (float) attacks * 100);
            textView.setText(property + "%");
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
