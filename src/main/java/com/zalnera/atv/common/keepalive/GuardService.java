package com.zalnera.atv.common.keepalive;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.sp.multi.MultiSpStore;
import com.zalnera.atv.common.utils.LogUtil;

import java.util.List;

public class GuardService extends Service{

	GuardConnection wakeUpConnection = new GuardConnection();

	public static boolean aliveEnabled = true;

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.info("onBind");
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info("onCreate");
		if (!aliveEnabled) {
			LogUtil.info("未开启包活进程");
			return;
		}
		try {
			startForeground(0, new Notification());
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindWakeUpService();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindConnection();
		stopSelf();
		LogUtil.info("onDestroy");
	}

	private void unbindConnection() {
		try {
			BaseApplication.sContext.unbindService(wakeUpConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.info("onStartCommand");
		return START_NOT_STICKY;
	}

	public static void startAlive(Context context) {
		LogUtil.info("GuardService startAlive");
		aliveEnabled = KeepAliveController.isKeepAliveAllowed();
		if (!aliveEnabled) {
			return;
		}
		LogUtil.debug("GuardService 开启保活服务");
		boolean isGuardServiceAlive = isServiceRunning(context, GuardService.class.getName());
		boolean isWakeUpServiceAlive = isServiceRunning(context, WakeUpService.class.getName());
		if (aliveEnabled && (!isGuardServiceAlive || !isWakeUpServiceAlive)) {
			if (aliveEnabled && !isServiceRunning(context, GuardService.class.getName())) {
				try {
					Intent guardServiceIntent = new Intent(context, GuardService.class);
					context.startService(guardServiceIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public class GuardConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.info("onServiceConnected");
			MultiSpStore.getInstance().init(GuardService.this.getApplication());
			LogUtil.info(service.toString());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtil.info("onServiceDisconnected");
			String processTag = "KeepAliveController";
			LogUtil.info(processTag, "onServiceDisconnected");
			if (KeepAliveController.allowAttempt(true)) {
				LogUtil.debug(processTag, "");
				bindWakeUpService();
			} else {
				LogUtil.debug(processTag, "杀死GuardService");
				GuardService.this.onDestroy();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

	}

	private void bindWakeUpService() {
		try {
			Intent intent = new Intent(BaseApplication.sContext, WakeUpService.class);
			BaseApplication.sContext.bindService(intent, wakeUpConnection, Service.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断服务是否开启
	 */
	public static boolean isServiceRunning(Context context, final String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
		if (serviceList == null || serviceList.isEmpty()) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}


}
