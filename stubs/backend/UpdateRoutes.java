/*
 * Part of the backend stand-in (see BackendServer): stands in for the update servers and their
 * download CDN. The catalog's "update" section names an app package and a patch (available flag,
 * version_name, mode, update_log, file name and text content); the packages are made here from
 * that text, and their sizes and MD5 sums are computed from the bytes served.
 *
 *   tms.api.tvcdn.example api/appUpdate?appName=&channel=&sv=   -> UpdateSummaryInfo
 *       {code:"0", data:{app_update: VersionInfo, plugin_update: VersionInfo}}; isupdate is true
 *       only when the package is available and its version differs from sv (patch: differs from
 *       the patch version the app sends in pv, if any)
 *   vfast.retail.example mts-web/channelpack/queryClientPackNewC_<appid>_<n>_<os>_<plug>_<ios>_<packversion>_...html
 *       -> NewUpdateSummaryInfo {code:"0", data:{status, switchtype, packversion, resourceaddrall, sign (MD5)}}
 *   tms.api.tvcdn.example download/<file>   -> the package bytes (Range requests answered with 206)
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UpdateRoutes {

    static final String DOWNLOAD_BASE = "http://tms.api.tvcdn.example/download/";
    private static final Pattern CLIENT_PACK = Pattern.compile(
            "queryClientPackNewC_([^_]*)_([^_]*)_([^_]*)_([^_]*)_([^_]*)_([^_]*)_([^_]*)_([^_]*)_([^_]*)\\.html");

    private UpdateRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"tms.api.tvcdn.example", "test.tsi.qa.example"}) {
            backend.route(host, "/api/appUpdate", UpdateRoutes::summary);
        }
        backend.route("tms.api.tvcdn.example", "/download/", UpdateRoutes::download);
        backend.route("vfast.retail.example", "/mts-web/channelpack/", UpdateRoutes::clientPack);
    }

    /** The catalog's update entry of that name ("app", "patch"); null when there is none. */
    static JsonObject entry(String name) throws Exception {
        JsonObject update = Catalog.root().getAsJsonObject("update");
        return update == null ? null : update.getAsJsonObject(name);
    }

    static byte[] bytes(JsonObject entry) {
        return Catalog.str(entry, "text").getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A package's size in MB, the unit the update screens show it in. */
    static String megabytes(byte[] data) {
        return String.format(java.util.Locale.US, "%.2f", data.length / 1048576.0);
    }

    /** VersionInfo of an update entry; null when the catalog has none. */
    private static Map<String, Object> versionInfo(JsonObject entry, String installedVersion) throws Exception {
        if (entry == null) return null;
        byte[] data = bytes(entry);
        String version = Catalog.str(entry, "version_name");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mode", Catalog.num(entry, "mode"));
        info.put("version_name", version);
        info.put("upgradeversion", version);
        info.put("update_url", DOWNLOAD_BASE + Catalog.str(entry, "file"));
        info.put("md5", md5(data));
        info.put("size", megabytes(data));
        info.put("update_log", Catalog.str(entry, "update_log"));
        info.put("isupdate", "true".equals(Catalog.str(entry, "available")) && !version.equals(installedVersion));
        return info;
    }

    private static BackendServer.Response summary(BackendServer.Request request) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_update", versionInfo(entry("app"), request.param("sv", "")));
        JsonObject patch = entry("patch");
        // A patch is only described while it is available (the app keeps it only without an app update).
        if (patch != null && "true".equals(Catalog.str(patch, "available"))) {
            data.put("plugin_update", versionInfo(patch, request.param("pv", "")));
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", "0");
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    private static BackendServer.Response clientPack(BackendServer.Request request) throws Exception {
        Matcher matcher = CLIENT_PACK.matcher(request.path.substring(request.path.lastIndexOf('/') + 1));
        JsonObject app = entry("app");
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("api", "queryClientPackNewC");
        root.put("v", "1");
        if (!matcher.matches() || app == null) {
            root.put("code", "1");
            root.put("msg", "bad request");
            return BackendServer.Response.json(root);
        }
        String installed = matcher.group(6);
        byte[] bytes = bytes(app);
        boolean update = "true".equals(Catalog.str(app, "available")) && !Catalog.str(app, "version_name").equals(installed);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", update ? 1 : 0);
        data.put("switchtype", update ? (Catalog.num(app, "mode") == 4 ? 2 : 1) : 0);
        data.put("packversion", Catalog.str(app, "version_name"));
        data.put("upgradeversion", Catalog.str(app, "version_name"));
        data.put("packnversion", matcher.group(2));
        data.put("resourceaddrall", DOWNLOAD_BASE + Catalog.str(app, "file"));
        data.put("sign", md5(bytes));
        data.put("remark", Catalog.str(app, "update_log"));
        data.put("currentTime", String.valueOf(System.currentTimeMillis()));
        root.put("code", "0");
        root.put("msg", "success");
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    /** The package bytes; "Range: bytes=a-b" gives 206 with that slice (b clamped to the end). */
    private static BackendServer.Response download(BackendServer.Request request) throws Exception {
        String file = request.path.substring("/download/".length());
        byte[] data = null;
        for (String name : new String[]{"app", "patch"}) {
            JsonObject entry = entry(name);
            if (entry != null && Catalog.str(entry, "file").equals(file)) data = bytes(entry);
        }
        if (data == null) return BackendServer.Response.notFound();
        String range = request.headers.get("range");
        if (range != null && range.trim().toLowerCase(java.util.Locale.ROOT).startsWith("bytes=")) {
            String[] parts = range.trim().substring(6).split("-", 2);
            long start = parts[0].isEmpty() ? 0 : Long.parseLong(parts[0].trim());
            long end = parts.length < 2 || parts[1].trim().isEmpty() ? data.length - 1 : Long.parseLong(parts[1].trim());
            end = Math.min(end, data.length - 1);
            if (start > end) {
                return new BackendServer.Response(416, "text/plain", new byte[0]).header("Content-Range", "bytes */" + data.length);
            }
            byte[] slice = java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1);
            return new BackendServer.Response(206, "application/octet-stream", slice)
                    .header("Content-Range", "bytes " + start + "-" + end + "/" + data.length)
                    .header("Accept-Ranges", "bytes");
        }
        return new BackendServer.Response(200, "application/octet-stream", data).header("Accept-Ranges", "bytes");
    }
}
