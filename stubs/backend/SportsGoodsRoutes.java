/*
 * Part of the backend stand-in (see BackendServer): stands in for the sports goods and pay-code
 * servers both sports modules' goods pay page (GoodsPayActivity of com.zalnera.atv.sports and of
 * com.ixraren.tvsports) calls. Every answer is computed from the request and the catalog's matches,
 * videos, packages and goods; like every pay stand-in it never marks anything paid:
 * - the goods recommended for a live match or channel (gateway.prod.example ott-web
 *   api/v1/product/recommend?sectionId=&categoryId= -> RootProductDisplayBean {retCode "0",
 *   data{itemList}}): for the match of that section (else the video of that channel id), when its
 *   video is a pay video, the match itself at the video's price, then each catalog package holding
 *   the video at the sum of its videos' prices; an empty list otherwise;
 * - the goods shown on the goods pay page (gateway.prod.example ott-web api/v1/product/display?itemId=
 *   &idType= -> RootProductDisplayBean as above): the catalog's goods, each one product (packageId its
 *   group, productId its goodsNo, its name, price, original price and description): all of them for
 *   the shop's set of packages (idType package_and_goods), else those of the group itemId names
 *   (one_package and the team packages), or the one goods "group,goodsNo" names (one_goods);
 * - the packages one can buy a live match or a video in (isports.store.example
 *   api/v1/package/live?sectionId= and api/v1/package/vod?videoId= -> PackagesOfVideo {root{total,
 *   pageSize, pageNum, list}}): each catalog package holding the video of that section's match (or
 *   that video), as a competition package (type 0) with its id, title and its videos' titles;
 * - a pay code for a signed-in user (porder.store.example api/v1/qrcode/pay?username=&token= ->
 *   QrIdPayObj {code 0, data <qrCodeNo>}); code 1 without a user name and token;
 * - the pay code's picture (porder.vendor.example and pay.example ddpos-web/qrcode/img.htm?qrCodeNo=
 *   &userName=&width=&height=&baseUrl= -> PNG QR code of the order page baseUrl names and the code
 *   number only: the user's details stay here with the code, so the code has few modules and a phone
 *   reads it at the size the page draws it, half the 400 px asked); 404 for another user's or an
 *   unknown code;
 * - the pay code's state (porder.store.example api/v1/qrcode/payStatus?username=&qrNumber= ->
 *   QrStatusPayObj {code "0", data{qrCodeNo, status "1"}}: waiting, never paid); code "1" for an
 *   unknown code.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SportsGoodsRoutes {

    /** Pay code -> the user it was made for. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private SportsGoodsRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("gateway.prod.example", "/ott-web/api/v1/product/recommend", request ->
                BackendServer.Response.json(recommend(request.param("sectionId", ""), request.param("categoryId", ""))));
        backend.route("gateway.prod.example", "/ott-web/api/v1/product/display", request ->
                BackendServer.Response.json(display(request.param("itemId", ""), request.param("idType", ""))));
        backend.route("isports.store.example", "/api/v1/package/live", request -> {
            JsonObject match = Matches.byId(request.param("sectionId", ""));
            return BackendServer.Response.json(packagesOf(match == null ? "" : Catalog.str(match, "video")));
        });
        backend.route("isports.store.example", "/api/v1/package/vod",
                request -> BackendServer.Response.json(packagesOf(request.param("videoId", ""))));
        backend.route("porder.store.example", "/api/v1/qrcode/pay", request -> {
            String username = request.param("username", "");
            Map<String, Object> bean = new LinkedHashMap<>();
            if (username.isEmpty() || request.param("token", "").isEmpty()) {
                bean.put("code", 1);
                bean.put("msg", "user not signed in");
                return BackendServer.Response.json(bean);
            }
            String code = "sp" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            CODES.put(code, username);
            bean.put("code", 0);
            bean.put("msg", "");
            bean.put("data", code);
            return BackendServer.Response.json(bean);
        });
        for (String host : new String[]{"porder.vendor.example", "pay.example"}) {
            backend.route(host, "/ddpos-web/qrcode/img.htm", SportsGoodsRoutes::codeImage);
        }
        backend.route("porder.store.example", "/api/v1/qrcode/payStatus", request -> {
            String code = request.param("qrNumber", "");
            Map<String, Object> bean = new LinkedHashMap<>();
            if (!request.param("username", "").equals(CODES.get(code))) {
                bean.put("code", "1");
                bean.put("msg", "unknown qrNumber");
                return BackendServer.Response.json(bean);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qrCodeNo", code);
            data.put("status", "1");
            bean.put("code", "0");
            bean.put("msg", "");
            bean.put("data", data);
            return BackendServer.Response.json(bean);
        });
    }

    private static Map<String, Object> recommend(String sectionId, String categoryId) throws Exception {
        JsonObject match = sectionId.isEmpty() ? null : Matches.byId(sectionId);
        JsonObject video = match != null ? Catalog.video(Catalog.str(match, "video"))
                : categoryId.isEmpty() ? null : Catalog.video(categoryId);
        List<Object> items = new ArrayList<>();
        if (video != null && Catalog.num(video, "pay") == 1) {
            String name = match != null ? Catalog.str(match, "title") : Catalog.str(video, "title");
            items.add(product("", Catalog.str(video, "id"), name, Catalog.str(video, "price")));
            for (JsonObject pack : Catalog.packagesWith(Catalog.str(video, "id"))) {
                items.add(product(Catalog.str(pack, "id"), "", Catalog.str(pack, "title"), UserCenterRoutes.packagePrice(pack)));
            }
        }
        return products(items);
    }

    private static Map<String, Object> display(String itemId, String idType) throws Exception {
        String[] ids = itemId.split(",");
        List<Object> items = new ArrayList<>();
        for (JsonObject goods : Catalog.list("goods")) {
            if (!"package_and_goods".equals(idType) && !(ids[0].equals(Catalog.str(goods, "group"))
                    && (ids.length == 1 || ids[1].equals(Catalog.str(goods, "goodsNo"))))) continue;
            Map<String, Object> item = product(Catalog.str(goods, "group"), Catalog.str(goods, "goodsNo"), Catalog.str(goods, "name"), Catalog.str(goods, "price"));
            item.put("originPrice", Catalog.str(goods, "originPrice"));
            item.put("description", Catalog.str(goods, "description"));
            items.add(item);
        }
        return products(items);
    }

    private static Map<String, Object> products(List<Object> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itemList", items);
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("retCode", "0");
        bean.put("retMsg", "");
        bean.put("data", data);
        return bean;
    }

    private static Map<String, Object> packagesOf(String videoId) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject pack : Catalog.packagesWith(videoId)) {
            List<String> titles = new ArrayList<>();
            for (String id : Catalog.strings(pack, "videos")) {
                JsonObject video = Catalog.video(id);
                if (video != null) titles.add(Catalog.str(video, "title"));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Catalog.num(pack, "id"));
            item.put("title", Catalog.str(pack, "title"));
            item.put("type", 0);
            item.put("description", String.join(" / ", titles));
            item.put("logo", "http://img.example/package/" + Catalog.str(pack, "id") + ".png");
            list.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("total", list.size());
        root.put("pageSize", list.size());
        root.put("pageNum", 1);
        root.put("list", list);
        return Map.of("root", root);
    }

    private static Map<String, Object> product(String packageId, String productId, String name, String price) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("packageId", packageId);
        item.put("productId", productId);
        item.put("name", name);
        item.put("productName", name);
        item.put("price", price);
        item.put("originPrice", price);
        item.put("description", "");
        item.put("type", "1");
        return item;
    }

    private static BackendServer.Response codeImage(BackendServer.Request request) throws Exception {
        String code = request.param("qrCodeNo", "");
        if (!request.param("userName", "").equals(CODES.get(code))) return BackendServer.Response.notFound();
        int width = request.intParam("width", 400);
        String page = request.param("baseUrl", "order").split("\\?")[0];
        return ImageRoutes.qr(page + "?qrCodeNo=" + code, width, request.intParam("height", width));
    }
}
