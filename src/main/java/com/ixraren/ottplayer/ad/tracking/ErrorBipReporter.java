/*
 * Supplies the error-report base URL. BipReporter appends the encoded query of annotated fields to
 * it, directly after the trailing question mark.
 */
package com.ixraren.ottplayer.ad.tracking;

public class ErrorBipReporter extends BipReporter {

    private static final long serialVersionUID = 5034214521909979L;

    @Override
    public String getBaseUrl() {
        return "http://ads.data.cp61.ott.braletor.net/err/1.html?";
    }

    public void setErrorCode(int errorCode) {}

    public void setRetryCount(int retryCount) {}

    public void setErrorMessage(String errorMessage) {}

    public void setErrorDetail(String errorDetail) {}
}
