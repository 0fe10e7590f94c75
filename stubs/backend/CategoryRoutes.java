/*
 * Part of the backend stand-in (see BackendServer): stands in for the content server's channel
 * (category) endpoints: the category tree (ottapi.example epg/?cataid= ->
 * CategoryListResponseBean), a sub-category's videos (ottapi.example epg/catalog?cataid=,
 * 4k/medialist and kr/medialist?secondCate=&pageIndex=&pageSize= -> SecondCategoryVideoResponseBean)
 * and the filtered list (epg.androidtv.tvcdn.example newList.api?typeId=&cataId=&area=&year=&pay=
 * &pn=&ps= -> FilterSearchBean with the filter rows computed from the matching videos).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : HomeRoutes.OTT_HOSTS) {
            backend.route(host, "/epg/catalog", request -> videoPage(request, request.param("cataid", "")));
            backend.route(host, "/epg/", CategoryRoutes::tree);
            backend.route(host, "/4k/medialist", request -> videoPage(request, request.param("secondCate", request.param("topCate", ""))));
            backend.route(host, "/kr/medialist", request -> videoPage(request, request.param("secondCate", request.param("topCate", ""))));
        }
        backend.route("epg.androidtv.tvcdn.example", "/newList.api", CategoryRoutes::filter);
    }

    /**
     * CategoryListResponseBean: every top category ("roll"), each with its sub-categories and
     * their first videos; the category that cataid names comes first.
     */
    private static BackendServer.Response tree(BackendServer.Request request) throws Exception {
        JsonObject asked = Catalog.category(request.param("cataid", ""));
        List<Object> roll = new ArrayList<>();
        for (JsonObject category : Catalog.categories()) {
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("id", Catalog.str(category, "id"));
            first.put("epgid", Catalog.str(category, "epgid"));
            first.put("title", Catalog.str(category, "title"));
            List<Object> children = new ArrayList<>();
            for (JsonElement element : category.getAsJsonArray("children")) {
                JsonObject child = element.getAsJsonObject();
                Map<String, Object> second = new LinkedHashMap<>();
                second.put("id", Catalog.str(child, "id"));
                second.put("title", Catalog.str(child, "title"));
                second.put("online_on", Catalog.str(Catalog.root(), "updated"));
                Map<String, Object> epgUrl = new LinkedHashMap<>();
                epgUrl.put("typeId", Catalog.str(category, "epgid"));
                epgUrl.put("cataId", Catalog.str(child, "id"));
                epgUrl.put("type", "1");
                second.put("epg_list_url", BackendServer.GSON.toJson(epgUrl));
                List<Object> videos = new ArrayList<>();
                for (JsonObject video : Catalog.page(Catalog.videosIn(Catalog.str(child, "id")), 1, 4)) {
                    videos.add(Catalog.listItem(video));
                }
                second.put("data", videos);
                children.add(second);
            }
            first.put("data", children);
            if (asked != null && Catalog.str(asked, "id").equals(Catalog.str(category, "id"))) {
                roll.add(0, first);
            } else {
                roll.add(first);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roll", roll);
        return BackendServer.Response.json(HomeRoutes.ok(data));
    }

    /** SecondCategoryVideoResponseBean: one page of the category's videos. */
    private static BackendServer.Response videoPage(BackendServer.Request request, String categoryId) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject video : Catalog.page(Catalog.videosIn(categoryId), Catalog.pageNum(request), Catalog.pageSize(request, 20))) {
            list.add(Catalog.listItem(video));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return BackendServer.Response.json(HomeRoutes.ok(data));
    }

    /**
     * FilterSearchBean: the videos of typeId/cataId that match the area, year and pay filters,
     * one page of them (pn/ps), with "area" and "year" filter rows built from the category.
     */
    private static BackendServer.Response filter(BackendServer.Request request) throws Exception {
        String categoryId = request.param("cataId", request.param("typeId", ""));
        List<JsonObject> inCategory = Catalog.videosIn(categoryId);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject video : inCategory) {
            if (!request.param("area", "").isEmpty() && !request.param("area", "").equals(Catalog.str(video, "area"))) continue;
            if (!request.param("year", "").isEmpty() && !request.param("year", "").equals(Catalog.str(video, "year"))) continue;
            if ("0".equals(request.param("pay", "")) && Catalog.num(video, "pay") != 0) continue;
            matching.add(video);
        }
        int pageSize = Catalog.pageSize(request, 20);
        int pageNum = Catalog.pageNum(request);
        List<Object> videos = new ArrayList<>();
        for (JsonObject video : Catalog.page(matching, pageNum, pageSize)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("vid", Catalog.str(video, "id"));
            bean.put("title", Catalog.str(video, "title"));
            bean.put("subTitle", Catalog.str(video, "description"));
            bean.put("imgurl", Catalog.str(video, "image"));
            bean.put("sloturl", Catalog.str(video, "image"));
            bean.put("coverTransPic", Catalog.str(video, "image"));
            bean.put("score", Catalog.str(video, "score"));
            bean.put("douBanScore", Catalog.str(video, "score"));
            bean.put("area", Catalog.str(video, "area"));
            bean.put("year", Catalog.str(video, "year"));
            bean.put("director", Catalog.str(video, "director"));
            bean.put("act", String.join(",", Catalog.strings(video, "actors")));
            bean.put("type", Catalog.num(video, "category"));
            bean.put("typeName", Catalog.str(Catalog.category(Catalog.str(video, "category")), "title"));
            bean.put("catalog", Catalog.str(video, "sub"));
            bean.put("cataIds", Catalog.str(video, "sub"));
            bean.put("vt", Catalog.num(video, "type") == 2 ? 21 : 3);
            bean.put("pay", Catalog.num(video, "pay"));
            bean.put("vip", Catalog.num(video, "pay"));
            bean.put("episode", String.valueOf(Catalog.episodes(video).size()));
            bean.put("vsTitle", Catalog.episodeText(video));
            bean.put("durationSecond", String.valueOf(Catalog.totalSeconds(video)));
            bean.put("duration", String.valueOf(Catalog.totalSeconds(video) / 60));
            bean.put("price", Catalog.str(video, "price"));
            videos.add(bean);
        }
        List<Object> items = new ArrayList<>();
        items.add(filterRow("Area", 1, "area", inCategory));
        items.add(filterRow("Year", 2, "year", inCategory));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("message", "Success");
        root.put("count", matching.size());
        root.put("page_count", Catalog.pageCount(matching.size(), pageSize));
        root.put("page", pageNum);
        root.put("countInPage", videos.size());
        root.put("videos", videos);
        root.put("items", items);
        return BackendServer.Response.json(root);
    }

    /** One filter row: each distinct value shown as key, sent back as val "field=value". */
    private static Map<String, Object> filterRow(String name, int type, String field, List<JsonObject> videos) {
        Set<String> distinct = new LinkedHashSet<>();
        for (JsonObject video : videos) {
            if (!Catalog.str(video, field).isEmpty()) distinct.add(Catalog.str(video, field));
        }
        List<Object> values = new ArrayList<>();
        for (String value : distinct) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", value);
            item.put("val", field + "=" + value);
            values.add(item);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("type", type);
        row.put("itemValues", values);
        return row;
    }
}
