/*
 * Base for recommendation action logs. A subclass supplies the item entries by overriding
 * generateItemData, and this class fills the shared user and device metadata. generateLog runs
 * generateMetaData and then generateItemData, copies both maps into entry arrays, and asks a
 * DataLog with the RecommendAction source for a PostResult. It returns that result's URL followed
 * directly by its params. Field values are copied from a RecommendLogFactory once, at
 * construction.
 */
package com.ixraren.common.data.model.bip.log;

import android.util.Log;

import com.ixraren.common.data.model.bip.model.RecommendLogFactory;
import com.ixraren.common.data.model.logclient.DataLog;
import com.ixraren.common.data.model.logclient.DataLogSource;
import com.ixraren.common.data.model.logclient.PostResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class RecommendLog {
    protected static final String EQUAL = "=";
    protected static final String DIVIDER = "&";
    private static final String TAG = "Gank";

    private static final String PUID_STR = "puid";
    private static final String VIP_STR = "vip";
    private static final String UID_STR = "uid";
    private static final String USER_TYPE_STR = "ut";
    private static final String SOFTWAREVERSION_STR = "sv";
    private static final String PLATFORM_STR = "plt";
    private static final String CHANNEL_STR = "Y1";
    private static final String DEVICETYPE_STR = "D6";
    public RecommendLogFactory mRecommendLogFactory;
    protected Map<String, String> mMetaMap = new HashMap<String, String>();
    /**
     * Filled only by subclasses in generateItemData, and passed to DataLog as the second array.
     */
    protected Map<String, String> mItemMap = new HashMap<String, String>();
    private String puid;
    private int vip;
    public String uid;
    public int usertype;
    private String softwareversion;
    private String platform;
    private String channel;
    private String devicetype;

    /**
     * A null factory throws NullPointerException on the first field read.
     */
    public RecommendLog(RecommendLogFactory mRecommendLogFactory) {
        this.mRecommendLogFactory = mRecommendLogFactory;
        this.puid = this.mRecommendLogFactory.puid;
        this.vip = this.mRecommendLogFactory.vip;
        this.uid = this.mRecommendLogFactory.uid;
        this.usertype = this.mRecommendLogFactory.usertype;
        this.platform = this.mRecommendLogFactory.platform;
        this.softwareversion = this.mRecommendLogFactory.softwareversion;
        this.devicetype = this.mRecommendLogFactory.devicetype;
        this.channel = this.mRecommendLogFactory.channel;
    }

    /**
     * Both maps are rebuilt before the arrays are sized, because each array length is taken from
     * its map's current size. URL and params are joined with no separator between them.
     */
    public String generateLog() {
        generateMetaData();
        generateItemData();
        Map.Entry[] mMetaItems = new Map.Entry[mMetaMap.size()];
        Set<Map.Entry<String, String>> entrys = mMetaMap.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entrys) {
            mMetaItems[i++] = entry;
        }
        Map.Entry[] mItems = new Map.Entry[mItemMap.size()];
        entrys = mItemMap.entrySet();
        i = 0;
        for (Map.Entry<String, String> entry : entrys) {
            mItems[i++] = entry;
        }
        Log.i(TAG, "-------------->>>>>>>>>>>");
        DataLog mDataLog = new DataLog(DataLogSource.RecommendAction);
        PostResult mPostResult = mDataLog.getPostResult(mMetaItems, mItems);
        String mStr = mPostResult.getUrl()+ mPostResult.getParams();
        Log.i(TAG, "-------------->>>>>>>>>>>");
        return mStr;
    }

    public abstract void generateItemData();

    /**
     * Null strings become "", so every metadata key is present in each log. Ints are turned to
     * text by concatenation; for example, vip 1 gives "1". uid and usertype are public and are
     * read at call time, so changes made after construction are logged.
     */
    public void generateMetaData() {
        mMetaMap.clear();
        mMetaMap.put(PUID_STR, puid == null ? "" : puid);
        mMetaMap.put(VIP_STR, "" + vip);
        mMetaMap.put(UID_STR, uid == null ? "" : uid);
        mMetaMap.put(PUID_STR, puid == null ? "" : puid);
        mMetaMap.put(USER_TYPE_STR, "" + usertype);
        mMetaMap.put(PLATFORM_STR, platform == null ? "" : platform);
        mMetaMap.put(SOFTWAREVERSION_STR, softwareversion == null ? "" : softwareversion);
        mMetaMap.put(DEVICETYPE_STR, devicetype == null ? "" : devicetype);
        mMetaMap.put(CHANNEL_STR, channel == null ? "" : channel);
    }
}
