/*
 * A keyword row in the history or recommendation list.
 */
package com.zalnera.atv.search.result.item;

import android.text.TextUtils;

public class HistoryKeyItem extends BaseSearchItem {

    public String keyword;

    @Override
    public boolean equals(Object obj) {
        // Equal when the keywords match; TextUtils.equals also treats two null keywords as equal.
        if (obj instanceof HistoryKeyItem) {
            return TextUtils.equals(this.keyword, ((HistoryKeyItem) obj).keyword);
        }
        return super.equals(obj);
    }
}
