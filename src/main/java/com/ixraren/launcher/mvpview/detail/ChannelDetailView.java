/*
 * Callbacks through which ChannelDetailPresenter passes detail and channel-check results, or their
 * failures, back to the screen.
 */
package com.ixraren.launcher.mvpview.detail;

import com.android.volley.VolleyError;
import com.ixraren.common.data.cms.detail.VodDetailObjCms;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.launcher.mvpview.IMvpView;

/**
 * 频道详情的View层接口，由Presenter层回调
 */

public interface ChannelDetailView extends IMvpView {

    /**
     * obj may be null; when its data is present, ott_epg has already been set to 1.
     */
    void loadSuccessEpg(VodDetailObjCms obj);
    void loadSuccessEpgJson(String json);
    void loadFailEpg();
    void loadSuccessDDPInfo(PayChannelIsValidlObj obj);
    void loadFailDDPInfo(VolleyError error);

    void refreshSimilarList(VodDetailObjCms mVodDetailObjCms);
}
