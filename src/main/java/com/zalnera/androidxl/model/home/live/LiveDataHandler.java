package com.zalnera.androidxl.model.home.live;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;

import java.util.ArrayList;

/**
 * Takes the live channels downloaded by TelevisionLiveLocalData.loadChannels(true): they become the
 * CMS cache, and the page (stored and watched channels first, then up to refreshCount downloaded
 * ones) goes to the listener when it differs from the page shown so far.
 */
class LiveDataHandler extends HttpEventHandler<ArrayList<TelevisionLiveInfo>> {
    private final TelevisionLiveLocalData localData;
    private final int refreshCount;
    private final ArrayList<TelevisionLiveInfo> historyList;

    LiveDataHandler(TelevisionLiveLocalData localData, int refreshCount, ArrayList<TelevisionLiveInfo> historyList) {
        this.localData = localData;
        this.refreshCount = refreshCount;
        this.historyList = historyList;
    }

    @Override
    public void httpFailHandler() {
    }

    @Override
    public void httpSucessHandler(ArrayList<TelevisionLiveInfo> result) {
        if (result == null) {
            return;
        }
        ArrayList<TelevisionLiveInfo> shown = localData.loadChannels(false);
        ArrayList<TelevisionLiveInfo> channels = new ArrayList<TelevisionLiveInfo>(historyList);
        for (TelevisionLiveInfo info : result) {
            if (channels.size() - historyList.size() >= refreshCount) {
                break;
            }
            if (info != null && !channels.contains(info)) {
                channels.add(info);
            }
        }
        localData.cmsFactory.deletedRecords();
        localData.cmsFactory.insertRecord(result);
        if (localData.listener != null && !TelevisionLiveLocalData.isSameChannels(channels, shown)) {
            localData.listener.onResult(channels);
        }
    }
}
