/*
 * Shows one player token on the lineup pitch. It displays the name, the shirt number on a home or
 * guest coloured badge, a portrait loaded after a delay, a goal marker with a count, and a row of
 * event icons. The owner calls setHomeTeam, then bind. bind fills the views and moves this view
 * within its RelativeLayout parent by setting margins from the given grid point.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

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
    private AsyncImageView iconView;
    private ImageView goalIcon;

    public void setHomeTeam(boolean homeTeam) {
        isHomeTeam = homeTeam;
    }

    /**
     * Set by setHomeTeam and read only in bind to pick the number badge background.
     */
    private boolean isHomeTeam;
    private TextView goalCountView;
    private TextView numberView;
    private TextView nameView;
    private LinearLayout eventContainer;

    public Player(Context context) {
        this(context, null);
    }

    public Player(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Player(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(LayoutRes2.livecenter_layout_lineup_player, this);
        SizeUtil.getInstance(getContext()).resetViewSize(this);
        initViews();
    }

    private void initViews() {
        iconView = findViewById(ViewIds.livecenter_lineup_player_icon);
        goalIcon = findViewById(ViewIds.livecenter_lineup_player_goal_icon);
        goalCountView = findViewById(ViewIds.livecenter_lineup_player_goal_text);
        numberView = findViewById(ViewIds.livecenter_lineup_player_number);
        nameView = findViewById(ViewIds.livecenter_lineup_player_name);
        eventContainer = findViewById(ViewIds.livecenter_lineup_player_event_icon_container);
    }

    public void bind(DataAnalyzeBean.DataBean.LineupBean.PlayersBean bean, Point point) {
        if (bean != null) {
            // The portrait URL is applied one second later on this view's handler. Until then, and
            // if the URL fails, the default player logo placeholder is used.
            postDelayed(() -> iconView.setImageUrlWithPlaceholder(bean.getPlayerIcon(), DrawableResourceIds.default_player_logo), 1000);
            nameView.setText(bean.getPlayerName());
            numberView.setText(bean.getPlayerNum());
            if (isHomeTeam) {
                numberView.setBackgroundResource(DrawableResourceIds.background_player_number_round_home);
            } else {
                numberView.setBackgroundResource(DrawableResourceIds.background_player_number_round_guest);
            }
            addEventIcons(bean);
            // The cast holds because the parent is a RelativeLayout and added this view without
            // explicit params, so it received RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
            // The token's left and top edges sit scaled 120 and 50 units before the grid point.
            // For example, point (300, 200) with a scale of 1 gives margins 180 and 150.
            lp.leftMargin = point.x - SizeUtil.getInstance(getContext()).getScaledInt(120);
            lp.topMargin = point.y - SizeUtil.getInstance(getContext()).getScaledInt(50);
            setLayoutParams(lp);
        }
    }

    /**
     * 处理球员队内事件显示，分别有：
     * 进球: 1,2,3,12
     * 黄卡：5
     * 红卡: 6
     * 两黄变红: 7
     * 离场: 9,4
     */
    private void addEventIcons(DataAnalyzeBean.DataBean.LineupBean.PlayersBean bean) {
        // Event codes 1, 2, 3 and 12 are goals. Code 5 is a yellow card, 6 a red card and 7 two
        // yellows. Code 9, or code 4 when the related player id equals this player's id as a
        // string, is leaving the pitch.
        List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> events = bean.getEvents();
        if (events != null && !events.isEmpty()) {
            // i counts goals. Goals raise the count but add no icon to the row.
            int i = 0;
            for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean e : events) {
                String eventType = e.getEvent();
                // Zero means the event shows no icon; unknown codes stay at zero.
                int resId = 0;
                if ("1".equals(eventType) ||
                        "2".equals(eventType) ||
                        "3".equals(eventType) ||
                        "12".equals(eventType)) { //进球
                    ++i;
                } else if ("5".equals(eventType)) { //黄卡
                    resId = DrawableResourceIds.livecenter_event_yellow_card;
                } else if ("6".equals(eventType)) { //红卡
                    resId = DrawableResourceIds.livecenter_event_red_card;
                } else if ("7".equals(eventType)) { //两黄变红
                    resId = DrawableResourceIds.livecenter_event_two_yellow_card;
                } else if ("9".equals(eventType) || ("4".equals(eventType) && TextUtils.equals(String.valueOf(bean.getPlayerId()), e.getRelatePlayerId()))) { //离场
                    resId = DrawableResourceIds.livecenter_event_leave;
                }
                // Icons are appended in event order, so two yellow cards add two icons.
                if (resId != 0) {
                    ImageView iconView = new ImageView(getContext());
                    iconView.setBackgroundResource(resId);
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    eventContainer.addView(iconView);
                }
            }
            // One goal shows only the goal icon. Two or more also show a count, for example 3
            // goals gives "x3".
            if (i > 0) {
                goalIcon.setVisibility(VISIBLE);
                if (i > 1) {    //进球大于1则显示
                    goalCountView.setText(MessageFormat.format("x{0}", i));
                }
            }
        }
    }

}
