/*
 * Routes remote-control keys for the play view. Volume keys are never consumed, carousel playback
 * goes through dispatchCarouselKey, and every other type goes through dispatchVodKey. Key-downs
 * re-arm a hide timer on keyHandler whose message later calls onPlayingChanged(false). In carousel
 * mode the delay is 10 seconds while the carousel shows or once ENTER opens it, and 5 seconds
 * otherwise. In VOD mode it is always 5 seconds. Keys that no specific rule takes fall to the
 * menu, carousel or seek handlers, or to the framework's normal dispatch. Detaching drops every
 * pending message.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.callback.AdClickListener;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.ixraren.ottplayer.ad.AdPosition;

import java.lang.ref.WeakReference;

public class DispatchKeyEventView extends DispatchMessageView {
    /**
     * Message 0 is the hide timer, re-armed by each handled key-down.
     */
    public Handler keyHandler = new KeyEventHandler(this);
    private AdClickListener adClickListener;
    private View.OnClickListener clickListener;
    private KeyEventCallback noDispatchCallback;

    /**
     * Static, with a weak reference, so a queued delayed message does not keep a removed view
     * alive.
     */
    private static class KeyEventHandler extends Handler {
        private final WeakReference<DispatchKeyEventView> viewRef;

        KeyEventHandler(DispatchKeyEventView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view may have been collected while a delayed message waited in the queue.
            if (viewRef.get() == null) {
                return;
            }
            // Only what 0 acts on the view. Other messages get just the default Handler handling.
            if (msg.what == 0) {
                viewRef.get().onPlayingChanged(false);
            }
            super.handleMessage(msg);
        }
    }

    public DispatchKeyEventView(@NonNull Context context) {
        super(context);
    }



    /**
     * Requires playManager to be set. dispatchVodKey calls this from its ad-click thread.
     */
    public void initBufferView() {
        playManager.stopAdPlayback();
    }

    public boolean dispatchCarouselKey(KeyEvent key) {
        // Only key-down events are interpreted. Key-up and other actions go straight to the parent
        // dispatch.
        if (key.getAction() == KeyEvent.ACTION_DOWN) {
            // Each key-down first cancels the pending hide timer, which the code below re-arms.
            keyHandler.removeMessages(0);
            // ENTER or center with neither menu nor carousel showing opens the carousel with a 10
            // second timer.
            if ((key.getKeyCode() == KeyEvent.KEYCODE_ENTER || key.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                    && !isMenuShowing2() && !isCarouselShowing()) {
                keyHandler.sendEmptyMessageDelayed(0, 10000);
                showCarousel();
                return true;
            }
            if (isCarouselShowing()) {
                keyHandler.sendEmptyMessageDelayed(0, 10000);
            } else {
                keyHandler.sendEmptyMessageDelayed(0, 5000);
            }
            if (key.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                hideControllers();
                return true;
            }
            if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && !isMenuShowing2() && !isCarouselShowing()) {
                showCarouselGuide();
                return true;
            }
            // BACK is consumed while isMenuShowing is true, which keeps it from the parent
            // dispatch.
            if (key.getKeyCode() == KeyEvent.KEYCODE_BACK && isMenuShowing()) {
                return true;
            }
            // With the carousel control hidden and no menu showing, DOWN plays the next item and
            // UP the previous one. The key is consumed even when data has not loaded, in which
            // case nothing happens.
            if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    && carouselControlView != null && carouselControlView.getVisibility() != View.VISIBLE && !isMenuShowing2()) {
                if (carouselControlView.isDataLoaded()) {
                    carouselControlView.playNext();
                }
                return true;
            } else if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    && carouselControlView != null && carouselControlView.getVisibility() != View.VISIBLE && !isMenuShowing2()) {
                if (carouselControlView.isDataLoaded()) {
                    carouselControlView.playPrevious();
                }
                return true;
            }
            // The menu handler gets the remaining keys first, then the carousel handler. Their
            // results are returned as they are, so false is not passed on to the parent.
            if (isMenuShowing2()) {
                return handleMenuKey(key);
            }
            if (isCarouselShowing()) {
                return handleKeyEvent(key);
            }
        }
        return super.dispatchKeyEvent(key);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returning false leaves volume keys unconsumed by this view in both modes.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            LogUtil.e("DispatchKeyEventView--VOLUME--KeyEvent.getKeyCode =  " + keyEvent.getKeyCode());
            return false;
        }
        if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
            return dispatchCarouselKey(keyEvent);
        } else {
            return dispatchVodKey(keyEvent);
        }
    }

    public boolean dispatchVodKey(KeyEvent key) {
        AdLogger.logError("event.getKeyCode()" + key.getKeyCode());
        // In a small window, ENTER or center on key-up acts as a click for the listener stored by
        // setOnClickListener. With no listener, the key continues below.
        if ((key.getKeyCode() == KeyEvent.KEYCODE_ENTER || key.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                && !isFullScreen && key.getAction() == KeyEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(this);
                return true;
            }
        }
        // Every non-HOME key in full screen is handled in this block. HOME and all small-window
        // keys go to the final branch.
        if (isFullScreen && key.getKeyCode() != KeyEvent.KEYCODE_HOME) {
            AdLogger.logError("handleVodKeyEvent" + isAd + " " + (adClickListener != null));
            // During an ad, ENTER or center on key-down is consumed, and the click work runs on a
            // new thread.
            if (isAd && key.getAction() == KeyEvent.ACTION_DOWN
                    && adClickListener != null
                    && (key.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || key.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // 点击广告
                new Thread() {
                    @Override
                    public void run() {
                        LogUtil.i("KeyEvent--", "[KeyEventController][KeyEvent][dispatchKeyEvent][click ad]");
                        AdLogger.logError("[KeyEventController][KeyEvent][dispatchKeyEvent][click ad]");
                        // The listener fires only for the VAST preroll position. Position 300120
                        // calls initBufferView instead, which stops ad playback through the
                        // manager.
                        if (adClickListener != null && adPosition == Integer.parseInt(AdPosition.VAST_PREROLL_AD)) {
                            adClickListener.onAdClick(videoUrl);
                        }
                        if (adPosition == Integer.parseInt("300120")) {
                            initBufferView();
                        }
                    }
                }.start();
                return true;
            }
            AdLogger.logError("key" + isAd + " " + isLocked + " " + isPausedByUser);
            // The && group binds first, so BACK always enters. Other keys enter only with no ad,
            // no lock and no user pause. Keys refused here are consumed by the return true below.
            if (!isAd && !isLocked && !isPausedByUser || key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (key.getAction() == KeyEvent.ACTION_DOWN) {
                    keyHandler.removeMessages(0);
                    // Each key-down in this block re-arms the 5 second hide timer.
                    keyHandler.sendEmptyMessageDelayed(0, 5000);
                    // LEFT while the last-play toast shows and status is 5 plays from the start.
                    if (playerToast.isLastPlayShowing() && key.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && getPlayManager() != null
                            && getPlayManager().getPlayStatus() == 5
                            && getPlayManager() != null) {
                        replay();
                        return true;
                    }
                    // UP with no menu and no seek bar calls showSeekBarIfPaused. UP at status 7
                    // with the seek bar showing hides it instead.
                    if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && !isMenuShowing2() && !isSeekBarShowing()) {
                        showSeekBarIfPaused();
                        return true;
                    }
                    if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            && playManager.getPlayStatus() == 7 && isSeekBarShowing()) {
                        hideSeekBar();
                        return true;
                    }
                    // ENTER or center is consumed without action during an ad. Otherwise onAdClick
                    // runs, local playback hides controls without animation, and the seek handler
                    // decides the result.
                    if ((key.getKeyCode() == KeyEvent.KEYCODE_ENTER || key.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                            && !isMenuShowing2()) {
                        if (isAd) {
                            LogUtil.d(logTag, "广告点击事件");
                            return true;
                        }
                        onAdClick();
                        if (playManager.isLocal()) {
                            hideControls(false);
                        }
                        return handleSeekKey(key);
                    }
                    // LEFT and RIGHT go to the seek handler only at status 5. Otherwise they fall
                    // through to the later checks.
                    if ((key.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || key.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                            && getPlayManager() != null && getPlayManager().getPlayStatus() == 5 &&
                            !isMenuShowing2()) {
                        return handleSeekKey(key);
                    }
                    // DOWN hides the controllers, and at status 7 also the seek bar, and is always
                    // consumed. getPlayManager must not return null here.
                    if (playType != PlayManagerForAtv.PlayType.CAROUSEL && key.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN &&
                            !isMenuShowing2()) {
                        hideControllers();
                        if (getPlayManager().getPlayStatus() == 7) {
                            hideSeekBar();
                        }
                        return true;
                    }
                    if (key.getKeyCode() == KeyEvent.KEYCODE_BACK && isMenuShowing()) {
                        return true;
                    }
                    // When a callback is set, it decides BACK, after the menu check and before the
                    // menu and seek handlers.
                    if (key.getKeyCode() == KeyEvent.KEYCODE_BACK && noDispatchCallback != null) {
                        return noDispatchCallback.onKeyEvent(key);
                    }
                    if (isMenuShowing2()) {
                        return handleMenuKey(key);
                    }
                    if (isSeekBarShowing()) {
                        return handleSeekKey(key);
                    }
                }
                // Key-ups, and key-downs that no rule took, go to the framework dispatch.
                return super.dispatchKeyEvent(key);
            }
            return true;
        }
        if (keyHandler != null) {
            // Outside full screen, or for HOME, all pending hide messages are dropped before
            // normal dispatch.
            keyHandler.removeCallbacksAndMessages(null);
        }
        return super.dispatchKeyEvent(key);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyHandler != null) {
            // Drops pending timers so that no message reaches the view after it is removed.
            keyHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }

    public void setPlayNoDispatchKeyEvent(KeyEventCallback noDispatchCallback) {
        // Consulted for BACK in dispatchVodKey when isMenuShowing is false. Its return value
        // becomes the dispatch result.
        this.noDispatchCallback = noDispatchCallback;
    }

    public interface KeyEventCallback {
        boolean onKeyEvent(KeyEvent event);
    }

    public DispatchKeyEventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchKeyEventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
