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
 *        catalog's pay videos, topic three of the catalog's topics (none when it has fewer),
 *        upcoming empty
 *   epg.androidtv.tvcdn.example channel/ticket.api?payinfo=user|token -> TicketListBean {list:[]}
 *        (no ticket used) for a signed-in user; error code 1 otherwise
 *   sync.tvcdn.example v7/{username}/{type}: POST {"modify":[..], "remove":[..]} stores the items by
 *        Id (in memory, per user and type) -> {"errCode":200}; GET -> [SynBean] of what was stored
 *        (ETag header, 304 for a matching If-None-Match); DELETE [/{cid}] removes. The
 *        Authorization header's tk= must be a token of that user (else 401).
 *   goods.example ddpgs-web/goods/getGoodsGroupMultiPrice.htm?goodsGroupIds= -> GoodsListResponse
 *        of the catalog's goods list, by group (every group when empty)
 *        ; a catalog package id is a goods group too: one goods "PKG<id>" priced at the sum of its
 *        videos, valid 31 days
 *   epg.example packageList.api?id= -> VideoListResponse {root:{list:[{id, num, title, channels}]}} of
 *        that catalog package
 *   epg.example channelRelatedPackageList.api?channelId= -> PackageListResponse with the catalog
 *        packages holding that video
 *   order.shop.example / order.example ddpos-web/qrcode/create.htm -> QRCodeResponse {code:"0",
 *        data:<qrCodeNo>} for a signed-in user and a known goods number; qrcode/img.htm -> PNG QR
 *        of the order's text; qrcode/info.htm -> QrStatusResponse {code:"0", data:{status:"1"}}
 *   order.example ddpos-web/order/info.htm?orderNo= -> OrderDetailResponse {code:"0", data:{amount}}
 *        for an order (QR code number) of that user
 *   order.example ddpos-web/pay/request.htm?userName=&token=&goodsNo= -> OrderResponse {code:"0",
 *        data:{order:{orderNo}, payContent:<its qrcode/img.htm address>}}: a new unpaid order, as
 *        qrcode/create.htm makes; ddpos-web/order/status.htm?orderNo= -> OrderStatusResponse
 *        {code:"0", data:{status:"0"}}: waiting for payment, never paid
 *   order.example ddpos-web/order/list.htm?userName=&token= -> OrderHistoryResponse {code:"0",
 *        data:{orders:[..]}}: the user's QR orders, each unpaid (status "0")
 *   order.example ddpos-web/agreement/list.htm, ddpos-web/renew/search.htm -> SignInfoResponse /
 *        MonthlyResponse {code:"0", data:[]}: no auto-renew agreement (nothing was paid)
 *   growth.example (user growth, for a signed-in user): growth/getUserGrowthInfo.htm -> UserGrowthInfo
 *        (level 1, no PP value); growth/weekLimit/query.htm, growth/getUserHeadFrame.htm,
 *        growth/getLevelInfo/platform/atv.htm (levels V1-V3), strategy/getUpStrategy.htm (one task
 *        "Watch a video", not done), short/getLabel.htm, welfare/getWelfare.htm (none),
 *        ppvalue/introduce.htm
 *   ugs.tvcdn.example ott/dailyPcard/drawBoxPrize.htm -> UGSRewardData {code:0, result:{totalNum:0,
 *        isTodayPcard:0, boxPrizeList:[3 and 7 days]}}: nothing signed yet
 *   api.vip.tvcdn.example POST ppcard/exchange/ -> VideoCardExchangeResponse {success:false}: no
 *        membership card exists here, so every card number is unknown
 *   isports.retail.example sacs-web/pptv/vipcard/activateCard.do -> SportsCardExchangeResponse
 *        {isOK:true, data:{ok:false, retCode:"1", message}}: no sports card exists either; the same
 *        for the launcher sports module's isports.store.example api/v1/vipcard/activate?cardPassword=
 *        (SecretExchangeResponseBean)
 *   ucs-api.example qrcode/img?username=&token=&baseUrl= -> PNG QR of <baseUrl>?username=<username> (the sports
 *        module's redeem QR code); isports.store.example api/v1/vipcard/qrcode/state?username=&token= ->
 *        SecretExchangeQRStateBean {code:"1", message}: no card is ever redeemed by scan here
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        final long created = System.currentTimeMillis();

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
        backend.route("api.vip.tvcdn.example", "/ppcard/exchange/", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("success", false);
            bean.put("exchanged", false);
            bean.put("used", false);
            bean.put("message", "card number not found");
            return BackendServer.Response.json(bean);
        });
        BackendServer.Handler unknownSportsCard = request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ok", false);
            data.put("retCode", "1");
            data.put("message", "Wrong card password");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("isOK", true);
            bean.put("data", data);
            return BackendServer.Response.json(bean);
        };
        backend.route("isports.retail.example", "/sacs-web/pptv/vipcard/activateCard.do", unknownSportsCard);
        backend.route("isports.store.example", "/api/v1/vipcard/activate", unknownSportsCard);
        backend.route("ucs-api.example", "/qrcode/img", request -> {
            // the redeem page's code: the activation page for that user; no phone scans it here
            int size = request.intParam("width", 360);
            return ImageRoutes.qr(request.param("baseUrl", "") + "?username=" + request.param("username", ""), size, size);
        });
        backend.route("isports.store.example", "/api/v1/vipcard/qrcode/state", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("code", "1");
            bean.put("message", "not redeemed by scan");
            return BackendServer.Response.json(bean);
        });
        growthRoutes(backend);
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
        backend.route("epg.example", "/packageList.api", UserCenterRoutes::packageList);
        for (String host : new String[]{"order.shop.example", "order.example"}) {
            backend.route(host, "/ddpos-web/qrcode/create.htm", UserCenterRoutes::qrCreate);
            backend.route(host, "/ddpos-web/qrcode/img.htm", UserCenterRoutes::qrImage);
            backend.route(host, "/ddpos-web/qrcode/info.htm", UserCenterRoutes::qrInfo);
            backend.route(host, "/ddpos-web/order/info.htm", UserCenterRoutes::orderInfo);
            backend.route(host, "/ddpos-web/order/list.htm", UserCenterRoutes::orderList);
            backend.route(host, "/ddpos-web/pay/request.htm", UserCenterRoutes::payRequest);
            backend.route(host, "/ddpos-web/order/status.htm", request -> {
                QrOrder order = QR_ORDERS.get(request.param("orderNo", ""));
                Map<String, Object> bean = new LinkedHashMap<>();
                if (order == null || !order.userName.equals(request.param("userName", ""))) {
                    bean.put("code", "1");
                    bean.put("msg", "unknown order");
                } else {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("status", "0");
                    bean.put("code", "0");
                    bean.put("data", data);
                }
                return BackendServer.Response.json(bean);
            });
            for (String path : new String[]{"/ddpos-web/agreement/list.htm", "/ddpos-web/renew/search.htm"}) {
                backend.route(host, path, request -> {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("code", "0");
                    bean.put("data", new ArrayList<>());
                    return BackendServer.Response.json(bean);
                });
            }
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
        // the user centre's topic row is three cards: fewer topics leave the row empty
        data.put("topic", topics.size() >= 3 ? topics.subList(0, 3) : new ArrayList<>());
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
        for (JsonObject pack : Catalog.list("packages")) {
            String id = Catalog.str(pack, "id");
            if (wanted == null || !wanted.contains(id)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsNo", "PKG" + id);
            item.put("goodsName", Catalog.str(pack, "title"));
            item.put("price", packagePrice(pack));
            item.put("originPrice", packagePrice(pack));
            item.put("description", Catalog.str(pack, "title"));
            // PROPB: days a bought package stays valid (a month)
            item.put("propertyList", Arrays.asList(map("propertyNo", "PROPB", "propertyValue", "31")));
            item.put("pricePolicyDTOS", new ArrayList<>());
            groups.computeIfAbsent(id, k -> new ArrayList<>()).add(item);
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
            for (JsonObject pack : Catalog.packagesWith(Catalog.str(video, "id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Catalog.str(pack, "id"));
                item.put("title", Catalog.str(pack, "title"));
                packages.add(item);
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
        JsonObject pack = null;
        for (JsonObject candidate : Catalog.list("packages")) {
            if (goodsNo.equals("PKG" + Catalog.str(candidate, "id"))) pack = candidate;
        }
        if (pack != null) {
            String qrCodeNo = "qo" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            QR_ORDERS.put(qrCodeNo, new QrOrder(userName, goodsNo, Catalog.str(pack, "title"), packagePrice(pack)));
            bean.put("code", "0");
            bean.put("data", qrCodeNo);
            return BackendServer.Response.json(bean);
        }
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
        String text = "order " + request.param("qrCodeNo", "") + ": " + order.goodsName + " " + order.amount
                + " (no pay service on this machine)";
        int width = request.intParam("width", 400);
        return ImageRoutes.qr(text, width, request.intParam("height", width));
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

    /** OrderHistoryResponse: the signed-in user's QR orders, newest first, none of them paid. */
    private static BackendServer.Response orderList(BackendServer.Request request) {
        String userName = request.param("userName", "");
        Map<String, Object> bean = new LinkedHashMap<>();
        if (userName.isEmpty() || !userName.equals(AccountRoutes.userOf(request.param("token", "")))) {
            bean.put("code", "1");
            bean.put("msg", "user not signed in");
            return BackendServer.Response.json(bean);
        }
        List<Map.Entry<String, QrOrder>> mine = new ArrayList<>();
        for (Map.Entry<String, QrOrder> entry : QR_ORDERS.entrySet()) {
            if (entry.getValue().userName.equals(userName)) mine.add(entry);
        }
        mine.sort((a, b) -> Long.compare(b.getValue().created, a.getValue().created));
        List<Object> orders = new ArrayList<>();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Map.Entry<String, QrOrder> entry : mine) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goodsName", entry.getValue().goodsName);
            List<Object> goodsList = new ArrayList<>();
            goodsList.add(goods);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderNo", entry.getKey());
            order.put("createTime", format.format(new java.util.Date(entry.getValue().created)));
            order.put("payAmount", entry.getValue().amount);
            order.put("status", "0");
            order.put("goods", goodsList);
            orders.add(order);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orders", orders);
        bean.put("code", "0");
        bean.put("data", data);
        return BackendServer.Response.json(bean);
    }

    /** OrderResponse: a new unpaid order (as qrCreate) whose pay content is its QR image address. */
    private static BackendServer.Response payRequest(BackendServer.Request request) throws Exception {
        Map<String, Object> created = BackendServer.GSON.fromJson(new String(qrCreate(request).body,
                java.nio.charset.StandardCharsets.UTF_8), Map.class);
        if (!"0".equals(created.get("code"))) return BackendServer.Response.json(created);
        String orderNo = (String) created.get("data");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", order);
        data.put("payContent", "https://order.example/ddpos-web/qrcode/img.htm?qrCodeNo=" + orderNo);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", "0");
        bean.put("data", data);
        return BackendServer.Response.json(bean);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** User growth and daily sign-in: level 1, no PP value, nothing signed, one open task. */
    private static void growthRoutes(BackendServer backend) {
        backend.route("growth.example", "/growth/getUserGrowthInfo.htm", request ->
                !AccountRoutes.signedIn(request.param("username", ""))
                        ? BackendServer.Response.json(map("code", "1", "msg", "token invalid"))
                        : BackendServer.Response.json(map("code", "0", "msg", "", "result", map("currentLevel", "1",
                        "levelImgUrl", "", "flag", "0", "topLevel", "3", "vipFlag", "0", "ppValue", 0, "lastDays", "",
                        "limitValue", "100", "obtainValue", "0", "maxLevelSort", "3"))));
        backend.route("growth.example", "/growth/weekLimit/query.htm", request -> BackendServer.Response.json(
                map("code", "0", "msg", "", "result", map("obtainValue", "0", "limitValue", "100", "maxLevelSort", "3"))));
        backend.route("growth.example", "/growth/getUserHeadFrame.htm", request -> BackendServer.Response.json(
                map("result", map("userInfo", Arrays.asList(map("levelSort", "1", "imageUrl", ""))))));
        backend.route("growth.example", "/growth/getLevelInfo/", request -> {
            List<Object> levels = new ArrayList<>();
            for (int level = 1; level <= 3; level++) {
                levels.add(map("id", String.valueOf(level), "levelName", "V" + level, "totalPpValue", (level - 1) * 100,
                        "normal", map("backgroundImg", "", "badgeImg", ""), "svip", map("backgroundImg", "", "badgeImg", "")));
            }
            return BackendServer.Response.json(map("result", levels));
        });
        backend.route("growth.example", "/strategy/getUpStrategy.htm", request -> BackendServer.Response.json(
                map("code", "0", "msg", "", "result", map("strategyName", "Level up", "strategySwitch", 1,
                        "strategyList", Arrays.asList(map("taskName", "Watch a video", "name", "Watch a video", "taskId", 1,
                                "state", 0, "maxCompletionTimes", 1, "completedTimes", 0, "taskMemo", "Watch any video for 5 minutes",
                                "buttonLabel1", "Go", "buttonLabel2", "Claim", "buttonLabel3", "Done", "order", 1))))));
        backend.route("growth.example", "/short/getLabel.htm", request -> BackendServer.Response.json(
                map("result", map("notVip", map("imageUrl", "", "goUrl", "")))));
        backend.route("growth.example", "/welfare/getWelfare.htm", request -> BackendServer.Response.json(
                map("result", map("welfareList", new ArrayList<>()))));
        backend.route("growth.example", "/ppvalue/introduce.htm", request -> BackendServer.Response.json(
                map("result", map("ottPpMemo", "PP values are earned by watching and signing in."))));
        backend.route("ugs.tvcdn.example", "/ott/dailyPcard/drawBoxPrize.htm", request ->
                !AccountRoutes.signedIn(request.param("username", ""))
                        ? BackendServer.Response.json(map("code", 41, "msg", "please sign in"))
                        : BackendServer.Response.json(map("code", 0, "msg", "", "result", map("totalNum", 0,
                        "pcardInstruction", "Sign in every day to open the prize boxes.", "isTodayPcard", 0,
                        "boxPrizeList", Arrays.asList(
                                map("boxAwardCode", 3, "name", "3-day box", "image1Url", "", "image2Url", "", "button", "Open"),
                                map("boxAwardCode", 7, "name", "7-day box", "image1Url", "", "image2Url", "", "button", "Open"))))));
    }

    /** A package's price: the sum of its videos' prices. */
    static String packagePrice(JsonObject pack) throws Exception {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (String id : Catalog.strings(pack, "videos")) {
            JsonObject video = Catalog.video(id);
            if (video != null && !Catalog.str(video, "price").isEmpty()) sum = sum.add(new java.math.BigDecimal(Catalog.str(video, "price")));
        }
        return sum.setScale(2).toPlainString();
    }

    /** VideoListResponse: the catalog package with that id and its videos. */
    private static BackendServer.Response packageList(BackendServer.Request request) throws Exception {
        String id = request.param("id", "");
        List<Object> list = new ArrayList<>();
        for (JsonObject pack : Catalog.list("packages")) {
            if (!Catalog.str(pack, "id").equals(id)) continue;
            List<Object> channels = new ArrayList<>();
            for (String videoId : Catalog.strings(pack, "videos")) {
                JsonObject video = Catalog.video(videoId);
                if (video == null) continue;
                channels.add(map("id", Catalog.str(video, "id"), "title", Catalog.str(video, "title"),
                        "coverPic", Catalog.str(video, "image"), "icon", ""));
            }
            list.add(map("id", id, "num", String.valueOf(channels.size()), "title", Catalog.str(pack, "title"),
                    "logo", "", "channels", channels));
        }
        return BackendServer.Response.json(map("root", map("list", list)));
    }
}
