/*
 * Top status-bar strip with a user-info button, a search button, a network indicator and a clock.
 * init inflates the layout, sizes the user-info and search containers, stretches each focus frame
 * outward by the padding of the icon background drawable, and wires focus and click listeners. It
 * also creates a NetworkController that feeds the SignalClusterView and is released again on
 * detach. Left and right keys move focus only between the two buttons, and the last button reached
 * that way is what requestDefaultFocus restores.
 */
package com.ixraren.launcher.systemui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SearchActivity;
import com.ixraren.launcher.systemui.policy.Clock;
import com.ixraren.launcher.systemui.policy.NetworkController;
import com.ixraren.launcher.utils.DisplayUtil;

public class SystemUILayout extends LinearLayout {

    public static final String TAG = "SystemUILayout";
    /**
     * Never drawn here; only its padding is read into mBorderRect to size the focus frames.
     */
    Drawable border;
    private Rect mBorderRect = new Rect();
    private FrameLayout mSearchLayout;
    private FrameLayout mUserInfoLayout;
    private FrameLayout mSearchSelectView;
    private FrameLayout mUserInfoSelectView;
    private UserInfoView userInfo;
    private ImageView search;
    private SignalClusterView network;
    private Clock time;
    private NetworkController networkController;
    /**
     * Last button that the arrow keys moved focus to; null until the first such move.
     */
    private View mFocusdView;

    public SystemUILayout(Context context) {
        super(context);
        init();
    }

    public SystemUILayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemUILayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.system_ui_layout, this, true);
        border = getContext().getResources().getDrawable(R.drawable.status_bar_icon_bg);
        // getPadding fills mBorderRect with the drawable's insets, which are used below as
        // negative margins.
        border.getPadding(mBorderRect);
        userInfo = (UserInfoView) findViewById(R.id.system_ui_userinfo);
        mUserInfoLayout = (FrameLayout) findViewById(R.id.userinfo_layout);
        mUserInfoSelectView = (FrameLayout) findViewById(R.id.userinfo_focus_view);
        LinearLayout.LayoutParams userInfoLp = (LinearLayout.LayoutParams) mUserInfoLayout.getLayoutParams();
        // Sizes come from DisplayUtil.widthOf; the user-info and search containers use the same
        // height and top margin inputs, 52 and 22.
        userInfoLp.height = DisplayUtil.widthOf(52);
        userInfoLp.topMargin = DisplayUtil.widthOf(22);
        search = (ImageView) findViewById(R.id.search_enter);
        mSearchLayout = (FrameLayout) findViewById(R.id.search_layout);

        mSearchSelectView = (FrameLayout) findViewById(R.id.focus_view);
        FrameLayout.LayoutParams searchigLp = (FrameLayout.LayoutParams) mSearchSelectView.getLayoutParams();
        // Negative margins push the focus frame outside its parent by the background padding: with
        // a padding of 8 on every side, the frame extends 8 px past each edge of its parent.
        searchigLp.leftMargin = -mBorderRect.left;
        searchigLp.topMargin = -mBorderRect.top;
        searchigLp.rightMargin = -mBorderRect.right;
        searchigLp.bottomMargin = -mBorderRect.bottom;
        LogUtils.d(TAG, "icon bg padding left= " + mBorderRect.left + " top= " + mBorderRect.top + " right= " + mBorderRect.right + " bottom= " + mBorderRect.bottom);
        mSearchSelectView.setLayoutParams(searchigLp);

        // The user-info frame gets the same outward margins.
        FrameLayout.LayoutParams userInfoLp1 = (FrameLayout.LayoutParams) mUserInfoSelectView.getLayoutParams();
        userInfoLp1.leftMargin = -mBorderRect.left;
        userInfoLp1.topMargin = -mBorderRect.top;
        userInfoLp1.rightMargin = -mBorderRect.right;
        userInfoLp1.bottomMargin = -mBorderRect.bottom;
        mUserInfoSelectView.setLayoutParams(userInfoLp1);


        LinearLayout.LayoutParams searchLayoutLp = (LayoutParams) mSearchLayout.getLayoutParams();
        searchLayoutLp.width = DisplayUtil.widthOf(60);
        searchLayoutLp.height = DisplayUtil.widthOf(52);
        searchLayoutLp.topMargin = DisplayUtil.widthOf(22);

        userInfo.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the user-info focus frame only while focused and highlights its text to
                // match.
                if (hasFocus){
                    mUserInfoSelectView.setVisibility(VISIBLE);
                }else {
                    mUserInfoSelectView.setVisibility(GONE);
                }
                userInfo.setTextHighlight(hasFocus);
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the search click to BipManager before opening SearchActivity with the
                // view's context.
                BipManager.getInstance().onCommonEvent(null,
                        "page_home",
                        "content_type_406",
                        null,
                        BipManager.EventType.mv.name(),
                        "clk",
                        null,
                        LauncherNew.HOME_SAVE_HOR_TITLE,
                        null,
                        null,
                        null,
                        v.getContext().getResources().getString(R.string.search),
                        null,
                        -1);
                Intent intent = new Intent(v.getContext(), SearchActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        search.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mSearchSelectView.setVisibility(VISIBLE);
                }else {
                    mSearchSelectView.setVisibility(GONE);
                }
            }
        });
        network = (SignalClusterView) findViewById(R.id.system_ui_network);
        time = (Clock) findViewById(R.id.system_ui_time);

        // The controller pushes network state into the SignalClusterView; it is unregistered as a
        // receiver in onDetachedFromWindow.
        networkController = new NetworkController(getContext());
        networkController.addSignalCluster(network);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only key-down left and right are handled here, and they are always consumed, even when
        // focus does not move, so horizontal navigation cannot leave the bar; right from user info
        // goes to search, left from search goes back. Key-up events and all other keys go to the
        // default dispatch.
        if(action==KeyEvent.ACTION_DOWN){
            if(keyCode== KeyEvent.KEYCODE_DPAD_RIGHT){
                if(userInfo.hasFocus()) {
                    search.requestFocus();
                    mFocusdView = search;
                }
                return true;
            }else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                if(search.hasFocus()) {
                    userInfo.requestFocus();
                    mFocusdView = userInfo;
                }
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset make a second detach skip unregistering.
        if(networkController!=null){
            getContext().unregisterReceiver(networkController);
            networkController = null;
        }
    }

    public void requestDefaultFocus(){
        // Falls back to the user-info view until an arrow key has moved focus; after that the last
        // view moved to gets focus back.
        if(mFocusdView == null){
            userInfo.requestDefaultFocus();
        }else{
            mFocusdView.requestFocus();
        }
    }

    public boolean isStatusBarHasFocus(){
        return userInfo.hasFocus() || search.hasFocus();
    }

    public void setStatusBarFocusable(boolean focusable){
        userInfo.setFocusable(focusable);
        search.setFocusable(focusable);
    }
}
