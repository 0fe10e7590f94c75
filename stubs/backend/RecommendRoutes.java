/*
 * Part of the backend stand-in (see BackendServer): stands in for the recommendation and ranking
 * servers: "guess you like" (RecommendApi on rec.example / rec-sit.example:
 * pplrec-web/recommend/ott/guess/?uid=&tabpageid=&num=&contenttype= -> HomeGuessBean: the
 * catalog's videos by score, the asking page's own videos left out, of the content type's
 * category when it names one, num of them) and the hot ranking (HotRankApi on hot.tvcdn.example
 * / psshdatwebsit.retail-test.example: psshdat-web/rank/{source}/category?cataId= ->
 * RootBean<List<HotBean>>: the category's videos by score).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RecommendRoutes {

    private RecommendRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"rec.example", "rec-sit.example"}) {
            backend.route(host, "/pplrec-web/recommend/ott/guess/", RecommendRoutes::guess);
        }
        for (String host : new String[]{"hot.tvcdn.example", "psshdatwebsit.retail-test.example"}) {
            backend.route(host, "/psshdat-web/rank/", RecommendRoutes::hot);
        }
        for (String host : new String[]{"api.shp.cdn.tvcdn.example", "api.shp.cdn.tvnet.example"}) {
            backend.route(host, "/v1/navigation/recommend/", RecommendRoutes::exit);
        }
    }

    /** Videos by score, best first. */
    private static List<JsonObject> byScore(List<JsonObject> videos) {
        List<JsonObject> sorted = new ArrayList<>(videos);
        sorted.sort((a, b) -> Double.compare(score(b), score(a)));
        return sorted;
    }

    private static double score(JsonObject video) {
        try {
            return Double.parseDouble(Catalog.str(video, "score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A category named by id, epgid or key (e.g. "movie"); null when none. */
    private static JsonObject category(String name) throws Exception {
        if (name == null || name.isEmpty()) return null;
        JsonObject category = Catalog.category(name);
        if (category != null) return category;
        for (JsonObject candidate : Catalog.categories()) {
            if (Catalog.str(candidate, "key").equalsIgnoreCase(name)) return candidate;
        }
        return null;
    }

    /** The catalog image without its host: the app puts its image host in front. */
    private static String imagePath(JsonObject video) {
        return Catalog.str(video, "image").replaceFirst("^https?://[^/]+/", "");
    }

    private static BackendServer.Response guess(BackendServer.Request request) throws Exception {
        JsonObject category = category(request.param("contenttype", ""));
        List<JsonObject> videos = category == null ? Catalog.videos() : Catalog.videosIn(Catalog.str(category, "id"));
        Set<String> onPage = new HashSet<>();
        for (JsonObject page : Catalog.list("pages")) {
            if (!Catalog.str(page, "id").equals(request.param("tabpageid", ""))) continue;
            for (JsonElement row : page.getAsJsonArray("rows")) {
                onPage.addAll(Catalog.strings(row.getAsJsonObject(), "videos"));
            }
        }
        List<Object> items = new ArrayList<>();
        int num = request.intParam("num", 10);
        for (JsonObject video : byScore(videos)) {
            if (items.size() >= num) break;
            if (onPage.contains(Catalog.str(video, "id"))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("coverPic", imagePath(video));
            item.put("icon", Catalog.num(video, "pay") == 1 ? "1" : "");
            item.put("title", Catalog.str(video, "title"));
            item.put("topCataId", Catalog.str(video, "category"));
            item.put("updateInfo", Catalog.episodeText(video));
            item.put("vt", Catalog.num(video, "type") == 2 ? "21" : "3");
            item.put("episode", String.valueOf(Catalog.episodes(video).size()));
            item.put("channelId", Catalog.str(video, "id"));
            item.put("score", Catalog.str(video, "score"));
            item.put("douBanScore", Catalog.str(video, "score"));
            items.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("items", items);
        return BackendServer.Response.json(root);
    }

    private static BackendServer.Response hot(BackendServer.Request request) throws Exception {
        if (!request.path.endsWith("/category")) return BackendServer.Response.notFound();
        JsonObject category = category(request.param("cataId", ""));
        List<JsonObject> videos = category == null ? Catalog.videos() : Catalog.videosIn(Catalog.str(category, "id"));
        List<Object> list = new ArrayList<>();
        for (JsonObject video : byScore(videos)) {
            Map<String, Object> hot = new LinkedHashMap<>();
            hot.put("title", Catalog.str(video, "title"));
            hot.put("coverPic", Catalog.str(video, "image"));
            hot.put("episodeTitle", Catalog.episodeText(video));
            List<Object> icons = new ArrayList<>();
            if (Catalog.num(video, "pay") == 1) {
                Map<String, Object> icon = new LinkedHashMap<>();
                icon.put("id", "1");
                icons.add(icon);
            }
            hot.put("icons", icons);
            hot.put("cid", Catalog.str(video, "id"));
            list.add(hot);
        }
        return BackendServer.Response.json(HomeRoutes.ok(list));
    }

    /** The block of the exit page's recommendations; code 1, no data, for another block id. */
    private static BackendServer.Response exit(BackendServer.Request request) throws Exception {
        Map<String, Object> root = new LinkedHashMap<>();
        if (!request.path.equals("/v1/navigation/recommend/PP_EXIT_RECOMMEND")) {
            root.put("code", 1);
            root.put("msg", "no such block");
            root.put("success", false);
            return BackendServer.Response.json(root);
        }
        List<Object> elements = new ArrayList<>();
        int size = Catalog.pageSize(request, 10);
        for (JsonObject video : byScore(Catalog.videos())) {
            if (elements.size() >= size) break;
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("element_id", Catalog.num(video, "id"));
            element.put("element_index", String.valueOf(elements.size()));
            element.put("element_title", Catalog.str(video, "title"));
            element.put("content_type", "vod");
            element.put("content_id", Catalog.str(video, "id"));
            element.put("vod_id", Catalog.str(video, "id"));
            element.put("vt", Catalog.num(video, "type") == 2 ? "21" : "3");
            element.put("episode_number", String.valueOf(Catalog.episodes(video).size()));
            element.put("dou_ban_score", Catalog.str(video, "score"));
            element.put("recommend_pic", Catalog.str(video, "image"));
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("is_uri", "1");
            link.put("action_uri", Catalog.DETAIL_URI + Catalog.str(video, "id"));
            element.put("link_package", link);
            elements.add(element);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", Catalog.stamp());
        data.put("list_block_element", elements);
        root.put("code", 0);
        root.put("msg", "success");
        root.put("success", true);
        root.put("data", data);
        return BackendServer.Response.json(root);
    }
}
