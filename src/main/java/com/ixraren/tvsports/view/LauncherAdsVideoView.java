/*
 * Wraps a carousel video player inflated from a layout. Callers switch between full-size and fixed
 * scaled sizes by replacing this view's layout params, and this view's visibility is copied onto
 * the inner player.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.ottplayer.standardui.ui.StandCarouseVideoView;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;

public class LauncherAdsVideoView extends FrameLayout {
	
	private StandCarouseVideoView videoView;

	public LauncherAdsVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView();
	}

	public LauncherAdsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView();
	}
	
	public LauncherAdsVideoView(Context context) {
		super(context);
		initVideoView();
	}
	
	private void initVideoView(){
		// Inflated with a null root and then added, so the layout root gets default FrameLayout
		// params instead of those in its XML.
		View baseView=inflate(getContext(), R.layout.player_videoview, null);
		videoView=(StandCarouseVideoView)baseView.findViewById(R.id.wallpaper_view_agent);
		addView(baseView);
	}
	
	public void setFullPlay(){
		TLog.d("setFullPlay()__");
		// Builds new FrameLayout.LayoutParams, whatever type of parent holds this view.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}
	
	public void setSmallPlay(int width,int height){
		TLog.d("setSmallPlay()__");
		// Width and height are in design units and are converted to pixels by SizeUtil.scale.
		LayoutParams params = new LayoutParams(SizeUtil.getInstance(getContext()).scale(width), SizeUtil.getInstance(getContext()).scale(height));
		params.setMargins(0, 0, 0, 0);
		setLayoutParams(params);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		TLog.d("dispatchKeyEvent()____action = "+event.getAction());
		// The value returned is always what the child views returned; the other lines here only
		// log.
		boolean ret = super.dispatchKeyEvent(event);
		if(ret){
			TLog.d("dispatchKeyEvent: handled by views");
		}else{
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if(event.getAction() == KeyEvent.ACTION_UP) {
		            return ret;
		        }
			}
		}
		return ret; 
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Keeps the inner player's visibility equal to this view's.
		videoView.setVisibility(visibility);
	}

}
