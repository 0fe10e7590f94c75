/*
 * Part of the backend stand-in (see BackendServer): stands in for the launcher program's EPG server
 * (com/ixraren/launcher, UriUtils.OTTEpgHost, release host api.epg.cdn.cp61.ott.braletor.net):
 *
 *   GET /api/launcher/navigation/info -> HomeDataCms {success, code 1000, message,
 *       data{last_update_time, list_navigation_page[{page_name, page_index, page_template_type,
 *       list_navigation_screen[{screen_name, screen_index, screen_line_number, block_number,
 *       list_navigation_block[{block_id, block_name, block_index, block_style,
 *       list_block_element[{element_style, element_title, recommend_pic, content_id, link_package}]}]}]}]}}
 *
 * One page per catalog page with rows (the catalog's recommend page under the launcher's recommend tab name,
 * "Recommended", since HomePresenter picks FragmentRecommend by that name), one screen per row and
 * one single-cell block (style "4") per video of the row (its listed videos, else the first four of
 * its category); ENTER on a video opens the launcher's ChannelDetailActivity with the video's id
 * as channel_id (the link_package CommonUtils reads).
 *   GET /api/dynamic/navigation/tv_page?cid= -> HomeTvDataCms {success, code 1000, data{page_name,
 *       pp_select{list_block_element[{element_title, link_package{params{category_id}}}]} (the carousel's category: the
 *       first catalog category), list_channel[{list_program[{id, title, sub_title, begin_time, end_time, content_type 201,
 *       channel_id, channel_name, category_id, third_id, img_h_url, img_v_url}]}] (the first five catalog channels, the
 *       sub-categories, each with its programmes of today back to back as the carousel plays them, PlayRoutes.schedule),
 *       list_recommend[{block_name, list_block_element[{element_title, recommend_pic, link_package}]}] (the first three
 *       catalog categories, each opening its category list, GridCataActivity)}}: the TV tab (FragmentTv)
 * The host resolves here only when stubs/hosts lists it.
 *
 * Also the OTT EPG carousel the launcher's player plays from (ottplayer UrlConfig.getOTTCarouselChannelList /
 * getOTTCarsouleProgramList on epg-api.media.example, read by CarsoulProgramListReader):
 *   GET /api/category/channels?version=&output=&categoryId= -> {code 1000, data{category[{category_id,
 *       list[{channel_id, channel_title}]}]}}: the catalog category (the first when none is named) with its
 *       sub-categories as channels; an unknown category has no entry
 *   GET /api/channel/list_schdule?channelId= -> {code 1000, data{station_id, title, programs[{url, title,
 *       beginTime, endTime, videoType 0}]}}: the channel's programmes of today back to back, as the TV app's
 *       carousel plays them (PlayRoutes.schedule), each naming its episode (url) for the play service
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LauncherRoutes {

    static final String EPG_HOST = "api.epg.cdn.cp61.ott.braletor.net";

    private LauncherRoutes() {
    }

    static void register(BackendServer backend) {
        backend.route(EPG_HOST, "/api/launcher/navigation/info", request -> BackendServer.Response.json(navigation()));
        backend.route(EPG_HOST, "/api/dynamic/navigation/tv_page", request -> BackendServer.Response.json(tvPage()));
        backend.route("epg-api.media.example", "/api/category/channels", request -> BackendServer.Response.json(
                carouselChannels(request.param("categoryId", ""))));
        backend.route("epg-api.media.example", "/api/channel/list_schdule", request -> BackendServer.Response.json(
                carouselProgrammes(request.param("channelId", ""))));
    }

    /** The carousel category's channels: the catalog category named (the first when none is), its sub-categories. */
    static Map<String, Object> carouselChannels(String categoryId) throws Exception {
        JsonObject category = categoryId.isEmpty() ? Catalog.categories().get(0) : Catalog.category(categoryId);
        List<Object> categories = new ArrayList<>();
        if (category != null) {
            List<Object> channels = new ArrayList<>();
            for (JsonElement child : category.getAsJsonArray("children")) {
                Map<String, Object> channel = new LinkedHashMap<>();
                channel.put("channel_id", Catalog.num(child.getAsJsonObject(), "id"));
                channel.put("channel_title", Catalog.str(child.getAsJsonObject(), "title"));
                channels.add(channel);
            }
            categories.add(Map.of("category_id", Catalog.num(category, "id"), "list", channels));
        }
        return Map.of("code", 1000, "data", Map.of("category", categories));
    }

    /** The carousel channel's programmes of today, each naming the episode it plays. */
    static Map<String, Object> carouselProgrammes(String channelId) throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object> programs = new ArrayList<>();
        for (Map<String, Object> programme : PlayRoutes.schedule(channelId, today)) {
            Map<String, Object> program = new LinkedHashMap<>();
            program.put("url", programme.get("cid"));
            program.put("title", programme.get("title"));
            program.put("beginTime", programme.get("start_on"));
            program.put("endTime", programme.get("end_on"));
            program.put("videoType", 0);
            programs.add(program);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        JsonObject category = Catalog.category(channelId);
        for (JsonElement child : category != null ? category.getAsJsonArray("children") : new JsonArray()) {
            if (Catalog.str(child.getAsJsonObject(), "id").equals(channelId)) {
                data.put("station_id", Catalog.num(child.getAsJsonObject(), "id"));
                data.put("title", Catalog.str(child.getAsJsonObject(), "title"));
            }
        }
        data.put("programs", programs);
        return Map.of("code", 1000, "data", data);
    }

    static Map<String, Object> tvPage() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> categories = Catalog.categories();
        List<Object> channels = new ArrayList<>();
        List<Object> functions = new ArrayList<>();
        for (JsonObject category : categories) {
            for (JsonElement child : category.getAsJsonArray("children")) {
                JsonObject channel = child.getAsJsonObject();
                List<Object> programs = new ArrayList<>();
                for (Map<String, Object> programme : PlayRoutes.schedule(Catalog.str(channel, "id"), today)) {
                    JsonObject video = Catalog.video((String) programme.get("cid"));
                    Map<String, Object> program = new LinkedHashMap<>();
                    program.put("id", programme.get("cid"));
                    program.put("title", programme.get("dp_epTitle"));
                    program.put("sub_title", programme.get("title"));
                    program.put("begin_time", programme.get("start_on"));
                    program.put("end_time", programme.get("end_on"));
                    program.put("content_type", "201");
                    program.put("channel_id", Catalog.str(channel, "id"));
                    program.put("channel_name", Catalog.str(channel, "title"));
                    program.put("category_id", Catalog.str(category, "id"));
                    program.put("third_id", programme.get("cid"));
                    program.put("img_h_url", Catalog.str(video, "image"));
                    program.put("img_v_url", Catalog.str(video, "image"));
                    programs.add(program);
                }
                if (!programs.isEmpty() && channels.size() < 5) channels.add(Map.of("list_program", programs));
            }
            List<JsonObject> videos = Catalog.videosIn(Catalog.str(category, "id"));
            if (functions.size() < 3 && !videos.isEmpty()) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("epgid", Catalog.str(category, "epgid"));
                params.put("title", Catalog.str(category, "title"));
                Map<String, Object> link = new LinkedHashMap<>();
                link.put("package_name", "com.ixraren.launcher");
                link.put("class_name", "com.ixraren.launcher.view.list.GridCataActivity");
                link.put("params", params);
                Map<String, Object> element = new LinkedHashMap<>();
                element.put("element_title", Catalog.str(category, "title"));
                element.put("recommend_pic", Catalog.str(videos.get(0), "image"));
                element.put("category_id", Catalog.str(category, "id"));
                element.put("link_package", link);
                Map<String, Object> block = new LinkedHashMap<>();
                block.put("block_name", Catalog.str(category, "title"));
                block.put("block_index", String.valueOf(functions.size() + 1));
                block.put("list_block_element", List.of(element));
                functions.add(block);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page_name", "tv_page");
        if (!categories.isEmpty()) {
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("params", Map.of("category_id", Catalog.str(categories.get(0), "id")));
            Map<String, Object> carousel = new LinkedHashMap<>();
            carousel.put("element_title", Catalog.str(categories.get(0), "title"));
            carousel.put("link_package", link);
            data.put("pp_select", Map.of("block_name", Catalog.str(categories.get(0), "title"), "list_block_element", List.of(carousel)));
        }
        data.put("list_channel", channels);
        data.put("list_recommend", functions);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("success", true);
        root.put("code", 1000);
        root.put("message", "");
        root.put("data", data);
        return root;
    }

    static Map<String, Object> navigation() throws Exception {
        List<Object> pages = new ArrayList<>();
        for (JsonObject page : Catalog.list("pages")) {
            Map<String, Object> pageBean = new LinkedHashMap<>();
            boolean recommend = "recommend".equals(Catalog.str(page, "tab_type"));
            pageBean.put("page_name", recommend ? "Recommended" : Catalog.str(page, "title"));
            pageBean.put("page_index", String.valueOf(pages.size() + 1));
            pageBean.put("page_template_type", "1");
            List<Object> screens = new ArrayList<>();
            for (JsonElement element : page.getAsJsonArray("rows")) {
                JsonObject row = element.getAsJsonObject();
                List<Object> blocks = new ArrayList<>();
                for (JsonObject video : rowVideos(row)) blocks.add(block(video, blocks.size() + 1));
                Map<String, Object> screen = new LinkedHashMap<>();
                screen.put("screen_name", Catalog.str(row, "title"));
                screen.put("screen_index", String.valueOf(screens.size() + 1));
                screen.put("screen_line_number", 1);
                screen.put("block_number", String.valueOf(blocks.size()));
                screen.put("list_navigation_block", blocks);
                screens.add(screen);
            }
            pageBean.put("list_navigation_screen", screens);
            if (!screens.isEmpty()) pages.add(pageBean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("last_update_time", Catalog.str(Catalog.root(), "updated"));
        data.put("list_navigation_page", pages);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("success", true);
        root.put("code", 1000);
        root.put("message", "");
        root.put("data", data);
        return root;
    }

    /** The row's listed videos, else the first four of its category, or of each of its categories (as the TV app's home rows). */
    private static List<JsonObject> rowVideos(JsonObject row) throws Exception {
        List<JsonObject> videos = new ArrayList<>();
        if (row.has("videos")) {
            for (String id : Catalog.strings(row, "videos")) {
                JsonObject video = Catalog.video(id);
                if (video != null) videos.add(video);
            }
        } else if (row.has("category")) {
            videos.addAll(Catalog.page(Catalog.videosIn(Catalog.str(row, "category")), 1, 4));
        } else if (row.has("categories")) {
            for (String category : Catalog.strings(row, "categories")) videos.addAll(Catalog.page(Catalog.videosIn(category), 1, 4));
        }
        return videos;
    }

    private static Map<String, Object> block(JsonObject video, int index) {
        String id = Catalog.str(video, "id");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("channel_id", id);
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("action", "");
        link.put("package_name", "com.ixraren.launcher");
        link.put("class_name", "com.ixraren.launcher.ChannelDetailActivity");
        link.put("params", params);
        Map<String, Object> element = new LinkedHashMap<>();
        element.put("element_style", "4");
        element.put("element_index", "1");
        element.put("element_title", Catalog.str(video, "title"));
        element.put("recommend_pic", Catalog.str(video, "image"));
        element.put("content_id", id);
        element.put("vod_id", id);
        element.put("link_package", link);
        List<Object> elements = new ArrayList<>();
        elements.add(element);
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("block_id", id);
        block.put("block_name", Catalog.str(video, "title"));
        block.put("block_index", String.valueOf(index));
        block.put("block_style", "4");
        block.put("list_block_element", elements);
        return block;
    }
}
