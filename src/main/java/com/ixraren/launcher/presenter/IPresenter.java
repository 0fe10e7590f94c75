/*
 * Presenter contract: attachView binds a view of type V and detachView unbinds it.
 */
package com.ixraren.launcher.presenter;

import com.ixraren.launcher.mvpview.IMvpView;

/**
 * MVP框架中P层的基类接口
 *
 */
public interface IPresenter<V extends IMvpView> {
    /**
     *
     * @param v
     *          在Presenter中，当需要用到View（V层）的时候，会传入View的实例对象，
     */
    void attachView(V v);

    void detachView();
}
