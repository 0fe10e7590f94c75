/*
 * Part of the backend stand-in (see BackendServer): stands in for the topic endpoints of the
 * base-info server (UserCenterApi on api.example / api-pre.example, CarouselApi on
 * api.ott.video.example and its test host): GET /topic/id?topic_id= -> RootBean<TopicBean>
 * (the catalog topic with one template of its videos; the template's mid picks the topic page's
 * layout: 5001 style 1, 5002 style 2, 5003 style 4 (a goods QR code), a home row mid style 3; its
 * "fourK" videos play from the 4K source (data_source 4k), its "codeUrl" is its items'
 * code_url) and GET /topic/history?type= -> RootBean<HistoryTopicBean> (every catalog topic,
 * newest first).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TopicRoutes {

    /** The deep link a home item opens a topic with (SchemeFilterActivity's atv_special_detail). */
    static final String TOPIC_URI = "pptv.atv://com.zalnera.androidtv/atv_special_detail?from_self=1&topic_id=";

    private TopicRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"api.example", "api-pre.example", "api.ott.video.example", "api.ott-pre.video-test.example"}) {
            backend.route(host, "/topic/id", TopicRoutes::topic);
            backend.route(host, "/topic/history", TopicRoutes::history);
        }
    }

    static JsonObject byId(String id) throws Exception {
        for (JsonObject topic : Catalog.list("topics")) {
            if (Catalog.str(topic, "id").equals(id == null ? "" : id.trim())) return topic;
        }
        return null;
    }

    /** Topic fields without its templates (history) or with them. */
    static Map<String, Object> topicBean(JsonObject topic, boolean withData) throws Exception {
        Map<String, Object> bean = new LinkedHashMap<>();
        String id = Catalog.str(topic, "id");
        bean.put("id", Catalog.num(topic, "id"));
        bean.put("guid", "topic" + id);
        bean.put("title", Catalog.str(topic, "title"));
        bean.put("topic_type", Catalog.str(topic, "type"));
        bean.put("topic_bgimg", Catalog.str(topic, "image"));
        bean.put("cover_img", Catalog.str(topic, "image"));
        bean.put("topic_id", id);
        if (withData) {
            List<Object> items = new ArrayList<>();
            for (String videoId : Catalog.strings(topic, "videos")) {
                JsonObject video = Catalog.video(videoId);
                if (video == null) continue;
                Map<String, Object> item = Catalog.listItem(video);
                // the topic's 4K videos play from the 4K source; a goods topic (mid 5003) shows its buy QR code
                if (topic.has("fourK") && Catalog.strings(topic, "fourK").contains(videoId)) item.put("data_source", "4k");
                if (topic.has("codeUrl")) item.put("code_url", java.net.URLEncoder.encode(Catalog.str(topic, "codeUrl"), "UTF-8"));
                items.add(item);
            }
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("mid", Catalog.num(topic, "mid"));
            template.put("guid", "topic" + id + "_videos");
            template.put("title", Catalog.str(topic, "title"));
            template.put("data", items);
            List<Object> templates = new ArrayList<>();
            templates.add(template);
            bean.put("data", templates);
        }
        return bean;
    }

    private static BackendServer.Response topic(BackendServer.Request request) throws Exception {
        JsonObject topic = byId(request.param("topic_id", ""));
        if (topic == null) {
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("code", 1);
            root.put("msg", "no such topic");
            return BackendServer.Response.json(root);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topic", topicBean(topic, true));
        return BackendServer.Response.json(HomeRoutes.ok(data));
    }

    private static BackendServer.Response history(BackendServer.Request request) throws Exception {
        List<JsonObject> topics = Catalog.list("topics");
        topics.sort((a, b) -> Integer.compare(Catalog.num(b, "id"), Catalog.num(a, "id")));
        List<Object> history = new ArrayList<>();
        for (JsonObject topic : topics) history.add(topicBean(topic, false));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("history", history);
        return BackendServer.Response.json(HomeRoutes.ok(data));
    }

    /** A topic as a home row item: opens the topic page. */
    static Map<String, Object> homeItem(JsonObject topic) {
        Map<String, Object> item = new LinkedHashMap<>();
        String id = Catalog.str(topic, "id");
        item.put("id", Catalog.num(topic, "id"));
        item.put("guid", "topic" + id);
        item.put("title", Catalog.str(topic, "title"));
        item.put("dp_coverPic", Catalog.str(topic, "image"));
        item.put("frtimg", Catalog.str(topic, "image"));
        item.put("redirect_type", "topic");
        item.put("redirect_addr", TOPIC_URI + id + "&topic_type=" + Catalog.str(topic, "type"));
        item.put("data_source", "catalog");
        return item;
    }
}
