package com.zalnera.androidxl.tmvp.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {

    /**
     * Transformer presenters compose so requests stop with the view's lifecycle; the type argument
     * keeps the item type of the request (mView.<BaiKeInfo>bindLifecycle()).
     */
    <T> LifecycleTransformer<T> bindLifecycle();

}
