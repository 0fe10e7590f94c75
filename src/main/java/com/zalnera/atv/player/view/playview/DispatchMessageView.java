/*
 * Receives ad and player state messages through MessageObserver, wraps each AdMessage in an
 * android.os.Message keyed by its code, and queues it on messageHandler2, which runs on the looper
 * of the thread that built the view. MessageHandler then switches on the code and calls the
 * inherited overlay, buffering, seek, ad and error methods. Along the way it keeps shared flags
 * (isLocked, shouldResume, isSeeking, isReleased, pendingShow, preparedPending, isAd and others)
 * that later messages read. The observer and the handler hold the view only through weak
 * references, so queued messages do nothing once the view is collected. Detaching from the window
 * drops every queued message; seek-end messages are delayed and collapsed, and all others are
 * handled in arrival order.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.AdSlotInfo;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;

import java.lang.ref.WeakReference;

public class DispatchMessageView extends ShowFloatingLayerView {

    public DispatchMessageView(@NonNull Context context) {
        super(context);
    }

    /**
     * Built as a field initializer, so it binds to the looper of the constructing thread and
     * exists only after the superclass constructor has returned; onResult posts to it and
     * onDetachedFromWindow empties it.
     */
    MessageHandler messageHandler2 = new MessageHandler(this);
    /**
     * Disposed, if it is set, when the view leaves the window.
     */
    io.reactivex.disposables.Disposable messageDisposable;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Callback fired after the inherited size-change handling each time onVideoSizeChanged runs,
     * including when the handler receives EVENT_SURFACE_SIZE_CHANGE.
     */
    public interface SizeChangedListener{
        void onSizeChanged();
    }

    /**
     * Holds at most one listener; setSizeChangedListener replaces it, and null turns the callback
     * off.
     */
    SizeChangedListener sizeChangedListener;

    /**
     * 视频大小改变回调
     */
    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if(sizeChangedListener != null){
            sizeChangedListener.onSizeChanged();
        }
    }

    public void setSizeChangedListener(SizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    /**
     * Observer returned by getObservers; each AdMessage result becomes a Message whose what is the
     * code's integer value and whose obj is the AdMessage itself, which MessageHandler casts back.
     */
    public static class MessageObserver extends AdObservable
            implements Callback2<AdMessage> {
        private final WeakReference<DispatchMessageView> viewRef;
        private MessageObserver(DispatchMessageView view) {
            viewRef = new WeakReference<>(view);
        }


        @Override
        public void onResult(AdObservable o, AdMessage obj) {
            Message message = Message.obtain();
            message.what = obj.code.getValue();
            if(obj.code != MyMsgCode.UPDATE_PROGRESS) Log.d("DispatchMessageView","收到消息:"+obj.code);
            message.obj = obj;
            // When the view has been collected the message is dropped and setChanged is not
            // called.
            if (viewRef.get() != null){
                // Seek-end is debounced: any seek-end still queued is removed by its what value
                // before this one is posted 1100 ms later, so three seek-ends 500 ms apart give
                // one delivery 1100 ms after the third.
                if (obj.code == MyMsgCode.EVENT_SEEK_END){
                    viewRef.get().messageHandler2.removeMessages(obj.code.getValue());
                    viewRef.get().messageHandler2.sendMessageDelayed(message, 1100);
                }
                else viewRef.get().messageHandler2.sendMessage(message);
                setChanged();
            }
        }
    }
    /**
     * Created with the view and returned unchanged by getObservers, so every caller registers the
     * same observer.
     */
    public MessageObserver observers = new MessageObserver(this);
    @Override
    public Callback2 getObservers() {
        return observers;
    }

    /**
     * Static and holding a weak reference, so pending messages do not keep the view alive; the
     * flags each case sets on the view are what later cases test.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<DispatchMessageView> viewRef;

        MessageHandler(DispatchMessageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected view makes the message a no-op; the cases below call viewRef.get() again
            // for each step without checking it again.
            if (viewRef.get() == null) {
                return;
            }
            // Every message queued by MessageObserver carries its AdMessage in obj, so this cast
            // holds for them.
            AdMessage message = (AdMessage) msg.obj;
            //视频和广告播放状态改变
            AdSlotInfo info;
            switch (message.code) {
                case INIT_START:
                    viewRef.get().onLoading();
                    viewRef.get().onMenuVisibilityChanged(true);
                    break;
                // Programme ready: overlays, ad state and the web view are torn down, the seek,
                // lock and error flags are reset, and the progress bar is sized to the manager's
                // duration.
                case EVENT_READY:
                    AdLogger.logError("EVENT_READY");
                    // The carousel's channel list, which only keys and its own timer close, stays
                    // open as the programme starts.
                    if (!viewRef.get().isCarouselShowing()) viewRef.get().onPlayingChanged(false);
                    viewRef.get().onPrepared();
                    viewRef.get().hideAllOverlays();
                    viewRef.get().onStop();
                    viewRef.get().resetAdState();
                    viewRef.get().destroyWebView();
                    viewRef.get().isReleased = false;
                    viewRef.get().isPrepared = false;
                    viewRef.get().isLocked = false;
                    viewRef.get().shouldResume = false;
                    viewRef.get().hidePaster();
                    viewRef.get().onMenuVisibilityChanged(false);
                    viewRef.get().updateCornerMark(true);
                    viewRef.get().setProgressBarData(viewRef.get().getPlayManager().getDuration());
                    // pendingShow is true while a definition switch runs (set by
                    // EVENT_CHANGE_FT_START), so the play info is not reloaded for that ready; it
                    // is cleared here either way.
                    if (!viewRef.get().pendingShow) {
                        viewRef.get().onPlayInfoLoaded(viewRef.get().getPlayManager().getPlayInfo());
                    }
                    viewRef.get().pendingShow = false;
                    if(viewRef.get().getPlayManager() != null){
                        // Only local single-item playback calls hideControls(true); every other
                        // case, including local carousel or URL play, calls hideControls(false).
                        if(viewRef.get().getPlayManager().isLocal() && viewRef.get().getPlayManager().getPlayType() == PlayManagerForAtv.PlayType.SINGLE){
                            viewRef.get().hideControls(true);
                        }else{
                            viewRef.get().hideControls(false);
                        }
                    }
                    // PLAYER_FSM_PREPARED has already called onMediaInfoChanged and set
                    // preparedPending, so the call here happens only when no prepared message came
                    // first; either way the flag ends false, giving one call per prepare.
                    if(viewRef.get().preparedPending){
                        viewRef.get().preparedPending = false;
                    }else{
                        viewRef.get().onMediaInfoChanged(viewRef.get().getPlayManager().getPlayInfo());
                    }
                    break;
                case PLAYER_FSM_COMPLETED://播放完成
                    // isLocked stays true after completion until EVENT_READY, PLAYER_FSM_STARTED
                    // or PLAYER_FSM_PREPARED clears it.
                    viewRef.get().isLocked = true;
                    viewRef.get().onCompletion();
                    break;
                case PLAYER_FSM_STARTED:
                    LogUtil.info("VIEW--", "[msg][PLAYER_FSM_STARTED:" + viewRef.get().hashCode());
                    viewRef.get().onStarted();
                    viewRef.get().isLocked = false;
                    viewRef.get().onMenuVisibilityChanged(false);
                    viewRef.get().shouldResume = false;
                    // Counterpart to the onError3 call in PLAYER_FSM_ERROR, made here with no
                    // text, code "0" and false once playback starts.
                    viewRef.get().onError3(null, "0", false);
                    viewRef.get().resetAdState();
                    break;
                case PLAYER_FSM_PREPARED:
                    // Here the obj of the AdMessage, not of the Message, holds the MediaPlayInfo.
                    viewRef.get().onMediaPrepared((MediaPlayInfo)message.obj);
                    viewRef.get().isLocked = false;
                    AdLogger.logError("onCompletion 4");
                    LogUtil.debug("Constants.TAG_VIEW", "DATA_BUILDER_SUCCESS");
                    // Tells the next EVENT_READY that onMediaInfoChanged has already run for this
                    // prepare.
                    viewRef.get().preparedPending = true;
                    viewRef.get().onMediaInfoChanged(viewRef.get().getPlayManager().getPlayInfo());
                    break;
                case PLAYER_FSM_PAUSED:
                    viewRef.get().onPaused();
                    break;
                case PLAYER_FSM_ERROR://播放错误
                {
                    LogUtil.info("VIEW--", "PLAYER_FSM_ERROR:" + viewRef.get().hashCode());
                    viewRef.get().isSeeking = true;
                    viewRef.get().onBufferEnd(false);
                    viewRef.get().setExtra((MediaPlayInfo)message.obj);
                    // shouldResume marks the error; EVENT_BUFFER_START reads it to keep the
                    // buffering view hidden until PLAYER_FSM_STARTED or EVENT_READY clears it.
                    viewRef.get().shouldResume = true;
                    LogUtil.error("VIEW--", "[MSG][PLAYER_FSM_ERROR][Error>>>msg1:" + message.obj + "]");
                    // Falls back to "0000" unless the manager, its play info and a non-empty error
                    // code all exist; a null or "" error code also keeps "0000".
                    String errorCode = "0000";
                    if (viewRef.get() != null
                            && viewRef.get().getPlayManager() != null
                            && viewRef.get().getPlayManager().getPlayInfo() != null
                            && !TextUtils.isEmpty(viewRef.get().getPlayManager().getErrorCode())) {
                        errorCode = viewRef.get().getPlayManager().getErrorCode();
                    }
                    viewRef.get().onError3("播放错误,可尝试切换播放引擎解决问题", errorCode, true);
                }
                break;
                case PLAYER_FSM_STOPPED://播放stop
                    viewRef.get().hideAdTips();
                    viewRef.get().onStopped();
                    viewRef.get().onBufferEnd(false);
                    viewRef.get().isSeeking = true;
                    viewRef.get().clearAllBufferRecords();
                    viewRef.get().updateCornerMark(false);
                    // Stop ends any ad state: the manager's ad flag is cleared, isAd is reset and
                    // the ad view is hidden with position -1.
                    viewRef.get().getPlayManager().isAdPlaying = false;
                    viewRef.get().isPlayerAttached = true;

                    viewRef.get().isAd = false;
                    viewRef.get().showAd(false, -1);
                    break;
                case AD_EVENT_READY:
                    viewRef.get().onPlayingChanged(false);
                    // Unlike EVENT_READY, an ad ready locks the view and leaves isPrepared,
                    // isReleased, shouldResume and the progress bar alone.
                    viewRef.get().isLocked = true;
                    viewRef.get().onPrepared();
                    viewRef.get().hideAllOverlays();
                    viewRef.get().onStop();
                    viewRef.get().onMenuVisibilityChanged(false);
                    viewRef.get().resetAdState();
                    viewRef.get().destroyWebView();
                    break;
                case AD_NATANT_START://开启左右浮层
                    viewRef.get().getPlayManager().isAdPlaying = false;
                    viewRef.get().onMenuVisibilityChanged(false);
                    // obj is passed to loadWebAd as a String.
                    viewRef.get().loadWebAd((String)message.obj);
                    break;
                case AD_NATANT_END://关闭左右浮层
                    viewRef.get().destroyWebView();
                    break;

                case AD_PLAYER_SHOW_NATANT_START:
                    viewRef.get().attachWebView();
                    break;

                case EVENT_BUFFER_START:
                    if (!viewRef.get().shouldResume) {//这里，播放出错就不显示缓冲
                        viewRef.get().onBufferStart();
                        // scheduleHideActiveView(0) follows the buffer view directly, and both are
                        // skipped after a playback error.
                        viewRef.get().scheduleHideActiveView(0);
                    }
                    viewRef.get().onMenuVisibilityChanged(false);
                    viewRef.get().isSeeking = false;
                    viewRef.get().checkBufferToast();
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView EVENT_BUFFER_STARThasError=" + viewRef.get().shouldResume);
                    break;
                case EVENT_BUFFER_END:
                    viewRef.get().onBufferEnd(false);
                    viewRef.get().isSeeking = true;
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView EVENT_BUFFER_END");
                    break;
                case EVENT_SEEK_START:
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView EVENT_SEEK_START onUserSeek = " + viewRef.get().isPrepared + "  onPlayerSeeking = " + viewRef.get().isReleased);
                    // isReleased stays true from seek start until EVENT_SEEK_END, which clears it
                    // only when isPrepared is false.
                    viewRef.get().isReleased = true;
                    viewRef.get().onSeekStart();
                    // Only for LIVE media is the buffer view shown at seek start; EVENT_SEEK_END
                    // hides it again for the same type.
                    if (viewRef.get().getPlayManager().getPlayInfo() != null && viewRef.get().getPlayManager().getPlayInfo().mediaType == MediaType.LIVE) {
                        viewRef.get().onBufferStart();
                        viewRef.get().scheduleHideActiveView(0);
                    }

                    break;
                case EVENT_SEEK_END:
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView EVENT_SEEK_END onUserSeek = " + viewRef.get().isPrepared + "  onPlayerSeeking = " + viewRef.get().isReleased);
                    viewRef.get().onSeekEnd();
                    if (viewRef.get().getPlayManager() != null) {
                        if (viewRef.get().getPlayManager().getPlayInfo() != null && viewRef.get().getPlayManager().getPlayInfo().mediaType == MediaType.LIVE) {
                            viewRef.get().onBufferEnd(false);
                            viewRef.get().isSeeking = true;
                        }

                    }
                    // EVENT_READY resets isPrepared to false, so after a fresh start every seek
                    // end clears isReleased.
                    if (!viewRef.get().isPrepared) {
                        viewRef.get().isReleased = false;
                    }
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView EVENT_SEEK_END");
                    break;

                case EVENT_CHANGE_FT_START:
                    viewRef.get().showToastText("开始切换清晰度");
                    // Holds back onPlayInfoLoaded in EVENT_READY until the switch ends.
                    viewRef.get().pendingShow = true;
                    break;
                case EVENT_CHANGE_FT_END:
                    viewRef.get().showSwitchToastFt();
                    // The manager is resumed only when its status reads 7; any other status is
                    // left as it is. The playManager field is used directly here rather than
                    // getPlayManager().
                    if (viewRef.get().playManager.getPlayStatus() == 7) {
                        viewRef.get().playManager.resumePlay();
                    }
                    viewRef.get().pendingShow = false;
                    break;

                case EVENT_CHANGE_FK_END:
                    viewRef.get().sendShowMessage();
                    break;
                case EVENT_CHANGE_ENG_START :
                    viewRef.get().showToastText("开始切换播放器");
                    // adPlaying is set for the engine switch and cleared by EVENT_CHANGE_ENG_END.
                    viewRef.get().adPlaying = true;
                    break;
                case EVENT_CHANGE_ENG_END :
                    viewRef.get().showSwitchToastUrl();
                    if (viewRef.get().playManager.getPlayStatus() == 7) {
                        viewRef.get().playManager.resumePlay();
                    }
                    viewRef.get().adPlaying = false;
                    break;

                case EVENT_SURFACE_SIZE_CHANGE:
                    viewRef.get().onVideoSizeChanged();
                    break;

                case AD_PLAYER_FSM_COMPLETED:
                    AdLogger.logError("AD_PLAYER_FSM_COMPLETED");
                    viewRef.get().showAd(false, 1);
                    break;
                case AD_PLAYER_FSM_STARTED:
                    viewRef.get().onMenuVisibilityChanged(false);
                    viewRef.get().showBuffer(false);
                    viewRef.get().getPlayManager().isAdPlaying = false;
                    viewRef.get().hidePaster();
                    // arg1 is the ad position as an int; it is turned into a String to compare
                    // with the AdPosition constants.
                    int param = message.arg1;
                    AdLogger.logError("AD_PLAYER_FSM_STARTED" + param);
                    //广告状态改为播放
                    viewRef.get().showAd(true, param);
                    // displayWidth holds the count that AD_PLEASE_PLAY_VIDEO_AD copied from
                    // extraObj2, or 0 when that message had no obj, in which case the skip text is
                    // left unchanged.
                    if (viewRef.get().displayWidth > 0) {
                        viewRef.get().adCountSkipText.setText(String.valueOf(viewRef.get().displayWidth));
                    }

                    if (AdPosition.VAST_PREROLL_AD.equals(String.valueOf(param)) || AdPosition.CARSOUSE_PREROLL_AD.equals(String.valueOf(param))) {
                        viewRef.get().isAd = true;
                        viewRef.get().refreshLoadingTip();
                    }

                    // For position 300120 the ad url comes from obj2.
                    if ("300120".equals(String.valueOf(param))) {
                        viewRef.get().videoUrl = (String) message.obj2;
                        AdLogger.logError("AD_PLAYER_FSM_STARTED" + viewRef.get().videoUrl);
                    }
                    break;
                case AD_EVENT_BUFFER_START:
                    viewRef.get().onBufferStart();
                    //广告开始缓冲
                    viewRef.get().refreshLoadingTip();
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView AD_EVENT_BUFFER_START");

                    break;
                case AD_EVENT_BUFFER_END:
                    viewRef.get().onBufferEnd(false);
                    LogUtil.debug("VIEW--", "StandBaseCommonMsgVideoView AD_EVENT_BUFFER_END");
                    break;
                case AD_PLEASE_PLAY_IMG_AD:
                    viewRef.get().isPlayerAttached = true;
                    viewRef.get().onMenuVisibilityChanged(false);
                    // The position arrives as a String in extraObj1, and the url's field depends
                    // on it: obj2 for the VAST pre-roll, obj3 for 300120, whose obj2 instead
                    // carries the watermark mode.
                    String adPosition = (String) message.extraObj1;
                    if (AdPosition.VAST_PREROLL_AD.equals(adPosition)) {
                        viewRef.get().isAd = true;
                        viewRef.get().videoUrl = (String) message.obj2;
                    }

                    if ("300120".equals(adPosition)) {
                        viewRef.get().isAd = true;
                        viewRef.get().videoUrl = (String) message.obj3;

                        viewRef.get().watermarkMode = (int)message.obj2;
                        viewRef.get().mouthAdCount = (int)message.extraObj5;
                    }

                    Bitmap bitmap = (Bitmap) message.obj;
                    // The pause position shows the bitmap as a pause ad; any other position is
                    // parsed as an int for showPasterAd, so a non-numeric position throws
                    // NumberFormatException.
                    if (adPosition.equals(AdPosition.VAST_PAUSE_AD)) {
                        viewRef.get().setPauseAd(true, bitmap);
                    } else viewRef.get().showPasterAd(bitmap, Integer.parseInt(adPosition));

                    // The carousel pre-roll gets an empty MediaPlayInfo as its extra.
                    if (AdPosition.CARSOUSE_PREROLL_AD.equals(adPosition)) {//轮播前贴片广告
                        viewRef.get().isAd = true;
                        MediaPlayInfo mediaPlayInfo = new MediaPlayInfo();
                        viewRef.get().setExtra(mediaPlayInfo);
                    }
                    break;

                case AD_PLEASE_PLAY_VIDEO_AD:
                    AdLogger.logError("AD_PLEASE_PLAY_VIDEO_AD");
                    // isPlayerAttached is false while a video ad is requested, and
                    // AD_PLEASE_PLAY_VIDEO, AD_PLEASE_PLAY_IMG_AD or PLAYER_FSM_STOPPED set it
                    // true again.
                    viewRef.get().isPlayerAttached = false;
                    if (message.obj != null) {
                        // With obj present, extraObj2 is stored in both displayHeight and
                        // displayWidth, and an ad view that is attached is swapped for the
                        // buffering view; without obj both become 0.
                        viewRef.get().displayHeight = viewRef.get().displayWidth = (int) message.extraObj2;
                        if(viewRef.get().adView != null && viewRef.get().adView.getParent() != null){
                            viewRef.get().showBuffer(true);
                            viewRef.get().showAd(false, -1);
                        }
                    } else {
                        viewRef.get().displayHeight = viewRef.get().displayWidth = 0;
                    }
                    String adPosition1 = (String) message.extraObj1;
                    // Position 300120 reads its watermark mode from extraObj4 here, not from obj2
                    // as in the image case, and is marked as a pre-roll.
                    if ("300120".equals(adPosition1)) {
                        viewRef.get().watermarkMode = (int)message.extraObj4;
                        viewRef.get().mouthAdCount = (int)message.extraObj5;
                        viewRef.get().vastAdType = VastAdInfo.PlayMode.PREROLL;
                    }

                    // The VAST pre-roll, the mid-roll and 300120 all take the url from obj2.
                    if (AdPosition.CARSOUSE_PREROLL_AD.equals(adPosition1)) {//轮播前贴片广告
                        MediaPlayInfo mediaPlayInfo = new MediaPlayInfo();
                        viewRef.get().setExtra(mediaPlayInfo);
                    } else if (AdPosition.VAST_PREROLL_AD.equals(adPosition1)) {
                        viewRef.get().videoUrl = (String) message.obj2;
                    } else if (AdPosition.VAST_MIDROLL_AD.equals(adPosition1)) {
                        viewRef.get().videoUrl = (String) message.obj2;
                    } else if ("300120".equals(adPosition1)) {
                        viewRef.get().videoUrl = (String) message.obj2;
                        AdLogger.logError("AD_PLAYER_FSM_STARTED" + viewRef.get().videoUrl);
                    }
                    break;
                case AD_PLEASE_PLAY_VIDEO:
                    AdLogger.logError("AD_PLEASE_PLAY_VIDEO");
                    // Return to the programme: the ad flags are cleared, the paster is hidden, the
                    // menu is shown and videoUrl is emptied.
                    viewRef.get().getPlayManager().isAdPlaying = false;
                    viewRef.get().hidePaster();
                    viewRef.get().isPlayerAttached = true;

                    viewRef.get().isAd = false;
                    viewRef.get().showAd(false, -1);
                    viewRef.get().onMenuVisibilityChanged(true);
                    viewRef.get().videoUrl = "";
                    break;
                case AD_COUNT_DOWN:
                    viewRef.get().onProgressChanged(message.arg1);
                    break;
                case AD_DESTORY:
                    viewRef.get().showAd(false, -1);
                    break;
                case API_ON_STOP:
                    AdLogger.logError("API_ON_STOP");
                    viewRef.get().resetAdState();
                    viewRef.get().destroyWebView();
                    break;
                case AD_MID_AD_VIEW_TIP://中插广告显示提示
                    viewRef.get().setHiddenAdTip(true);
                    break;
                case AD_COMPLETE:
                    viewRef.get().getPlayManager().isAdPlaying = false;
                    viewRef.get().onMenuVisibilityChanged(true);
                    viewRef.get().setHiddenAdTip(false);
                    break;
                case AD_START:
                    AdLogger.logError("AD_START");
                    viewRef.get().getPlayManager().isAdPlaying = true;
                    // Only an arg1 of 300008 keeps the menu shown while the ad runs.
                    if(message.arg1 == 300008){
                        viewRef.get().onMenuVisibilityChanged(true);
                    }else{
                        viewRef.get().onMenuVisibilityChanged(false);
                    }
                    viewRef.get().setHiddenAdTip(false);
                    break;
                case AD_DISS_MID_AD_TIP://中插广告隐藏提示
                    viewRef.get().setHiddenAdTip(false);
                    break;
                case EVENT_SET_DATASOURCE:
                    viewRef.get().onMenuVisibilityChanged(true);
                    viewRef.get().onSetDataSource();
                    break;

                case AD_MARQUEE_STRATEGY_SUCCESS: // 跑马灯广告策略下发成功
                    viewRef.get().initMarqueeAdView();
                    break;
                case AD_MARQUEE_START: // 跑马灯广告开始
                    viewRef.get().getPlayManager().isAdPlaying = false;
                    viewRef.get().onMenuVisibilityChanged(false);
                    info = null;
                    // An obj that is not an AdSlotInfo leaves info null, so nothing is shown and
                    // the menu stays hidden.
                    if (message.obj instanceof AdSlotInfo) {
                        info = (AdSlotInfo) message.obj;
                    }
                    if (null != info) {
                        viewRef.get().setMarqueeData(info);
                        viewRef.get().showMarqueeAdView();
                    }
                    break;
                case AD_MARQUEE_END: // 跑马灯广告结束
                    viewRef.get().hideMarqueeAdView();
                    break;
                case UPDATE_PROGRESS:
                    int param1 = message.arg1;
                    AdLogger.logError("UPDATE_PROGRESS"+param1);
                    // Only carousel playback with a manager present updates progress, and only on
                    // even values: an arg1 of 4 updates, 5 is skipped.
                    if(viewRef.get().getPlayManager() != null && viewRef.get().getPlayManager().getPlayType() == PlayManagerForAtv.PlayType.CAROUSEL){
                        if(param1 % 2 == 0) {
                            viewRef.get().updateProgress(param1);
                        }
                    }
                    break;

                case SHOW_RECORD_TOAST:
                    viewRef.get().showTimeToast(message.arg1);
                    break;
                case SHOW_KEY_TOAST:
                    viewRef.get().showPlayTip();
                    break;
                default:
                    break;
            }
            // The base Handler.handleMessage does nothing, so this call adds no behaviour.
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every queued message, including a seek-end still waiting out its 1100 ms, so none
        // runs against a detached view.
        if (messageHandler2 != null) {
            messageHandler2.removeCallbacksAndMessages(null);
        }
        if (messageDisposable != null) {
            messageDisposable.dispose();
        }

    }

    public DispatchMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by PLAYER_FSM_PREPARED and cleared by the next EVENT_READY, which skips its own
     * onMediaInfoChanged call while this is true.
     */
    public boolean preparedPending;
}
