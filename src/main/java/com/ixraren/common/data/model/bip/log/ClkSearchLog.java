/*
 * Records a click on a search result as short-keyed item fields. The constructor copies every
 * value from a SearchLogFactory. generateItemData converts the current field values into the
 * inherited item map when a log line is built, so public fields may still be changed in between.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.model.SearchLogFactory;

public class ClkSearchLog extends SearchLog {

    /**
     * Changing any of these strings changes the field name in every recorded line.
     */
    private static final String KEYWORD_STR = "kw";            //key word 关键字
    private static final String ACTION_STR = "act";            // 动作类型
    private static final String SOURCE_STR = "sc";            //动作来源
    private static final String JUMP_STR = "jump";            //点击悟空
    private static final String CHANNELID_STR = "chn";    //当前频道id
    private static final String TITLE_STR = "title";    //当前频道title
    private static final String RANK_STR = "rk";    //当前频道排名
    private static final String CATALOG_STR = "cata";    //大分类描述
    private static final String SUBCATALOG_STR = "subcata";    //小分类描述
    private static final String PAGE_STR = "pg";        //当前的搜索结果页
    private static final String CHANNELSOURCE_STR = "chnsc";    //当前媒资来源类型
    private static final String CHANNELTYPE_STR = "chntype";    //当前媒资类型
    private static final String VIDEOSOURCE_STR = "vsc";    //当前媒资播放源
    private static final String CONTEXT_STR = "context";        //悟空语境


    public String action;
    public String keyword;
    public int source;
    public byte jump;
    public String channelid;
    public String title;
    public int rank;
    public String catalog;
    public String subcatalog;
    public int page;
    public int channelsource;
    public int channeltype;
    public String videosource;
    public String context;

    @Override
    public void generateItemData() {
        // Clearing first drops keys from an earlier call, so the map reflects only the present
        // field values.
        mItemMap.clear();
        // Every String field is sent as "" when null, so each key is always present.
        mItemMap.put(ACTION_STR, action == null ? "" : action);
        mItemMap.put(KEYWORD_STR, keyword == null ? "" : keyword);
        // Numeric fields have no empty marker: an unset int or byte is sent as "0", so a real 0
        // can't be told apart from a missing value.
        mItemMap.put(SOURCE_STR, "" + source);
        mItemMap.put(JUMP_STR, "" + jump);
        // channelid is a String here, unlike the int in ClkRecommendLog, so no -1 marker applies.
        mItemMap.put(CHANNELID_STR, channelid == null ? "" : channelid);
        mItemMap.put(TITLE_STR, title == null ? "" : title);
        mItemMap.put(RANK_STR, "" + rank);
        mItemMap.put(CATALOG_STR, catalog == null ? "" : catalog);
        mItemMap.put(SUBCATALOG_STR, subcatalog == null ? "" : subcatalog);
        mItemMap.put(PAGE_STR, "" + page);
        mItemMap.put(CHANNELSOURCE_STR, "" + channelsource);
        mItemMap.put(CHANNELTYPE_STR, "" + channeltype);
        mItemMap.put(VIDEOSOURCE_STR, videosource == null ? "" : videosource);
        mItemMap.put(CONTEXT_STR, context == null ? "" : context);

    }

    /**
     * The base constructor runs first with the factory; then each field takes the factory's value.
     */
    public ClkSearchLog(SearchLogFactory mSearchLogFactory) {
        super(mSearchLogFactory);
        action = mSearchLogFactory.action;
        keyword = mSearchLogFactory.keyword;
        source = mSearchLogFactory.source;
        jump = mSearchLogFactory.jump;
        channelid = mSearchLogFactory.channelid;
        title = mSearchLogFactory.title;
        rank = mSearchLogFactory.rank;
        catalog = mSearchLogFactory.catalog;
        subcatalog = mSearchLogFactory.subcatalog;
        page = mSearchLogFactory.page;
        channelsource = mSearchLogFactory.channelsource;
        channeltype = mSearchLogFactory.channeltype;
        videosource = mSearchLogFactory.videosource;
        context = mSearchLogFactory.context;
    }
}
