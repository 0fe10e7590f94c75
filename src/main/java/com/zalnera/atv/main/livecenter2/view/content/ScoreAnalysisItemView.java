/*
 * Shows one statistic row that compares a home value with a guest value. The constructor reads the
 * row label from XML attributes, inflates the row layout into this view and binds its children.
 * setScores then writes both numbers and the label, and sets layout weights on four views so that
 * each side is split by its share of the combined total.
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

import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.StyleableRes;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;

public class ScoreAnalysisItemView extends LinearLayout {
    private String contentName;
    private TextView homeScore;
    private TextView guestScore;
    private TextView contentText;
    private View guestWeightInHome;
    private View homeWeightInHome;
    private View guestWeightInGuest;
    private View homeWeightInGuest;

    public ScoreAnalysisItemView(Context context) {
        this(context, null);
    }

    public ScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.analysis);

        contentName = typedArray.getNonResourceString(StyleableRes.analysis_contentName);

        typedArray.recycle();

        // Attaches the inflated children to this view, so bindViews can only find them after this
        // line.
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_item_score_analysis, this);

        bindViews();
    }

    private void bindViews() {
        homeScore = findViewById(ViewIds.home_data);
        guestScore = findViewById(ViewIds.guest_data);
        contentText = findViewById(ViewIds.item_content);
        guestWeightInHome = findViewById(ViewIds.guest_weight_in_home);
        homeWeightInHome = findViewById(ViewIds.home_weight_in_home);
        guestWeightInGuest = findViewById(ViewIds.guest_weight_in_guest);
        homeWeightInGuest = findViewById(ViewIds.home_weight_in_guest);
    }

    public void setScores(long home, long guest) {
        // Only the one fixed label checked here gets a percent sign; every other label shows the
        // plain number.
        if(TextUtils.equals(contentName, "控球率")) {
            homeScore.setText(MessageFormat.format("{0}%", home));
            guestScore.setText(MessageFormat.format("{0}%", guest));
        }else{
            homeScore.setText(String.valueOf(home));
            guestScore.setText(String.valueOf(guest));
        }
        contentText.setText(contentName);

        long total = home + guest;

        // When both values are zero, a total of 1 gives guestWeightInHome and homeWeightInGuest
        // weight 1 and the other two weight 0, rather than all four weights being zero.
        if(total == 0) {
            total = 1;
        }

        // The weights on each side sum to total. Example: home 60 and guest 40 give total 100, so
        // guestWeightInHome is 40 and homeWeightInHome 60, while guestWeightInGuest is 40 and
        // homeWeightInGuest 60.
        LinearLayout.LayoutParams params = (LayoutParams) guestWeightInHome.getLayoutParams();
        params.weight = total - home;
        guestWeightInHome.setLayoutParams(params);

        params = (LayoutParams) homeWeightInHome.getLayoutParams();
        params.weight = home;
        homeWeightInHome.setLayoutParams(params);

        params = (LayoutParams) guestWeightInGuest.getLayoutParams();
        params.weight = guest;
        guestWeightInGuest.setLayoutParams(params);

        params = (LayoutParams) homeWeightInGuest.getLayoutParams();
        params.weight = total - guest;
        homeWeightInGuest.setLayoutParams(params);
    }
}
