/*
 * Part of the backend stand-in (see BackendServer): stands in for the search servers: full
 * keyword search (search.example fullSearch.api -> GlobalVideoBean, keyword under kw / keyword /
 * q / key, paged by pn/ps or pageNum/pageSize), hot searches (searchapi.tvcdn.example
 * query/topSearch.api -> [[TopSearchBean]]), search suggestions (searchapi.tvcdn.example
 * query/nt?q= -> [q, [RecommendTitleBean]]) and the basic search data (api.example search/ ->
 * BaseSearchBean). Every list is the catalog's videos matching the request.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("search.example", "/fullSearch.api", SearchRoutes::fullSearch);
        backend.route("searchapi.tvcdn.example", "/query/topSearch.api", SearchRoutes::topSearch);
        backend.route("searchapi.tvcdn.example", "/query/nt", SearchRoutes::suggest);
        for (String host : new String[]{"api.example", "api-pre.example"}) {
            backend.route(host, "/search/", SearchRoutes::baseSearch);
        }
    }

    static String keyword(BackendServer.Request request) {
        for (String name : new String[]{"kw", "keyword", "q", "key", "k", ""}) {
            String value = request.param(name, "");
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /**
     * GlobalVideoBean: msg "" means success to the app; the matching videos go once as plain
     * videos and once as encyclopedia entries (bkVideos with ppSource.mainVideos).
     */
    private static BackendServer.Response fullSearch(BackendServer.Request request) throws Exception {
        List<JsonObject> found = Catalog.search(keyword(request));
        int total = found.size();
        List<JsonObject> page = Catalog.page(found, Catalog.pageNum(request), Catalog.pageSize(request, 50));
        List<Object> videos = new ArrayList<>();
        List<Object> bkVideos = new ArrayList<>();
        for (JsonObject video : page) {
            videos.add(videoBean(video));
            Map<String, Object> bk = new LinkedHashMap<>();
            bk.put("infoId", Catalog.num(video, "id"));
            bk.put("bkTitle", Catalog.str(video, "title"));
            bk.put("bkType", Catalog.num(video, "type"));
            bk.put("type", Catalog.num(video, "type"));
            bk.put("coverPic", Catalog.str(video, "image"));
            bk.put("description", Catalog.str(video, "description"));
            bk.put("areas", Catalog.str(video, "area"));
            bk.put("years", Catalog.num(video, "year"));
            Map<String, Object> ppSource = new LinkedHashMap<>();
            List<Object> main = new ArrayList<>();
            main.add(mainVideo(video));
            ppSource.put("mainVideos", main);
            ppSource.put("shortVideos", new ArrayList<>());
            bk.put("ppSource", ppSource);
            bk.put("otherSource", new ArrayList<>());
            bkVideos.add(bk);
        }
        Map<String, Object> scoped = new LinkedHashMap<>();
        scoped.put("scopeType", request.intParam("searchScope", 0));
        scoped.put("showNumber", total);
        scoped.put("videos", videos);
        scoped.put("bkVideos", bkVideos);
        List<Object> scopedList = new ArrayList<>();
        scopedList.add(scoped);
        Map<String, Object> videoResult = new LinkedHashMap<>();
        videoResult.put("scopedVideosList", scopedList);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("videoResult", videoResult);
        Map<String, Object> peopleResult = peopleResult(keyword(request), bkVideos);
        if (peopleResult != null) result.put("peopleResult", peopleResult);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("errorCode", "0");
        root.put("msg", "");
        root.put("result", result);
        return BackendServer.Response.json(root);
    }

    /**
     * PeopleResultBean when the keyword is exactly the name of a director or actor of the catalog
     * (the actor page and the detail page's "related stars" search people by name): the person
     * and, as one scope, the encyclopedia entries of the videos found.
     */
    private static Map<String, Object> peopleResult(String keyword, List<Object> bkVideos) throws Exception {
        String name = keyword.trim();
        boolean known = false;
        for (JsonObject video : Catalog.search(name)) {
            if (name.equalsIgnoreCase(Catalog.str(video, "director"))) known = true;
            for (String actor : Catalog.strings(video, "actors")) if (name.equalsIgnoreCase(actor)) known = true;
        }
        if (!known) return null;
        Map<String, Object> people = new LinkedHashMap<>();
        people.put("title", name);
        people.put("coverPic", Catalog.personPicture(name));
        people.put("description", name + " works in the catalog's videos.");
        people.put("prof", "");
        people.put("birthDate", "");
        people.put("birthPlace", "");
        Map<String, Object> scoped = new LinkedHashMap<>();
        scoped.put("bkVideos", bkVideos);
        List<Object> scopedList = new ArrayList<>();
        scopedList.add(scoped);
        Map<String, Object> peopleResult = new LinkedHashMap<>();
        peopleResult.put("people", people);
        peopleResult.put("scopedVideosList", scopedList);
        return peopleResult;
    }

    private static Map<String, Object> videoBean(JsonObject video) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", Catalog.str(video, "id"));
        bean.put("infoID", Catalog.str(video, "id"));
        bean.put("contentId", Catalog.str(video, "id"));
        bean.put("title", Catalog.str(video, "title"));
        bean.put("description", Catalog.str(video, "description"));
        bean.put("shotPic", Catalog.str(video, "image"));
        bean.put("vsTitle", Catalog.episodeText(video));
        bean.put("pay", Catalog.str(video, "pay"));
        bean.put("vt", Catalog.num(video, "type") == 2 ? "21" : "3");
        bean.put("canalSource", "");
        return bean;
    }

    private static Map<String, Object> mainVideo(JsonObject video) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", Catalog.str(video, "id"));
        bean.put("cid", Catalog.str(video, "id"));
        bean.put("infoID", Catalog.str(video, "id"));
        bean.put("contentId", Catalog.str(video, "id"));
        bean.put("title", Catalog.str(video, "title"));
        bean.put("description", Catalog.str(video, "description"));
        bean.put("coverPic", Catalog.str(video, "image"));
        bean.put("shotPic", Catalog.str(video, "image"));
        bean.put("vsTitle", Catalog.episodeText(video));
        bean.put("score", Catalog.str(video, "score"));
        bean.put("type", Catalog.num(video, "type"));
        bean.put("pay", Catalog.str(video, "pay"));
        bean.put("vt", Catalog.num(video, "type") == 2 ? "21" : "3");
        bean.put("canalSource", "");
        return bean;
    }

    /** The catalog's hot-search videos, at most cnt of them, as one list in a list. */
    private static BackendServer.Response topSearch(BackendServer.Request request) throws Exception {
        List<Object> list = new ArrayList<>();
        int position = 0;
        for (String id : Catalog.strings(Catalog.root(), "hotSearch")) {
            JsonObject video = Catalog.video(id);
            if (video == null || list.size() >= request.intParam("cnt", 15)) continue;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Catalog.num(video, "id"));
            bean.put("title", Catalog.str(video, "title"));
            bean.put("coverPic", Catalog.str(video, "image"));
            bean.put("bppCataId", Catalog.num(video, "sub"));
            bean.put("score", Double.parseDouble(Catalog.str(video, "score").isEmpty() ? "0" : Catalog.str(video, "score")));
            bean.put("year", Catalog.num(video, "year"));
            bean.put("actors", String.join(",", Catalog.strings(video, "actors")));
            bean.put("directors", Catalog.str(video, "director"));
            bean.put("totalCnt", Catalog.episodes(video).size());
            bean.put("diffposition", position++);
            bean.put("videoType", Catalog.num(video, "type"));
            list.add(bean);
        }
        List<Object> outer = new ArrayList<>();
        outer.add(list);
        return BackendServer.Response.json(outer);
    }

    /** Suggestions: [q, [RecommendTitleBean of each matching video]], at most cnt. */
    private static BackendServer.Response suggest(BackendServer.Request request) throws Exception {
        String q = keyword(request);
        List<Object> titles = new ArrayList<>();
        int rank = 0;
        for (JsonObject video : Catalog.search(q)) {
            if (titles.size() >= request.intParam("cnt", 20)) break;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("name", Catalog.str(video, "title"));
            bean.put("highLightTitle", Catalog.str(video, "title"));
            bean.put("infoid", Catalog.num(video, "id"));
            bean.put("channelId", Catalog.num(video, "id"));
            bean.put("bkId", Catalog.num(video, "id"));
            bean.put("bkType", Catalog.num(video, "type"));
            bean.put("bppCataRoot", Catalog.num(video, "category"));
            bean.put("picUrl", Catalog.str(video, "image"));
            bean.put("actors", String.join(",", Catalog.strings(video, "actors")));
            bean.put("directors", Catalog.str(video, "director"));
            bean.put("years", Catalog.num(video, "year"));
            bean.put("rank", ++rank);
            bean.put("vt", Catalog.num(video, "type") == 2 ? 21 : 3);
            titles.add(bean);
        }
        List<Object> answer = new ArrayList<>();
        answer.add(q);
        answer.add(titles);
        return BackendServer.Response.json(answer);
    }

    /** BaseSearchBean: the hot-search titles as keywords, their ids as recommendations. */
    private static BackendServer.Response baseSearch(BackendServer.Request request) throws Exception {
        List<Object> keyWords = new ArrayList<>();
        List<Object> recommend = new ArrayList<>();
        for (String id : Catalog.strings(Catalog.root(), "hotSearch")) {
            JsonObject video = Catalog.video(id);
            if (video == null) continue;
            Map<String, Object> keyWord = new LinkedHashMap<>();
            keyWord.put("title", Catalog.str(video, "title"));
            keyWords.add(keyWord);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cid", Catalog.str(video, "id"));
            recommend.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // the search screen shows one entry of easterEgg, picked at random, as the key field's hint
        List<Object> easterEgg = new ArrayList<>();
        Map<String, Object> hint = new LinkedHashMap<>();
        hint.put("title", "Type initials to search");
        easterEgg.add(hint);
        data.put("easterEgg", easterEgg);
        data.put("keyWords", keyWords);
        data.put("recommend", recommend);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("data", data);
        return BackendServer.Response.json(root);
    }
}
