/*
 * Runs the push side of the app. onCreate claims a named local server socket so that only one
 * instance goes on; a second bind of that name fails and that instance stops itself. doBgTask then
 * either marks the work as pending for lack of network, or starts polling and registers
 * PushReceiver. Polling runs on its own Looper thread, where a Handler repeatedly calls
 * sendRequest; sendRequest fetches a static message over HTTP and rebroadcasts it inside this
 * package under the action PushReceiver listens for. onDestroy stops that loop under the same lock
 * the polling thread checks, then releases the receiver and the socket.
 */
package com.ixraren.launcher.pushsdk;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.LocalServerSocket;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.push.receiver.PushReceiver;
import com.ixraren.launcher.pushsdk.manager.AlarmMgr;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.pushsdk.util.NetworkUtil;
import com.ixraren.launcher.pushsdk.util.OkHttpTool;
import com.ixraren.launcher.pushsdk.util.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SdkMainService extends Service {

    private static final String TAG = SdkMainService.class.getSimpleName();
    /**
     * The request URL is one of these two hosts with APP_NAME appended; Utils.isInternal picks the
     * test host.
     */
    private static final String UUID_HOST = "http://push.example/staticMsg/getMsg?appName=";
    private static final String APP_NAME = "pptv.atv.live";
    private static final String UUID_HOST_DEBUG = "http://test.push.example/staticMsg/getMsg?appName=";

    /**
     * Stays null when another process already holds the socket name; onDestroy uses that to skip
     * closing and stopForeground.
     */
    private LocalServerSocket mLocalSocket = null;
    /**
     * Created on the polling thread and read by onDestroy on the main thread, so both sides touch
     * it only while holding the service's monitor.
     */
    private Handler handler;
    /**
     * Set under the service lock by onDestroy; a polling thread that sees it true returns before
     * creating its Handler.
     */
    private boolean destroyed;
    public static boolean alive;
    private boolean flag = false;// set when the background task could not run for lack of network
    private IntentFilter mFilter;
    private BroadcastReceiver mReceiver;
    private Binder binder = new SdkMainBinder();

    private OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate--->" + getApplicationContext().getPackageName());
        alive = true;
        if (mLocalSocket == null) {
            try {
                // The constructor throws if this name is already bound, and this instance then
                // stops before any work starts.
                mLocalSocket = new LocalServerSocket("com.zalnera.androidxl");
            } catch (Exception e) {
                LogUtil.d(TAG, "local socket has been used and stop the service now!");
                mLocalSocket = null;
                stopSelf();
                return;
            }
        }
        //keepAlive is false
        if (!TvApplication.keepAlive) {
            // Only without keepAlive does the service go foreground (id 1, bare Notification) and
            // set AlarmMgr's repeating alarm.
            startForeground(1, new Notification());
            AlarmMgr.setAlarmRepeat(this);
        }
        doBgTask();
    }

    private void doBgTask() {
        // Without a network it calls stopSelf and sets flag, which is what onStartCommand checks
        // to run this method again.
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            LogUtil.d(TAG, "createMainConnection network is not connected and return!");
            stopSelf();
            flag = true;
        } else {
            flag = false;
            // sleepTime is both the on switch and the gap between polls; for example 60000 gives
            // one request about every 60 seconds. PushReceiver is registered either way.
            if (TvApplication.sleepTime > 0) {
                pollPushMessage();
            }
            registerPush();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d(TAG, "onUnbind--->" + intent.toString() + "  ; " + intent.getPackage());
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.d(TAG, "onStart--->" + getApplication().getPackageName());
        if (TvApplication.keepAlive) {
            onStartCommand(intent, START_STICKY, startId);
        } else {
            onStartCommand(intent, START_NOT_STICKY, startId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The return value controls whether the system restarts the service after killing its
        // process: sticky only when keepAlive is set.
        int result = START_NOT_STICKY;
        if (TvApplication.keepAlive) {
            result = START_STICKY;
        }
        LogUtil.d(TAG, "onStartCommand--->" + getApplication().getPackageName());
        // The background task is retried only when the last attempt found no network.
        if (flag) {
            doBgTask();
        }
        if (mLocalSocket == null) {


        }

        return result;
    }


    private void registerPush() {
        // Registered at runtime, so it exists only while this service does; onDestroy unregisters
        // it.
        mReceiver = new com.ixraren.launcher.push.receiver.PushReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("com.ixraren.cloud.push.pushservice.action.MESSAGE");
        registerReceiver(mReceiver, mFilter);
    }


    private void pollPushMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This thread needs its own Looper so that new Handler() attaches to it rather
                // than to the main thread.
                Looper.prepare();
                // Checking destroyed and creating the handler under the service lock pairs with
                // onDestroy. Either this thread sees destroyed and returns, or onDestroy sees the
                // handler and quits its Looper.
                synchronized (SdkMainService.this) {
                    if (destroyed) {
                        return;
                    }
                    if (handler == null) {
                        handler = new Handler();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "pollPushMessage sendRequest");
                        sendRequest();
                        // Reposting the same Runnable is what makes the loop. Requests are
                        // enqueued asynchronously, so the next poll does not wait for the previous
                        // response.
                        handler.postDelayed(this, TvApplication.sleepTime);
                    }
                });
                // Blocks this thread until onDestroy quits the Looper.
                Looper.loop();
            }
        }).start();
    }

    private void sendRequest() {
        // With INTERNET not granted it returns without a request, and the log line can only print
        // false.
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e(TAG, "INTERNET PERMISSION_GRANTED: " + (hasPermission == PackageManager.PERMISSION_GRANTED));
            return;
        }
        String url = "";
        if (Utils.isInternal()){
            url = UUID_HOST_DEBUG+APP_NAME;
        }else {
            url = UUID_HOST+APP_NAME;
        }
        // The client is fetched once and then reused for every poll.
        if (okHttpClient == null) {
            okHttpClient = OkHttpTool.getInstance().getClient();
        }
        LogUtil.d(TAG,"HeartConnectUrl： "+ url);
        Request httpRequest = new Request.Builder().url(url).get().build();
        Call mcall = okHttpClient.newCall(httpRequest);

        // These callbacks run on OkHttp's own threads, not on the polling Looper.
        mcall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtil.d(TAG,"httpResponse onFailure: " + e.toString());

                if (e instanceof SocketTimeoutException) {
                    //判断超时异常
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is parsed into PushStaticMessage and re-serialized with Gson, so
                    // only fields that class maps reach the broadcast. A parse failure or a null
                    // body is caught below and only logged.
                    PushStaticMessage pushStaticMessage = new Gson().fromJson(response.body().string(), PushStaticMessage.class);
                    LogUtil.d(TAG, "httpResponse PushStaticMessage: " + new Gson().toJson(pushStaticMessage));
                    // The extras carry action 10001 and the message JSON; setPackage limits
                    // delivery to this app, where the receiver from registerPush picks it up.
                    Intent intent = new Intent("com.ixraren.cloud.push.pushservice.action.MESSAGE");
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 10001);
                    bundle.putString("message", new Gson().toJson(pushStaticMessage));

                    intent.setPackage(getPackageName());
                    intent.putExtras(bundle);
                    sendBroadcast(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "httpResponse Exception-fromJson: " + e.toString());
                }
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d(TAG, "onLowMemory--->");
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy--->");
        alive = false;
        // Holding the lock means the polling thread cannot create a Handler after this point;
        // quitting the Looper ends Looper.loop and so the thread.
        synchronized (this) {
            destroyed = true;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
            }
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (TvApplication.keepAlive) {
            TvApplication.unRegisterSdkReceiver();
        }
        // A null socket means another instance owned the name, so only the base method runs.
        // Otherwise closing frees the name for a later instance, and the foreground notification
        // is removed.
        if (mLocalSocket == null) {
            super.onDestroy();
        } else {
            try {
                mLocalSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            stopForeground(true);
            super.onDestroy();
        }
    }

    public class SdkMainBinder extends Binder{
        public SdkMainService getService(){
            return SdkMainService.this;
        }
    }
}
