/*
 * Part of the backend stand-in (see BackendServer): stands in for the account (sign-in) service
 * on passport.example. The account codec stand-in passes text through, so answers are plain JSON.
 *
 *   GET  getQrid.do?from=&uid=&channel=         -> LoginQRIdBean {code:0, result:<qrid>}
 *   GET  getQrcode.do?qrid=&size=               -> PNG QR code of this machine's confirmation URL
 *   POST getAuthorizedQrcodeInfo.do (qrid=)     -> LoginQRStatusBean: {errorCode:0, result:{status:0}}
 *        while waiting; {errorCode:0, result:{status:2, token, username}} once confirmed;
 *        errorCode 3 when the QR id is older than 10 minutes, 15 when unknown
 *   POST v3/login/qrcode.do (qrid, username, token) -> LoginInfoBean, errorCode 0 only for the
 *        confirmed QR id with the token issued at confirmation
 *   GET  v3/login/ex_token_login.do?username=&token= -> LoginInfoBean, errorCode 0 only for a
 *        token this server issued to that user
 *   GET  refreshToken?refreshToken=              -> RefreshTokenBean (a new token for a known one)
 *
 * Nobody is signed in until a person (or a test) confirms a QR id on this machine:
 *
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/confirm-login?qrid=<qrid>&username=<name>'
 *
 * (the qrid is the one the sign-in screen asked for; the QR image encodes this same URL). The
 * server listens on 127.0.0.1 only. Sessions live in memory and end when the server stops.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes {

    private static final long QR_LIFETIME_MS = 10 * 60 * 1000;

    /** One QR sign-in: created by getQrid.do, confirmed by /backend/confirm-login. */
    private static final class QrLogin {
        final long created = System.currentTimeMillis();
        volatile String username;
        volatile String token;
    }

    private static final Map<String, QrLogin> QR_LOGINS = new ConcurrentHashMap<>();
    /** token -> username, for every token issued. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** refresh token -> username. */
    private static final Map<String, String> REFRESH_TOKENS = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    static void register(BackendServer backend) {
        String host = "passport.example";
        backend.route(host, "/getQrid.do", AccountRoutes::qrId);
        backend.route(host, "/getQrcode.do", AccountRoutes::qrImage);
        backend.route(host, "/getAuthorizedQrcodeInfo.do", AccountRoutes::qrStatus);
        backend.route(host, "/v3/login/qrcode.do", AccountRoutes::loginByQr);
        backend.route(host, "/v3/login/ex_token_login.do", AccountRoutes::loginByToken);
        backend.route(host, "/refreshToken", AccountRoutes::refresh);
        backend.route(host, "/query/pptv/openId", AccountRoutes::openId);
        backend.route(null, "/backend/confirm-login", AccountRoutes::confirm);
    }

    private static BackendServer.Response qrId(BackendServer.Request request) {
        String qrid = "qr" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        QR_LOGINS.put(qrid, new QrLogin());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", 0);
        bean.put("result", qrid);
        return BackendServer.Response.json(bean);
    }

    static String confirmUrl(String qrid) {
        return "http://127.0.0.1:" + Integer.getInteger("backend.port", 80) + "/backend/confirm-login?qrid=" + qrid + "&username=";
    }

    /** The QR code (size x size pixels, default 360) of the confirmation URL of this qrid. */
    private static BackendServer.Response qrImage(BackendServer.Request request) throws Exception {
        String qrid = request.param("qrid", "");
        if (!QR_LOGINS.containsKey(qrid)) return BackendServer.Response.notFound();
        int size = request.intParam("size", 360);
        return ImageRoutes.qr(confirmUrl(qrid), size, size);
    }

    private static BackendServer.Response qrStatus(BackendServer.Request request) {
        QrLogin login = QR_LOGINS.get(request.param("qrid", ""));
        Map<String, Object> bean = new LinkedHashMap<>();
        Map<String, Object> result = new LinkedHashMap<>();
        if (login == null) {
            bean.put("errorCode", 15);
            bean.put("message", "unknown qrid");
        } else if (login.username != null) {
            bean.put("errorCode", 0);
            result.put("status", 2);
            result.put("token", login.token);
            result.put("username", login.username);
            bean.put("result", result);
        } else if (System.currentTimeMillis() - login.created > QR_LIFETIME_MS) {
            bean.put("errorCode", 3);
            bean.put("message", "qrid expired");
        } else {
            bean.put("errorCode", 0);
            result.put("status", 0);
            bean.put("result", result);
        }
        return BackendServer.Response.json(bean);
    }

    /** Confirms a QR sign-in for a user name: only this call ever makes a status 2. */
    private static BackendServer.Response confirm(BackendServer.Request request) {
        String qrid = request.param("qrid", "");
        String username = request.param("username", "").trim();
        QrLogin login = QR_LOGINS.get(qrid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("qrid", qrid);
        if (!"POST".equals(request.method) || login == null || username.isEmpty()
                || System.currentTimeMillis() - login.created > QR_LIFETIME_MS) {
            answer.put("confirmed", false);
            answer.put("reason", !"POST".equals(request.method) ? "use POST" : login == null ? "unknown qrid"
                    : username.isEmpty() ? "username missing" : "qrid expired");
            byte[] body = BackendServer.GSON.toJson(answer).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return new BackendServer.Response(400, "application/json; charset=utf-8", body);
        }
        if (login.username == null) {
            login.token = newToken(username);
            login.username = username;
        }
        answer.put("confirmed", true);
        answer.put("username", login.username);
        return BackendServer.Response.json(answer);
    }

    /** The user a token this server issued belongs to, or null. */
    static String userOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** Whether the user holds a token this server issued (signed in by the account stand-in). */
    static boolean signedIn(String username) {
        return username != null && !username.isEmpty() && TOKENS.containsValue(username);
    }

    private static String newToken(String username) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, username);
        return token;
    }

    private static BackendServer.Response loginByQr(BackendServer.Request request) {
        QrLogin login = QR_LOGINS.get(request.param("qrid", ""));
        String username = request.param("username", "");
        String token = request.param("token", "");
        if (login == null || login.username == null || !login.username.equals(username) || !token.equals(login.token)) {
            return BackendServer.Response.json(loginInfo(5, "qr login not confirmed", null, null));
        }
        QR_LOGINS.remove(request.param("qrid", ""));
        return BackendServer.Response.json(loginInfo(0, "", username, token));
    }

    private static BackendServer.Response loginByToken(BackendServer.Request request) {
        String username = request.param("username", "");
        String token = request.param("token", "");
        if (username.isEmpty() || !username.equals(TOKENS.get(token))) {
            return BackendServer.Response.json(loginInfo(2, "token invalid", null, null));
        }
        return BackendServer.Response.json(loginInfo(0, "", username, token));
    }

    private static BackendServer.Response refresh(BackendServer.Request request) {
        String username = REFRESH_TOKENS.get(request.param("refreshToken", ""));
        Map<String, Object> bean = new LinkedHashMap<>();
        if (username == null) {
            bean.put("errorCode", "2");
        } else {
            bean.put("errorCode", "0");
            bean.put("token", newToken(username));
        }
        return BackendServer.Response.json(bean);
    }

    /** LoginInfoBean: on success the user's profile and account, with no VIP rights. */
    private static Map<String, Object> loginInfo(int errorCode, String message, String username, String token) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errorCode", errorCode);
        bean.put("message", message);
        if (username != null) {
            String refreshToken = "rt" + UUID.randomUUID().toString().replace("-", "");
            REFRESH_TOKENS.put(refreshToken, username);
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("username", username);
            profile.put("nickname", username);
            profile.put("facepic", "http://img.example/avatar/" + Catalog.hex(username) + ".png");
            profile.put("level", 1);
            profile.put("gradename", "");
            profile.put("status", 1);
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("ppuid", Catalog.hex(username));
            account.put("ppid", Catalog.hex(username));
            account.put("phonenum", "");
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("isvalid", 0);
            vip.put("grade", 0);
            vip.put("viptype", "");
            vip.put("validdate", "");
            vip.put("validates", new ArrayList<>());
            vip.put("privileges", new ArrayList<>());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("token", token);
            result.put("refreshToken", refreshToken);
            result.put("snid", Catalog.hex(username));
            result.put("isUpFlag", "0");
            result.put("userprofile", profile);
            result.put("accountinfo", account);
            result.put("vipinfo", vip);
            result.put("blogbound", new ArrayList<>());
            bean.put("result", result);
        }
        return bean;
    }

    /** The open id of a signed-in user (hex of the name); an unknown user is refused. */
    private static BackendServer.Response openId(BackendServer.Request request) {
        String userName = request.param("userName", "");
        Map<String, Object> bean = new LinkedHashMap<>();
        if (userName.isEmpty() || !TOKENS.containsValue(userName)) {
            bean.put("code", "1");
            bean.put("msg", "unknown user");
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openId", "op" + Catalog.hex(userName));
            bean.put("code", "0");
            bean.put("data", data);
        }
        return BackendServer.Response.json(bean);
    }
}
