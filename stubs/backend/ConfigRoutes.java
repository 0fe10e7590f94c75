/*
 * Part of the backend stand-in (see BackendServer): stands in for the configuration servers the
 * app asks at start: the DPL SDK config (config.service.example / ads.service.example
 * GET /ikandelivery/dpl/getDPLConfig -> ConfBean), the OTT server's icon and switch config
 * (ottapi.example otherconfig/icon -> IconBeans, otherconfig/backConfig -> RootBean<ConfigBean>),
 * the region code service (way.example public/ppi -> WayPpiObj) and the sports schedule config
 * (jjcapi.retail.example /live/scheduleConfig -> ScheduleConfigBean, pub.aplus.tvcdn.example /ott
 * -> CompetitionTypeBean). Values come from the catalog's config, dpl and categories sections.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConfigRoutes {

    private ConfigRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"config.service.example", "ads.service.example", "dev-test.service.example"}) {
            backend.route(host, "/ikandelivery/dpl/getDPLConfig", ConfigRoutes::dplConfig);
        }
        for (String host : HomeRoutes.OTT_HOSTS) {
            backend.route(host, "/otherconfig/icon", request -> BackendServer.Response.json(icons()));
            backend.route(host, "/otherconfig/backConfig", request -> BackendServer.Response.json(HomeRoutes.ok(backConfig())));
        }
        backend.route("way.example", "/public/ppi", ConfigRoutes::ppi);
        for (String host : new String[]{"jjcapi.retail.example", "pre.api.ott.video.retail.example"}) {
            backend.route(host, "/live/scheduleConfig", request -> BackendServer.Response.json(scheduleConfig()));
        }
        backend.route("pub.aplus.tvcdn.example", "/ott", request -> BackendServer.Response.json(competitionTypes()));
    }

    /** ConfBean of the DPL SDK: ad switch, positions and privacy items, for the asking dplappid. */
    private static BackendServer.Response dplConfig(BackendServer.Request request) throws Exception {
        JsonObject dpl = Catalog.root().getAsJsonObject("dpl");
        Map<String, Object> conf = new LinkedHashMap<>();
        conf.put("adSwitch", Catalog.num(dpl, "adSwitch"));
        conf.put("pos", Catalog.str(dpl, "pos"));
        conf.put("privacys", Catalog.str(dpl, "privacys"));
        conf.put("dplappid", request.param("dplappid", ""));
        return BackendServer.Response.json(conf);
    }

    /** IconBeans: data.iconlist is a map keyed by icon id. */
    private static Map<String, Object> icons() throws Exception {
        Map<String, Object> iconList = new LinkedHashMap<>();
        for (JsonElement element : Catalog.root().getAsJsonObject("config").getAsJsonArray("icons")) {
            JsonObject icon = element.getAsJsonObject();
            Map<String, Object> bean = new LinkedHashMap<>();
            String id = Catalog.str(icon, "iconid");
            bean.put("guid", "icon" + id);
            bean.put("iconid", id);
            bean.put("iconurl", Catalog.str(icon, "iconurl"));
            bean.put("title", Catalog.str(icon, "title"));
            bean.put("id", id);
            bean.put("modified_on", Catalog.str(Catalog.root(), "updated"));
            iconList.put(id, bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("iconlist", iconList);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", "0");
        root.put("msg", "success");
        root.put("data", data);
        return root;
    }

    /** ConfigBean: backConfig as a list of key/value items. */
    private static Map<String, Object> backConfig() throws Exception {
        List<Object> items = new ArrayList<>();
        JsonObject values = Catalog.root().getAsJsonObject("config").getAsJsonObject("backConfig");
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", entry.getKey());
            item.put("value", entry.getValue().getAsString());
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("backConfig", items);
        return data;
    }

    /**
     * WayPpiObj: the region code is a signed licence (the app's LicenseParser reads it), and this
     * stand-in for a licence service always refuses, so the app keeps its default area code.
     */
    private static BackendServer.Response ppi(BackendServer.Request request) {
        Map<String, Object> ppi = new LinkedHashMap<>();
        ppi.put("errorId", "1-Refused");
        return BackendServer.Response.json(ppi);
    }

    /** The sports category's sub-categories, as schedule tabs and as competition types. */
    private static List<JsonObject> sportsChildren() throws Exception {
        List<JsonObject> result = new ArrayList<>();
        JsonObject sports = null;
        for (JsonObject category : Catalog.categories()) {
            if ("sports".equals(Catalog.str(category, "key"))) sports = category;
        }
        if (sports != null) {
            for (JsonElement child : sports.getAsJsonArray("children")) result.add(child.getAsJsonObject());
        }
        return result;
    }

    private static Map<String, Object> scheduleConfig() throws Exception {
        List<Object> tabs = new ArrayList<>();
        for (JsonObject child : sportsChildren()) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("id", Catalog.num(child, "id"));
            tab.put("cid", Catalog.num(child, "id"));
            tab.put("title", Catalog.str(child, "title"));
            tab.put("new_title", Catalog.str(child, "title"));
            tab.put("guid", "schedule" + Catalog.str(child, "id"));
            tabs.add(tab);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scheduleConfig", tabs);
        return HomeRoutes.ok(data);
    }

    private static Map<String, Object> competitionTypes() throws Exception {
        List<Object> list = new ArrayList<>();
        int type = 0;
        for (JsonObject child : sportsChildren()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("competitionType", ++type);
            item.put("competitionId", Catalog.num(child, "id"));
            item.put("competitionName", Catalog.str(child, "title"));
            list.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("competitionList", list);
        return root;
    }
}
