/*
 * Callbacks the search screen implements so a presenter can push built item lists for results,
 * suggestions, videos and hot words, toggle loading and content visibility, and show a toast, an
 * error or a State.
 */
package com.zalnera.atv.search.full.view;

import com.zalnera.atv.search.result.item.BaseSearchItem;

import java.util.List;

public interface ISearchView {
    void showResults(List<BaseSearchItem> data, String sourceTag);
    void showLoading();
    void hideLoading();

    void showContent();
    void showState(State state);
    void showSuggestions(List<BaseSearchItem> data);
    void showVideos(List<BaseSearchItem> data);
    void showHotWords(List<BaseSearchItem> data);
    void showToast(String text);
    void showError();
    void hideContent();

    enum State {
        NO_NETWORK,
        NO_CONTENT
    }
}
