/*
 * Hosts the payment web page. onCreate reads the caller's process id and the order string from the
 * launching intent, and finishes at once if the order string is empty. Otherwise it registers a
 * connectivity receiver, fills the window with a FrameLayout and lets PresenterOfPay load the page
 * into it. A second receiver finishes the activity on a "destroy_activity" broadcast. onDestroy
 * tears down the web view, unregisters the receivers and ends the whole process when the caller
 * runs in another process.
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnolix.tvpay.utils.KKLog;

public class PayActivity extends Activity  {

    /**
     * Set in onCreate; the destroy receiver reaches the activity through it.
     */
    public static PayActivity instance;
    private PresenterOfPay presenter;

    private NetWorkChangeBroadcastReceiver netReceiver;

    /**
     * Defaults to -1 when there is no "pid" extra; -1 never matches this process id, so onDestroy
     * then exits.
     */
    private int callerPid; // 调用该接口的进程id
    public FrameLayout container;
    public String orderInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KKLog.logDebug("======== onCreate ============");
        super.onCreate(savedInstanceState);
        instance = this;

        callerPid = getIntent().getIntExtra("pid", -1);
        orderInfo = getIntent().getStringExtra("com.selnolix.tvpay.OrderInfo");
        // Returning here leaves both receivers and presenter null, which is why onDestroy
        // null-checks each one.
        if (TextUtils.isEmpty(orderInfo)) {
            KKLog.logInfo("没有参数，不会拉起activity");
            finish();
            return;
        }

        // 注册网络状态变化广播接收者
        netReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);

        container = new FrameLayout(this);
        setContentView(container);
        // Read after setContentView, since the container only gets layout params once it is
        // attached.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);

        // The container must exist first, because the presenter's constructor builds the web view
        // inside activity.container.
        presenter = new PresenterOfPay(this, orderInfo);
        presenter.toPay();
        destroyReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Only a true "is_destroy_activity" extra finishes the activity; the extra
                // defaults to false.
                boolean isDestroy = intent.getBooleanExtra("is_destroy_activity", false);
                KKLog.logInfo("isDestroyActivity:" + isDestroy);
                if (isDestroy) {
                    instance.destroyOnUiThread();
                }
            }
        };
        IntentFilter destroyFilter = new IntentFilter();
        destroyFilter.addAction("destroy_activity");
        registerReceiver(destroyReceiver, destroyFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        KKLog.logDebug("onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        KKLog.logDebug("onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        KKLog.logDebug("onStart");
        super.onStart();
    }


    @Override
    protected void onPause() {
        KKLog.logDebug("onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        KKLog.logDebug("onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        KKLog.logDebug("pay activity onDestroy!");
        super.onDestroy();
        // Null when onCreate returned early for a missing order string.
        if (null != presenter) {
            presenter.getPayView().webView.removeAllViews();
            // 关闭webView
            presenter.getPayView().webView.destroy();
        }
        container = null;
        setContentView(new View(this));
        // 解绑网络状态变化广播接收者
        if (null != netReceiver) {
            unregisterReceiver(netReceiver);
        }
        int appPid = android.os.Process.myPid();
        KKLog.logInfo("aPid:" + appPid + "  cPid:" + callerPid);
        if (null != destroyReceiver) {
            unregisterReceiver(destroyReceiver);
        }
        // Equal ids mean the caller shares this process, so the process stays alive. Otherwise,
        // including the -1 default, System.exit(0) runs after the receivers are unregistered.
        if (callerPid != appPid) {
            System.exit(0);
        }
    }

    // 通知activity关闭的广播接收者
    private BroadcastReceiver destroyReceiver;
    // 在UI线程中执行销毁
    public final void destroyOnUiThread() {
        // finish is posted to the UI thread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                finish();
            }
        });
    }

    // 网络状态变化广播接受者
    public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                // Any network in the CONNECTED state counts as online and returns early. Only when
                // none is, or the service is unavailable, does the pay view show load error -8.
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                for (int i = 0; i < networkInfos.length; i++) {
                    NetworkInfo.State state = networkInfos[i].getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        KKLog.logDebug("------------> Network is ok");
                        return;
                    }
                }
            }
            KKLog.logDebug("------------> Network is validate");
            if (null != presenter) {
                presenter.getPayView().showLoadError(-8);
            }
        }
    }

}
