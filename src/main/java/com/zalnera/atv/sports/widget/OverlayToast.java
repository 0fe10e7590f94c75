/*
 * Shows a single reusable text message as a system overlay window near the bottom of the screen
 * and removes it after a delay. One shared instance inflates the view once and reuses it for every
 * message. Each show call replaces any message still on screen, then arms a timer whose task posts
 * a message to the handler, which removes the view and clears the showing flag. Nothing is shown
 * when the model check reports that drawing overlays is not allowed.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OverlayToast {
	public static final String[] overlayModels = new String[]{"REDMI NOTE 4","REDMI NOTE 3","MI PAD","M4","MI PAD 2","MI 4LTE","MI NOTE LTE","REDMI NOTE 4X","REDMI 4A"};
	private Context context;
	private static OverlayToast instance;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private View toastview;
	private Timer timer;
	private boolean showing;
	private boolean overlayAllowed = true;
	private TextView textView;
	private int yOffset;
	/**
	 * The handler is bound to the looper of the thread that first builds the instance, so view
	 * removal runs there instead of on the timer's background thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				if (windowManager != null && toastview != null) {
					try{
						windowManager.removeView(toastview);
					}catch (Exception e){}
					showing = false;
				}
			}
			
		}
	};

	private OverlayToast(Context context){
		this.context = context;
		showing = false;
		overlayAllowed = checkOverlayPermission();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		toastview = LayoutInflater.from(context).inflate(LayoutRes2.toast_normal_reminder, null);
		SizeUtil.getInstance(context).scaleViewTree(toastview);
		textView = (TextView) toastview.findViewById(ViewIdConstants.toast_normal_text);
		yOffset = SizeUtil.getInstance(context).scaleWidthPx(68);
		timer = new Timer();
		// Must run after yOffset is set, because initLayoutParams copies it into layoutParams.y.
		initLayoutParams();
	}

	private void initLayoutParams() {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = StyleResourceIds.custom_animation_toast;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		layoutParams.y = yOffset;
	}

	/**
	 * 单例
     */
	public static synchronized OverlayToast getInstance(Context context){
		if(instance == null){
			// The instance keeps the application context, so only the first caller's context is
			// used and no activity is held by the singleton.
			instance = new OverlayToast(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 在一些特殊的手机中，需要检查下是否有弹出框权限
	 */
	public boolean checkOverlayPermission() {
		String model = Build.MODEL;
		for(String overlayModel : overlayModels){
			// Matches when a list entry contains the current model string; the first match ends
			// the loop.
			if(overlayModel.indexOf(model) >= 0){
				// Only API levels above M query the overlay permission; a listed model on M or
				// lower falls through to true.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					return Settings.canDrawOverlays(context);
				}
				break;
			}
		}
		return true;
	}

	public void show(final String message, final int duration){
		try {
			if (windowManager == null || !overlayAllowed) {
				return;
			}

			if (showing) {
				if (toastview != null) {
					windowManager.removeView(toastview);
				}
				if (timer != null) {
					// A cancelled Timer cannot schedule again, so a fresh one replaces it before
					// the new removal task is queued.
					timer.cancel();
					timer = new Timer();
				}
			}
			textView.setText(message);
			// If addView throws, showing stays false and the exception is only logged.
			showing = false;
			windowManager.addView(toastview, layoutParams);
			showing = true;
			// A duration of 1 keeps the message for 5000 ms; any other value, such as 0, gives
			// 3000 ms.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, duration == 1 ? 5000 : 3000);
		}catch (Exception e){
			LogUtils2.logErrorToFile("TvSportsToast", "show", e);
		}
	}
}
