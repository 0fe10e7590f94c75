/*
 * Keeps the local watch history and the server's "Recent" list in step for the logged-in user, and
 * removes single entries or the whole history. pullFromServer sends the saved ETag and stores any
 * new one. It merges a 200 body into WatchHistoryDB, fetches details for channels in
 * getIncompleteChannelImages, then calls pushToServer. pushToServer posts locally changed rows or
 * deletes the whole server list. clearAll and removeItem take their own listener, and when the
 * server delete fails they mark rows with sync status 3 so that a later push can send the removal.
 */
package com.zalnera.atv.usercenter.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.DeleteDataBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.HistoryDetailInfoBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.TokenEncoder;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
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

public class HistorySyncManager {

    private List<HistoryChannelBean> temp = new ArrayList();
    private Context context = null;
    /**
     * One Gson instance, used by fetchChannelInfo to turn detail beans into the JSON string kept
     * in detailInfo.
     */
    private Gson gson = new Gson();
    /**
     * Created lazily under the class lock; volatile lets other threads see a fully built instance
     * after the outer null check.
     */
    private static volatile HistorySyncManager instance;
    /**
     * The shared listener for pullFromServer and pushToServer, read when each callback fires.
     * clearAll and removeItem use their own parameter, which shadows this field.
     */
    RightListener listener;

    public static HistorySyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HistorySyncManager.class) {
                if (instance == null) {
                    // The constructor keeps only the application context; contexts passed by later
                    // calls are ignored.
                    instance = new HistorySyncManager(context);
                }
            }
        }
        return instance;
    }

    private HistorySyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Same signed header as for favorites: username, token, optional ETag. i= is
     * 1..10, and mi= must be the timestamp hashed into m=. Failures return the map empty or partly
     * filled.
     */
    private Map<String, String> buildAuthHeaders(String username, String token, String eTag) {
        Map tempMap = new HashMap();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            int nextInt = new Random().nextInt(10) + 1;
            // The same random index goes to TokenEncoder and out as i=, and the encoded name is
            // URL-encoded again for d=.
            String encodedName = TokenEncoder.encode(URLEncoder.encode(username, "UTF-8"), nextInt);
            tempMap.put("Authorization",
                    "tk=" +
                            token + " d=" + URLEncoder.encode(encodedName, "UTF-8") + " mi=" + timestamp + " m=" + Md5Utils.md5Text(encodedName + timestamp + "YOUR_SIGN_SALT") + " i=" + nextInt
            );
            // Only a non-empty ETag becomes If-None-Match, so the "" passed by pushToServer,
            // clearAll and removeItem sends no condition.
            if (!TextUtils.isEmpty(eTag)) {
                tempMap.put("If-None-Match", eTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempMap;
    }

    public void setListener(RightListener listener) {
        this.listener = listener;
    }

    public void pullFromServer() {

        UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        // With no logged-in user the pull counts as finished: onComplete fires and no request is
        // made.
        if (mUserInfoBean != null && mUserInfoBean.isLogined) {
            final String username = mUserInfoBean.username;
            // Tag saved from the last 200 or 304 reply for this username. removeItem resets it to
            // "" after a server delete, so the next pull sends no If-None-Match.
            String mt = DateUtils2.getHistoryETag(username);
            Log.i("SynHistoryManager", "pullFromServer: old eTag=" + mt);

            final Map<String, String> header = buildAuthHeaders(username, mUserInfoBean.token, mt);

            NetworkHelper.getInstance().fetchSynBeans(header, mUserInfoBean.username, "Recent", "atv", AppUtils.getClientInfo(context))
                    .subscribe(new Consumer<Response<List<SynBean>>>() {
                        public void accept(Response<List<SynBean>> synBeanResponse) {
                            String mt = synBeanResponse.headers().get("ETag");
                            int code = synBeanResponse.code();
                            Log.e("SynHistoryManager", "accept: code=" + code + " eTag=" + mt);
                            // Any other status reports 21074 with text such as "Recent404", calls
                            // onError and skips the merge, the detail fill-in and the push.
                            if (code != 200 && code != 304) {
                                ErrorReporter.reportErrorMessage(21074, "", "Recent" + code);
                                if (listener != null) {
                                    listener.onError();
                                }
                            } else {
                                // Saved before the body is parsed, so a merge that throws
                                // afterward still leaves the new tag stored.
                                if (!TextUtils.isEmpty(mt)) {
                                    DateUtils2.setHistoryETag(username, mt);
                                }
                                // Only 200 has a body to merge; a 304 keeps local rows as they are
                                // and goes on to the fill-in and the push.
                                switch (code) {
                                    case 200:
                                        List<SynBean> list = synBeanResponse.body();
                                        if (list != null) {
                                            Log.e("SynHistoryManager", "accept: syn size=" + list.size());
                                            List<HistoryChannelBean> synList = new ArrayList<>();
                                            for (SynBean bean : list) {
                                                HistoryChannelBean channelBean = new HistoryChannelBean();
                                                // Fields are set in order, so a failed conversion
                                                // keeps those already set, leaves the rest at
                                                // defaults, and still adds the bean. Example: a
                                                // non-numeric pos throws after ctime, type and
                                                // syncStatus are set, leaving playposition, duration
                                                // and vid unset.
                                                try {
                                                    channelBean.channelid = Integer.valueOf(bean.getId());
                                                    channelBean.title = bean.getName();
                                                    channelBean.subtitle = bean.getSubName();
                                                    channelBean.ctime = Long.parseLong(bean.get_mt());
                                                    channelBean.type = Integer.valueOf(bean.getVideoType());
                                                    // Status 0 is one that buildSyncPayload never sends,
                                                    // so merged server rows are left out of any payload
                                                    // built from them.
                                                    channelBean.syncStatus = 0;
                                                    channelBean.playposition = Integer.valueOf(bean.getPos());
                                                    channelBean.duration = Integer.valueOf(bean.getDuration());
                                                    channelBean.vid = Integer.valueOf(bean.getSubId());
                                                } catch (Exception e) {
                                                    LogUtil.debug("SynHistoryManager", "parse error,channelid=" + channelBean.channelid);
                                                    e.printStackTrace();
                                                }
                                                synList.add(channelBean);
                                            }
                                            WatchHistoryDB.getInstance(context).mergeWithServer(synList);
                                        }
                                        break;
                                }
                                // Runs after 200 and 304 alike. Each non-empty key triggers one
                                // blocking lookup on the callback's thread, and its result, null
                                // on failure, is passed to updateHistoryInfo.
                                HashMap<String, String> map = WatchHistoryDB.getInstance(context).getIncompleteChannelImages();
                                LogUtil.info("SynHistoryManager", "no pic size=" + (map == null ? 0 : map.size()));
                                if (map != null) {
                                    for (String key : map.keySet()) {
                                        if (!TextUtils.isEmpty(key)) {
                                            HistoryChannelBean episodeList = fetchChannelInfo(key);
                                            WatchHistoryDB.getInstance(context).updateHistoryInfo(episodeList);
                                        }
                                    }
                                }
                                // The push follows the pull and merge, so local changes go up
                                // after server rows are merged. On this path the listener hears
                                // success from pushToServer, not from here.
                                pushToServer(context);
                            }
                        }
                    }, new Consumer<Throwable>() {

                        // Request errors, and exceptions thrown inside the success consumer, end
                        // here with onError and no push.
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
     * Fetches one video record synchronously by channel id and returns null on a null body or any
     * exception. It sets channelid, imgurl, a formatted sloturl and type. Detail fields come from
     * icon, vsTitle, total_state, mark, vt and vsValue, where missing text keys become "" and
     * missing numbers 0. Example: id "7" with {"type":"1","vt":2} gives channelid 7, type 1 and vt
     * 2 in the details.
     */
    private HistoryChannelBean fetchChannelInfo(String groupid) {
        HistoryChannelBean value = null;
        LogUtil.info("SynHistoryManager", "no pic channelid=" + groupid);
        try {
            retrofit2.Response response = NetworkHelper.getInstance().buildVideoRequest(groupid).execute();
            ResponseBody body = (ResponseBody) response.body();
            if (body != null) {
                String json = body.string();
                JSONObject jsonObject = new JSONObject(json);
                String imgurl = jsonObject.optString("imgurl");
                String sloturl = jsonObject.optString("sloturl");
                // Defaults to "0" when absent, so a record without type still converts; a present
                // non-numeric value throws, and the method returns null.
                String type = jsonObject.optString("type", "0");
                String icon = jsonObject.optString("icon");
                String vsTitle = jsonObject.optString("vsTitle");
                String total_state = jsonObject.optString("total_state");//当前总集数
                String mark = jsonObject.optString("mark");
                int vt = jsonObject.optInt("vt");
                int vsValue = jsonObject.optInt("vsValue");
                value = new HistoryChannelBean();
                value.channelid = Integer.valueOf(groupid);
                value.imgurl = imgurl;
                // sloturl is passed through UiUtils.formatImageUrl with a null first argument;
                // imgurl is stored as received.
                value.sloturl = UiUtils.formatImageUrl(null, sloturl);
                value.type = Integer.valueOf(type);

                HistoryDetailInfoBean detailInfoBean = new HistoryDetailInfoBean();
                detailInfoBean.setIcon(icon);
                detailInfoBean.setVsTitle(vsTitle);
                detailInfoBean.setEpisode(total_state);
                detailInfoBean.setScore(mark);
                detailInfoBean.setVt(vt);
                detailInfoBean.setVideoStatus(vsValue);
                // All detail fields are kept on the bean as one Gson JSON string.
                value.detailInfo = gson.toJson(detailInfoBean);
                LogUtil.info("SynHistoryManager", " icon =" + icon + " channelid=" + groupid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Clears history and reports through the passed listener, not the shared field. When logged
     * out, the local table is released at once. When logged in, the server list is deleted first:
     * errCode 200 releases the local table, while another code or a request error marks every row
     * with status 3 for a later push to retry. The listener gets onComplete on all paths.
     */
    public void clearAll(final RightListener listener) {
        final UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfoBean != null && mUserInfoBean.isLogined) {
            Map<String, String> header = buildAuthHeaders(mUserInfoBean.username, mUserInfoBean.token, "");
            NetworkHelper.getInstance()
                    .deleteDataShort(header, mUserInfoBean.username, "Recent")
                    .subscribe(new Consumer<DeleteDataBean>() {
                        public void accept(DeleteDataBean bean) {
                            Log.e("SynHistoryManager", "bean=" + bean.toString());
                            // errCode in the returned bean, not the HTTP status, decides success.
                            if (bean.getErrCode() == 200) {
                                WatchHistoryDB.getInstance(context).release();
                            } else {
                                ArrayList<HistoryChannelBean> mlist = WatchHistoryDB.getInstance(context).getAllHistory();
                                if (mlist != null) {
                                    for (HistoryChannelBean mHistoryChannelBean : mlist) {
                                        // Rows stay in the table, each written back one call at a
                                        // time with status 3, instead of being removed.
                                        mHistoryChannelBean.syncStatus = 3;
                                        WatchHistoryDB.getInstance(context).updateSyncStatus(mHistoryChannelBean);
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request is handled like a non-200 errCode: rows are marked 3
                        // and the caller still sees onComplete.
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            ArrayList<HistoryChannelBean> mlist = WatchHistoryDB.getInstance(context).getAllHistory();
                            if (mlist != null) {
                                for (HistoryChannelBean mHistoryChannelBean : mlist) {
                                    mHistoryChannelBean.syncStatus = 3;
                                    WatchHistoryDB.getInstance(context).updateSyncStatus(mHistoryChannelBean);
                                }
                            }

                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    });
        } else {
            WatchHistoryDB.getInstance(context).release();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }


    /**
     * Sends local history changes for the logged-in user; a logged-out user gets onError and no
     * request.
     */
    public void pushToServer(final Context context) {

        UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfoBean == null || !mUserInfoBean.isLogined) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        Map<String, String> header = buildAuthHeaders(mUserInfoBean.username, mUserInfoBean.token, "");
        LogUtil.debug("SynHistoryManager", "pushToServer local data to server...");

        boolean allClear = WatchHistoryDB.getInstance(context).isAllDeleted();
        LogUtil.debug("SynHistoryManager", "allClear=" + allClear);
        // When isAllDeleted is true, the server list is deleted and nothing is uploaded.
        // onComplete fires at once, before the delete finishes, and the delete's outcome is only
        // logged.
        if (allClear) {
            //post delete old
            NetworkHelper.getInstance()
                    .deleteDataShort(header, mUserInfoBean.username, "Recent")
                    .subscribe(new Consumer<DeleteDataBean>() {

                        public void accept(DeleteDataBean deleteDataBean) {
                            Log.e("SynHistoryManager", "accept: s=" + deleteDataBean);
                        }
                    }, new Consumer<Throwable>() {

                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        // Null or empty means nothing to send, which counts as success.
        List<HistoryChannelBean> uploadlists = WatchHistoryDB.getInstance(context).getUnsyncedHistory();
        LogUtil.info("SynHistoryManager", "not sync ==" + (uploadlists == null ? 0 : uploadlists.size()));
        if (uploadlists == null || uploadlists.isEmpty()) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        String postContent = buildSyncPayload(uploadlists);
        Log.e("SynHistoryManager", "pushToServer:postContent=" + postContent);

        // An empty username reaches onError after the payload is built, without any request.
        if (!TextUtils.isEmpty(mUserInfoBean.username)) {
            NetworkHelper.getInstance().postJsonMap(header, mUserInfoBean.username, "Recent", postContent)
                    .subscribe(new Consumer<String>() {
                        public void accept(String s) throws JSONException {
                            LogUtil.debug("upload success=" + s);
                            JSONObject jo = new JSONObject(s);
                            // errCode in the body decides success; a missing errCode makes getInt
                            // throw, and the error consumer then calls onError.
                            int errCode = jo.getInt("errCode");
                            if (errCode == 200) {
                                // Local cleanup runs only after errCode 200; on failure rows keep
                                // their status and are sent again by the next push.
                                WatchHistoryDB.getInstance(context).purgeDeletedRecords();
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError();
                                }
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
        } else if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Returns "" for null or empty input. Other statuses, including the 0 given to merged server
     * records, are left out. Example: [1, 3, 0] gives "remove" holding the second bean and
     * "modify" holding the first. Only status 0 gives "{}". Empty arrays are omitted.
     */
    private static String buildSyncPayload(List<HistoryChannelBean> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONArray removelist = new JSONArray();
        JSONArray modifylist = new JSONArray();
        for (HistoryChannelBean mChannelBean : list) {
            if (mChannelBean == null)
                continue;
            // sync status 1 (new) and 2 are sent as modifications, 3 as removals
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
            if (removelist.length() > 0)
                jsonObject.put("remove", removelist);
            if (modifylist.length() > 0)
                jsonObject.put("modify", modifylist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String postContent = jsonObject.toString();
        return postContent;
    }


    /**
     * Removes one channel. A null channel returns at once and no callback fires. When logged out,
     * the row is deleted locally at once. When logged in, the server entry is deleted by id first:
     * errCode 200 clears the saved ETag and deletes the row, while another code or a request error
     * marks the channel 3 for a later push. The passed listener gets onComplete on every path
     * except the null one.
     */
    public void removeItem(final HistoryChannelBean channel, final RightListener listener) {
        if (channel == null)
            return;
        final int channelid = channel.channelid;
        final UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined) {
            Map<String, String> header = buildAuthHeaders(userInfo.username, userInfo.token, "");
            NetworkHelper.getInstance()
                    .deleteData(header, userInfo.username, "Recent", String.valueOf(channelid))
                    .subscribe(new Consumer<DeleteDataBean>() {
                        public void accept(DeleteDataBean bean) {
                            Log.i("SynHistoryManager", "bean=" + bean.toString());
                            if (bean.getErrCode() == 200) {
                                // 置last modify为空,如果失败重新全量同步，
                                DateUtils2.setHistoryETag(userInfo.username, "");
                                // The local row is deleted only after the server confirms with
                                // errCode 200.
                                WatchHistoryDB.getInstance(context).deleteByChannelId(channelid);
                            } else {
                                // This changes the caller's own bean too, since channel is the
                                // object that was passed in.
                                channel.syncStatus = 3;
                                WatchHistoryDB.getInstance(context).updateSyncStatus(channel);
                            }
                            if (listener != null)
                                listener.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            channel.syncStatus = 3;
                            WatchHistoryDB.getInstance(context).updateSyncStatus(channel);
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    });
        } else {
            //直接删除
            WatchHistoryDB.getInstance(context).deleteByChannelId(channelid);
            if (listener != null) {
                listener.onComplete();
            }
        }
    }


}
