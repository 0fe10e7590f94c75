/*
 * Shows a player's rounded photo and name next to a team logo and team name, inflated from one
 * layout during construction. bind fills all four at once, using placeholder images while the
 * photo and logo load.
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

public class PlayerInfoView extends LinearLayout {
    private RoundedAsyncImageView playerIcon;
    private TextView playerNameView;
    private AsyncImageView teamLogo;
    private TextView teamNameView;

    public PlayerInfoView(Context context) {
        this(context, null);
    }

    public PlayerInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views directly to this
        // LinearLayout, so the findViewById calls below find them.
        inflate(context, LayoutRes2.layout_player_info, this);
        playerIcon = (RoundedAsyncImageView)findViewById(ViewIdConstants.player_icon);
        playerNameView = (TextView)findViewById(ViewIdConstants.player_name);
        teamLogo = (AsyncImageView)findViewById(ViewIdConstants.team_logo);
        teamNameView = (TextView)findViewById(ViewIdConstants.team_name);
    }

    public void bind(String playerName, String teamName, String playerIcon, String teamLogoUrl) {
        playerNameView.setText(playerName);
        teamNameView.setText(teamName);
        this.playerIcon.setCornerRadius(70);
        this.playerIcon.setImageUrlWithPlaceholder(playerIcon, SportsDrawables.player_default_header_icon);
        this.teamLogo.setImageUrlWithPlaceholder(teamLogoUrl, SportsDrawables.team_default_icon);
    }

    public String getPlayerName() {
        // Returns the shown name with surrounding whitespace removed, or an empty string before
        // bind has set any text.
        return playerNameView.getText().toString().trim();
    }
}
