/*
 * Part of the backend stand-in (see BackendServer): endpoints of the older androidxl program's live hall, feedback, push, about and token re-login.
 *
 * Live hall (com/zalnera/androidxl LiveHallActivity and its model/live delegates, launcher UrlFactory/UrlHost hosts), from the
 * catalog's live shows ("liveShows": concerts and games, each with its live channel id, start, minutes, whether it is
 * free and a game's replay video; their starts stand to now as the catalog's matches do, from the same matchesAt),
 * competitions, matches and teams:
 *   tv.api.tvservice.example launcher/liveChannelFilter?version= -> {message:"success", data:[{channel, competitionid,
 *       competitionname, day}]}: the catalog's competitions (ChannelDelegate; the response's Date header is the server
 *       time, ServerTimeDelegate)
 *   tv.api.tvservice.example launcher/liveRecommendList?version= -> {message:"success", data:[{model, title, sub_title,
 *       startTime, endTime, vod_id, live_id, epg_id, bgimg, content_type, id}]}: one card (model) per live show
 *       (RecommendDelegate; content_type 2 a concert, 0 a game)
 *   tv.api.tvservice.example launcher/liveWhiteList?version= -> {message:"success", data:[{vod_id, content_type}]}
 *       (WhiteListDelegate: the free live shows, matched by epg id)
 *   mtbu.api.tvservice.example musiclive/api?opTime=&edTime=&isPay=&ppi= -> {datas:[{title, concertTitle, startTime,
 *       liveTime (minutes), vid, pictureUrl}]}: the concerts starting from day opTime to day edTime (MusicDelegate)
 *   livecenter.tvservice.example api/v1/collection?id=5&start=&end= (games: the game shows starting from day start to
 *       day end) / id=65&end=&competitionid= (sports: the catalog's matches at the times Matches gives them, from today
 *       to end days ahead, of the competitions named) -> {sections:{date:[{id, title, start_time, end_time,
 *       streams:{name:{channel_id, ispay}}, channel_after:[{channel_id}] (the show's or match's replay video, empty
 *       when the catalog names none), props:[{props_typeid, props_title}], homeTeamTitle, guestTeamTitle,
 *       catalog{id, title}}]}} (GameDelegate, SportDelegate)
 *   live.tvservice.example api/icon_info -> [{name, pc_icon, icon}]: the catalog's teams (TeamIconDelegate)
 * Token re-login at boot (FirstActivity -> common.atv LoginFactory TYPE_LOGIN_TOKEN, launcher UrlFactory.getLoginToken):
 *   api.passport.tvservice.example v3/login/ex_token_login.do?username=&token=&format=json... -> {errorCode, message,
 *       pollinfo{sessionid, poll}, result{token, userprofile{username, level, nickname, facepic}, accountinfo{ppuid},
 *       vipinfo{viptype, isyearvip, validdate, isvalid, grade}}} (plain JSON: the account codec stand-in passes text
 *       unchanged); errorCode 0 for a token the sign-in stand-in hands out (AndroidxlAccountRoutes.userOf: its
 *       TOKEN_PREFIX + user name, the same check as its other routes), else 2 "token invalid"
 * Settings' update check (root PlaySettingActivity -> CheckUpdateFactory -> launcher UrlFactory.getUpdate -> common.data
 *   UriUtils.UpdateHost, which CIBNUtils' default flag makes update.ott.cp61.ott.braletor.net; stubs/hosts must name it):
 *   update.ott.cp61.ott.braletor.net api/v1/update?platform=&channel=&sv= -> VersionInfo {isupdate, update_log, update_url,
 *       version_name, size, mode, md5} of the catalog's "update"."app", as update.ott.tvservice.example answers the about page
 * VOD play information of the legacy TV player (pptv://player links: PlayEventExtra -> common.data PlayFactory,
 *   UriUtils.PlayHost, which CIBNUtils' default flag makes play.api.cp61.ott.braletor.net; stubs/hosts names it):
 *   play.api.cp61.ott.braletor.net boxplay.api?id=&platform=&type=... -> XML <root><channel id dur vt="3" nm><file cur>
 *       <item ft bitrate rid width height vip/>...</file></channel><dt ft><sh/><bh/></dt>...</root>: the catalog episode
 *       with that id (or the first of the video with that id), one file item and one play server (dt) per definition,
 *       each file on PlayRoutes.MEDIA_HOST; <root><error code="105"/></root> for a paid title (the pay stand-in sells
 *       nothing), code "100" for an id the catalog lacks
 * Times are in the local zone as the app reads them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AndroidxlMoreRoutes {

    private AndroidxlMoreRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"tv.api.tvservice.example", "cms.demo1.tvservice.example"}) {
            backend.route(host, "/launcher/liveChannelFilter", request -> BackendServer.Response.json(channelFilter()));
            backend.route(host, "/launcher/liveRecommendList", request -> BackendServer.Response.json(recommend()));
            backend.route(host, "/launcher/liveWhiteList", request -> BackendServer.Response.json(whiteList()));
        }
        backend.route("mtbu.api.tvservice.example", "/musiclive/api", request -> BackendServer.Response.json(music(request)));
        backend.route("livecenter.tvservice.example", "/api/v1/collection", request -> BackendServer.Response.json(
                "65".equals(request.param("id", "")) ? sports(request) : games(request)));
        backend.route("live.tvservice.example", "/api/icon_info", request -> BackendServer.Response.json(teamIcons()));
        backend.route("api.passport.tvservice.example", "/v3/login/ex_token_login.do", AndroidxlMoreRoutes::tokenLogin);
        backend.route("update.ott.cp61.ott.braletor.net", "/api/v1/update", AndroidxlPagesRoutes::update);
        backend.route("play.api.cp61.ott.braletor.net", "/boxplay.api", AndroidxlMoreRoutes::boxPlay);
    }

    // ------------------------------------------------------------------ legacy player's play information

    private static BackendServer.Response boxPlay(BackendServer.Request request) throws Exception {
        String id = request.param("id", "").trim();
        JsonObject video = Catalog.video(id);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        if (video == null || Catalog.num(video, "pay") == 1) {
            xml.append("<error code=\"").append(video == null ? "100" : "105").append("\"/></root>");
            return BackendServer.Response.text("text/xml; charset=utf-8", xml.toString());
        }
        JsonObject episode = null;
        for (JsonObject candidate : Catalog.episodes(video)) {
            if (episode == null || Catalog.str(candidate, "id").equals(id)) episode = candidate;
        }
        String episodeId = Catalog.str(episode, "id");
        int[][] definitions = {{0, 400, 480}, {1, 800, 720}, {2, 1600, 1080}};
        xml.append("<channel id=\"").append(episodeId).append("\" dur=\"").append(Catalog.num(episode, "duration"))
                .append("\" vt=\"3\" nm=\"").append(AndroidxlListRoutes.escape(Catalog.str(episode, "title"))).append("\" pno=\"\"><file cur=\"0\">");
        for (int[] definition : definitions) {
            xml.append("<item ft=\"").append(definition[0]).append("\" bitrate=\"").append(definition[1])
                    .append("\" rid=\"").append(episodeId).append('_').append(definition[0]).append(".mp4\" width=\"")
                    .append(definition[2] * 16 / 9).append("\" height=\"").append(definition[2]).append("\" vip=\"0\"/>");
        }
        xml.append("</file></channel>");
        for (int[] definition : definitions) {
            xml.append("<dt ft=\"").append(definition[0]).append("\"><sh>").append(PlayRoutes.MEDIA_HOST).append("</sh><bh>")
                    .append(PlayRoutes.MEDIA_HOST).append("</bh></dt>");
        }
        return BackendServer.Response.text("text/xml; charset=utf-8", xml.append("</root>").toString());
    }

    // ------------------------------------------------------------------ token re-login

    private static BackendServer.Response tokenLogin(BackendServer.Request request) {
        String username = request.param("username", "");
        Map<String, Object> root = new LinkedHashMap<>();
        if (username.isEmpty() || !username.equals(AndroidxlAccountRoutes.userOf(request.param("token", "")))) {
            root.put("errorCode", 2);
            root.put("message", "token invalid");
            return BackendServer.Response.json(root);
        }
        root.put("errorCode", 0);
        root.put("message", "");
        Map<String, Object> poll = new LinkedHashMap<>();
        poll.put("sessionid", "session-" + username);
        poll.put("poll", 300);
        root.put("pollinfo", poll);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("username", username);
        profile.put("level", "1");
        profile.put("nickname", "Viewer " + username);
        profile.put("facepic", "http://img.example/face/" + username + ".png");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("ppuid", "uid-" + username);
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("viptype", 0);
        vip.put("isyearvip", 0);
        vip.put("validdate", "");
        vip.put("isvalid", 0);
        vip.put("grade", 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", AndroidxlAccountRoutes.tokenFor(username));
        result.put("userprofile", profile);
        result.put("accountinfo", account);
        result.put("vipinfo", vip);
        root.put("result", result);
        return BackendServer.Response.json(root);
    }

    // ------------------------------------------------------------------ live hall

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** The content type the live hall gives a show of this kind (its music and game lists' programme types). */
    private static String contentType(JsonObject show) {
        return "concert".equals(Catalog.str(show, "kind")) ? "2" : "0";
    }

    /**
     * The catalog's live shows of a kind (every kind for null), their starts standing to now as the
     * catalog's matches do (Matches.placeAroundNow, from the same matchesAt).
     */
    private static List<JsonObject> shows(String kind) throws IOException {
        JsonArray all = new JsonArray();
        for (JsonObject show : Catalog.list("liveShows")) all.add(show.deepCopy());
        JsonObject placed = new JsonObject();
        placed.add("matchesAt", Catalog.root().get("matchesAt"));
        placed.add("matches", all);
        Matches.placeAroundNow(placed, System.currentTimeMillis());
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement show : all) {
            if (kind == null || kind.equals(Catalog.str(show.getAsJsonObject(), "kind"))) result.add(show.getAsJsonObject());
        }
        return result;
    }

    private static long end(JsonObject show) {
        return Matches.start(show) + Catalog.num(show, "minutes") * 60_000L;
    }

    /** Whether the show starts on a day from "from" to "to" (yyyy-MM-dd; an empty bound does not limit). */
    private static boolean within(JsonObject show, String from, String to) {
        String on = day(Matches.start(show));
        return (from.isEmpty() || on.compareTo(from) >= 0) && (to.isEmpty() || on.compareTo(to) <= 0);
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("message", "success");
        root.put("data", data);
        return root;
    }

    /** The competitions the sports list can be filtered by: the catalog's, a week ahead. */
    private static Map<String, Object> channelFilter() throws IOException {
        List<Object> data = new ArrayList<>();
        for (JsonObject competition : Catalog.list("competitions")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("channel", 1);
            item.put("competitionid", Catalog.num(competition, "id"));
            item.put("competitionname", Catalog.str(competition, "title"));
            item.put("day", 7);
            data.add(item);
        }
        return success(data);
    }

    /** One recommendation card per live show, in the catalog's order. */
    private static Map<String, Object> recommend() throws IOException {
        List<Object> data = new ArrayList<>();
        for (JsonObject show : shows(null)) {
            String id = Catalog.str(show, "id");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("model", data.size() + 1);
            item.put("title", Catalog.str(show, "title"));
            item.put("sub_title", Catalog.str(show, "subtitle"));
            item.put("startTime", time(Matches.start(show)));
            item.put("endTime", time(end(show)));
            item.put("vod_id", "");
            item.put("live_id", id);
            item.put("epg_id", id);
            item.put("bgimg", "http://img.example/live/" + id + ".png");
            item.put("content_type", contentType(show));
            item.put("id", Long.parseLong(id));
            data.add(item);
        }
        return success(data);
    }

    /** The free live shows. */
    private static Map<String, Object> whiteList() throws IOException {
        List<Object> data = new ArrayList<>();
        for (JsonObject show : shows(null)) {
            if (Catalog.num(show, "free") != 1) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("vod_id", Catalog.str(show, "id"));
            item.put("content_type", contentType(show));
            data.add(item);
        }
        return success(data);
    }

    /** The concerts starting on the days asked (opTime to edTime); the vid is the live channel. */
    private static Map<String, Object> music(BackendServer.Request request) throws IOException {
        List<Object> datas = new ArrayList<>();
        for (JsonObject show : shows("concert")) {
            if (!within(show, request.param("opTime", ""), request.param("edTime", ""))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", Catalog.str(show, "title"));
            item.put("concertTitle", Catalog.str(show, "subtitle"));
            item.put("startTime", time(Matches.start(show)));
            item.put("liveTime", Catalog.num(show, "minutes"));
            item.put("vid", Catalog.str(show, "id"));
            item.put("pictureUrl", "http://img.example/live/" + Catalog.str(show, "id") + ".png");
            datas.add(item);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("datas", datas);
        return root;
    }

    private static Map<String, Object> section(String id, String title, long start, long end, String channel, String replay, boolean pay, String round) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Long.parseLong(id));
        item.put("title", title);
        item.put("start_time", time(start));
        item.put("end_time", time(end));
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("channel_id", channel);
        stream.put("ispay", pay ? 1 : 0);
        Map<String, Object> streams = new LinkedHashMap<>();
        streams.put("hd", stream);
        item.put("streams", streams);
        item.put("channel_after", replay.isEmpty() ? List.of() : List.of(Map.of("channel_id", replay)));
        List<Object> props = new ArrayList<>();
        Map<String, Object> prop = new LinkedHashMap<>();
        prop.put("props_typeid", "4");
        prop.put("props_title", round);
        props.add(prop);
        item.put("props", props);
        return item;
    }

    /** The live centre's collection: its items grouped by the day they start. */
    private static Map<String, Object> sections(Map<String, List<Object>> byDay) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("sections", byDay);
        return root;
    }

    /** Collection 5: the game shows starting on the days asked (start to end, yyyy-MM-dd). */
    private static Map<String, Object> games(BackendServer.Request request) throws IOException {
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (JsonObject show : shows("game")) {
            if (!within(show, request.param("start", ""), request.param("end", ""))) continue;
            String id = Catalog.str(show, "id");
            byDay.computeIfAbsent(day(Matches.start(show)), d -> new ArrayList<>()).add(section(id, Catalog.str(show, "title"),
                    Matches.start(show), end(show), id, Catalog.str(show, "video"), Catalog.num(show, "free") != 1, Catalog.str(show, "subtitle")));
        }
        return sections(byDay);
    }

    /**
     * Collection 65: the catalog's matches (at the times Matches gives them) from today to "end" days
     * ahead, of the competitions asked (competitionid, comma-separated; all when none is a catalog one),
     * the section id being the live channel.
     */
    private static Map<String, Object> sports(BackendServer.Request request) throws IOException {
        List<String> wanted = new ArrayList<>(java.util.Arrays.asList(request.param("competitionid", "").split(",")));
        wanted.retainAll(competitionIds());
        Calendar lastDay = Calendar.getInstance();
        lastDay.add(Calendar.DAY_OF_MONTH, Math.max(0, request.intParam("end", 6)));
        String last = day(lastDay.getTimeInMillis());
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (JsonObject match : Matches.all()) {
            if (!wanted.isEmpty() && !wanted.contains(Catalog.str(match, "competition"))) continue;
            if (!within(match, day(System.currentTimeMillis()), last)) continue;
            JsonObject competition = Matches.competition(match);
            JsonObject video = Catalog.video(Catalog.str(match, "video"));
            Map<String, Object> item = section(Catalog.str(match, "id"), Catalog.str(match, "title"), Matches.start(match),
                    Matches.end(match), Catalog.str(match, "section"), Catalog.str(match, "video"), Catalog.num(video, "pay") == 1, Catalog.str(match, "round"));
            item.put("homeTeamTitle", Catalog.str(match, "home"));
            item.put("guestTeamTitle", Catalog.str(match, "guest"));
            Map<String, Object> catalog = new LinkedHashMap<>();
            catalog.put("id", Catalog.num(competition, "id"));
            catalog.put("title", Catalog.str(competition, "title"));
            item.put("catalog", catalog);
            byDay.computeIfAbsent(day(Matches.start(match)), d -> new ArrayList<>()).add(item);
        }
        return sections(byDay);
    }

    private static List<String> competitionIds() throws IOException {
        List<String> ids = new ArrayList<>();
        for (JsonObject competition : Catalog.list("competitions")) ids.add(Catalog.str(competition, "id"));
        return ids;
    }

    /** The catalog's teams with their logos. */
    private static List<Object> teamIcons() throws IOException {
        List<Object> teams = new ArrayList<>();
        for (JsonObject team : Catalog.list("teams")) {
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("name", Catalog.str(team, "title"));
            icon.put("pc_icon", Matches.logo(Catalog.str(team, "title")));
            icon.put("icon", "");
            teams.add(icon);
        }
        return teams;
    }
}
