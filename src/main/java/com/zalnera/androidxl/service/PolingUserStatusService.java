/*
 * Polls a login-status endpoint on a fixed period while a user is logged in. Each start command
 * rereads the stored login info, takes the session id and the poll interval in seconds (600 when
 * the stored value is not positive), and replaces any earlier schedule with a new one on a
 * single-thread executor whose first run is immediate. Each tick sets the shared
 * TvApplication.isServiceRuning flag and requests the status. The reply is decoded into a status
 * object: with errCode 0, a result of 1 fetches VIP info from the pay host, 3 asks
 * UserStatusManager to refresh the session id, and 2 only logs. onDestroy clears the flag and
 * shuts the executor down.
 */
package com.zalnera.androidxl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.UserStatusManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.concurrent.DefaultThreadFactory;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.passport.UserLoginStatusInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.atv.utils.LoginDes3Util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PolingUserStatusService extends Service {
    private final static String TAG = "PolingUserStatusService";
    public static final String ACTION = "com.zalnera.androidxl.service.PolingUserStatusService";

    /**
     * Poll period in seconds, copied from the stored login info; it is multiplied by 1000 when
     * scheduling.
     */
    private int mPoll;
    /**
     * Session id sent with every status request; while it is null nothing is scheduled.
     */
    private String mSessionid;

    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Kept so a later start command can cancel the running schedule before making a new one, so
     * repeated starts do not stack schedules.
     */
    private ScheduledFuture<?> mPollFuture;

    /**
     * Static, so every instance of this service shares one thread factory.
     */
    private static DefaultThreadFactory defaultThreadFactory = new DefaultThreadFactory("PlllingUserStatusService");
    /**
     * Both proxies are created lazily on first use and then reused by later ticks, one per host.
     */
    private RetrofitServiceApi mLoginStateRetrofit;
    private RetrofitServiceApi mVipUserInfoRetrofit;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when it is started.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate--->PolingUserStatusService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UserInfoFactory userInfoFactory = new UserInfoFactory(TvApplication.mContext);
        UserLoginInfo mUserLoginInfo = userInfoFactory.getLoginedUserInfo();
        // When no user is logged in, mSessionid and mPoll are cleared and any running poll stops.
        if (mUserLoginInfo != null) {
            mSessionid = mUserLoginInfo.sessionid;
            mPoll = mUserLoginInfo.poll;
        } else {
            mSessionid = null;
            mPoll = 0;
            if (mPollFuture != null) {
                mPollFuture.cancel(false);
                mPollFuture = null;
            }
        }
        //必须要登陆了才进行轮询的操作
        if (mSessionid != null) {
            // For example, a stored poll of 0 becomes 600 seconds, giving a period of 600000 ms.
            if (mPoll <= 0) {
                mPoll = 600;
            }
            if (scheduledExecutorService == null) {
                // One worker thread, created once per service instance and reused by later start
                // commands.
                scheduledExecutorService = new ScheduledThreadPoolExecutor(1, defaultThreadFactory);
            }
            if (mPollFuture != null) {
                // cancel(false) lets a run that is already in progress finish instead of
                // interrupting it.
                mPollFuture.cancel(false);
            }
            // The initial delay is 0, so with 600 seconds the runs fall at 0, 600000, 1200000 ms
            // and so on; a run that overlong delays the next one rather than running at the same
            // time.
            mPollFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    TvApplication.isServiceRuning = true;
                    Log.i(TAG, "TvApplication.isServiceRuning =" + TvApplication.isServiceRuning);
                    sendLoopRequest();
                }
            }, 0, mPoll * 1000, TimeUnit.MILLISECONDS);

        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return Service.START_NOT_STICKY;
    }


    private void sendLoopRequest() {
        Log.i(TAG, "--->轮询+mSessionid=" + mSessionid);
        getLoginState();
    }

    private void getLoginState() {
        if (mLoginStateRetrofit == null) {
            mLoginStateRetrofit = RetrofitManger.getInstance(UrlHost.getLoginStatusHost()).create(RetrofitServiceApi.class);
        }
        mLoginStateRetrofit.getLoginStatus(mSessionid, "01", "json")
                .compose(RxSchedulers.io_main_observerable())
                .map(des3 -> {
                    // Any exception from decoding or from a missing key is printed, and whatever
                    // was built so far is returned: null if the JSON step failed.
                    JSONObject jRes = null;
                    UserLoginStatusInfo userLoginStatusInfo = null;
                    Log.d(TAG,"原始result="+des3);
                    try {
                        //解码
                        jRes = new JSONObject(LoginDes3Util.LoginStatusdecode(des3));
                        Log.d(TAG,"解码result="+jRes);
                        //映射
                        userLoginStatusInfo = new UserLoginStatusInfo();
                        userLoginStatusInfo.message = jRes.getString("message");
                        userLoginStatusInfo.errCode= jRes.getInt("errorCode");
                        userLoginStatusInfo.result = jRes.getInt("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return userLoginStatusInfo;
                })
                .subscribe(result -> {
                    // Only errCode 0 leads to action; other codes, and result values other than 1
                    // to 3, are dropped without logging.
                    if (result.errCode == 0) {
                        switch (result.result) {
                            case 1:
                                getVipUserInfo();
                                break;
                            case 2:
                                Log.i(TAG, "sendLoopRequest2-->mSessionid=" + mSessionid);
                                break;
                            case 3:
                                Log.i(TAG, "sendLoopRequest3-->mSessionid=" + mSessionid);
                                UserStatusManager.refreshSessionId();
                                break;
                        }
                    }
                }, throwable -> {
                    // Request or stream errors are only logged; the next scheduled tick tries
                    // again.
                    LogUtils.i(TAG, "login failure -> " + getResources().getString(R.string.account_login_failure));
                });

    }

    private void getVipUserInfo() {
        if (mVipUserInfoRetrofit == null) {
            mVipUserInfoRetrofit = RetrofitManger.getInstance(UrlHost.getPayHost()).create(RetrofitServiceApi.class);
        }
        UserInfoFactory userInfoFactory = new UserInfoFactory(TvApplication.mContext);
        // Login info is read again at call time because the username is not kept in a field.
        UserLoginInfo mUserLoginInfo = userInfoFactory.getLoginedUserInfo();

        mVipUserInfoRetrofit.getVipUserInfo(mUserLoginInfo.userInfo.username)
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(result -> {
                    UserStatusManager.refreshVipInfo(result);
                }, e -> {
                    LogUtils.d(TAG, "get vip user info failed!");
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TvApplication.isServiceRuning = false;
        Log.i(TAG, "轮询服务退出，执行onDestory()方法，inServiceRuning赋值false");
        if (scheduledExecutorService != null) {
            // shutdown() accepts no new tasks, and by default a ScheduledThreadPoolExecutor does
            // not run periodic tasks again after shutdown, so polling stops.
            scheduledExecutorService.shutdown();
        }
        System.out.println("Service:onDestroy");
    }
}
