/*
 * Part of the backend stand-in (see BackendServer): stands in for the servers the user-centre jobs
 * call (user growth, sports coupons, given-VIP status, user-centre rows, tickets, history and
 * favourite sync, goods groups, video packages, pay QR orders). Pay answers are "unpaid": no
 * coupon, ticket or given VIP is owned, and a pay QR order stays unpaid (status "1", never "2").
 * A user is known only when the account stand-in (AccountRoutes) signed them in.
 *
 *   api.usergrowth.tvcdn.example getUserBilling?username=&token= -> UserBillingBean {flag:0, result}
 *        (grade 0, no points) for a signed-in user's token; flag 1 otherwise
 *   isports.retail.example sacs-web/pptv/coupon/api/getUserCouponCount.do -> SportVipTicketNumBean {retCode:"0", data:{count:0}}
 *   ucs.api.tvcdn.example ucs/tv/givevip/status -> UcsGetSvipBean {code:0, data:[], status:0} (nothing given)
 *   api.example personal/ -> RootBean<UserCenterDataListBean>: vip and viewticket rows are the
 *        catalog's pay videos, topic the catalog's topics, upcoming empty
 *   epg.androidtv.tvcdn.example channel/ticket.api?payinfo=user|token -> TicketListBean {list:[]}
 *        (no ticket used) for a signed-in user; error code 1 otherwise
 *   sync.tvcdn.example v7/{username}/{type}: POST {"modify":[..], "remove":[..]} stores the items by
 *        Id (in memory, per user and type) -> {"errCode":200}; GET -> [SynBean] of what was stored
 *        (ETag header, 304 for a matching If-None-Match); DELETE [/{cid}] removes. The
 *        Authorization header's tk= must be a token of that user (else 401).
 *   goods.example ddpgs-web/goods/getGoodsGroupMultiPrice.htm?goodsGroupIds= -> GoodsListResponse
 *        of the catalog's goods list, by group (every group when empty)
 *   epg.example channelRelatedPackageList.api?channelId= -> PackageListResponse with the catalog
 *        packages holding that video
 *   order.shop.example / order.example ddpos-web/qrcode/create.htm -> QRCodeResponse {code:"0",
 *        data:<qrCodeNo>} for a signed-in user and a known goods number; qrcode/img.htm -> PNG QR
 *        of the order's text; qrcode/info.htm -> QrStatusResponse {code:"0", data:{status:"1"}}
 *   order.example ddpos-web/order/info.htm?orderNo= -> OrderDetailResponse {code:"0", data:{amount}}
 *        for an order (QR code number) of that user
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class UserCenterRoutes {

    /** One pay QR order: never paid. */
    private static final class QrOrder {
        final String userName;
        final String goodsNo;
        final String goodsName;
        final String amount;

        QrOrder(String userName, String goodsNo, String goodsName, String amount) {
            this.userName = userName;
            this.goodsNo = goodsNo;
            this.goodsName = goodsName;
            this.amount = amount;
        }
    }

    private static final Map<String, QrOrder> QR_ORDERS = new ConcurrentHashMap<>();
    /** "username/type" -> item Id -> the item as the app pushed it. */
    private static final Map<String, Map<String, JsonObject>> SYNC = new ConcurrentHashMap<>();

    private UserCenterRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"api.usergrowth.tvcdn.example", "api.usergrowth.videoportal.example"}) {
            backend.route(host, "/getUserBilling", UserCenterRoutes::billing);
        }
        backend.route("isports.retail.example", "/sacs-web/pptv/coupon/api/getUserCouponCount.do", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", 0);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("retCode", "0");
            bean.put("data", data);
            return BackendServer.Response.json(bean);
        });
        backend.route("ucs.api.tvcdn.example", "/ucs/tv/givevip/status", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("code", 0);
            bean.put("data", new ArrayList<>());
            bean.put("status", 0);
            return BackendServer.Response.json(bean);
        });
        for (String host : new String[]{"api.example", "api-pre.example"}) {
            backend.route(host, "/personal/", request -> "/personal/".equals(request.path)
                    ? BackendServer.Response.json(HomeRoutes.ok(userCenterData())) : BackendServer.Response.notFound());
        }
        backend.route("epg.androidtv.tvcdn.example", "/channel/ticket.api", UserCenterRoutes::tickets);
        for (String host : new String[]{"sync.tvcdn.example", "sync.videoportal.example"}) {
            backend.route(host, "/v7/", UserCenterRoutes::sync);
        }
        for (String host : new String[]{"goods.example", "goods-pre.example", "goods.shop.example"}) {
            backend.route(host, "/ddpgs-web/goods/getGoodsGroupMultiPrice.htm", UserCenterRoutes::goodsGroups);
        }
        backend.route("epg.example", "/channelRelatedPackageList.api", UserCenterRoutes::channelPackages);
        for (String host : new String[]{"order.shop.example", "order.example"}) {
            backend.route(host, "/ddpos-web/qrcode/create.htm", UserCenterRoutes::qrCreate);
            backend.route(host, "/ddpos-web/qrcode/img.htm", UserCenterRoutes::qrImage);
            backend.route(host, "/ddpos-web/qrcode/info.htm", UserCenterRoutes::qrInfo);
            backend.route(host, "/ddpos-web/order/info.htm", UserCenterRoutes::orderInfo);
        }
    }

    /** UserBillingBean of a signed-in user: lowest grade, no points (nothing earned here). */
    private static BackendServer.Response billing(BackendServer.Request request) {
        String username = request.param("username", "");
        Map<String, Object> bean = new LinkedHashMap<>();
        if (username.isEmpty() || !username.equals(AccountRoutes.userOf(request.param("token", "")))) {
            bean.put("flag", 1);
            bean.put("message", "token invalid");
            return BackendServer.Response.json(bean);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userName", username);
        result.put("userGrade", 0);
        result.put("gradeName", "V0");
        result.put("userTotalPoint", 0);
        result.put("userAvailablePoint", 0);
        result.put("userCredit", 0);
        result.put("gradeBegin", 0);
        result.put("gradeEnd", 100);
        result.put("upgrade", false);
        result.put("listGradeUrl", new ArrayList<>());
        bean.put("flag", 0);
        bean.put("message", "");
        bean.put("result", result);
        return BackendServer.Response.json(bean);
    }

    /** UserCenterDataListBean: the catalog's pay videos (VIP and ticket rows) and topics. */
    private static Map<String, Object> userCenterData() throws Exception {
        List<Object> pay = new ArrayList<>();
        for (JsonObject video : Catalog.videos()) {
            if (Catalog.num(video, "pay") == 1) pay.add(Catalog.listItem(video));
        }
        List<Object> topics = new ArrayList<>();
        for (JsonObject topic : Catalog.list("topics")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Catalog.num(topic, "id"));
            item.put("topic_id", Catalog.str(topic, "id"));
            item.put("guid", "t" + Catalog.str(topic, "id"));
            item.put("title", Catalog.str(topic, "title"));
            item.put("topic_type", Catalog.str(topic, "type"));
            item.put("cover_img", Catalog.str(topic, "image"));
            item.put("topic_bgimg", Catalog.str(topic, "image"));
            topics.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vip", pay);
        data.put("viewticket", new ArrayList<>(pay));
        data.put("upcoming", new ArrayList<>());
        data.put("topic", topics);
        return data;
    }

    /** TicketListBean: the videos the user opened with a ticket, none (no ticket is owned). */
    private static BackendServer.Response tickets(BackendServer.Request request) {
        String[] payInfo = request.param("payinfo", "").split("\\|", 2);
        Map<String, Object> bean = new LinkedHashMap<>();
        if (payInfo.length < 2 || payInfo[0].isEmpty() || !payInfo[0].equals(AccountRoutes.userOf(payInfo[1]))) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", 1);
            error.put("message", "user not signed in");
            bean.put("error", error);
        } else {
            bean.put("list", new ArrayList<>());
        }
        return BackendServer.Response.json(bean);
    }

    /** v7/{username}/{type}[/{cid}]: the user's synced items, kept in memory. */
    private static BackendServer.Response sync(BackendServer.Request request) {
        String[] parts = request.path.substring("/v7/".length()).split("/");
        if (parts.length < 2) return BackendServer.Response.notFound();
        String username = parts[0];
        String auth = request.headers.getOrDefault("authorization", "");
        String token = "";
        for (String field : auth.split(" ")) {
            if (field.startsWith("tk=")) token = field.substring(3);
        }
        if (!username.equals(AccountRoutes.userOf(token))) {
            return new BackendServer.Response(401, "text/plain", "unauthorized".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Map<String, JsonObject> items = SYNC.computeIfAbsent(username + "/" + parts[1], k -> new LinkedHashMap<>());
        synchronized (items) {
            if ("POST".equals(request.method)) {
                JsonObject body = BackendServer.GSON.fromJson(request.body.isEmpty() ? "{}" : request.body, JsonObject.class);
                for (JsonElement item : array(body, "modify")) {
                    JsonObject object = item.getAsJsonObject();
                    items.put(Catalog.str(object, "Id"), object);
                }
                for (JsonElement item : array(body, "remove")) {
                    items.remove(Catalog.str(item.getAsJsonObject(), "Id"));
                }
                return BackendServer.Response.json("{\"errCode\":200}");
            }
            if ("DELETE".equals(request.method)) {
                if (parts.length > 2) items.remove(parts[2]);
                else items.clear();
                return BackendServer.Response.json("{\"errCode\":200}");
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject stored : items.values()) list.add(synItem(stored));
            String json = BackendServer.GSON.toJson(list);
            String eTag = Integer.toHexString(json.hashCode());
            if (eTag.equals(request.headers.get("if-none-match"))) {
                return new BackendServer.Response(304, "application/json", new byte[0]).header("ETag", eTag);
            }
            return BackendServer.Response.json(json).header("ETag", eTag);
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** SynBean: the stored item, with video type and duration from the catalog video it names. */
    private static Map<String, Object> synItem(JsonObject stored) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : stored.entrySet()) {
            item.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        try {
            JsonObject video = Catalog.video(Catalog.str(stored, "Id"));
            if (video != null) {
                item.putIfAbsent("VideoType", Catalog.str(video, "type"));
                item.putIfAbsent("Duration", String.valueOf(Catalog.totalSeconds(video)));
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return item;
    }

    /** The catalog goods entry with this goods number, or null. */
    private static JsonObject goods(String goodsNo) throws Exception {
        for (JsonObject goods : Catalog.list("goods")) {
            if (Catalog.str(goods, "goodsNo").equals(goodsNo)) return goods;
        }
        return null;
    }

    /** GoodsListResponse: the catalog's goods, one entry a requested group (all when none named). */
    private static BackendServer.Response goodsGroups(BackendServer.Request request) throws Exception {
        String ids = request.param("goodsGroupIds", "").trim();
        List<String> wanted = ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JsonObject goods : Catalog.list("goods")) {
            String group = Catalog.str(goods, "group");
            if (wanted != null && !wanted.contains(group)) continue;
            Map<String, Object> property = new LinkedHashMap<>();
            property.put("propertyNo", "PROPF");
            property.put("propertyValue", Catalog.str(goods, "monthly"));
            List<Object> properties = new ArrayList<>();
            properties.add(property);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsNo", Catalog.str(goods, "goodsNo"));
            item.put("goodsName", Catalog.str(goods, "name"));
            item.put("price", Catalog.str(goods, "price"));
            item.put("originPrice", Catalog.str(goods, "originPrice"));
            item.put("description", Catalog.str(goods, "description"));
            item.put("propertyList", properties);
            item.put("pricePolicyDTOS", new ArrayList<>());
            groups.computeIfAbsent(group, k -> new ArrayList<>()).add(item);
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("goodsGroupCode", group.getKey());
            entry.put("goodsMultiPriceDTOS", group.getValue());
            data.add(entry);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", "0");
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    /** PackageListResponse: the catalog packages that hold the video (or episode) channelId. */
    private static BackendServer.Response channelPackages(BackendServer.Request request) throws Exception {
        String channelId = request.param("channelId", "");
        JsonObject video = Catalog.video(channelId);
        List<Object> packages = new ArrayList<>();
        if (video != null) {
            for (JsonObject pack : Catalog.list("packages")) {
                if (Catalog.strings(pack, "videos").contains(Catalog.str(video, "id"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Catalog.str(pack, "id"));
                    item.put("title", Catalog.str(pack, "title"));
                    packages.add(item);
                }
            }
        }
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("id", channelId);
        channel.put("packageList", packages);
        List<Object> channels = new ArrayList<>();
        channels.add(channel);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("channels", channels);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("root", root);
        return BackendServer.Response.json(bean);
    }

    /** QRCodeResponse: a new unpaid order of a catalog goods (or pay video) for a signed-in user. */
    private static BackendServer.Response qrCreate(BackendServer.Request request) throws Exception {
        String userName = request.param("userName", "");
        String goodsNo = request.param("goodsNo", "");
        Map<String, Object> bean = new LinkedHashMap<>();
        if (userName.isEmpty() || !userName.equals(AccountRoutes.userOf(request.param("token", "")))) {
            bean.put("code", "1");
            bean.put("msg", "user not signed in");
            return BackendServer.Response.json(bean);
        }
        JsonObject goods = goods(goodsNo);
        JsonObject video = goods == null ? Catalog.video(goodsNo.replaceAll("[^0-9]", "")) : null;
        if (goods == null && (video == null || Catalog.num(video, "pay") != 1)) {
            bean.put("code", "2");
            bean.put("msg", "unknown goods");
            return BackendServer.Response.json(bean);
        }
        String qrCodeNo = "qo" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        QR_ORDERS.put(qrCodeNo, goods != null
                ? new QrOrder(userName, goodsNo, Catalog.str(goods, "name"), Catalog.str(goods, "price"))
                : new QrOrder(userName, goodsNo, Catalog.str(video, "title"), Catalog.str(video, "price")));
        bean.put("code", "0");
        bean.put("data", qrCodeNo);
        return BackendServer.Response.json(bean);
    }

    /** The QR code (width x height, default 400) of the order's text; nothing can pay it. */
    private static BackendServer.Response qrImage(BackendServer.Request request) throws Exception {
        QrOrder order = QR_ORDERS.get(request.param("qrCodeNo", ""));
        if (order == null) return BackendServer.Response.notFound();
        int width = Math.max(64, Math.min(1024, request.intParam("width", 400)));
        int height = Math.max(64, Math.min(1024, request.intParam("height", width)));
        String text = "order " + request.param("qrCodeNo", "") + ": " + order.goodsName + " " + order.amount
                + " (no pay service on this machine)";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] png = ImageRoutes.png(width, height, (x, y) -> matrix.get(x, y) ? 0x000000 : 0xffffff);
        return new BackendServer.Response(200, "image/png", png);
    }

    /** QrStatusResponse: "1" (waiting for payment) for the user's order; it never becomes paid. */
    private static BackendServer.Response qrInfo(BackendServer.Request request) {
        QrOrder order = QR_ORDERS.get(request.param("qrCodeNo", ""));
        Map<String, Object> bean = new LinkedHashMap<>();
        if (order == null || !order.userName.equals(request.param("userName", ""))) {
            bean.put("code", "1");
            bean.put("msg", "unknown qrCodeNo");
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", "1");
            data.put("goodsNo", order.goodsNo);
            bean.put("code", "0");
            bean.put("data", data);
        }
        return BackendServer.Response.json(bean);
    }

    /** OrderDetailResponse: the amount of the signed-in user's order. */
    private static BackendServer.Response orderInfo(BackendServer.Request request) {
        String userName = request.param("userName", "");
        QrOrder order = QR_ORDERS.get(request.param("orderNo", ""));
        Map<String, Object> bean = new LinkedHashMap<>();
        if (order == null || !order.userName.equals(userName)
                || !userName.equals(AccountRoutes.userOf(request.param("token", "")))) {
            bean.put("code", "1");
            bean.put("msg", "unknown order");
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNo", request.param("orderNo", ""));
            data.put("goodsNo", order.goodsNo);
            data.put("goodsName", order.goodsName);
            data.put("amount", order.amount);
            data.put("status", "1");
            bean.put("code", "0");
            bean.put("data", data);
        }
        return BackendServer.Response.json(bean);
    }
}
