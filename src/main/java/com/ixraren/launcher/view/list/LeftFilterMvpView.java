/*
 * Empty view type that LeftFilterPresenter attaches to, extending IMvpView.
 */
package com.ixraren.launcher.view.list;

import com.ixraren.launcher.mvpview.IMvpView;

public interface LeftFilterMvpView extends IMvpView {
}
