/*
 * Recommendation request log that adds action, source, current channel and uuid item entries to
 * the metadata that RecommendLog builds, copying them from the factory when constructed.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.model.RecommendLogFactory;

public class ReqRecommendLog extends RecommendLog {
    private static final String SOURCE_STR = "sc";
    private static final String ACTION_STR = "act";
    private static final String CURRENT_CHANNELID_STR = "chnCurID";
    private static final String CURRENT_CHANNEL_TITLE_STR = "chnCurTitle";
    private static final String UUID_STR = "uuid";
    private String action;
    private int source;
    private int currentchannelid;
    private String currentchanneltitle;
    private String uuid;
    public ReqRecommendLog(RecommendLogFactory mRecommendLogFactory) {
        super(mRecommendLogFactory);
        this.action = mRecommendLogFactory.action;
        this.source = mRecommendLogFactory.source;
        this.currentchannelid = mRecommendLogFactory.currentchannelid;
        this.currentchanneltitle = mRecommendLogFactory.currentchanneltitle;
        this.uuid = mRecommendLogFactory.uuid;
    }

    @Override
    public void generateItemData() {
        mItemMap.clear();
        mItemMap.put(ACTION_STR, action == null ? "" : action);
        mItemMap.put(SOURCE_STR, "" + source);
        // -1 stands for no current channel and yields an empty string, while any other id is
        // written as text; for example, 42 gives "42". Null strings become "", so all five keys
        // are always present.
        mItemMap.put(CURRENT_CHANNELID_STR, currentchannelid != -1 ? ("" + currentchannelid) : "");
        mItemMap.put(CURRENT_CHANNEL_TITLE_STR, currentchanneltitle == null ? "" : currentchanneltitle);
        mItemMap.put(UUID_STR, uuid == null ? "" : uuid);
    }
}
