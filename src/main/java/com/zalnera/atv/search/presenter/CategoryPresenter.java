/*
 * Declares the operations a category presenter offers: loading first- and second-level categories,
 * switching between them, fetching and paging filtered video lists, holding a search keyword,
 * reading the selected category's title, and ending pending work on dispose.
 */
package com.zalnera.atv.search.presenter;

import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;

import java.util.HashMap;

public interface CategoryPresenter {

    String getCategoryTitle();

    void switchFirstCategory(FirstCategoryBean firstCategoryBean);

    void loadSecondCategoryVideos(SecondCategoryBean selectedSecondCB);

    void setKeyword(String keyword);

    void loadCategory(String firstCategoryId, String secondCategoryId);

    void refreshFilteredVideos(HashMap<String,Object> params);

    String getKeyword();

    void onKeywordSubmitted(String result);

    void loadMoreFilteredVideos(HashMap<String,Object> params);

    void dispose();
}
