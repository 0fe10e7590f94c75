package com.ixraren.ottplayer.ad.fresh;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.util.LinkedHashMap;

/**
 * Callbacks may come from the pool thread that runs image countdowns. After releaseAdControl the
 * listener is cleared and events are only logged.
 */
public interface AdEventListener {
    /* ad request begin */
    void onAdRequestBegin();

    /* ad request success */
    void onAdRequestSuccess(String AdId, LinkedHashMap<Program, FreshAdBean> lProgramsAndInfo);

    /* ad non existent */
    void onAdNonExistent();

    /* countdown advertisement */
    void onAdCountDown(int time);

    /* ad play finish */
    void onAdCountDownFinish();

    /* local ad play finish */
    void onLocalAdCountDownFinish();

    /* ad request error */
    void onAdRequestError(AdStatisticsFields fields);

    /* tracking send */
    void onSendTracking(AdStatisticsFields fields);

}
