/*
 * Supplies the playback-report base URL that BipReporter's buildUrl puts in front of the encoded
 * query.
 */
package com.ixraren.ottplayer.ad.tracking;

public class PlayBipReporter extends BipReporter {

    private static final long serialVersionUID = 4817202664462090061L;

    @Override
    public String getBaseUrl() {
        return "http://ads.data.cp61.ott.braletor.net/play/1.html?";
    }
}
