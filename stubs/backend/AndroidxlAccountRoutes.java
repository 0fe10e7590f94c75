/*
 * Part of the backend stand-in (see BackendServer): endpoints of the older androidxl program's log-in, status polling, chase list and VIP pages.
 * The account codec stand-in passes text through, so the answers are plain JSON.
 *
 * sign-in (common/atv UrlHost.getLoginHost / getLoginStatusHost, api.passport.tvservice.example):
 *   POST v3/login/ex_login.do (username, password, ...)  -> the login answer (LoginInfo with pollinfo{sessionid, poll},
 *        no VIP rights) only for an account a test (or a person) registered here with that password; else errorCode 1
 *   GET  loginstatus/query?sessionid=&desindex=&format=  -> {errorCode 0, result 1} while the session is current,
 *        {errorCode 0, result 3} once it has expired (the client then refreshes it); unknown session -> errorCode 2
 *   GET  loginstatus/refresh?token=&username=&desindex=  -> {errorCode 0, result <new session id>} for a token issued
 *        here to that user (TOKEN_PREFIX + user name, as every sign-in here hands out); else errorCode 2
 * QR sign-in (scancodelogin ScancodeClient, https://api.passport.cp61.ott.partner.example):
 *   GET  getQrid.do?from=atv                             -> {errorCode 0, result <qrid>}
 *   GET  getQrcode.do?qrid=                              -> PNG QR code of this machine's confirmation URL
 *   GET  getAuthorizedQrcodeInfo.do?qrid=                -> {errorCode 0, result{status 0}} while waiting,
 *        {errorCode 0, result{status 2, token, username}} once confirmed; unknown qrid -> errorCode 15
 *   GET  v3/login/qrcode.do?qrid=&username=&token=       -> the login answer, errorCode 5 unless that qrid was
 *        confirmed for that user with that token
 * card exchange (UserCardMasterLayout, common/data UriUtils.VipApiUrl, https://api.vip.cp61.ott.braletor.net):
 *   POST ppcard/exchange (username, cardnumber, agent, sign) -> {errorCode "103"}: the card is not valid (none is)
 * SVIP purchase (tmvp AccountSvipBuyActivity, BuySvipMasterLayout, UrlHost.getSvipHost, https://api.vip.tvservice.example):
 *   GET  price/list?pricecode=defaultsvip                -> BuyPrice {errorCode "0", detail[{detailId, counts, amount (cents)}]}:
 *        the catalog's SVIP goods (goods number SVIP<months>M: detailId the goods number, counts its months, amount its price)
 *   GET  qrcode/getqrcodeid?username=&detailid=...       -> {qrcodeid}: an order for the plan
 *   GET  qrcode/getqrcode?qrcodeid=&width=&height=...    -> PNG pay code of the order (never paid)
 * VIP rights (UrlHost.getPayHost, pay.vip.tvservice.example):
 *   GET  getvipinfor/?username=                          -> {validates: []}: no VIP rights (nothing is ever paid here)
 * single-title purchase (tmvp UserPayActivity / UserPayLayout; common/atv UrlHost.getVideoPriceHost and launcher
 *   UrlHost.getDDPHostHttps):
 *   GET  api.ddp.cp61.ott.partnertv.example channel/detail?channelid= -> PayChannelDetailObj {errorCode "0", userBuyed
 *        false, channel{title, channelID, listPrice, vipPrice (both the catalog price), channelVT (3 a film, 21 a
 *        series), vodBuyTime (seconds a purchase plays: 48 h)}} of a catalog pay title (a video or one of
 *        its episodes); errorCode "1" for any other id
 *   GET  api.ddp.vip.tvservice.example qrcodepay/create?username=&contentid=... -> {errorcode "0", qrcode}: an order of
 *        that user for that pay title; errorcode "1" without a user or for a title that is not paid
 *   GET  qrcodepay/getimage?qrcode=&width=&height=     -> PNG pay code of the order
 *   GET  qrcodepay/scanstatus?qrcode=                   -> {errorcode "0", scanStatus 0}: the order is never scanned nor
 *        paid; errorcode "1" for an unknown order
 *
 * Nobody is signed in until a person (or a test) registers an account or confirms a QR id on this machine:
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/androidxl/add-account?username=<name>&password=<password>'
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/androidxl/confirm-login?qrid=<qrid>&username=<name>'
 *   curl -X POST 'http://127.0.0.1:<backend.port>/backend/androidxl/expire-session?sessionid=<id>'
 * Sessions live in memory and end when the server stops.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AndroidxlAccountRoutes {

    static final String PASSPORT_HOST = "api.passport.tvservice.example";
    static final String QR_HOST = "api.passport.cp61.ott.partner.example";
    static final String VIP_HOST = "api.vip.tvservice.example";
    static final String DDP_VIP_HOST = "api.ddp.vip.tvservice.example";

    /** username -> password, registered through /backend/androidxl/add-account. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /**
     * Every token handed out here (sign-in, QR sign-in, and the token re-login of AndroidxlMoreRoutes) is this prefix and
     * the user name; userOf is the one check all routes make.
     */
    static final String TOKEN_PREFIX = "xl-token-";
    /** session id -> username, for every current session. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Set<String> EXPIRED = ConcurrentHashMap.newKeySet();
    /** qrid -> confirmed username ("" while waiting); qrid -> token issued at confirmation. */
    private static final Map<String, String> QR_USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> QR_TOKENS = new ConcurrentHashMap<>();
    /** Pay codes of the single-title orders made (none is ever paid). */
    private static final Set<String> PAY_ORDERS = ConcurrentHashMap.newKeySet();

    private AndroidxlAccountRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(PASSPORT_HOST, "/v3/login/ex_login.do", request -> {
            String username = request.param("username", "");
            String password = request.param("password", "");
            if (username.isEmpty() || !password.equals(ACCOUNTS.get(username))) {
                return BackendServer.Response.json(error(1, "Wrong account or password"));
            }
            return BackendServer.Response.json(login(username, tokenFor(username)));
        });
        backend.route(PASSPORT_HOST, "/loginstatus/query", request -> {
            String sessionid = request.param("sessionid", "");
            if (!SESSIONS.containsKey(sessionid)) return BackendServer.Response.json(error(2, "unknown session"));
            Map<String, Object> bean = error(0, "");
            bean.put("result", EXPIRED.contains(sessionid) ? 3 : 1);
            return BackendServer.Response.json(bean);
        });
        backend.route(PASSPORT_HOST, "/loginstatus/refresh", request -> {
            String username = request.param("username", "");
            if (username.isEmpty() || !username.equals(userOf(request.param("token", "")))) {
                return BackendServer.Response.json(error(2, "token invalid"));
            }
            Map<String, Object> bean = error(0, "");
            bean.put("result", newId("se", SESSIONS, username));
            return BackendServer.Response.json(bean);
        });
        backend.route(QR_HOST, "/getQrid.do", request -> {
            String qrid = "xq" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            QR_USERS.put(qrid, "");
            Map<String, Object> bean = error(0, "");
            bean.put("result", qrid);
            return BackendServer.Response.json(bean);
        });
        backend.route(QR_HOST, "/getQrcode.do", request -> {
            String qrid = request.param("qrid", "");
            if (!QR_USERS.containsKey(qrid)) return BackendServer.Response.notFound();
            String url = "http://127.0.0.1:" + Integer.getInteger("backend.port", 80)
                    + "/backend/androidxl/confirm-login?qrid=" + qrid + "&username=";
            int size = request.intParam("size", 360);
            return ImageRoutes.qr(url, size, size);
        });
        backend.route(QR_HOST, "/getAuthorizedQrcodeInfo.do", request -> {
            String qrid = request.param("qrid", "");
            String user = QR_USERS.get(qrid);
            if (user == null) return BackendServer.Response.json(error(15, "unknown qrid"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", user.isEmpty() ? 0 : 2);
            if (!user.isEmpty()) {
                result.put("token", QR_TOKENS.get(qrid));
                result.put("username", user);
            }
            Map<String, Object> bean = error(0, "");
            bean.put("result", result);
            return BackendServer.Response.json(bean);
        });
        backend.route(QR_HOST, "/v3/login/qrcode.do", request -> {
            String qrid = request.param("qrid", "");
            String user = request.param("username", "");
            String token = request.param("token", "");
            if (user.isEmpty() || !user.equals(QR_USERS.get(qrid)) || !token.equals(QR_TOKENS.get(qrid))) {
                return BackendServer.Response.json(error(5, "qr login not confirmed"));
            }
            QR_USERS.remove(qrid);
            return BackendServer.Response.json(login(user, token));
        });
        backend.route("api.vip.cp61.ott.braletor.net", "/ppcard/exchange", request -> {
            // no card is ever valid here: the pay stand-in answers "unpaid"
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorCode", "103");
            bean.put("message", "invalid card number");
            return BackendServer.Response.json(bean);
        });
        backend.route(VIP_HOST, "/price/list", request -> {
            Map<String, Object> bean = error(0, "");
            bean.put("errorCode", "0");
            java.util.List<Object> plans = new ArrayList<>();
            for (JsonObject goods : Catalog.list("goods")) {
                String goodsNo = Catalog.str(goods, "goodsNo");
                if (!goodsNo.startsWith("SVIP")) continue;
                plans.add(plan(goodsNo, Integer.parseInt(goodsNo.replaceAll("\\D", "")),
                        (int) Math.round(Double.parseDouble(Catalog.str(goods, "price")) * 100), Catalog.str(goods, "name")));
            }
            bean.put("detail", plans);
            return BackendServer.Response.json(bean);
        });
        backend.route(VIP_HOST, "/qrcode/getqrcodeid", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("qrcodeid", "pq" + Catalog.hex(request.param("username", "") + "/" + request.param("detailid", "")));
            return BackendServer.Response.json(bean);
        });
        backend.route(VIP_HOST, "/qrcode/getqrcode", request -> {
            // the order's pay code; nothing here ever reports it paid
            int size = request.intParam("width", 360);
            return ImageRoutes.qr("http://pay.example/order?qrcodeid=" + request.param("qrcodeid", ""), size, size);
        });
        backend.route("pay.vip.tvservice.example", "/getvipinfor", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("validates", new ArrayList<>());
            return BackendServer.Response.json(bean);
        });

        backend.route("api.ddp.cp61.ott.partnertv.example", "/channel/detail", request -> {
            String id = request.param("channelid", "");
            JsonObject video = Catalog.video(id);
            Map<String, Object> bean = new LinkedHashMap<>();
            if (video == null || Catalog.num(video, "pay") != 1) {
                bean.put("errorCode", "1");
                bean.put("message", "not a pay title");
                return BackendServer.Response.json(bean);
            }
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("title", Catalog.str(video, "title"));
            channel.put("channelID", Long.parseLong(id));
            channel.put("listPrice", Catalog.str(video, "price"));
            channel.put("vipPrice", Catalog.str(video, "price"));
            channel.put("channelVT", Catalog.num(video, "type") == 1 ? 3 : 21);
            channel.put("vodBuyTime", 48 * 3600);
            bean.put("errorCode", "0");
            bean.put("message", "");
            bean.put("userBuyed", false);
            bean.put("buyedExpired", false);
            bean.put("channel", channel);
            return BackendServer.Response.json(bean);
        });
        backend.route(DDP_VIP_HOST, "/qrcodepay/create", request -> {
            String user = request.param("username", "");
            String id = request.param("contentid", "");
            JsonObject video = Catalog.video(id);
            Map<String, Object> bean = new LinkedHashMap<>();
            if (user.isEmpty() || video == null || Catalog.num(video, "pay") != 1) {
                bean.put("errorcode", "1");
                bean.put("message", "no order");
                return BackendServer.Response.json(bean);
            }
            String qrcode = "po" + Catalog.hex(user + "/" + id);
            PAY_ORDERS.add(qrcode);
            bean.put("errorcode", "0");
            bean.put("message", "");
            bean.put("qrcode", qrcode);
            return BackendServer.Response.json(bean);
        });
        backend.route(DDP_VIP_HOST, "/qrcodepay/getimage", request -> {
            String qrcode = request.param("qrcode", "");
            if (!PAY_ORDERS.contains(qrcode)) return BackendServer.Response.notFound();
            int size = request.intParam("width", 360);
            return ImageRoutes.qr("http://pay.example/order?qrcode=" + qrcode, size, size);
        });
        backend.route(DDP_VIP_HOST, "/qrcodepay/scanstatus", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            boolean known = PAY_ORDERS.contains(request.param("qrcode", ""));
            bean.put("errorcode", known ? "0" : "1");
            bean.put("message", known ? "" : "unknown order");
            bean.put("scanStatus", 0);
            return BackendServer.Response.json(bean);
        });

        backend.route(null, "/backend/androidxl/add-account", request -> {
            String username = request.param("username", "").trim();
            String password = request.param("password", "");
            if (!"POST".equals(request.method) || username.isEmpty() || password.isEmpty()) return refused();
            ACCOUNTS.put(username, password);
            return BackendServer.Response.json(error(0, "registered"));
        });
        backend.route(null, "/backend/androidxl/confirm-login", request -> {
            String qrid = request.param("qrid", "");
            String user = request.param("username", "").trim();
            if (!"POST".equals(request.method) || !"".equals(QR_USERS.get(qrid)) || user.isEmpty()) return refused();
            QR_TOKENS.put(qrid, tokenFor(user));
            QR_USERS.put(qrid, user);
            return BackendServer.Response.json(error(0, "confirmed"));
        });
        backend.route(null, "/backend/androidxl/expire-session", request -> {
            String sessionid = request.param("sessionid", "");
            if (!"POST".equals(request.method) || !SESSIONS.containsKey(sessionid)) return refused();
            EXPIRED.add(sessionid);
            return BackendServer.Response.json(error(0, "expired"));
        });
    }

    /** One SVIP plan of the price list: counts months for amount cents. */
    private static Map<String, Object> plan(String detailId, int counts, int amount, String desc) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("detailId", detailId);
        plan.put("counts", counts);
        plan.put("amount", amount);
        plan.put("desc", desc);
        plan.put("label", "");
        return plan;
    }

    /** Whether a session id was issued here and has not expired. */
    static boolean currentSession(String sessionid) {
        return sessionid != null && SESSIONS.containsKey(sessionid) && !EXPIRED.contains(sessionid);
    }

    /** The user a token handed out here belongs to, or null. */
    static String userOf(String token) {
        return token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()
                ? token.substring(TOKEN_PREFIX.length()) : null;
    }

    /** The token handed out to a user. */
    static String tokenFor(String username) {
        return TOKEN_PREFIX + username;
    }

    private static String newId(String prefix, Map<String, String> into, String username) {
        String id = prefix + UUID.randomUUID().toString().replace("-", "");
        into.put(id, username);
        return id;
    }

    private static BackendServer.Response refused() {
        return new BackendServer.Response(400, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> error(int errorCode, String message) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errorCode", errorCode);
        bean.put("message", message);
        return bean;
    }

    /** The login answer as NetDataParseUtil / AccountLoginLayout read it: a new session, no VIP rights. */
    private static Map<String, Object> login(String username, String token) {
        Map<String, Object> bean = error(0, "");
        Map<String, Object> poll = new LinkedHashMap<>();
        poll.put("sessionid", newId("se", SESSIONS, username));
        poll.put("poll", 600);
        bean.put("pollinfo", poll);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("username", username);
        profile.put("nickname", username);
        profile.put("level", "1");
        profile.put("facepic", "");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("ppuid", Catalog.hex(username));
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("viptype", 0);
        vip.put("isyearvip", 0);
        vip.put("validdate", "");
        vip.put("isvalid", 0);
        vip.put("grade", 0);
        vip.put("validates", new ArrayList<>());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("userprofile", profile);
        result.put("vipinfo", vip);
        result.put("accountinfo", account);
        bean.put("result", result);
        return bean;
    }
}
