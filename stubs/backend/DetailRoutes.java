/*
 * Part of the backend stand-in (see BackendServer): stands in for the content server's detail
 * endpoints: the EPG detail (epg.androidtv.tvcdn.example /v3/detail.api?vid= -> DetailOverviewBean,
 * episodes paged by pageNum/pageSize when given), the OTT server's hot dramas
 * (ottapi.example detail/all?vid= -> DetailHotDramaBean), the detail preview
 * (ottapi.example detail/new?vid= -> RootBean<DetailVideoBean>) and the broadcast licence
 * text (ottapi.example license/{segmentId}/{epgId}, which this stand-in never has: empty answer),
 * and the "similar videos" recommendation (rec.example /pplrec-web/recommend/tvbox/rec?videoid=
 * &num= -> DetailRecommendBean: the other videos of the same category, at most num).
 * All of them are computed from the catalog video the request names; its director and actors
 * carry the picture the image stand-in draws for a person (img.example /people/, as the search's
 * people result names it), which the detail page's cast row needs to show them.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("epg.androidtv.tvcdn.example", "/v3/detail.api", DetailRoutes::overview);
        for (String host : HomeRoutes.OTT_HOSTS) {
            backend.route(host, "/detail/all", DetailRoutes::hotDrama);
            backend.route(host, "/detail/new", DetailRoutes::preview);
            backend.route(host, "/license/", request -> BackendServer.Response.json(new LinkedHashMap<String, Object>()));
        }
        for (String host : new String[]{"rec.example", "rec-sit.example"}) {
            backend.route(host, "/pplrec-web/recommend/tvbox/rec", DetailRoutes::similar);
        }
    }

    private static String videoId(BackendServer.Request request) {
        for (String name : new String[]{"vid", "cid", "id", "channel_id"}) {
            String value = request.param(name, "");
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /** DetailOverviewBean of the video (or of the video owning the episode) named by vid. */
    private static BackendServer.Response overview(BackendServer.Request request) throws Exception {
        JsonObject video = Catalog.video(videoId(request));
        Map<String, Object> bean = new LinkedHashMap<>();
        if (video == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "1");
            error.put("message", "no video " + videoId(request));
            bean.put("error", error);
            return BackendServer.Response.json(bean);
        }
        List<JsonObject> episodes = Catalog.episodes(video);
        int pageSize = Catalog.pageSize(request, episodes.size());
        int pageNum = Catalog.pageNum(request);
        List<Object> list = new ArrayList<>();
        int number = (pageNum - 1) * Math.max(pageSize, 1);
        for (JsonObject episode : Catalog.page(episodes, pageNum, pageSize)) {
            list.add(episode(video, episode, ++number));
        }
        Map<String, Object> videoList = new LinkedHashMap<>();
        videoList.put("isNumber", Catalog.num(video, "type") == 2 ? 1 : 0);
        videoList.put("list", list);

        bean.put("vid", Catalog.str(video, "id"));
        bean.put("title", Catalog.str(video, "title"));
        bean.put("subtitle", Catalog.str(video, "description"));
        bean.put("description", Catalog.str(video, "description"));
        bean.put("content", Catalog.str(video, "description"));
        bean.put("imgurl", Catalog.str(video, "image"));
        bean.put("imghurl", Catalog.str(video, "image"));
        bean.put("sloturl", Catalog.str(video, "image"));
        bean.put("type", Catalog.num(video, "type"));
        bean.put("typeName", Catalog.str(Catalog.category(Catalog.str(video, "category")), "title"));
        bean.put("vt", Catalog.num(video, "type") == 2 ? 21 : 3);
        bean.put("bppCataId", Catalog.num(video, "sub"));
        bean.put("topBppCataId", Catalog.num(video, "category"));
        bean.put("cataId", Catalog.num(video, "sub"));
        bean.put("infoId", Catalog.num(video, "id"));
        bean.put("pay", Catalog.num(video, "pay"));
        bean.put("vip", Catalog.num(video, "pay"));
        bean.put("year", Catalog.str(video, "year"));
        bean.put("area", Catalog.str(video, "area"));
        bean.put("director", Catalog.str(video, "director"));
        bean.put("act", String.join(",", Catalog.strings(video, "actors")));
        bean.put("douBanScore", Catalog.str(video, "score"));
        bean.put("directors", people(Catalog.str(video, "director").isEmpty() ? new ArrayList<>() : listOf(Catalog.str(video, "director"))));
        bean.put("actors", people(Catalog.strings(video, "actors")));
        bean.put("durationSecond", Catalog.totalSeconds(video));
        bean.put("duration", Catalog.totalSeconds(video) / 60);
        bean.put("total_state", episodes.size());
        bean.put("video_list", videoList);
        bean.put("video_list_count", episodes.size());
        bean.put("video_list_page_count", Catalog.pageCount(episodes.size(), pageSize));
        bean.put("page", pageNum);
        bean.put("countInPage", list.size());
        return BackendServer.Response.json(bean);
    }

    private static Map<String, Object> episode(JsonObject video, JsonObject episode, int number) {
        Map<String, Object> item = new LinkedHashMap<>();
        int seconds = Catalog.num(episode, "duration");
        item.put("id", Catalog.str(episode, "id"));
        item.put("title", Catalog.str(episode, "title"));
        item.put("subtitle", Catalog.str(video, "title"));
        item.put("numberTitle", String.valueOf(number));
        item.put("imgurl", Catalog.str(video, "image"));
        item.put("imghurl", Catalog.str(video, "image"));
        item.put("sloturl", Catalog.str(video, "image"));
        item.put("duration", seconds / 60);
        item.put("durationSecond", seconds);
        item.put("pay", Catalog.num(video, "pay"));
        item.put("vip", Catalog.num(video, "pay"));
        item.put("vt", 3);
        return item;
    }

    private static List<Object> people(List<String> names) {
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("id", name.hashCode() & 0x7fffffff);
            person.put("title", name);
            person.put("coverPic", Catalog.personPicture(name));
            list.add(person);
        }
        return list;
    }

    private static List<String> listOf(String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    /** Other videos of the same top category, as HotDramaBean items. */
    private static List<Object> related(JsonObject video) throws Exception {
        List<Object> items = new ArrayList<>();
        for (JsonObject other : Catalog.videosIn(Catalog.str(video, "category"))) {
            if (!Catalog.str(other, "id").equals(Catalog.str(video, "id"))) items.add(Catalog.listItem(other));
        }
        return items;
    }

    /**
     * DetailHotDramaBean: under the category key of the video (movie, tv, kids, sports, ...) the
     * other videos of that category as hot dramas, guess-like and recommend lists.
     */
    private static BackendServer.Response hotDrama(BackendServer.Request request) throws Exception {
        JsonObject video = Catalog.video(videoId(request));
        Map<String, Object> data = new LinkedHashMap<>();
        if (video != null) {
            List<Object> related = related(video);
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("hotDrama", related);
            lists.put("guessLike", related);
            lists.put("recommend", related);
            lists.put("specialTopic", new ArrayList<>());
            data.put(Catalog.str(Catalog.category(Catalog.str(video, "category")), "key"), lists);
        }
        Map<String, Object> root = HomeRoutes.ok(data);
        if (video == null) {
            root.put("code", 1);
            root.put("msg", "no video " + videoId(request));
        }
        return BackendServer.Response.json(root);
    }

    private static BackendServer.Response similar(BackendServer.Request request) throws Exception {
        JsonObject video = Catalog.video(request.param("videoid", request.param("infoid", "")));
        List<Object> similar = new ArrayList<>();
        if (video != null) {
            for (JsonObject other : Catalog.videosIn(Catalog.str(video, "category"))) {
                if (Catalog.str(other, "id").equals(Catalog.str(video, "id")) || similar.size() >= request.intParam("num", 12)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("videoid", Catalog.str(other, "id"));
                item.put("title", Catalog.str(other, "title"));
                item.put("coverpic", Catalog.str(other, "image"));
                item.put("episode", String.valueOf(Catalog.episodes(other).size()));
                item.put("updateinfo", Catalog.episodeText(other));
                item.put("vt", Catalog.num(other, "type") == 2 ? 21 : 3);
                item.put("videostatus", 0);
                similar.add(item);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("similar", similar);
        return BackendServer.Response.json(bean);
    }

    /** RootBean<DetailVideoBean>: base info with the episodes, related videos and people. */
    private static BackendServer.Response preview(BackendServer.Request request) throws Exception {
        JsonObject video = Catalog.video(videoId(request));
        if (video == null) {
            Map<String, Object> root = HomeRoutes.ok(null);
            root.put("code", 1);
            root.put("msg", "no video " + videoId(request));
            return BackendServer.Response.json(root);
        }
        List<Object> episodes = new ArrayList<>();
        int number = 0;
        for (JsonObject episode : Catalog.episodes(video)) episodes.add(episode(video, episode, ++number));
        Map<String, Object> baseInfo = new LinkedHashMap<>();
        baseInfo.put("title", Catalog.str(video, "title"));
        baseInfo.put("vt", Catalog.num(video, "type") == 2 ? 21 : 3);
        baseInfo.put("type", Catalog.num(video, "type"));
        baseInfo.put("typeName", Catalog.str(Catalog.category(Catalog.str(video, "category")), "title"));
        baseInfo.put("videos", episodes);
        baseInfo.put("total_state", episodes.size());
        baseInfo.put("act", String.join(",", Catalog.strings(video, "actors")));
        baseInfo.put("director", Catalog.str(video, "director"));
        baseInfo.put("year", Catalog.str(video, "year"));
        baseInfo.put("area", Catalog.str(video, "area"));
        baseInfo.put("imghurl", Catalog.str(video, "image"));
        Map<String, Object> personInfo = new LinkedHashMap<>();
        personInfo.put("actors", people(Catalog.strings(video, "actors")));
        personInfo.put("directors", people(Catalog.str(video, "director").isEmpty() ? new ArrayList<>() : listOf(Catalog.str(video, "director"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseInfo", baseInfo);
        data.put("hotDrama", related(video));
        data.put("guessLike", related(video));
        data.put("recommend", related(video));
        data.put("personInfo", personInfo);
        return BackendServer.Response.json(HomeRoutes.ok(data));
    }
}
