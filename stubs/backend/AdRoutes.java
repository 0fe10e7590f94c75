/*
 * Part of the backend stand-in (see BackendServer): stands in for the ad servers. Ads come only
 * from the catalog's "ads" list (entries {pos, tid, time, src, type}), which holds only a pause
 * image ad (300003), so every other ad position answers "no ad" and the boot ad ends at once.
 *
 *   ads.service.example / config.service.example /ikandelivery/dpl/getDPLAds?pos=  -> [AdBean]
 *   adserver.example, ad.video-service.example, ads.example /ikandelivery/ipadad?ap= (boot and
 *     open ads, ct=json) and /ikandelivery/cache/?pos=  -> [{time, stat, tid, material:[{src}]}]
 *   the same hosts /ikandelivery/vast/3.0draft/?pos=  -> a VAST 3.0 document (no Ad elements
 *     unless the catalog has some)
 *   ottapi.example otherconfig/adlist  -> RootBean<VIPADBean> {adlist:[]}
 * A request whose query is encrypted for the real ad server's key (signType=RSA2: every request of
 * the player core's ad service, com.ixraren.ottplayer.ad.AdService) names no position it can read:
 * it answers "no ad". The positions of the VAST requests received ("?" for an unreadable one) can
 * be read on this machine: GET /backend/ads/vast (with ?query=1: each request's parameters).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdRoutes {

    /** The query of each VAST request received (its position "?" where it could not be read). */
    private static final List<Map<String, String>> VAST_REQUESTS = new ArrayList<>();

    private AdRoutes() {
    }

    static void register(BackendServer backend) {
        for (String host : new String[]{"ads.service.example", "config.service.example", "dev-test.service.example"}) {
            backend.route(host, "/ikandelivery/dpl/getDPLAds", AdRoutes::dplAds);
        }
        for (String host : new String[]{"adserver.example", "ad.video-service.example", "ads.example", "ad.example"}) {
            backend.route(host, "/ikandelivery/ipadad", request -> openAds(request.param("ap", "")));
            backend.route(host, "/ikandelivery/cache/", request -> openAds(request.param("pos", "")));
            backend.route(host, "/ikandelivery/vast/", AdRoutes::vast);
        }
        backend.route(null, "/backend/ads/vast", request -> {
            synchronized (VAST_REQUESTS) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> query : VAST_REQUESTS) list.add(request.query.containsKey("query") ? query : query.getOrDefault("pos", "?"));
                return BackendServer.Response.json(list);
            }
        });
        for (String host : HomeRoutes.OTT_HOSTS) {
            backend.route(host, "/otherconfig/adlist", request -> {
                Map<String, Object> data = new LinkedHashMap<>();
                List<Object> adlist = new ArrayList<>();
                for (JsonObject ad : ads("vip")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", Catalog.str(ad, "tid"));
                    item.put("thumb_image", Catalog.str(ad, "src"));
                    adlist.add(item);
                }
                data.put("adlist", adlist);
                return BackendServer.Response.json(HomeRoutes.ok(data));
            });
        }
    }

    /** The catalog ads of a position. */
    private static List<JsonObject> ads(String pos) throws Exception {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject ad : Catalog.list("ads")) {
            if (Catalog.str(ad, "pos").equals(pos)) result.add(ad);
        }
        return result;
    }

    private static BackendServer.Response dplAds(BackendServer.Request request) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject ad : ads(request.param("pos", ""))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Catalog.str(ad, "tid"));
            bean.put("pos", Catalog.str(ad, "pos"));
            bean.put("type", Catalog.str(ad, "type"));
            bean.put("url", Catalog.str(ad, "src"));
            bean.put("duration", Catalog.num(ad, "time"));
            list.add(bean);
        }
        return BackendServer.Response.json(list);
    }

    private static BackendServer.Response openAds(String pos) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject ad : ads(pos)) {
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("src", Catalog.str(ad, "src"));
            material.put("type", Catalog.str(ad, "type"));
            List<Object> materials = new ArrayList<>();
            materials.add(material);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("tid", Catalog.str(ad, "tid"));
            bean.put("time", Catalog.num(ad, "time"));
            bean.put("stat", "");
            bean.put("material", materials);
            list.add(bean);
        }
        return BackendServer.Response.json(list);
    }

    private static BackendServer.Response vast(BackendServer.Request request) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n");
        int sequence = 0;
        synchronized (VAST_REQUESTS) {
            VAST_REQUESTS.add(request.query);
        }
        for (JsonObject ad : ads(request.param("pos", ""))) {
            String src = Catalog.str(ad, "src");
            xml.append("  <Ad id=\"").append(Catalog.str(ad, "tid")).append("\" sequence=\"").append(++sequence)
                    .append("\"><InLine><AdSystem>local</AdSystem><AdTitle>").append(Catalog.str(ad, "tid"))
                    .append("</AdTitle><Creatives><Creative><Linear><Duration>00:00:")
                    .append(String.format("%02d", Math.min(59, Catalog.num(ad, "time"))))
                    .append("</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"")
                    .append(Catalog.str(ad, "type")).append("\"><![CDATA[").append(src)
                    .append("]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>\n");
        }
        xml.append("</VAST>\n");
        return BackendServer.Response.text("application/xml; charset=utf-8", xml.toString());
    }
}
