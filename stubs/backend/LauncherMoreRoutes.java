/*
 * Part of the backend stand-in (see BackendServer): endpoints of the launcher's detail, web page, boot-ad cache and wallpaper jobs.
 *
 *   ads.example /delivery/cache/?pos=A_B&platform=..  (launcher adcache CacheStrategyTask) -> the cache strategy:
 *     {interval (s), storage (MB), "<pos>": [{adid, positionId, duration, materialUrl, beginDate, endDate, materialId}]}
 *     with the catalog's "ads" of each asked position (only the pause image ad 300003 has one).
 * QR sign-in, second half (LoginUtils.queryQRstatus / loginQR ask UrlHost.getLoginUrl, the CIBN passport host
 * api.passport.cp61.ott.partnertv.example; the qrid and its image: LauncherJobsRoutes):
 *   POST getAuthorizedQrcodeInfo.do (qrid=)    -> QrStatusLoginObj {errorCode 0, result{status 0}} until a phone confirmed
 *                                                 the code, then result{status 2, username, token}
 *   POST v3/login/qrcode.do (qrid, username, token) -> LoginAccountObj of the confirmed user (no VIP); any other
 *                                                 qrid/username/token -> errorCode 5
 *   POST /backend/launcher/scan-qr?username=   (a test's call: the phone app scans the code the TV shows and
 *                                                 confirms it) -> 200; 409 while the TV has polled no code yet
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LauncherMoreRoutes {

    /** Seconds until the launcher's next cache round, as the strategy gives them. */
    static final int AD_CACHE_INTERVAL = 3600;

    /** The launcher's sign-in host (UrlHost.getLoginUrl with the CIBN flag). */
    static final String LOGIN_HOST = "api.passport.cp61.ott.partnertv.example";

    /** qrid -> user name of the phone that confirmed it. */
    private static final Map<String, String> SCANNED = new ConcurrentHashMap<>();
    /** The code the TV polled last (the one it shows). */
    private static volatile String lastPolled;

    private LauncherMoreRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("ads.example", "/delivery/cache/", request -> {
            Map<String, Object> strategy = new LinkedHashMap<>();
            strategy.put("interval", AD_CACHE_INTERVAL);
            strategy.put("storage", 100);
            for (String pos : request.param("pos", "").split("_")) {
                List<Object> materials = new ArrayList<>();
                for (JsonObject ad : Catalog.list("ads")) {
                    if (!Catalog.str(ad, "pos").equals(pos)) continue;
                    Map<String, Object> material = new LinkedHashMap<>();
                    material.put("adid", Catalog.str(ad, "tid"));
                    material.put("positionId", Long.parseLong(pos));
                    material.put("duration", Catalog.num(ad, "time"));
                    material.put("materialUrl", Catalog.str(ad, "src"));
                    materials.add(material);
                }
                if (!materials.isEmpty()) strategy.put(pos, materials);
            }
            return BackendServer.Response.json(strategy);
        });
        backend.route(LOGIN_HOST, "/getAuthorizedQrcodeInfo.do", request -> {
            String qrid = request.param("qrid", "");
            lastPolled = qrid;
            Map<String, Object> result = new LinkedHashMap<>();
            String username = SCANNED.get(qrid);
            result.put("status", username == null ? 0 : 2);
            if (username != null) {
                result.put("username", username);
                result.put("token", "tk-" + qrid);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorCode", 0);
            bean.put("result", result);
            return BackendServer.Response.json(bean);
        });
        backend.route(null, "/backend/launcher/scan-qr", request -> {
            String qrid = lastPolled;
            if (qrid == null) return new BackendServer.Response(409, "text/plain", new byte[0]);
            SCANNED.put(qrid, request.param("username", ""));
            return BackendServer.Response.text("text/plain", "confirmed");
        });
        backend.route(LOGIN_HOST, "/v3/login/qrcode.do", LauncherMoreRoutes::qrLogin);
    }

    private static BackendServer.Response qrLogin(BackendServer.Request request) {
        String qrid = request.param("qrid", "");
        String username = request.param("username", "");
        Map<String, Object> bean = new LinkedHashMap<>();
        if (username.isEmpty() || !username.equals(SCANNED.get(qrid)) || !("tk-" + qrid).equals(request.param("token", ""))) {
            bean.put("errorCode", 5);
            bean.put("message", "qrcode not authorized");
            return BackendServer.Response.json(bean);
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("ppuid", "u-" + username);
        account.put("ppid", "p-" + username);
        account.put("phonenum", "");
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("username", username);
        profile.put("nickname", username);
        profile.put("facepic", "http://img.example/avatar/" + username + ".png?w=96&h=96");
        profile.put("level", 1);
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("viptype", "0");
        vip.put("isvalid", 0);
        vip.put("isyearvip", 0);
        vip.put("validdate", "");
        vip.put("grade", 0);
        vip.put("validates", new ArrayList<>());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accountinfo", account);
        result.put("userprofile", profile);
        result.put("vipinfo", vip);
        result.put("token", "tk-" + qrid);
        result.put("refreshToken", "rt-" + qrid);
        bean.put("errorCode", 0);
        bean.put("result", result);
        return BackendServer.Response.json(bean);
    }
}
