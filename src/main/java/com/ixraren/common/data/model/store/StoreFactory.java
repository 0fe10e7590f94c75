/*
 * Adapts the generic HTTP task to the favorites sync service. It builds the v7 sync URL from user
 * name and type, attaches the header bundle prepared by StoreApi, serialises pending local changes
 * into the POST body and turns the response into a StoreRoot. The constructor's type argument is
 * stored as the HTTP method, so TYPE_LOGIN_PASSWORD (1) means GET and TYPE_LOGIN_TOKEN (2) means
 * POST. analysisContent later compares that same value to decide whether to parse the body.
 * mSyncRoot holds the result of the latest analysisContent call and is what getSyncRoot returns.
 */
package com.ixraren.common.data.model.store;

import android.os.Bundle;

import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreFactory extends StoreHttpFactoryBase<StoreRoot> {
    private static final String TAG = "SyncFactory";
    private Bundle header;
    private StoreRoot mSyncRoot;
    private ArrayList<StoreChannelInfo> mStoreArraylist = null;
    /**
     * Values coincide with HTTP_GET and HTTP_POST in the base class; they go to setHttpType and
     * are compared against the method value in analysisContent.
     */
    public static final int TYPE_LOGIN_PASSWORD = 1;
    public static final int TYPE_LOGIN_TOKEN = 2;

    /**
     * StoreFactory
     * @param header bundle
     * @param storeChannelInfoArrayList storeChannelInfoArrayList
     * @param type type
     */
    public StoreFactory(Bundle header, ArrayList<StoreChannelInfo> storeChannelInfoArrayList, int type) {
        this.header = header;
        StoreFactory.this.setHttpType(type);
        mStoreArraylist = storeChannelInfoArrayList;
    }

    @Override
    protected String createUri(Object... ps) {
        // Needs at least two arguments: ps[0] is the user name and ps[1] the sync type, and any
        // further arguments are ignored; from is fixed to atv.
        String servers = String.format("%s/v7/%s/%s?from=%s&version=%s", UriUtils.SyncHost, ps[0], ps[1], "atv", UriUtils.Version);
        LogUtils.d(TAG, "uri=" + servers);
        return servers;
    }

    @Override
    protected String getPostArgs() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        String content = null;
        try {
            if (mStoreArraylist != null) {
                content = createPostContent(mStoreArraylist);
                params.add(new BasicNameValuePair("", content));
            }
            LogUtils.d(TAG, "store... getPostArgs params=" + params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    // http返回的数据在这里解析
    @Override
    protected StoreRoot analysisContent(Header internet, int responseCode, InputStream content, int type_login) throws IOException {
        LogUtils.d(TAG, "解析... body...");
        mSyncRoot = new StoreRoot();
        if (internet != null) {
            mSyncRoot.etag = internet.getValue();
        }
        mSyncRoot.ret = responseCode == 200 ? "1" : "0";
        if (type_login != TYPE_LOGIN_TOKEN && !("0".equals(mSyncRoot.ret))) {
            // A 200 without an entity returns null, which the base task reports through
            // httpFailHandler.
            if (content == null)
                return null;
            JSONArray jArr = null;
            String strContent = inputStream2String(content);
            try {
                jArr = new JSONArray(strContent);
                LogUtils.d(TAG, "JSONArray  = " + jArr);
            } catch (JSONException e) {
                LogUtils.e(e + "", e.toString());
            }

            if (jArr != null && jArr.length() > 0) {
                // getSyncRoot returns the same mSyncRoot built above, so the etag and ret already
                // set are kept.
                mSyncRoot = this.getSyncRoot();
                LogUtils.d(TAG, " etag = " + mSyncRoot.etag + "  serverTime=  " + mSyncRoot.serverTime + " bootTime = " + mSyncRoot.bootTime);

                // A list passed to the constructor is reused and cleared here, so the caller's
                // list is refilled with server items; for GET it is null and a new list is
                // created.
                mSyncRoot.itemList = mStoreArraylist;
                if (mSyncRoot.itemList == null) {
                    mSyncRoot.itemList = new ArrayList<StoreChannelInfo>();
                }
                mSyncRoot.itemList.clear();

                for (int i = 0; i < jArr.length(); i++) {
                    try {
                        JSONObject jobj = jArr.getJSONObject(i);
                        // Each element maps Id to vid, Name to title, _mt to ctime and VideoType
                        // to type; missing keys give 0 or an empty string through opt, and an
                        // element that is not an object is logged and skipped.
                        StoreChannelInfo item = new StoreChannelInfo();
                        item.vid = jobj.optInt("Id");
                        item.title = jobj.optString("Name");
                        item.ctime = jobj.optLong("_mt");
                        item.type = jobj.optInt("VideoType");

                        mSyncRoot.itemList.add(item);
                        LogUtils.d(TAG, "... item._mt= " + item.ctime + " title=" + item.title);
                    } catch (Exception e) {
                        LogUtils.e(e + "", e.toString());
                    }
                }
            }

            LogUtils.d(TAG, "store... analysisContent return = " + mSyncRoot.itemList.size() + mSyncRoot.itemList.toArray());
            return mSyncRoot;
        } else {
            return mSyncRoot;
        }

    }

    public StoreRoot getSyncRoot() {
        return mSyncRoot;
    }

    /**
     * Reads byte by byte until -1 and decodes only at the end, so multi-byte UTF-8 characters are
     * never split.
     */
    private String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        int value = 0;
        while (true) {
            value = is.read();
            if (value == -1) {
                break;
            }
            bs.write(value);
        }

        return bs.toString("UTF-8");
    }

    /**
     * Sorts entries by syncStatus: 1 and 2 go to modify and 3 to remove, while null entries and
     * other statuses are left out. Empty arrays are omitted; for example statuses 1, 3 and 0 give
     * one object under remove and one under modify, and only status-0 entries give {}. A null or
     * empty list returns an empty string.
     */
    private static String createPostContent(ArrayList<StoreChannelInfo> channelInfoList) {
        String result = "";
        if (channelInfoList == null || channelInfoList.isEmpty())
            return result;
        JSONArray removeArray = new JSONArray();
        JSONArray modifyArray = new JSONArray();
        for (StoreChannelInfo info : channelInfoList) {
            if (info != null) {
                if (info.syncStatus == 1 || info.syncStatus == 2) {
                    modifyArray.put(info.toJSONObject());
                }
                if (info.syncStatus == 3) {
                    removeArray.put(info.toJSONObject());
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (removeArray.length() > 0) {
                jsonObject.put("remove", removeArray);
            }
            if (modifyArray.length() > 0) {
                jsonObject.put("modify", modifyArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = jsonObject.toString();
        return result;
    }

    @Override
    public void setHeader(HttpRequestBase http) {
        HashMap<String, String> build_header = buildHeaders();
        if (http == null || build_header == null) {
            return;
        }
        if (build_header == null || build_header.isEmpty())
            return;

        Set<Map.Entry<String, String>> set = build_header.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> mh = it.next();
            if (mh != null) {
                http.setHeader(mh.getKey(), mh.getValue());
            }
        }
    }

    /**
     * Turns every bundle value into a String by concatenation; returns null when no bundle was
     * given, which makes setHeader add nothing.
     */
    private HashMap<String, String> buildHeaders() {
        if (header == null) {
            return null;
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        Set<String> keys = header.keySet();
        for (String key : keys) {
            try {
                headers.put(key, header.get(key) + "");
            } catch (Exception e) {
                LogUtils.e(TAG, e + "", e);
            }
        }
        LogUtils.i(TAG, "sync header is ---->" + headers.keySet());
        return headers;
    }
}
