/*
 * Records a click on a recommendation as a flat set of short-keyed fields. The constructor passes
 * the factory to the parent constructor, then copies each value from the RecommendLogFactory.
 * Later, generateItemData turns the current public fields into strings in the inherited item map.
 * Values are read only when generateItemData runs, so fields may still be changed after
 * construction.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.model.RecommendLogFactory;

public class ClkRecommendLog extends RecommendLog {

    /**
     * These strings are the recorded field names; changing one changes that field in every line
     * produced.
     */
    private static final String ACTION_STR = "act";
    private static final String JUMP_STR = "jump";
    private static final String SOURCE_STR = "sc";
    private static final String CURRENTCHANNELID_STR = "chnCurID";
    private static final String CURRENTCHANNELTITLE_STR = "chnCurTitle";
    private static final String ALLOFCHANNELIDS_STR = "chnAll";
    private static final String NUMBEROFCHANNEL_STR = "chnNum";
    private static final String CHANNELID_STR = "chn";
    private static final String TITLE_STR = "title";
    private static final String UUID_STR = "uuid";
    private static final String RANK_STR = "rk";
    private static final String ALGORITHM_STR = "al";
    private static final String VIDEOSOURCE_STR = "vsc";

    /**
     * 点击动作 关键字起播：play，片源类型选择：select，换一批：exchange，返回：back
     */
    public String action;
    /**
     * 点击悟空头像 未调起:0
     */
    public byte jump;
    /**
     * 动作来源
     */
    public int source;
    /**
     * 当前频道id，未起播:-1
     */
    public int currentchannelid;

    /**
     * 当前频道title
     */
    public String currentchanneltitle;

    /**
     * 所有频道ID，没有:空
     */
    public String allofchannelids;

    /**
     * 当前推荐响应的频道数, 没有:空
     */
    public int numberofchannel;

    /**
     * 当前推荐的频道ID(关键字起播，最后结果返回的频道)
     */
    public int channelid;

    /**
     * 当前推荐的频道title
     */
    public String title;

    /**
     * 悟空会话uuid
     */
    public String uuid;

    /**
     * 当前推荐的频道排名
     */
    public int rank;

    /**
     * 推荐算法
     */
    public String algorithm;

    /**
     * 当前媒资源
     */
    public String videosource;

    public ClkRecommendLog(RecommendLogFactory mRecommendLogFactory) {
        super(mRecommendLogFactory);
        action = mRecommendLogFactory.action;
        jump = mRecommendLogFactory.jump;
        source = mRecommendLogFactory.source;
        currentchannelid = mRecommendLogFactory.currentchannelid;
        currentchanneltitle = mRecommendLogFactory.currentchanneltitle;
        allofchannelids = mRecommendLogFactory.allofchannelids;
        numberofchannel = mRecommendLogFactory.numberofchannel;
        channelid = mRecommendLogFactory.channelid;
        title = mRecommendLogFactory.title;
        uuid = mRecommendLogFactory.uuid;
        rank = mRecommendLogFactory.rank;
        algorithm = mRecommendLogFactory.algorithm;
        videosource = mRecommendLogFactory.videosource;
    }

    @Override
    public void generateItemData() {
        // Clearing first means a second call rebuilds the map from current field values with no
        // leftovers.
        mItemMap.clear();
        mItemMap.put(ACTION_STR, action==null?"":action);
        // The byte prints as a decimal number, so the default 0 becomes "0".
        mItemMap.put(JUMP_STR, ""+jump);
        mItemMap.put(SOURCE_STR, ""+source);
        // -1 means no channel is playing and is sent as an empty string; any other id, e.g. 42,
        // becomes "42".
        mItemMap.put(CURRENTCHANNELID_STR, currentchannelid!=-1?(""+currentchannelid):"");
        mItemMap.put(CURRENTCHANNELTITLE_STR, currentchanneltitle==null?"":currentchanneltitle);
        // Unlike the other strings, this value is stored without a null check.
        mItemMap.put(ALLOFCHANNELIDS_STR, allofchannelids);
        // Ints are always sent as numbers, so an unset count appears as "0", not as an empty
        // value.
        mItemMap.put(NUMBEROFCHANNEL_STR, ""+numberofchannel);
        mItemMap.put(CHANNELID_STR, ""+channelid);
        mItemMap.put(TITLE_STR, title==null?"":title);
        mItemMap.put(UUID_STR, uuid==null?"":uuid);
        mItemMap.put(RANK_STR, ""+rank);
        mItemMap.put(ALGORITHM_STR, algorithm==null?"":algorithm);
        mItemMap.put(VIDEOSOURCE_STR, videosource==null?"":videosource);
    }
}
