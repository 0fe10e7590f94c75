/*
 * Shows one player on the lineup pitch: photo, shirt number on a home or guest badge, name, a goal
 * marker and event icons. LineupView calls setHomeTeam and then setPlayerData. setPlayerData fills
 * the texts, builds icons from the player's events, and moves the view by its margins to the given
 * grid point.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;
import java.util.List;

public class Player extends RelativeLayout {
    private AsyncImageView playerIcon;
    private ImageView goalIcon;
    private TextView goalText;
    private TextView numberView;
    private TextView nameView;
    private LinearLayout eventIconContainer;
    /**
     * Read only by setPlayerData to pick the number badge, so it must be set before that call.
     */
    private boolean homeTeam;

    public Player(Context context) {
        this(context, null);
    }

    private void addEventIcons(DataAnalyzeBean.DataBean.LineupBean.PlayersBean playersBean) {
        List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> eventsBeans = playersBean.getEvents();
        if (eventsBeans != null && !eventsBeans.isEmpty()) {
            // Goal events only raise this count and add no icon to the container.
            int goalCount = 0;
            for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean event : eventsBeans) {
                int iconId = 0;
                String eventType = event.getEvent();
                // Codes 1, 2, 3 and 12 count as goals. Code 9 always means leaving the pitch,
                // while code 4 does only when its related player id equals this player's id,
                // compared as strings.
                if("1".equals(eventType) || "2".equals(eventType) || "3".equals(eventType) || "12".equals(eventType)){
                    goalCount++;
                }else if("5".equals(eventType)){
                    // 黄牌
                    iconId = DrawableResourceIds.livecenter_event_yellow_card;
                }else if("6".equals(eventType)){
                    // 红牌
                    iconId = DrawableResourceIds.livecenter_event_red_card;
                }else if ("7".equals(eventType)){
                    // 2黄变1红
                    iconId = DrawableResourceIds.livecenter_event_two_yellow_card;
                }else if("9".equals(eventType) || ("4".equals(eventType) && TextUtils.equals(String.valueOf(playersBean.getPlayerId()),event.getRelatePlayerId()))){
                    //  替补下
                    iconId = DrawableResourceIds.livecenter_event_leave;
                }
                // Codes with no icon, including goals and unknown codes, leave iconId at zero and
                // add nothing.
                if (iconId != 0) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setBackgroundResource(iconId);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    eventIconContainer.addView(imageView);
                }
            }

            if (goalCount > 0){
                goalIcon.setVisibility(VISIBLE);
                // One goal shows the icon alone, while more goals add a count; for example, three
                // goals give "x3".
                if (goalCount > 1){
                    goalText.setText(MessageFormat.format("x{0}", goalCount));
                }
            }
        }
    }

    public void setHomeTeam(boolean homeTeam) {
        this.homeTeam = homeTeam;
    }

    public Player(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPlayerData(DataAnalyzeBean.DataBean.LineupBean.PlayersBean playersBean, Point point) {
        // A null bean returns before any change, so the view keeps its previous content and
        // position.
        if (playersBean == null) return;
        // The photo request runs one second later on the UI thread through the view's message
        // queue, using the captured playersBean.
        postDelayed(() -> {
            playerIcon.setImageUrlWithPlaceholder(playersBean.getPlayerIcon(), DrawableResourceIds.default_player_logo);
        }, 1000);
        nameView.setText(playersBean.getPlayerName());
        numberView.setText(playersBean.getPlayerNum());
        if (homeTeam) {
            numberView.setBackgroundResource(DrawableResourceIds.background_player_number_round_home);
        } else {
            numberView.setBackgroundResource(DrawableResourceIds.background_player_number_round_guest);
        }
        addEventIcons(playersBean);
        // The cast relies on this view sitting in a RelativeLayout, as it does inside LineupView.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // The grid point is shifted by scaled 120 to the left and 50 up. For example, a point at
        // (300, 200) with scale 1 gives margins of 180 and 150.
        layoutParams.leftMargin = point.x - SizeUtil.getInstance(getContext()).scaleInt(120);
        layoutParams.topMargin = point.y - SizeUtil.getInstance(getContext()).scaleInt(50);
        setLayoutParams(layoutParams);
    }

    public Player(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(LayoutRes2.livecenter_layout_lineup_player, this);
        SizeUtil.getInstance(getContext()).scaleView(this);
        initViews();
    }

    private void initViews() {
        playerIcon = findViewById(ViewIds.livecenter_lineup_player_icon);
        goalIcon = findViewById(ViewIds.livecenter_lineup_player_goal_icon);
        goalText = findViewById(ViewIds.livecenter_lineup_player_goal_text);
        numberView = findViewById(ViewIds.livecenter_lineup_player_number);
        nameView = findViewById(ViewIds.livecenter_lineup_player_name);
        eventIconContainer = findViewById(ViewIds.livecenter_lineup_player_event_icon_container);
    }


}
