/*
 * Part of the backend stand-in (see BackendServer): the collectors of the older androidxl program's exit reports
 * (SaStatisticsService, started by its exit), which keep what they receive so it can be read back.
 *
 *   ios.mediaconfig.example /1.html?<log>  (common/atv DACService, UrlHost.getBIPIosHost): a DAC log, "key=value&..."
 *        text sent encrypted as DACService.encryption makes it; kept as received (the query, without its
 *        Base64 padding) -> 200
 *   sa.statistics.example (and sa-pre, sa-sit) POST /ott/collect  (the statistics SDK's upload): {"sys":{..}, "events":[{tp, ..}]}
 *        -> each event's type kept, answered as StatsRoutes answers ({code 0, msg, received n})
 *   GET /backend/androidxl/reports (any host) -> {"dac":[raw DAC logs], "sa":[event types]} received so far
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AndroidxlReportsRoutes {

    private static final List<String> DAC_LOGS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> SA_EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AndroidxlReportsRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("ios.mediaconfig.example", "/1.html", request -> {
            // the log is the whole query: Base64 text, whose padding '=' the query parser takes for a separator and
            // whose '+' it decodes to ' '; kept without its padding
            StringBuilder raw = new StringBuilder();
            for (String key : request.query.keySet()) raw.append(key.replace(' ', '+'));
            DAC_LOGS.add(raw.toString());
            return BackendServer.Response.text("text/html", "ok");
        });
        for (String host : new String[]{"sa.statistics.example", "sa-pre.statistics.example", "sa-sit.statistics.example"}) {
            backend.route(host, "/ott/collect", request -> {
                JsonElement body = JsonParser.parseString(request.body == null || request.body.isEmpty() ? "{}" : request.body);
                JsonArray events = body.isJsonObject() && body.getAsJsonObject().has("events")
                        ? body.getAsJsonObject().getAsJsonArray("events") : new JsonArray();
                for (JsonElement event : events) {
                    JsonObject object = event.getAsJsonObject();
                    SA_EVENTS.add(object.has("tp") ? object.get("tp").getAsString() : "");
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", 0);
                answer.put("msg", "success");
                answer.put("received", events.size());
                return BackendServer.Response.json(answer);
            });
        }
        backend.route(null, "/backend/androidxl/reports", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (DAC_LOGS) {
                answer.put("dac", new ArrayList<>(DAC_LOGS));
            }
            synchronized (SA_EVENTS) {
                answer.put("sa", new ArrayList<>(SA_EVENTS));
            }
            return BackendServer.Response.json(answer);
        });
    }
}
