/*
 * One player marker inside LineupView, showing an icon, a shirt number and a name, with an
 * alternate name-and-time layout used when a scoring time is given. setHomeTeam must be called
 * before setPlayerInfo, which reads the flag to choose the number colors. setPlayerInfo then sets
 * the texts and image, and positions the view through its FrameLayout margins so it is centred
 * horizontally on the given point.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.R;

public class Player extends FrameLayout {

    private AsyncImageView icon;
    private TextView name;
    private TextView number;

    private TextView nameForEvent;
    private TextView timeForEvent;
    private LinearLayout timeLayoutForEvent;
    private FrameLayout iconAndNumber;

    /**
     * Defaults to false, so a player never marked as home gets the guest colors.
     */
    private boolean isHomeTeam;

    public Player(Context context) {
        this(context, null);
    }

    public Player(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Player(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.livecenter_layout_player, this);
        initView();
    }


    public void setPlayerInfo(String name, String number,String url, Point point){
        // Passes a null scoring time, which selects the plain name layout.
        setPlayerInfo(name,number,url,null,point);
    }


    public void setPlayerInfo(String name, String number, String url, String scoringTime,Point point) {
        JLog.d("name=" + name + ", number=" + number + ", url=" + url + ", " + point.toString());
        //存在比分时，使用特定的布局格式显示。
        if (!TextUtils.isEmpty(scoringTime)) {
            this.name.setVisibility(GONE);
            this.nameForEvent.setVisibility(VISIBLE);
            this.nameForEvent.setText(name);
            this.timeLayoutForEvent.setVisibility(VISIBLE);
            this.timeForEvent.setText(scoringTime);
            //头像和球衣号靠左显示
            LayoutParams iconAndNumberParams = (LayoutParams) iconAndNumber.getLayoutParams();
            iconAndNumberParams.gravity = Gravity.LEFT;
            iconAndNumber.setLayoutParams(iconAndNumberParams);
        }else {
            // This branch only sets the name text and does not undo the event-layout changes, so a
            // view that has switched to that layout keeps it.
            this.name.setText(name);
        }
        //根据主客场显示不同颜色的球衣号背景
        if (isHomeTeam) {
            this.number.setTextColor(Color.WHITE);
            this.number.setBackgroundResource(R.drawable.background_player_number_home);
        } else {
            this.number.setTextColor(Color.BLACK);
            this.number.setBackgroundResource(R.drawable.background_player_number_guest);
        }
        //设置球衣号、头像
        this.number.setText(number);
        // The default player logo serves as the placeholder for the icon URL.
        this.icon.setImageUrlWithPlaceholder(url, R.drawable.default_player_logo);
        //根据球员姓名的长度，计算控件的宽度。
        float measureTextWidth = 0;
        if (!TextUtils.isEmpty(name)) {
            // Measured with the plain name view's paint even when the event layout shows the name.
            measureTextWidth = this.name.getPaint().measureText(name);
        }
        JLog.d("measureTextWidth=" + measureTextWidth);
        int iconWidth = SizeUtil.getInstance(getContext()).resetInt(48);
        float minWidth;
        // The width is the larger of the name's text width and the scaled 48-unit icon width; for
        // example, text 80 and icon 48 give 80.
        if (measureTextWidth > iconWidth) {
            minWidth = measureTextWidth;
        }else {
            minWidth = iconWidth;
        }
        //重置layout的位置
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) getLayoutParams();
        // Subtracting half the width centres the view on the point: x 300 and width 80 give a left
        // margin of 260, and the top edge goes at point.y.
        layoutParam.leftMargin = (int) (point.x - minWidth / 2.0f);
        layoutParam.topMargin = point.y;
        setLayoutParams(layoutParam);
    }

    private void initView(){
        this.icon = (AsyncImageView) findViewById(R.id.livecenter_player_aiv_icon);
        this.name = (TextView) findViewById(R.id.livecenter_player_tv_name);
        this.number = (TextView) findViewById(R.id.livecenter_player_tv_number);

        this.nameForEvent = (TextView) findViewById(R.id.livecenter_player_tv_name_for_event);
        this.timeLayoutForEvent = (LinearLayout) findViewById(R.id.livecenter_player_ll_time_for_event);
        this.timeForEvent = (TextView) findViewById(R.id.livecenter_player_tv_time_for_event);

        this.iconAndNumber = (FrameLayout) findViewById(R.id.livecenter_player_fl_icon_and_number);
    }

    /**
     * Only stores the flag; it takes effect on the next setPlayerInfo call.
     */
    public void setHomeTeam(boolean homeTeam) {
        isHomeTeam = homeTeam;
    }
}
