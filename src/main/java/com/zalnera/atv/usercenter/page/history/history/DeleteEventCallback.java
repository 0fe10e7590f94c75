/*
 * Reports a finished sync delete by posting a Priority2 carrying the item position to the default
 * EventBus; the holder argument is not kept, and onError does nothing.
 */
package com.zalnera.atv.usercenter.page.history.history;

import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.usercenter.sync.RightListener;

import org.greenrobot.eventbus.EventBus;

class DeleteEventCallback implements RightListener{
    final int position;

    DeleteEventCallback(HistoryAdapter.HistoryHolder holder, int position){
        this.position = position;
    }

    @Override
    public void onComplete() {
        EventBus.getDefault().post(new Priority2(position));
    }

    @Override
    public void onError() {
    }
}
