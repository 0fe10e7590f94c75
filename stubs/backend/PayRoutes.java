/*
 * Part of the backend stand-in (see BackendServer): stands in for the billing, VIP and price
 * servers. Like every pay stand-in it answers "unpaid": no user has VIP rights, nothing is
 * bought, no ticket or package is owned. Prices come from the catalog (GoodsPriceApi).
 *
 *   api.vip.tvcdn.example v2/vip/info            -> VipInfoBean {success:true, code:"0", vips:[]}
 *   api.ddp.tvcdn.example buyed/isvalid          -> BuyVerificationBean {userBuyed:false}
 *   api.ddp.tvcdn.example buyed/list             -> BuyedBean {contents:[], allcnt:0}
 *   api.ddp.tvcdn.example ticket/total           -> TicketTotalBean {num:0}
 *   api.ddp.tvcdn.example package/buyed/list     -> SportVipBean {isvalid:0, contents:[]}
 *   goods.example ddpgs-web/goods/getGoodsMultiPrice.htm?rightsNo= -> SinglePriceResponse, a pay
 *        video sold on demand (sell policy buy_vod), and in a package (buy_vod_package) if one holds it,
 *        valid for the catalog's validDays of the video (PROPB)
 *   api.example /personal/buyVipBg -> RootBean<SVIPImgResponse>: in allVipBg the catalog's kids
 *        packages (kind "kids"), each of bg_img_type "4" with the package id as its goods_code
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("api.vip.tvcdn.example", "/v2/vip/info", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("success", true);
            bean.put("code", "0");
            bean.put("vips", new ArrayList<>());
            return BackendServer.Response.json(bean);
        });
        for (String host : new String[]{"api.ddp.tvcdn.example", "api.ddp.vip.videoportal.example"}) {
            backend.route(host, "/buyed/isvalid", request -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("errorCode", "0");
                bean.put("userBuyed", false);
                bean.put("buyedExpired", false);
                return BackendServer.Response.json(bean);
            });
            backend.route(host, "/buyed/list", request -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("contents", new ArrayList<>());
                bean.put("allcnt", 0);
                bean.put("cnt", 0);
                bean.put("pageCount", 0);
                bean.put("ipage", request.intParam("ipage", 1));
                return BackendServer.Response.json(bean);
            });
            backend.route(host, "/ticket/total", request -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("errorCode", "0");
                bean.put("num", 0);
                return BackendServer.Response.json(bean);
            });
            backend.route(host, "/package/buyed/list", request -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("errorcode", 0);
                bean.put("message", "");
                bean.put("isvalid", 0);
                bean.put("contents", new ArrayList<>());
                return BackendServer.Response.json(bean);
            });
        }
        for (String host : new String[]{"api.example", "api-pre.example"}) {
            backend.route(host, "/personal/buyVipBg", request -> {
                List<Object> allVipBg = new ArrayList<>();
                for (JsonObject pack : Catalog.list("packages")) {
                    if (!"kids".equals(Catalog.str(pack, "kind"))) continue;
                    Map<String, Object> bg = new LinkedHashMap<>();
                    bg.put("goods_code", Catalog.str(pack, "id"));
                    bg.put("title", Catalog.str(pack, "title"));
                    bg.put("bg_img_type", "4");
                    allVipBg.add(bg);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("allVipBg", allVipBg);
                return BackendServer.Response.json(HomeRoutes.ok(data));
            });
        }
        for (String host : new String[]{"goods.example", "goods-pre.example"}) {
            backend.route(host, "/ddpgs-web/goods/getGoodsMultiPrice.htm", PayRoutes::price);
        }
    }

    /** SinglePriceResponse: the catalog price of the video the rights number names. */
    private static BackendServer.Response price(BackendServer.Request request) throws Exception {
        String rightsNo = request.param("rightsNo", "");
        JsonObject video = Catalog.video(rightsNo.replaceAll("[^0-9]", ""));
        Map<String, Object> root = new LinkedHashMap<>();
        if (video == null) {
            root.put("code", "1");
            return BackendServer.Response.json(root);
        }
        List<Object> policies = new ArrayList<>();
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("price", Catalog.str(video, "price"));
        policy.put("dimensionList", "[]");
        policies.add(policy);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsNo", rightsNo);
        data.put("goodsName", Catalog.str(video, "title"));
        data.put("price", Catalog.str(video, "price"));
        data.put("originPrice", Catalog.str(video, "price"));
        List<Object> properties = new ArrayList<>();
        if (Catalog.num(video, "pay") == 1) {
            // PROPB: days a bought title stays valid
            Map<String, Object> validity = new LinkedHashMap<>();
            validity.put("propertyNo", "PROPB");
            validity.put("propertyValue", Catalog.str(video, "validDays"));
            properties.add(validity);
        }
        data.put("propertyList", properties);
        List<Object> sellPolicy = new ArrayList<>();
        if (Catalog.num(video, "pay") == 1) {
            Map<String, Object> vod = new LinkedHashMap<>();
            vod.put("type", "buy_vod");
            vod.put("sellType", "buy_vod");
            sellPolicy.add(vod);
            if (!Catalog.packagesWith(Catalog.str(video, "id")).isEmpty()) {
                Map<String, Object> vodPackage = new LinkedHashMap<>();
                vodPackage.put("type", "buy_vod_package");
                vodPackage.put("sellType", "vod_package");
                sellPolicy.add(vodPackage);
            }
        }
        data.put("sellPolicy", sellPolicy);
        data.put("pricePolicyDTOS", policies);
        root.put("code", "0");
        root.put("data", data);
        return BackendServer.Response.json(root);
    }
}
