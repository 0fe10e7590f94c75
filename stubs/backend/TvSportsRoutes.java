/*
 * Part of the backend stand-in (see BackendServer): the sign-in and pay services the launcher's
 * sports module (com.ixraren.tvsports) calls under its own paths.
 *
 *   GET api.passport.prod.example/api/v1/qrcode/id         -> {errorCode:0, result:<qrid>}
 *   GET login-service.example/getQrcode.do?qrid=&size=     -> PNG QR code of the confirmation URL
 *   GET api.passport.prod.example/api/v1/qrcode/status?qrId= -> {errorCode:0, result:{status:0}} while
 *       waiting, {errorCode:0, result:{status:2, token, username}} once confirmed, errorCode 15 when unknown
 *   GET api.passport.prod.example/api/v1/qrcode/login?qrId=&username=&token= -> the login answer (no VIP
 *       rights), errorCode 5 unless the QR id was confirmed for that user with that token
 *   the goods pay page's sign-in-and-pay code (QrPayLayout, nobody signed in): the same QR ids and pictures,
 *   GET api.passport.prod.example/api/v1/qrcode/loginpay/id -> {errorCode:0, qrid}, GET qr-login.example/qrcode/getQrcode?qrid=&size=,
 *   GET porder.store.example/api/v1/qrcode/loginpay/status?qrid= -> {errorCode:0, status:0} waiting, {errorCode:0, status:2, token,
 *       username} once confirmed (never 3, paid), errorCode 15 when unknown
 *   GET isports.store.example/api/v1/user/vipPackage(s)    -> {errorcode:0, contents:[]}: no VIP rights
 *   GET porder.store.example/api/v1/qrcode/program         -> {errorcode:"0", qrcode:<id>} (a pay order)
 *   GET api.qrpay.example/qrcodepay/getimage?qrcode=       -> PNG QR code of the order
 *   GET porder.store.example/api/v1/qrcode/state           -> {errorcode:0, data:{scanStatus:0}}: never paid
 *   GET gateway.prod.example/ott-web/api/v1/special/detail?specialId= -> {data:{special_name, special_bgimg,
 *       videos:[{id, video_name, cover_img, epg_id, pay}]}}: a catalog topic as the module's topic page reads it
 *
 * Nobody is signed in until a person (or a test) confirms a QR id on this machine:
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/tvsports/confirm-login?qrid=<qrid>&username=<name>'
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class TvSportsRoutes {

    /** QR id -> the user who confirmed it ("" while waiting). */
    private static final Map<String, String> QR_USERS = new ConcurrentHashMap<>();
    /** QR id -> the token issued at confirmation. */
    private static final Map<String, String> QR_TOKENS = new ConcurrentHashMap<>();

    private TvSportsRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("gateway.prod.example", "/ott-web/api/v1/special/detail", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            java.util.List<Object> videos = new ArrayList<>();
            for (com.google.gson.JsonObject topic : Catalog.list("topics")) {
                if (!request.param("specialId", "").equals(Catalog.str(topic, "id"))) continue;
                data.put("special_name", Catalog.str(topic, "title"));
                data.put("special_bgimg", Catalog.str(topic, "image"));
                for (String videoId : Catalog.strings(topic, "videos")) {
                    com.google.gson.JsonObject video = Catalog.video(videoId);
                    if (video == null) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Integer.parseInt(videoId));
                    item.put("video_name", Catalog.str(video, "title"));
                    item.put("cover_img", Catalog.str(video, "image"));
                    item.put("epg_id", Integer.parseInt(videoId));
                    item.put("pay", String.valueOf(Catalog.num(video, "pay")));
                    videos.add(item);
                }
            }
            data.put("videos", videos);
            return BackendServer.Response.json(Map.of("data", data));
        });
        String passport = "api.passport.prod.example";
        backend.route(passport, "/api/v1/qrcode/id", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorCode", 0);
            bean.put("result", newQrId());
            return BackendServer.Response.json(bean);
        });
        BackendServer.Handler qrPicture = request -> {
            String qrid = request.param("qrid", "");
            if (!QR_USERS.containsKey(qrid)) return BackendServer.Response.notFound();
            int size = request.intParam("size", 360);
            return ImageRoutes.qr("http://127.0.0.1:" + Integer.getInteger("backend.port", 80)
                    + "/backend/tvsports/confirm-login?qrid=" + qrid + "&username=", size, size);
        };
        backend.route("login-service.example", "/getQrcode.do", qrPicture);
        backend.route("qr-login.example", "/qrcode/getQrcode", qrPicture);
        backend.route(passport, "/api/v1/qrcode/loginpay/id",
                request -> BackendServer.Response.json(Map.of("errorCode", 0, "qrid", newQrId())));
        backend.route("porder.store.example", "/api/v1/qrcode/loginpay/status", request -> {
            Map<String, Object> state = qrState(request.param("qrid", ""));
            if (state == null) return BackendServer.Response.json(error(15, "unknown qrid"));
            Map<String, Object> bean = error(0, "");
            bean.putAll(state);
            return BackendServer.Response.json(bean);
        });
        backend.route(passport, "/api/v1/qrcode/status", request -> {
            Map<String, Object> state = qrState(request.param("qrId", ""));
            if (state == null) return BackendServer.Response.json(error(15, "unknown qrid"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorCode", 0);
            bean.put("result", state);
            return BackendServer.Response.json(bean);
        });
        backend.route(passport, "/api/v1/qrcode/login", request -> {
            String qrid = request.param("qrId", "");
            String user = request.param("username", "");
            String token = request.param("token", "");
            boolean confirmed = !user.isEmpty() && user.equals(QR_USERS.get(qrid)) && token.equals(QR_TOKENS.get(qrid));
            return BackendServer.Response.json(confirmed ? login(user, token) : error(5, "qr login not confirmed"));
        });
        backend.route(null, "/backend/tvsports/confirm-login", request -> {
            String qrid = request.param("qrid", "");
            String user = request.param("username", "").trim();
            if (!"POST".equals(request.method) || !"".equals(QR_USERS.get(qrid)) || user.isEmpty()) {
                return new BackendServer.Response(400, "text/plain", "not confirmed".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            QR_TOKENS.put(qrid, "tk" + UUID.randomUUID().toString().replace("-", ""));
            QR_USERS.put(qrid, user);
            return BackendServer.Response.json(error(0, "confirmed"));
        });

        // the signed-in user's sports VIP rights: none (nothing is ever paid here)
        backend.route("isports.store.example", "/api/v1/user/vipPackage", request -> BackendServer.Response.json(noRights()));
        backend.route("isports.store.example", "/api/v1/user/vipPackages", request -> BackendServer.Response.json(noRights()));
        backend.route("porder.store.example", "/api/v1/qrcode/program", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorcode", "0");
            bean.put("message", "");
            bean.put("qrcode", "po" + Catalog.hex(request.param("priceId", "") + request.param("username", "")));
            return BackendServer.Response.json(bean);
        });
        backend.route("api.qrpay.example", "/qrcodepay/getimage", request ->
                ImageRoutes.qr("http://pay.example/order?qrcode=" + request.param("qrcode", ""), 360, 360));
        backend.route("porder.store.example", "/api/v1/qrcode/state", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("scanStatus", 0);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorcode", 0);
            bean.put("data", data);
            return BackendServer.Response.json(bean);
        });
    }

    private static Map<String, Object> noRights() {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errorcode", 0);
        bean.put("message", "");
        bean.put("contents", new ArrayList<>());
        return bean;
    }

    /** A new QR sign-in id, waiting for its user. */
    private static String newQrId() {
        String qrid = "tq" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        QR_USERS.put(qrid, "");
        return qrid;
    }

    /** A QR sign-in id's state: status 0 while waiting, 2 with the user's token and name once confirmed; null when unknown. */
    private static Map<String, Object> qrState(String qrid) {
        String user = QR_USERS.get(qrid);
        if (user == null) return null;
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", user.isEmpty() ? 0 : 2);
        if (!user.isEmpty()) {
            state.put("token", QR_TOKENS.get(qrid));
            state.put("username", user);
        }
        return state;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errorCode", code);
        bean.put("message", message);
        return bean;
    }

    /** The module's LoginAccountObj for a signed-in user: profile and account, no VIP rights. */
    private static Map<String, Object> login(String username, String token) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("username", username);
        profile.put("nickname", username);
        profile.put("facepic", "http://img.example/avatar/" + Catalog.hex(username) + ".png");
        profile.put("level", 1);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("ppuid", Catalog.hex(username));
        account.put("ppid", Catalog.hex(username));
        account.put("phonenum", "");
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("isvalid", 0);
        vip.put("grade", 0);
        vip.put("viptype", "0");
        vip.put("validdate", "");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("refreshToken", "rt" + Catalog.hex(token));
        result.put("userprofile", profile);
        result.put("accountinfo", account);
        result.put("vipinfo", vip);
        result.put("blogbound", new ArrayList<>());
        Map<String, Object> bean = error(0, "");
        bean.put("result", result);
        return bean;
    }
}
