/*
 * Inflates a page with a title, two team logos and names and two player lists, scales it, and
 * looks up those child views into package-visible fields. Subclasses in this package then fill the
 * title and give the lists their own layout managers and adapters. Every constructor chains into
 * the three-argument one, whose order of inflating, scaling and then initViews must hold because
 * the lookups need the inflated children. setTeamData1 writes only the team heads and depends on
 * initViews having already run.
 */
package com.zalnera.atv.sports.suspenddata.lineup.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.ImageLoader;

public class OtherPlayerView extends FrameLayout {

    public OtherPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Package-private so the subclasses can set the title and attach layout managers and adapters
     * to the two lists. Each field stays null until initViews runs.
     */
    TextView titleView;
    ImageView teamIconOne;
    ImageView teamIconTwo;
    TextView teamNameOne;
    TextView teamNameTwo;
    RecyclerView leftPlayersView;
    RecyclerView rightPlayersView;

    /**
     * Every lookup depends on the layout inflated in the constructor. Calling this before
     * inflation would leave the fields null.
     */
    public void initViews() {
        titleView = (TextView) findViewById(ViewIdConstants.title);
        teamIconOne = (ImageView) findViewById(ViewIdConstants.team_icon_one);
        teamIconTwo = (ImageView) findViewById(ViewIdConstants.team_icon_two);
        teamNameOne = (TextView) findViewById(ViewIdConstants.team_name_one);
        teamNameTwo = (TextView) findViewById(ViewIdConstants.team_name_two);
        TextView teamCoachNameOne = (TextView) findViewById(ViewIdConstants.team_coach_name_one);
        TextView teamCoachNameTwo = (TextView) findViewById(ViewIdConstants.team_coach_name_two);
        leftPlayersView = (RecyclerView) findViewById(ViewIdConstants.left_players_view);
        rightPlayersView = (RecyclerView) findViewById(ViewIdConstants.right_players_view);
    }

    /**
     * The home team goes to the "one" views and the guest team to the "two" views.
     * TextUtils.isEmpty is true for both null and empty names, and such a name hides its TextView
     * with GONE so it takes no space. The logo is still requested, with
     * SportsDrawables.default_team_icon passed along.
     */
    public void setTeamData1(SuspenTeamInfo suspenTeamInfo) {
        String homeTeamName = suspenTeamInfo.getHomeTeamName();
        ImageLoader.loadImage(getContext(), suspenTeamInfo.getHomeTeamLogo(), teamIconOne, SportsDrawables.default_team_icon);
        if (!TextUtils.isEmpty(homeTeamName)) {
            teamNameOne.setVisibility(View.VISIBLE);
            teamNameOne.setText(homeTeamName);
        } else {
            teamNameOne.setVisibility(View.GONE);
        }
        String guestTeamName = suspenTeamInfo.getGuestTeamName();
        ImageLoader.loadImage(getContext(), suspenTeamInfo.getGuestTeamLogo(), teamIconTwo, SportsDrawables.default_team_icon);
        if (!TextUtils.isEmpty(guestTeamName)) {
            teamNameTwo.setVisibility(View.VISIBLE);
            teamNameTwo.setText(guestTeamName);
        } else {
            teamNameTwo.setVisibility(View.GONE);
        }
    }

    public OtherPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views directly under this
        // FrameLayout.
        FrameLayout.inflate(context, LayoutRes2.sports_framelayout_other_player_view, this);
        // Scaling runs after inflation so the newly added children are part of the tree scaleView
        // receives.
        SizeUtil.getInstance(SportsApplication.application).scaleView(this);
        initViews();
    }
}
