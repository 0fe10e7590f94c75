/*
 * Lets a fragment load event data and ask whether it may leave the page.
 */
package com.zalnera.atv.sports.suspenddata.event.presenter;

import com.zalnera.atv.sports.suspenddata.base.SuspendPresenter;

public interface EventPresenterContract extends SuspendPresenter {

    void loadEvent(String eventId);

    boolean needLeftLeave();
}
