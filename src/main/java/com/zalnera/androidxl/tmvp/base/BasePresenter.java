/*
 * Base presenter that keeps its view in mView, which the constructor sets and member injection can
 * later overwrite.
 */
package com.zalnera.androidxl.tmvp.base;

import javax.inject.Inject;

public abstract class BasePresenter<V extends BaseView> {

    @Inject
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public abstract void onAttached();

    public abstract void onDetached();

}
