/*
 * Records one error raised inside a web view, covering page, resource, request and response
 * details plus network diagnostics (ping, DNS, traceroute). It exposes the error both through the
 * ExceptionInfo methods and as a JSONObject. The ExceptionInfo getters map onto these fields: the
 * host URL is the page URL, and the exception code is errorCode, or the status code when errorCode
 * is empty. toJson builds the structured form; toString is a readable dump that prints every field
 * raw, including the diagnostic text that toJson encodes.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewErrorData implements ExceptionInfo {

    /**
     * Fields with an empty-string default still appear in the JSON when never set, whereas
     * createTime, webViewId, webViewKey, pageUrl and errorType start null and are then left out of
     * it.
     */
    private String createTime;
    private String webViewId;
    private String webViewKey;
    private String pageUrl;
    private String pageName = "";
    private String errorName = "";
    private String errorCode = "";
    private String errorDetail = "";
    private String resourceUrl = "";
    private String errorType;
    private String resourceType = "";
    private String method = "";
    private String rqsHeaders = "";
    private String rpsHeaders = "";
    private String statusCode = "";
    private String mimeType = "";
    private String contentLength = "";

    private String pingValue = "";
    private String dnsValue = "";
    private String tracerouteValue = "";

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setWebViewId(String webViewId) {
        this.webViewId = webViewId;
    }

    public final void setWebViewKey(String webViewKey) {
        this.webViewKey = webViewKey;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final String getDnsValue() {
        return dnsValue;
    }

    @Override
    public final String getExceptionCode() {
        // TextUtils.isEmpty is true for null and "", so an error that has only a status code, say
        // errorCode unset and statusCode "404", reports 404.
        if (TextUtils.isEmpty(errorCode)) {
            return statusCode;
        }
        return errorCode;
    }

    @Override
    public final String getPingValue() {
        return pingValue;
    }

    @Override
    public final String getRequestHostUrl() {
        // The page URL stands in for the request host, so callers of ExceptionInfo get the page
        // rather than the resource URL.
        return pageUrl;
    }

    @Override
    public final String getTracerouteValue() {
        return tracerouteValue;
    }

    public final void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public final void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public final void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public final void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    public final void setRqsHeaders(String rqsHeaders) {
        this.rqsHeaders = rqsHeaders;
    }

    public final void setRpsHeaders(String rpsHeaders) {
        this.rpsHeaders = rpsHeaders;
    }

    public final void setStatusCode(String statusCode) {
        // Also the fallback for getExceptionCode when errorCode is empty.
        this.statusCode = statusCode;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    @Override
    public final void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    @Override
    public final void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    @Override
    public final void setTracerouteValue(String tracerouteValue) {
        this.tracerouteValue = tracerouteValue;
    }

    @Override
    public final boolean ignoreInterval() {
        // Constant false; the answer never depends on the error's fields.
        return false;
    }

    @Override
    public final String toString() {
        // A readable debug form, not a pipe record: values are quoted raw, so the ping, DNS and
        // traceroute text appear unencoded here.
        return "WebViewErrorData{" +
                "createTime='" + createTime + '\'' +
                ", webViewId='" + webViewId + '\'' +
                ", webViewKey='" + webViewKey + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", pageName='" + pageName + '\'' +
                ", errorName='" + errorName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDetail='" + errorDetail + '\'' +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", errorType='" + errorType + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", method='" + method + '\'' +
                ", rqsHeaders='" + rqsHeaders + '\'' +
                ", rpsHeaders='" + rpsHeaders + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", contentLength='" + contentLength + '\'' +
                ", pingValue='" + pingValue + '\'' +
                ", dnsValue='" + dnsValue + '\'' +
                ", tracerouteValue='" + tracerouteValue + '\'' +
                '}';
    }

    public final JSONObject toJson() {
        JSONObject webViewErrorDataJson = new JSONObject();
        try {
            // Several JSON keys differ from the field names: webviewId, webviewKey, methods,
            // reqHeaders, respHeaders and mimetype; createTime is sent as logTime.
            webViewErrorDataJson.put("logTime", createTime);
            webViewErrorDataJson.put("webviewId", webViewId);
            webViewErrorDataJson.put("webviewKey", webViewKey);
            webViewErrorDataJson.put("pageName", pageName);
            webViewErrorDataJson.put("pageUrl", pageUrl);
            webViewErrorDataJson.put("errorName", errorName);
            webViewErrorDataJson.put("errorCode", errorCode);
            webViewErrorDataJson.put("errorDetail", errorDetail);
            webViewErrorDataJson.put("resourceUrl", resourceUrl);
            webViewErrorDataJson.put("resourceType", resourceType);
            webViewErrorDataJson.put("errorType", errorType);
            webViewErrorDataJson.put("methods", method);
            webViewErrorDataJson.put("reqHeaders", rqsHeaders);
            webViewErrorDataJson.put("respHeaders", rpsHeaders);
            webViewErrorDataJson.put("statusCode", statusCode);
            webViewErrorDataJson.put("mimetype", mimeType);
            webViewErrorDataJson.put("contentLength", contentLength);
            // Only the three diagnostic texts are passed through base64Encode; all other values go
            // in as stored.
            webViewErrorDataJson.put("pingValue", StatisticsUtils.base64Encode(pingValue));
            webViewErrorDataJson.put("dnsValue", StatisticsUtils.base64Encode(dnsValue));
            webViewErrorDataJson.put("tracerouteValue", StatisticsUtils.base64Encode(tracerouteValue));
        } catch (JSONException e) {
            // Unlike BusinessErrorData.toJson, a failure is only logged, and the object filled so
            // far is still returned, never null.
            StatisticsLog.errorLog("WebViewErrorData get JsonData happen exception: " + e);
        }
        return webViewErrorDataJson;
    }


}
