/*
 * Polls live-event data for one match id about once a minute. start or restStart posts a message
 * to the handler, whose handleMessage calls getLiveEventInfo. That method sends a request through
 * LiveEventImp and then schedules the next message 60 seconds later, so polling repeats until stop
 * removes the pending message. Each response is checked for missing data or an empty event list
 * and passed to the RequestResulListener as either success or a failure message. Set the match id,
 * the listener and, if needed, the play parameters before starting, because the callbacks call the
 * listener directly.
 */
package com.ixraren.dataservice.api.liveEvent;

import android.os.Handler;
import android.os.Message;

import com.ixraren.dataservice.api.carousel.LiveEventImp;
import com.ixraren.dataservice.api.carousel.contract.LiveEventInfoCallback;
import com.ixraren.protocols.databean.epg.bean.LiveEventBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UpdateLiveEvent {

    public static final String TAG=UpdateLiveEvent.class.getSimpleName();
    private static final int MSG_START_GET_LIVE_EVENT = 1 ;
    /**
     * Polling interval in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private static final int DELAYED_TIME = 60 *1000;

    private LogoHandler logoHandler;
    private HashMap<String, String> mPlayParam ;
    /**
     * True between start or restStart and stop; start checks it so it does not post a second
     * message chain.
     */
    private boolean mRunning=false;
    private String mMatchId;
    private RequestResulListener mRequestResulListener;
    public interface RequestResulListener{
        public void onRequestSuccess(LiveEventBean mLiveEventBean) ;
        public void onRequestFail(String mErrorMsg) ;
    }
    public void setMatchId(String id){
        mMatchId = id ;
        LogUtils.d(TAG,"[UpdateLiveEvent.setMatchId()][id] = " + mMatchId) ;
    }

    /**
     * Stops polling and clears the match id, so a later start does nothing until setMatchId is
     * called again.
     */
    public void reset() {
        LogUtils.d(TAG,"[UpdateLiveEvent.reset()] = ") ;
        stop() ;
        mMatchId = null ;
    }
    public void setRequestResulListener(RequestResulListener listener){
        mRequestResulListener = listener ;
    }
    public UpdateLiveEvent(){
        logoHandler = new LogoHandler(this);
    }

    private void getLiveEventInfo(){
        LogUtils.d(TAG,"[UpdateLiveEvent.getLiveEventInfo()][id] = " + mMatchId) ;
        LiveEventImp liveEventImp = new LiveEventImp();
        String appver = null;
        String chid = null;
        // Play parameters are optional; without them, appver and chid are passed as null.
        if (mPlayParam != null) {
            appver = mPlayParam.get("appvername");
            chid = mPlayParam.get("channel_id") ;
        }
        liveEventImp.getLiveEvent(mMatchId,appver,chid, new LiveEventInfoCallback() {
            @Override
            public void onSuccess(Object result){
                LiveEventBean liveEventBean= (LiveEventBean) result;
                // Failure is reported for missing data, a null list or an empty list; only a list
                // with at least one event counts as success.
                if (liveEventBean.getData()==null){
                    mRequestResulListener.onRequestFail("当前赛事没有赛事数据");
                    return;
                }
                List<LiveEventBean.DataBean.ListBean> list = liveEventBean.getData().getList();
                if (list == null) {
                    mRequestResulListener.onRequestFail("赛事事件为空");
                } else if (list.size() < 1) {
                    mRequestResulListener.onRequestFail("当前赛事没有事件");
                }else{
                    mRequestResulListener.onRequestSuccess(liveEventBean);
                }
            }

            @Override
            public void onFailed(SdkError error) {
                LogUtils.d(TAG, "[UpdateLiveEvent.java:onFail()] = " + error.getErrorMsg());
                mRequestResulListener.onRequestFail(error.getErrorMsg());
            }
        });
        //send delay message
        logoHandler.sendEmptyMessageDelayed(MSG_START_GET_LIVE_EVENT,DELAYED_TIME);
    }

    public void setPlayParam(HashMap<String, String> playbackParam) {
        mPlayParam = playbackParam ;
    }

    private class LogoHandler extends Handler {

        private WeakReference<UpdateLiveEvent> selfView;

        public LogoHandler(UpdateLiveEvent liveEvent){
            selfView = new WeakReference<UpdateLiveEvent>(liveEvent);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("VIEW--","[UpdateLiveEvent][dispatchMessage()] ") ;
            if(selfView == null || selfView.get() == null ){
                return ;
            }
            switch (msg.what) {
                case MSG_START_GET_LIVE_EVENT:
                    if(selfView != null && selfView.get() != null){
                        // Drops any other queued poll message, so only the one that
                        // getLiveEventInfo reschedules stays pending.
                        removeMessages(MSG_START_GET_LIVE_EVENT);
                        getLiveEventInfo();
                    }
                    break;
            }
        }
    }
    public void start(){
        LogUtils.d(TAG,"[UpdateLiveEvent][start()] mRunning = "+mRunning+"MatchId=="+mMatchId);
        // Ignored when already running or when the match id is null or empty; otherwise the first
        // poll is posted at once.
        if (!mRunning && mMatchId != null && !mMatchId.isEmpty()) {
            mRunning = true;
            logoHandler.sendEmptyMessage(MSG_START_GET_LIVE_EVENT);
        }
    }
    /**
     * Unlike start, this runs even when already running: it clears the pending delayed poll and
     * posts one at once, restarting the one-minute cycle.
     */
    public void restStart(){
        LogUtils.d(TAG,"[UpdateLiveEvent][restStart()] mRunning = "+mRunning+"MatchId=="+mMatchId);
        if (mMatchId != null && !mMatchId.isEmpty()) {
            mRunning = true;
            logoHandler.removeMessages(MSG_START_GET_LIVE_EVENT);
            logoHandler.sendEmptyMessage(MSG_START_GET_LIVE_EVENT);
        }
    }
    public void stop(){
        LogUtils.d(TAG,"[UpdateLiveEvent][stop()] "+" mRunning = "+mRunning);
        // Removing the queued message breaks the chain, since each poll schedules the next one.
        if (mRunning) {
            mRunning = false;
            logoHandler.removeMessages(MSG_START_GET_LIVE_EVENT);
        }
    }
    public boolean isRunning(){
        return mRunning;
    }
}
