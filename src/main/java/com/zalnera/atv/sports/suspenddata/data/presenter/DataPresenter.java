/*
 * Presenter contract for the data screen; it adds nothing to SuspendPresenter.
 */
package com.zalnera.atv.sports.suspenddata.data.presenter;

import com.zalnera.atv.sports.suspenddata.base.SuspendPresenter;

public interface DataPresenter extends SuspendPresenter {
}
