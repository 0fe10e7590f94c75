/*
 * Part of the backend stand-in (see BackendServer): the launcher's hot-patch download (update/UpdatePatchService ->
 * DownloadManager -> DownloadTask, the update_url of the update server's plugin_update VersionInfo) on the launcher's
 * update host (LauncherJobsRoutes.UPDATE_HOST):
 *   GET /download/patch/<name>  -> the patch file: <name> and a line feed, 512 times (its md5 is the VersionInfo's md5);
 *                                  with a header "Range: bytes=a-b" (DownloadTask fetches four ranges) -> 206 and those bytes
 * (The launcher's web pages, H5Activity, need no route: Robolectric's web view loads nothing.)
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class LauncherWebRoutes {

    private LauncherWebRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(LauncherJobsRoutes.UPDATE_HOST, "/download/patch/", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            byte[] patch = (name + "\n").repeat(512).getBytes(StandardCharsets.UTF_8);
            String range = request.headers.get("range");
            if (range == null || !range.startsWith("bytes=")) {
                return new BackendServer.Response(200, "application/vnd.android.package-archive", patch);
            }
            String[] ends = range.substring("bytes=".length()).split("-", 2);
            int from = Integer.parseInt(ends[0].trim());
            int to = ends.length < 2 || ends[1].trim().isEmpty() ? patch.length - 1
                    : Math.min(Integer.parseInt(ends[1].trim()), patch.length - 1);
            return new BackendServer.Response(206, "application/vnd.android.package-archive",
                    Arrays.copyOfRange(patch, from, to + 1))
                    .header("Content-Range", "bytes " + from + "-" + to + "/" + patch.length);
        });
    }
}
