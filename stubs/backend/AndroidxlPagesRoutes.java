/*
 * Part of the backend stand-in (see BackendServer): stands in for the servers of the older androidxl
 * program's search and settings pages (com/zalnera/androidxl: tmvp SearchActivity, PlaySettingActivity),
 * on the hosts of common.atv UrlHost / common.data UriUtils (as *.example):
 *
 *   tv.api.tvservice.example atvcibn4/search?version=&count=&ppi=  -> SearchHotInfo {code:1, data:[{epg_id,
 *       video_name, cover_img}]}: the catalog's hotSearch videos
 *   so.ott.api.tvservice.example uniSearch.api?kw=&type=&ps=&pn=...    -> SearchInfo {errorCode:0, result:{videoResult:
 *       {scopedVideosList:[{showNumber, videos:[{id, title, imgurl}], navigation:[{id, name, count}]}]}}}:
 *       catalog videos matching kw (Catalog.search); type 0 = all, else the category id; navigation = one
 *       entry per category with hits, its name the text the app's search_type_* string holds for it
 *   tv.api.tvservice.example atvcibn4/contact?version=&count= -> AboutInfo {data:[{bg_img}]} (about screen background)
 *   tv.api.tvservice.example atvcibn/specials?version=&channel_id=&less=&count=&page=&ppi= -> SpecialObj {count,
 *       data:[{id, title, cover_img, bgimg}]}: the catalog's topics, page counted from 0
 *   tv.api.tvservice.example atvcibn/specials/<id>?version=&channel_id=&ppi= -> {data:{id, title, cover_img, bgimg,
 *       videos:[{id, epg_id, title, img, pay, vip, vipPrice}]}} (SpecialDetailFactory reads "data")
 *   so.ott.api.tvservice.example uniSearch.api?kw=&searchtype=1&shownav=... (actor page) -> BaiKeInfo {result:{peopleResult:
 *       {people:{id, title, coverPic}, scopedVideosList:[{videos:[{id, title, coverPic, score, isVip, type, vipPrice, pay}]}]}}}:
 *       the catalog videos naming kw among their actors (any case); people id -1 when none does; type is the
 *       video's category id (1 movies, 2 series, 3 kids, 4 sports)
 *   market.ott.tvservice.example api/v1/recapp?platform=&ver= -> RecAppResult {message:"success", apps:[{appid, title,
 *       packagename, intro, logo, lastversion, filename, downtimes}]}: the catalog's recommendApps, filename the
 *       address of the package below (named <MD5 of its bytes>.apk, as the app's download check expects)
 *   market.ott.tvservice.example download/<md5>.apk -> the package bytes (the app's "text")
 *   update.ott.tvservice.example api/v1/update?platform=&channel=&sv= -> VersionInfo {isupdate, update_log,
 *       update_url, version_name, size, mode, md5} of the catalog's "update"."app" (isupdate when available
 *       and its version differs from sv)
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AndroidxlPagesRoutes {

    /** Category key -> the name the app matches the navigation entry by (its search_type_* strings). */
    private static final Map<String, String> TYPE_NAMES = new LinkedHashMap<>();

    static {
        TYPE_NAMES.put("movie", "Movies");
        TYPE_NAMES.put("tv", "Series");
        TYPE_NAMES.put("kids", "Anime");
        TYPE_NAMES.put("sports", "Shows");
    }

    private static final String MARKET = "market.ott.tvservice.example";

    private AndroidxlPagesRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"tv.api.tvservice.example", "cms.demo1.tvservice.example"}) {
            backend.route(host, "/atvcibn4/search", request -> BackendServer.Response.json(hot()));
            backend.route(host, "/atvcibn/specials", AndroidxlPagesRoutes::specials);
            backend.route(host, "/atvcibn4/contact", request -> BackendServer.Response.json(
                    "{\"data\":[{\"bg_img\":\"http://img.example/about/background.png\"}]}"));
        }
        backend.route("so.ott.api.tvservice.example", "/uniSearch.api", AndroidxlPagesRoutes::search);
        backend.route(MARKET, "/api/v1/recapp", request -> BackendServer.Response.json(recommendApps()));
        backend.route(MARKET, "/download/", AndroidxlPagesRoutes::appPackage);
        backend.route("update.ott.tvservice.example", "/api/v1/update", AndroidxlPagesRoutes::update);
    }

    private static Map<String, Object> hot() throws Exception {
        List<Object> data = new ArrayList<>();
        for (String id : Catalog.strings(Catalog.root(), "hotSearch")) {
            JsonObject video = Catalog.video(id);
            if (video == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("epg_id", Integer.parseInt(id));
            item.put("video_name", Catalog.str(video, "title"));
            item.put("cover_img", Catalog.str(video, "image"));
            data.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", 1);
        root.put("data", data);
        return root;
    }

    private static BackendServer.Response search(BackendServer.Request request) throws Exception {
        if (request.query.containsKey("searchtype")) return BackendServer.Response.json(actor(request.param("kw", "")));
        List<JsonObject> hits = Catalog.search(request.param("kw", ""));
        int type = request.intParam("type", 0);
        List<Object> navigation = new ArrayList<>();
        for (JsonObject category : Catalog.categories()) {
            int id = Catalog.num(category, "id");
            int count = 0;
            for (JsonObject video : hits) if (Catalog.num(video, "category") == id) count++;
            String name = TYPE_NAMES.get(Catalog.str(category, "key"));
            if (count == 0 || name == null) continue;
            Map<String, Object> nav = new LinkedHashMap<>();
            nav.put("id", id);
            nav.put("name", name);
            nav.put("count", count);
            navigation.add(nav);
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject video : hits) if (type == 0 || Catalog.num(video, "category") == type) matching.add(video);
        List<Object> videos = new ArrayList<>();
        for (JsonObject video : Catalog.page(matching, request.intParam("pn", 1), request.intParam("ps", 32))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Catalog.num(video, "id"));
            item.put("title", Catalog.str(video, "title"));
            item.put("imgurl", Catalog.str(video, "image"));
            videos.add(item);
        }
        Map<String, Object> scoped = new LinkedHashMap<>();
        scoped.put("showNumber", matching.size());
        scoped.put("videos", videos);
        scoped.put("navigation", navigation);
        List<Object> scopedList = new ArrayList<>();
        scopedList.add(scoped);
        Map<String, Object> videoResult = new LinkedHashMap<>();
        videoResult.put("scopedVideosList", scopedList);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("videoResult", videoResult);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("errorCode", 0);
        root.put("result", result);
        return BackendServer.Response.json(root);
    }

    private static Map<String, Object> actor(String name) throws Exception {
        List<Object> videos = new ArrayList<>();
        for (JsonObject video : Catalog.videos()) {
            boolean plays = false;
            for (String actor : Catalog.strings(video, "actors")) plays |= actor.equalsIgnoreCase(name.trim());
            if (!plays) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Catalog.num(video, "id"));
            item.put("title", Catalog.str(video, "title"));
            item.put("coverPic", Catalog.str(video, "image"));
            item.put("score", Double.parseDouble(Catalog.str(video, "score")));
            item.put("isVip", Catalog.num(video, "pay") == 1);
            item.put("type", Catalog.num(video, "category"));
            item.put("vipPrice", Catalog.str(video, "price"));
            item.put("pay", Catalog.num(video, "pay"));
            videos.add(item);
        }
        Map<String, Object> people = new LinkedHashMap<>();
        people.put("id", videos.isEmpty() ? -1 : Math.abs(name.trim().toLowerCase().hashCode() % 100000));
        people.put("title", name);
        people.put("coverPic", Catalog.personPicture(name.trim()));
        Map<String, Object> scoped = new LinkedHashMap<>();
        scoped.put("videos", videos);
        List<Object> scopedList = new ArrayList<>();
        scopedList.add(scoped);
        Map<String, Object> peopleResult = new LinkedHashMap<>();
        peopleResult.put("people", people);
        peopleResult.put("scopedVideosList", scopedList);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("peopleResult", peopleResult);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("result", result);
        return root;
    }

    private static BackendServer.Response specials(BackendServer.Request request) throws Exception {
        List<JsonObject> topics = Catalog.list("topics");
        String rest = request.path.substring("/atvcibn/specials".length());
        Map<String, Object> root = new LinkedHashMap<>();
        if (rest.length() > 1) {
            for (JsonObject topic : topics) {
                if (!rest.substring(1).equals(Catalog.str(topic, "id"))) continue;
                Map<String, Object> data = topic(topic);
                List<Object> videos = new ArrayList<>();
                for (String id : Catalog.strings(topic, "videos")) {
                    JsonObject video = Catalog.video(id);
                    if (video == null) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Integer.parseInt(id));
                    item.put("epg_id", Integer.parseInt(id));
                    item.put("title", Catalog.str(video, "title"));
                    item.put("img", Catalog.str(video, "image"));
                    item.put("pay", Catalog.num(video, "pay"));
                    item.put("vip", Catalog.num(video, "pay"));
                    item.put("vipPrice", Catalog.str(video, "price"));
                    videos.add(item);
                }
                data.put("videos", videos);
                root.put("data", data);
                return BackendServer.Response.json(root);
            }
            return BackendServer.Response.notFound();
        }
        int count = request.intParam("count", 30);
        List<Object> data = new ArrayList<>();
        for (JsonObject topic : Catalog.page(topics, request.intParam("page", 0) + 1, count)) data.add(topic(topic));
        root.put("count", topics.size());
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    private static Map<String, Object> topic(JsonObject topic) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Catalog.num(topic, "id"));
        data.put("title", Catalog.str(topic, "title"));
        data.put("cover_img", Catalog.str(topic, "image"));
        data.put("bgimg", Catalog.str(topic, "image"));
        return data;
    }

    private static Map<String, Object> recommendApps() throws Exception {
        List<Object> apps = new ArrayList<>();
        for (JsonObject app : Catalog.list("recommendApps")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("appid", Catalog.num(app, "appid"));
            item.put("title", Catalog.str(app, "title"));
            item.put("packagename", Catalog.str(app, "packagename"));
            item.put("intro", Catalog.str(app, "intro"));
            item.put("logo", "http://img.example/app/" + Catalog.str(app, "appid") + ".png");
            item.put("lastversion", Catalog.str(app, "version"));
            // the market names a package file by its MD5 (DownloadModel checks the bytes against the name)
            item.put("filename", "http://" + MARKET + "/download/" + UpdateRoutes.md5(bytes(app)) + ".apk");
            item.put("downtimes", Catalog.num(app, "downtimes"));
            apps.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("message", "success");
        root.put("apps", apps);
        return root;
    }

    private static byte[] bytes(JsonObject app) {
        return Catalog.str(app, "text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static BackendServer.Response appPackage(BackendServer.Request request) throws Exception {
        String file = request.path.substring("/download/".length());
        for (JsonObject app : Catalog.list("recommendApps")) {
            if (file.equals(UpdateRoutes.md5(bytes(app)) + ".apk")) {
                return new BackendServer.Response(200, "application/vnd.android.package-archive", bytes(app));
            }
        }
        return BackendServer.Response.notFound();
    }

    static BackendServer.Response update(BackendServer.Request request) throws Exception {
        JsonObject app = Catalog.root().getAsJsonObject("update").getAsJsonObject("app");
        byte[] data = UpdateRoutes.bytes(app);
        String version = Catalog.str(app, "version_name");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isupdate", "true".equals(Catalog.str(app, "available")) && !version.equals(request.param("sv", "")));
        info.put("update_log", Catalog.str(app, "update_log"));
        info.put("update_url", UpdateRoutes.DOWNLOAD_BASE + Catalog.str(app, "file"));
        info.put("version_name", version);
        info.put("size", UpdateRoutes.megabytes(data));
        info.put("mode", Catalog.num(app, "mode"));
        info.put("md5", UpdateRoutes.md5(data));
        return BackendServer.Response.json(info);
    }
}
