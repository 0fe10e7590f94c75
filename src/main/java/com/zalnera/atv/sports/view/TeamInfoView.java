/*
 * Shows one team's logo and name, inflated from layout_team_info into this LinearLayout.
 * setTeamInfo fills both children, and getTeamName reads the name back from the TextView.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;

/**
 * 球队信息视图：队徽和队名
 */

public class TeamInfoView extends LinearLayout {
    private AsyncImageView logoView;
    private TextView nameView;

    public TeamInfoView(Context context) {
        // Both shorter constructors chain into the three-argument one, so initView runs exactly
        // once, with defStyleAttr 0 by default.
        this(context, null);
    }

    public TeamInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, LayoutRes2.layout_team_info, this);
        logoView = (AsyncImageView) findViewById(ViewIdConstants.team_logo);
        nameView = (TextView) findViewById(ViewIdConstants.team_name);
    }

    public void setTeamInfo(String teamName, String url){
        nameView.setText(teamName);
        // The team default icon is passed as the placeholder for the image at url.
        logoView.setImageUrlWithPlaceholder(url, SportsDrawables.team_default_icon);
    }

    public String getTeamName() {
        // Returns the displayed text trimmed, so spaces around the name passed to setTeamInfo are
        // dropped.
        return nameView.getText().toString().trim();
    }
}
