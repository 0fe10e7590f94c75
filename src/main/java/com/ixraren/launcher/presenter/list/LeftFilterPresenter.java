/*
 * Presenter for the left filter view whose attach and detach do nothing, so it keeps no state.
 */
package com.ixraren.launcher.presenter.list;

import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.view.list.LeftFilterMvpView;

public class LeftFilterPresenter implements IPresenter<LeftFilterMvpView> {

	@Override
	public void attachView(LeftFilterMvpView pView) {
    }

	@Override
	public void detachView() {
    }

}
