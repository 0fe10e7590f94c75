/*
 * Shows one team's name and logo. The layout is inflated into this LinearLayout, and setTeamInfo
 * fills both child views.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;

/**
 * This view is used to show team information,including name and logo.
 */
public class TeamInfoView extends LinearLayout {
    private TextView teamName;
    private AsyncImageView teamLogo;

    public TeamInfoView(Context context) {
        this(context, null);
    }

    public TeamInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initViews runs exactly once whichever is used.
     */
    public TeamInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Passes the team default icon drawable along with the logo URL.
     */
    public void setTeamInfo(String teamNameStr, String teamLogoUrl) {
        teamName.setText(teamNameStr);
        teamLogo.setImageUrl(teamLogoUrl, R.drawable.team_default_icon);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_team_info, this);
        teamLogo = (AsyncImageView) findViewById(R.id.team_logo);
        teamName = (TextView) findViewById(R.id.team_name);
    }

    /**
     * Returns the displayed name trimmed, or an empty string before any name has been set.
     */
    public String getTeamName() {
        return teamName.getText().toString().trim();
    }
}
