/*
 * Keeps the local favorites table and the server's "Favorites" list in step for the logged-in
 * user. pullFromServer sends a signed request carrying the last saved ETag. On a 200 or 304 reply
 * it stores any new ETag, merges a 200 body into StoreChannelDb, fills in data for rows the
 * database lists in getMissingImgurlMap, and then calls pushToServer. pushToServer either deletes
 * the whole server list or posts the locally changed rows built by buildSyncPayload. Every outcome
 * goes to the one shared listener, so a later setListener also redirects callbacks of requests
 * already started.
 */
package com.zalnera.atv.usercenter.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.DeleteDataBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.TokenEncoder;
import com.zalnera.atv.usercenter.db.StoreChannelDb;
import com.zalnera.atv.usercenter.UserInfoManager;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteSyncManager {

    private Context context = null;
    /**
     * Created lazily under the class lock; volatile lets other threads see a fully built instance
     * once the outer null check passes.
     */
    private static volatile FavoriteSyncManager instance;
    /**
     * Package-visible and read by each async callback when it fires, not when the request starts;
     * while it is null, outcomes are not reported.
     */
    RightListener listener;

    public static FavoriteSyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteSyncManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only its application context;
                    // contexts passed later are ignored.
                    instance = new FavoriteSyncManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private FavoriteSyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds the signed Authorization header from username, token and an optional
     * ETag. Example: at time T ms with index 4 it reads "tk=<token> d=<encoded name> mi=T
     * m=<md5> i=4". Any exception returns the map empty or partly filled.
     */
    private Map<String, String> buildAuthHeaders(String username, String token, String eTag) {
        Map tempMap = new HashMap();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // nextInt(10) gives 0..9, so i= is 1..10; the same value is given to TokenEncoder and
            // sent as i=.
            int nextInt = new Random().nextInt(10) + 1;
            // The name is URL-encoded before TokenEncoder, and the encoded result is URL-encoded
            // again for the d= field.
            String encodedName = TokenEncoder.encode(URLEncoder.encode(username, "UTF-8"), nextInt);
            // m= hashes the encoded name with the same timestamp sent as mi=, so both must come
            // from one timestamp.
            tempMap.put("Authorization",
                    "tk=" +
                            token + " d=" + URLEncoder.encode(encodedName, "UTF-8") + " mi=" + timestamp + " m=" + Md5Utils.md5Text(encodedName + timestamp + "YOUR_SIGN_SALT") + " i=" + nextInt
            );
            // Only a non-empty ETag becomes If-None-Match; pushToServer passes "", so its requests
            // are never conditional.
            if (!TextUtils.isEmpty(eTag)) {
                tempMap.put("If-None-Match", eTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempMap;
    }

    public void pullFromServer() {
        UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        // A missing or logged-out user is not treated as an error: the listener gets onComplete
        // and no request is made.
        if (mUserInfoBean != null && mUserInfoBean.isLogined) {
            // Per-username tag saved from the last 200 or 304 reply; sending it back lets the
            // server answer 304 when nothing changed.
            String eTag = DateUtils2.getFavoriteETag(mUserInfoBean.username);//ETag
            Log.i("SynFavoriteManager", "pullFromServer: old eTag=" + eTag);

            final Map<String, String> header = buildAuthHeaders(mUserInfoBean.username, mUserInfoBean.token, eTag);

            NetworkHelper.getInstance().fetchSynBeans(header, mUserInfoBean.username, "Favorites", "atv", AppUtils.getClientInfo(context))
                    .subscribe(new Consumer<Response<List<SynBean>>>() {
                public void accept(Response<List<SynBean>> synBeanResponse) {

                    String eTag = synBeanResponse.headers().get("ETag");//ETag
                    int code = synBeanResponse.code();
                    Log.e("SynFavoriteManager", "accept: code=" + code + " eTag=" + eTag);
                    // Any other status reports error 21074 with text such as "Favorites500", calls
                    // onError and skips the merge, the fill-in and the push.
                    if (code != 200 && code != 304) {
                        ErrorReporter.reportErrorMessage(21074, "", "Favorites" + code);
                        if (listener != null) {
                            listener.onError();
                        }
                    } else {
                        // The tag is saved before the body is read, so a 304 keeps the old tag
                        // unless the reply carries a new one.
                        if (!TextUtils.isEmpty(eTag)) {
                            DateUtils2.setFavoriteETag(mUserInfoBean.username, eTag);
                        }
                        // Only 200 has a list to merge; a 304 leaves local rows unchanged and goes
                        // straight on to the fill-in and the push.
                        switch (code) {
                            case 200:
                                List<SynBean> list = synBeanResponse.body();
                                if (list != null) {
                                    List<StoreChannelBean> synList = new ArrayList<>();
                                    for (SynBean bean : list) {
                                        StoreChannelBean channelBean = new StoreChannelBean();
                                        // A failed conversion keeps the fields already set, leaves
                                        // the rest at their defaults, and still adds the bean.
                                        // Example: a non-numeric id keeps the title but leaves
                                        // vid, ctime and type unset.
                                        try {
                                            channelBean.title = bean.getName();
                                            channelBean.vid = Integer.valueOf(bean.getId());
                                            channelBean.ctime = Long.parseLong(bean.get_mt());
                                            channelBean.type = Integer.valueOf(bean.getVideoType());
                                        } catch (Exception e) {
                                            LogUtil.debug("SynFavoriteManager", "parse error,title=" + channelBean.title);
                                            e.printStackTrace();
                                        }
                                        synList.add(channelBean);
                                    }
                                    StoreChannelDb.getInstance(context).syncFromServer(synList);
                                }
                                break;
                        }
                        // Runs after both 200 and 304, so rows still listed here are tried again
                        // on every pull; each non-empty key costs one blocking request.
                        HashMap<String, String> map = StoreChannelDb.getInstance(context).getMissingImgurlMap();
                        if (map != null) {
                            for (String key : map.keySet()) {
                                if (!TextUtils.isEmpty(key)) {
                                    StoreChannelBean episodeList = fetchChannelInfo(key);
                                    // fetchChannelInfo returns null on any failure, and that null
                                    // is passed to updateChannel as it is.
                                    StoreChannelDb.getInstance(context).updateChannel(episodeList);
                                }
                            }
                        }
                        // The push starts only after a successful pull and merge; on this path the
                        // listener hears success from pushToServer's callbacks, not from here.
                        pushToServer(context);
                    }

                }
            }, new Consumer<Throwable>() {

                // Request or conversion errors reach onError; nothing is stored and no push is
                // attempted.
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });

        } else if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Fetches one video record synchronously by id and returns a bean with vid, imgurl and type,
     * or null if any step throws. Example: id "15" with {"imgurl":"a.jpg","type":"2"} gives vid
     * 15, imgurl "a.jpg" and type 2. A missing type makes optString return "", and the failed
     * conversion of "" yields null.
     */
    private StoreChannelBean fetchChannelInfo(String channelid) {
        StoreChannelBean episodeList = null;
        LogUtil.debug("SynFavoriteManager", "no pic vid=" + channelid);
        try {
            ResponseBody body = NetworkHelper.getInstance()
                    .buildVideoRequest(channelid).execute().body();
            String json = body.string();
            JSONObject jsonObject = new JSONObject(json);
            String imgurl = jsonObject.optString("imgurl");
            String type = jsonObject.optString("type");
            episodeList = new StoreChannelBean();
            episodeList.vid = Integer.valueOf(channelid);
            episodeList.imgurl = imgurl;
            episodeList.type = Integer.valueOf(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return episodeList;
    }

    public void pushToServer(final Context context) {
        LogUtil.debug("SynFavoriteManager", "pushToServer local data to server...");
        UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfoBean == null || !mUserInfoBean.isLogined) {
            if (listener != null)
                listener.onError();
            return;
        }
        Map<String, String> header = buildAuthHeaders(mUserInfoBean.username, mUserInfoBean.token, "");
        boolean allClear = StoreChannelDb.getInstance(context).isSynced();
        LogUtil.debug("allClear=" + allClear);
        // When isSynced() is true, the whole server list is deleted instead of uploading. Only a
        // successful delete reaches onComplete; a failed one reaches onError.
        if (allClear) {
            //post delete old
            NetworkHelper.getInstance()
                    .deleteDataShort(header, mUserInfoBean.username, "Favorites")
                    .subscribe(new Consumer<DeleteDataBean>() {
                        public void accept(DeleteDataBean s) {
                            Log.e("SynFavoriteManager", "s=" + s);
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    });

            // Returns before the uploadable rows are read, so no upload follows a delete in the
            // same call.
            return;
        }

        // Null or empty counts as nothing to send, and the listener gets onComplete.
        ArrayList<StoreChannelBean> uploadlists = StoreChannelDb.getInstance(context).getUploadableChannels();
        if (uploadlists != null) {
            int size = uploadlists.size();
        }
        LogUtil.warn("not sync ==" + uploadlists);
        if (uploadlists == null || uploadlists.isEmpty()) {
            if (listener != null)
                listener.onComplete();
            return;
        }
        String postContent = buildSyncPayload(uploadlists);

        // An empty username reaches onError after the payload is built, without any request.
        if (!TextUtils.isEmpty(mUserInfoBean.username)) {
            NetworkHelper.getInstance().postJsonMap(header, mUserInfoBean.username, "Favorites", postContent)
                    .subscribe(new Consumer<String>() {
                        public void accept(String s) throws JSONException {
                            LogUtil.debug("SynFavoriteManager", "S=" + s);
                            JSONObject jo = new JSONObject(s);
                            // Success is read from errCode in the JSON body, not from the HTTP
                            // status; a body with no errCode makes getInt throw, and the throwable
                            // consumer then calls onError.
                            int errCode = jo.getInt("errCode");
                            if (errCode == 200) {
                                // Sync flags are reset only after errCode 200; with any other code
                                // the rows keep their status and are sent again by the next push.
                                StoreChannelDb.getInstance(context).resetSyncStatus();
                                if (listener != null)
                                    listener.onComplete();
                            } else {
                                if (listener != null)
                                    listener.onError();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            if (listener != null)
                                listener.onError();
                        }
                    });
        } else if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Sorts rows by syncStatus into "modify" (1 or 2) and "remove" (3), skips null beans and other
     * statuses, and omits empty arrays. Example: statuses [2, 3] give "remove" holding the second
     * bean and "modify" the first. Rows that are all status 0 give "{}", and null or empty input
     * gives "".
     */
    private static String buildSyncPayload(ArrayList<StoreChannelBean> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONArray removelist = new JSONArray();
        JSONArray modifylist = new JSONArray();
        for (StoreChannelBean mChannelBean : list) {
            if (mChannelBean == null)
                continue;
            // sync status 1 and 2 are sent as modifications, 3 as removals
            int syncStatus = mChannelBean.syncStatus;
            if (syncStatus == 1
                    ||
                    syncStatus == 2
            ) {
                modifylist.put(mChannelBean.toJSONObject());
            }
            if (mChannelBean.syncStatus == 3) {
                removelist.put(mChannelBean.toJSONObject());
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (removelist.length() > 0) {
                jsonObject.put("remove", removelist);
            }
            if (modifylist.length() > 0) {
                jsonObject.put("modify", modifylist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postContent = jsonObject.toString();
        return postContent;
    }

    /**
     * Replaces the single listener that every later callback reads, including callbacks of
     * requests already in flight.
     */
    public void setListener(RightListener listener) {
        this.listener = listener;
    }
}
