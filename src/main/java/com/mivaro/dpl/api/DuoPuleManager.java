/*
 * Keeps the DPL SDK state in one lazily made singleton. init stores the app context and params,
 * sets the host mode and requests the config, which is kept in conf on success; tryStartAds later
 * reads conf and starts one ad request per listed position, adding the answers to a shared list.
 * Before init the getters give platform 0, no listener and debug false, and tryStartAds returns at
 * once.
 */
package com.mivaro.dpl.api;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dpl.ads.bean.AdBean;
import com.mivaro.dpl.ads.bean.ConfBean;
import com.mivaro.dpl.biz.storage.net.HttpException;
import com.mivaro.dpl.biz.storage.net.host.HostConfig;
import com.mivaro.dpl.biz.storage.net.request.AdAction;
import com.mivaro.dpl.biz.storage.net.request.ConfigAction;

import net.request.Callback2;
import net.request.ResultListener;

import util.common.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of the DPL SDK: the app context, the init params, the DPL config and the ads
 * loaded for the configured positions.
 */
public class DuoPuleManager {
    private static final String TAG = "DuoPuleManager";
    private static final String ADS_SUFFIX = "/ikandelivery/dpl/getDPLAds";

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile DuoPuleManager instance;
    private static Context appContext;

    private DPLInitParams params;
    /**
     * Written from the config callback and read by tryStartAds and getPrivacys, hence volatile;
     * both copy it into a local first, so one call checks and uses the same value.
     */
    private volatile ConfBean conf;
    private final List<AdBean> ads = new ArrayList<>();

    /**
     * Called once the DPL config request has finished.
     */
    public interface InitListener {
        void onCallBack();
    }

    private DuoPuleManager() {
    }

    public static DuoPuleManager getInstance() {
        if (instance == null) {
            synchronized (DuoPuleManager.class) {
                if (instance == null) {
                    instance = new DuoPuleManager();
                }
            }
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public int getPlatForm() {
        return params != null ? params.getPlatForm() : 0;
    }

    public DuoPuleListener getListener() {
        return params != null ? params.getListener() : null;
    }

    public boolean isDebug() {
        return params != null && params.isDebug();
    }

    void init(Context context, DPLInitParams params, final InitListener listener) {
        // Keeping the application context stops the static field from holding an activity; the
        // given context is used only when getApplicationContext returns null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params;
        HostConfig.setTestMode(params.isPrd());
        new ConfigAction(new Callback2<ConfBean>() {
            @Override
            public void onSuccess(ConfBean result) {
                // conf changes only on success; after a failed request it keeps its previous
                // value, which is null on a first run, so tryStartAds then loads nothing.
                conf = result;
                if (listener != null) {
                    listener.onCallBack();
                }
            }

            @Override
            public void onError(HttpException e) {
                Logger2.logDebugWithTag(TAG, "config request failed: " + e);
                if (listener != null) {
                    listener.onCallBack();
                }
            }
        }, "getDPLConfig", "").execute();
    }

    /**
     * Loads the ads of the configured positions when the config has ads switched on and the
     * positions are to be loaded at start.
     */
    public static void tryStartAds() {
        DuoPuleManager manager = getInstance();
        ConfBean config = manager.conf;
        // All of these must hold: a loaded config, adSwitch exactly 1, params set by init, and the
        // ppos flag on.
        if (config == null || config.adSwitch != 1 || manager.params == null || !manager.params.isPpos()) {
            return;
        }
        if (TextUtils.isEmpty(config.pos)) {
            return;
        }
        // Only empty pieces are skipped and the rest are trimmed, e.g. "a,,b " splits into "a", ""
        // and "b " and gives requests for "a" and "b".
        for (String pos : config.pos.split(",")) {
            if (TextUtils.isEmpty(pos)) {
                continue;
            }
            new AdAction(pos.trim(), ADS_SUFFIX, new ResultListener<AdBean>() {
                @Override
                public void onResult(List<AdBean> result) {
                    if (result != null) {
                        // The lock keeps concurrent callbacks from adding to the list at the same
                        // time; a null result adds nothing.
                        synchronized (manager.ads) {
                            manager.ads.addAll(result);
                        }
                    }
                }

                @Override
                public void onError(HttpException e) {
                    Logger2.logDebugWithTag(TAG, "ad request failed: " + e);
                }
            }, HostConfig.getAdsHost(), "pos").execute();
        }
    }

    /**
     * The privacy items of the DPL config, empty until the config has loaded.
     */
    public String getPrivacys() {
        ConfBean config = conf;
        return config != null && config.privacys != null ? config.privacys : "";
    }
}
