/*
 * Callback that receives the search keyword the user picked.
 */
package com.zalnera.atv.search.history;

public interface HistoryCallback {
    void onKeywordSelected(String keyword);
}
