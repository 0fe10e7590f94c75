/*
 * Dispatches voice-assistant broadcasts by intent action to a VoiceControlAction proxy. The proxy
 * handles video playback commands, previous/next channel queries answered through result extras,
 * and a back action. It must be set with setActionProxy before any broadcast arrives, or onReceive
 * throws. Sports events bypass the proxy and go to a separate, lazily created
 * RouteVoiceControlAction held by this receiver. When a routing call returns true the broadcast is
 * aborted. A static sequence counter is also kept for callers through nextSequence and
 * clearActionProxy.
 */
package com.ixraren.tvsports.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.TLog;

public class VoiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fully qualified class name, also used as the log tag by RouteVoiceControlAction.
     */
    public static final String TAG = VoiceBroadcastReceiver.class.getName();
    /**
     * Receives the video, channel and back commands; it has no default, so onReceive throws until
     * one is set.
     */
    private VoiceControlAction actionProxy;
    /**
     * Static, so it is shared by every receiver instance in the process; it starts at 950.
     */
    static public int sequence = 950;

    private RouteVoiceControlAction routeControlAction;

    /**
     * Increments before returning, so the first call returns 951.
     */
    static public int nextSequence() {
        sequence++;//然后自增
        return sequence;
    }

    public VoiceBroadcastReceiver setActionProxy(VoiceControlAction actionProxy) {
        this.actionProxy = actionProxy;
        return this;
    }

    /**
     * Besides dropping the proxy, this lowers the static sequence by one, and that change is seen
     * by every receiver because the counter is shared.
     */
    public VoiceBroadcastReceiver clearActionProxy() {
        this.actionProxy = null;
        sequence--;//上面清空了 就减回去
        return this;
    }

    /**
     * Lets subclasses install a proxy only once instead of replacing one that is already set.
     */
    protected boolean hasActionProxy() {
        return actionProxy != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set only by the sports routing branches; it decides whether the broadcast is aborted at
        // the end.
        boolean breakRunning = false;
        if (actionProxy == null)
            throw new IllegalArgumentException("请设置actionProxy");
        Bundle bundle = intent.getExtras();
        // With no extras, the empty Bundle makes getString return null and getInt return its
        // default, so the branches below see absent values instead of a null Bundle.
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        TLog.d(TAG, "Action:" + intent.getAction());
        switch (intent.getAction()) {
            case "com.ixraren.action.VOICE_VIDEO_CONTROL": {//视频控制
                // An empty or missing control value is ignored, and unknown values fall to the
                // default and do nothing.
                String control = bundle.getString("control");
                TLog.d(TAG, "VIDEO_CONTROL_KEY:" + control);
                if (!TextUtils.isEmpty(control)) {
                    switch (control) {
                        case "play": {
                            actionProxy.onVideoPlay();
                            break;
                        }
                        case "pause": {
                            actionProxy.onVideoPause();
                            break;
                        }
                        case "stop": {
                            actionProxy.onVideoStop();
                            break;
                        }
                        case "full_screen": {
                            actionProxy.onVideoFullScreenPlay();
                            break;
                        }
                        case "fast_forward": {
                            // seek_time reads as -1 when absent and is passed on unchanged; the
                            // same holds for rewind and seek below.
                            int seekTime = bundle.getInt("seek_time", -1);
                            actionProxy.onVideoForward(seekTime);
                            break;
                        }
                        case "rewind": {
                            int seekTime = bundle.getInt("seek_time", -1);
                            actionProxy.onVideoRewind(seekTime);
                            break;
                        }
                        case "seek": {
                            int seekTime = bundle.getInt("seek_time", -1);
                            actionProxy.onVideoSeek(seekTime);
                            break;
                        }
                        case "pre_episode": {
                            actionProxy.onVideoPreEpisode();
                            break;
                        }
                        case "next_episode": {
                            actionProxy.onVideoNextEpisode();
                            break;
                        }
                        case "seek_episode": {
                            // A missing episode number arrives at the proxy as -1.
                            int episode = bundle.getInt("episode", -1);
                            actionProxy.onVideoSelectEpisode(episode);
                            break;
                        }
                        case "quality_down": {
                            actionProxy.onVideoQualityDown();
                            break;
                        }
                        case "quality_up": {
                            actionProxy.onVideoQualityUp();
                            break;
                        }
                        case "change_quality": {
                            // The quality name is null when absent and is passed through as is.
                            String quality = bundle.getString("quality");
                            actionProxy.onVideoSelectQuality(quality);
                            break;
                        }
                        default:
                            break;
                    }
                }

                break;
            }

            case "com.ixraren.action.VOICE_PAGE_OPERATION": {//页面控制
                String page_op = bundle.getString("page_operation");
                TLog.d(TAG, "PAGE_OPERATION_KEY:" + page_op);
                if (!TextUtils.isEmpty(page_op)) {
                    switch (page_op) {
                        case "next_page": {
                            break;
                        }
                        case "pre_page": {
                            break;
                        }
                        case "select": {
                            int index = bundle.getInt("index", -1);
                            break;
                        }
                        case "select_tab": {
                            String tab = bundle.getString("tab");
                            break;
                        }
                        default:
                            break;
                    }
                }


                break;
            }

            case "com.ixraren.action.VOICE_PRE_CHANNEL": {
                // Answers the sender through result extras under the key "result"; result data
                // reaches the sender only for an ordered broadcast.
                Bundle resultBundle = new Bundle();
                resultBundle.putString("result", actionProxy.getPreChannel());
                setResultExtras(resultBundle);
                break;
            }

            case "com.ixraren.action.VOICE_NEXT_CHANNEL": {
                Bundle resultBundle = new Bundle();
                resultBundle.putString("result", actionProxy.getNextChannel());
                setResultExtras(resultBundle);
                break;
            }

            case "com.ixraren.action.VOICE_UI_VISIBLE": {
                break;
            }

            // Exit requests map to the proxy's back action.
            case "com.ixraren.action.EXIT_BY_VOICE": {
                actionProxy.onBackAction();
                break;
            }
            case "com.ixraren.action.VOICE_UI_INVISIBLE": {
                break;
            }
            case "com.ixraren.action.VOICE_SPORTS_EVENT": {//体育操作
                // A missing event type reads as -1 and is skipped. Types 0 to 4 and 6 to 8 are
                // handled, and any other number is ignored.
                int eventType = bundle.getInt("VOICE_EVENT_TYPE", -1);
                TLog.d(TAG, "VOICE_EVENT_TYPE_KEY:" + eventType);
                if (eventType >= 0) {
                    switch (eventType) {
                        case 0: {
                            String date = bundle.getString("EVENT_DATA_COMPETITION_SCHEDULE_DATE");
                            String game = bundle.getString("EVENT_DATA_COMPETITION_SCHEDULE_GAME");
                            int gameRound = bundle.getInt("EVENT_DATA_COMPETITION_SCHEDULE_GAME_ROUND", -1);
                            TLog.d(TAG, "EVENT_DATA_COMPETITION_SCHEDULE_DATE:" + date);
                            TLog.d(TAG, "EVENT_DATA_COMPETITION_SCHEDULE_GAME:" + game);
                            TLog.d(TAG, "EVENT_DATA_COMPETITION_SCHEDULE_GAME_ROUND:" + gameRound);
                            // Routing goes to this receiver's own RouteVoiceControlAction, not to
                            // actionProxy, whichever proxy was set.
                            breakRunning = getRouteControlAction(context).onRouteCompetitionSchedule(date, game, gameRound);
                            break;
                        }

                        case 2:
                            breakRunning = getRouteControlAction(context).onRouteAllCompetition();
                            break;

                        case 3:
                            breakRunning = getRouteControlAction(context).onRouteAllDiyVideo();
                            break;

                        case 4: {
                            String game = bundle.getString("EVENT_DATA_COMPETITION_DETAIL_GAME");
                            TLog.d(TAG, "EVENT_DATA_COMPETITION_DETAIL_GAME:" + game);
                            breakRunning =getRouteControlAction(context).onRouteCompetitionDetail(game);
                            break;
                        }

                        // Item-opening events do not set breakRunning, so the broadcast is not
                        // aborted after them.
                        case 6: {
                            int index = bundle.getInt("EVENT_DATA_OPEN_ITEM_INDEX", -1);
                            TLog.d(TAG, "EVENT_DATA_OPEN_ITEM_INDEX:" + index);
                            getRouteControlAction(context).onOpenSelectedItem(index);
                            break;
                        }


                        case 7: {
                            int index = bundle.getInt("EVENT_DATA_OPEN_ITEM_INDEX", -1);
                            TLog.d(TAG, "EVENT_DATA_OPEN_ITEM_INDEX:" + index);
                            getRouteControlAction(context).onOpenParallelSessionsItem(index);
                            break;
                        }

                        case 8: {
                            int index = bundle.getInt("EVENT_DATA_OPEN_ITEM_INDEX", -1);
                            TLog.d(TAG, "EVENT_DATA_OPEN_ITEM_INDEX:" + index);
                            getRouteControlAction(context).onOpenContentListItem(index);
                            break;

                        }

                        case 1: {
                            String game = bundle.getString("EVENT_DATA_COMPETITION_DATA_GAME");
                            TLog.d(TAG, "EVENT_DATA_COMPETITION_DATA_GAME:" + game);
                            int dataType = bundle.getInt("EVENT_DATA_COMPETITION_DATA_TYPE", -1);
                            TLog.d(TAG, "EVENT_DATA_COMPETITION_DATA_TYPE:" + dataType);
                            // Clamped so onRouteCompetitionData always gets 0 or more: a missing
                            // type reads as -1 and becomes 0.
                            if(dataType<0){
                                //没有类型 默认
                                dataType = 0;
                                TLog.d(TAG , "EVENT_DATA_COMPETITION_DATA_TYPE fixed:"+dataType);
                            }
                            breakRunning = getRouteControlAction(context).onRouteCompetitionData(game, dataType);
                            break;
                        }

                    }
                }
                break;
            }
            default:
                break;
        }

        // abortBroadcast only has an effect for ordered broadcasts, where it stops delivery to
        // lower-priority receivers.
        if(breakRunning) {
    		abortBroadcast();
    	}
    }

    /**
     * Created on first use with that broadcast's Context and reused afterwards.
     * RouteVoiceBroadcastReceiver keeps its own separate instance as actionProxy, so one receiver
     * can hold two route actions.
     */
    private VoiceControlAction getRouteControlAction(Context context) {
        if (routeControlAction == null) {
            routeControlAction = new RouteVoiceControlAction(context);
        }
        return routeControlAction;
    }
}
