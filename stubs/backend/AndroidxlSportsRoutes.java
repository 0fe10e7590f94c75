/*
 * Part of the backend stand-in (see BackendServer): endpoints of the older androidxl program's sports and FIFA pages.
 *
 *   tv.api.cp61.ott.braletor.net sport?version=&user_level=&token=&fb=  (common.data UriUtils.CmsHost, CIBN flag on)
 *       -> {"data":[{id, epg_id, title}]}: the sports categories (SportsCategoryActivity), one per child of the
 *       catalog's "sports" category, epg_id = the child's id
 *   epg.androidtv.ixraren.com list.api?type=<epg id>&c=<count>&s=<page>&property=<filter ids>,...  (common.data UrlFactory
 *       getSportEpg, the sports list of SportsDetailActivity, OlderSportsJobTest)
 *       -> XML <vlist><count/><page_count/><page><v><vid/><title/><catalog/><vt/><imgurl/><vip/><props><prop typeid
 *       title/></props></v>...<p id title><item id title/>...</p></page></vlist>: the catalog videos of that sports
 *       sub-category (or of the whole sports category), one filter "Year" with the catalog's years
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AndroidxlSportsRoutes {

    private AndroidxlSportsRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("tv.api.cp61.ott.braletor.net", "/sport", request -> BackendServer.Response.json(categories()));
        backend.route("epg.androidtv.ixraren.com", "/list.api", AndroidxlSportsRoutes::list);
    }

    private static BackendServer.Response list(BackendServer.Request request) throws Exception {
        List<JsonObject> videos = Catalog.videosIn(request.param("type", ""));
        String property = request.param("property", "");
        // the "Year" filter offers every year of the catalog, newest first (a year may give an empty list)
        List<String> years = new ArrayList<>();
        for (JsonObject video : Catalog.videos()) if (!years.contains(Catalog.str(video, "year"))) years.add(Catalog.str(video, "year"));
        years.sort(java.util.Comparator.reverseOrder());
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject video : videos) {
            String year = Catalog.str(video, "year");
            if (property.isEmpty() || property.contains(year + ",")) chosen.add(video);
        }
        int pageSize = request.intParam("c", 16);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist>");
        xml.append("<count>").append(chosen.size()).append("</count>");
        xml.append("<page_count>").append(Catalog.pageCount(chosen.size(), pageSize)).append("</page_count><page>");
        for (JsonObject video : Catalog.page(chosen, request.intParam("s", 1), pageSize)) {
            xml.append("<v><vid>").append(Catalog.num(video, "id")).append("</vid>")
                    .append("<title>").append(AndroidxlListRoutes.escape(Catalog.str(video, "title"))).append("</title>")
                    .append("<catalog>").append(AndroidxlListRoutes.escape(subTitle(Catalog.str(video, "sub")))).append("</catalog>")
                    .append("<vt>3</vt><imgurl>").append(AndroidxlListRoutes.escape(Catalog.str(video, "image"))).append("</imgurl>")
                    .append("<vip>").append(Catalog.num(video, "pay")).append("</vip>")
                    .append("<props><prop typeid=\"2\" title=\"").append(AndroidxlListRoutes.escape(Catalog.str(video, "year")))
                    .append("\"/></props></v>");
        }
        xml.append("<p id=\"1\" title=\"Year\">");
        for (String year : years) xml.append("<item id=\"").append(year).append("\" title=\"").append(AndroidxlListRoutes.escape(year)).append("\"/>");
        xml.append("</p></page></vlist>");
        return BackendServer.Response.text("text/xml; charset=utf-8", xml.toString());
    }

    /** The title of the sports sub-category with that id ("" when none). */
    private static String subTitle(String id) throws Exception {
        for (JsonObject category : Catalog.categories()) {
            if (!category.has("children")) continue;
            for (JsonElement child : category.getAsJsonArray("children")) {
                if (Catalog.str(child.getAsJsonObject(), "id").equals(id)) return Catalog.str(child.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    private static Map<String, Object> categories() throws Exception {
        List<Object> data = new ArrayList<>();
        for (JsonObject category : Catalog.categories()) {
            if (!"sports".equals(Catalog.str(category, "key")) || !category.has("children")) continue;
            JsonArray children = category.getAsJsonArray("children");
            for (JsonElement element : children) {
                JsonObject child = element.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Catalog.num(child, "id"));
                item.put("epg_id", Catalog.num(child, "id"));
                item.put("title", Catalog.str(child, "title"));
                data.add(item);
            }
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("data", data);
        return root;
    }
}
