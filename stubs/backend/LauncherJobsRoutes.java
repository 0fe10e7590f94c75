/*
 * Part of the backend stand-in (see BackendServer): stands in for the launcher program's (com/ixraren/launcher)
 * sign-in and upgrade servers on the hosts its common/data UriUtils names (CIBN hosts, not *.example):
 *
 * passport (LoginUtils.getQR / queryQRstatus, UriUtils.LoginUrl, https://api.passport.cp61.ott.braletor.net/):
 *   GET  getQrid.do?from&uid&format=json       -> QrIdLoginObj {errorCode 0, result <qrid>}
 *   GET  getQrcode.do?qrid&size                -> PNG QR code (size x size) of the qrid (asked of the launcher's
 *                                                 UrlHost.getLoginUrl, https://api.passport.cp61.ott.partnertv.example/)
 *   POST getAuthorizedQrcodeInfo.do (qrid=)    -> QrStatusLoginObj {errorCode 0, result{status 0}}: not yet scanned
 *                                                 (the sign-in stand-in confirms no login); unknown qrid -> errorCode 15
 * upgrade (SettingFragment / UpdateManager -> UpdateVolleyFactory, UriUtils.UpdateHostWithTinker,
 * http://tms.api.cp61.ott.braletor.net/api/appUpdate?appName&channel&sv&macAddress):
 *   -> UpdateSummaryInfo {data{app_update VersionInfo{isupdate, version_name, update_log, update_url, size (MB), mode,
 *      md5}, plugin_update VersionInfo}}: the catalog's "update" entries; the app's isupdate is true when it is
 *      available and its version is newer than the installed one (sv); while the app is current, the patch is
 *      described when it is available, isupdate when its version is newer than sv. Packages download from
 *      LauncherWebRoutes.
 * topic page (TopicDetailActivity -> TopicDetailRelativeMasterView -> common/data TopicModuleVolleyFactory, ott_epg 1,
 * UriUtils.OTTEpgHost http://api.epg.cdn.cp61.ott.braletor.net/):
 *   GET api/topic/list_program?topicId=N&format=json&version=0.9... -> TopicModule {code 0, data{img_bg_url,
 *       list_program[VideoBaseInfo{id (its vid), title, imgurl, director, vip, pay}]}}: the catalog topic's videos; unknown -> code 4024
 * category list (GridCataActivity -> VideoListPresenter -> common/data EpgListVolleyFactoryTmp, ott_epg 1, EPG host):
 *   GET api/category/list_program?categoryId=N&page=P&sorttype=S... -> OttEpgObj {code 1000, total_datas, total_pages,
 *       data{category_name, list_category[{category_name, category_id}] ("All" = the top category, then its sub-categories = the
 *       filters), list_program[VideoBaseInfo]}}: videos of the top category or of one sub-category, 30 a page
 * The hosts resolve here only when stubs/hosts lists them.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class LauncherJobsRoutes {

    static final String PASSPORT_HOST = "api.passport.cp61.ott.braletor.net";
    static final String UPDATE_HOST = "tms.api.cp61.ott.braletor.net";
    /** the QR image comes from the launcher's own UrlHost.getLoginUrl (CIBN): */
    static final String QR_IMAGE_HOST = "api.passport.cp61.ott.partnertv.example";

    private static final Set<String> QR_IDS = ConcurrentHashMap.newKeySet();

    private LauncherJobsRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(PASSPORT_HOST, "/getQrid.do", request -> {
            String qrid = "lq" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            QR_IDS.add(qrid);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("errorCode", 0);
            bean.put("result", qrid);
            return BackendServer.Response.json(bean);
        });
        backend.route(QR_IMAGE_HOST, "/getQrcode.do", request -> {
            String qrid = request.param("qrid", "");
            if (!QR_IDS.contains(qrid)) return BackendServer.Response.notFound();
            int size = request.intParam("size", 360);
            return ImageRoutes.qr("launcher-login:" + qrid, size, size);
        });
        backend.route(PASSPORT_HOST, "/getAuthorizedQrcodeInfo.do", request -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            if (QR_IDS.contains(request.param("qrid", ""))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", 0);
                bean.put("errorCode", 0);
                bean.put("result", result);
            } else {
                bean.put("errorCode", 15);
                bean.put("message", "unknown qrid");
            }
            return BackendServer.Response.json(bean);
        });
        backend.route(LauncherRoutes.EPG_HOST, "/api/topic/list_program", LauncherJobsRoutes::topic);
        backend.route(LauncherRoutes.EPG_HOST, "/api/category/list_program", LauncherJobsRoutes::categoryList);
        backend.route(UPDATE_HOST, "/api/appUpdate", LauncherJobsRoutes::appUpdate);
    }

    private static BackendServer.Response appUpdate(BackendServer.Request request) throws Exception {
        String installed = request.param("sv", "");
        JsonObject app = UpdateRoutes.entry("app");
        JsonObject patch = UpdateRoutes.entry("patch");
        boolean appNewer = app != null && available(app) && newer(Catalog.str(app, "version_name"), installed);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_update", versionInfo(app, appNewer));
        if (!appNewer && patch != null && available(patch)) {
            data.put("plugin_update", versionInfo(patch, newer(Catalog.str(patch, "version_name"), installed)));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("data", data);
        return BackendServer.Response.json(bean);
    }

    private static boolean available(JsonObject entry) {
        return "true".equals(Catalog.str(entry, "available"));
    }

    /** Whether dotted version a is newer than b ("9.9.9.1" than "9.9.9", "1.10" than "1.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? part(x[i]) : 0, q = i < y.length ? part(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int part(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** VersionInfo of a catalog update entry; null when the catalog has none. */
    private static Map<String, Object> versionInfo(JsonObject entry, boolean update) throws Exception {
        if (entry == null) return null;
        byte[] data = UpdateRoutes.bytes(entry);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isupdate", update);
        info.put("version_name", Catalog.str(entry, "version_name"));
        info.put("update_log", Catalog.str(entry, "update_log"));
        info.put("update_url", "http://" + UPDATE_HOST + "/download/" + Catalog.str(entry, "file"));
        info.put("size", UpdateRoutes.megabytes(data));
        info.put("mode", Catalog.num(entry, "mode"));
        info.put("md5", UpdateRoutes.md5(data));
        return info;
    }

    private static BackendServer.Response topic(BackendServer.Request request) throws Exception {
        Map<String, Object> bean = new LinkedHashMap<>();
        JsonObject topic = null;
        for (JsonObject t : Catalog.list("topics")) {
            if (t.get("id").getAsString().equals(request.param("topicId", ""))) topic = t;
        }
        if (topic == null) {
            bean.put("code", 4024);
            bean.put("message", "no such topic");
            return BackendServer.Response.json(bean);
        }
        List<Object> programs = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("videos")) {
            JsonObject video = Catalog.video(id.getAsString());
            if (video == null) continue;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", video.get("id").getAsInt());
            info.put("title", video.get("title").getAsString());
            info.put("imgurl", video.get("image").getAsString());
            info.put("director", video.has("director") ? video.get("director").getAsString() : "");
            info.put("pay", video.get("pay").getAsInt());
            info.put("vip", 0);
            programs.add(info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("img_bg_url", topic.get("image").getAsString());
        data.put("list_program", programs);
        bean.put("code", 0);
        bean.put("data", data);
        return BackendServer.Response.json(bean);
    }

    private static BackendServer.Response categoryList(BackendServer.Request request) throws Exception {
        String id = request.param("categoryId", "");
        JsonObject top = Catalog.category(id);
        Map<String, Object> bean = new LinkedHashMap<>();
        if (top == null) {
            bean.put("code", 4024);
            bean.put("message", "no such category");
            return BackendServer.Response.json(bean);
        }
        List<Object> filters = new ArrayList<>();
        filters.add(filter("All", Catalog.str(top, "epgid")));
        for (JsonElement child : top.getAsJsonArray("children")) {
            filters.add(filter(Catalog.str(child.getAsJsonObject(), "title"), Catalog.str(child.getAsJsonObject(), "id")));
        }
        List<JsonObject> videos = Catalog.videosIn(id);
        List<Object> programs = new ArrayList<>();
        for (JsonObject video : Catalog.page(videos, request.intParam("page", 1), 30)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("vid", Catalog.num(video, "id"));
            info.put("title", Catalog.str(video, "title"));
            info.put("imgurl", Catalog.str(video, "image"));
            info.put("pay", Catalog.num(video, "pay"));
            info.put("vip", 0);
            programs.add(info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category_name", Catalog.str(top, "title"));
        data.put("list_category", filters);
        data.put("list_program", programs);
        bean.put("code", 1000);
        bean.put("total_datas", videos.size());
        bean.put("total_pages", Catalog.pageCount(videos.size(), 30));
        bean.put("data", data);
        return BackendServer.Response.json(bean);
    }

    private static Map<String, Object> filter(String key, String val) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("category_name", key);
        item.put("category_id", val);
        return item;
    }
}
