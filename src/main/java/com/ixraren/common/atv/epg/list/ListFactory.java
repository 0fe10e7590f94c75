package com.ixraren.common.atv.epg.list;

import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

/**
 * Category list page (newList.api, json). Plain form: typeId, page size, page, sort, cataId,
 * area, year, ppi; recommend form (setRecommend(true)): typeId, page size, page, sort, ppi and a
 * query suffix. Channel 4 also sends vt "21" (exclusive titles), as the list presenter does.
 */
public class ListFactory extends VolleyHttpFactoryBase<ListInfo> {

    private boolean mRecommend;

    public void setRecommend(boolean recommend) {
        mRecommend = recommend;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... args) {
        String vt = "4".equals(String.valueOf(args[0])) ? "21" : null;
        if (mRecommend) {
            return UrlFactory.getListEpgFromRecommend(args[0], args[1], args[2], args[3], args[4], args[5], vt);
        }
        return UrlFactory.getListEpg(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], vt);
    }
}
