/*
 * Measures one HTTP request for upload: the constructor starts the clock, picks the Wi-Fi or
 * cellular signal reading, creates a trace id and captures the collect settings and data store
 * from StatisticsService, then callers fill in response details, phase timestamps and network
 * diagnostics through setters and public fields. toString flattens everything into one
 * pipe-delimited record. It writes the per-phase timestamps and the request header only when no
 * settings exist or the request was slower than the threshold, and writes 0|0 placeholders
 * otherwise so the columns stay in place. Timestamps are shifted by the shared differTime offset
 * before they are written.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.util.ConfigConstants;
import com.mivaro.statistics.config.CollectSetting;
import com.mivaro.statistics.tools.StatisticDataStore;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.UUID;

public class HttpInformationEntry implements ExceptionInfo {
    private String requestHostUrl = "";

    private String statusCode = "";
    private String responseHead = "";
    private String responseLength = "";
    private String exceptionCode = "";

    private String exceptionName = "";
    // 异常信息
    private String exceptionInfo = "";
    /**
     * Written as -1 when never set.
     */
    private int maaFast = -1;
    private String signalStrength = "";
    private String pageUrl;

    /**
     * The caller sets the phase timestamps directly; toString writes a start/end pair only when
     * start is positive and end is not before start, and writes 0|0 otherwise.
     */
    public long dnsStart = 0;
    public long dnsEnd = 0;
    private long redirectStart = 0;
    public long redirectEnd = 0;
    public long connectStart = 0;
    public long connectEnd = 0;
    public long secureConnStart = 0;
    public long secureConnEnd = 0;
    public long sendStart = 0;
    public long sendEnd = 0;
    public long firstPkgStart = 0;
    private long firstPkgEnd = 0;
    public long remainingPkgStart = 0;
    public long remainingPkgEnd = 0;

    private String requestHead = "";
    private String pingValue = "";
    private String dnsValue = "";
    private String tracerouteValue = "";
    private long startTime;
    private long requestTime;
    private String hiro_trace_id = "";
    private String hiro_trace_type = "SDK";
    private String serverIP = "";
    private String localDnsIP = "";
    /**
     * Static, so each new entry's constructor replaces the offset that every instance reads in
     * getVerifyTime and toString.
     */
    static private String differTime;
    /**
     * When null, setPageInfo does nothing and toString leaves out the page URL and server-time
     * columns.
     */
    private StatisticDataStore preferences;
    CollectSetting collectSetting;

    public HttpInformationEntry() {
        differTime = StatisticsService.getInstance().getDifferTime();
        startTime = StatisticsUtils.currentTime();
        // The signal is a snapshot taken from StatisticsService at construction: the Wi-Fi value
        // when the network type equals WIFI, and the cellular value for any other type.
        if (ConfigConstants.NetworkConstants.WIFI.equals(StatisticsService.getInstance().networkType)) {
            signalStrength = StatisticsService.wifiSignal;
        } else {
            signalStrength = StatisticsService.cellSignal;
        }
        // A random UUID with its hyphens removed, giving 32 hex characters that toString writes as
        // this request's trace id.
        hiro_trace_id = UUID.randomUUID().toString().replace("-", "");
        // The settings and data store are fetched once, here; toString relies on the settings to
        // decide whether to emit phase detail.
        collectSetting = StatisticsService.getInstance().getSettings();
        preferences = StatisticsService.getInstance().getDataStore();
    }

    //设置异常名称
    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getExceptionName() {
        return exceptionName;
    }


    public void setRequestHostUrl(String url) {
        // A null result from stripUrlQuery is stored as is; the null check only guards the pipe
        // replacement.
        String request = StatisticsUtils.stripUrlQuery(url);
        //PIPE符（"|"）是数据上传中的分隔符，为了避免和网址中的冲突，替换为"?"
        if (null != request && request.contains("|")) {
            request = request.replace("|", "?");
        }
        requestHostUrl = request;
    }

    @Override
    public String getRequestHostUrl() {
        return requestHostUrl;
    }


    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }


    public void setResponseHead(String responseHead) {
        // A header over 500 characters keeps its first 500 and gains an END marker, so the stored
        // text is at most 503 characters; null and empty values pass through unchanged.
        if (!TextUtils.isEmpty(responseHead) && responseHead.length() > 500) {
            this.responseHead = responseHead.substring(0, 500) + "END";
        } else {
            this.responseHead = responseHead;
        }

    }

    public String getResponseHead() {
        return responseHead;
    }


    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
        StatisticsLog.debugLog("contentLength = " + responseLength);
    }

    public String getResponseLength() {
        return responseLength;
    }


    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    @Override
    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionInfo(String info) {
        exceptionInfo = info;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public void setMaaFast(int maaFast) {
        this.maaFast = maaFast;
    }

    public int getMaaFast() {
        return maaFast;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setPageInfo() {
        if (preferences != null) {
            // Reads the page URL saved under the pageUrl key, with empty as the default; without a
            // data store the previous pageUrl is kept.
            pageUrl = preferences.getValue("pageUrl", "");
        }
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setEndTime(long endTime) {
        // A request time already derived from the first packet is kept. With startTime 1000 and
        // setFirstPkgEnd(1300), requestTime is 300, which equals firstPkgEnd - startTime, so a
        // later setEndTime(1500) leaves it at 300. While firstPkgEnd is still 0 and startTime is
        // positive, 0 differs from -startTime, so requestTime becomes endTime - startTime.
        if (requestTime != firstPkgEnd - startTime) {
            requestTime = endTime - startTime;
        }
    }

    public void setFirstPkgEnd(long firstPkgEnd) {
        // Only a first-packet end later than the start sets requestTime, so an end at or before
        // the start leaves the duration untouched; the field is stored either way.
        if (firstPkgEnd > startTime) {
            requestTime = firstPkgEnd - startTime;
        }
        this.firstPkgEnd = firstPkgEnd;
    }

    public long getFirstPkgEnd() {
        return firstPkgEnd;
    }

    /**
     * Returns the constant key name, not a value; the two hiro key getters below do the same.
     */
    public String getSN_page_source() {
        return "sn_page_source";
    }

    public String getHiro_trace_id() {
        return hiro_trace_id;
    }

    public String getHiro_trace_id_key() {
        return "hiro_trace_id";
    }

    public String getHiro_trace_type_key() {
        return "hiro_trace_type";
    }

    public String getHiro_trace_type() {
        return hiro_trace_type;
    }

    @Override
    public void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    @Override
    public String getPingValue() {
        return pingValue;
    }

    @Override
    public void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    @Override
    public String getDnsValue() {
        return dnsValue;
    }

    @Override
    public String getTracerouteValue() {
        return tracerouteValue;
    }

    @Override
    public void setTracerouteValue(String tracerouteValue) {
        this.tracerouteValue = tracerouteValue;
    }

    public void setRequestHead(String requestHead) {
        // Same 500-character cap and END marker as the response header.
        if (!TextUtils.isEmpty(requestHead) && requestHead.length() > 500) {
            this.requestHead = requestHead.substring(0, 500) + "END";
        } else {
            this.requestHead = requestHead;
        }
    }

    public String getRequestHead() {
        return requestHead;
    }

    public void setRedirectStart(long redirectStart) {
        if (this.redirectStart == 0) {
            this.redirectStart = startTime;
        }
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setLocalDnsIP(String localDnsIP) {
        this.localDnsIP = localDnsIP;
    }

    public String getLocalDnsIP() {
        return localDnsIP;
    }

    public long getVerifyTime(long value) {
        // Zero means the timestamp was never set, so it stays 0. Otherwise differTime is added: a
        // value of 2000 with differTime 150 gives 2150, while an empty differTime returns a
        // positive value unchanged.
        if (value == 0) {
            return 0;
        }
        return StatisticsUtils.isEmptyString(differTime) && value > 0 ? value : value + Long.valueOf(differTime);
    }

    @Override
    public boolean ignoreInterval() {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The column order is fixed: start time, host URL, signal, status code, an empty column,
        // request time, response length, response header, exception code, maaFast, exception name
        // and encoded exception info, then the phase pairs and the remaining fields.
        builder.append(StatisticsUtils.formatTime(getVerifyTime(startTime)));
        builder.append("|");
        builder.append(requestHostUrl);
        builder.append("|");
        builder.append(signalStrength);
        builder.append("|");
        builder.append(statusCode);
        builder.append("|");
        // The second pipe leaves a column that is always empty; removing it would shift every
        // later column.
        builder.append("|");
        builder.append(requestTime);
        builder.append("|");
        builder.append(responseLength);
        builder.append("|");
        builder.append(responseHead);
        builder.append("|");
        builder.append(exceptionCode);
        builder.append("|");
        builder.append(maaFast);
        builder.append("|");
        builder.append(exceptionName);
        builder.append("|");
        builder.append(StatisticsUtils.base64Encode(exceptionInfo));
        // A phase that is skipped or invalid still fills two columns with 0, so the record keeps
        // the same width.
        StringBuilder ver = new StringBuilder()
                .append("|")
                .append(0)
                .append("|")
                .append(0);
        String verify = ver.toString();
        // isNull short-circuits the threshold check, so a missing setting never dereferences
        // collectSetting. With threshold 500, a requestTime of 800 writes the valid phases and the
        // encoded request header, while 300 writes 0|0 for all seven phases and leaves the header
        // column empty.
        boolean isNull = collectSetting == null;
        // 仅在无配置或请求耗时超过阈值时记录各阶段时间
        boolean verifyFlag = isNull
                || requestTime > collectSetting.getSlowRequestThreshold();
        if (verifyFlag && dnsStart > 0 && dnsEnd >= dnsStart) {
            builder.append("|");
            builder.append(getVerifyTime(dnsStart));
            builder.append("|");
            builder.append(getVerifyTime(dnsEnd));
        } else {
            builder.append(verify);
        }
        if (verifyFlag && redirectStart > 0 && redirectEnd >= redirectStart) {
            builder.append("|");
            builder.append(getVerifyTime(redirectStart));
            builder.append("|");
            builder.append(getVerifyTime(redirectEnd));
        } else {
            builder.append(verify);
        }

        if (verifyFlag) {
            boolean connectVerify;
            boolean secureConnVerify;
            connectVerify = connectStart > 0 && connectEnd >= connectStart;
            secureConnVerify = secureConnStart > 0 && secureConnEnd >= secureConnStart;
            //判断connectStart时间早于secureConnStart
            if (connectVerify && secureConnVerify) {
                // When both pairs are valid but the secure connection starts before the connect,
                // only the secure pair is replaced by 0|0; the connect pair is still written.
                if (connectStart > secureConnStart) {
                    secureConnVerify = false;
                }
            }
            if (connectVerify) {
                builder.append("|");
                builder.append(getVerifyTime(connectStart));
                builder.append("|");
                builder.append(getVerifyTime(connectEnd));
            } else {
                builder.append(verify);
            }
            if (secureConnVerify) {
                builder.append("|");
                builder.append(getVerifyTime(secureConnStart));
                builder.append("|");
                builder.append(getVerifyTime(secureConnEnd));
            } else {
                builder.append(verify);
            }
        } else {
            //connect secureConn
            builder.append(verify);
            builder.append(verify);
        }

        if (verifyFlag && sendStart > 0 && sendEnd >= sendStart) {
            builder.append("|");
            builder.append(getVerifyTime(sendStart));
            builder.append("|");
            builder.append(getVerifyTime(sendEnd));
        } else {
            builder.append(verify);
        }

        if (verifyFlag && firstPkgStart > 0 && firstPkgEnd >= firstPkgStart) {
            builder.append("|");
            builder.append(getVerifyTime(firstPkgStart));
            builder.append("|");
            builder.append(getVerifyTime(firstPkgEnd));
        } else {
            builder.append(verify);
        }

        if (verifyFlag && remainingPkgStart > 0 && remainingPkgEnd >= remainingPkgStart) {
            builder.append("|");
            builder.append(getVerifyTime(remainingPkgStart));
            builder.append("|");
            builder.append(getVerifyTime(remainingPkgEnd));
        } else {
            builder.append(verify);
        }
        // The request header is sent only together with phase detail; otherwise the bare pipe
        // keeps its column empty.
        if (verifyFlag) {
            builder.append("|");
            builder.append(StatisticsUtils.base64Encode(requestHead));
        } else {
            builder.append("|");
        }
        builder.append("|");
        // Ping, DNS and traceroute results are written in every record, each passed through
        // base64Encode.
        builder.append(StatisticsUtils.base64Encode(getPingValue()));

        builder.append("|");
        builder.append(StatisticsUtils.base64Encode(getDnsValue()));
        builder.append("|");
        builder.append(StatisticsUtils.base64Encode(getTracerouteValue()));
        builder.append("|");
        builder.append(hiro_trace_id);
        // Without a data store, the page URL and server-time columns are left out entirely, so the
        // record is two columns shorter. With one, an empty server time, a startTime of 5000 and
        // no differTime give 0_5000_0.
        if (null != preferences) {
            builder.append("|");
            builder.append(TextUtils.isEmpty(pageUrl) ? "" : pageUrl);
            String serverTime = preferences.getValue("serverTime", "");
            builder.append("|");
            builder.append(TextUtils.isEmpty(serverTime) ? "0" : serverTime);
            //记录详情，按照 【服务器标准时间-本地标准时间-偏差值】
            builder.append("_");
            builder.append(startTime);
            builder.append("_");
            builder.append(StatisticsUtils.isEmptyString(differTime) ? "0" : differTime);
        }

        // Server IP and local DNS IP always close the record, as empty strings when never set.
        builder.append("|");
        builder.append(serverIP);
        builder.append("|");
        builder.append(localDnsIP);
        return builder.toString();
    }

}
