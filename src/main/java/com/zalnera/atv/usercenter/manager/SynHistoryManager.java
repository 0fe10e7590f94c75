/*
 * Syncs the logged-in user's watch history both ways between WatchHistoryDB and the server,
 * alongside the favorites manager. pullFromServer sends the user's saved tag as If-None-Match,
 * merges a 200 reply into WatchHistoryDB, fills missing images through blocking detail requests,
 * then calls pushToServer. A 304 reply goes straight to the push. pushToServer uploads the
 * unsynced rows as a remove/modify body and calls purgeDeletedRecords once the server accepts
 * them. Outcomes reach the one listener from setListener through onSuccess or onError.
 */
package com.zalnera.atv.usercenter.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppUtil;
import com.zalnera.atv.common.utils.CardUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.db.StoreDB;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.util.SPDataUtil;
import com.zalnera.atv.usercenter.util.ThreeDESUtil;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class SynHistoryManager {
    private static final String TAG = "SynHistoryManager";
    private Context mContext = null;
    /**
     * Appended to the encoded name and timestamp before hashing for buildHeader's m= field.
     */
    private static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
    /**
     * Type argument that selects the history collection in every pull, push and delete call here.
     */
    public static final String TYPE_RECENT = "Recent";
    List<HistoryChannelBean> mHistory = new ArrayList<>();
    private static SynHistoryManager mInstance = null;

    /**
     * Creates one instance under the class lock. The first caller's context fixes mContext, and
     * later contexts are ignored.
     */
    public static SynHistoryManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SynHistoryManager.class) {
                if (mInstance == null) {
                    mInstance = new SynHistoryManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps only the application context, so passing an Activity to getInstance does not tie that
     * Activity to the singleton.
     */
    private SynHistoryManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Read in every callback. Set it before starting a sync, or the outcome goes unreported.
     */
    ISynListener mListener;

    public void setListener(ISynListener listener) {
        mListener = listener;
    }

    /**
     * Same Authorization format as the favorites manager: tk, d, mi, m and i fields separated by
     * spaces, with i drawn from 1 to 10. pullFromServer passes a real tag here, so If-None-Match
     * is added whenever the saved tag is non-empty. An exception is only printed, and the map may
     * then lack both headers.
     */
    private Map<String, String> buildHeader(String uName, String token, String eTag) {
        Map<String, String> headers = new HashMap<>();
        try {
            StringBuilder mAuthBuilder = new StringBuilder();
            String timestamp = System.currentTimeMillis() + "";
            int randomi = new Random().nextInt(10) + 1;
            String encode = ThreeDESUtil.Encode(URLEncoder.encode(uName, "UTF-8"), randomi);
            mAuthBuilder.append("tk=").append(token).append(" ");
            mAuthBuilder.append("d=").append(URLEncoder.encode(encode, "UTF-8")).append(" ");
            mAuthBuilder.append("mi=").append(timestamp).append(" ");
            // The hash covers the value before its second URL-encoding, not the text sent in d=.
            mAuthBuilder.append("m=").append(Md5Utils.md5Text(encode + timestamp + MD5_KEY)).append(" ");
            mAuthBuilder.append("i=").append(randomi);
            headers.put("Authorization", mAuthBuilder.toString());
            if (!TextUtils.isEmpty(eTag)) {
                headers.put("If-None-Match", eTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    public void pullFromServer() {
        //登录情况下才同步
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined) {
            // The user's saved tag goes out as If-None-Match. Only a 200 is merged. A 304 still
            // pushes local changes, and any other status reports an error to the listener.
            String eTag = SPDataUtil.getHETag(userInfo.username);
            Map<String, String> headers = buildHeader(userInfo.username, userInfo.token, eTag);
            NetworkHelper.getInstance().pullFromServer(headers, userInfo.username, TYPE_RECENT, "atv", AppUtil.getAppVersionName(mContext)).subscribe(new Consumer<Response<List<SynBean>>>() {
                @Override
                public void accept(Response<List<SynBean>> response) {
                    if (response.code() == 200) {
                        List<SynBean> synBeans = response.body();
                        List<HistoryChannelBean> list = new ArrayList<>();
                        if (synBeans != null) {
                            for (SynBean bean : synBeans) {
                                HistoryChannelBean channelBean = new HistoryChannelBean();
                                // Parsing stops at the first bad field. Earlier fields keep their
                                // values, later ones stay at their defaults, and the bean is still
                                // merged. Example: a non-numeric pos leaves playposition, duration
                                // and vid unset but keeps syncStatus 0.
                                try {
                                    channelBean.channelid = Integer.valueOf(bean.getId());
                                    channelBean.title = bean.getName();
                                    channelBean.subtitle = bean.getSubName();
                                    channelBean.ctime = Long.parseLong(bean.get_mt());
                                    channelBean.type = Integer.valueOf(bean.getVideoType());
                                    // 0 is outside the statuses 1, 2 and 3 that createPostContent
                                    // sends.
                                    channelBean.syncStatus = 0;
                                    channelBean.playposition = Integer.valueOf(bean.getPos());
                                    channelBean.duration = Integer.valueOf(bean.getDuration());
                                    channelBean.vid = Integer.valueOf(bean.getSubId());
                                } catch (Exception e) {
                                    TLog.e(TAG, "parse error,channelid=" + channelBean.channelid);
                                    e.printStackTrace();
                                }
                                list.add(channelBean);
                            }
                            //还要获取详情
                            WatchHistoryDB.getInstance(mContext).mergeWithServer(list);

                            // Image gaps are queried after the merge, so the query sees the merged
                            // rows. Each key costs one blocking detail request, and a null from
                            // getDetil is passed to updateHistoryInfo unchanged.
                            HashMap<String, String> picMap = WatchHistoryDB.getInstance(mContext).getIncompleteChannelImages();

                            TLog.i(TAG, "no pic size=" + (picMap == null ? 0 : picMap.size()));

                            if (picMap != null) {
                                //筛选出来没有图片的内容，进行补全
                                for (String channelid : picMap.keySet()) {
                                    if (!TextUtils.isEmpty(channelid)) {
                                        HistoryChannelBean picBean = getDetil(channelid);
                                        WatchHistoryDB.getInstance(mContext).updateHistoryInfo(picBean);
                                    }
                                }
                            }

                        }
                        // The push follows every successful pull.
                        pushToServer(mContext);
                    } else if (response.code() == 304) {
                        // Nothing changed on the server, so only local changes are pushed.
                        pushToServer(mContext);
                    } else if (mListener != null) {
                        mListener.onError();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Transport failures and any exception thrown in the success consumer, which
                    // RxJava routes here, are reported as onError.
                    throwable.printStackTrace();
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
            });
        } else {
            // A guest counts as an immediate success and no request is made.
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    private void synFromServerToLocal(List<HistoryChannelBean> list) {
        WatchHistoryDB.getInstance(mContext).insertRecords(list);
    }

    /**
     * Blocking detail fetch for one channel id. A missing type defaults to "0", so a reply without
     * type still yields a bean. A null body, a reply that is not JSON, or a non-numeric id or type
     * returns null. imgurl is stored as received, and sloturl goes through CardUtil.formatShotUrl
     * with a null first argument.
     */
    private HistoryChannelBean getDetil(String channelid) {
        HistoryChannelBean channelBean = null;
        TLog.i(TAG, "no pic channelid=" + channelid);
        try {
            ResponseBody responseBody = NetworkHelper.getInstance().getVideoDetailSyn(channelid).execute().body();
            if (responseBody != null) {
                String response = responseBody.string();

                JSONObject jsonObject = new JSONObject(response);
                String imgurl = jsonObject.optString("imgurl");

                String slotUrl = jsonObject.optString("sloturl");
                String type = jsonObject.optString("type", "0");
                channelBean = new HistoryChannelBean();
                channelBean.channelid = Integer.valueOf(channelid);
                channelBean.imgurl = imgurl;
                channelBean.sloturl = CardUtil.formatShotUrl(null, slotUrl);
                channelBean.type = Integer.valueOf(type);
                TLog.i(TAG, " pic imgurl=" + slotUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelBean;
    }

    /**
     * Clears the server history collection through NetworkHelper's deleteFavorites call with
     * TYPE_RECENT as the type argument. WatchHistoryDB is left as it is, and only the log hears
     * the result. The user is read with no login check, so a user record must exist.
     */
    public void deleteAll() {
        final UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        final Map<String, String> headers = buildHeader(userInfoBean.username, userInfoBean.token, "");

        NetworkHelper.getInstance().deleteFavorites(headers, userInfoBean.username, TYPE_RECENT).subscribe(new Consumer<String>() {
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
     * When the all-clear check holds, only onSuccess is reported. Nothing is sent or deleted. Push
     * errors are logged and reported through onError.
     */
    public void pushToServer(final Context context) {
        TLog.e("pushToServer local data to server...");

        boolean isAllClear = StoreDB.getInstance(context).isAllClear();

        TLog.e("allClear=" + isAllClear);

        if (isAllClear) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        } else {
            List<HistoryChannelBean> notsync = WatchHistoryDB.getInstance(context).getUnsyncedHistory();
            TLog.d("not sync ==" + (notsync == null ? 0 : notsync.size()));

            // With no pending rows, success is reported without a request. The user record and
            // headers are built only once there is something to send.
            if (notsync == null || notsync.isEmpty()) {
                if (mListener != null) {
                    mListener.onSuccess();
                }
                return;
            }

            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            final Map<String, String> headers = buildHeader(userInfoBean.username, userInfoBean.token, "");

            String body = createPostContent(notsync);

            NetworkHelper.getInstance().pushFavorites(headers, userInfoBean.username, TYPE_RECENT, body).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws JSONException {
                    TLog.e("upload success=" + s);
                    // getInt throws if errCode is missing or the reply is not JSON, and RxJava
                    // sends that to the error consumer below, which reports onError.
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("errCode");
                    // Rows are marked synced only when errCode is 200. Any other code leaves them
                    // pending and reports an error to the listener.
                    if (code == 200) {
                        // purgeDeletedRecords runs before onSuccess, so a listener that reads
                        // WatchHistoryDB sees the table after the cleanup.
                        WatchHistoryDB.getInstance(context).purgeDeletedRecords();
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    } else if (mListener != null) {
                        mListener.onError();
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
        }
    }

    /**
     * Follows the same body rules as the favorites version: null items and status 0 are skipped,
     * empty arrays are omitted, and a null or empty list returns an empty body. Example: statuses
     * 2, 0 and 3 give a modify array holding the first item and a remove array holding the third.
     */
    private static String createPostContent(List<HistoryChannelBean> items) {
        String postContent = "";
        if (items == null || items.isEmpty()) {
            return postContent;
        }

        JSONArray removedArray = new JSONArray();
        JSONArray modifiedArray = new JSONArray();

        for (HistoryChannelBean item : items) {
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

    private String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        int c = 0;
        while ((c = in.read()) != -1) {
            bao.write(c);
        }
        return bao.toString("UTF-8");
    }
}
