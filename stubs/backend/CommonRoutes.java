/*
 * Part of the backend stand-in (see BackendServer): stands in for the feedback server and its file
 * store, and for the cloud reminder (subscribe) service of the OTT API.
 *
 *   feedback.example, feedback-sit.example
 *     GET  /lfbs-web/file/getUploadAuthorization.do?fileName=  -> {code:0, data:{filerAddress, accountName,
 *          bucketName, accessId, signature, expireTime, ...}} (the file store is /filer on the same host)
 *     PUT  /filer/<account>/<bucket>/<name>                    -> {"Key": name} (the bytes are kept in memory)
 *     POST /lfbs-web/weblog/postFeedbackData.do?sign=          -> FeedbackData {code:0, data:"FB-<n>"} when
 *          the JSON body names a filePath that was uploaded, else {code:1, msg}
 *   api.ott.example, pre.api.ott.example (reminders kept in memory, per user)
 *     GET /message/reportRemind?objId&objType&objTitle&userName&beginTime&noticeRule&terminalType&remark
 *     GET /message/orderList?userName&pageNo&pageSize  -> {code:0, data:{rows:[SubscribeListReturnItem], total}}
 *     GET /message/cancelOrder?objId&objType&userName
 *     a missing userName answers {code:1, msg:"no user"}
 *   devicefp.service.example, devicefp-pre.service.example (the device fingerprint service)
 *     POST /fp/token  appKey&fp&api -> {token}: the MD5 of the posted app key and fingerprint (the same
 *          device gets the same token); no fp answers {code:1, msg}
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommonRoutes {

    private static final Map<String, Integer> UPLOADS = new LinkedHashMap<>();
    private static final List<Map<String, Object>> REMINDERS = new ArrayList<>();
    private static int feedbackCount;

    private CommonRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"devicefp.service.example", "devicefp-pre.service.example"}) {
            backend.route(host, "/fp/token", request -> {
                String fp = request.param("fp", "");
                if (fp.isEmpty()) return BackendServer.Response.json(result(1, "no fingerprint", null));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("token", UpdateRoutes.md5((request.param("appKey", "") + "|" + fp).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                return BackendServer.Response.json(answer);
            });
        }
        for (String host : new String[]{"feedback.example", "feedback-sit.example"}) {
            backend.route(host, "/lfbs-web/file/getUploadAuthorization.do", request -> {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("filerAddress", "http://" + host + "/filer");
                data.put("accountName", "atv");
                data.put("bucketName", "logs");
                data.put("accessId", "local");
                data.put("signature", "local");
                data.put("expireTime", String.valueOf(System.currentTimeMillis() + 3600_000L));
                data.put("currentTime", String.valueOf(System.currentTimeMillis()));
                data.put("authorization", "local");
                data.put("fileExist", false);
                return BackendServer.Response.json(result(0, "success", data));
            });
            backend.route(host, "/filer/", request -> {
                if (!"PUT".equals(request.method)) return BackendServer.Response.notFound();
                String name = request.path.substring(request.path.lastIndexOf('/') + 1);
                synchronized (UPLOADS) {
                    // Only the length of the uploaded body is kept, keyed by the path after
                    // /filer/. The bytes themselves are dropped, so nothing put here can be read
                    // back, unlike a real file store, which keeps the file's contents.
                    UPLOADS.put(request.path.substring("/filer/".length()), request.body.length());
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("Key", name);
                return BackendServer.Response.json(answer);
            });
            backend.route(host, "/lfbs-web/weblog/postFeedbackData.do", CommonRoutes::feedback);
        }
        for (String host : new String[]{"api.ott.example", "pre.api.ott.example"}) {
            backend.route(host, "/message/reportRemind", CommonRoutes::remind);
            backend.route(host, "/message/orderList", CommonRoutes::orderList);
            backend.route(host, "/message/cancelOrder", CommonRoutes::cancel);
        }
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", code);
        root.put("msg", msg);
        if (data != null) root.put("data", data);
        return root;
    }

    private static BackendServer.Response feedback(BackendServer.Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String filePath = body.has("filePath") ? body.get("filePath").getAsString() : "";
        boolean uploaded;
        synchronized (UPLOADS) {
            uploaded = filePath.contains("/filer/") && UPLOADS.containsKey(filePath.substring(filePath.indexOf("/filer/") + 7));
        }
        if (!uploaded || request.param("sign", "").isEmpty()) {
            return BackendServer.Response.json(result(1, "no uploaded log file", null));
        }
        synchronized (CommonRoutes.class) {
            return BackendServer.Response.json(result(0, "success", "FB-" + (++feedbackCount)));
        }
    }

    private static BackendServer.Response remind(BackendServer.Request request) {
        String user = request.param("userName", "");
        if (user.isEmpty()) return BackendServer.Response.json(result(1, "no user", null));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("bizCode", "remind");
        item.put("objId", request.param("objId", ""));
        item.put("objType", request.param("objType", ""));
        item.put("userName", user);
        item.put("terminalType", request.param("terminalType", ""));
        item.put("objTitle", request.param("objTitle", ""));
        item.put("beginTime", Long.parseLong(request.param("beginTime", "0")));
        item.put("createTime", System.currentTimeMillis());
        item.put("noticeTimes", request.param("noticeRule", ""));
        item.put("remark", request.param("remark", ""));
        synchronized (REMINDERS) {
            REMINDERS.removeIf(old -> user.equals(old.get("userName")) && item.get("objId").equals(old.get("objId"))
                    && item.get("objType").equals(old.get("objType")));
            REMINDERS.add(item);
        }
        return BackendServer.Response.json(result(0, "success", null));
    }

    private static BackendServer.Response orderList(BackendServer.Request request) {
        String user = request.param("userName", "");
        if (user.isEmpty()) return BackendServer.Response.json(result(1, "no user", null));
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 100));
        List<Object> mine = new ArrayList<>();
        synchronized (REMINDERS) {
            for (Map<String, Object> item : REMINDERS) {
                if (user.equals(item.get("userName"))) mine.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        int from = Math.min(mine.size(), (pageNo - 1) * pageSize);
        data.put("rows", mine.subList(from, Math.min(mine.size(), from + pageSize)));
        data.put("total", mine.size());
        data.put("currentPageNum", pageNo);
        return BackendServer.Response.json(result(0, "success", data));
    }

    private static BackendServer.Response cancel(BackendServer.Request request) {
        String user = request.param("userName", "");
        if (user.isEmpty()) return BackendServer.Response.json(result(1, "no user", null));
        String objId = request.param("objId", "");
        String objType = request.param("objType", "");
        synchronized (REMINDERS) {
            REMINDERS.removeIf(item -> user.equals(item.get("userName")) && objId.equals(item.get("objId"))
                    && objType.equals(item.get("objType")));
        }
        return BackendServer.Response.json(result(0, "success", null));
    }
}
