/*
 * Fetches JSON for a URL by trying up to three routes in turn: direct HTTP requests, then direct
 * connections to AWS IP addresses chosen by host group, then a proxy client that answers
 * asynchronously. A lazily created shared instance holds the app id, key and base URL set by init,
 * which should run before any fetch so the proxy client knows its base URL. The static
 * AwsIpUtils.awsSuccessCount links the routes: AWS successes raise it, and once it exceeds 5,
 * direct requests to AWS hosts are skipped. The cancelled and disabled flags cut the chain short.
 */
package app.api;

import android.text.TextUtils;
import android.util.Log;

import app.api.aws.AwsHostConfig;
import app.api.aws.AwsIpUtils;
import app.api.cache.CacheKey;
import app.api.net.HttpUtil;
import app.api.proxy.ProxyClient;
import app.api.proxy.ProxyStatus;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApiManager {

    /**
     * Disk cache that getCacheFile reads; while it is null every lookup returns null.
     */
    private com.bumptech.glide.load.engine.cache.DiskCache cache;
    private String baseUrl;

    private String appKey;
    private String appId;

    private static ApiManager instance;

    /**
     * Five fixed worker threads with an unbounded queue, so tasks passed to execute() wait in line
     * rather than being rejected.
     */
    private ExecutorService executor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ApiManager");
        }
    });

    private boolean cancelled = false;
    private boolean disabled = false;

    private ApiManager() {
    }

    /**
     * Creates the shared instance on first call; fetchJson also reaches its helpers through this
     * same instance.
     */
    public static ApiManager getInstance() {
        if (instance == null)
            instance = new ApiManager();
        return instance;
    }

    /**
     * The base URL is handed to ProxyClient here, so proxy requests in requestProxy go to the same
     * server as direct ones.
     */
    public void init(String appId, String appKey, String baseUrl) {
        this.appId = appId;
        this.appKey = appKey;
        this.baseUrl = baseUrl;
        ProxyClient.getInstance().setBaseUrl(this.baseUrl);
    }

    public com.bumptech.glide.load.engine.cache.DiskCache getCache() {
        return cache;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Only AWS hosts can be refused, and only after awsSuccessCount passes 5. For example, after
     * six AWS successes the counter reads 6, so fetchJson skips its direct attempts for such a
     * host and goes straight to loadFromAws.
     */
    private boolean isAllowed(String url) {
        if (AwsIpUtils.awsSuccessCount > 5) {
            String host = AwsIpUtils.getHost(url);
            if (AwsHostConfig.getInstance().isAwsHost(host)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Returns null for hosts that are not proxy hosts. A response already held by ProxyClient is
     * returned at once. Otherwise, if connected, it sends the request, waits for the response and
     * reads it again. If not connected, it only starts a connection and returns null, so this call
     * fails and a later one can use the link.
     */
    private String requestProxy(String url, String sign) {
        String host = AwsIpUtils.getHost(url);
        if (!AwsHostConfig.getInstance().isProxyHost(host)) {
            return null;
        }
        String response = null;
        if (TextUtils.isEmpty(response = ProxyClient.getInstance().getResponse(url))) {
            if (ProxyStatus.isConnected()) {
                ProxyClient.getInstance().request(url, sign);
                Log.d("ApiManager", "PorxyClient.getInstance().request start");
                // Waits up to 5 s for the proxy to deliver the response
                Object lock = new Object();
                // The lock is registered while this thread holds its monitor, and notify needs
                // that monitor, so ProxyClient cannot wake the lock until wait() has released it.
                synchronized (lock) {
                    ProxyClient.getInstance().addWaitLock(url, lock);
                    try {
                        // A timeout and an interrupt both fall through to reading the response
                        // again, which can still be empty.
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("ApiManager", "PorxyClient.getInstance().request end");
                response = ProxyClient.getInstance().getResponse(url);
            } else {
                ProxyClient.getInstance().connect();
            }
        }
        return response;

    }


    /**
     * Returns null for hosts that are not AWS hosts. Otherwise it maps the host to an IP group tag
     * and tries each index of that group until one request returns a non-empty body.
     */
    private String loadFromAws(String url, String sign) {
        String host = AwsIpUtils.getHost(url);
        if (!AwsHostConfig.getInstance().isAwsHost(host)) {
            return null;
        }
        // A single coin flip, passed unchanged to every selectIp call in this run.
        boolean before = Math.random() * 100 > 50;
        // If the host matches no group, urls stays empty and tag stays -1, so the loop never runs
        // and null is returned.
        String[] urls = {};
        int tag = -1;
        if (AwsHostConfig.getInstance().isNewHost(host)) {
            urls = AwsIpUtils.getIps(0);
            tag = 0;
        } else if (AwsHostConfig.getInstance().isBjHost(host)) {
            urls = AwsIpUtils.getIps(1);
            tag = 1;
        } else if (AwsHostConfig.getInstance().isBjHttpsHost(host)) {
            urls = AwsIpUtils.getIps(2);
            tag = 2;
        } else if (AwsHostConfig.getInstance().isShHost(host)) {
            urls = AwsIpUtils.getIps(4);
            tag = 4;
        } else if (AwsHostConfig.getInstance().isBjOldHost(host)) {
            urls = AwsIpUtils.getIps(3);
            tag = 3;
        } else if (AwsHostConfig.getInstance().isUsHost(host)) {
            urls = AwsIpUtils.getIps(5);
            tag = 5;
        } else if (AwsHostConfig.getInstance().isJpHost(host)) {
            urls = AwsIpUtils.getIps(6);
            tag = 6;
        } else if (AwsHostConfig.getInstance().isSgHost(host)) {
            urls = AwsIpUtils.getIps(11);
            tag = 11;
        } else if (AwsHostConfig.getInstance().isSecurityHost(host)) {
            urls = AwsIpUtils.getIps(12);
            tag = 12;
        } else if (AwsHostConfig.getInstance().isBackupNewHost(host)) {
            urls = AwsIpUtils.getIps(14);
            tag = 14;
        } else if (AwsHostConfig.getInstance().isBackupHost(host)) {
            urls = AwsIpUtils.getIps(13);
            tag = 13;
        }

        Log.d("ApiManager", "tag:" + tag);

        String response = null;
        boolean loaded = false;
        for (int i = 0; i < urls.length; i++) {
            // A null result skips this index. Otherwise item 0 is the address connected to, and
            // item 1 is what a success reports back for the tag.
            List<String> items = AwsIpUtils.selectIp(urls, i, before, url, tag);
            if (items != null) {
                try {
                    if (sign == null) {
                        response = HttpUtil.getByIp(url, items.get(0), 1000, 5000);
                    } else {
                        response = HttpUtil.getByIpSigned(url, items.get(0), 1000, 5000, sign);
                    }
                    if (!TextUtils.isEmpty(response)) {
                        AwsHostConfig.getInstance().reportResult(items.get(1), tag);
                        loaded = true;
                        // The counter only grows while it is at most 5, so it stops at 6, which is
                        // just past the threshold isAllowed checks.
                        if (AwsIpUtils.awsSuccessCount <= 5) {
                            AwsIpUtils.awsSuccessCount++;
                        }
                    } else {
                        Log.e("ApiManager", "load josn INVALID_JSON");
                        // Empty bodies and exceptions both report null for the tag before the next
                        // index is tried.
                        AwsHostConfig.getInstance().reportResult(null, tag);
                    }
                } catch (Exception e) {
                    Log.e("ApiManager", "load josn error", e);
                    AwsHostConfig.getInstance().reportResult(null, tag);
                }
            }
            if (loaded) {
                break;
            }
        }
        return response;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The key wraps the URL in an ObjectKey with an empty signature. An empty URL or a null cache
     * returns null without a lookup.
     */
    public File getCacheFile(String url) {
        File file = null;
        if (TextUtils.isEmpty(url)
                || cache == null)
            return file;
        file = cache.get(new CacheKey(new com.bumptech.glide.signature.ObjectKey(url), com.bumptech.glide.signature.EmptySignature.obtain()));
        return file;
    }

    // Direct request first, then the AWS IPs, then the proxy
    public String fetchJson(String url, String sign) {
        String response = null;
        boolean success = false;
        // Makes at most two direct attempts: the first with a 3000 ms connect timeout and the
        // second with 2000 ms, both with a 5000 ms read timeout. Signed requests use getSigned
        // with its own timeouts. The loop also stops on cancelled, disabled, or a host that
        // isAllowed refuses.
        for (int i = 0; i < 2; i++) {
            if (cancelled) {
                break;
            }
            if (disabled) {
                break;
            }
            if (!getInstance().isAllowed(url))
                break;
            int connectTimeout = 3000;
            if (i == 1) {
                connectTimeout = 2000;
            }
            try {
                if (sign == null) {
                    response = HttpUtil.getWithTimeouts(url, connectTimeout, 5000);
                } else {
                    response = HttpUtil.getSigned(url, sign);
                }
                if (!TextUtils.isEmpty(response)) {
                    success = true;
                } else {
                    Log.e("ApiManager", "load josn INVALID_JSON");
                }
            } catch (Exception e) {
                Log.e("ApiManager", "load josn error", e);
                success = false;
            }
            if (success)
                break;
        }
        // The AWS route is skipped when disabled is set, while the proxy route below is skipped
        // only when cancelled is set.
        if (!success) {
            if (!disabled) {
                response = getInstance().loadFromAws(url, sign);
                if (!TextUtils.isEmpty(response)) {
                    success = true;
                }
            }
        }

        if (!success) {
            if (!cancelled) {
                response = getInstance().requestProxy(url, sign);
            }
        }

        // Null or empty when every route fails.
        return response;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
