/*
 * Reports the converted schedule to its view. A non-empty list is shown and an empty or null one
 * shows the empty state. A failed request, or any exception during conversion, shows the error
 * state.
 */
package com.zalnera.atv.sports.server;

import com.zalnera.atv.sports.gson.GameThreeScheduleBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.List;

public class ThreeDayScheduleHandler extends DefaultCallback<GameThreeScheduleBean> {
    private ThreeDayScheduleView listener;

    public ThreeDayScheduleHandler(ThreeDayScheduleView listener) {
        this.listener = listener;
        if (listener == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onSuccess(GameThreeScheduleBean gameBean) {
        // A null body throws NullPointerException on the call below and is caught here, so it ends
        // in showError, not showEmpty.
        try {
            List<GameItem> items = gameBean.fromGameThreeScheduleGson();
            if (items != null && items.size() != 0) {
                listener.showSchedule(items);
            } else {
                listener.showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.showError();
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        listener.showError();
    }


}
