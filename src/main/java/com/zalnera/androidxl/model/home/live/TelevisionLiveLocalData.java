/*
 * Assembles a page of up to nine live TV channels from local sources in priority order: stored
 * records first, then history records, then CMS records, each source asked only for the slots
 * still open. loadChannels returns that list at once. When called with refresh true and the store
 * and history together fell short of a page, it also starts a download through
 * TelevisionLiveFactory, whose reply goes to a LiveDataHandler that holds this object. refresh
 * runs that path and hands the immediate list to the callback set by setListener.
 */
package com.zalnera.androidxl.model.home.live;

import android.content.Context;

import com.ixraren.common.data.cms.home.live.TelevisionLiveFactory;
import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;
import com.ixraren.common.data.db.history.tv.TVLiveHistoryFactory;
import com.ixraren.common.data.db.store.tv.TVLiveStoreFactory;
import com.ixraren.common.data.db.tv.TVLiveCMSFactory;

import java.util.ArrayList;

public class TelevisionLiveLocalData {
    
    private TVLiveHistoryFactory historyFactory;
    private TVLiveStoreFactory storeFactory;
    TVLiveCMSFactory cmsFactory;
    /**
     * Target size of one page; every shortfall count in loadChannels is measured against it.
     */
    int pageSize = 9;
    /**
     * Receives the list from refresh; it stays null until setListener is called, and while it is
     * null refresh delivers nothing.
     */
    ResultCallback<ArrayList<TelevisionLiveInfo>> listener;
    
    public TelevisionLiveLocalData(Context context) {
        historyFactory = new TVLiveHistoryFactory(context);
        storeFactory = new TVLiveStoreFactory(context);
        cmsFactory = new TVLiveCMSFactory(context);
    }
    
    /**
     * Joins each channel's content_id with commas and no trailing comma, so three channels give
     * three ids separated by two commas; an empty list gives the empty string.
     */
    private static String toCIDString(ArrayList<TelevisionLiveInfo> channels) {
        String cids = "";
        int size = channels.size();
        if (channels != null && size > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                sb.append(channels.get(i).content_id);
                if (i != size - 1) {
                    sb.append(',');
                }
            }
            cids = sb.toString();
        }
        return cids;
    }

    // True when both lists are non-null, of equal size and equal element by element.
    static boolean isSameChannels(ArrayList<TelevisionLiveInfo> list, ArrayList<TelevisionLiveInfo> other) {
        if (list != null && other != null) {
            int size = list.size();
            if (size == other.size()) {
                for (int i = 0; i < size; i++) {
                    if (!list.get(i).equals(other.get(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Example with pageSize 9: the store yields 3, so history is asked for 6; if history yields 4,
     * the seven are merged with store items first and CMS is asked for 2, giving store, history,
     * then CMS. The method returns early, without any download, as soon as the store alone or
     * store plus history fill the page.
     */
    public final ArrayList<TelevisionLiveInfo> loadChannels(boolean refresh) {
        ArrayList<TelevisionLiveInfo> result = null;
        ArrayList<TelevisionLiveInfo> storeList = null;
        int needCount = 0;
        
        needCount = pageSize;
        storeList = storeFactory.findRecords(0, needCount);
        if (storeList != null) {
            int storeCount = storeList.size();
            if(storeCount >= pageSize) {
                return storeList;
            }
            needCount = pageSize - storeCount;
        }
        
        ArrayList<TelevisionLiveInfo> histroyList = null;
        // If the store returned null, needCount is still the full page, so history is asked for
        // nine.
        histroyList = historyFactory.findHistoryRecords(0, needCount);
        // Creates an empty list when history returns null but store items exist, so those items
        // still reach the merge below.
        if (histroyList == null && storeList != null) {
            histroyList = new ArrayList<TelevisionLiveInfo>(pageSize);
        }
        if (histroyList != null) {
            if (storeList != null) {
                // Prepends the store items into the list returned by the history factory, which
                // keeps store entries ahead of history entries.
                histroyList.addAll(0, storeList);
            }
            int histroyCount = histroyList.size();
            if(histroyCount >= pageSize) {
                return histroyList;
            }
            needCount = pageSize - histroyCount;
        }
        
        ArrayList<TelevisionLiveInfo> cmsList = null;
        cmsList = cmsFactory.findCMSRecords(0, needCount);
        result = new ArrayList<TelevisionLiveInfo>(pageSize);
        if(cmsList != null) {
            result.addAll(0, cmsList);
        }
        if(histroyList != null) {
            // Inserting at index 0 after the CMS items places history, with its store items,
            // before the CMS entries.
            result.addAll(0, histroyList);
        }
        
        if(refresh) {
            if(histroyList == null) {
                histroyList = new ArrayList<TelevisionLiveInfo>(pageSize);
            }
            // Slots left after the store and history entries. The download asks for a full page
            // and passes the ids already held, and the handler is given this count and the same
            // list.
            int refreshCount = pageSize- histroyList.size();
            String refreshCIDS = toCIDString(histroyList);
            TelevisionLiveFactory tlf = new TelevisionLiveFactory();
            LiveDataHandler liveDataHandler = new LiveDataHandler(this,refreshCount,histroyList);
            tlf.setHttpEventHandler(liveDataHandler);
            tlf.downloaDatas(pageSize, refreshCIDS);
        }
        return result;
    }
    
    public final void refresh() {
        ArrayList<TelevisionLiveInfo> datas = loadChannels(true);
        if (listener != null) {
            listener.onResult(datas);
        }
    }

    public final void setListener(ResultCallback<ArrayList<TelevisionLiveInfo>> mCallback) {
        listener = mCallback;
    }

    
}
