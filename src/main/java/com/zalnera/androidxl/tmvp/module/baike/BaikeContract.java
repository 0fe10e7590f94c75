/*
 * Pairs the view callbacks with the abstract presenter: a presenter is built around an IBaikeView,
 * getBaiKeInfo looks up a name, and the outcome reaches the view through callbackSucess with the
 * result or through callbackFailed.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.baike.data.BaiKeInfo;

/**
 * Describe:百科中心View、Presenter接口
 */
public interface BaikeContract {
    interface IBaikeView extends BaseView {
        void callbackSucess(BaiKeInfo params);
        void callbackFailed();
    }

    abstract class Presenter extends BasePresenter<BaikeContract.IBaikeView> {
        public Presenter(BaikeContract.IBaikeView IBaikeView) {
            super(IBaikeView);
        }

        /**
         * Package-private abstract; BaikePresenter overrides it as public.
         */
        abstract void getBaiKeInfo(String name, int searchtype, String shownav);
    }
}
