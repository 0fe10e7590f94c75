/*
 * Part of the backend stand-in (see BackendServer): read access to the catalog data file
 * (videos, categories, home pages, matches) and the item shapes several route sets share. Every
 * answer the route sets give is computed from these lookups and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalog {

    /** Detail deep link the home and list items open. */
    static final String DETAIL_URI = "pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=";

    private Catalog() {
    }

    static JsonObject root() throws IOException {
        return BackendServer.catalog();
    }

    static List<JsonObject> list(String name) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        JsonArray array = root().getAsJsonArray(name);
        if (array != null) {
            for (JsonElement element : array) result.add(element.getAsJsonObject());
        }
        return result;
    }

    static List<JsonObject> videos() throws IOException {
        return list("videos");
    }

    static List<JsonObject> categories() throws IOException {
        return list("categories");
    }

    /** The video with this id, or the video owning an episode with this id; null when none. */
    static JsonObject video(String id) throws IOException {
        if (id == null) return null;
        String wanted = id.trim();
        for (JsonObject video : videos()) {
            if (str(video, "id").equals(wanted)) return video;
        }
        for (JsonObject video : videos()) {
            for (JsonObject episode : episodes(video)) {
                if (str(episode, "id").equals(wanted)) return video;
            }
        }
        return null;
    }

    static List<JsonObject> episodes(JsonObject video) {
        List<JsonObject> result = new ArrayList<>();
        JsonArray array = video.getAsJsonArray("episodes");
        if (array != null) {
            for (JsonElement element : array) result.add(element.getAsJsonObject());
        }
        return result;
    }

    /** A top category by its id or epgid, or the category holding this sub-category id. */
    static JsonObject category(String id) throws IOException {
        if (id == null) return null;
        for (JsonObject category : categories()) {
            if (str(category, "id").equals(id) || str(category, "epgid").equals(id)) return category;
        }
        for (JsonObject category : categories()) {
            for (JsonElement child : category.getAsJsonArray("children")) {
                if (str(child.getAsJsonObject(), "id").equals(id)) return category;
            }
        }
        return null;
    }

    /** Videos of a top category or of a sub-category (by id); every video when id is empty. */
    static List<JsonObject> videosIn(String categoryId) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        JsonObject top = category(categoryId);
        String topId = top != null && str(top, "epgid").equals(categoryId) ? str(top, "id") : null;
        for (JsonObject video : videos()) {
            if (categoryId == null || categoryId.isEmpty()
                    || str(video, "category").equals(categoryId) || str(video, "sub").equals(categoryId)
                    || str(video, "category").equals(topId)) {
                result.add(video);
            }
        }
        return result;
    }

    /** Videos whose title, description, director or actors contain the keyword (any case). */
    static List<JsonObject> search(String keyword) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return result;
        String needle = keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonObject video : videos()) {
            StringBuilder text = new StringBuilder();
            text.append(str(video, "title")).append(' ').append(str(video, "description")).append(' ')
                    .append(str(video, "director"));
            for (JsonElement actor : video.getAsJsonArray("actors")) text.append(' ').append(actor.getAsString());
            if (text.toString().toLowerCase(Locale.ROOT).contains(needle)) result.add(video);
        }
        return result;
    }

    /** One page of a list: pageNum counts from 1; a page past the end is empty. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) pageSize = all.size() == 0 ? 1 : all.size();
        if (pageNum <= 0) pageNum = 1;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }

    static int pageCount(int total, int pageSize) {
        if (pageSize <= 0) return total == 0 ? 0 : 1;
        return (total + pageSize - 1) / pageSize;
    }

    /** A value that changes whenever the catalog changes (home update times, cache keys). */
    static String stamp() throws IOException {
        JsonObject root = root();
        String updated = str(root, "updated");
        return updated + (Integer.toHexString(root.toString().hashCode()).toUpperCase(Locale.ROOT));
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int num(JsonObject object, String name) {
        try {
            return Integer.parseInt(str(object, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> strings(JsonObject object, String name) {
        List<String> result = new ArrayList<>();
        JsonArray array = object.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement element : array) result.add(element.getAsString());
        }
        return result;
    }

    static int totalSeconds(JsonObject video) {
        int seconds = 0;
        for (JsonObject episode : episodes(video)) seconds += num(episode, "duration");
        return seconds;
    }

    /** "4 episodes" for a series, "" for a single video. */
    static String episodeText(JsonObject video) {
        int count = episodes(video).size();
        return num(video, "type") == 2 ? count + " episodes" : "";
    }

    /**
     * A video as the home and channel lists show it (HomeItemBean, HotDramaBean and
     * CategoryVideoBean share these names).
     */
    static Map<String, Object> listItem(JsonObject video) throws IOException {
        Map<String, Object> item = new LinkedHashMap<>();
        String id = str(video, "id");
        item.put("id", num(video, "id"));
        item.put("cid", num(video, "id"));
        item.put("guid", "v" + id);
        item.put("title", str(video, "title"));
        item.put("dp_subtitle", str(video, "description"));
        // the set number as the cards read it: episodes in all and episodes out (all of them here)
        String setNumber = num(video, "type") == 2 ? String.valueOf(episodes(video).size()) : "";
        item.put("dp_episode", setNumber);
        item.put("dp_epg_videoStatusContents", setNumber);
        item.put("dp_coverPic", str(video, "image"));
        item.put("frtimg", str(video, "image"));
        item.put("dp_picURl", str(video, "image"));
        item.put("dp_score", str(video, "score"));
        item.put("dp_doubanScore", str(video, "score"));
        item.put("dp_isPay", str(video, "pay"));
        item.put("dp_vt", num(video, "type") == 2 ? "21" : "3");
        item.put("dp_cataId", str(video, "sub"));
        item.put("dp_topCataId", str(video, "category"));
        item.put("dp_contentType", "0");
        item.put("dp_durationSeconds", String.valueOf(totalSeconds(video)));
        // the uploader (director) as the kuran routes name him
        String director = str(video, "director");
        if (!director.isEmpty()) {
            item.put("actorId", hex(director));
            item.put("actorName", director);
            item.put("actorPicture", uploaderPicture(director));
        }
        item.put("loadingimg", str(video, "image"));
        item.put("create_on", str(video, "year") + "-01-01 00:00:00");
        item.put("online_on", str(video, "year") + "-01-01 00:00:00");
        item.put("modified_on", str(root(), "updated"));
        item.put("ondate", str(video, "year"));
        item.put("redirect_type", "detail");
        item.put("redirect_addr", DETAIL_URI + id);
        item.put("data_source", "catalog");
        return item;
    }

    /** Hex of UTF-8 text (the form the app's ppi values take). */
    static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) out.append(String.format("%02x", b));
        return out.toString();
    }

    /** The picture of an uploader (a video's director, as the kuran routes name him). */
    static String uploaderPicture(String name) {
        return "http://img.example/uper/" + hex(name) + ".png";
    }

    /** The picture of a person (a director or an actor) on the person and cast pages. */
    static String personPicture(String name) {
        return "http://img.example/people/" + hex(name) + ".png";
    }

    /** The catalog packages that hold the video. */
    static List<JsonObject> packagesWith(String videoId) throws IOException {
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject pack : list("packages")) {
            if (strings(pack, "videos").contains(videoId)) packages.add(pack);
        }
        return packages;
    }

    /** Paging values of a request under any of the names the callers use. */
    static int pageNum(BackendServer.Request request) {
        for (String name : new String[]{"pageNum", "pn", "page", "pageIndex", "pageindex", "ipage", "pageNo", "pageno"}) {
            if (request.query.containsKey(name)) return request.intParam(name, 1);
        }
        return 1;
    }

    static int pageSize(BackendServer.Request request, int fallback) {
        for (String name : new String[]{"pageSize", "ps", "pagesize", "cnt", "count"}) {
            if (request.query.containsKey(name)) return request.intParam(name, fallback);
        }
        return fallback;
    }
}
