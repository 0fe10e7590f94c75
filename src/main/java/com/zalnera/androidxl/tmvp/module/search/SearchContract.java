/*
 * Pairs the search view's callbacks with an abstract presenter. Each presenter is built around one
 * ISearchView handed to BasePresenter, and it reports query outcomes back through the success and
 * failure methods.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.search.data.SearchHotInfo;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;

public interface SearchContract {

    interface ISearchView extends BaseView {

        void updateViewHotSearchQuerySuccess(SearchHotInfo searchHotInfo);

        void updateViewHotSearchQueryFailed();

        void updateViewSearchTypeQuerySuccess(SearchInfo searchInfo);

        void updateViewSearchSuccess(SearchInfo searchInfo);

        /**
         * SearchPresenter passes false both for a rejected response and for a request error.
         */
        void loadSearchFail(boolean type);
    }

    abstract class Presenter extends BasePresenter<ISearchView> {

        public Presenter(ISearchView view) {
            super(view);
        }

        public abstract void queryHot();

        /**
         * isSearchAll chooses which success callback SearchPresenter calls, and whether an earlier
         * search is cancelled first.
         */
        public abstract void addSearchFactory(boolean isSearchAll,int pagno, String query, int type);
    }
}
