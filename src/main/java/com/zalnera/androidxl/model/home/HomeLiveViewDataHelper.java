package com.zalnera.androidxl.model.home;

import com.ixraren.common.atv.cms.home.HomeInfo;

import java.util.ArrayList;

/**
 * Keeps the live cells of the home screen between downloads, so a failed refresh only falls back
 * to the packaged data while nothing has been loaded yet.
 */
public class HomeLiveViewDataHelper {

    private static HomeLiveViewDataHelper instance;

    private final ArrayList<HomeInfo> mLiveDatas = new ArrayList<>();

    private HomeLiveViewDataHelper() {
    }

    public static synchronized HomeLiveViewDataHelper getInstance() {
        if (instance == null) {
            instance = new HomeLiveViewDataHelper();
        }
        return instance;
    }

    public void createLiveDatas(ArrayList<HomeInfo> result) {
        mLiveDatas.clear();
        if (result != null) {
            mLiveDatas.addAll(result);
        }
    }

    public boolean hasData() {
        return !mLiveDatas.isEmpty();
    }
}
