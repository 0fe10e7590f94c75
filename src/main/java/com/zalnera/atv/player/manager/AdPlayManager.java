package com.zalnera.atv.player.manager;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.ads.AdPlayerController;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

/**
 * The ad layer of the play manager: owns the AdPlayerController, keeps which ads of the current
 * item were shown, and passes the ad messages on to the view's observers.
 */
public class AdPlayManager extends BasePlayManager3 {

    /**
     * Receives the messages of the ad dispatcher and of AdPlayerController.
     */
    public interface AdMessageListener extends Callback2<AdMessage> {
        void onMessage(AdObservable sender, AdMessage message);
    }

    public AdPlayerController adController;
    public volatile boolean isAdPlaying;
    public boolean isPrePlayAd;
    public boolean prerollPlayed;
    public boolean midAdShown;
    public boolean marqueeShown;
    public boolean natantShown;
    /** The carousel programme waiting for its preroll ad to be over. */
    private Runnable heldPlay;

    @Override
    public void setInitialized(boolean initialized) {
        super.setInitialized(initialized);
        if (adController == null) {
            adController = new AdPlayerController(adMessageListener, false);
        }
    }

    private final AdMessageListener adMessageListener = new AdMessageListener() {
        @Override
        public void onResult(AdObservable sender, AdMessage message) {
            onAdMessage(message);
        }

        @Override
        public void onMessage(AdObservable sender, AdMessage message) {
            onAdMessage(message);
        }
    };

    /**
     * Notes which ads of the item were shown and whether an ad is playing, then hands the message
     * to the view.
     */
    protected void onAdMessage(AdMessage message) {
        if (message == null || message.code == null) {
            return;
        }
        switch (message.code) {
            case AD_START:
            case AD_PLAYER_FSM_STARTED:
                isAdPlaying = true;
                if (message.arg1 == Integer.parseInt(AdPosition.VAST_PREROLL_AD)) {
                    isPrePlayAd = true;
                    prerollPlayed = true;
                } else if (message.arg1 == Integer.parseInt(AdPosition.VAST_MIDROLL_AD)) {
                    midAdShown = true;
                }
                break;
            case AD_PLEASE_PLAY_VIDEO:
            case AD_PLAYER_FSM_COMPLETED:
            case AD_PLAYER_FSM_ERROR:
            case AD_LOAD_FAIL:
            case AD_REQUEST_ERROR:
            case AD_PLAY_TIMEOUT:
            case AD_DESTROYED:
                isAdPlaying = false;
                isPrePlayAd = false;
                // the ad is over (or there is none): the carousel programme held for it is offered
                if (heldPlay != null) {
                    Runnable play = heldPlay;
                    heldPlay = null;
                    play.run();
                }
                break;
            case AD_MARQUEE_START:
                marqueeShown = true;
                break;
            case AD_NATANT_START:
                natantShown = true;
                break;
            default:
                break;
        }
        dispatchEvent(message);
    }

    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        super.onStatus(status, info);
        if (adController != null && isAdProgram(info)) {
            adController.onStatus(status, info);
        }
    }

    @Override
    public void onEvent(int what, MediaPlayInfo info) {
        super.onEvent(what, info);
        if (adController != null && isAdProgram(info)) {
            adController.onEvent(what, info);
        }
    }

    /**
     * A carousel programme (a change of programme, not of definition, engine or player scheme)
     * asks for the carousel's preroll ad first, naming the programmes before and after it in the
     * channel's list ("" where there is none), and is offered to the player once that ad is over
     * or there is none (onAdMessage), so that it starts after the picture as the view expects.
     */
    @Override
    protected void play(Program program, boolean requestAd) {
        MediaPlayInfo info = new MediaPlayInfo();
        info.program = program;
        if (adController != null && getPlayType() == PlayManagerForAtv.PlayType.CAROUSEL && !isAdProgram(info) && isValidIndex(index)
                && !engineChanged && !fkChanged && !definitionChanged) {
            SimpleVideoBean bean = videoList.get(index);
            String lastId = isValidIndex(index - 1) ? String.valueOf(videoList.get(index - 1).url) : "";
            String nextId = isValidIndex(index + 1) ? String.valueOf(videoList.get(index + 1).url) : "";
            heldPlay = () -> super.play(program, requestAd);
            // the ad controllers need the main looper
            handler.post(() -> adController.requestCarouselAd(bean, lastId, nextId, info));
            return;
        }
        super.play(program, requestAd);
    }

    @Override
    public void adCountDown(int time) {
        super.adCountDown(time);
        if (adController != null) {
            adController.adCountDown(time);
        }
    }

    /**
     * Stops the ad that is playing; the video goes on.
     */
    public void stopAdPlayback() {
        if (adController != null) {
            adController.stopAd();
        }
        isAdPlaying = false;
    }

    /**
     * Whether ads are left out for what is playing; subclasses decide by play type.
     */
    public boolean isAdBlocked() {
        return false;
    }

    /**
     * Source type 1 marks an ad program.
     */
    public boolean isAdProgram(MediaPlayInfo playInfo) {
        if (playInfo != null) {
            Program program = playInfo.program;
            return program != null && program.getSourceType() == 1;
        }
        return false;
    }

    public boolean isValidIndex(int index) {
        return videoList != null && index >= 0 && index < videoList.size();
    }

    /**
     * Look-back duration handed to the status listeners with each status; none for plain play.
     */
    public long getExtraData() {
        return 0;
    }

    /**
     * Whether the play info reaches the data callback with the next event instead of at data
     * prepared.
     */
    public boolean isInfoDeferred() {
        return false;
    }
}
