/*
 * Search request log that supplies action, keyword, source and context as the item entries for
 * SearchLog, copying them from the factory when constructed.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.model.SearchLogFactory;

public class ReqSearchLog extends SearchLog {
    private static final String ACTION_STR = "act";
    private static final String KEYWORD_STR = "kw";
    private static final String SOURCE_STR = "sc";
    private static final String CONTEXT_STR = "context";
    private String action;
    private String keyword;
    private int source;
    private String context;

    public ReqSearchLog(SearchLogFactory mSearchLogFactory) {
        super(mSearchLogFactory);
        this.action = mSearchLogFactory.action;
        this.keyword = mSearchLogFactory.keyword;
        this.source = mSearchLogFactory.source;
        this.context = mSearchLogFactory.context;
    }

    @Override
    public void generateItemData() {
        // Cleared first, so each build starts from these four keys only. Null strings become ""
        // and source is written as text; for example, 0 gives "0".
        mItemMap.clear();
        mItemMap.put(ACTION_STR, action == null ? "" : action);
        mItemMap.put(KEYWORD_STR, keyword == null ? "" : keyword);
        mItemMap.put(SOURCE_STR, "" + source);
        mItemMap.put(CONTEXT_STR, context == null ? "" : context);
    }
}
