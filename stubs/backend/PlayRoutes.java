/*
 * Part of the backend stand-in (see BackendServer): stands in for the play service the player
 * asks for a programme's play data (ottplayer OnePlayJsonReader on UrlConfig's play hosts):
 * GET /ups-service/play?cid= (or sid=) -> OnePlayData of the catalog episode (or the video's
 * first episode; a sid naming a match section: its match's video; code 3, no rights, when paid,
 * a paid episode with a 5-minute trial (pay.fd)): one stream per definition, each a vod2 item naming its host (dt.sh) and file
 * (rid). The "resource" part comes before "resourceInfo", as the reader cuts it out by that order.
 * Also the carousel (CarouselApi/UserCenterApi on api.example and its test hosts): GET
 * /roll/showCata/ -> CarouselCategoryBean (each catalog category with its sub-categories as
 * channels) and GET /roll/loopVideos/?cataid=&remarkDate= -> CarouselProgram (the channel's
 * episodes back to back from 00:00 of that day to its end, start_on/end_on local time).
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlayRoutes {

    /** The host the media files are served from (the player plays them through MediaPlayer). */
    static final String MEDIA_HOST = "vod.media.example";

    private PlayRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"play.media.example", "play-sit.media.example"}) {
            backend.route(host, "/ups-service/play", PlayRoutes::play);
        }
        for (String host : new String[]{"api.example", "api-pre.example", "api.ott.video.example", "api.ott-pre.video-test.example"}) {
            backend.route(host, "/roll/showCata/", request -> BackendServer.Response.json(channels(day(request))));
            backend.route(host, "/roll/loopVideos/", PlayRoutes::loopVideos);
        }
    }

    /** Each channel with its play bill of the day and the title of the programme on now. */
    private static Map<String, Object> channels(String day) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        List<Object> categories = new ArrayList<>();
        for (JsonObject category : Catalog.categories()) {
            List<Object> channels = new ArrayList<>();
            for (com.google.gson.JsonElement child : category.getAsJsonArray("children")) {
                Map<String, Object> channel = new LinkedHashMap<>();
                String id = Catalog.str(child.getAsJsonObject(), "id");
                List<Object> playBill = new ArrayList<>();
                String onNow = "";
                for (Map<String, Object> programme : schedule(id, day)) {
                    Map<String, Object> bill = new LinkedHashMap<>();
                    bill.put("start_on", programme.get("start_on"));
                    bill.put("end_on", programme.get("end_on"));
                    bill.put("videoTitle", programme.get("title"));
                    playBill.add(bill);
                    if (now.compareTo((String) programme.get("start_on")) >= 0 && now.compareTo((String) programme.get("end_on")) < 0) {
                        onNow = (String) programme.get("title");
                    }
                }
                channel.put("id", Catalog.num(child.getAsJsonObject(), "id"));
                channel.put("title", Catalog.str(child.getAsJsonObject(), "title"));
                channel.put("rchannel", String.format("%03d", Integer.parseInt(id)));
                channel.put("videoTitle", onNow);
                channel.put("rollVideoTitle", onNow);
                channel.put("playBill", playBill);
                channels.add(channel);
            }
            Map<String, Object> rollCata = new LinkedHashMap<>();
            rollCata.put("id", Catalog.num(category, "id"));
            rollCata.put("title", Catalog.str(category, "title"));
            rollCata.put("data", channels);
            categories.add(rollCata);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rollCata", categories);
        data.put("show_data", true);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("data", data);
        return root;
    }

    /** The channel's programmes (loopVideos) of the day, from roll/loopVideos' remarkDate. */
    private static BackendServer.Response loopVideos(BackendServer.Request request) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("videoList", schedule(request.param("cataid", "").trim(), day(request)));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    private static String day(BackendServer.Request request) {
        return request.param("remarkDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /**
     * The episodes of the channel's videos (sub-category channel) back to back from 00:00 of day,
     * up to the first programme starting at the day's end (which the player leaves out).
     */
    static List<Map<String, Object>> schedule(String channel, String day) throws Exception {
        List<JsonObject[]> episodes = new ArrayList<>();
        for (JsonObject video : Catalog.videos()) {
            if (Catalog.str(video, "sub").equals(channel)) {
                for (JsonObject episode : Catalog.episodes(video)) episodes.add(new JsonObject[]{video, episode});
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = format.parse(day + " 00:00:00").getTime();
        long end = start + 24L * 3600 * 1000;
        List<Map<String, Object>> videoList = new ArrayList<>();
        for (int i = 0; !episodes.isEmpty(); i++) {
            boolean last = start >= end;
            JsonObject[] item = episodes.get(i % episodes.size());
            int seconds = Catalog.num(item[1], "duration");
            Map<String, Object> programme = new LinkedHashMap<>();
            programme.put("dp_vt", "3");
            programme.put("start_on", format.format(new Date(start)));
            programme.put("end_on", format.format(new Date(start + seconds * 1000L)));
            programme.put("dp_durationSeconds", String.valueOf(seconds));
            programme.put("title", Catalog.str(item[1], "title"));
            programme.put("cid", Catalog.str(item[1], "id"));
            programme.put("dp_pid", "");
            programme.put("dp_epTitle", Catalog.str(item[0], "title"));
            videoList.add(programme);
            start += seconds * 1000L;
            if (last) break;
        }
        return videoList;
    }

    private static BackendServer.Response play(BackendServer.Request request) throws Exception {
        String id = request.param("cid", request.param("sid", ""));
        JsonObject video = Catalog.video(id);
        // a live match section (sid) plays its match's video; a paid one is refused (code 3, the
        // play service's "no rights" answer), as the pay stand-in sells nothing
        JsonObject match = video == null && !request.param("sid", "").isEmpty() ? Matches.byId(id) : null;
        if (match != null) video = Catalog.video(Catalog.str(match, "video"));
        Map<String, Object> root = new LinkedHashMap<>();
        if (video == null) {
            root.put("code", 404);
            root.put("message", "no such programme");
            return BackendServer.Response.json(root);
        }
        JsonObject episode = null;
        for (JsonObject candidate : Catalog.episodes(video)) {
            if (episode == null || Catalog.str(candidate, "id").equals(id.trim())) episode = candidate;
        }
        String episodeId = Catalog.str(episode, "id");
        List<Object> resources = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        int[][] definitions = {{0, 400, 480}, {1, 800, 720}, {2, 1600, 1080}};
        for (int[] definition : definitions) {
            Map<String, Object> dt = new LinkedHashMap<>();
            dt.put("sh", MEDIA_HOST);
            dt.put("st", Catalog.str(Catalog.root(), "updated"));
            dt.put("bwt", 0);
            dt.put("bh", MEDIA_HOST);
            Map<String, Object> resource = new LinkedHashMap<>();
            resource.put("ft", definition[0]);
            resource.put("rid", episodeId + "_" + definition[0] + ".mp4");
            resource.put("dt", dt);
            resources.add(resource);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rid", episodeId + "_" + definition[0] + ".mp4");
            item.put("bitrate", definition[1]);
            item.put("width", definition[2] * 16 / 9);
            item.put("height", definition[2]);
            item.put("mt", "mp4");
            item.put("ft", definition[0]);
            item.put("vip", 0);
            item.put("watch", 1);
            item.put("format", "h264");
            item.put("drm", 0);
            item.put("fps", 25);
            items.add(item);
        }
        Map<String, Object> vod2 = new LinkedHashMap<>();
        vod2.put("item", resources);
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("vod2", vod2);
        Map<String, Object> resourceInfo = new LinkedHashMap<>();
        resourceInfo.put("item", items);
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("mediaType", 3);
        media.put("duration", Catalog.num(episode, "duration"));
        media.put("resource", resource);
        media.put("resourceInfo", resourceInfo);
        Map<String, Object> pay = new LinkedHashMap<>();
        // a paid episode (the pay stand-in sells nothing) plays its first 5 minutes as a trial
        boolean paid = Catalog.num(video, "pay") == 1;
        pay.put("fd", match == null && paid ? 300 : 0);
        pay.put("pt", Catalog.num(video, "pay"));
        pay.put("canTrail", "0");
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("id", Long.parseLong(episodeId));
        program.put("nm", Catalog.str(episode, "title"));
        program.put("cataId", Catalog.num(video, "category"));
        program.put("hjId", Catalog.num(video, "id"));
        program.put("pay", pay);
        program.put("media", media);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("program", program);
        Map<String, Object> serviceInfo = new LinkedHashMap<>();
        serviceInfo.put("ts", System.currentTimeMillis());
        boolean refused = paid;
        root.put("code", refused ? 3 : 0);
        root.put("message", refused ? "paid programme, no rights" : "success");
        root.put("data", data);
        root.put("serviceInfo", serviceInfo);
        return BackendServer.Response.json(root);
    }
}
