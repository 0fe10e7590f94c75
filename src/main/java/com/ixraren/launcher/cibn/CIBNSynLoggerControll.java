/*
 * Sends two independent sync-logging requests, one for a user login and one for a viewed
 * programme, over this instance's own Volley queue. Each kind has its own tag, given to its
 * factory in the constructor. Each public method cancels queued requests with that tag before
 * adding a new one, so a newer call replaces an older pending one. Both handlers only log and
 * cancel their tag whatever the outcome; the "success" text changes nothing else.
 */
package com.ixraren.launcher.cibn;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.utils.LogUtils;

public class CIBNSynLoggerControll {
    private static final String TAG = "CIBNSynLoggerControll";
    private String TAG_LOGIN = "cibn_syn_login";
    private String TAG_MOVIEDETAIL = "cibn_syn_moviedetail";

    private HttpEventHandler<SynLogger> mSynLogin = new HttpEventHandler<SynLogger>() {

        @Override
        public void httpSucessHandler(SynLogger result) {
            LogUtils.d(TAG, "cibn synlogin http success,the data is:" + result);
            // The text is trimmed before comparison, so " success " counts as success; a null
            // result or empty text takes the last branch.
            if (result != null && !TextUtils.isEmpty(result.getResult())) {
                if ("success".equals(result.getResult().trim())) {
                    mQueue.cancelAll(TAG_LOGIN);
                    //succ
                } else {
                    //fail
                    mQueue.cancelAll(TAG_LOGIN);
                }
            } else {
                mQueue.cancelAll(TAG_LOGIN);
            }
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e(TAG, "cibn synlogin http fail");
            mQueue.cancelAll(TAG_LOGIN);
        }

    };

    private HttpEventHandler<SynLogger> mSynMovieDetail = new HttpEventHandler<SynLogger>() {

        @Override
        public void httpSucessHandler(SynLogger result) {
            LogUtils.d(TAG, "cibn syn_moviedetail http success,the data is:" + result);
            if (result != null && !TextUtils.isEmpty(result.getResult())) {
                if ("success".equals(result.getResult().trim())) {
                    mQueue.cancelAll(TAG_MOVIEDETAIL);
                    //succ
                } else {
                    //fail
                    mQueue.cancelAll(TAG_MOVIEDETAIL);
                }
            } else {
                mQueue.cancelAll(TAG_MOVIEDETAIL);
            }
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e(TAG, "cibn syn_moviedetail http fail");
            mQueue.cancelAll(TAG_MOVIEDETAIL);
        }

    };
    private RequestQueue mQueue;
    private CIBNSynLoginFactory cibnSynLoginFactory ;
    private CIBNSynMovieDetailFactory cibnSynMovieDetailFactory;

    /**
     * Each instance builds a new RequestQueue from the given context, so separate instances never
     * cancel each other's requests.
     */
    public CIBNSynLoggerControll(Context mContext) {
        mQueue = Volley.newRequestQueue(mContext);
        cibnSynLoginFactory = new CIBNSynLoginFactory();
        cibnSynLoginFactory.setHttpEventHandler(mSynLogin, TAG_LOGIN, SynLogger.class);
        cibnSynMovieDetailFactory= new CIBNSynMovieDetailFactory();
        cibnSynMovieDetailFactory.setHttpEventHandler(mSynMovieDetail, TAG_MOVIEDETAIL, SynLogger.class);
    }

    /**
     * uid and uname go straight into the URL as params[0] and params[1].
     */
    public void synLogin(String uid, String uname) {
        mQueue.cancelAll(TAG_LOGIN);
        mQueue.add(cibnSynLoginFactory.getXMLRequest(uid, uname));
    }

    /**
     * chid becomes the programid parameter of the movie-detail URL.
     */
    public void synMovieDetail(String chid) {
        mQueue.cancelAll(TAG_MOVIEDETAIL);
        mQueue.add(cibnSynMovieDetailFactory.getXMLRequest(chid));
    }

}
