/*
 * Binds a PlayVideoView's PlayManager to the activity lifecycle and to Sony voice commands.
 * onCreate sets the shared player config and registers a lazily built voice listener, and
 * onDestroy unregisters that same listener. onResume and onStop turn the listener's switch on and
 * off. The lifecycle handlers forward to PlayManager only when a subclass has assigned
 * playVideoView. On the "sony" channel, pausing moves from onPause to onStop, and mNeedReplaySony
 * stops onResume from resuming playback that was never paused.
 */
package com.zalnera.atv.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.atv.common.arouter.listener.SonyVoiceListener;
import com.zalnera.atv.common.arouter.util.SonyUtil;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.utils.ChannelUtils;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.PlayVideoView;
import com.ixraren.ottplayer.app.AppConfig;

public class PlayerBaseActivity extends CommonBaseActivity {
    private String TAGB = "PlayerBaseActivityLifeCycle";
    public PlayVideoView playVideoView;
    /**
     * Only read in onResume; a subclass can clear it to keep resume from restarting playback.
     */
    protected boolean mNeedReplay = true;
    /**
     * Cleared by onPause on the sony channel and set again by onStop or a non-sony onPause. A sony
     * pause followed by a resume with no stop in between therefore skips handleResume.
     */
    protected boolean mNeedReplaySony = true;
    protected SonyVoiceListener mSonyVoiceListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These writes go to the static AppConfig.config, so they apply to every player in the
        // process.
        AppConfig.config.loadingDrawableRes = R.drawable.player_loading;
        AppConfig.config.mid_ad_switch = true;


        // The first call to getSonyVoiceListener creates the instance; onDestroy gets back the
        // same object to unregister it.
        SonyUtil.getIns().registerVoiceListener(getSonyVoiceListener());

    }

    @Override
    protected void onRestart() {
        TLog.e(TAGB, "onRestart");
        if (playVideoView != null) {
            getManager().handleRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        TLog.e(TAGB, "onPause");

        // On sony, playback keeps running through onPause and is only flagged, so the matching
        // onResume will not resume it.
        if (ChannelUtils.isWhatChannel("sony")){
            mNeedReplaySony = false;
        }else {
            mNeedReplaySony = true;
            if (playVideoView != null) {
                getManager().handlePause();
            }
        }



        super.onPause();
    }

    @Override
    protected void onStop() {
        TLog.e(TAGB, "onStop");

        // The switch is off while the activity is stopped; onResume turns it back on.
        getSonyVoiceListener().mSwitch = false;
        mNeedReplaySony = true;

        if (playVideoView != null) {
            // Sony skipped the pause in onPause, so it pauses here before the stop.
            if (ChannelUtils.isWhatChannel("sony")){
                getManager().handlePause();
            }

            getManager().handleStop();
        }


        super.onStop();
    }

    @Override
    protected void onDestroy() {
        TLog.e(TAGB, "onDestroy");
        if (playVideoView != null) {
            getManager().handleDestroy();
        }



        SonyUtil.getIns().unregisterVoiceListener(getSonyVoiceListener());

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        TLog.e(TAGB, "onResume");

        getSonyVoiceListener().mSwitch = true;

        // All three conditions must hold. For example, on sony an onPause followed directly by
        // onResume leaves mNeedReplaySony false, so nothing is resumed.
        if (playVideoView != null && mNeedReplay && mNeedReplaySony) {
            getManager().handleResume();
        }
        super.onResume();
    }

    /**
     * Returns null when no view is attached; every voice callback below checks for that before
     * using the result.
     */
    public PlayManager getManager() {
        return playVideoView != null ? playVideoView.getPlayManager() : null;
    }

    public SonyVoiceListener getSonyVoiceListener() {
        if (mSonyVoiceListener == null) {
            mSonyVoiceListener = new SonyVoiceListener() {
                @Override
                public void onPlay() {
                    if (getManager() != null) {
                        getManager().resumePlay();
                    }
                }

                @Override
                public void onPause() {
                    if (getManager() != null) {
                        getManager().pausePlay(false);
                    }
                }

                @Override
                public void onStop() {
                    PlayerBaseActivity.this.finish();
                }

                @Override
                public void onSkipToNext() {
                    PlayManager playManager = getManager();
                    // isHasNext is called only with a manager present because it dereferences
                    // getManager(). Its empty-string result for "no next item" is rejected by
                    // isEmpty, so playVod is not called.
                    String url = playManager != null ? isHasNext() : null;
                    if (playManager != null && !TextUtils.isEmpty(url)) {
                        playManager.playVod(playManager.getPlayType(), url, playManager.channelId, playManager.videoListBean, playManager.getSource());

                    }

                }

                @Override
                public void onSkipToPrevious() {
                    PlayManager playManager = getManager();
                    String url = playManager != null ? isHasPrevious() : null;
                    if (playManager != null && !TextUtils.isEmpty(url)) {
                        playManager.playVod(playManager.getPlayType(), url, playManager.channelId, playManager.videoListBean, playManager.getSource());

                    }

                }

                @Override
                public void onSeekTo(long step) {
                    if (getManager() != null) {
                        // step / 1000 is long division that truncates: a step of 10000 adds 10 to
                        // the current position, and a step of 1500 adds 1.
                        getManager().seekTo((int) (getManager().getCurrentPosition() + step / 1000));
                    }
                }

                @Override
                public void onFullScreen() {
                    setVideoViewFullScreen(true);

                }

                @Override
                public void onNoFullScreen() {
                    setVideoViewFullScreen(false);
                }

                @Override
                public void onEpisode(int position) {
                    // isEpisodePlayable shows a toast for each refusal, so the user gets feedback
                    // when nothing plays.
                    if (getManager() != null && isEpisodePlayable(position)) {
                        getManager().playEpisodeAt(position, null, getManager().videoListBean);
                    }
                }
            };
        }

        return mSonyVoiceListener;
    }

    /**
     * Checks run in order: a SINGLE or CAROUSEL play type has no episode list, an index at or past
     * the list size is refused (size 5, position 5), and the episode already playing is refused.
     */
    private boolean isEpisodePlayable(int position) {
        if (getManager().getPlayType() == PlayManager.PlayType.SINGLE || getManager().getPlayType() == PlayManager.PlayType.CAROUSEL) {
            Toast.makeText(BaseApplication.sContext, "无视频集合", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (position >= getManager().videoList.size()) {
            Toast.makeText(BaseApplication.sContext, "集数不能大于总计数", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (getManager().episodeIndex == position) {
            Toast.makeText(BaseApplication.sContext, "当前播放正是此集", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Empty hook for the voice full-screen commands; subclasses override it to resize their video
     * view.
     */
    public void setVideoViewFullScreen(boolean fullScreen) {

    }


    /**
     * 判断当前是否有下一个视频，如果有返回其地址。如果没有，弹框提示没有下一个视频
     */
    private String isHasNext() {
        String playAllUrl = "";
        int currentIndex = getManager().episodeIndex;
        // A next item exists only when the index lies between 0 and size - 2. With 3 items, index
        // 1 returns item 2's url, while index 2 or -1 shows a toast and returns "".
        if (getManager().videoList.size() - 1 > currentIndex && currentIndex != -1) {
            playAllUrl = getManager().videoList.get(currentIndex + 1).url.toString();
        } else {
            Toast.makeText(BaseApplication.sContext, "无下一个视频", Toast.LENGTH_SHORT).show();
        }

        return playAllUrl;
    }

    /**
     * 判断当前是否有上一个视频，如果有返回其地址。如果没有，弹框提示没有上一个视频
     */
    private String isHasPrevious() {
        String playAllUrl = "";

        int currentIndex = getManager().episodeIndex;
        // Index 0 or -1 has no previous item, so the method shows a toast and returns "".
        if (currentIndex > 0) {
            // 有上一个视频
            playAllUrl = getManager().videoList.get(currentIndex - 1).url.toString();
        } else {
            Toast.makeText(BaseApplication.sContext, "无上一个视频", Toast.LENGTH_SHORT).show();
        }
        return playAllUrl;
    }
}
