/*
 * Fetches AWS IP lists from three endpoints (http, https, wh) built from the ApiManager base URL,
 * each request running on one background thread. For each endpoint, a requested flag allows one
 * fetch until reset() clears it, and a counter caps the total number of attempts: 5 for http, 1
 * for https and 5 for wh. fetchAwsIp retries through IP group 15 when the plain request fails and
 * passes the result to an AwsIpCallback. Once stop() is called, every later task returns before
 * fetching.
 */
package app.api.aws;

import android.text.TextUtils;
import android.util.Log;

import app.api.ApiManager;
import app.api.net.AwsUrls;
import app.api.net.HttpUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AwsIpManager {

    /**
     * Once set, each queued or later task returns at once; none of the code here clears it.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private AtomicBoolean httpRequested = new AtomicBoolean(false);
    private AtomicInteger httpCount = new AtomicInteger(0);
    private AtomicBoolean httpsRequested = new AtomicBoolean(false);
    private AtomicInteger httpsCount = new AtomicInteger(0);
    private AtomicBoolean whRequested = new AtomicBoolean(false);
    private AtomicInteger whCount = new AtomicInteger(0);
    /**
     * One thread and a queue of one, with DiscardPolicy: a request made while one task runs and
     * another waits is dropped without error. The 500 ms sleep after each fetch keeps the thread
     * busy, so rapid requests are thinned out.
     */
    private ExecutorService executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AwsIpThread");
        }
    }, new ThreadPoolExecutor.DiscardPolicy());

    private static AwsIpManager instance;
    private AwsIpManager() {
    }

    public static AwsIpManager getInstance() {
        if (instance == null) {
            instance = new AwsIpManager();
        }
        return instance;
    }

    /**
     * Clears only the requested flags and leaves the counters alone, so each endpoint can fetch
     * again until its cap is reached.
     */
    public void reset() {
        httpRequested.set(false);

        httpsRequested.set(false);

        whRequested.set(false);
    }

    public void requestHttpsAwsIp() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (stopped.get()) {
                    return;
                }
                if (httpsRequested.get()) {
                    return;
                }
                int count = httpsCount.get();
                // Check-then-set on separate atomics holds up because tasks run one at a time on
                // the single thread. With a cap of 1, the first run moves the count from 0 to 1,
                // and every later run returns here, even after reset().
                if (count >= 1) {
                    return;
                }
                Log.d("AwsIpManager", "load bj https aws count:" + count);
                httpsRequested.set(true);
                httpsCount.set(count + 1);
                AwsIpCallback callback = new AwsIpCallback(false);
                String url = AwsUrls.getAwsIpHttpsUrl(ApiManager.getInstance().getBaseUrl());
                Log.d("AwsIpManager", "getAwsIpByHttps, url:" + url);
                fetchAwsIp(url, callback);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getHttpCount() {
        return httpCount.get();
    }

    public int getHttpsCount() {
        return httpsCount.get();
    }

    public void requestWhAwsIp() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (stopped.get()) {
                    return;
                }
                if (whRequested.get()) {
                    return;
                }
                int count = whCount.get();
                if (count >= 5) {
                    return;
                }
                Log.d("AwsIpManager", "load wh aws count:" + count);
                whRequested.set(true);
                whCount.set(count + 1);
                AwsIpCallback callback = new AwsIpCallback(false);
                String url = AwsUrls.getWhAwsIpUrl(ApiManager.getInstance().getBaseUrl());
                Log.d("AwsIpManager", "getWhAwsIp, url:" + url);
                fetchAwsIp(url, callback);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getWhCount() {
        return whCount.get();
    }

    public void stop() {
        stopped.set(true);
    }


    public void requestHttpAwsIp() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (stopped.get()) {
                    return;
                }
                if (httpRequested.get()) {
                    return;
                }

                int count = httpCount.get();
                // Counts 0 to 4 pass this check, and the fifth run raises the count to 5. After
                // that, runs return here even after reset().
                if (count >= 5) {
                    return;
                }
                Log.d("AwsIpManager", "load bj http aws count:" + count);
                httpRequested.set(true);
                httpCount.set(count + 1);
                AwsIpCallback callback = new AwsIpCallback(false);
                String url = AwsUrls.getAwsIpHttpUrl(ApiManager.getInstance().getBaseUrl());
                Log.d("AwsIpManager", "getAwsIpByHttp, url:" + url);
                fetchAwsIp(url, callback);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tries a plain GET first. If the body is empty or the request throws, it picks an address
     * from group 15 through resolveIp and retries by IP. If resolveIp returns null, the method
     * returns without calling the callback at all.
     */
    private void fetchAwsIp(String url, AwsIpCallback callback) {
        String response = null;
        boolean success = false;
        try {
            response = HttpUtil.get(url);
            if (!TextUtils.isEmpty(response)) {
                success = true;
            }
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            // Retry through one of the fallback IPs
            try {
                List<String> items = AwsIpUtils.resolveIp(AwsIpUtils.getIps(15), url, 15);
                if (items == null) {
                    return;
                }
                response = HttpUtil.getByIp(url, items.get(0), 10000, 5000);
                if (!TextUtils.isEmpty(response)) {
                    success = true;
                }
            } catch (Exception e) {
                success = false;
            }
        }
        if (success) {
            if (!TextUtils.isEmpty(response)) {
                // An HTML page instead of data means a captive or broken network
                if (response.startsWith("<")) {
                    if (callback != null) {
                        callback.onError("当前网络异常，请重启路由器后再试");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(url, response);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError("");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("");
            }
        }
    }
}
