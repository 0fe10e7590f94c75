package com.zalnera.atv.common.keepalive;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;

public class WakeUpService extends Service {

	WakeUpConnection guardConnection = new WakeUpConnection();

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.debug("WakeUpService", "onBind");
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.debug("WakeUpService", "onCreate");
		try {
			startForeground(0, new Notification());
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindGuardService();
	}

	@Override
	public void onDestroy() {
        LogUtil.info("WakeUpService", "onDestroy");
        super.onDestroy();
		unbindConnection();
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("WakeUpService", "onStartCommand");
		return START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
        LogUtil.info("WakeUpService", "onUnbind");
        return super.onUnbind(intent);
	}

	private void unbindConnection() {
		try {
			BaseApplication.sContext.unbindService(guardConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public class WakeUpConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info("WakeUpService", "onServiceConnected");
            LogUtil.info(service.toString());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtil.info("WakeUpService", "onServiceDisconnected");
			try {
				boolean allowAttempt = KeepAliveController.allowAttempt(true);
                if (allowAttempt) {
					LogUtil.debug("WakeUpService  KeepAliveController", "");
					bindGuardService();
				} else {
                    LogUtil.debug("WakeUpService  KeepAliveController", "销毁WakeUpService");
                    onDestroy();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void bindGuardService() {
		try {
			Intent intent = new Intent(BaseApplication.sContext, GuardService.class);
			BaseApplication.sContext.bindService(intent, guardConnection, Service.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
