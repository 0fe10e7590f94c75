/*
 * Base for search action logs. It follows the same flow as the recommendation logs but uses the
 * SearchAction source and adds two metadata keys, adr and radr. generateLog builds the metadata
 * here and the item entries through the subclass's generateItemData. It then copies both maps into
 * entry arrays and returns the PostResult URL followed directly by its params. Factory values are
 * copied into public fields at construction, and generateMetaData reads those fields each time it
 * runs. A caller may therefore change, say, adr between construction and generateLog, and the new
 * value is logged.
 */
package com.ixraren.common.data.model.bip.log;

import android.util.Log;

import com.ixraren.common.data.model.bip.model.SearchLogFactory;
import com.ixraren.common.data.model.logclient.DataLog;
import com.ixraren.common.data.model.logclient.DataLogSource;
import com.ixraren.common.data.model.logclient.PostResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class SearchLog {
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
    private static final String ADR_STR = "adr";
    private static final String RADR_STR = "radr";
    /**
     * Kept after construction but not read again in this class.
     */
    public SearchLogFactory mSearchLogFactory;
    protected Map<String, String> mMetaMap = new HashMap<String, String>();
    protected Map<String, String> mItemMap = new HashMap<String, String>();
    public String adr;
    public String radr;
    public String puid;
    public int vip;
    public String uid;
    public int usertype;
    public String softwareversion;
    public String platform;
    public String channel;
    public String devicetype;

    /**
     * Reads each field straight from the factory, so a null factory fails here with
     * NullPointerException.
     */
    public SearchLog(SearchLogFactory mSearchLogFactory) {
        this.mSearchLogFactory = mSearchLogFactory;
        this.puid = this.mSearchLogFactory.puid;
        this.vip = this.mSearchLogFactory.vip;
        this.uid = this.mSearchLogFactory.uid;
        this.usertype = this.mSearchLogFactory.usertype;
        this.softwareversion = this.mSearchLogFactory.softwareversion;
        this.adr = this.mSearchLogFactory.adr;
        this.radr = this.mSearchLogFactory.radr;
        this.platform = this.mSearchLogFactory.platform;
        this.devicetype = this.mSearchLogFactory.devicetype;
        this.channel = this.mSearchLogFactory.channel;
    }

    public String generateLog() {
        generateMetaData();
        generateItemData();
        // The array lengths come from the maps that were just rebuilt, and each loop fills one
        // slot per entry, so no slot is left null.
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
        DataLog mDataLog = new DataLog(DataLogSource.SearchAction);
        PostResult mPostResult = mDataLog.getPostResult(mMetaItems, mItems);
        String mStr = mPostResult.getUrl() +  mPostResult.getParams();
        Log.i(TAG, "--------------<<<<<<<<<<<");
        return mStr;
    }

    public abstract void generateItemData();

    /**
     * Clearing first keeps keys that other code put into the protected map out of the next log.
     * Null strings are written as "", so every metadata key is present, and ints become text by
     * concatenation; for example, usertype 2 gives "2".
     */
    public void generateMetaData() {
        mMetaMap.clear();
        mMetaMap.put(PUID_STR, puid == null ? "" : puid);
        mMetaMap.put(VIP_STR, "" + vip);
        mMetaMap.put(UID_STR, uid == null ? "" : uid);
        mMetaMap.put(PUID_STR, puid == null ? "" : puid);
        mMetaMap.put(USER_TYPE_STR, "" + usertype);
        mMetaMap.put(ADR_STR, adr == null ? "" : adr);
        mMetaMap.put(RADR_STR, radr == null ? "" : radr);
        mMetaMap.put(SOFTWAREVERSION_STR, softwareversion == null ? "" : softwareversion);
        mMetaMap.put(PLATFORM_STR, platform == null ? "" : platform);
        mMetaMap.put(DEVICETYPE_STR, devicetype == null ? "" : devicetype);
        mMetaMap.put(CHANNEL_STR, channel == null ? "" : channel);
    }
}
