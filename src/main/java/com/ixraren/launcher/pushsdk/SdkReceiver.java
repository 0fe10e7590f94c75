/*
 * Handles system and app broadcasts. For connectivity, boot, unlock, package removal and a
 * keep-alive action, it checks whether the push service is up: if so it refreshes the repeating
 * alarm, and if not it starts SdkMainService after a one-minute delay. Each handled broadcast
 * first reports an app start at most once per date and version name, tracked in a small file in
 * the files directory. Sync-data and package-removed broadcasts are then handed to SyncDataTask.
 */
package com.ixraren.launcher.pushsdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.tvsports.activity.PerActivity;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.cnsa.data.TempBean;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.manager.AlarmMgr;
import com.ixraren.launcher.pushsdk.task.SyncDataTask;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.pushsdk.util.NetworkUtil;
import com.ixraren.launcher.pushsdk.util.PushUtil;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.FileUtils;
import com.ixraren.launcher.utils.TvUtils;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SdkReceiver extends BroadcastReceiver {
    private static final String TAG = SdkReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // killProcess ends this process at once, so nothing below runs unless keepAlive is set.
        if (!TvApplication.keepAlive) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        LogUtil.d(TAG, "onReceive [action: " + intent.getAction() + "]");
        onAppAutoStart(context);
        String action = intent.getAction();
        // A switch on a String throws NullPointerException when the action is null.
        switch (action) {
            case "android.net.conn.CONNECTIVITY_CHANGE":
                if (NetworkUtil.isNetworkConnected(context)) {
                    LogUtil.d(TAG, "....NetworkConnected....");
                    PushUtil.notifyForMsg();
                } else {
                    LogUtil.d(TAG, "Network is unavailable");
                }
                // falls through: a connectivity change also checks the service
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_USER_PRESENT:
            case "com.zalnera.androidxl.KEEP_ALIVE":
            case Intent.ACTION_PACKAGE_REMOVED:
                // A running service only has its alarm refreshed; otherwise a delayed start is
                // scheduled.
                if (PushUtil.isServiceUp(context)) {
                    LogUtil.d(TAG, "service has started");
                    AlarmMgr.setAlarmRepeat(context);
                } else {
                    startService(context.getApplicationContext());
                }
                break;
            default:
                break;
        }

        if("com.zalnera.androidxl.SYNC_DATA".equals(action)){
            SyncDataTask.executeSyncDataTask(context,intent);
        }else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
            //package remove notify
            Intent in = new Intent();
            // Package broadcasts carry a package: data URI, so the scheme-specific part is the
            // package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            in.putExtra("packageName",packageName);
            in.putExtra("mean","removePackage");
            SyncDataTask.executeSyncDataTask(context,in);
        }
    }

    /**
     * Acts only in the main process, where the current process name equals the application's
     * processName. A missing, empty or changed cache entry triggers a start report and a rewrite.
     * For example, a cache holding yesterday's date and the same version reports and is
     * overwritten, and a second broadcast later that day finds a match and does nothing.
     */
    private void onAppAutoStart(Context context) {
        String currentProcessName = TvApplication.getCurProcessName(TvApplication.mContext);
        ApplicationInfo info = TvApplication.mContext.getApplicationInfo();
        Log.e(TAG, "curProcessName: "+currentProcessName);
        Log.e(TAG, "mainProcessName: "+info.processName);

        if (currentProcessName.equals(info.processName)) {
            String path = context.getFilesDir().toString()+ File.separator +"sendd.data";
            String str = FileUtils.readStringFromPath(path);

            TempBean temp ;

            try{
                temp = JSON.parseObject(str,TempBean.class);
            }catch (Exception e){
                // Unparsable file content falls back to a fresh TempBean, which the check below
                // then examines.
                temp = new TempBean();
            }

            String date = DateUtils.dateToString(new Date(),"yyyy-MM-dd");
            String v = TvUtils.getAppVersionName(context.getPackageName());

            if (TextUtils.isEmpty(str) || temp.isEmpty()) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.BACKGROUND_PROCESS);
                DacHelper.sendAppStart(context);
                updateAutoStartTemp(date,v,path);

            }else{
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(v) && date.equals(temp.getLastDate()) && v.equals(temp.getLastVersion())) {

                }else{
                    SAStartHelper.getInstance().onAppStart(SAStartHelper.BACKGROUND_PROCESS);
                    DacHelper.sendAppStart(context);
                    updateAutoStartTemp(date,v,path);
                }
            }
        }
    }

    /**
     * 缓存记录
     * @param date
     * @param version
     */
    private void updateAutoStartTemp(String date, String version,String path) {
        // The file holds TempBean.toString output, which onAppAutoStart later reads back with
        // JSON.parseObject.
        TempBean bean = new TempBean(date,version);
        String data = bean.toString();
        FileUtils.saveStringToPath(data,path);
    }

    private void setDauTask(Context context){
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent(context, PerActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context,0,it,PendingIntent.FLAG_ONE_SHOT);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // ELAPSED_REALTIME takes an absolute time since boot, so this fires once five minutes
            // of uptime have passed, at once if the device has run longer. The one-shot
            // PendingIntent opens PerActivity in a new task.
            am.setExact(AlarmManager.ELAPSED_REALTIME, TimeUnit.MINUTES.toMillis(5),pi);
        }else {
            am.set(AlarmManager.ELAPSED_REALTIME,TimeUnit.MINUTES.toMillis(5),pi);
        }
    }

    private void startService(final Context context) {
        LogUtil.d(TAG, "startService");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-minute wait (60,000 ms) runs on a new thread, so onReceive returns
                    // at once; an interrupt only cuts the wait short.
                    Thread.sleep(1 * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    LogUtil.d(TAG, "sleep--after--startService");
                    Intent in = new Intent(context, SdkMainService.class);
                    in.setAction("com.zalnera.androidxl.SdkMainService");
                    // Any exception from startService is caught here and logged.
                    context.startService(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "error when start SdkMainService");
                }

            }
        }).start();
    }
}
