package com.ixraren.xplayer;

import java.util.HashMap;

/**
 * The older entry of the play api, as the hosts call it: the present core's
 * com.ixraren.ottplayer.service.DataServiceMgr under its older name and argument order.
 */
public class DataServiceMgr {

    /** The play api's answer; a failed request answers a null play XML. */
    public interface DataCallback {
        void onGetUrls(long handle, String xmlString, String originUrl);
    }

    /**
     * Asks the play api in a thread for the play XML of the programme in params. vvid names the
     * request (the view-visit id the play is logged under).
     */
    public static void getPlayApiInThread(String vvid, HashMap<String, String> params, final DataCallback callback,
                                          int ft, int seekTime) {
        com.ixraren.ottplayer.service.DataServiceMgr.getPlayApiInThread(params,
                new com.ixraren.ottplayer.streamsdk.DataCallback() {
                    @Override
                    public void onGetUrls(long errcode, long handle, String onePlayXML, String playUrl) {
                        if (callback != null) {
                            callback.onGetUrls(handle, onePlayXML, playUrl);
                        }
                    }

                    @Override
                    public void onException(int code, String errCode) {
                        if (callback != null) {
                            callback.onGetUrls(0, null, null);
                        }
                    }
                }, ft, seekTime, vvid, "xplayer");
    }
}
