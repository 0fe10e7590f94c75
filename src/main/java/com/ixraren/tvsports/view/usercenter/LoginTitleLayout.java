/*
 * A title tab that inflates its own content, changes its look on focus, and sends some D-pad keys
 * to the shared BounceAnimHelper. The value given to setType decides which directions are sent:
 * left always, down only for type 103, up only for type 101. onFinishInflate finds the child views
 * and saves the title's padding, and the style methods depend on both.
 */
package com.ixraren.tvsports.view.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.ViewIdConstants;

public class LoginTitleLayout extends FrameLayout {
    private ImageView titleImg;
    private TextView titleBg;
    private ImageView borderImg;
    private TextView titleView;
    private int type;
    private int paddingBottom;
    private int paddingRight;
    private int paddingTop;
    private int paddingLeft;
    private boolean focusPending = true;

    public LoginTitleLayout(Context context) {
        this(context, null);
    }

    public LoginTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Not made focusable when SportIds.isPlatform157() is true. The throwaway RelativeLayout only
     * lets the inflater read the root's layout attributes; with attachToRoot false the view comes
     * back detached and is added here.
     */
    public LoginTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!SportIds.isPlatform157()) {
            setFocusable(true);
        }
        addView(LayoutInflater.from(context).inflate(R.layout.view_user_center_login_title,new RelativeLayout(context),false));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // the first key event after gaining focus passes through unhandled
        if (focusPending) {
            focusPending = false;
            return super.dispatchKeyEvent(ev);
        }
        // Both the press and the release of a forwarded key go to the helper with the same code;
        // the release first resets the helper's press count. Every event still reaches super, so
        // normal focus movement runs as well.
        int action = ev.getAction();
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (ev.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        dispatchToNavigator(ev, 4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(type == 103) {
                            dispatchToNavigator(ev, 1);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if(type == 101) {
                            dispatchToNavigator(ev, 3);
                        }
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                BounceAnimHelper.getInstance().resetPressCount();
                switch (ev.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        dispatchToNavigator(ev, 4);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(type == 103) {
                            dispatchToNavigator(ev, 1);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if(type == 101) {
                            dispatchToNavigator(ev, 3);
                        }
                        break;
                }
                break;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView)findViewById(ViewIdConstants.login_title_tv);
        titleBg = (TextView)findViewById(ViewIdConstants.login_title_bg);
        titleImg = (ImageView)findViewById(ViewIdConstants.login_title_img);
        borderImg = (ImageView) findViewById(ViewIdConstants.img_border);
        paddingBottom= titleView.getPaddingBottom();
        paddingTop = titleView.getPaddingTop();
        paddingRight = titleView.getPaddingRight();
        paddingLeft = titleView.getPaddingLeft();
    }

    /**
     * Gaining focus rearms focusPending, so the next key event skips forwarding.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            focusPending = true;
            applyFocusedStyle();
        } else {
            applyUnfocusedStyle();
        }
    }
    /**
     * Needs onFinishInflate to have run, otherwise titleView is null.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Read only in dispatchKeyEvent, which compares it with 101 and 103; any other value forwards
     * left only.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The border view is handed to the helper together with this view.
     */
    private void dispatchToNavigator(KeyEvent ev, int keyCode) {
        BounceAnimHelper.getInstance().handleKeyEvent(ev, keyCode, this, borderImg);
    }


    /**
     * Text and border get the enter animation here; applyUnfocusedStyle plays the leave animation
     * on the same two views.
     */
    public void applyFocusedStyle() {
        titleBg.setVisibility(INVISIBLE);
        titleImg.setVisibility(INVISIBLE);
        titleView.setTextColor(Color.WHITE);
        titleView.getPaint().setFakeBoldText(true); //粗体
        borderImg.setVisibility(VISIBLE);
        titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        FocusAnimationUtil.animateFocusEnterPlain(titleView);
        FocusAnimationUtil.animateFocusEnterPlain(borderImg);
    }

    /**
     * The look of a tab that is not the selected one: no background, image or border, dimmed
     * regular text.
     */
    public void setInitStatus() {
        titleBg.setVisibility(INVISIBLE);
        titleImg.setVisibility(INVISIBLE);
        borderImg.setVisibility(INVISIBLE);
        titleView.setTextColor(0x99FFFFFF);
        titleView.getPaint().setFakeBoldText(false);
    }

    /** The selected tab while focus is elsewhere (the style focus loss leaves). */
    public void setUnFocusStatus() {
        applyUnfocusedStyle();
    }

    /**
     * Unlike setInitStatus, this keeps background and image visible and the text bold white,
     * hiding only the border.
     */
    public void applyUnfocusedStyle() {
        titleBg.setVisibility(VISIBLE);
        titleImg.setVisibility(VISIBLE);
        borderImg.setVisibility(INVISIBLE);
        titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        titleView.setTextColor(Color.WHITE);
        titleView.getPaint().setFakeBoldText(true); //粗体
        FocusAnimationUtil.animateFocusLeave(titleView);
        FocusAnimationUtil.animateFocusLeave(borderImg);
    }

}
