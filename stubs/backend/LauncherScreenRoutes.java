/*
 * Part of the backend stand-in (see BackendServer): stands in for the launcher program's search server
 * (com/ixraren/launcher SearchResultFactory2, UriUtils.OTTSearchHost, release host api.search.cdn.cp61.ott.braletor.net):
 *
 *   GET /api/ott/search?pageSize&page&kw[&programType]&searchType... -> SearchResultsData2 {total_datas, total_pages,
 *       data{video_result{list_navigation[{id, name, count}], list_video[SearchResultInfo2]}}}
 *
 * and for its detail screen (ChannelDetailPresenter -> common/data EpgDetailVolleyFactoryCms, UriUtils.OTTEpgHost):
 *
 *   GET /api/program/detail?version=0.9&programId=N (or tpid=N)&format=json... -> VodDetailObjCms {success, code 1000,
 *       message, data{VodDetailCms: id, third_id, title, content, vt, ..., list_actor, list_director, list_series,
 *       list_relative_program, list_clip_program, list_star_recommend}}
 *
 * and for the detail's pay check (DetailMasterView.loadDDPInfoIfNeed -> common/data PayChannelIsValidVolleyFactory,
 * UriUtils.DDPHostHttp, CIBN host api.ddp.cp61.ott.braletor.net), as the pay stand-ins answer: unpaid
 *
 *   GET /buyed/isvalid?channelid&username&token&v=2.0 -> PayChannelIsValidlObj {errorCode "0", userBuyed false}
 *
 * A paid catalog video (pay 1) carries the detail's pay corner mark (img_payment_cornermark_url), by which the
 * detail screen tells a paid title.
 * The catalog's videos matching kw; without programType (the all-type request) the navigation counts them by
 * category, with it only that category's videos are listed. A category goes under the type name the launcher's
 * SearchActivity compares with its strings (search_type_movie, _tv, _children, _sports), as the real server names
 * its types in the program's language. The host resolves here only when stubs/hosts lists it.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LauncherScreenRoutes {

    static final String SEARCH_HOST = "api.search.cdn.cp61.ott.braletor.net";
    static final String EPG_HOST = LauncherRoutes.EPG_HOST;
    static final String DDP_HOST = "api.ddp.cp61.ott.braletor.net";

    /** Type names by catalog category id (the values of the launcher's search_type_* strings). */
    private static final Map<Integer, String> TYPE_NAMES = new LinkedHashMap<>();

    static {
        TYPE_NAMES.put(1, "Movies");
        TYPE_NAMES.put(2, "Series");
        TYPE_NAMES.put(3, "Kids");
        TYPE_NAMES.put(4, "Sports");
    }

    private LauncherScreenRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(SEARCH_HOST, "/api/ott/search", LauncherScreenRoutes::search);
        backend.route(EPG_HOST, "/api/program/detail", LauncherScreenRoutes::detail);
        backend.route(DDP_HOST, "/buyed/isvalid", request -> {
            Map<String, Object> unpaid = new LinkedHashMap<>();
            unpaid.put("errorCode", "0");
            unpaid.put("userBuyed", false);
            unpaid.put("buyedExpired", false);
            return BackendServer.Response.json(unpaid);
        });
    }

    private static BackendServer.Response search(BackendServer.Request request) throws Exception {
        List<JsonObject> found = Catalog.search(request.param("kw", ""));
        List<Object> navigation = new ArrayList<>();
        for (Map.Entry<Integer, String> type : TYPE_NAMES.entrySet()) {
            int count = 0;
            for (JsonObject video : found) if (Catalog.num(video, "category") == type.getKey()) count++;
            if (count == 0) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", type.getKey());
            item.put("name", type.getValue());
            item.put("count", count);
            navigation.add(item);
        }
        String programType = request.param("programType", "");
        List<JsonObject> listed = new ArrayList<>();
        for (JsonObject video : found) {
            if (programType.isEmpty() || String.valueOf(Catalog.num(video, "category")).equals(programType)) listed.add(video);
        }
        int pageSize = Catalog.pageSize(request, 20);
        List<Object> videos = new ArrayList<>();
        for (JsonObject video : Catalog.page(listed, Catalog.pageNum(request), pageSize)) videos.add(resultInfo(video));
        Map<String, Object> videoResult = new LinkedHashMap<>();
        videoResult.put("list_navigation", navigation);
        videoResult.put("list_video", videos);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video_result", videoResult);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("total_datas", listed.size());
        root.put("total_pages", Catalog.pageCount(listed.size(), pageSize));
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    /** SearchResultInfo2: the video's id opens the launcher's detail (ChannelDetailActivity). */
    private static Map<String, Object> resultInfo(JsonObject video) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", Catalog.num(video, "id"));
        info.put("title", Catalog.str(video, "title"));
        info.put("category_id", Catalog.num(video, "category"));
        info.put("category_name", TYPE_NAMES.get(Catalog.num(video, "category")));
        info.put("content", Catalog.str(video, "description"));
        info.put("directors", Catalog.str(video, "director"));
        info.put("actors", String.join(",", Catalog.strings(video, "actors")));
        info.put("area", Catalog.str(video, "area"));
        info.put("year", Catalog.num(video, "year"));
        info.put("img_v_url", Catalog.str(video, "image"));
        info.put("img_h_url", Catalog.str(video, "image"));
        info.put("third_id", String.valueOf(Catalog.num(video, "id")));
        info.put("source", "");
        return info;
    }

    /** VodDetailCms of the catalog video programId (else tpid); an unknown id answers the offline code 4024. */
    private static BackendServer.Response detail(BackendServer.Request request) throws Exception {
        String id = request.param("programId", request.param("tpid", ""));
        JsonObject video = Catalog.video(id);
        Map<String, Object> root = new LinkedHashMap<>();
        if (video == null) {
            root.put("success", false);
            root.put("code", 4024);
            root.put("message", "offline");
            return BackendServer.Response.json(root);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Catalog.num(video, "id"));
        data.put("third_id", String.valueOf(Catalog.num(video, "id")));
        data.put("title", Catalog.str(video, "title"));
        data.put("content", Catalog.str(video, "description"));
        data.put("area", Catalog.str(video, "area"));
        data.put("year", Catalog.num(video, "year"));
        data.put("dou_ban_score", Catalog.str(video, "score"));
        data.put("img_v_url", Catalog.str(video, "image"));
        data.put("img_h_url", Catalog.str(video, "image"));
        data.put("episode_number", Catalog.episodes(video).size());
        data.put("pay_type", Catalog.num(video, "pay"));
        if (Catalog.num(video, "pay") == 1) data.put("img_payment_cornermark_url", "http://img.example/mark/pay.png");
        data.put("program_type", "1");
        // the EPG's video type (VideoUtil.parseOttDetailXml: 0 single video, 2 set) and its episode list (empty: the
        // video itself is played)
        data.put("vt", Catalog.num(video, "type") == 2 ? "2" : "0");
        data.put("list_series", new ArrayList<>());
        List<Object> actors = new ArrayList<>();
        for (String name : Catalog.strings(video, "actors")) actors.add(person(name));
        data.put("list_actor", actors);
        List<Object> directors = new ArrayList<>();
        if (!Catalog.str(video, "director").isEmpty()) directors.add(person(Catalog.str(video, "director")));
        data.put("list_director", directors);
        // the detail's lists under their JSON names (VodDetailCms): related titles as VideoBaseInfo (id, title, third_id,
        // img, img_h_url, vt); no clips and no star recommendations
        List<Object> relative = new ArrayList<>();
        for (JsonObject other : Catalog.videosIn(String.valueOf(Catalog.num(video, "category")))) {
            if (Catalog.num(other, "id") == Catalog.num(video, "id")) continue;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", Catalog.num(other, "id"));
            info.put("title", Catalog.str(other, "title"));
            info.put("third_id", String.valueOf(Catalog.num(other, "id")));
            info.put("img", Catalog.str(other, "image"));
            info.put("img_h_url", Catalog.str(other, "image"));
            info.put("vt", Catalog.num(other, "type") == 2 ? 2 : 0);
            relative.add(info);
        }
        data.put("list_relative_program", relative);
        data.put("list_clip_program", new ArrayList<>());
        data.put("list_star_recommend", new ArrayList<>());
        root.put("success", true);
        root.put("code", 1000);
        root.put("message", "");
        root.put("data", data);
        return BackendServer.Response.json(root);
    }

    private static Map<String, Object> person(String name) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", Math.abs(name.hashCode() % 100000));
        person.put("name", name);
        person.put("pic", "");
        return person;
    }
}
