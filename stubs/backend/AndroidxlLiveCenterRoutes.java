/*
 * Part of the backend stand-in (see BackendServer): the older androidxl program's sports live centre
 * (SportsLiveCenterActivity: common.data LiveCenterFactory, host UriUtils.LiveCenterHost, which
 * CIBNUtils' default flag makes livecenter.cp61.ott.braletor.net; stubs/hosts must name it):
 *   livecenter.cp61.ott.braletor.net api/v1/collection?id=65&type=day&start=-1&end=6&competitionid= ->
 *   XML <collection><id/><title/><sections day="yyyyMMdd"><section><id/><title/><start_time/><end_time/>
 *   <catalog><id/><title/></catalog><stream><id/><title/><channel_id/><ispay/></stream><prop props_typeid="4"
 *   props_title=""/><homeTeamTitle/><guestTeamTitle/></section>...</sections>...</collection>, one sections
 *   element a day from start to end (relative to today).
 * The catalog's matches (teams, competition, round; the section id is the live channel) at the times
 * Matches gives them (the catalog's times standing to now as they stood to its matchesAt), each on the
 * day it starts, in the local zone as the app reads them.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class AndroidxlLiveCenterRoutes {

    static final long MINUTE = 60 * 1000L;
    static final long DAY = 24 * 60 * MINUTE;

    private AndroidxlLiveCenterRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route("livecenter.cp61.ott.braletor.net", "/api/v1/collection", request -> BackendServer.Response.text(
                "text/xml; charset=utf-8", collection(request.intParam("start", -1), request.intParam("end", 6))));
    }

    private static String collection(int start, int end) throws Exception {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        List<JsonObject> matches = Matches.all();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><collection>");
        AndroidxlListRoutes.element(xml, "id", "65");
        AndroidxlListRoutes.element(xml, "title", "Sports");
        for (int d = start; d <= end; d++) {
            String date = day.format(new Date(now + d * DAY));
            xml.append("<sections day=\"").append(date).append("\">");
            for (JsonObject match : matches) {
                long from = Matches.start(match);
                if (!day.format(new Date(from)).equals(date)) continue;
                JsonObject competition = Matches.competition(match);
                String round = Catalog.str(match, "round");
                xml.append("<section>");
                AndroidxlListRoutes.element(xml, "id", Catalog.str(match, "id"));
                AndroidxlListRoutes.element(xml, "title", round.replace(" ", "") + " " + Catalog.str(match, "home") + " vs " + Catalog.str(match, "guest"));
                AndroidxlListRoutes.element(xml, "start_time", time.format(new Date(from)));
                AndroidxlListRoutes.element(xml, "end_time", time.format(new Date(Matches.end(match))));
                xml.append("<catalog>");
                AndroidxlListRoutes.element(xml, "id", Catalog.str(competition, "id"));
                AndroidxlListRoutes.element(xml, "title", Catalog.str(competition, "title"));
                xml.append("</catalog><stream>");
                AndroidxlListRoutes.element(xml, "id", "1");
                AndroidxlListRoutes.element(xml, "title", "Live");
                AndroidxlListRoutes.element(xml, "channel_id", Catalog.str(match, "section"));
                AndroidxlListRoutes.element(xml, "ispay", "0");
                xml.append("</stream><prop props_typeid=\"4\" props_title=\"").append(AndroidxlListRoutes.escape(round)).append("\"/>");
                AndroidxlListRoutes.element(xml, "homeTeamTitle", Catalog.str(match, "home"));
                AndroidxlListRoutes.element(xml, "guestTeamTitle", Catalog.str(match, "guest"));
                xml.append("</section>");
            }
            xml.append("</sections>");
        }
        return xml.append("</collection>").toString();
    }
}
