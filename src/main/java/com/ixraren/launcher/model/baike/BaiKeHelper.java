/*
 * Fetches a profile by key through BaiKeFactory and reshapes the reply into the ActorBaikeEpgInfo
 * form, so the same ActorsBaiKeHelper.BaikeCallback serves both helpers. The constructor attaches
 * the success and error listeners, and requestBaike records the callback and starts the download
 * with fixed parameters. On success, the people bean is converted and navigation and video entries
 * are copied from the first scoped video list only. The assembled object is then passed to
 * callbackSucess. Missing people data and request errors both end in callbackFailed, and every use
 * of the callback is guarded against null.
 */
package com.ixraren.launcher.model.baike;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.epg.actors.ActorBaikeEpgData;
import com.ixraren.common.data.epg.actors.ActorBaikeEpgInfo;
import com.ixraren.common.data.epg.actors.People;
import com.ixraren.common.data.epg.actors.PeopleResult;
import com.ixraren.common.data.epg.actors4.BaiKeFactory;
import com.ixraren.common.data.epg.actors4.BaiKeInfo;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiKeHelper {
    private String TAG = BaiKeHelper.class.getSimpleName();

    private ActorsBaiKeHelper.BaikeCallback mBaikeCallback;
    /**
     * Created along with the instance, before the constructor attaches the listeners to it.
     */
    private BaiKeFactory mBaiKeFactory = new BaiKeFactory();


    public BaiKeHelper() {
        mBaiKeFactory.setHttpEventLisenner(responseVolleyResponse);
        mBaiKeFactory.setHttpErrorLisenner(errorVolleyResponse);
    }

    /**
     * Replaces any earlier callback, so replies to an earlier request are delivered to the newest
     * callback.
     */
    public void requestBaike(String key, ActorsBaiKeHelper.BaikeCallback callback) {
        Log.d(TAG, "begin request Baike data");
        mBaikeCallback = callback;
        mBaiKeFactory.downloaDatas(key, "1", UriUtils.Version, UriUtils.SafeAppId_tv, "atv");
    }

    public void destroy() {
        if (mBaiKeFactory != null) {
            mBaiKeFactory.cancel();
        }
    }

    /**
     * 将BaiKeInfo转实体类ActorBaikeEpgInfo
     */
    private Response.Listener<BaiKeInfo> responseVolleyResponse = new Response.Listener<BaiKeInfo>() {
        @Override
        public void onResponse(BaiKeInfo result) {
            Log.d(TAG, "httpSucessHandler");
            if (result == null || result.getResult() == null || result.getResult().getPeopleResult() == null
                    || result.getResult().getPeopleResult().getPeople() == null) {
                // Because of the null checks on mBaikeCallback, a reply or error that arrives with
                // no registered callback is dropped silently.
                if (mBaikeCallback != null) {
                    mBaikeCallback.callbackFailed();
                }
                return;
            }

            BaiKeInfo.ResultBean.PeopleResultBean.PeopleBean peopleBean = result.getResult().getPeopleResult()
                    .getPeople();
            //转换类型
            People people = peopleBean.convertToPeople();
            // Both lists start empty, so the result always carries non-null navigation and video
            // lists, even when no scoped video list came back.
            ArrayList<PeopleResult.Navigation> list_navigation = new ArrayList<>();
            ArrayList<VideoBaseInfo> videoBaseInfoList = new ArrayList<>();

            // Only the first scoped video list is read: a reply with three scoped lists
            // contributes navigation and videos from index 0 alone.
            if (result.getResult().getPeopleResult().getScopedVideosList() != null
                    && result.getResult().getPeopleResult().getScopedVideosList().size() > 0) {
                List<BaiKeInfo.ResultBean.PeopleResultBean.ScopedVideosListBean.NavigationBean> navigationBeans
                        = result.getResult().getPeopleResult().getScopedVideosList().get(0).getNavigation();
                if (navigationBeans != null)
                for (BaiKeInfo.ResultBean.PeopleResultBean.ScopedVideosListBean.NavigationBean navigationBean :navigationBeans)
                {
                    list_navigation.add(navigationBean.converToNavigation());
                }

                //影视列表
                List<BaiKeInfo.ResultBean.PeopleResultBean.ScopedVideosListBean.VideosBean>
                        videos = result.getResult().getPeopleResult().getScopedVideosList().get(0).getVideos();
                if (videos != null)
                for (BaiKeInfo.ResultBean.PeopleResultBean.ScopedVideosListBean.VideosBean videoBean :videos)
                {
                    VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
                    videoBaseInfo.setVid(videoBean.getId());
                    videoBaseInfo.setTitle(videoBean.getTitle());
                    videoBaseInfo.setImgurl(videoBean.getCoverPic());
                    // The numeric score is stored as text, so 8.5 becomes "8.5" and a whole 7
                    // becomes "7.0".
                    videoBaseInfo.setDouBanScore(Double.toString(videoBean.getScore()));
                    // The boolean VIP flag becomes a string icon code: true gives "8" and false
                    // gives "0".
                    videoBaseInfo.setIcon(videoBean.isVip() ? "8" : "0");
                    videoBaseInfo.setType(videoBean.getType());
                    videoBaseInfo.setVt(videoBean.getVt());
                    videoBaseInfoList.add(videoBaseInfo);
                }
            }


            // Wraps the result in the same info, data and people_result nesting that
            // ActorsBaiKeHelper checks, so receivers read both sources the same way.
            ActorBaikeEpgInfo actorBaikeEpgInfo = new ActorBaikeEpgInfo();
            ActorBaikeEpgData actorBaikeEpgData = new ActorBaikeEpgData();
            PeopleResult peopleResult = new PeopleResult();
            peopleResult.setPeople(people);
            peopleResult.setList_navigation(list_navigation);
            peopleResult.setList_video(videoBaseInfoList);
            actorBaikeEpgData.setPeople_result(peopleResult);
            actorBaikeEpgInfo.setData(actorBaikeEpgData);

            if (mBaikeCallback != null) {
                mBaikeCallback.callbackSucess(actorBaikeEpgInfo);
            }
        }
    };

    /**
     * 请求数据错误回调
     */
    private Response.ErrorListener errorVolleyResponse = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "httpFailHandler");
            if (mBaikeCallback != null) {
                mBaikeCallback.callbackFailed();
            }
        }
    };
}
