/*
 * Part of the backend stand-in (see BackendServer): the launcher's update downloads (update/UpdateService and
 * UpdatePatchService -> DownloadManager -> DownloadTask, the update_url of the update server's app_update and
 * plugin_update VersionInfo, LauncherJobsRoutes) on the launcher's update host (LauncherJobsRoutes.UPDATE_HOST):
 *   GET /download/<file>  -> the package of the catalog's "update" entry (app or patch) of that file name: its text
 *                            (its md5 is the VersionInfo's md5); with a header "Range: bytes=a-b" (DownloadTask fetches
 *                            four ranges) -> 206 and those bytes; an unknown file -> 404
 * (The launcher's web pages, H5Activity, need no route: Robolectric's web view loads nothing.)
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;

final class LauncherWebRoutes {

    private LauncherWebRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(LauncherJobsRoutes.UPDATE_HOST, "/download/", request -> {
            String name = request.path.substring("/download/".length());
            byte[] file = null;
            for (String entry : new String[]{"app", "patch"}) {
                JsonObject update = UpdateRoutes.entry(entry);
                if (update != null && Catalog.str(update, "file").equals(name)) file = UpdateRoutes.bytes(update);
            }
            if (file == null) return BackendServer.Response.notFound();
            String range = request.headers.get("range");
            if (range == null || !range.startsWith("bytes=")) {
                return new BackendServer.Response(200, "application/vnd.android.package-archive", file);
            }
            String[] ends = range.substring("bytes=".length()).split("-", 2);
            int from = Integer.parseInt(ends[0].trim());
            int to = ends.length < 2 || ends[1].trim().isEmpty() ? file.length - 1
                    : Math.min(Integer.parseInt(ends[1].trim()), file.length - 1);
            return new BackendServer.Response(206, "application/vnd.android.package-archive",
                    Arrays.copyOfRange(file, from, to + 1))
                    .header("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        });
    }
}
