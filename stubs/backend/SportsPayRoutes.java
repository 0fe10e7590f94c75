/*
 * Part of the backend stand-in (see BackendServer): stands in for the sports module's topic and
 * VIP shop servers (TvSportsSender on gateway.prod.example/ott-web and isports.store.example),
 * every answer computed from the catalog's topics, videos and goods. Like every pay stand-in it
 * sells but never marks anything paid:
 * - a topic page (ott-web api/v1/special/normal?specialId= -> NormalTopicItem): the catalog topic's
 *   title, image and its videos (video_list.list); an unknown id gets an empty list;
 * - a complex topic page (ott-web api/v1/special/complex?ids= -> ComplexTopicItem): the catalog
 *   topic as its one sub topic, its videos the channels (data.list[0].channelList);
 * - the DIY page (ott-web api/v1/diy/activity -> DiyActivityBean, code 1000): one block a catalog
 *   topic, opening it as a topic (special_id, template_type 2);
 * - the VIP shop's entries (ott-web api/v1/vip/buyItems -> VipBuyItemBean, code 1000): one entry a
 *   goods group, linking to its duration page (tvsports_vip_duration?third_pid=<group>);
 * - one VIP package (isports.store.example api/v1/vip/package?packageId=<group> -> VIPPackageBean):
 *   the group's goods as its price list (dname, price, origin_price, validity_time); code 4009
 *   (no such package) for an unknown group;
 * - the VIP packages of a type (isports.store.example api/v1/vip/packages?type= -> VIPPackagesBean):
 *   type 2 (durations) one package a goods group, as above; no competition (0) or team (1) packages.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SportsPayRoutes {

    private SportsPayRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("gateway.prod.example", "/ott-web/api/v1/special/normal",
                request -> BackendServer.Response.json(topic(request.param("specialId", ""))));
        backend.route("gateway.prod.example", "/ott-web/api/v1/special/complex",
                request -> BackendServer.Response.json(complex(request.param("ids", ""))));
        backend.route("gateway.prod.example", "/ott-web/api/v1/diy/activity", request -> BackendServer.Response.json(diy()));
        backend.route("gateway.prod.example", "/ott-web/api/v1/vip/buyItems", request -> BackendServer.Response.json(buyItems()));
        backend.route("isports.store.example", "/api/v1/vip/package",
                request -> BackendServer.Response.json(vipPackage(request.param("packageId", ""))));
        backend.route("isports.store.example", "/api/v1/vip/packages",
                request -> BackendServer.Response.json(vipPackages(request.intParam("type", -1))));
    }

    private static Map<String, Object> topic(String id) throws IOException {
        Map<String, Object> topic = new LinkedHashMap<>();
        List<Object> videos = new ArrayList<>();
        for (JsonObject one : Catalog.list("topics")) {
            if (!id.equals(Catalog.str(one, "id"))) continue;
            topic.put("vid", id);
            topic.put("title", Catalog.str(one, "title"));
            topic.put("imgurl", Catalog.str(one, "image"));
            for (String videoId : Catalog.strings(one, "videos")) {
                JsonObject video = Catalog.video(videoId);
                if (video == null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", videoId);
                item.put("type", "1");
                item.put("title", Catalog.str(video, "title"));
                item.put("duration", String.valueOf(Catalog.totalSeconds(video) / 60));
                item.put("durationSecond", String.valueOf(Catalog.totalSeconds(video)));
                item.put("pay", String.valueOf(Catalog.num(video, "pay")));
                item.put("imgurl", Catalog.str(video, "image"));
                videos.add(item);
            }
        }
        topic.put("video_list", Map.of("list", videos));
        return topic;
    }

    private static Map<String, Object> complex(String id) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> subTopics = new ArrayList<>();
        for (JsonObject one : Catalog.list("topics")) {
            if (!id.equals(Catalog.str(one, "id"))) continue;
            data.put("subjectName", Catalog.str(one, "title"));
            List<Object> channels = new ArrayList<>();
            for (String videoId : Catalog.strings(one, "videos")) {
                JsonObject video = Catalog.video(videoId);
                if (video == null) continue;
                channels.add(Map.of("id", videoId, "channelId", videoId, "channelTitle", Catalog.str(video, "title"),
                        "imgUrl", Catalog.str(video, "image"), "pay", Catalog.num(video, "pay") != 0));
            }
            subTopics.add(Map.of("id", id, "title", Catalog.str(one, "title"), "channelList", channels));
        }
        data.put("list", subTopics);
        return Map.of("data", data);
    }

    private static Map<String, Object> diy() throws IOException {
        List<Object> blocks = new ArrayList<>();
        for (JsonObject topic : Catalog.list("topics")) {
            Map<String, Object> para = new LinkedHashMap<>();
            para.put("special_id", Catalog.str(topic, "id"));
            para.put("template_type", "2");
            para.put("from_internal", "1");
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("element_id", Catalog.num(topic, "id"));
            block.put("element_title", Catalog.str(topic, "title"));
            block.put("recommend_pic", Catalog.str(topic, "image"));
            block.put("link_package", Map.of("action_uri", "pptv_tvsports://tvsports_topic?special_id=" + Catalog.str(topic, "id"),
                    "action_para", para));
            blocks.add(block);
        }
        return root(true, 1000, Map.of("list_block_element", blocks));
    }

    private static Map<String, Object> root(boolean success, int code, Object data) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("success", success);
        root.put("code", code);
        root.put("msg", success ? "" : "no such package");
        root.put("data", data);
        return root;
    }

    private static Map<String, Object> buyItems() throws IOException {
        List<Object> items = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        for (JsonObject goods : Catalog.list("goods")) {
            String group = Catalog.str(goods, "group");
            if (groups.contains(group)) continue;
            groups.add(group);
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("action_uri", "pptv_tvsports://tvsports_vip_duration?third_pid=" + group);
            link.put("action_para", Map.of("third_pid", group));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("element_title", Catalog.str(goods, "name"));
            item.put("element_sub_title", Catalog.str(goods, "description"));
            item.put("recommend_pic", "http://img.example/vip/" + group + ".png");
            item.put("link_package", link);
            items.add(item);
        }
        return root(true, 1000, Map.of("list_block_element", items));
    }

    private static Map<String, Object> vipPackages(int type) throws IOException {
        List<Object> packages = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        for (JsonObject goods : Catalog.list("goods")) {
            String group = Catalog.str(goods, "group");
            if (type != 2 || groups.contains(group)) continue;
            groups.add(group);
            packages.add(vipPackage(group).get("data"));
        }
        Map<String, Object> root = root(true, 0, packages);
        root.put("total_pages", 1);
        root.put("current_page", 1);
        return root;
    }

    private static Map<String, Object> vipPackage(String group) throws IOException {
        List<Object> prices = new ArrayList<>();
        for (JsonObject goods : Catalog.list("goods")) {
            if (!group.equals(Catalog.str(goods, "group"))) continue;
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("price_id", Catalog.str(goods, "goodsNo"));
            price.put("price_detail_id", Catalog.str(goods, "goodsNo"));
            price.put("dname", Catalog.str(goods, "name"));
            price.put("description", Catalog.str(goods, "description"));
            price.put("price", Catalog.str(goods, "price"));
            price.put("origin_price", Catalog.str(goods, "originPrice"));
            price.put("validity_time", "2099.12.31");
            prices.add(price);
        }
        if (prices.isEmpty()) return root(false, 4009, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("package_id", Math.abs(group.hashCode() % 10000));
        data.put("package_name", group);
        data.put("package_type", 2);
        data.put("thirdpid", group);
        data.put("price_list", prices);
        return root(true, 0, data);
    }
}
