/*
 * Part of the backend stand-in (see BackendServer): the catalog's matches as the live centre
 * sees them at this moment (by this machine's clock): status, minute played, the events of the
 * catalog that have happened so far and the score they make, and the standings, form and
 * head-to-head computed from the finished matches of a competition. The catalog's match times are
 * those of the moment "matchesAt"; read, they move to this run's now (see placeAroundNow).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Matches {

    /** A match's broadcast section runs two hours from its start (as the home match table has it). */
    static final long SECTION_MILLIS = 2 * 3600 * 1000L;
    /** Minutes of play a match lasts (football: 90; basketball: 48). */
    private static final int FOOTBALL_MINUTES = 90;
    private static final int BASKETBALL_MINUTES = 48;

    private Matches() {
    }

    static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT);
    }

    /** Every match of the catalog, earliest first. */
    static List<JsonObject> all() throws IOException {
        List<JsonObject> matches = Catalog.list("matches");
        matches.sort(Comparator.comparingLong(Matches::start));
        return matches;
    }

    /** The match with this id (or whose section has this id); null when none. */
    static JsonObject byId(String id) throws IOException {
        if (id == null) return null;
        String wanted = id.trim();
        for (JsonObject match : all()) {
            if (Catalog.str(match, "id").equals(wanted) || Catalog.str(match, "section").equals(wanted)) return match;
        }
        return null;
    }

    /**
     * Moves every match start by the time from the catalog's "matchesAt" to now, so each match
     * stands to now as it stood to that moment; a start stays on its day counted from today (the
     * catalog's yesterday's match is yesterday's, its today's today's), within its first or last
     * minutes when the move would carry it over midnight, in the catalog's order of the day.
     */
    static void placeAroundNow(JsonObject catalog, long now) {
        if (!catalog.has("matchesAt") || !catalog.has("matches")) return;
        SimpleDateFormat format = format("yyyy-MM-dd HH:mm:ss");
        try {
            long at = format.parse(catalog.get("matchesAt").getAsString()).getTime();
            for (JsonElement element : catalog.getAsJsonArray("matches")) {
                JsonObject match = element.getAsJsonObject();
                long start = start(match);
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(midnight(now));
                day.add(Calendar.DAY_OF_MONTH, Math.round((midnight(start) - midnight(at)) / 86_400_000f));
                long dayStart = day.getTimeInMillis();
                day.add(Calendar.DAY_OF_MONTH, 1);
                long time = start - midnight(start);
                long moved = Math.max(dayStart + 1000L + time / 1000, Math.min(day.getTimeInMillis() - 1000L - (86_400_000L - time) / 1000, start + now - at));
                match.addProperty("start", format.format(new java.util.Date(moved)));
            }
        } catch (ParseException e) {
            throw new IllegalStateException("catalog matchesAt: " + e.getMessage());
        }
    }

    /** 00:00 of the day of millis (local zone). */
    static long midnight(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    static long start(JsonObject match) {
        try {
            return format("yyyy-MM-dd HH:mm:ss").parse(Catalog.str(match, "start")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static long end(JsonObject match) {
        return start(match) + SECTION_MILLIS;
    }

    static int length(JsonObject match) {
        return "basketball".equals(Catalog.str(match, "sport")) ? BASKETBALL_MINUTES : FOOTBALL_MINUTES;
    }

    /** 0 not started, 1 playing, 2 finished. */
    static int status(JsonObject match) {
        long now = System.currentTimeMillis();
        long start = start(match);
        if (now < start) return 0;
        return minute(match) < length(match) ? 1 : 2;
    }

    /** Minutes played so far (0 before the start, the match length once it is over). */
    static int minute(JsonObject match) {
        long played = (System.currentTimeMillis() - start(match)) / 60000L;
        return (int) Math.max(0, Math.min(length(match), played));
    }

    /** "1" first half, "2" second half (the period of the minute played). */
    static String period(JsonObject match) {
        return minute(match) <= length(match) / 2 ? "1" : "2";
    }

    /** The events of the catalog that have happened by now. */
    static List<JsonObject> events(JsonObject match) {
        List<JsonObject> result = new ArrayList<>();
        int status = status(match);
        if (status == 0) return result;
        int minute = minute(match);
        if (!match.has("events")) return result;
        for (JsonElement element : match.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (status == 2 || Catalog.num(event, "min") <= minute) result.add(event);
        }
        return result;
    }

    /** Goals of one side ("home" or "guest") so far. */
    static int score(JsonObject match, String side) {
        return count(match, side, "goal");
    }

    static int count(JsonObject match, String side, String type) {
        int count = 0;
        for (JsonObject event : events(match)) {
            if (side.equals(Catalog.str(event, "side")) && type.equals(Catalog.str(event, "type"))) count++;
        }
        return count;
    }

    /** The team of a side, from the catalog's teams by title; an empty object when none. */
    static JsonObject team(JsonObject match, String side) throws IOException {
        return teamNamed(Catalog.str(match, side));
    }

    static JsonObject teamNamed(String title) throws IOException {
        for (JsonObject team : Catalog.list("teams")) {
            if (Catalog.str(team, "title").equals(title)) return team;
        }
        JsonObject none = new JsonObject();
        none.addProperty("title", title);
        return none;
    }

    static String logo(String teamTitle) {
        return "http://img.example/team/" + Catalog.hex(teamTitle) + ".png";
    }

    static JsonObject competition(JsonObject match) throws IOException {
        for (JsonObject competition : Catalog.list("competitions")) {
            if (Catalog.str(competition, "id").equals(Catalog.str(match, "competition"))) return competition;
        }
        return new JsonObject();
    }

    static String competitionLogo(JsonObject competition) {
        return "http://img.example/competition/" + Catalog.str(competition, "id") + ".png";
    }

    /** Player id: team id * 100 + place in the team's list, counted from 1. */
    static int playerId(JsonObject team, int index) {
        return Catalog.num(team, "id") * 100 + index + 1;
    }

    static String playerName(JsonObject team, int index) {
        List<String> players = Catalog.strings(team, "players");
        return index >= 0 && index < players.size() ? players.get(index) : "";
    }

    /** Finished matches of a competition, earliest first. */
    static List<JsonObject> finished(String competitionId) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject match : all()) {
            if (Catalog.str(match, "competition").equals(competitionId) && status(match) == 2) result.add(match);
        }
        return result;
    }

    /** The result for one team of a finished match: 1 win, 0 draw, -1 loss; null when it did not play. */
    static Integer result(JsonObject match, String teamTitle) {
        String side = Catalog.str(match, "home").equals(teamTitle) ? "home"
                : Catalog.str(match, "guest").equals(teamTitle) ? "guest" : null;
        if (side == null) return null;
        String other = side.equals("home") ? "guest" : "home";
        return Integer.compare(score(match, side), score(match, other));
    }

    /**
     * Standings of a competition from its finished matches: per team (in rank order) rank, played,
     * win, draw, lose, goals for and against, points (3 a win, 1 a draw).
     */
    static List<Map<String, Object>> standings(String competitionId) throws IOException {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (JsonObject match : all()) {
            if (!Catalog.str(match, "competition").equals(competitionId)) continue;
            for (String side : new String[]{"home", "guest"}) {
                String title = Catalog.str(match, side);
                rows.computeIfAbsent(title, t -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("team", t);
                    for (String key : new String[]{"played", "win", "draw", "lose", "for", "against", "points"}) row.put(key, 0);
                    return row;
                });
            }
        }
        for (JsonObject match : finished(competitionId)) {
            for (String side : new String[]{"home", "guest"}) {
                String other = side.equals("home") ? "guest" : "home";
                Map<String, Object> row = rows.get(Catalog.str(match, side));
                int result = result(match, Catalog.str(match, side));
                add(row, "played", 1);
                add(row, result > 0 ? "win" : result == 0 ? "draw" : "lose", 1);
                add(row, "points", result > 0 ? 3 : result == 0 ? 1 : 0);
                add(row, "for", score(match, side));
                add(row, "against", score(match, other));
            }
        }
        List<Map<String, Object>> table = new ArrayList<>(rows.values());
        table.sort(Comparator.<Map<String, Object>>comparingInt(row -> -(int) row.get("points"))
                .thenComparingInt(row -> -((int) row.get("for") - (int) row.get("against"))));
        for (int i = 0; i < table.size(); i++) table.get(i).put("rank", i + 1);
        return table;
    }

    static Map<String, Object> standing(String competitionId, String teamTitle) throws IOException {
        for (Map<String, Object> row : standings(competitionId)) {
            if (teamTitle.equals(row.get("team"))) return row;
        }
        return new LinkedHashMap<>();
    }

    private static void add(Map<String, Object> row, String key, int value) {
        row.put(key, (int) row.get(key) + value);
    }

    /** The last five finished matches of a team in the competition, latest first. */
    static List<JsonObject> lastFive(String competitionId, String teamTitle) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        List<JsonObject> finished = finished(competitionId);
        for (int i = finished.size() - 1; i >= 0 && result.size() < 5; i--) {
            if (result(finished.get(i), teamTitle) != null) result.add(finished.get(i));
        }
        return result;
    }

    /** Finished matches between the two teams (either way round), latest first. */
    static List<JsonObject> headToHead(String competitionId, String home, String guest) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject match : lastFive(competitionId, home)) {
            if (result(match, guest) != null) result.add(match);
        }
        return result;
    }

    /** win / draw / lose counts of a team over the given matches. */
    static int[] record(List<JsonObject> matches, String teamTitle) {
        int[] record = new int[3];
        for (JsonObject match : matches) {
            Integer result = result(match, teamTitle);
            if (result != null) record[result > 0 ? 0 : result == 0 ? 1 : 2]++;
        }
        return record;
    }
}
