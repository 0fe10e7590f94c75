/*
 * Inflates the user panel once, then switches it between two states. Signed out, only the
 * not-signed-in prompt shows. Signed in, the panel is filled piece by piece: setLogined shows the
 * name, setLevelAndIntegrateNumber shows the level line and setVipValid shows the VIP line. Each
 * setter touches only its own views, so showing a signed-in user takes all three calls. The two
 * buttons are reached as public fields or through their text setters, and showButtons makes them
 * visible.
 */
package com.ixraren.tvsports.view.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.ButtonUC2;
import com.ixraren.tvsports.model.passport.UserInfo;

/**
 * The user panel of the user centre: the signed-in name, level and points, and the sports VIP
 * validity, or the not-signed-in prompt.
 */
public class UserCenterUserInfoLayout extends RelativeLayout {
    /**
     * Null until initView runs; initView uses it as its already-inflated flag.
     */
    private TextView nameText;
    private TextView levelText;
    private TextView vipText;
    private TextView noLoginText;
    public ButtonUC2 button1;
    public ButtonUC2 button2;

    public UserCenterUserInfoLayout(Context context) {
        this(context, null);
    }

    public UserCenterUserInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterUserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the panel (the constructor does; a second call does nothing).
     */
    public void initView() {
        if (nameText != null) {
            return;
        }
        // Inflated with attachToRoot false and added by hand on the next line, so the layout's
        // root becomes one child of this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_center_userinfo_tvsports, this, false);
        addView(view);
        nameText = (TextView) view.findViewById(R.id.tv_usercenter_name_tvsports);
        levelText = (TextView) view.findViewById(R.id.tv_usercenter_level_tvsports);
        vipText = (TextView) view.findViewById(R.id.tv_usercenter_vip_tvsports);
        noLoginText = (TextView) view.findViewById(R.id.tv_usercenter_nologin_tvsports);
        button1 = (ButtonUC2) view.findViewById(R.id.userinfo_button1);
        button2 = (ButtonUC2) view.findViewById(R.id.userinfo_button2);
    }

    /** Shows the two account buttons under the user info (the user detail page). */
    public void showButtons() {
        button1.setVisibility(VISIBLE);
        button2.setVisibility(VISIBLE);
    }

    /**
     * Passes straight to the inflated button, so it relies on initView having run, which every
     * constructor does.
     */
    public void setButton1Text(String text) {
        button1.setText(text);
    }

    public void setButton2Text(String text) {
        button2.setText(text);
    }

    /**
     * Only visibility changes; the old name, level and VIP text stays and reappears when those
     * lines are shown again.
     */
    public void setLogout() {
        nameText.setVisibility(GONE);
        levelText.setVisibility(GONE);
        vipText.setVisibility(GONE);
        noLoginText.setVisibility(VISIBLE);
    }

    public void setLogined(UserInfo userInfo) {
        noLoginText.setVisibility(GONE);
        nameText.setVisibility(VISIBLE);
        // Falls back to username when nickname is null or empty, for example nickname "" shows
        // username; userInfo itself is dereferenced, so it must not be null.
        nameText.setText(!TextUtils.isEmpty(userInfo.nickname) ? userInfo.nickname : userInfo.username);
    }

    /**
     * When isVip is false the old text is kept and only hidden; validDate is passed as the format
     * argument of the string resource.
     */
    public void setVipValid(boolean isVip, String validDate) {
        if (isVip) {
            vipText.setText(getContext().getString(R.string.usercenter_vip_valid_tvsports, validDate));
            vipText.setVisibility(VISIBLE);
        } else {
            vipText.setVisibility(GONE);
        }
    }

    public void setLevelAndIntegrateNumber(String level, String points) {
        // Level and points fill the format in that order; the line is made visible whatever the
        // sign-in state is.
        levelText.setText(getContext().getString(R.string.usercenter_level_format_tvsports, level, points));
        levelText.setVisibility(VISIBLE);
    }
}
