/*
 * Pairs the SVIP purchase view, which receives either the price list or its failure, with an
 * abstract presenter that takes that view in its constructor and must implement getPriceListUrl.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.ixraren.common.atv.epg.svip.BuyPrice;

public interface AccountSvipBuyContract {

    interface IAccountSvipBuyView extends BaseView {

        void loadPriceListSuccessed(BuyPrice result);

        void loadPriveListFail();
    }

    abstract class Presenter extends BasePresenter<IAccountSvipBuyView> {

        public Presenter(IAccountSvipBuyView view) {
            super(view);
        }
        public abstract void getPriceListUrl();
    }
}
