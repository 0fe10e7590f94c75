/*
 * Applies sync-data intents to PushDB off the main thread, one at a time. When a task is already
 * running, executeSyncDataTask queues the intent, and onPostExecute starts the next queued one. An
 * add stores a new package and then broadcasts the whole package list for merging. A remove
 * deletes the package, and a merge inserts only the packages not yet stored.
 */
package com.ixraren.launcher.pushsdk.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.pushsdk.bean.PushAppInfo;
import com.ixraren.launcher.pushsdk.contant.Extras;
import com.ixraren.launcher.pushsdk.db.PushDB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncDataTask extends AsyncTask<Intent, Integer, Void> {

    private static final String TAG = SyncDataTask.class.getSimpleName();
    private static SyncDataTask mTaskInstance;
    private Context mContext;
    private static PushDB mPushDB;

    /**
     * Static FIFO of intents waiting for the running task; entries are taken from index 0.
     */
    private static List<Intent> mWaitingList = new ArrayList<>();

    private SyncDataTask(Context context) {
        mContext = context;
    }

    /**
     * A non-null mTaskInstance means a task is running, so the intent waits in the queue rather
     * than starting a second task.
     */
    public static void executeSyncDataTask(Context context, Intent args) {
        if (mTaskInstance != null) {
            mWaitingList.add(args);
        } else {
            mPushDB = PushDB.getInstance(context);
            mTaskInstance = new SyncDataTask(context.getApplicationContext());
            mTaskInstance.execute(args);
        }
    }

    @Override
    protected Void doInBackground(Intent... intents) {
        if (intents == null || intents.length == 0) {
            return null;
        }

        LogUtils.d(TAG, "doInBackground");
        Intent intent = intents[0];

        if (intent != null) {
            String means = intent.getStringExtra(Extras.EXTRAS_MEANS);
            String packageName = intent.getStringExtra(Extras.EXTRAS_PACKAGE);

            int mtype;
            // Maps the mean extra to a numeric case; an unknown mean gives -1, and the intent is
            // then ignored.
            switch (means) {
                case Extras.MEAN_ADD_PKG:
                    mtype = 0;
                    break;
                case Extras.MEAN_REMOVE_PKG:
                    mtype = 1;
                    break;
                case Extras.MEAN_MERGE_DB:
                    mtype = 2;
                    break;
                default:
                    mtype = -1;
                    break;
            }

            switch (mtype) {
                case 0: // add packageName to db
                    // Only a package not yet stored is added and announced, so a repeated add
                    // request causes no second broadcast.
                    if (!mPushDB.isExist(packageName)) {
                        String appFlag = intent.getStringExtra(Extras.EXTRAS_APP_FLAG);
                        mPushDB.addPushPackage(packageName, appFlag);

                        onRegisterApp(packageName);
                    }
                    break;
                case 1: // remove packageName from db
                    if (mPushDB.isExist(packageName)) {
                        mPushDB.removePushPackage(packageName);
                    }
                    break;
                case 2: // 合并应用列表
                    List<PushAppInfo> appInfos = (List<PushAppInfo>) intent.getSerializableExtra(Extras.EXTRAS_PUSH_APPS);
                    mPushDB.mergeAppInfo(appInfos);
                    break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Cleared before dequeuing, so executeSyncDataTask starts a new task instead of putting
        // the intent back in the queue.
        mTaskInstance = null;
        if (mWaitingList.size() > 0) {
            Intent args = mWaitingList.get(0);
            mWaitingList.remove(0);
            executeSyncDataTask(mContext, args);
        }
    }

    /**
     * Broadcasts every stored package with the merge mean. A receiver handles it in case 2, which
     * adds only missing packages, so receiving the list again does not duplicate rows.
     */
    private void onRegisterApp(String packageName) {
        List<PushAppInfo> pushAppInfos = mPushDB.getAllAppInfo(packageName);
        Intent intent = new Intent(Extras.ACTION_SYNC_DATA);
        intent.putExtra(Extras.EXTRAS_PUSH_APPS, (Serializable) pushAppInfos);
        intent.putExtra(Extras.EXTRAS_MEANS, Extras.MEAN_MERGE_DB);
        mContext.sendBroadcast(intent);

    }

}
