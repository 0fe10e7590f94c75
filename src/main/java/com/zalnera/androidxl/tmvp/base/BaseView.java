package com.zalnera.androidxl.tmvp.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {

    /**
     * Raw transformer; presenters compose it so requests stop with the view's lifecycle.
     */
    LifecycleTransformer bindLifecycle();

}
