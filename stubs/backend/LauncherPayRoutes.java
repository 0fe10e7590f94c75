/*
 * Part of the backend stand-in (see BackendServer): the launcher's pay servers (com/ixraren/launcher UserPayActivity and its
 * pay fragments, common/data passport factories; TvVipMasterLayout's card page). Like every pay stand-in it answers
 * "unpaid": no order is ever paid, nobody owns a watch ticket unless a test gives one.
 *
 * goods (UriUtils.GoodsInfoHost, https://pgoods.mivaro.com/):
 *   ddpgs-web/goods/getGoodsGroupMultiPrice.htm?goodsGroupIds=SVIP_H5 -> ListPackageObj {code "0", data[{goodsMultiPriceDTOS
 *        [{goodsNo, goodsName, description, price, originPrice}]}]}: the catalog's SVIP goods (whole yuan)
 *   ddpgs-web/goods/getGoodsMultiPrice.htm?rightsNo=<video id> -> PriceInfoObj {success, data{goodsNo "VOD<id>", goodsName,
 *        rightsNo, price, originPrice, isTicket 1, propertyList [PROPB (viewing time, seconds), PROPL (a watch ticket
 *        may be used)], sellPolicy [], pricePolicyDTOS []}} for a catalog pay title; success false otherwise
 * orders (UriUtils.OrderHost, https://porder.mivaro.com/):
 *   ddpos-web/qrcode/create.htm?userName=&token=&goodsNo= -> QrIdSvipObj {code "0", data <qrCodeNo>} for a user and a
 *        goods number above; code "1" otherwise
 *   ddpos-web/qrcode/img.htm?qrCodeNo=&width= -> PNG pay code of the order
 *   ddpos-web/qrcode/info.htm?userName=&qrCodeNo= -> QrStatusSvipObj {code "0", data{status "1"}} (scanned, not paid:
 *        nothing is ever paid here); unknown order -> code "1"
 *   ddpos-web/order/list.htm?userName=&token=&pageSize= -> OrderHistoryObj {success, data{orders[{orderNo, createTime,
 *        payAmount, status "0" (unpaid), goods[{goodsName}]}]}}: the user's orders made above
 * watch tickets (UriUtils.DDPHostHttps, CIBN host https://api.ddp.cp61.ott.braletor.net/):
 *   ticket/total?username=&token= -> TicketTotalObj {errorCode "0", num}: the user's tickets (0 unless a test gave some)
 *   ticket/exchangev2?username=&contentid=&token= -> TicketExchangeObj {errorCode "0"} when the user holds a ticket (it
 *        is used up); {errorCode "1", message} otherwise
 *   POST /backend/launcher/give-ticket?username= (a test's call: the user gets one watch ticket)
 * card page QR (TvVipMasterLayout GetQRCodeTask, UriUtils.CmsHost, CIBN host http://tv.api.cp61.ott.braletor.net/):
 *   qrcode?version=3.0 -> {data:[{url}]}: the address the page's QR code points at (the user name is appended)
 * (the card exchange itself, ppcard/exchange on api.vip.cp61.ott.braletor.net, is AndroidxlAccountRoutes': no card is valid)
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LauncherPayRoutes {

    static final String GOODS_HOST = "pgoods.mivaro.com";
    static final String ORDER_HOST = "porder.mivaro.com";

    /** qrCodeNo -> {userName, goodsName, amount, createTime} of each order made (none is ever paid). */
    private static final Map<String, String[]> ORDERS = new ConcurrentHashMap<>();
    /** username -> watch tickets held (given by a test's call). */
    private static final Map<String, Integer> TICKETS = new ConcurrentHashMap<>();

    private LauncherPayRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(GOODS_HOST, "/ddpgs-web/goods/getGoodsGroupMultiPrice.htm", request -> {
            List<Object> goods = new ArrayList<>();
            for (JsonObject item : Catalog.list("goods")) {
                if (!Catalog.str(item, "goodsNo").startsWith("SVIP")) continue;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("goodsNo", Catalog.str(item, "goodsNo"));
                bean.put("goodsName", Catalog.str(item, "name"));
                bean.put("description", Catalog.str(item, "name"));
                bean.put("price", (int) Double.parseDouble(Catalog.str(item, "price")));
                bean.put("originPrice", (int) Double.parseDouble(Catalog.str(item, "originPrice")));
                goods.add(bean);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("goodsMultiPriceDTOS", goods);
            List<Object> data = new ArrayList<>();
            data.add(group);
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("code", "0");
            root.put("data", data);
            return BackendServer.Response.json(root);
        });
        backend.route(GOODS_HOST, "/ddpgs-web/goods/getGoodsMultiPrice.htm", LauncherPayRoutes::price);
        backend.route(ORDER_HOST, "/ddpos-web/qrcode/create.htm", request -> {
            String user = request.param("userName", "");
            String goodsNo = request.param("goodsNo", "");
            Map<String, Object> bean = new LinkedHashMap<>();
            String[] goods = goods(goodsNo);
            if (user.isEmpty() || goods == null) {
                bean.put("code", "1");
                bean.put("msg", "unknown goods");
                return BackendServer.Response.json(bean);
            }
            String qrCodeNo = "lq" + Catalog.hex(user + "/" + goodsNo + "/" + ORDERS.size());
            ORDERS.put(qrCodeNo, new String[]{user, goods[0], goods[1],
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())});
            bean.put("code", "0");
            bean.put("data", qrCodeNo);
            return BackendServer.Response.json(bean);
        });
        backend.route(ORDER_HOST, "/ddpos-web/qrcode/img.htm", request -> {
            String[] order = ORDERS.get(request.param("qrCodeNo", ""));
            if (order == null) return BackendServer.Response.notFound();
            int size = request.intParam("width", 400);
            return ImageRoutes.qr("order " + order[1] + " " + order[2] + " (no pay service on this machine)", size, size);
        });
        backend.route(ORDER_HOST, "/ddpos-web/qrcode/info.htm", request -> {
            String[] order = ORDERS.get(request.param("qrCodeNo", ""));
            Map<String, Object> bean = new LinkedHashMap<>();
            if (order == null || !order[0].equals(request.param("userName", ""))) {
                bean.put("code", "1");
                bean.put("msg", "unknown order");
                return BackendServer.Response.json(bean);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", "1");
            bean.put("code", "0");
            bean.put("data", data);
            return BackendServer.Response.json(bean);
        });
        backend.route(ORDER_HOST, "/ddpos-web/order/list.htm", request -> {
            List<Object> orders = new ArrayList<>();
            for (Map.Entry<String, String[]> order : ORDERS.entrySet()) {
                if (!order.getValue()[0].equals(request.param("userName", ""))) continue;
                Map<String, Object> goods = new LinkedHashMap<>();
                goods.put("goodsName", order.getValue()[1]);
                List<Object> goodsList = new ArrayList<>();
                goodsList.add(goods);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("orderNo", order.getKey());
                bean.put("createTime", order.getValue()[3]);
                bean.put("payAmount", order.getValue()[2]);
                bean.put("status", "0");
                bean.put("goods", goodsList);
                orders.add(bean);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orders", orders);
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("success", true);
            root.put("data", data);
            return BackendServer.Response.json(root);
        });
        backend.route(LauncherScreenRoutes.DDP_HOST, "/ticket/total", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorCode", "0");
            bean.put("num", TICKETS.getOrDefault(request.param("username", ""), 0));
            return BackendServer.Response.json(bean);
        });
        backend.route(LauncherScreenRoutes.DDP_HOST, "/ticket/exchangev2", request -> {
            String user = request.param("username", "");
            Map<String, Object> bean = new LinkedHashMap<>();
            if (!useTicket(user)) {
                bean.put("errorCode", "1");
                bean.put("message", "no watch ticket");
                return BackendServer.Response.json(bean);
            }
            bean.put("errorCode", "0");
            return BackendServer.Response.json(bean);
        });
        backend.route(null, "/backend/launcher/give-ticket", request -> {
            TICKETS.merge(request.param("username", ""), 1, Integer::sum);
            return BackendServer.Response.text("text/plain", "given");
        });
        backend.route("tv.api.cp61.ott.braletor.net", "/qrcode", request -> {
            Map<String, Object> url = new LinkedHashMap<>();
            url.put("url", "http://vip.example/card?username=");
            List<Object> data = new ArrayList<>();
            data.add(url);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("data", data);
            return BackendServer.Response.json(bean);
        });
    }

    /** Uses up one of the user's watch tickets; false when they hold none. */
    private static synchronized boolean useTicket(String user) {
        int held = TICKETS.getOrDefault(user, 0);
        if (held < 1) return false;
        TICKETS.put(user, held - 1);
        return true;
    }

    /** {name, price} of a catalog SVIP goods number or of the "VOD<id>" goods of a catalog pay title; else null. */
    private static String[] goods(String goodsNo) throws java.io.IOException {
        for (JsonObject item : Catalog.list("goods")) {
            if (Catalog.str(item, "goodsNo").equals(goodsNo)) return new String[]{Catalog.str(item, "name"), Catalog.str(item, "price")};
        }
        JsonObject video = goodsNo.startsWith("VOD") ? Catalog.video(goodsNo.substring(3)) : null;
        if (video == null || Catalog.num(video, "pay") != 1) return null;
        return new String[]{Catalog.str(video, "title"), Catalog.str(video, "price")};
    }

    /** PriceInfoObj of a catalog pay title: sold singly (price), a watch ticket may be used for it (PROPL). */
    private static BackendServer.Response price(BackendServer.Request request) throws Exception {
        String rightsNo = request.param("rightsNo", "");
        JsonObject video = Catalog.video(rightsNo);
        Map<String, Object> root = new LinkedHashMap<>();
        if (video == null || Catalog.num(video, "pay") != 1) {
            root.put("success", false);
            root.put("msg", "no price");
            return BackendServer.Response.json(root);
        }
        List<Object> properties = new ArrayList<>();
        Map<String, Object> viewingTime = new LinkedHashMap<>();
        viewingTime.put("propertyNo", "PROPB");
        viewingTime.put("propertyValue", "172800");
        properties.add(viewingTime);
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("propertyNo", "PROPL");
        ticket.put("propertyValue", "1");
        properties.add(ticket);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsNo", "VOD" + rightsNo);
        data.put("goodsName", Catalog.str(video, "title"));
        data.put("rightsNo", rightsNo);
        data.put("price", Double.parseDouble(Catalog.str(video, "price")));
        data.put("originPrice", Double.parseDouble(Catalog.str(video, "price")));
        data.put("isTicket", 1);
        data.put("propertyList", properties);
        data.put("sellPolicy", new ArrayList<>());
        data.put("pricePolicyDTOS", new ArrayList<>());
        root.put("success", true);
        root.put("data", data);
        return BackendServer.Response.json(root);
    }
}
