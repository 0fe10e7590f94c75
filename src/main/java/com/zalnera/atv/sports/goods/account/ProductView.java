/*
 * Screen callbacks the product loaders drive, plus the context used for their network check.
 */
package com.zalnera.atv.sports.goods.account;

import android.content.Context;

import com.zalnera.atv.sports.goods.model.ProductDisplayBean;

public interface ProductView{
    void showProducts(ProductDisplayBean productDisplayBean);

    void showNetError();

    void showError();

    void showLoading();

    void hideLoading();

    Context getContext();
}
