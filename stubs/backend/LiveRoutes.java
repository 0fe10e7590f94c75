/*
 * Part of the backend stand-in (see BackendServer): stands in for the live centre's servers,
 * every answer computed from the catalog's competitions, teams and matches (see Matches):
 * - the schedule by channel (ScheduleApi / LiveCenterApi.AllSchedule: getScheduleBychannel.do ->
 *   ScheduleBean, code 1000, matches grouped by their day "yyyyMMdd");
 * - the competitions (MatchApi / ScheduleMatchInfo: live/matchcata -> CompetitionBean) and the
 *   competition home list (CompetitionApi: PP_COMPETITION_LIST -> CompetitionSubject);
 * - a section's detail and the live scores (LiveDetailApi: section.do?sectionId= ->
 *   DetailInfoBean, matchReal.do?sdspMatchId=a,b -> RootRealTimeBean);
 * - one match (?matchId=): match/matchInfo -> MatchFullInfoBean, match/dataAnalysis ->
 *   DataAnalyzeBean, match/baseMatchInfo -> MatchInfoBean, match/matchLineup -> LineupBean,
 *   match/matchEvent -> MatchEventBean, match/nomalInf -> NormalInfoBean;
 * - the player's match panel (OttApi on ottapi.example, ?matchId=): matchFloat/data ->
 *   RootBean<SuspendDataBean>, matchFloat/lineup -> RootBean<SuspenLineupBean>, matchFloat/event ->
 *   RootBean<SuspendEventBean>.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoutes {

    /** The hosts of MatchApi and LiveCenterApi.ScheduleMatchInfo (release and test). */
    static final String[] MATCH_HOSTS = {"jjcapi.retail.example", "pre.api.ott.video.retail.example",
            "api.ott.video.example", "api.ott-pre.video-test.example"};

    private LiveRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"gateway.retail.example", "ottbsswebsit.retail-test.example",
                "gateway.shop.example", "ottbss-sit.shop-test.example"}) {
            backend.route(host, "/ott-web/sdk/getScheduleBychannel.do", request -> BackendServer.Response.json(schedule()));
        }
        for (String host : new String[]{"gateway.tvcdn.example", "gateway.tvnet.example"}) {
            backend.route(host, "/ott-web/live/detail/v1/section.do", request -> BackendServer.Response.json(section(request.param("sectionId", ""))));
            backend.route(host, "/ott-web/live/v1/matchReal.do", request -> BackendServer.Response.json(realTime(request.param("sdspMatchId", ""))));
        }
        for (String host : new String[]{"api.shp.cdn.tvcdn.example", "api.shp.cdn.tvnet.example"}) {
            backend.route(host, "/v1/navigation/recommend/PP_COMPETITION_LIST", request -> BackendServer.Response.json(competitionSubject()));
        }
        for (String host : MATCH_HOSTS) {
            backend.route(host, "/live/matchcata", request -> BackendServer.Response.json(competitions()));
            backend.route(host, "/match/matchInfo", request -> match(request, LiveRoutes::fullInfo));
            backend.route(host, "/match/dataAnalysis", request -> match(request, LiveRoutes::analysis));
            backend.route(host, "/match/baseMatchInfo", request -> match(request, m -> wrap("matchBaseInfo", baseInfo(m))));
            backend.route(host, "/match/matchLineup", request -> match(request, m -> wrap("matchLineup", lineup(m))));
            backend.route(host, "/match/matchEvent", request -> match(request, m -> wrap("matchEvent", eventList(m))));
            backend.route(host, "/match/nomalInf", request -> match(request, LiveRoutes::normalInfo));
        }
        for (String host : HomeRoutes.OTT_HOSTS) {
            backend.route(host, "/matchFloat/data", request -> match(request, LiveRoutes::panelData));
            backend.route(host, "/matchFloat/lineup", request -> match(request, LiveRoutes::panelLineup));
            backend.route(host, "/matchFloat/event", request -> match(request, LiveRoutes::panelEvents));
        }
    }

    private interface MatchAnswer {
        Object data(JsonObject match) throws Exception;
    }

    /** {code 0, msg, data} for the match that matchId names; code 1 and no data when none. */
    private static BackendServer.Response match(BackendServer.Request request, MatchAnswer answer) throws Exception {
        JsonObject match = Matches.byId(request.param("matchId", ""));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", match == null ? 1 : 0);
        root.put("msg", match == null ? "no such match" : "success");
        if (match != null) root.put("data", answer.data(match));
        return BackendServer.Response.json(root);
    }

    /** {name: {ok: true, data: value}}, the form of the match-centre answers. */
    private static Map<String, Object> wrap(String name, Object value) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("ok", true);
        inner.put("data", value);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(name, inner);
        return data;
    }

    // ------------------------------------------------------------------ schedule

    private static Map<String, Object> schedule() throws Exception {
        LinkedHashMap<String, List<Object>> days = new LinkedHashMap<>();
        for (JsonObject match : Matches.all()) {
            String day = Matches.format("yyyyMMdd").format(new java.util.Date(Matches.start(match)));
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(scheduleItem(match));
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", days.isEmpty() ? 1 : 1000);
        root.put("msg", "success");
        root.put("success", !days.isEmpty());
        root.put("data", days);
        return root;
    }

    private static Map<String, Object> scheduleItem(JsonObject match) throws Exception {
        JsonObject competition = Matches.competition(match);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cataTitle", Catalog.str(competition, "title"));
        item.put("cataLogo", Matches.competitionLogo(competition));
        item.put("matchDate", Catalog.str(match, "start").substring(0, 10));
        item.put("type", "1");
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("baseFlag", "1");
        flags.put("castScreen", "0");
        flags.put("icon", "");
        flags.put("ottFlag", "1");
        flags.put("recommendFlag", "0");
        item.put("flags", flags);
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("title", Catalog.str(match, "title"));
        section.put("startTime", Catalog.str(match, "start"));
        section.put("endTime", Matches.end(match));
        section.put("id", Catalog.num(match, "section"));
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("cp", "catalog");
        live.put("icon", "");
        live.put("startTime", Catalog.str(match, "start"));
        live.put("endTime", Matches.end(match));
        live.put("sectionId", Catalog.num(match, "section"));
        live.put("commentatorList", new ArrayList<>());
        List<Object> lives = new ArrayList<>();
        lives.add(live);
        section.put("list", lives);
        section.put("showCommentatorList", new ArrayList<>());
        item.put("sectionInfo", section);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("matchId", Catalog.num(match, "id"));
        info.put("homeTeam", scheduleTeam(match, "home"));
        info.put("guestTeam", scheduleTeam(match, "guest"));
        info.put("matchDatetime", Catalog.str(match, "start"));
        info.put("roundName", Catalog.str(match, "round"));
        info.put("status", String.valueOf(Matches.status(match)));
        info.put("period", Matches.period(match));
        info.put("stageName", Catalog.str(competition, "season"));
        info.put("groupName", "");
        info.put("playTime", String.valueOf(Matches.minute(match)));
        item.put("matchInfo", info);
        return item;
    }

    private static Map<String, Object> scheduleTeam(JsonObject match, String side) throws Exception {
        JsonObject team = Matches.team(match, side);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("title", Catalog.str(team, "title"));
        bean.put("logo", Matches.logo(Catalog.str(team, "title")));
        bean.put("score", Matches.status(match) == 0 ? null : String.valueOf(Matches.score(match, side)));
        bean.put("teamId", Catalog.str(team, "id"));
        return bean;
    }

    // ------------------------------------------------------------------ competitions

    private static Map<String, Object> competitions() throws Exception {
        List<Object> sports = new ArrayList<>();
        for (JsonObject competition : Catalog.list("competitions")) {
            Map<String, Object> sport = new LinkedHashMap<>();
            sport.put("title", Catalog.str(competition, "title"));
            sports.add(sport);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sports", sports);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", 0);
        root.put("msg", "success");
        root.put("data", data);
        return root;
    }

    /** CompetitionSubject: one block element per competition, its matches' first and last day. */
    private static Map<String, Object> competitionSubject() throws Exception {
        List<Object> elements = new ArrayList<>();
        int index = 0;
        for (JsonObject competition : Catalog.list("competitions")) {
            String first = "";
            String last = "";
            for (JsonObject match : Matches.all()) {
                if (!Catalog.str(match, "competition").equals(Catalog.str(competition, "id"))) continue;
                if (first.isEmpty()) first = Catalog.str(match, "start");
                last = Matches.format("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Matches.end(match)));
            }
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("element_id", Catalog.num(competition, "id"));
            element.put("element_index", String.valueOf(index++));
            element.put("element_title", Catalog.str(competition, "title"));
            element.put("element_sub_title", Catalog.str(competition, "season"));
            element.put("content_type", "competition");
            element.put("content_id", Catalog.str(competition, "id"));
            element.put("recommend_pic", Matches.competitionLogo(competition));
            element.put("begin_time", first);
            element.put("end_time", last);
            Map<String, Object> para = new LinkedHashMap<>();
            para.put("pptv_competition_id", Catalog.str(competition, "id"));
            para.put("from_internal", "1");
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("is_uri", "0");
            link.put("action_para", para);
            element.put("link_package", link);
            elements.add(element);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", Catalog.stamp());
        data.put("list_block_element", elements);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", 0);
        root.put("msg", "success");
        root.put("success", true);
        root.put("data", data);
        return root;
    }

    // ------------------------------------------------------------------ sections and live scores

    /** DetailInfoBean: the section's match; its live stream plays the match's catalog video. */
    private static Map<String, Object> section(String sectionId) throws Exception {
        JsonObject match = null;
        for (JsonObject candidate : Matches.all()) {
            if (Catalog.str(candidate, "section").equals(sectionId.trim())) match = candidate;
        }
        Map<String, Object> root = new LinkedHashMap<>();
        if (match == null) return root;
        String end = Matches.format("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Matches.end(match)));
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("startTime", Catalog.str(match, "start"));
        live.put("endTime", end);
        live.put("cid", Catalog.str(match, "video"));
        List<Object> lives = new ArrayList<>();
        lives.add(live);
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("lives", lives);
        section.put("title", Catalog.str(match, "title"));
        section.put("currentReport", new ArrayList<>());
        section.put("competitionId", Catalog.str(match, "competition"));
        section.put("id", Catalog.str(match, "section"));
        Map<String, Object> matchData = new LinkedHashMap<>();
        matchData.put("matchStatus", String.valueOf(Matches.status(match)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sectionInfo", section);
        data.put("matchData", matchData);
        root.put("data", data);
        return root;
    }

    /** RootRealTimeBean: status and score now of each asked match the catalog has. */
    private static Map<String, Object> realTime(String ids) throws Exception {
        List<Object> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject match = Matches.byId(id);
            if (match == null || !Catalog.str(match, "id").equals(id.trim())) continue;
            Map<String, Object> real = new LinkedHashMap<>();
            real.put("sdspMatchId", Catalog.str(match, "id"));
            real.put("homeTeamScore", String.valueOf(Matches.score(match, "home")));
            real.put("guestTeamScore", String.valueOf(Matches.score(match, "guest")));
            real.put("status", String.valueOf(Matches.status(match)));
            real.put("period", Matches.period(match));
            real.put("playTime", String.valueOf(Matches.minute(match)));
            list.add(real);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("retCode", "0");
        root.put("retMsg", "ok");
        root.put("data", data);
        return root;
    }

    // ------------------------------------------------------------------ one match

    private static Map<String, Object> teamsInfo(JsonObject match) throws Exception {
        JsonObject home = Matches.team(match, "home");
        JsonObject guest = Matches.team(match, "guest");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("homeTeamId", Catalog.num(home, "id"));
        info.put("homeTeamName", Catalog.str(home, "title"));
        info.put("homeTeamLogo", Matches.logo(Catalog.str(home, "title")));
        info.put("homeTeamScore", Matches.score(match, "home"));
        info.put("guestTeamId", Catalog.num(guest, "id"));
        info.put("guestTeamName", Catalog.str(guest, "title"));
        info.put("guestTeamLogo", Matches.logo(Catalog.str(guest, "title")));
        info.put("guestTeamScore", Matches.score(match, "guest"));
        return info;
    }

    /** MatchFullInfoBean.DataBean: info, form before the match, events so far, event counts. */
    private static Map<String, Object> fullInfo(JsonObject match) throws Exception {
        String competitionId = Catalog.str(match, "competition");
        String home = Catalog.str(match, "home");
        String guest = Catalog.str(match, "guest");
        Map<String, Object> info = teamsInfo(match);
        info.put("playDuration", Matches.minute(match));
        info.put("matchStatus", Matches.status(match));
        info.put("competitionId", Catalog.num(match, "competition"));
        info.put("matchAreaName", Catalog.str(Matches.competition(match), "title"));
        Map<String, Object> before = new LinkedHashMap<>();
        before.put("homeLastFiveMatch", wdl(Matches.record(Matches.lastFive(competitionId, home), home)));
        before.put("guestLastFiveMatch", wdl(Matches.record(Matches.lastFive(competitionId, guest), guest)));
        Map<String, Object> pk = wdl(Matches.record(Matches.headToHead(competitionId, home, guest), home));
        pk.put("homeTeamId", Catalog.str(Matches.team(match, "home"), "id"));
        pk.put("guestTeamId", Catalog.str(Matches.team(match, "guest"), "id"));
        before.put("pkData", pk);
        before.put("homeRank", String.valueOf(Matches.standing(competitionId, home).getOrDefault("rank", "")));
        before.put("guestRank", String.valueOf(Matches.standing(competitionId, guest).getOrDefault("rank", "")));
        before.put("homeGoalsName", topScorer(competitionId, Matches.team(match, "home")));
        before.put("guestGoalsName", topScorer(competitionId, Matches.team(match, "guest")));
        List<Object> scoreAnalysis = new ArrayList<>();
        for (String[] stat : STATS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", stat[1]);
            row.put("homeData", Matches.count(match, "home", stat[0]));
            row.put("guestData", Matches.count(match, "guest", stat[0]));
            row.put("homeAverageData", average(competitionId, home, stat[0]));
            row.put("guestAverageData", average(competitionId, guest, stat[0]));
            row.put("flag", 0);
            scoreAnalysis.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("beforeData", before);
        data.put("liveEvent", events(match));
        data.put("scoreAnalysis", scoreAnalysis);
        return data;
    }

    /** The event types the catalog holds, with the titles of their counts. */
    private static final String[][] STATS = {{"goal", "Goals"}, {"yellow", "Yellow cards"}, {"red", "Red cards"}};

    /** A team's mean count of an event type over its finished matches of the competition. */
    private static float average(String competitionId, String team, String type) throws Exception {
        List<JsonObject> played = Matches.lastFive(competitionId, team);
        if (played.isEmpty()) return 0f;
        int total = 0;
        for (JsonObject match : played) {
            total += Matches.count(match, Catalog.str(match, "home").equals(team) ? "home" : "guest", type);
        }
        return (float) total / played.size();
    }

    private static Map<String, Object> wdl(int[] record) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("win", record[0]);
        bean.put("draw", record[1]);
        bean.put("lose", record[2]);
        return bean;
    }

    /** The player of the team with most goals in the competition's finished matches; "" when none. */
    private static String topScorer(String competitionId, JsonObject team) throws Exception {
        Map<Integer, Integer> goals = goalsByPlayer(competitionId, team);
        int best = -1;
        for (Map.Entry<Integer, Integer> entry : goals.entrySet()) {
            if (best < 0 || entry.getValue() > goals.get(best)) best = entry.getKey();
        }
        return best < 0 ? "" : Matches.playerName(team, best);
    }

    private static Map<Integer, Integer> goalsByPlayer(String competitionId, JsonObject team) throws Exception {
        Map<Integer, Integer> goals = new LinkedHashMap<>();
        String title = Catalog.str(team, "title");
        for (JsonObject match : Matches.finished(competitionId)) {
            String side = Catalog.str(match, "home").equals(title) ? "home" : Catalog.str(match, "guest").equals(title) ? "guest" : null;
            if (side == null) continue;
            for (JsonObject event : Matches.events(match)) {
                if (side.equals(Catalog.str(event, "side")) && "goal".equals(Catalog.str(event, "type"))) {
                    goals.merge(Catalog.num(event, "player"), 1, Integer::sum);
                }
            }
        }
        return goals;
    }

    /** Event codes the live centre draws: 1 goal, 5 yellow card, 6 red card. */
    private static String eventCode(String type) {
        return "goal".equals(type) ? "1" : "yellow".equals(type) ? "5" : "red".equals(type) ? "6" : "0";
    }

    /** The events so far, as LiveEventBean / EventListBean entries (teamFlg 1 home, 2 guest). */
    private static List<Object> events(JsonObject match) throws Exception {
        List<Object> list = new ArrayList<>();
        int half = Matches.length(match) / 2;
        for (JsonObject event : Matches.events(match)) {
            String side = Catalog.str(event, "side");
            JsonObject team = Matches.team(match, side);
            int player = Catalog.num(event, "player");
            int minute = Catalog.num(event, "min");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("event", eventCode(Catalog.str(event, "type")));
            bean.put("eventName", Catalog.str(event, "type"));
            bean.put("eventPlayerId", String.valueOf(Matches.playerId(team, player)));
            bean.put("eventPlayerName", Matches.playerName(team, player));
            bean.put("eventPlayerNum", String.valueOf(player + 1));
            bean.put("eventTime", String.valueOf(minute));
            bean.put("eventTimeMinSec", minute + ":00");
            bean.put("eventTimeStamp", String.valueOf(Matches.start(match) + minute * 60000L));
            bean.put("halfCode", minute <= half ? "1" : "2");
            bean.put("teamFlg", "home".equals(side) ? "1" : "2");
            bean.put("teamId", Catalog.str(team, "id"));
            list.add(bean);
        }
        return list;
    }

    private static Map<String, Object> eventList(JsonObject match) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("eventList", events(match));
        return data;
    }

    /**
     * The team's lines: its outfield players (all but the first, who keeps goal) split into three
     * lines, those nearest its goal taking any remainder first; "4-3-3" style when joined.
     */
    private static int[] lines(int outfield) {
        int[] lines = new int[3];
        for (int i = 0; i < 3; i++) lines[i] = outfield / 3 + (i < outfield % 3 ? 1 : 0);
        return lines;
    }

    /**
     * A starting place on the pitch as the lineup views parse it: a letter A-K across and a row
     * counted from the team's goal, from 1. The first player keeps goal (F1); the others fill the
     * lines of the formation, spread evenly across.
     */
    private static String position(JsonObject team, int index) {
        if (index == 0) return "F1";
        int[] lines = lines(Catalog.strings(team, "players").size() - 1);
        int k = index - 1;
        int line = 0;
        while (line < lines.length - 1 && k >= lines[line]) k -= lines[line++];
        int column = (k + 1) * 11 / (lines[line] + 1);
        return String.valueOf("ABCDEFGHIJK".charAt(Math.min(10, column))) + (line + 2);
    }

    private static String formation(JsonObject team) {
        StringBuilder formation = new StringBuilder();
        for (int size : lines(Math.max(0, Catalog.strings(team, "players").size() - 1))) {
            if (size == 0) continue;
            if (formation.length() > 0) formation.append('-');
            formation.append(size);
        }
        return formation.toString();
    }

    /** LineupBean's matchLineup.data: both teams' players (type 1) and coaches (type 3). */
    private static Map<String, Object> lineup(JsonObject match) throws Exception {
        JsonObject home = Matches.team(match, "home");
        JsonObject guest = Matches.team(match, "guest");
        Map<String, Object> lineUp = new LinkedHashMap<>();
        lineUp.put("homeTeamId", Catalog.num(home, "id"));
        lineUp.put("guestTeamId", Catalog.num(guest, "id"));
        lineUp.put("homeFormation", formation(home));
        lineUp.put("guestFormation", formation(guest));
        String competitionId = Catalog.str(match, "competition");
        lineUp.put("homeRecord", record(Matches.standing(competitionId, Catalog.str(home, "title"))));
        lineUp.put("guestRecord", record(Matches.standing(competitionId, Catalog.str(guest, "title"))));
        List<Object> players = new ArrayList<>();
        for (JsonObject team : new JsonObject[]{home, guest}) {
            List<String> names = Catalog.strings(team, "players");
            for (int i = 0; i < names.size(); i++) {
                Map<String, Object> player = new LinkedHashMap<>();
                player.put("matchId", Catalog.num(match, "id"));
                player.put("teamId", Catalog.num(team, "id"));
                player.put("playerId", Matches.playerId(team, i));
                player.put("playerName", names.get(i));
                player.put("playerNum", String.valueOf(i + 1));
                player.put("playerType", 1);
                player.put("position", position(team, i));
                players.add(player);
            }
            Map<String, Object> coach = new LinkedHashMap<>();
            coach.put("matchId", Catalog.num(match, "id"));
            coach.put("teamId", Catalog.num(team, "id"));
            coach.put("playerName", Catalog.str(team, "coach"));
            coach.put("playerType", 3);
            players.add(coach);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lineUpList", lineUp);
        data.put("playList", players);
        return data;
    }

    private static String record(Map<String, Object> standing) {
        return standing.isEmpty() ? "" : standing.get("win") + "-" + standing.get("draw") + "-" + standing.get("lose");
    }

    /** DataAnalyzeBean.DataBean: teams, lineup with each player's events, counts, ranks, head-to-head. */
    private static Map<String, Object> analysis(JsonObject match) throws Exception {
        String competitionId = Catalog.str(match, "competition");
        JsonObject home = Matches.team(match, "home");
        JsonObject guest = Matches.team(match, "guest");
        Map<String, Object> lineup = new LinkedHashMap<>();
        lineup.put("homeTeamId", Catalog.num(home, "id"));
        lineup.put("guestTeamId", Catalog.num(guest, "id"));
        lineup.put("homeFormation", formation(home));
        lineup.put("guestFormation", formation(guest));
        List<Object> players = new ArrayList<>();
        for (String side : new String[]{"home", "guest"}) {
            JsonObject team = side.equals("home") ? home : guest;
            List<String> names = Catalog.strings(team, "players");
            for (int i = 0; i < names.size(); i++) {
                List<Object> playerEvents = new ArrayList<>();
                for (JsonObject event : Matches.events(match)) {
                    if (side.equals(Catalog.str(event, "side")) && Catalog.num(event, "player") == i) {
                        Map<String, Object> e = new LinkedHashMap<>();
                        e.put("event", eventCode(Catalog.str(event, "type")));
                        e.put("relatePlayerId", "");
                        playerEvents.add(e);
                    }
                }
                Map<String, Object> player = new LinkedHashMap<>();
                player.put("playerType", 1);
                player.put("teamId", Catalog.num(team, "id"));
                player.put("playerNum", String.valueOf(i + 1));
                player.put("playerName", names.get(i));
                player.put("position", position(team, i));
                player.put("events", playerEvents);
                player.put("playerIcon", "");
                player.put("playerId", String.valueOf(Matches.playerId(team, i)));
                players.add(player);
            }
        }
        lineup.put("players", players);
        List<Object> scoreAnalysis = new ArrayList<>();
        for (String[] stat : STATS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", stat[1]);
            row.put("homeData", String.valueOf(Matches.count(match, "home", stat[0])));
            row.put("guestData", String.valueOf(Matches.count(match, "guest", stat[0])));
            row.put("homeAverageData", String.valueOf(average(competitionId, Catalog.str(home, "title"), stat[0])));
            row.put("guestAverageData", String.valueOf(average(competitionId, Catalog.str(guest, "title"), stat[0])));
            scoreAnalysis.add(row);
        }
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("home", rankRow(Matches.standing(competitionId, Catalog.str(home, "title"))));
        rank.put("guest", rankRow(Matches.standing(competitionId, Catalog.str(guest, "title"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", teamsInfo(match));
        data.put("lineup", lineup);
        data.put("scoreAnalysis", scoreAnalysis);
        data.put("rankData", rank);
        data.put("pkData", wdl(Matches.record(Matches.headToHead(competitionId, Catalog.str(home, "title"), Catalog.str(guest, "title")), Catalog.str(home, "title"))));
        return data;
    }

    private static Map<String, Object> rankRow(Map<String, Object> standing) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ranking", standing.getOrDefault("rank", 0));
        row.put("win", standing.getOrDefault("win", 0));
        row.put("draw", standing.getOrDefault("draw", 0));
        row.put("lose", standing.getOrDefault("lose", 0));
        row.put("score", standing.getOrDefault("points", 0));
        return row;
    }

    /** MatchInfoBean's matchBaseInfo.data: {match: the match's base record}. */
    private static Map<String, Object> baseInfo(JsonObject match) throws Exception {
        JsonObject competition = Matches.competition(match);
        Map<String, Object> bean = teamsInfo(match);
        int half = Matches.length(match) / 2;
        int halfHome = 0;
        int halfGuest = 0;
        for (JsonObject event : Matches.events(match)) {
            if ("goal".equals(Catalog.str(event, "type")) && Catalog.num(event, "min") <= half) {
                if ("home".equals(Catalog.str(event, "side"))) halfHome++; else halfGuest++;
            }
        }
        bean.put("homeHalfScore", halfHome);
        bean.put("guestHalfScore", halfGuest);
        bean.put("homeFullScore", Matches.score(match, "home"));
        bean.put("guestFullScore", Matches.score(match, "guest"));
        bean.put("matchId", Catalog.num(match, "id"));
        bean.put("matchName", Catalog.str(match, "title"));
        bean.put("competitionId", Catalog.num(competition, "id"));
        bean.put("competitionFullName", Catalog.str(competition, "title"));
        bean.put("competitionShortName", Catalog.str(competition, "title"));
        bean.put("competitionLogo", Matches.competitionLogo(competition));
        bean.put("seasonName", Catalog.str(competition, "season"));
        bean.put("seasonShortName", Catalog.str(competition, "season"));
        bean.put("stageName", Catalog.str(match, "round"));
        bean.put("matchDatetime", Catalog.str(match, "start"));
        bean.put("matchEndDatetime", Matches.format("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Matches.end(match))));
        bean.put("matchStatus", Matches.status(match));
        bean.put("matchPlayTime", Matches.minute(match));
        bean.put("matchPeriod", Matches.period(match));
        bean.put("coachName", Catalog.str(Matches.team(match, "home"), "coach"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("match", bean);
        return data;
    }

    /** NormalInfoBean.DataBean: top scorers, last five, head-to-head and the table. */
    private static Map<String, Object> normalInfo(JsonObject match) throws Exception {
        String competitionId = Catalog.str(match, "competition");
        Map<String, Object> goalData = new LinkedHashMap<>();
        goalData.put("hometeamstat", teamStat(competitionId, Matches.team(match, "home")));
        goalData.put("awayteamstat", teamStat(competitionId, Matches.team(match, "guest")));
        String home = Catalog.str(match, "home");
        String guest = Catalog.str(match, "guest");
        Map<String, Object> lastFive = new LinkedHashMap<>();
        lastFive.put("homeMatchList", matchList(Matches.lastFive(competitionId, home)));
        lastFive.put("guestMatchList", matchList(Matches.lastFive(competitionId, guest)));
        lastFive.put("homePkGuestList", matchList(Matches.headToHead(competitionId, home, guest)));
        lastFive.put("homeRankList", rankList(competitionId, home));
        lastFive.put("guestRankList", rankList(competitionId, guest));
        Map<String, Object> data = new LinkedHashMap<>();
        data.putAll(wrap("goalInMost", goalData));
        data.putAll(wrap("lastFiveMatchData", lastFive));
        return data;
    }

    private static Map<String, Object> teamStat(String competitionId, JsonObject team) throws Exception {
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("teamName", Catalog.str(team, "title"));
        stat.put("teamId", Catalog.num(team, "id"));
        Map<Integer, Integer> goals = goalsByPlayer(competitionId, team);
        int best = -1;
        for (Map.Entry<Integer, Integer> entry : goals.entrySet()) {
            if (best < 0 || entry.getValue() > goals.get(best)) best = entry.getKey();
        }
        if (best >= 0) {
            Map<String, Object> player = new LinkedHashMap<>();
            player.put("name", Matches.playerName(team, best));
            player.put("playerId", String.valueOf(Matches.playerId(team, best)));
            player.put("position", position(team, best));
            player.put("goals", String.valueOf(goals.get(best)));
            player.put("appearances", String.valueOf(Matches.lastFive(competitionId, Catalog.str(team, "title")).size()));
            stat.put("goalMvpPlayer", player);
        }
        return stat;
    }

    private static List<Object> matchList(List<JsonObject> matches) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject match : matches) {
            Map<String, Object> bean = teamsInfo(match);
            bean.remove("homeTeamLogo");
            bean.remove("guestTeamLogo");
            bean.put("homeFullScore", Matches.score(match, "home"));
            bean.put("guestFullScore", Matches.score(match, "guest"));
            bean.put("matchId", Catalog.num(match, "id"));
            bean.put("matchName", Catalog.str(match, "title"));
            bean.put("matchDatetime", Catalog.str(match, "start"));
            bean.put("matchStatus", Matches.status(match));
            bean.put("competitionId", Catalog.num(match, "competition"));
            bean.put("competitionShortName", Catalog.str(Matches.competition(match), "title"));
            bean.put("stageName", Catalog.str(match, "round"));
            list.add(bean);
        }
        return list;
    }

    private static List<Object> rankList(String competitionId, String team) throws Exception {
        List<Object> list = new ArrayList<>();
        Map<String, Object> row = Matches.standing(competitionId, team);
        if (row.isEmpty()) return list;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("competitionId", Integer.parseInt(competitionId));
        bean.put("teamId", Catalog.num(Matches.teamNamed(team), "id"));
        bean.put("teamName", team);
        bean.put("teamLogo", Matches.logo(team));
        bean.put("rank", row.get("rank"));
        bean.put("matchNum", row.get("played"));
        bean.put("winNum", row.get("win"));
        bean.put("drawNum", row.get("draw"));
        bean.put("loseNum", row.get("lose"));
        bean.put("goalsNum", row.get("for"));
        bean.put("loseGoalsNum", row.get("against"));
        bean.put("score", row.get("points"));
        list.add(bean);
        return list;
    }

    // ------------------------------------------------------------------ the player's match panel

    /** SuspenTeamInfo: the teams, the score now, the status and its time (the minute while on air). */
    private static Map<String, Object> panelInfo(JsonObject match) throws Exception {
        Map<String, Object> info = teamsInfo(match);
        info.remove("homeTeamId");
        info.remove("guestTeamId");
        info.put("matchStatus", Matches.status(match));
        info.put("matchTime", Matches.status(match) == 1 ? Matches.minute(match) + "'" : Catalog.str(match, "start").substring(5, 16));
        return info;
    }

    /** SuspendDataBean: the teams' goals and cards and ranks in the competition, their meetings. */
    private static Map<String, Object> panelData(JsonObject match) throws Exception {
        String competitionId = Catalog.str(match, "competition");
        String home = Catalog.str(match, "home");
        String guest = Catalog.str(match, "guest");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", panelInfo(match));
        data.put("homeData", seasonCounts(competitionId, home));
        data.put("guestData", seasonCounts(competitionId, guest));
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("homeRank", Matches.standing(competitionId, home).getOrDefault("rank", 0));
        rank.put("guestRank", Matches.standing(competitionId, guest).getOrDefault("rank", 0));
        data.put("leagueRank", rank);
        List<JsonObject> meetings = Matches.headToHead(competitionId, home, guest);
        data.put("homeAgainstResult", wdl(Matches.record(meetings, home)));
        List<Object> history = new ArrayList<>();
        for (JsonObject meeting : meetings) {
            Map<String, Object> bean = teamsInfo(meeting);
            bean.remove("homeTeamLogo");
            bean.remove("guestTeamLogo");
            bean.put("competitionName", Catalog.str(Matches.competition(meeting), "title"));
            bean.put("matchDate", Catalog.str(meeting, "start").substring(0, 10));
            history.add(bean);
        }
        data.put("historyAgainst", history);
        return data;
    }

    /** SuspendDataBean.DataBean: a team's goals and cards over its finished matches of the competition. */
    private static Map<String, Object> seasonCounts(String competitionId, String team) throws Exception {
        int[] counts = new int[STATS.length];
        for (JsonObject played : Matches.lastFive(competitionId, team)) {
            String side = Catalog.str(played, "home").equals(team) ? "home" : "guest";
            for (int i = 0; i < STATS.length; i++) counts[i] += Matches.count(played, side, STATS[i][0]);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("goalNum", String.valueOf(counts[0]));
        bean.put("yellowCardNum", String.valueOf(counts[1]));
        bean.put("redCardNum", String.valueOf(counts[2]));
        return bean;
    }

    /**
     * SuspenLineupBean: both teams' starters with their events of the match and their coaches. A
     * starter's place as the panel's pitch reads it: a letter for the line from the team's goal (A
     * keeps goal, at row 6 of 1-11 across) and a row across it, the line's players spread evenly
     * over rows 1-10 (the pitch mirrors the guest's rows, so facing lines do not meet).
     */
    private static Map<String, Object> panelLineup(JsonObject match) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", panelInfo(match));
        for (String side : new String[]{"home", "guest"}) {
            JsonObject team = Matches.team(match, side);
            List<String> names = Catalog.strings(team, "players");
            int[] lines = lines(Math.max(0, names.size() - 1));
            List<Object> players = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                int k = i - 1;
                int line = 0;
                while (line < lines.length - 1 && k >= lines[line]) k -= lines[line++];
                List<Object> playerEvents = new ArrayList<>();
                for (JsonObject event : Matches.events(match)) {
                    if (side.equals(Catalog.str(event, "side")) && Catalog.num(event, "player") == i) {
                        playerEvents.add(Map.of("eventType", Integer.parseInt(eventCode(Catalog.str(event, "type")))));
                    }
                }
                Map<String, Object> player = new LinkedHashMap<>();
                player.put("playerId", Matches.playerId(team, i));
                player.put("playerName", names.get(i));
                player.put("playerNum", i + 1);
                player.put("position", i == 0 ? "A6" : String.valueOf((char) ('B' + line)) + (k + 1) * 11 / (lines[line] + 1));
                player.put("events", playerEvents);
                players.add(player);
            }
            data.put(side + "MainLineup", players);
            data.put(side + "Formation", formation(team));
            data.put(side + "Coach", Catalog.str(team, "coach"));
        }
        return data;
    }

    /** SuspendEventBean (style 1, a row of events): kick-off, the events so far with the score, half time, full time. */
    private static Map<String, Object> panelEvents(JsonObject match) throws Exception {
        int half = Matches.length(match) / 2;
        int[] score = new int[2];
        List<Object> list = new ArrayList<>();
        if (Matches.status(match) > 0) list.add(panelNode(29, 0, score));
        for (JsonObject event : Matches.events(match)) {
            int minute = Catalog.num(event, "min");
            if (minute > half && !hasNode(list, 30)) list.add(panelNode(30, half, score));
            String side = Catalog.str(event, "side");
            if ("goal".equals(Catalog.str(event, "type"))) score["home".equals(side) ? 0 : 1]++;
            Map<String, Object> bean = panelNode(Integer.parseInt(eventCode(Catalog.str(event, "type"))), minute, score);
            bean.put("eventName", Catalog.str(event, "type"));
            bean.put("eventPlayerName", Matches.playerName(Matches.team(match, side), Catalog.num(event, "player")));
            bean.put("eventPlayerNum", Catalog.num(event, "player") + 1);
            bean.put("teamFlg", "home".equals(side) ? 1 : 2);
            list.add(bean);
        }
        if (Matches.minute(match) > half && !hasNode(list, 30)) list.add(panelNode(30, half, score));
        if (Matches.status(match) == 2) list.add(panelNode(39, Matches.length(match), score));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", panelInfo(match));
        data.put("eventStyle", "1");
        data.put("eventList", list);
        return data;
    }

    private static Map<String, Object> panelNode(int type, int minute, int[] score) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("eventType", type);
        bean.put("eventTime", String.valueOf(minute));
        bean.put("homeTeamScore", score[0]);
        bean.put("guestTeamScore", score[1]);
        return bean;
    }

    private static boolean hasNode(List<Object> list, int type) {
        for (Object bean : list) if (Integer.valueOf(type).equals(((Map<?, ?>) bean).get("eventType"))) return true;
        return false;
    }
}
