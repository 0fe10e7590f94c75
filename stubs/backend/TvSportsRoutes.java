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
 *   POST api.passport.prod.example/v3/login/ex_login.do (username, password) -> the login answer for one of this
 *       server's accounts with its password (AccountGradeApi stand-in: both password tabs, the register form's
 *       sign-in); else errorCode 1
 *   the register form (TvSportsSender's passport calls; answers {status, errorCode "0" when fine, message}):
 *   GET checkNeedVerifyCode -> status 0: no risk control (no picture code, for the sign-in tab either);
 *   GET device/riskId -> {success, key} of the platform and uuid; GET checkRegister?loginid= -> status 1 a new phone,
 *       status 2 a known one (an account's name); GET checkCorrectness -> errorCode 17 (no picture code is issued);
 *   GET checkImageCodeAndSendMsg?aliasName=&deviceId= -> keeps a new 4-digit code for a new phone (errorCode 1 for a
 *       known one), sent nowhere; GET validateSmsCode?aliasName=&smsCode= -> errorCode 13 unless it is that code;
 *   GET phoneRegister?phoneNum=&password=&checkCode= -> makes the account (name the phone) with that code, errorCode
 *       1 known phone, 3 password not 6-20 characters, 13 wrong code
 *   the goods pay page's sign-in-and-pay code (QrPayLayout, nobody signed in): the same QR ids and pictures,
 *   GET api.passport.prod.example/api/v1/qrcode/loginpay/id -> {errorCode:0, qrid}, GET qr-login.example/qrcode/getQrcode?qrid=&size=,
 *   GET porder.store.example/api/v1/qrcode/loginpay/status?qrid= -> {errorCode:0, status:0} waiting, {errorCode:0, status:2, token,
 *       username} once confirmed (never 3, paid), errorCode 15 when unknown
 *   GET isports.store.example/api/v1/user/vipPackage(s)    -> {errorcode:0, contents:[]}: no VIP rights
 *   GET porder.store.example/api/v1/qrcode/program         -> {errorcode:"0", qrcode:<id>} (a pay order)
 *   GET api.qrpay.example/qrcodepay/getimage?qrcode=       -> PNG QR code of the order
 *   GET porder.store.example/api/v1/qrcode/state           -> {errorcode:0, data:{scanStatus:0}}: never paid
 *   GET gateway.prod.example/ott-web/api/v1/common/image?type=UC_PASSWORD_CHANGE -> {code:"0", data:{url}}: the
 *       forgot-password page's QR picture, GET gateway.prod.example/ott-web/api/v1/common/qrcode/UC_PASSWORD_CHANGE.png
 *       -> PNG QR code (no account service here to change a password); other image types are not served
 *   GET gateway.prod.example/ott-web/api/v1/special/detail?specialId= -> {data:{special_name, special_bgimg,
 *       videos:[{id, video_name, cover_img, epg_id, pay}]}}: a catalog topic as the module's topic page reads it
 *
 * Nobody is signed in until a person (or a test) confirms a QR id, adds an account or reads a register code on this
 * machine (a confirmed QR user's name counts as a known account):
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/tvsports/confirm-login?qrid=<qrid>&username=<name>'
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/tvsports/add-account?username=<name>&password=<password>'
 *   curl 'http://127.0.0.1:<backend.port>/backend/tvsports/sms-code?phone=<phone>'   -> {code}: the SMS code "sent"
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

    /** username (a registered phone number) -> password: added by /backend/tvsports/add-account or phoneRegister. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** phone number -> the SMS code "sent" to it, read through /backend/tvsports/sms-code. */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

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

        // password sign-in (the module's AccountGradeApi stand-in, both account tabs) and the register form, on this
        // server's own accounts
        backend.route(passport, "/v3/login/ex_login.do", request -> {
            String user = request.param("username", "").trim();
            String password = request.param("password", "");
            if (user.isEmpty() || !password.equals(ACCOUNTS.get(user))) return BackendServer.Response.json(error(1, "Wrong account or password"));
            return BackendServer.Response.json(login(user, "tk" + UUID.randomUUID().toString().replace("-", "")));
        });
        backend.route(passport, "/api/v1/device/riskId", request -> BackendServer.Response.json(Map.of("success", true,
                "key", "rd" + Catalog.hex(request.param("platform", "") + request.param("uuid", "")))));
        // no risk control: no picture code is asked for a sign-in or a register
        backend.route(passport, "/checkNeedVerifyCode", request -> BackendServer.Response.json(status(0, "0", "")));
        backend.route(passport, "/checkRegister", request -> BackendServer.Response.json(known(request.param("loginid", ""))
                ? status(2, "0", "This phone number is already registered") : status(1, "0", "")));
        // no picture code is ever issued here, so none is correct
        backend.route(passport, "/checkCorrectness", request -> BackendServer.Response.json(status(0, "17", "Wrong picture code")));
        backend.route(passport, "/checkImageCodeAndSendMsg", request -> {
            String phone = request.param("aliasName", "");
            if (!phone.matches("1\\d{10}") || known(phone)) return BackendServer.Response.json(status(0, "1", "This phone number can't be registered"));
            if (request.param("deviceId", "").isEmpty()) return BackendServer.Response.json(status(0, "5", "Unknown device"));
            SMS_CODES.put(phone, String.format("%04d", new java.security.SecureRandom().nextInt(10000)));
            return BackendServer.Response.json(status(0, "0", ""));
        });
        backend.route(passport, "/validateSmsCode", request -> BackendServer.Response.json(smsCodeMatches(request.param("aliasName", ""),
                request.param("smsCode", "")) ? status(0, "0", "") : status(0, "13", "Wrong SMS code")));
        backend.route(passport, "/phoneRegister", request -> {
            String phone = request.param("phoneNum", "");
            String password = java.net.URLDecoder.decode(request.param("password", ""), java.nio.charset.StandardCharsets.UTF_8);
            if (known(phone)) return BackendServer.Response.json(status(0, "1", "This phone number is already registered"));
            if (password.length() < 6 || password.length() > 20) return BackendServer.Response.json(status(0, "3", "Use 6 to 20 characters"));
            if (!smsCodeMatches(phone, request.param("checkCode", ""))) return BackendServer.Response.json(status(0, "13", "Wrong SMS code"));
            SMS_CODES.remove(phone);
            ACCOUNTS.put(phone, password);
            return BackendServer.Response.json(status(0, "0", ""));
        });
        backend.route(null, "/backend/tvsports/add-account", request -> {
            String user = request.param("username", "").trim();
            String password = request.param("password", "");
            if (!"POST".equals(request.method) || user.isEmpty() || password.isEmpty() || known(user)) {
                return new BackendServer.Response(400, "text/plain", "not added".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            ACCOUNTS.put(user, password);
            return BackendServer.Response.json(error(0, "added"));
        });
        // the phone's inbox: the register form's SMS code is never sent, it is read here
        backend.route(null, "/backend/tvsports/sms-code", request -> {
            String code = SMS_CODES.get(request.param("phone", ""));
            return code == null ? BackendServer.Response.notFound() : BackendServer.Response.json(Map.of("code", code));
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
        // the forgot-password page (ForgotPwdFragment): its QR picture, drawn like the sign-in codes
        backend.route("gateway.prod.example", "/ott-web/api/v1/common/image", request -> {
            if (!"UC_PASSWORD_CHANGE".equals(request.param("type", ""))) return BackendServer.Response.notFound();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "http://gateway.prod.example/ott-web/api/v1/common/qrcode/UC_PASSWORD_CHANGE.png");
            data.put("width", "360");
            data.put("height", "360");
            return BackendServer.Response.json(Map.of("code", "0", "msg", "", "data", data));
        });
        backend.route("gateway.prod.example", "/ott-web/api/v1/common/qrcode/UC_PASSWORD_CHANGE.png", request ->
                ImageRoutes.qr("password change (no account service on this machine)", 360, 360));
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

    private static boolean known(String phoneOrName) {
        return ACCOUNTS.containsKey(phoneOrName) || QR_USERS.containsValue(phoneOrName);
    }

    private static boolean smsCodeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(SMS_CODES.get(phone));
    }

    /** The passport's account answer (AnAccountBean, LoginRiskServerObj): status, errorCode ("0" when fine), message. */
    private static Map<String, Object> status(int status, String code, String message) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("status", status);
        bean.put("errorCode", code);
        bean.put("message", message);
        return bean;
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
