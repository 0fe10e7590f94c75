/*
 * Pairs the two view callbacks for a special-topic load with an abstract presenter. The presenter
 * receives the view in its constructor and implements loadDatas for a topic id.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailObj;

/**
 * 描述：契约类，管理着View和Presenter
 */
public interface SpecialDetailContract {

    interface ISpecialDetailView extends BaseView {

        void loadSpecialDetailFail();
        void loadSpecialDetailSuccess(SpecialDetailObj specialDetailObj);

    }

    abstract class Presenter extends BasePresenter<ISpecialDetailView>{

        public Presenter(ISpecialDetailView mView) {
            super(mView);
        }

        /**
         * The method is abstract and package-private, so only subclasses in this package can
         * implement it.
         */
        abstract void loadDatas(int specialId);

    }

}
