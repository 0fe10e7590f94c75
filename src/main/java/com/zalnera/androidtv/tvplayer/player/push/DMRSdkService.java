/*
 * Bridges a DMR controller and AirPlay sessions to TVPlayerActivity. onCreate starts DmrController
 * and AirPlay. The DmrCallback methods turn each remote command into an ACTION_DMR_TV broadcast
 * carrying an integer key: 1 start, 2 stop, 3 pause, 4 resume, 5 seek, 6 volume, 7 mute, with any
 * argument in arg0. Intents delivered to onStart with the same action and keys 8 to 16 run the
 * other way. They start or stop DMR and report volume, state, position, ad position, mute and
 * pause to the controller.
 */
package com.zalnera.androidtv.tvplayer.player.push;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.androidtv.tvplayer.player.TVPlayerActivity;
import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.ppairplay.PPAirPlay;

import java.util.List;

/**
 * DMRSdk基础服务，与外部交互
 *
 */
public class DMRSdkService extends Service implements DmrCallback {

	/**
	 * Set in onCreate; onStart and onDestroy use it and rely on it being there.
	 */
	private DmrController tvController = null;
	
	private boolean checkTVPlayForeground() {
		
		// Resolves the player activity's component; null means nothing answers the intent, and the
		// check returns false.
		ComponentName cn = new Intent(this, TVPlayerActivity.class).resolveActivity(this.getPackageManager());
        if (cn!=null) {//说明系统中存在这个activity 
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE); 
            // Only the two most recent tasks are examined. The result is true when either one has
            // the player as its top activity.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(2); 
            for (ActivityManager.RunningTaskInfo task : taskList) {
            	if( task.topActivity.equals(cn) ) { 
            		return true;
            	}
            }
        }
        return false;
	}
	
	@Override
	public final int startPlayback(TVPlayerParams params, int timeout) {
		boolean isForeground = checkTVPlayForeground();
		
        // A foreground player gets key 1 and the params by broadcast. Otherwise the activity is
        // launched with dmr_flag set. NEW_TASK is needed to start an activity from a service, and
        // CLEAR_TOP removes activities above an existing player instance.
        if(isForeground) {
        	Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
			intent.putExtra("key", 1);
			intent.putExtra("params", params);
			this.sendBroadcast(intent);
        } else {
			Intent intent = new Intent(this, TVPlayerActivity.class);
			intent.putExtra("params", params);
			intent.putExtra("dmr_flag", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			DMRSdkService.this.startActivity(intent);
        }
        //等待
        try {
        	// Blocks the calling thread for three seconds before returning 0. An interruption is
        	// only logged.
        	Thread.sleep(1000 * 3);
        } catch (InterruptedException e) {
			LogUtils.e("DMRSdkService", e.toString());
		}
        
        notifyURIChange();
        
        return 0;
	}

	/**
	 * 记录点播地址变更
	 */
	private void notifyURIChange() {
		LogUtils.d("DMRSdkService", "notifyURIChange");
		
	}
	
	@Override
	public final void stopPlayback() {
		Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 2);
		this.sendBroadcast(intent);
	}

	@Override
	public final void setVolume(int volume) {
		LogUtils.d("DMRSdkService" , "volume:" + volume);
		
		// Volume travels as an int arg0 under key 6, while mute below is a boolean arg0 under key
		// 7.
		Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 6);
		intent.putExtra("arg0", volume);
		this.sendBroadcast(intent);
	}

	@Override
	public final void setMute(boolean mute) {
		LogUtils.d("DMRSdkService" , "mute:" + mute);
		
		Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 7);
		intent.putExtra("arg0", mute);
		this.sendBroadcast(intent);
	}

	@Override
	public final void pausePlayback() {
		Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 3);
		this.sendBroadcast(intent);
	}

	@Override
	public final void seekTo(int position) {
		// The position is passed unchanged as arg0 under key 5.
		Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 5);
		intent.putExtra("arg0", position);
		this.sendBroadcast(intent);
	}

	@Override
	public final void resumePlayback() {
		Intent intent = new Intent("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 4);
		this.sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
        LogUtils.i("", "alex DMRSdkService onCreate");
		super.onCreate();
		
		// The controller gets this service as both context and callback, so its remote commands
		// land in the callback methods above.
		tvController = new DmrController(this, this);
		tvController.startDmr();
		// AirPlay pushes reach the player through this callback too (TVPlayerParams.fromAirplay).
		PPAirPlay.getInstance().addSession(new AirPlayVideoSession(this));
		PPAirPlay.getInstance().start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// DMR is stopped before the controller is released, then AirPlay is stopped.
		tvController.stopDmr();
		tvController.release();
		PPAirPlay.getInstance().stop();
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// A service restarted by the system can receive a null intent, which is ignored.
		if(intent != null) {
			String action = intent.getAction();
			// Remote connect and close are checked first. Any other action reaches the key switch
			// only when it equals ACTION_DMR_TV.
			if("com.zalnera.dlna.ACTION_REMOTE_CONNECT".equals(action)) {
				//获取远程
				tvController.connectRemote();
			} else if("com.zalnera.dlna.ACTION_REMOTE_CLOSE".equals(action)) {
				//关闭远程
				tvController.closeRemote();
			} else {
				if(intent != null && "com.zalnera.dlna.dmr.ACTION_DMR_TV".equals(action)) {
					// A missing key reads -1 and, like any unlisted key, does nothing. A missing
					// arg0 reads as 0 or false.
					int key = intent.getIntExtra("key", -1);
					LogUtils.d("DMRSdkService", "key:" + key);
					
					int arg0 = 0;
					switch (key) {
					case 8:
						tvController.startDmr();
						break;
					case 9:
						tvController.stopDmr();
						break;
					case 10:
						arg0 = intent.getIntExtra("arg0", 0);
						tvController.reportVolume(arg0);
						break;
					case 11:
						arg0 = intent.getIntExtra("arg0", 0);
						tvController.reportPlayState(arg0);
						break;
					case 12:
						arg0 = intent.getIntExtra("arg0", 0);
						tvController.reportPosition(arg0);
						break;
					case 14:
						arg0 = intent.getIntExtra("arg0", 0);
						tvController.reportAdPosition(arg0);
						break;
					case 15:
						boolean mute = intent.getBooleanExtra("arg0", false);
						tvController.reportMute(mute);
						break;
					case 16:
						tvController.reportPause();
						break;
					default:
						break;
					}
					return;
				}
			}
		}
		
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
