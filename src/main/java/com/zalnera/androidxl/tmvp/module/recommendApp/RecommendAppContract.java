/*
 * Pairs the screen's two roles: the presenter starts a load, and the view receives either the
 * result or a failure signal.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;

public interface RecommendAppContract {
    interface IRecommendAppView extends BaseView {
        void loadRecommendAppFail();
        void loadRecommendAppSuccess(RecAppResult result);
    }

    /**
     * Subclasses get the view through this constructor and BasePresenter; loadRecommendAppDatas is
     * package-private, so only code in this package can start a load.
     */
    abstract class Presenter extends BasePresenter<RecommendAppContract.IRecommendAppView> {

        public Presenter(RecommendAppContract.IRecommendAppView iRecommendAppView) {
            super(iRecommendAppView);
        }

        abstract void loadRecommendAppDatas();
    }
}
