/*
 * A FrameLayout that hosts a StandCarouseVideoView inflated from player_videoview. It resizes
 * itself by replacing its own layout params with either a full-size or a scaled fixed size, and
 * copies its visibility onto the player.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.common.utils.AppLog;
import com.zalnera.atv.common.utils.SizeUtil;
import com.ixraren.ottplayer.standardui.ui.StandCarouseVideoView;

public class LauncherAdsVideoView extends FrameLayout {

    private StandCarouseVideoView playerView;

    public LauncherAdsVideoView(Context context) {
        super(context);
        initView();
    }

    public LauncherAdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LauncherAdsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout_* attributes are not applied, and then
        // added as a child.
        View rootView = inflate(getContext(), R.layout.player_videoview, null);
        playerView = (StandCarouseVideoView)rootView.findViewById(R.id.wallpaper_view_agent);
        this.addView(rootView);
    }

    public void setFullPlay(){
        AppLog.debug("setFullPlay()__");
        // Replaces this view's params with FrameLayout params filling the parent; the parent has
        // to accept FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
            .LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
    }

    public void setSmallPlay(int width, int height){
        AppLog.debug("setSmallPlay()__");
        // Width and height pass through SizeUtil scaling for the current context, and margins are
        // reset to zero.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(SizeUtil.getInstance(getContext()).scale(width), SizeUtil
            .getInstance(getContext()).scale(height));
        layoutParams.setMargins(0,0,0,0);
        this.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppLog.debug("dispatchKeyEvent()____action = " + event.getAction());
        // Every branch returns the children's result, so an unconsumed key, Back release included,
        // is left for the parent chain.
        boolean isConsumed = super.dispatchKeyEvent(event);
        if (isConsumed) {
            AppLog.debug("dispatchKeyEvent: handled by views");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return isConsumed;
        }
        return isConsumed;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The player follows this view's visibility, so hiding this layout hides the player too.
        playerView.setVisibility(visibility);
    }

}
