/*
 * Part of the backend stand-in (see BackendServer): stands in for the EPG server of the older androidxl
 * program's category lists (com/zalnera/androidxl ListActivity, common.atv ListFactory / NewTagFactory /
 * TagFactory on the launcher's UrlFactory hosts):
 *
 *   epg.androidtv.tvservice.example newList.api?typeId=&ps=&pn=&sortType=&cataId=&area=&year= -> ListInfo
 *       {count, page_count, videos[{vid, title, imgurl, type, vsValue, vsTitle, vip, pay, price, score}]}
 *   epg.androidtv.tvservice.example tags-ex.api?type=&dimension=area|year -> <tags><tag><name>..</name></tag></tags>
 *       (the distinct values among the category's videos)
 *   epg.api.tvservice.example catalog.api?id=&showlv= -> NewTagInfo {root:[{cata:[{_attributes:{id, title}}]}]}
 *       (the category's sub-categories)
 *
 *   epg.api.cp61.ott.braletor.net detail.api?vid=&ppi= -> the VodDetailObj XML common.atv VodDetailFactory reads
 *       (<v><vid/><title/><type/>...<pay/><vip/><video_list><playlink2 id title pay vip/></video_list></v>) of the
 *       catalog video (the detail screen ChannelDetailActivity / DetailMasterView; common.data UriUtils.EpgHost, a
 *       host the backend answers once stubs/hosts lists it); a series' playlink2 titles are its episode numbers
 *       (1, 2, ...), which the detail screen words itself; a series whose episodes have dates comes as type 4 with each
 *       episode's title and its date (createTime), which the detail words by date
 *
 * typeId is the catalog's top category (epgid), cataId a sub-category; area/year keep the videos with that value.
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

final class AndroidxlListRoutes {

    static final String EPG_HOST = "epg.androidtv.tvservice.example";

    private AndroidxlListRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(EPG_HOST, "/newList.api", AndroidxlListRoutes::list);
        backend.route(EPG_HOST, "/tags-ex.api", AndroidxlListRoutes::tags);
        backend.route("epg.api.tvservice.example", "/catalog.api", AndroidxlListRoutes::subCategories);
        backend.route("epg.api.cp61.ott.braletor.net", "/detail.api", AndroidxlListRoutes::detail);
    }

    private static List<JsonObject> matching(BackendServer.Request request) throws Exception {
        String cataId = request.param("cataId", "");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject video : Catalog.videosIn(request.param("type", request.param("typeId", "")))) {
            if (!cataId.isEmpty() && !cataId.equals(Catalog.str(video, "sub"))) continue;
            String area = request.param("area", "");
            if (!area.isEmpty() && !area.equals(Catalog.str(video, "area"))) continue;
            if (!request.param("year", "").isEmpty() && !request.param("year", "").equals(Catalog.str(video, "year"))) continue;
            result.add(video);
        }
        return result;
    }

    private static BackendServer.Response list(BackendServer.Request request) throws Exception {
        List<JsonObject> matching = matching(request);
        int pageSize = Catalog.pageSize(request, 30);
        List<Object> videos = new ArrayList<>();
        for (JsonObject video : Catalog.page(matching, Catalog.pageNum(request), pageSize)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("vid", Catalog.num(video, "id"));
            item.put("title", Catalog.str(video, "title"));
            item.put("imgurl", Catalog.str(video, "image"));
            item.put("type", Catalog.num(video, "type"));
            item.put("vsValue", Catalog.episodes(video).size());
            item.put("vsTitle", Catalog.episodeText(video));
            item.put("vip", Catalog.num(video, "pay"));
            item.put("pay", Catalog.num(video, "pay"));
            item.put("price", Double.parseDouble(Catalog.str(video, "price").isEmpty() ? "0" : Catalog.str(video, "price")));
            item.put("score", Catalog.str(video, "score"));
            videos.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("count", matching.size());
        root.put("page_count", Catalog.pageCount(matching.size(), pageSize));
        root.put("videos", videos);
        return BackendServer.Response.json(root);
    }

    private static BackendServer.Response tags(BackendServer.Request request) throws Exception {
        String field = request.param("dimension", "area");
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject video : Catalog.videosIn(request.param("type", ""))) {
            if (!Catalog.str(video, field).isEmpty()) values.add(Catalog.str(video, field));
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tags>");
        for (String value : values) {
            xml.append("<tag><name>").append(value).append("</name></tag>");
        }
        xml.append("</tags>");
        return BackendServer.Response.text("text/xml; charset=utf-8", xml.toString());
    }

    private static BackendServer.Response subCategories(BackendServer.Request request) throws Exception {
        JsonObject category = Catalog.category(request.param("id", ""));
        List<Object> cata = new ArrayList<>();
        if (category != null && category.has("children")) {
            for (JsonElement element : category.getAsJsonArray("children")) {
                JsonObject child = element.getAsJsonObject();
                Map<String, Object> attributes = new LinkedHashMap<>();
                attributes.put("id", Catalog.str(child, "id"));
                attributes.put("title", Catalog.str(child, "title"));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("_attributes", attributes);
                cata.add(entry);
            }
        }
        Map<String, Object> rootEntry = new LinkedHashMap<>();
        rootEntry.put("cata", cata);
        List<Object> rootList = new ArrayList<>();
        rootList.add(rootEntry);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("root", rootList);
        return BackendServer.Response.json(root);
    }

    private static BackendServer.Response detail(BackendServer.Request request) throws Exception {
        JsonObject video = Catalog.video(request.param("vid", ""));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><v>");
        if (video != null) {
            String pay = String.valueOf(Catalog.num(video, "pay"));
            element(xml, "vid", Catalog.str(video, "id"));
            element(xml, "title", Catalog.str(video, "title"));
            List<JsonObject> episodes = Catalog.episodes(video);
            // a series whose episodes carry dates is a dated programme (EPG type 4): the detail words its episodes by date
            boolean dated = !episodes.isEmpty() && !Catalog.str(episodes.get(0), "date").isEmpty();
            element(xml, "type", dated ? "4" : String.valueOf(Catalog.num(video, "type")));
            element(xml, "vt", Catalog.num(video, "type") == 2 || dated ? "21" : "3");
            element(xml, "cataId", Catalog.str(video, "sub"));
            element(xml, "director", Catalog.str(video, "director"));
            element(xml, "act", String.join(",", Catalog.strings(video, "actors")));
            element(xml, "year", Catalog.str(video, "year"));
            element(xml, "area", Catalog.str(video, "area"));
            element(xml, "imgurl", Catalog.str(video, "image"));
            element(xml, "sloturl", Catalog.str(video, "image"));
            element(xml, "douBanScore", Catalog.str(video, "score"));
            element(xml, "mark", Catalog.str(video, "score"));
            element(xml, "durationSecond", String.valueOf(Catalog.totalSeconds(video)));
            element(xml, "duration", String.valueOf(Catalog.totalSeconds(video) / 60));
            element(xml, "content", Catalog.str(video, "description"));
            element(xml, "pay", pay);
            element(xml, "vip", pay);
            element(xml, "listPrice", Catalog.str(video, "price"));
            element(xml, "vipPrice", Catalog.str(video, "price"));
            element(xml, "vsTitle", Catalog.episodeText(video));
            element(xml, "video_list_count", String.valueOf(episodes.size()));
            xml.append("<video_list>");
            for (JsonObject episode : episodes) {
                String title = Catalog.num(video, "type") == 2 && !dated ? String.valueOf(episodes.indexOf(episode) + 1) : Catalog.str(episode, "title");
                xml.append("<playlink2 id=\"").append(Catalog.str(episode, "id")).append("\" title=\"")
                        .append(escape(title)).append(dated ? "\" createTime=\"" + escape(Catalog.str(episode, "date")) : "")
                        .append("\" pay=\"").append(pay)
                        .append("\" vip=\"").append(pay).append("\"></playlink2>");
            }
            xml.append("</video_list>");
        }
        xml.append("</v>");
        return BackendServer.Response.text("text/xml; charset=utf-8", xml.toString());
    }

    /** Appends <name>value</name>, the value escaped. */
    static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    /** The text with XML's special characters escaped, for element text and attribute values. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
