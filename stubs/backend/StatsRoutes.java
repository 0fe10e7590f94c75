/*
 * Part of the backend stand-in (see BackendServer): stands in for the statistics, BIP log,
 * ad-report and APM collectors. Each upload is accepted and discarded: 200 OK (all the uploaders
 * check) with {code:0, msg:"success", received:n}, n being the number of events in a JSON body
 * ({"events":[...]} or an array), else the number of query/form values received.
 *
 *   sa.statistics.example, sa-pre.statistics.example, sa-sit.statistics.example  POST /ott/collect
 *   bip.example /1.html, bip-log.example, ads.data.example, adstats.example,
 *   data.video-service.example /err/1.html, box.data.vendor.example, box.data.partner.example,
 *   action.data.vendor.example, action.data.partner.example, ottmarket.data.vendor.example,
 *   ottmarket.data.partner.example, passport.auth.example, adreport.example, tracker.example,
 *   apm.cloudytrace.example, apm-pre.cloudytrace.example, apm-sit.cloudytrace.example,
 *   action.data.zalnera.com (the launcher's user-action log, UrlHost.getBIPUserActionHost): any path
 *   ios.synacast.com, ios.cp61.ott.braletor.net (the launcher's start reports, common.data DACService) /1.html
 * What the collectors received (each upload's host, path and query/form fields) can be read on this
 * machine: GET /backend/stats/received.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StatsRoutes {

    static final String[] HOSTS = {
            "sa.statistics.example", "sa-pre.statistics.example", "sa-sit.statistics.example",
            "bip.example", "bip-log.example", "ads.data.example", "adstats.example", "data.video-service.example",
            "box.data.vendor.example", "box.data.partner.example", "action.data.vendor.example",
            "action.data.partner.example", "ottmarket.data.vendor.example", "ottmarket.data.partner.example",
            "passport.auth.example", "adreport.example", "tracker.example",
            "apm.cloudytrace.example", "apm-pre.cloudytrace.example", "apm-sit.cloudytrace.example",
            "action.data.zalnera.com", "ios.synacast.com", "ios.cp61.ott.braletor.net"};

    /** The uploads received: host, path and query/form fields of each. */
    private static final List<Map<String, Object>> RECEIVED = new ArrayList<>();

    private StatsRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : HOSTS) {
            backend.route(host, "/", StatsRoutes::accept);
        }
        // the play log SDK's uploader (HttpSenderEngine) counts only code 100000 as accepted
        backend.route("videolog.service.example", "/sdk/log/upload", request -> {
            record(request);
            return BackendServer.Response.json("{\"code\":100000,\"msg\":\"success\",\"data\":\"\"}");
        });
        backend.route(null, "/backend/stats/received", request -> {
            synchronized (RECEIVED) {
                return BackendServer.Response.json(new ArrayList<>(RECEIVED));
            }
        });
    }

    private static void record(BackendServer.Request request) {
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("host", request.host);
        upload.put("path", request.path);
        upload.put("fields", new LinkedHashMap<>(request.query));
        synchronized (RECEIVED) {
            RECEIVED.add(upload);
        }
    }

    private static BackendServer.Response accept(BackendServer.Request request) {
        record(request);
        int received = request.query.size();
        String body = request.body == null ? "" : request.body.trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonArray()) {
                    received = json.getAsJsonArray().size();
                } else if (json.getAsJsonObject().has("events") && json.getAsJsonObject().get("events").isJsonArray()) {
                    received = json.getAsJsonObject().getAsJsonArray("events").size();
                } else {
                    received = 1;
                }
            } catch (RuntimeException notJson) {
                received = 1;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("received", received);
        return BackendServer.Response.json(answer);
    }
}
