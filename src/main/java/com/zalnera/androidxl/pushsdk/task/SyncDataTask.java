/*
 * Applies push-package changes carried by Intents to PushDB, one Intent per AsyncTask.
 * executeSyncDataTask starts a task only when none is running and otherwise appends the Intent to
 * a static waiting list. onPostExecute clears the running instance and starts the next waiting
 * Intent, so changes are applied one after another in arrival order. Adding a new package also
 * broadcasts the full app list, in the same shape that the merge_database case reads.
 */
package com.zalnera.androidxl.pushsdk.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ixraren.launcher.pushsdk.bean.PushAppInfo;
import com.zalnera.androidxl.pushsdk.db.PushDB;
import com.ixraren.launcher.pushsdk.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncDataTask extends AsyncTask<Intent, Integer, Void> {

    private static final String TAG = SyncDataTask.class.getSimpleName();

    /**
     * Intents that arrived while a task was running. They are removed from the front in
     * onPostExecute, so their order is preserved.
     */
    private static List<Intent> mWaitingList = new ArrayList<Intent>();
    /**
     * Non-null from the moment a task is started until its onPostExecute runs. It alone decides
     * whether a new Intent runs now or waits.
     */
    private static SyncDataTask mTaskInstance = null;
    private Context mContext = null;

    private static PushDB mPushDB = null;

    private SyncDataTask(Context context) {
        mContext = context;
    }

    /**
     * 避免并发启动多个串行task
     *
     * @param context
     * @param intent
     */
    public static void executeSyncDataTask(Context context, Intent intent) {
        if (mTaskInstance != null) {
            mWaitingList.add(intent);
        } else {
            mPushDB = PushDB.getInstance(context);
            // The application context is kept rather than the caller's, so a chain of queued tasks
            // does not hold on to a shorter-lived context.
            mTaskInstance = new SyncDataTask(context.getApplicationContext());
            mTaskInstance.execute(intent);
        }
    }

    @Override
    protected Void doInBackground(Intent... params) {
        if (params == null || params.length == 0) return null;
        LogUtil.d(TAG, "doInBackground");
        Intent intent = params[0];
        if (intent != null) {

            String mean = intent.getStringExtra("mean");
            String packageName = intent.getStringExtra("packageName");
            // A mean value that matches no case leaves the database untouched.
            switch (mean) {
                case "addPackage":
                    if (!mPushDB.isExist(packageName)) { //处理重复包名的双保险
                        String appFlag = intent.getStringExtra("appFlag");
                        mPushDB.addPushPackage(packageName, appFlag);
                        // Runs only for a package that was not stored yet, so adding the same
                        // package again sends no second broadcast.
                        onRegisterApp(packageName);
                    }
                    break;
                case "removePackage":
                    if (mPushDB.isExist(packageName))
                        mPushDB.removePushPackage(packageName);
                    break;
                case "merge_database":
                    // Reads the same push_apps extra that onRegisterApp puts on its broadcast.
                    List<PushAppInfo> appList = (List<PushAppInfo>) intent.getSerializableExtra("push_apps");
                    mPushDB.mergeAppInfo(appList);
                    break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Cleared before the next Intent is dequeued, so the call to executeSyncDataTask below
        // starts a new task instead of putting the Intent back in the list.
        mTaskInstance = null;
        if (mWaitingList.size() > 0) {
            Intent intent = mWaitingList.get(0);
            mWaitingList.remove(0);
            executeSyncDataTask(mContext, intent);
        }
    }

    /**
     * Fetches the app records from PushDB with getAllAppInfo, passing the package name, and
     * broadcasts them with mean set to merge_database.
     */
    private void onRegisterApp(String packageName) {
        List<PushAppInfo> appList = mPushDB.getAllAppInfo(packageName);
        Intent intent = new Intent("com.zalnera.androidxl.SYNC_DATA"); //每注册一个app, 广播所有已注册app的信息
        intent.putExtra("push_apps", (Serializable) appList);
        intent.putExtra("mean", "merge_database");
        mContext.sendBroadcast(intent);
    }

}
