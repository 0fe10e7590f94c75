/*
 * Presenter contract for search: load recommendations, suggestions and hot words, run searches,
 * and release via destroy.
 */
package com.zalnera.atv.search.full.presenter;

public interface ISearchPresenter {
    void loadRecommend();
    void loadSuggestions(String keyword);
    void loadHotWords();

    void search(String keyword);

    void destroy();
}
