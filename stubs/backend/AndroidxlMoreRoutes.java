/*
 * Part of the backend stand-in (see BackendServer): endpoints of the older androidxl program's live hall, feedback, push, about and token re-login.
 *
 * Live hall (com/zalnera/androidxl LiveHallActivity and its model/live delegates, launcher UrlFactory/UrlHost hosts):
 *   tv.api.tvservice.example launcher/liveChannelFilter?version= -> {message:"success", data:[{channel, competitionid,
 *       competitionname, day}]} (ChannelDelegate; the response's Date header is the server time, ServerTimeDelegate)
 *   tv.api.tvservice.example launcher/liveRecommendList?version= -> {message:"success", data:[{model, title, sub_title,
 *       startTime, endTime, vod_id, live_id, epg_id, bgimg, content_type, id}]} (RecommendDelegate: one card per model)
 *   tv.api.tvservice.example launcher/liveWhiteList?version= -> {message:"success", data:[{vod_id, content_type}]}
 *       (WhiteListDelegate: the free programmes, matched by epg id)
 *   mtbu.api.tvservice.example musiclive/api?opTime=&edTime=&isPay=&ppi= -> {datas:[{title, concertTitle, startTime,
 *       liveTime (minutes), vid, pictureUrl}]} (MusicDelegate)
 *   livecenter.tvservice.example api/v1/collection?id=5 (games) / id=65 (sports) -> {sections:{date:[{id, title,
 *       start_time, end_time, streams:{name:{channel_id, ispay}}, channel_after:[{channel_id}], props:[{props_typeid,
 *       props_title}], homeTeamTitle, guestTeamTitle}]}} (GameDelegate, SportDelegate)
 *   live.tvservice.example api/icon_info -> [{name, pc_icon, icon}] (TeamIconDelegate)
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
 * Times are given relative to the moment of the request (the server time), in the local zone as the app reads them:
 * one concert and one game on air now, one concert tomorrow evening.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AndroidxlMoreRoutes {

    /** The live concert on air now (its vid is its live channel). */
    static final String CONCERT_ON_AIR = "Harbour Lights Live";
    static final String CONCERT_CHANNEL = "9001";
    static final String CONCERT_TOMORROW = "Midnight Strings";
    static final String GAME_ON_AIR = "Arena Finals: Nova vs Orbit";
    static final String GAME_CHANNEL = "9101";

    private AndroidxlMoreRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"tv.api.tvservice.example", "cms.demo1.tvservice.example"}) {
            backend.route(host, "/launcher/liveChannelFilter", request -> BackendServer.Response.json(channelFilter()));
            backend.route(host, "/launcher/liveRecommendList", request -> BackendServer.Response.json(recommend()));
            backend.route(host, "/launcher/liveWhiteList", request -> BackendServer.Response.json(whiteList()));
        }
        backend.route("mtbu.api.tvservice.example", "/musiclive/api", request -> BackendServer.Response.json(music()));
        backend.route("livecenter.tvservice.example", "/api/v1/collection", request -> BackendServer.Response.json(
                "65".equals(request.param("id", "")) ? sports() : games()));
        backend.route("live.tvservice.example", "/api/icon_info", request -> BackendServer.Response.json(teamIcons()));
        backend.route("api.passport.tvservice.example", "/v3/login/ex_token_login.do", AndroidxlMoreRoutes::tokenLogin);
        backend.route("update.ott.cp61.ott.braletor.net", "/api/v1/update", AndroidxlMoreRoutes::update);
    }

    // ------------------------------------------------------------------ settings' update check

    private static BackendServer.Response update(BackendServer.Request request) throws Exception {
        com.google.gson.JsonObject app = Catalog.root().getAsJsonObject("update").getAsJsonObject("app");
        byte[] data = UpdateRoutes.bytes(app);
        String version = Catalog.str(app, "version_name");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isupdate", "true".equals(Catalog.str(app, "available")) && !version.equals(request.param("sv", "")));
        info.put("update_log", Catalog.str(app, "update_log"));
        info.put("update_url", UpdateRoutes.DOWNLOAD_BASE + Catalog.str(app, "file"));
        info.put("version_name", version);
        info.put("size", String.valueOf(data.length));
        info.put("mode", Catalog.num(app, "mode"));
        info.put("md5", UpdateRoutes.md5(data));
        return BackendServer.Response.json(info);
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

    /** A start shortly before now, but never before today's midnight (an item of yesterday would leave today). */
    private static long startedAgo(long minutes) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 1);
        midnight.set(Calendar.MILLISECOND, 0);
        return Math.max(System.currentTimeMillis() - minutes * 60_000L, midnight.getTimeInMillis());
    }

    private static long tomorrowEvening() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 20);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("message", "success");
        root.put("data", data);
        return root;
    }

    private static Map<String, Object> channelFilter() {
        List<Object> data = new ArrayList<>();
        String[][] competitions = {{"1", "101", "Premier Cup"}, {"1", "102", "Harbour League"}};
        for (String[] c : competitions) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("channel", Integer.parseInt(c[0]));
            item.put("competitionid", Integer.parseInt(c[1]));
            item.put("competitionname", c[2]);
            item.put("day", 7);
            data.add(item);
        }
        return success(data);
    }

    private static Map<String, Object> recommend() {
        List<Object> data = new ArrayList<>();
        long start = startedAgo(30);
        Object[][] cards = {
                {1, CONCERT_ON_AIR, "Evening concert", CONCERT_CHANNEL, "2", start, start + 120 * 60_000L},
                {2, GAME_ON_AIR, "Final", GAME_CHANNEL, "0", startedAgo(10), startedAgo(10) + 120 * 60_000L},
                {3, CONCERT_TOMORROW, "String quartet", "9002", "2", tomorrowEvening(), tomorrowEvening() + 90 * 60_000L}};
        for (Object[] c : cards) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("model", c[0]);
            item.put("title", c[1]);
            item.put("sub_title", c[2]);
            item.put("startTime", time((Long) c[5]));
            item.put("endTime", time((Long) c[6]));
            item.put("vod_id", "");
            item.put("live_id", c[3]);
            item.put("epg_id", c[3]);
            item.put("bgimg", "http://img.example/live/" + c[3] + ".png");
            item.put("content_type", c[4]);
            item.put("id", Long.parseLong((String) c[3]));
            data.add(item);
        }
        return success(data);
    }

    private static Map<String, Object> whiteList() {
        List<Object> data = new ArrayList<>();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("vod_id", CONCERT_CHANNEL);
        item.put("content_type", "2");
        data.add(item);
        return success(data);
    }

    private static Map<String, Object> concert(String title, String concertTitle, long start, int minutes, String vid) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("concertTitle", concertTitle);
        item.put("startTime", time(start));
        item.put("liveTime", minutes);
        item.put("vid", vid);
        item.put("pictureUrl", "http://img.example/live/" + vid + ".png");
        return item;
    }

    private static Map<String, Object> music() {
        List<Object> datas = new ArrayList<>();
        datas.add(concert(CONCERT_ON_AIR, "Evening concert", startedAgo(30), 120, CONCERT_CHANNEL));
        datas.add(concert(CONCERT_TOMORROW, "String quartet", tomorrowEvening(), 90, "9002"));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("datas", datas);
        return root;
    }

    private static Map<String, Object> match(long id, String title, long start, long end, String channel) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("title", title);
        item.put("start_time", time(start));
        item.put("end_time", time(end));
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("channel_id", channel);
        stream.put("ispay", 0);
        Map<String, Object> streams = new LinkedHashMap<>();
        streams.put("hd", stream);
        item.put("streams", streams);
        item.put("channel_after", new ArrayList<>());
        List<Object> props = new ArrayList<>();
        Map<String, Object> round = new LinkedHashMap<>();
        round.put("props_typeid", "4");
        round.put("props_title", "Final");
        props.add(round);
        item.put("props", props);
        return item;
    }

    private static Map<String, Object> sections(Map<String, Object> match, long start) {
        List<Object> day = new ArrayList<>();
        day.add(match);
        Map<String, Object> sections = new LinkedHashMap<>();
        sections.put(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(start)), day);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("sections", sections);
        return root;
    }

    private static Map<String, Object> games() {
        long start = startedAgo(10);
        return sections(match(Long.parseLong(GAME_CHANNEL), GAME_ON_AIR, start, start + 120 * 60_000L, GAME_CHANNEL), start);
    }

    private static Map<String, Object> sports() {
        long start = startedAgo(20);
        Map<String, Object> match = match(9201, "Harbour FC vs Bay United", start, start + 105 * 60_000L, "9201");
        match.put("homeTeamTitle", "Harbour FC");
        match.put("guestTeamTitle", "Bay United");
        return sections(match, start);
    }

    private static List<Object> teamIcons() {
        List<Object> teams = new ArrayList<>();
        for (String name : new String[]{"Harbour FC", "Bay United"}) {
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("name", name);
            team.put("pc_icon", "http://img.example/teams/" + name.replace(' ', '_') + ".png");
            team.put("icon", "");
            teams.add(team);
        }
        return teams;
    }
}
