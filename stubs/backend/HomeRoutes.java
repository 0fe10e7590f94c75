/*
 * Part of the backend stand-in (see BackendServer): stands in for the OTT content server's home
 * endpoints (OttApi on ottapi.example / pre.ottapi.example): the home page tree
 * (GET page/ -> RootBean<HomeDataBean>) and its update times (GET page/updatetime ->
 * RootBean<HomeUpdateBean>), both built from the catalog's pages, categories, videos and topics,
 * and the home sports row's match table (GET otherconfig/matchtable -> RootBean<GameItemData>) from
 * its matches; and the uploaders' short videos (KuranApi on jjcapi.retail.example /
 * pre.api.ott.video.retail.example:
 * GET kr/feed?actorId=&action=&category= -> KuranResponseBean, one row per uploader (or those before/after one), and
 * GET kr/videos?actorId=&pageIndex=&pageSize= -> UperVideosResponseBean, and the play list of one of
 * them, GET detail/new?vid=<localId> -> KrBean: the uploader's videos and, as recommendations, the
 * other uploaders' videos of its category), where each director of the catalog is an uploader of the
 * videos he directed; a video's local id is its catalog id, its stream vod.media.example/kr/<id>.mp4.
 * A home row of mid 37 (uploaders and their videos) gives each item its uploader's videos and, as
 * kuran data, the kractor link to his page (his actorId).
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
        for (String host : new String[]{"jjcapi.retail.example", "pre.api.ott.video.retail.example"}) {
            backend.route(host, "/kr/feed", request -> BackendServer.Response.json(ok(uperFeed(request.param("category", ""),
                    request.param("action", ""), request.param("actorId", "")))));
            backend.route(host, "/kr/videos", request -> BackendServer.Response.json(ok(uperVideos(request.param("actorId", ""),
                    request.intParam("pageIndex", 1), request.intParam("pageSize", 10)))));
            backend.route(host, "/detail/new", request -> BackendServer.Response.json(krDetail(request.param("vid", ""))));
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

    /**
     * The row's topics, categories or videos: the listed ids, else the first four of its category.
     * A multi-category row (mid 41, 42) has one item per category: its title, its rank type (the
     * hot rank's cataId) and its videos.
     */
    private static List<Object> rowItems(JsonObject row) throws Exception {
        List<Object> items = new ArrayList<>();
        if (row.has("categories")) {
            for (String id : Catalog.strings(row, "categories")) {
                List<Object> videos = new ArrayList<>();
                for (JsonObject video : Catalog.videosIn(id)) videos.add(Catalog.listItem(video));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Integer.parseInt(id));
                item.put("title", Catalog.str(Catalog.category(id), "title"));
                item.put("rank_type", id);
                item.put("multiPageDatas", videos);
                items.add(item);
            }
        } else if (row.has("topics")) {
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
        if (Catalog.num(row, "mid") == 37) {
            // the uploaders' row: each item (its video's director) with the uploader's videos
            for (Object item : items) {
                @SuppressWarnings("unchecked") Map<String, Object> uploader = (Map<String, Object>) item;
                uploader.put("videos", uploaderVideos((String) uploader.get("actorName")));
                // an uploader's item (kuran data, not a detail link): ENTER opens his page by his actorId
                uploader.put("data_source", "kuran");
                uploader.put("redirect_type", "kuran");
                uploader.put("kr_redirect_type", "actor");
                uploader.put("actor_redirect_addr", "pptv.atv://com.zalnera.androidtv/kractor?from_self=1&actorId=" + uploader.get("actorId"));
            }
        }
        return items;
    }

    /** HomeItemBean.videos (KuranVideoBean) of a row 37 item: the uploader's videos, each played as the uploader page plays it. */
    private static List<Object> uploaderVideos(String name) throws Exception {
        List<Object> videos = new ArrayList<>();
        for (JsonObject video : uploaders("").getOrDefault(name, new ArrayList<>())) {
            Map<String, Object> info = uperVideo(name, video);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("cid", info.get("localId"));
            bean.put("title", info.get("title"));
            bean.put("dp_coverPic", info.get("thumb0"));
            bean.put("dp_epg_videoStatusContents", String.valueOf(info.get("num")));
            bean.put("play_redirect_addr", "pptv.atv://com.zalnera.androidtv/full_play?from_self=1&data_source=kuran&vt=3&cid=" + info.get("localId"));
            videos.add(bean);
        }
        return videos;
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

    // ------------------------------------------------------------------ uploaders (directors)

    /** The uploaders (directors) in catalog order, each with his videos, of one category title or all. */
    private static Map<String, List<JsonObject>> uploaders(String category) throws Exception {
        Map<String, List<JsonObject>> byActor = new LinkedHashMap<>();
        for (JsonObject video : Catalog.videos()) {
            if (Catalog.str(video, "director").isEmpty()) continue;
            if (!category.isEmpty() && !category.equals(categoryTitle(video))) continue;
            byActor.computeIfAbsent(Catalog.str(video, "director"), d -> new ArrayList<>()).add(video);
        }
        return byActor;
    }

    private static String categoryTitle(JsonObject video) throws Exception {
        for (JsonObject category : Catalog.categories()) {
            if (Catalog.num(category, "id") == Catalog.num(video, "category")) return Catalog.str(category, "title");
        }
        return "";
    }

    private static Map<String, Object> uperVideo(String name, JsonObject video) throws Exception {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", Catalog.str(video, "id"));
        info.put("localId", Catalog.num(video, "id"));
        info.put("playUrl", "http://vod.media.example/kr/" + Catalog.str(video, "id") + ".mp4");
        info.put("title", Catalog.str(video, "title"));
        info.put("thumb0", Catalog.str(video, "image"));
        info.put("desc", Catalog.str(video, "description"));
        info.put("actorId", Catalog.hex(name));
        info.put("actorName", name);
        info.put("videoDuration", video.getAsJsonArray("episodes").get(0).getAsJsonObject().get("duration").getAsInt());
        info.put("num", uploaders("").get(name).indexOf(video) + 1);
        return info;
    }

    /**
     * KuranResponseBean.Data: the category titles, one row per uploader (actor, videos), index 0;
     * action "1" only the rows before the uploader actorId, "2" only those after him (none past the end).
     */
    static Map<String, Object> uperFeed(String category, String action, String actorId) throws Exception {
        List<Object> categories = new ArrayList<>();
        for (JsonObject c : Catalog.categories()) categories.add(Catalog.str(c, "title"));
        List<Object> feed = new ArrayList<>();
        boolean reached = false;
        for (Map.Entry<String, List<JsonObject>> uploader : uploaders(category).entrySet()) {
            boolean his = Catalog.hex(uploader.getKey()).equals(actorId);
            reached |= his;
            if ("1".equals(action) && reached || "2".equals(action) && (!reached || his)) continue;
            Map<String, Object> actor = new LinkedHashMap<>();
            actor.put("actorId", Catalog.hex(uploader.getKey()));
            actor.put("name", uploader.getKey());
            actor.put("picture", Catalog.uploaderPicture(uploader.getKey()));
            actor.put("videoCount", String.valueOf(uploader.getValue().size()));
            List<Object> own = new ArrayList<>();
            List<Object> videos = new ArrayList<>();
            for (JsonObject video : uploader.getValue()) {
                if (!own.contains(categoryTitle(video))) own.add(categoryTitle(video));
                videos.add(uperVideo(uploader.getKey(), video));
            }
            actor.put("categories", own);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("actor", actor);
            row.put("videos", videos);
            feed.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("categories", categories);
        data.put("feed", feed);
        data.put("index", 0);
        return data;
    }

    /** UperVideosResponseBean.Data: one page of an uploader's videos. */
    static Map<String, Object> uperVideos(String actorId, int pageIndex, int pageSize) throws Exception {
        List<Object> videos = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> uploader : uploaders("").entrySet()) {
            if (!Catalog.hex(uploader.getKey()).equals(actorId)) continue;
            for (JsonObject video : Catalog.page(uploader.getValue(), Math.max(1, pageIndex), Math.max(1, pageSize))) {
                videos.add(uperVideo(uploader.getKey(), video));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageIndex", pageIndex);
        data.put("videos", videos);
        return data;
    }

    /** KrBean of an uploader's video: his videos to play, the other uploaders' videos of its category to recommend. */
    static Map<String, Object> krDetail(String vid) throws Exception {
        JsonObject video = Catalog.video(vid);
        if (video == null || Catalog.str(video, "director").isEmpty()) {
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("code", 1);
            root.put("msg", "no video " + vid);
            return root;
        }
        String name = Catalog.str(video, "director");
        List<Object> videos = new ArrayList<>();
        for (JsonObject own : uploaders("").get(name)) videos.add(uperVideo(name, own));
        List<Object> recommend = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> uploader : uploaders(categoryTitle(video)).entrySet()) {
            if (uploader.getKey().equals(name)) continue;
            for (JsonObject other : uploader.getValue()) recommend.add(uperVideo(uploader.getKey(), other));
        }
        Map<String, Object> baseInfo = new LinkedHashMap<>();
        baseInfo.put("videos", videos);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseInfo", baseInfo);
        data.put("krRecommend", recommend);
        return ok(data);
    }
}
