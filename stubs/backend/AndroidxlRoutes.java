/*
 * Part of the backend stand-in (see BackendServer): stands in for the CMS server of the older
 * androidxl program (com/zalnera/androidxl, FirstActivity -> HomeActivity), on the launcher's CMS host
 * (UrlHost.getCmsHost(): tv.api.tvservice.example, or cms.demo1.tvservice.example inside):
 *
 *   GET atvcibn/home?version=&user_level=&fb=&channel_id=&token= -> {"data": [HomeLayoutInfo{nav_name,
 *       left_item[], right_item[HomeCellItemInfo{id, content_id, title, content_type, layout_type,
 *       icon, pay}]}]}
 *
 * One tab per catalog page (its title), whose cells are the videos of its rows (content type 1,
 * video; middle layout), as HomeMainFactory reads the answer. A middle cell (HomeCommonView) shows its picture
 * from icon (its cover_img names a built-in background drawable), so the poster goes in icon.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AndroidxlRoutes {

    private AndroidxlRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"tv.api.tvservice.example", "cms.demo1.tvservice.example"}) {
            backend.route(host, "/atvcibn/home", request -> BackendServer.Response.json(home()));
        }
    }

    static Map<String, Object> home() throws Exception {
        List<Object> tabs = new ArrayList<>();
        for (JsonObject page : Catalog.list("pages")) {
            List<Object> cells = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonElement element : page.getAsJsonArray("rows")) {
                JsonObject row = element.getAsJsonObject();
                List<JsonObject> videos = new ArrayList<>();
                if (row.has("videos")) {
                    for (String id : Catalog.strings(row, "videos")) {
                        JsonObject video = Catalog.video(id);
                        if (video != null) videos.add(video);
                    }
                } else if (row.has("category")) {
                    videos.addAll(Catalog.page(Catalog.videosIn(Catalog.str(row, "category")), 1, 4));
                }
                for (JsonObject video : videos) {
                    String id = Catalog.str(video, "id");
                    if (seen.contains(id)) continue;
                    seen.add(id);
                    Map<String, Object> cell = new LinkedHashMap<>();
                    cell.put("id", Integer.parseInt(id));
                    cell.put("content_id", Integer.parseInt(id));
                    cell.put("title", Catalog.str(video, "title"));
                    cell.put("content_type", 1);
                    cell.put("layout_type", 2);
                    cell.put("icon", Catalog.str(video, "image"));
                    cell.put("pay", String.valueOf(Catalog.num(video, "pay")));
                    cells.add(cell);
                }
            }
            if (cells.isEmpty()) continue;
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("nav_name", Catalog.str(page, "title"));
            tab.put("left_item", new ArrayList<>());
            tab.put("right_item", cells);
            // the tab's own category (ListActivity matches its recommended sub-lists by catalog_id)
            Map<String, Object> itemInfo = new LinkedHashMap<>();
            itemInfo.put("nav_name", Catalog.str(page, "title"));
            itemInfo.put("catalog_id", "");
            for (JsonObject category : Catalog.categories()) {
                if (Catalog.str(category, "title").equals(Catalog.str(page, "title"))) {
                    itemInfo.put("catalog_id", Catalog.str(category, "id"));
                }
            }
            tab.put("item_info", itemInfo);
            tab.put("nav_item", new ArrayList<>());
            tabs.add(tab);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("data", tabs);
        return root;
    }
}
