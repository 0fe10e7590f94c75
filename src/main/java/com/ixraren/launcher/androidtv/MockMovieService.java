/*
 * Fetches a navigation JSON document from a fixed HTTP endpoint and turns it into Movie cards or
 * Subscription entries for Android TV. getList fetches lazily and keeps the result in a static
 * list; getFreshList hands out shuffled copies of it. createMovieList walks pages, screens, blocks
 * and elements, keeps the first element of each block, and builds an action URI whose query keys
 * depend on the path after the app host. Movie ids and aspect ratios come from static counters
 * that are shared by every call and never reset.
 */
package com.ixraren.launcher.androidtv;

import android.net.Uri;
import android.util.Log;

import com.ixraren.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MockMovieService {
    public static final String TAG = "SampleTvProvider";

    public static final String SCHEME = "pptv.atv";
    public static final String APPS_LAUNCH_HOST = "com.zalnera.androidtv";
    public static final String START_APP_ACTION_PATH = "startapp";
    public static final String PLAY_VIDEO_ACTION_PATH = "playvideo";

    /**
     * Next Movie id: it starts at 0 and goes up by one for each built movie, so ids keep rising
     * across refetches.
     */
    private static long count = 0;
    private static int mNextAspectRatio = 0; // Aspect ratio that will be used for next entity's card

    /**
     * Cache filled by getList; it stays null until the first call.
     */
    private static List<Movie> list;

    /**
     * Blocking GET that returns the body only on HTTP 200, decoded with the platform default
     * charset; any other status or any exception gives null. On Android it must run off the main
     * thread.
     */
    public static String getData() {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String url = String.format("%sapi/partner/navigation/info?version=1.0&partnerId=YOUR_PARTNER_ID&key=YOUR_PARTNER_KEY&format=json", "http://203.0.113.10:8080/ott-epg/");

            HttpGet httpget = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) { // 正常返回结果
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();
                httpEntity.getContentLength();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // This local count hides the static id counter, so reading the body does not
                // change movie ids.
                int count = 0;
                int length = -1;
                // The body is read in chunks of up to 1024 bytes, with a 500 ms sleep after each
                // one, so a 10 KB body takes at least about 5 seconds.
                while ((length = is.read(buf)) != -1) {
                    baos.write(buf, 0, length);
                    count += length;
                    Thread.sleep(500);
                }
                return new String(baos.toByteArray());
            }
        } catch (Exception e) {
            Log.e("devlog--",e.getMessage());
        } finally {
            // The connection manager is shut down on every path, including after an early return,
            // so each call uses a fresh client.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Parses the response and, only when success is true, adds one Subscription for each screen
     * object. Every entry has the same title, text, start-app URI and icon, so 2 pages of 3
     * screens each give 6 entries. On a JSONException, the entries built so far are returned.
     */
    public static List<Subscription> createUniversalSubscriptions(String response) {
        List<Subscription> subscription = new ArrayList<>();
        JSONObject jo = null;
        try {
            jo = new JSONObject(response);
            boolean success = jo.optBoolean("success");
            if (success) {
                JSONObject data = jo.getJSONObject("data");
                JSONArray list_navigation_page = data.getJSONArray("list_navigation_page");
                // Nesting follows the JSON layout: page, then screen, then block, then element.
                for (int i = 0; i < list_navigation_page.length(); i++) {
                    JSONObject list_navigation_screen_jo = list_navigation_page.getJSONObject(i);
                    JSONArray list_navigation_screen = list_navigation_screen_jo.getJSONArray("list_navigation_screen");
                    for (int j = 0; j < list_navigation_screen.length(); j++) {
                        JSONObject list_navigation_block_jo = list_navigation_screen.getJSONObject(j);
                        JSONArray list_navigation_block = list_navigation_block_jo.getJSONArray("list_navigation_block");
                        int playlistId = 1;
                        int clipId = 1;
                        for (int m = 0; m < list_navigation_block.length(); m++) {
                            JSONObject playListJo = list_navigation_block.getJSONObject(m);
                            String playListTitle = playListJo.optString("block_name");
                            JSONArray list_block_element = playListJo.getJSONArray("list_block_element");
                            for (int n = 0; n < list_block_element.length(); n++) {
                                JSONObject clipJo = list_block_element.getJSONObject(n);
                                String title = clipJo.optString("element_title");
                                String description = clipJo.optString("element_sub_title");
                                String videoUrl = clipJo.optString("recommend_pic");
                                String category_id = clipJo.optString("category_id");
                                String content_id = clipJo.optString("content_id");
                                clipId++;
                            }
                            playlistId++;
                        }

                        // This runs once per screen, after that screen's blocks have been walked.
                        subscription.add(Subscription.createSubscription("聚精彩", "hhhhh", Uri.parse(SCHEME + "://" + APPS_LAUNCH_HOST + "/" + START_APP_ACTION_PATH).toString(), R.drawable.ic_launcher));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subscription;
    }

    /**
     * Fetches again whenever the cache is null or empty, so a failed fetch, which gives an empty
     * list, is retried on the next call, on the caller's thread.
     */
    public static List<Movie> getList() {
        if (list == null || list.isEmpty()) {
            list = createMovieList(getData());
        }
        return list;
    }

    public static List<Movie> getFreshList() {
        // Copying first keeps the shuffle from reordering the cached list.
        List<Movie> movies = new ArrayList<>(getList());
        Collections.shuffle(movies);
        return movies;
    }

    /**
     * Builds one Movie per block from that block's first element. A null response gives an empty
     * list; a JSONException stops parsing and returns the movies built so far.
     */
    private static List<Movie> createMovieList(String response) {
        List<Movie> list = new ArrayList<>();
        if (response == null) {
            return list;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(response);
            JSONObject data = jo.getJSONObject("data");
            JSONArray list_navigation_page = data.getJSONArray("list_navigation_page");
            for (int i = 0; i < list_navigation_page.length(); i++) {
                JSONObject list_navigation_screen_jo = list_navigation_page.getJSONObject(i);
                JSONArray list_navigation_screen = list_navigation_screen_jo.getJSONArray("list_navigation_screen");
                for (int j = 0; j < list_navigation_screen.length(); j++) {
                    JSONObject list_navigation_block_jo = list_navigation_screen.getJSONObject(j);
                    JSONArray list_navigation_block = list_navigation_block_jo.getJSONArray("list_navigation_block");
                    int playlistId = 1;
                    int clipId = 1;
                    for (int m = 0; m < list_navigation_block.length(); m++) {
                        JSONObject playListJo = list_navigation_block.getJSONObject(m);
                        JSONArray list_block_element = playListJo.getJSONArray("list_block_element");
                        // Only index 0 of each block is used; an empty list_block_element throws
                        // JSONException, which ends parsing for the rest of the response.
                        for (int n = 0; n < 1; n++) {
                            JSONObject clipJo = list_block_element.getJSONObject(n);
                            String title = clipJo.optString("element_title");
                            String description = clipJo.optString("element_sub_title");
                            String videoUrl = clipJo.optString("recommend_h_pic");
                            String category_id = clipJo.optString("category_id");
                            String content_id = clipJo.optString("content_id");
                            JSONObject link_package = clipJo.getJSONObject("link_package");
                            String action_uri = link_package.optString("action_uri");
                            JSONObject action_para = link_package.getJSONObject("action_para");
                            String from_internal = action_para.optString("from_internal");
                            // split takes a regex, so the dots match any character; element [1] is
                            // the path after the host, for example detail.
                            String[] splitReult = action_uri.split("com.zalnera.androidtv/");
                            String action_uri_param = "";
                            // If the host segment is missing, action_uri_param stays empty and the
                            // movie is still added. Example: detail with programId 123 and
                            // from_internal 1 gives action_uri?programId=123&from_internal=1.
                            if (splitReult.length >= 2) {
                                if (splitReult[1].equals("detail")) {
                                    String programId = action_para.optString("programId");
                                    action_uri_param = action_uri + "?programId=" + programId + "&from_internal=" + from_internal;
                                } else if (splitReult[1].equals("special_detail")) {
                                    String topicId = action_para.optString("topicId");
                                    action_uri_param = action_uri + "?topicId=" + topicId + "&from_internal=" + from_internal;
                                } else if (splitReult[1].equals("topic_module")) {
                                    String topicId = action_para.optString("topicid");
                                    String fromtag = action_para.optString("fromtag");
                                    action_uri_param = action_uri + "?topicid=" + topicId + "&fromtag=" + fromtag + "&from_internal=" + from_internal;
                                } else if (splitReult[1].equals("list")) {
                                    String categoryId = action_para.optString("categoryId");
                                    action_uri_param = action_uri + "?categoryId=" + categoryId + "&from_internal=" + from_internal;
                                } else if (splitReult[1].equals("buysvip")) {
                                    String sytjw = action_para.optString("sytjw");
                                    action_uri_param = action_uri + "?sytjw=" + sytjw + "&from_internal=" + from_internal;
                                } else if (splitReult[1].equals("h5")) {
                                    String h5_url = action_para.optString("h5_url");
                                    // h5_url is URL-encoded because it is a URL with its own query
                                    // characters; the other values are appended unchanged.
                                    action_uri_param = action_uri + "?h5_url=" + Uri.encode(h5_url) + "&from_internal=" + from_internal;
                                } else {
                                    action_uri_param = action_uri + "?from_internal=" + from_internal;
                                }
                            }
                            // category_id becomes the category, the literal "studio" is the
                            // studio, and recommend_h_pic is used as the background image.
                            list.add(MockMovieService.buildMovieInfo(category_id, title,
                                    description, "studio", videoUrl,
                                    MockMovieService.getNextAspectRatio(), action_uri_param));
                            clipId++;
                        }
                        playlistId++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Moves the static ratio from 0 to 1, 4 to 3, 3 to 2 and 2 to 0, and returns any other value,
     * including 1, unchanged.
     */
    private static int getNextAspectRatio() {
        if (mNextAspectRatio == 0) {
            mNextAspectRatio = 1;
        } else if (mNextAspectRatio == 4) {
            mNextAspectRatio = 3;
        } else if (mNextAspectRatio == 3) {
            mNextAspectRatio = 2;
        } else if (mNextAspectRatio == 2) {
            mNextAspectRatio = 0;
        }
        return mNextAspectRatio;
    }

    private static Movie buildMovieInfo(String category, String title, String description,
                                        String studio, String backgroundImageUrl, int aspectRatio, String action_uri) {
        Movie movie = new Movie();
        // The id is read before incCount, so the first movie gets id 0 and the next gets 1.
        movie.setId(count);
        incCount();
        movie.setTitle(title);
        movie.setDescription(description);
        movie.setStudio(studio);
        movie.setCategory(category);
        movie.setBackgroundImageUrl(backgroundImageUrl);
        movie.setAspectRatio(aspectRatio);
        movie.setAction_uri(action_uri);
        return movie;
    }

    private static void incCount() {
        count++;
    }
}
