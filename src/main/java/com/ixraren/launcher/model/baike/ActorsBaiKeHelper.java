/*
 * Requests a person's profile through ActorsBaiKeFactory and passes the outcome to one
 * BaikeCallback. The constructor wires two Volley listeners into the factory. requestPeopleBaike
 * stores the callback and starts the download with fixed query values plus the current PPI, and
 * the factory later invokes one of the listeners. A reply counts as success only when its nested
 * people object is present; any other reply, and every request error, goes to callbackFailed.
 * destroy cancels the factory's pending work.
 */
package com.ixraren.launcher.model.baike;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.epg.actors.ActorBaikeEpgInfo;
import com.ixraren.common.data.epg.actors.ActorsBaiKeFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;

public class ActorsBaiKeHelper {

    private String TAG = ActorsBaiKeHelper.class.getSimpleName();
    // http
    private String mAppver = UriUtils.Version;
    private String mAppid = UriUtils.SafeAppId_tv;
    private String mApplt = "atv";
    private String auth = "1";
    private int searchtype = 1;
    private String shownav = "true";
    private String mPPI;
    private String mPeopleID;

    private Context mContext;
    private BaikeCallback mBaikeCallback;
    private ActorsBaiKeFactory mActorsBaiKeFactory;

    public ActorsBaiKeHelper(Context context) {
        mContext = context;
        mActorsBaiKeFactory = new ActorsBaiKeFactory();
        // Field initialisers run before the constructor body, so both listener fields are already
        // set when they are handed to the factory here.
        mActorsBaiKeFactory.setHttpEventLisenner(responseVolleyResponse);
        mActorsBaiKeFactory.setHttpErrorLisenner(errorVolleyResponse);
    }

    /**
     * Each call overwrites the stored callback and people ID, so when requests overlap, every
     * reply is reported to the most recently supplied callback.
     */
    public void requestPeopleBaike(String peopid, String key, BaikeCallback lisenner) {
        this.mPeopleID = peopid;
        mBaikeCallback = lisenner;
        mPPI = AtvUtils.getPpi();
        Log.d(TAG, "begin request People data");
        mActorsBaiKeFactory.downloaDatas(peopid, auth, searchtype, shownav, mAppver, mAppid, mApplt, mPPI);
    }


    public void destroy() {
        if (mActorsBaiKeFactory != null) {
            mActorsBaiKeFactory.cancel();
        }
    }

    public interface BaikeCallback {
        void callbackFailed();

        void callbackSucess(ActorBaikeEpgInfo epgInfo);
    }

    private Response.Listener<ActorBaikeEpgInfo> responseVolleyResponse = new Response.Listener<ActorBaikeEpgInfo>() {
        @Override
        public void onResponse(ActorBaikeEpgInfo result) {
            Log.d(TAG, "httpSucessHandler");
            // Each level of the chain is checked in turn, so a reply missing data, people_result
            // or people is reported as a failure instead of throwing.
            if (result == null || result.getData() == null || result.getData().getPeople_result() == null
                    || result.getData().getPeople_result().getPeople() == null) {
                mBaikeCallback.callbackFailed();
                return;
            }

            Log.d(TAG, "搜索人物结果："+ result.getData().getPeople_result().getPeople().getTitle());

            mBaikeCallback.callbackSucess(result);
        }
    };

    private Response.ErrorListener errorVolleyResponse = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "httpFailHandler");
            // Connectivity only affects the log output; the callback is told of the failure either
            // way.
            if (!NetWorkUtil.isConnected()) {
                Log.d("ActorsBaiKeHelper", "network disconnected");
            }
            mBaikeCallback.callbackFailed();
        }
    };
}
