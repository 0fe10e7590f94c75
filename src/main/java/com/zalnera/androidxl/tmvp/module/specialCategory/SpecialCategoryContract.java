/*
 * Defines the screen's contract. The view receives either a loaded SpecialObj or a bare failure
 * signal. The presenter is built with a view and loads data for a given page number.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.specialCategory.data.SpecialObj;

public interface SpecialCategoryContract {

    interface ISpecialCategoryView extends BaseView {

        void loadSpecialCategorySuccess(SpecialObj specialObj);

        void loadSpecialCategoryFail();

    }

    abstract class Presenter extends BasePresenter<ISpecialCategoryView> {

        public Presenter(ISpecialCategoryView ISpecialCategoryView) {
            super(ISpecialCategoryView);
        }

        /**
         * Package-private, so only code in this package can start a load.
         */
        abstract void loadSpecialCategoryDatas(int currentPage);
    }
}
