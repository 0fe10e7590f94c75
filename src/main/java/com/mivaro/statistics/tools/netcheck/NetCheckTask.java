/*
 * Runs one network diagnosis for a failed request's host, stores the results in its ExceptionInfo,
 * and passes the entry to the collector that matches its concrete type. DNS lookups run first, and
 * their A-record addresses, or a system resolution when there are none, become traceroute targets.
 * Ping runs only when at least one address exists. Exceptions during the checks are swallowed, so
 * dispatch still runs with whatever values were set.
 */
package com.mivaro.statistics.tools.netcheck;

import android.content.Context;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.beans.ExceptionInfo;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.ProbeResult;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetCheckTask implements Runnable {
    private Context context;
    private String host, taskId;
    private ExceptionInfo entry;

    public NetCheckTask(Context context, ExceptionInfo entry, String host) {
        this.context = context;
        this.host = host;
        this.entry = entry;
    }

    /**
     * In this class, taskId is read only by the timing log line.
     */
    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        try {
            long start = StatisticsUtils.currentTime();
            List<InetAddress> dnsData = new ArrayList<InetAddress>();
            // dnsData is filled as a side effect with the A-record addresses the lookup finds.
            String dnsValue = DnsLookup.getInstance().lookupAll(host, dnsData);
            entry.setDnsValue(dnsValue);
            // Starts empty, so if resolution fails there are zero targets and traceroute and ping
            // are skipped.
            InetAddress[] netAddress = new InetAddress[0];
            if (dnsData.size() > 0) {
                netAddress = dnsData.toArray(new InetAddress[dnsData.size()]);
            } else {
                try {
                    // This fallback runs only when dnsjava found no A records. An
                    // UnknownHostException is logged and leaves the array empty.
                    netAddress = InetAddress.getAllByName(host);
                } catch (UnknownHostException e) {
                    StatisticsLog.errorLog("netcheck reslove hostName, " + e.getMessage());
                }
            }
            if (netAddress != null && netAddress.length > 0) {
                String tracerouteValue = TraceRouteChecker.getInstance().traceroute(this.context, netAddress);
                // Traceroute runs before ping. Without any address, the entry keeps whatever trace
                // and ping values it already had.
                entry.setTracerouteValue(tracerouteValue.trim());
                String pingValue = PingChecker.getInstance().ping(host);
                entry.setPingValue(pingValue.trim());
            }
            long end = StatisticsUtils.currentTime();
            StatisticsLog.debugLog("net check task spend time: " + (end - start) + "ms, id: " + taskId);
            StatisticsLog.debugLog("\nDnsValue ===>>" + entry.getDnsValue());
            StatisticsLog.debugLog("\nTracerouteValue===>>" + entry.getTracerouteValue());
            StatisticsLog.debugLog("\nPingValue===>>" + entry.getPingValue());
        } catch (Exception ignored) {
        }
        // Reached whether or not the checks succeeded. The first matching type wins, and an entry
        // of none of these four types is not forwarded.
        if (entry instanceof HttpInformationEntry) {
            HttpInformationEntry httpData = (HttpInformationEntry) entry;
            SNInstrumentation.SyncHttpList(httpData);
        } else if (entry instanceof SocketExceptionData) {
            SocketExceptionData exceptionData = (SocketExceptionData) entry;
            SocketInstrumentation.syncList(exceptionData);
        } else if (entry instanceof ProbeResult) {
            ProbeResult probeResult = (ProbeResult) entry;
            // Probe results are stored as custom data under the "info" key, keyed by the request
            // address, with url, ping, dns, tracert and code as the map entries.
            String key = probeResult.getRequestAddr();
            Map<String, String> info = new HashMap<String, String>();
            info.put("url", probeResult.getRequestHostUrl());
            info.put("ping", probeResult.getPingValue());
            info.put("dns", probeResult.getDnsValue());
            info.put("tracert", probeResult.getTracerouteValue());
            info.put("code", probeResult.getExceptionCode());
            CloudytraceStatisticsProcessor.setCustomData("info", key, info, true);
        } else if (entry instanceof WebViewErrorData) {
            WebViewErrorData httpData = (WebViewErrorData) entry;
            SNInstrumentation.SyncWebViewErrorList(httpData);
        }
    }
}
