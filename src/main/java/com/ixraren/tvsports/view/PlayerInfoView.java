/*
 * Row showing a player's avatar and name next to a team logo and name. initView inflates the
 * layout and looks up the four views. setPlayerInfo fills them all, and the images fall back to
 * default icons when loading fails.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;

public class PlayerInfoView extends LinearLayout {
	
	private RoundedAsyncImageView playerIconView;
    private TextView playerNameView;
    private AsyncImageView teamLogoView;
    private TextView teamNameView;
    
	
	public PlayerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public PlayerInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PlayerInfoView(Context context) {
        this(context, null);
    }
	
	public void setPlayerInfo(String playerName, String teamName, String headerUrl, String logoUrl){
		playerNameView.setText(playerName);
        teamNameView.setText(teamName);
        // The corner radius is set again on every call, before the image load starts.
        playerIconView.setCornerRadius(70);
        // Each default icon is passed as the error resource of its image load.
        playerIconView.setImageUrl(headerUrl, R.drawable.player_default_header_icon);
        teamLogoView.setImageUrl(logoUrl, R.drawable.team_default_icon);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.layout_player_info, this);
		playerIconView =(RoundedAsyncImageView)findViewById(R.id.player_icon);
		playerNameView = (TextView)findViewById(R.id.player_name);
		teamLogoView = (AsyncImageView)findViewById(R.id.team_logo);
		teamNameView = (TextView)findViewById(R.id.team_name);
	}
	
	public String getPlayerName(){
		// Returns the name view's text trimmed, or an empty string if nothing was set.
		return playerNameView.getText().toString().trim();
	}

}
