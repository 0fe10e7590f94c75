/*
 * Part of the backend stand-in (see BackendServer): stands in for the OTT content server's home
 * endpoints (OttApi on ottapi.example / pre.ottapi.example): the home page tree
 * (GET page/ -> RootBean<HomeDataBean>) and its update times (GET page/updatetime ->
 * RootBean<HomeUpdateBean>), both built from the catalog's pages, videos and topics, and the home sports
 * row's match table (GET otherconfig/matchtable -> RootBean<GameItemData>) from its matches.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {

    static final String[] OTT_HOSTS = {"ottapi.example", "pre.ottapi.example"};

    private HomeRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : OTT_HOSTS) {
            backend.route(host, "/page/updatetime", request -> BackendServer.Response.json(ok(updateTimes())));
            backend.route(host, "/page/", request -> BackendServer.Response.json(ok(homeData())));
            backend.route(host, "/otherconfig/matchtable", request -> BackendServer.Response.json(ok(matchTable())));
        }
    }

    /** The RootBean envelope: code 0 and msg "success" (HomePresentImp checks both). */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", 0);
        root.put("msg", "success");
        root.put("data", data);
        return root;
    }

    static Map<String, Object> updateTimes() throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nav", time("nav" + Catalog.stamp()));
        data.put("data", time("data" + Catalog.stamp()));
        return data;
    }

    private static Map<String, Object> time(String value) {
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("updatetime", value);
        return time;
    }

    /** HomeDataBean: nav/data update times, sync period and one HomePageBean per catalog page. */
    static Map<String, Object> homeData() throws Exception {
        Map<String, Object> data = updateTimes();
        data.put("mdSyncPeriod", 600);
        List<Object> top = new ArrayList<>();
        for (JsonObject page : Catalog.list("pages")) {
            Map<String, Object> pageBean = new LinkedHashMap<>();
            pageBean.put("id", Catalog.num(page, "id"));
            pageBean.put("guid", "page" + Catalog.str(page, "id"));
            pageBean.put("title", Catalog.str(page, "title"));
            pageBean.put("tab_type", Catalog.str(page, "tab_type"));
            pageBean.put("modified_on", Catalog.str(Catalog.root(), "updated"));
            List<Object> templates = new ArrayList<>();
            int index = 0;
            for (JsonElement element : page.getAsJsonArray("rows")) {
                JsonObject row = element.getAsJsonObject();
                index++;
                String guid = "page" + Catalog.str(page, "id") + "_row" + index;
                // Each row is led by a title template (mid 2), which shows data[0].title.
                Map<String, Object> titleItem = new LinkedHashMap<>();
                titleItem.put("id", 0);
                titleItem.put("title", Catalog.str(row, "title"));
                titleItem.put("redirect_type", "none");
                templates.add(template(2, guid + "_title", Catalog.str(row, "title"), listOf(titleItem)));
                templates.add(template(Catalog.num(row, "mid"), guid, Catalog.str(row, "title"), rowItems(row)));
            }
            pageBean.put("data", templates);
            top.add(pageBean);
        }
        data.put("top", top);
        return data;
    }

    /** The row's topics or videos: the listed ids, else the first four of its category. */
    private static List<Object> rowItems(JsonObject row) throws Exception {
        List<Object> items = new ArrayList<>();
        if (row.has("topics")) {
            for (String id : Catalog.strings(row, "topics")) {
                JsonObject topic = TopicRoutes.byId(id);
                if (topic != null) items.add(TopicRoutes.homeItem(topic));
            }
        } else if (row.has("videos")) {
            for (String id : Catalog.strings(row, "videos")) {
                JsonObject video = Catalog.video(id);
                if (video != null) items.add(Catalog.listItem(video));
            }
        } else {
            for (JsonObject video : Catalog.page(Catalog.videosIn(Catalog.str(row, "category")), 1, 4)) {
                items.add(Catalog.listItem(video));
            }
        }
        return items;
    }

    /**
     * GameItemData: the catalog's matches; matchStatus 0 before the start time, 1 for the two
     * hours after it, 2 later (by this machine's clock).
     */
    static Map<String, Object> matchTable() throws Exception {
        List<Object> table = new ArrayList<>();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT);
        for (JsonObject match : Catalog.list("matches")) {
            long start = format.parse(Catalog.str(match, "start")).getTime();
            long now = System.currentTimeMillis();
            int status = now < start ? 0 : now < start + 2 * 3600 * 1000L ? 1 : 2;
            JsonObject category = null;
            for (JsonObject candidate : Catalog.categories()) {
                if ("sports".equals(Catalog.str(candidate, "key"))) category = candidate;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("reserve1", Catalog.str(match, "id"));
            item.put("title", Catalog.str(match, "title"));
            item.put("homeTitle", Catalog.str(match, "home"));
            item.put("guestTitle", Catalog.str(match, "guest"));
            item.put("homeLogo", "http://img.example/team/" + Catalog.hex(Catalog.str(match, "home")) + ".png");
            item.put("guestLogo", "http://img.example/team/" + Catalog.hex(Catalog.str(match, "guest")) + ".png");
            item.put("homeScore", status == 0 ? "" : "0");
            item.put("guestScore", status == 0 ? "" : "0");
            item.put("startTime", Catalog.str(match, "start"));
            item.put("cataTitle", category == null ? "" : Catalog.str(category, "title"));
            item.put("stageName", Catalog.str(match, "sport"));
            item.put("roundName", "");
            item.put("matchStatus", status);
            table.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("matchtable", table);
        return data;
    }

    private static Map<String, Object> template(int mid, String guid, String title, List<Object> items) {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("mid", mid);
        template.put("guid", guid);
        template.put("title", title);
        template.put("data", items);
        return template;
    }

    private static List<Object> listOf(Object item) {
        List<Object> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
