/*
 * Lineup presenter contract that adds nothing beyond SuspendPresenter.
 */
package com.zalnera.atv.sports.suspenddata.lineup.presenter;

import com.zalnera.atv.sports.suspenddata.base.SuspendPresenter;

public interface LineUpPresenter extends SuspendPresenter {

}
