/*
 * Syncs the logged-in user's favorites both ways between StoreDB and the server. pullFromServer
 * downloads the list, writes it to StoreDB, fills in missing pictures one blocking request at a
 * time, then calls pushToServer. pushToServer either deletes the server copy when StoreDB reports
 * all clear or uploads the rows not yet synced. Every request is signed through buildHeader.
 * Outcomes go to the single shared listener from setListener, so a new listener replaces the old
 * one for all later callbacks.
 */
package com.zalnera.atv.usercenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.db.StoreDB;
import com.zalnera.atv.usercenter.util.ThreeDESUtil;

import io.reactivex.functions.Consumer;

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

import retrofit2.Response;

public class SynFavoriteManager {
    private static final String TAG = "SynFavoriteManager";
    private Context mContext = null;
    /**
     * Appended to the encoded name and timestamp before hashing for buildHeader's m= field.
     */
    private static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
    /**
     * Type argument that selects the favorites collection in every pull, push and delete call
     * here.
     */
    public static final String TYPE_FAVORITES = "Favorites";

    private static volatile SynFavoriteManager mInstance = null;

    /**
     * Double-checked locking on the class lock creates one instance, and volatile lets other
     * threads see the finished object. The first caller's context fixes mContext, and later
     * contexts are ignored.
     */
    public static SynFavoriteManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SynFavoriteManager.class) {
                if (mInstance == null) {
                    mInstance = new SynFavoriteManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps only the application context, so passing an Activity to getInstance does not tie that
     * Activity to the singleton.
     */
    private SynFavoriteManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Read in every network callback without synchronization. Set it before starting a sync, or
     * the outcome goes unreported.
     */
    ISynListener mListener;

    /**
     * Builds the Authorization value as five space-separated fields: tk= the token, d= the
     * URL-encoded result of ThreeDESUtil.Encode on the URL-encoded name, mi= the millisecond
     * timestamp, m= the MD5 of that encoded value plus the timestamp plus MD5_KEY, and i= the
     * random number given to Encode. Example shape: "tk=abc d=... mi=12345 m=... i=7". Any
     * exception is only printed, and the map then comes back without Authorization.
     */
    private Map<String, String> buildHeader(String uName, String token, String eTag) {
        Map<String, String> headers = new HashMap<>();
        try {
            StringBuilder mAuthBuilder = new StringBuilder();
            String timestamp = System.currentTimeMillis() + "";
            // nextInt(10) yields 0 to 9, so i ranges from 1 to 10.
            int randomi = new Random().nextInt(10) + 1;
            String encode = ThreeDESUtil.Encode(URLEncoder.encode(uName, "UTF-8"), randomi);
            mAuthBuilder.append("tk=").append(token).append(" ");
            mAuthBuilder.append("d=").append(URLEncoder.encode(encode, "UTF-8")).append(" ");
            mAuthBuilder.append("mi=").append(timestamp).append(" ");
            // The hash covers the value before its second URL-encoding, not the text sent in d=.
            mAuthBuilder.append("m=").append(Md5Utils.md5Text(encode + timestamp + MD5_KEY)).append(" ");
            mAuthBuilder.append("i=").append(randomi);
            headers.put("Authorization", mAuthBuilder.toString());
            // Every caller in this class passes an empty tag, so If-None-Match is never sent for
            // favorites.
            if (!TextUtils.isEmpty(eTag)) {
                headers.put("If-None-Match", eTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * A guest gets onSuccess at once and no request is made.
     */
    public void pullFromServer() {
        //登录情况下才同步
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.isLogined) {
            Map<String, String> headers = buildHeader(userInfoBean.username, userInfoBean.token, "");
            TLog.e("header=" + headers);
            NetworkHelper.getInstance().pullFromServer(headers, userInfoBean.username, TYPE_FAVORITES, "atv", AppUtil.getAppVersionName(mContext)).subscribe(new Consumer<Response<List<SynBean>>>() {
                @Override
                public void accept(Response<List<SynBean>> response) {
                    TLog.e("eTag=" + response.headers().get("ETag"));
                    TLog.e("S=" + response.headers().toString());
                    TLog.e("S=" + response.code());
                    TLog.e("S=" + response.body());
                    TLog.e("S=" + response.toString());
                    // Only a 200 is handled. Any other status, or a 200 with a null body, ends
                    // here with no push and no listener callback.
                    if (response.code() == 200) {
                        List<SynBean> data = response.body();
                        StoreChannelBean channelBean;
                        if (data != null) {
                            List<StoreChannelBean> list = new ArrayList<>();
                            for (SynBean bean : data) {
                                channelBean = new StoreChannelBean();
                                // Parsing stops at the first bad field. Fields set before it keep
                                // their values, later ones stay at their defaults, and the bean is
                                // still added. Example: an id of "x12" throws at Integer.valueOf,
                                // so title is set but vid, ctime and type stay unset.
                                try {
                                    channelBean.title = bean.getName();
                                    channelBean.vid = Integer.valueOf(bean.getId());
                                    channelBean.ctime = Long.parseLong(bean.get_mt());
                                    channelBean.type = Integer.valueOf(bean.getVideoType());
                                } catch (Exception e) {
                                    TLog.e(TAG, "parse error,title=" + channelBean.title);
                                    e.printStackTrace();
                                }
                                list.add(channelBean);
                            }
                            //保存收藏数据到本地
                            StoreDB.getInstance(mContext).syncFromServer2Local(list);

                            // The picture gaps are queried after the server rows are stored, so
                            // the query sees the merged data. Each vid key costs one blocking
                            // detail request, and a null from getDetil is passed on to
                            // saveFavoriteDetailInfoFromServer unchanged.
                            HashMap<String, String> picMap = StoreDB.getInstance(mContext).getNoPicItems();

                            if (picMap != null) {
                                for (String vid : picMap.keySet()) {
                                    if (!TextUtils.isEmpty(vid)) {
                                        StoreChannelBean picBean = getDetil(vid);
                                        StoreDB.getInstance(mContext).saveFavoriteDetailInfoFromServer(picBean);
                                    }
                                }
                            }

                            // For a logged-in user, success is reported only from pushToServer, so
                            // the listener hears it after both directions have run.
                            pushToServer(mContext);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
            });
        } else {
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    /**
     * Fetches one video's detail with a blocking Retrofit execute and maps imgurl and type into a
     * new bean. Any failure is printed and returns null, including a missing body, a reply that is
     * not JSON, or a type or vid that is missing or not numeric.
     */
    private StoreChannelBean getDetil(String vid) {
        StoreChannelBean channelBean = null;
        TLog.e(TAG, "no pic vid=" + vid);
        try {
            ResponseBody responseBody = NetworkHelper.getInstance().getVideoDetailSyn(vid).execute().body();

            String response = responseBody.string();

            JSONObject data = new JSONObject(response);

            String imgurl = data.optString("imgurl");
            String type = data.optString("type");

            channelBean = new StoreChannelBean();
            channelBean.vid = Integer.valueOf(vid);
            channelBean.imgurl = imgurl;
            channelBean.type = Integer.valueOf(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelBean;
    }

    /**
     * Deletes the whole server favorites collection without touching StoreDB, and reports the
     * result only to the log, never to the listener. The user is read with no login check, so a
     * user record must exist.
     */
    public void deleteAll() {
        final UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        final Map<String, String> headers = buildHeader(userInfoBean.username, userInfoBean.token, "");

        NetworkHelper.getInstance().deleteFavorites(headers, userInfoBean.username, TYPE_FAVORITES).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                TLog.e("S=" + s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TLog.e(throwable.toString());
            }
        });
    }

    /**
     * When StoreDB reports all clear, the server collection is deleted and onSuccess follows the
     * delete reply, while a failed delete is only printed. Otherwise the unsynced rows go up
     * together in one remove/modify body.
     */
    public void pushToServer(final Context context) {
        TLog.e("pushToServer local data to server...");
        final UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        final Map<String, String> headers = buildHeader(userInfoBean.username, userInfoBean.token, "");

        boolean isAllClear = StoreDB.getInstance(context).isAllClear();
        TLog.e("allClear=" + isAllClear);

        if (isAllClear) {
            NetworkHelper.getInstance().deleteFavorites(headers, userInfoBean.username, TYPE_FAVORITES).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    Log.e(TAG, "s=" + s);
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            ArrayList<StoreChannelBean> notSync = StoreDB.getInstance(context).getFavoritesNotSync();
            TLog.d("not sync ==" + notSync);

            // With no pending rows there is nothing to send, so success is reported without a
            // request.
            if (notSync == null || notSync.isEmpty()) {
                if (mListener != null) {
                    mListener.onSuccess();
                }
                return;
            }

            String body = createPostContent(notSync);

            NetworkHelper.getInstance().pushFavorites(headers, userInfoBean.username, TYPE_FAVORITES, body).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws JSONException {
                    TLog.e("S=" + s);
                    TLog.e("S=" + s);
                    // getInt throws if errCode is missing or the reply is not JSON, and RxJava
                    // sends that to the error consumer below, which only logs. A code other than
                    // 200 leaves the local rows unchanged and triggers no callback.
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("errCode");
                    if (code == 200) {
                        // Local state is updated before onSuccess, so a listener that reads
                        // StoreDB sees the synced rows.
                        StoreDB.getInstance(context).updateLocalAfterSync();
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    TLog.e(throwable.toString());
                }
            });
        }
    }

    /**
     * Example: items with statuses 1, 3 and 0 give an object whose remove array holds the second
     * item and whose modify array holds the first. The status-0 item is left out, and an array
     * that stays empty is omitted, so input where every status is 0 yields {}. A null or empty
     * list returns an empty body instead.
     */
    private static String createPostContent(ArrayList<StoreChannelBean> items) {
        String postContent = "";
        if (items == null || items.isEmpty()) {
            return postContent;
        }

        JSONArray removedArray = new JSONArray();
        JSONArray modifiedArray = new JSONArray();

        for (StoreChannelBean item : items) {
            if (item == null) {
                continue;
            }

            // sync status 1 and 2 are sent as modifications, 3 as removals
            if (item.syncStatus == 1 || item.syncStatus == 2) {
                modifiedArray.put(item.toJSONObject());
            }

            if (item.syncStatus == 3) {
                removedArray.put(item.toJSONObject());
            }
        }
        JSONObject json = new JSONObject();
        try {
            if (removedArray.length() > 0) {
                json.put("remove", removedArray);
            }
            if (modifiedArray.length() > 0) {
                json.put("modify", modifiedArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postContent = json.toString();
        return postContent;
    }

    /**
     * Replaces any earlier listener, and the singleton keeps this one for every later sync.
     */
    public void setListener(ISynListener listener) {
        mListener = listener;
    }
}
