/*
 * A wallpaper video view that never takes focus and adds a press-back-twice check. Key events go
 * to the superclass first, and only a back key release it leaves unhandled reaches onBackKey.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.utils.CommonUtils;
import com.ixraren.wallpaperplayer.widget.WallpaperVideoView;

public class MainWallpaperVideoView extends WallpaperVideoView{
	private static final String TAG = MainWallpaperVideoView.class.getSimpleName();
	private Context mContext;
	private long backKeyTime = 0;

	public MainWallpaperVideoView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setFocusable(false);
		setFocusableInTouchMode(false);
		mContext = context;
	}

	public MainWallpaperVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MainWallpaperVideoView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = super.dispatchKeyEvent(event);
		if (ret) {
			Log.d(TAG, "dispatchKeyEvent: handled by views");
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
					event.getAction()==KeyEvent.ACTION_UP) {
				ret = onBackKey();
			}
		}
		return ret;
	}
	
	/**
	 * A first back press, or one more than 2000 ms after the last toast, shows the toast and
	 * returns true, consuming the key. A second press within 2000 ms returns false so the key
	 * passes on. backKeyTime starts at 0, so the first press always shows the toast, and only a
	 * consuming press refreshes it.
	 */
	public boolean onBackKey() {
		boolean handledByME = false;
		if(System.currentTimeMillis() - backKeyTime > 2000) {
			CommonUtils.showPlayerToast(mContext,mContext.getResources().getString(R.string.click_again_exit_player));
			backKeyTime = System.currentTimeMillis();
			handledByME = true;
		}
		
		return handledByME;
	}
	
}
