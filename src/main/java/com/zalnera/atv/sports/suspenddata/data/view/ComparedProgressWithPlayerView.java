/*
 * Pairs two player cards, each with photo, shirt number, name and position, around a
 * ComparedProgressView that compares one statistic between them. In the constructor, ButterKnife
 * fills the annotated fields from the inflated layout through
 * ComparedProgressWithPlayerView_ViewBinding. The number fonts are set right after, so binding
 * must come first. setData fills each card from its player bean and hands the title and both
 * players' value strings to the inner comparison view.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;

public class ComparedProgressWithPlayerView extends FrameLayout {
    @BindView(com.zalnera.atv.sports.R2.id.player_icon)
    AsyncImageView player_icon;
    @BindView(com.zalnera.atv.sports.R2.id.player_num)
    TextView player_num;
    @BindView(com.zalnera.atv.sports.R2.id.player_name)
    TextView player_name;
    @BindView(com.zalnera.atv.sports.R2.id.player_position)
    TextView player_position;

    @BindView(com.zalnera.atv.sports.R2.id.player_icon_two)
    AsyncImageView player_icon_two;
    @BindView(com.zalnera.atv.sports.R2.id.player_num_two)
    TextView player_num_two;
    @BindView(com.zalnera.atv.sports.R2.id.player_name_two)
    TextView player_name_two;
    @BindView(com.zalnera.atv.sports.R2.id.player_position_two)
    TextView player_position_two;

    @BindView(com.zalnera.atv.sports.R2.id.progress)
    ComparedProgressView progress;



    public ComparedProgressWithPlayerView(Context context) {
        this(context, null);
    }

    public ComparedProgressWithPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComparedProgressWithPlayerView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate with this frame as root returns this frame, so the binding below searches the
        // whole inflated tree.
        View view = FrameLayout.inflate(context, LayoutRes2.sports_compared_progress_with_title_view, this);
        ButterKnife.bind(this, view);
        // These calls dereference bound fields and would fail if moved above the bind.
        player_num.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        player_num_two.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
    }

    public void setData(String title, SuspendDataBean.BillboardBean.PlayerBean playerBeanLeft,
            SuspendDataBean.BillboardBean.PlayerBean playerBeanRight) {
        // Empty defaults mean a missing player reaches ComparedProgressView as an empty number,
        // which it parses as 0.
        String leftNum = "";
        String rightNum = "";

        // A null bean leaves that card's views as an earlier call left them.
        if (playerBeanLeft!=null) {
            String playerIcon = playerBeanLeft.getPlayerIcon();
            int playerNum = playerBeanLeft.getPlayerNum();
            String playerPosition = playerBeanLeft.getPlayerPosition();
            leftNum = playerBeanLeft.getValue();
            String playerName = playerBeanLeft.getPlayerName();

            player_icon.setImageUrlWithPlaceholder(playerIcon,SportsDrawables.line_up_tab_default_player);
            player_name.setText(playerName);
            // The left number badge gets the deep black background; the right card below gets the
            // deep white one.
            player_num.setBackgroundResource(SportsDrawables.bg_player_num_deep_black);
            // playerNum is an int and is turned into text for the badge.
            player_num.setText(String.valueOf(playerNum));
            player_position.setText(playerPosition);
        }

        if (playerBeanRight!=null) {
            String playerIcon = playerBeanRight.getPlayerIcon();
            int playerNum = playerBeanRight.getPlayerNum();
            String playerPosition = playerBeanRight.getPlayerPosition();
            rightNum = playerBeanRight.getValue();
            String playerName = playerBeanRight.getPlayerName();

            player_num_two.setBackgroundResource(SportsDrawables.bg_player_num_deep_white);
            player_name_two.setText(playerName);
            player_num_two.setText(String.valueOf(playerNum));
            player_icon_two.setImageUrlWithPlaceholder(playerIcon,SportsDrawables.line_up_tab_default_player);
            player_position_two.setText(playerPosition);
        }

        // This runs even when both players are null, so the bars still update, in that case both
        // to 0.
        progress.setData(title,leftNum,rightNum);
    }
}
