/*
 * Wraps the favorites sync calls for the logged-in user. Each public method builds a signed header
 * with genHttpHeader and hands it to a new StoreFactory, whose type picks GET, DELETE or POST. It
 * then starts the request with the user name and type that form the URL path. Results come back
 * through SyncListener: onSyncSuccess gets the parsed StoreRoot, and onSyncFailure fires when the
 * request yields no result. The ETag given to getFavorites is kept in mETag and reused in the
 * header sent by clear.
 */
package com.ixraren.common.data.model.store;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.zalnera.atv.usercenter.util.ThreeDESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

/**
 * SyncApi
 *
 */
public class StoreApi {
    protected static final String TAG = "SyncApi";
    private StoreFactory mSyncFactory;
    private ArrayList<StoreChannelInfo> storeList;
    private StoreRoot syncRoot;
    private Context mContext;

    // MD5的附加key
    private static final String MD5_KEY = "YOUR_MD5_KEY";

    /**
     * uid 默认为空“”
     */
    private String mUserName = "", mType = "", mToken = "", mETag = "";

    /**
     * StoreApi
     * @param context context
     */
    public StoreApi(Context context) {
        mContext = context;
        // Reads the stored login; with no logged-in user, the user name, type and token stay
        // empty, so the URL path and Authorization header are built from empty values.
        UserInfoFactory userInfoFactory = new UserInfoFactory(mContext);
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        if (userInfo != null) {
            mUserName = userInfo.username;
            // The sync type is fixed to Favorites and becomes the second URL path segment in
            // StoreFactory.createUri.
            mType = "Favorites";
            mToken = userInfo.token;
        }
    }

    /**
     * Builds the Authorization value as space-separated fields: tk is the token, d the encoded
     * user name, mi the current time in milliseconds, m a 32-character MD5 over the encoded name
     * plus mi plus MD5_KEY, and i the key index given to the encoder. If encoding throws, the
     * exception is only printed and the bundle comes back without Authorization, because that key
     * is put only after the whole string is built.
     */
    private Bundle genHttpHeader(String username, String token, String etag) {
        Bundle header = new Bundle();
        try {
            StringBuilder sb = new StringBuilder();
            String mi = System.currentTimeMillis() + "";
            // nextInt(10) yields 0 to 9, so i ranges from 1 to 10; for example 0 gives i=1 and 9
            // gives i=10, and the same number is sent as the i field.
            int i = new Random().nextInt(10) + 1;
            // The user name is URL-encoded before encoding, and the result is URL-encoded again
            // when placed in d, while the MD5 in m is taken over the singly encoded uid_str.
            String uid_str = ThreeDESUtil.Encode(URLEncoder.encode(username, "UTF-8"), i);// 加密用户名
            sb.append("tk=").append(token).append(" ");
            sb.append("d=").append(URLEncoder.encode(uid_str, "UTF-8")).append(" ");// uid_str
            sb.append("mi=").append(mi).append(" ");
            sb.append("m=").append(MD5Utils.MD5_32(uid_str + mi + MD5_KEY)).append(" ");// 拼接并加密
            sb.append("i=").append(i);

            header.putString("Authorization", sb.toString());

            // If-None-Match is sent only for a non-empty etag; a 304 answer then gets ret "0" in
            // StoreFactory and its body is not parsed.
            if (!TextUtils.isEmpty(etag))
                header.putString("If-None-Match", etag);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return header;
    }

    /**
     * getFavorites
     * @param context context
     * @param eTag eTag
     * @param syncListener syncListener
     */
    public void getFavorites(Context context, String eTag, final SyncListener syncListener) {
        // With a null context the call does nothing and neither listener method is ever invoked.
        if (context != null) {
            Log.d(TAG, "store... getFavorites....");
            // Stored so that a later clear sends the same If-None-Match value.
            mETag = eTag;
            Bundle bundle = genHttpHeader(mUserName, mToken, mETag);

            // TYPE_LOGIN_PASSWORD equals HTTP_GET (1), so this request is a GET whose JSON array
            // body StoreFactory parses into itemList.
            mSyncFactory = new StoreFactory(bundle, null, StoreFactory.TYPE_LOGIN_PASSWORD);
            Log.d(TAG, "store... getFavorites....mUserName = " + mUserName + "  mType = " + mType
                    + "  mETag = " + mETag);
            // Arguments are user name, type, token and ETag; createUri uses only the first two,
            // e.g. user1 and Favorites give
            // <SyncHost>/v7/user1/Favorites?from=atv&version=<Version>.
            mSyncFactory.downloaDatas(mUserName, mType, mToken, mETag);
            mSyncFactory.setHttpEventHandler(new HttpEventHandler<StoreRoot>() {

                @Override
                public void httpSucessHandler(StoreRoot result) {
                    LogUtils.e(TAG, "HTTP_GET result ------------>http sucess");
                    if (result != null) {
                        LogUtils.e(TAG, "HTTP_GET result ------------>itemlist = " + result.itemList + "  etag = " + result.etag
                                + "  servertime = " + result.serverTime + " boottime = " + result.bootTime);
                        syncListener.onSyncSuccess(result);
                    }
                }

                @Override
                public void httpFailHandler() {
                    syncListener.onSyncFailure();
                    LogUtils.e(TAG, "store... sync failed ------------" + " http failed");

                }
            });
        }
    }

    /**
     * clear data
     * @param context context
     * @param syncListener syncListener
     */
    public void clear(Context context, final SyncListener syncListener) {
        if (context != null) {

            Bundle bundle = genHttpHeader(mUserName, mToken, mETag);
            // HTTP_DEL makes the task send a DELETE to the same user/type URL, with mETag from the
            // last getFavorites as If-None-Match when it is non-empty.
            mSyncFactory = new StoreFactory(bundle, null, StoreFactory.HTTP_DEL);
            mSyncFactory.setHttpEventHandler(new HttpEventHandler<StoreRoot>() {

                @Override
                public void httpSucessHandler(StoreRoot result) {
                    LogUtils.e(TAG, "HTTP_DEL result ------------>http sucess");
                    if (result != null) {
                        syncListener.onSyncSuccess(result);
                        LogUtils.e(TAG, "HTTP_DEL result ------------>itemlist = " + result.itemList + "  etag = " + result.etag
                                + "  servertime = " + result.serverTime + " boottime = " + result.bootTime);
                    }
                }

                @Override
                public void httpFailHandler() {
                    syncListener.onSyncFailure();
                    LogUtils.e(TAG, "HTTP_DEL failed ------------" + " http failed");

                }
            });
            // Started after the handler is attached, so the handler is set before the task can
            // call it.
            mSyncFactory.downloaDatas(mUserName, mType, mToken, "");
        }
    }

    /**
     * postFavorites
     * @param context context
     * @param list list
     * @param syncListener syncListener
     */
    public void postFavorites(Context context, ArrayList<StoreChannelInfo> list, final SyncListener syncListener) {
        if (context != null) {
            // Kept and passed to StoreFactory, which puts entries with syncStatus 1 or 2 under
            // modify and 3 under remove in the POST body.
            storeList = list;
            // An empty ETag means the POST carries no If-None-Match header.
            Bundle bundle = genHttpHeader(mUserName, mToken, "");
            // TYPE_LOGIN_TOKEN equals HTTP_POST (2); for this type StoreFactory does not parse the
            // response body, so onSyncSuccess receives a StoreRoot with only etag and ret set and
            // an empty itemList.
            mSyncFactory = new StoreFactory(bundle, storeList, StoreFactory.TYPE_LOGIN_TOKEN);
            mSyncFactory.setHttpEventHandler(new HttpEventHandler<StoreRoot>() {

                @Override
                public void httpSucessHandler(StoreRoot result) {
                    LogUtils.e(TAG, "HTTP_POST result ------------>http sucess");
                    if (result != null) {
                        syncListener.onSyncSuccess(result);
                        LogUtils.e(TAG, "HTTP_POST result ------------>itemlist = " + result.itemList + "  etag = " + result.etag
                                + "  servertime = " + result.serverTime + " boottime = " + result.bootTime);
                    }
                }

                @Override
                public void httpFailHandler() {
                    syncListener.onSyncFailure();
                    LogUtils.e(TAG, "HTTP_POST failed ------------" + " http failed");

                }
            });
            // Token and ETag are passed empty, but createUri reads only the user name and type,
            // and the token already travels in the Authorization header.
            mSyncFactory.downloaDatas(mUserName, mType, "", "");
        }
    }

    /**
     * onSyncSuccess is invoked from the background thread and onSyncFailure from the main thread,
     * so a success handler that updates views needs to post to the main thread.
     */
    public interface SyncListener {
        void onSyncSuccess(StoreRoot root);

        void onSyncFailure();
    }

}
