/*
 * Wraps a WallpaperMediaPlayer behind the IMediaPlayer interface, with String sources and a
 * SurfaceHolder as the display target, passing playback calls straight through and re-wrapping
 * callbacks so listeners receive this wrapper. Static helpers write app and user details into the
 * process-wide PropertyManager sets "app" and "user" before playback, and getPlayinfo fetches play
 * metadata with a short-lived player. Engine and scale lists are built from localized string
 * resources and cached until the default locale's language changes. setAppContext must run before
 * anything reads mContext: the Engine constants, getScales, getMappedEngineList and changeScale.
 */
package com.ixraren.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.ixraren.base.info.AppInfo;
import com.ixraren.base.info.UserInfo;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.ottplayer.wallpaperplayerlib.R;
import com.ixraren.player.WallpaperMediaPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayURL;
import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PptvMediaPlayer implements IMediaPlayer<String, SurfaceHolder> {
    public static final String TAG = "PptvMediaPlayer";
    /**
     * Shared by all instances and by the Engine enum; only setAppContext assigns it.
     */
    private static Context mContext = null;
    private WallpaperMediaPlayer mediaPlayer;
    /**
     * Set to true by init even when the "app" property set was missing and no values were stored.
     */
    public static boolean init = false;
    /**
     * scales and language together form a per-language cache that getScales rebuilds when the
     * default locale's language differs from language.
     */
    private static List<String> scales = null;
    private static String language;
    public static final int MEDIA_INFO_RELOAD_DATA_BEGIN = 720;
    public static final int MEDIA_INFO_RELOAD_DATA_END = 721;
    public static final int MEDIA_INFO_ENGINE_SWITCHING_START = 722;
    public static final int MEDIA_INFO_QUALITY_SWITCHING_START = 723;
    public static final int MEDIA_INFO_ENGINE_SWITCHING_END = 724;
    public static final int MEDIA_INFO_QUALITY_SWITCHING_END = 725;
    /**
     * Cache for getMappedEngineList, tied to engineLanguage in the same way scales is tied to
     * language.
     */
    private static String[] mappedEngineList = null;
    private static String engineLanguage;


    public static void setAppContext(Context context) {
        mContext = context;
    }

    public PptvMediaPlayer(Context context) {
        mediaPlayer = new WallpaperMediaPlayer(context);
        Log.i(TAG, "[new player]" + mediaPlayer);
        // Every player made here gets the "empty" UI factory setting before any source is set.
        mediaPlayer.setConfig(PlayPackage.PROP_UI_FACTORY, "empty");
    }

    /**
     * Stores the eleven app values in the global "app" property set, so later players in the
     * process share them.
     */
    public static void init(String plt, String ppi, String appid, String appTec, String appName, String appNo, String appSw, String appCate, String appChannel, String appvername, String appvercode) {
        PropertySet app = PropertyManager.getInstance().getPropertySet("app");
        if (app != null) {
            app.setProp(AppInfo.PROP_PLT, plt);
            app.setProp(AppInfo.PROP_PPI, ppi);
            app.setProp(AppInfo.PROP_ID, appid);
            app.setProp(AppInfo.PROP_TEC, appTec);
            app.setProp(AppInfo.PROP_NAME, appName);
            app.setProp(AppInfo.PROP_NO, appNo);
            app.setProp(AppInfo.PROP_SW_TYPE, appSw);
            app.setProp(AppInfo.PROP_CATEGORY, appCate);
            app.setProp(AppInfo.PROP_CHANNEL, appChannel);
            app.setProp(AppInfo.PROP_VERSIONNAME, appvername);
            app.setProp(AppInfo.PROP_VERSIONCODE, appvercode);
        } else {
            LogUtils.v(TAG, "PptvMediaPlayer init fail because PropertySet is null");
        }
        Log.i(TAG, "[Transaction][playXml:initAppInfo][log>>>platform:" + plt + ",appid:" + appid + ",apptec:" + appTec + ",appname:" + appName + ",appno:" + appNo + ",appsw:" + appSw + ",appcate:" + appCate + ",appchannel:" + appChannel + ",appVerName:" + appvername + ",appVerCode:" + appvercode + ",ppi:" + ppi + "]");
        init = true;
    }

    /**
     * Expects at least four entries: name, token, user id and a numeric type string; the type is
     * parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException, while null
     * skips the type.
     */
    public static void registerUserInfo(String[] registers) {
        PropertySet user = PropertyManager.getInstance().getPropertySet("user");
        user.setProp(UserInfo.PROP_NAME, registers[0]);
        user.setProp(UserInfo.PROP_TOKEN, registers[1]);
        user.setProp(UserInfo.PROP_ID, registers[2]);
        if (registers[3] != null) {
            user.setProp(UserInfo.PROP_TYPE, Integer.valueOf(registers[3]));
        }
        // The token is logged only as "***" or "null", never its value.
        Log.i(TAG, "[Transaction][playXml:initUserInfo][log>>>name:" + registers[0] + ",token:" + (registers[1] == null ? "null" : "***") + ",userid:" + registers[2] + ",type:" + (registers[3] == null ? "null" : registers[3]) + "]");
    }

    /**
     * Registers the user first, then uses a temporary player only to resolve requesturl and read
     * its "play_xml" metadata; any exception propagates to the caller.
     */
    public static String getPlayinfo(Context context, String requesturl, String[] registers) throws Exception {
        registerUserInfo(registers);
        WallpaperMediaPlayer mediaDataPlayer = new WallpaperMediaPlayer(context);
        try {
            mediaDataPlayer.setDataSource(requesturl);
            return mediaDataPlayer.getMetaData("play_xml");
        } finally {
            // Runs on both success and failure, so the temporary player is released even when
            // setDataSource or getMetaData throws.
            mediaDataPlayer.release();
        }
    }

    public static String[] getMappedEngineList() {
        // Rebuilds when nothing is cached or the language changed; engineLanguage is updated
        // first, so a rebuild that finds no engines still records the new language.
        if (mappedEngineList == null || !Locale.getDefault().getLanguage().equals(engineLanguage)) {
            engineLanguage = Locale.getDefault().getLanguage();
            String[] engineList = getEngineList();
            if (engineList == null) {
                return null;
            }
            int size = engineList.length;

            SparseArray<String> eng_list_temp = new SparseArray<String>();
            // Used as a set, so duplicate engine names collapse to one entry.
            HashMap<String,Boolean> stringMap=new HashMap<>();
            for (int i = 0; i < size; i++) {
                stringMap.put(engineList[i], true);
                Log.i(TAG, "[PptvMediaPlayer][getMappedEngineList][index:" + i + engineList[i] + "]");
            }
            // Only the two known names are mapped; for example engines {"gstplayer", "default",
            // "other"} give key 0 to the system title and key 1 to the other title, and "other" is
            // dropped.
            if (stringMap.containsKey(Engine.Sys_Eng.name)) {
                eng_list_temp.put(Engine.Sys_Eng.index, mContext.getResources().getString(R.string.ott_player_system_player));
                Log.i(TAG, "[PptvMediaPlayer][getMappedEngineList][mapped: Sys_eng]");
            }
            if (stringMap.containsKey(Engine.Gst_eng.name)) {
                eng_list_temp.put(Engine.Gst_eng.index, mContext.getResources().getString(R.string.ott_player_pptv_player));
                Log.i(TAG, "[PptvMediaPlayer][getMappedEngineList][mapped: Gst_eng]");
            }

            // SparseArray.valueAt walks keys in ascending order, so the result follows
            // Engine.index order rather than the order the engines were reported; the cached array
            // is only replaced when at least one engine matched.
            if (eng_list_temp.size() > 0) {
                mappedEngineList = new String[eng_list_temp.size()];
                for (int i = 0; i < eng_list_temp.size(); i++) {
                    mappedEngineList[i] = eng_list_temp.valueAt(i);
                }
            }
        }

        return mappedEngineList;
    }

    private static String[] getEngineList() {
        String[] list = WallpaperMediaPlayer.getEnginesName();
        return list;
    }

    @Override
    public void release() {
        Log.i(TAG, "[release]" + mediaPlayer);
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        Log.i(TAG, "[reset]" + mediaPlayer);
        mediaPlayer.reset();
    }

    @Override
    public void seekTo(int time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void pause() {
        Log.i(TAG, "[pause]" + mediaPlayer);
        mediaPlayer.pause();
    }

    @Override
    public void start() {
        Log.i(TAG, "[start]" + mediaPlayer);
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        Log.i(TAG, "[stop]" + mediaPlayer);
        mediaPlayer.stop();
    }

    @Override
    public void prepareAsync() {
        Log.i(TAG, "[prepareAsync]" + mediaPlayer);
        mediaPlayer.prepareAsync();
    }

    @Override
    public void prepare() throws IOException {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void setDataSource(String path) throws IOException {
        Log.i(TAG, "[setDataSource]" + mediaPlayer);
        mediaPlayer.setDataSource(path);
    }

    /**
     * Takes an Engine.index value and passes that engine's name to the player; indices other than
     * 0 and 1 are ignored without error.
     */
    public void setEngine(int engine) {
        if (Engine.getEngine(engine) != null) {
            Log.i(TAG, "[setEngine:" + Engine.getEngine(engine).name + "]");
            mediaPlayer.setEngine(Engine.getEngine(engine).name);
        }
    }

    public int getSpeed() {
        return mediaPlayer.getSpeed();
    }

    /**
     * Matches scale against the localized titles, falling back to FULL when none match; the
     * ordinal is turned back into the enum before use, e.g. the keep-aspect-ratio title gives
     * SCALE.
     */
    public void changeScale(String scale) {
        int zoomMode = PlayPackage.ZoomMode.FULL.ordinal();
        if (scale.equals(mContext.getResources().getString(R.string.ott_player_full_screen_stretch))) {
            zoomMode = PlayPackage.ZoomMode.FULL.ordinal();
        }
        if (scale.equals(mContext.getResources().getString(R.string.ott_player_keep_aspect_ratio))) {
            zoomMode = PlayPackage.ZoomMode.SCALE.ordinal();
        }
        if (scale.equals(mContext.getResources().getString(R.string.ott_player_original_proportion))) {
            zoomMode = PlayPackage.ZoomMode.ORIGINAL.ordinal();
        }

        mediaPlayer.setZoomMode(PlayPackage.ZoomMode.values()[zoomMode]);
    }

    /**
     * ft is used directly as an ordinal of PlayURL.Quality, so it must be at least 0 and below the
     * number of qualities or the array lookup throws.
     */
    public void changeFt(int ft) {
        mediaPlayer.setQuality(PlayURL.Quality.values()[ft]);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        Log.i(TAG, "[setDisplay]" + mediaPlayer);
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    // The wallpaper player is a platform MediaPlayer: the rest of IMediaPlayer goes to it as
    // SysMediaPlayer passes it on.
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    @Override
    public boolean isLoop() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) {
        // next must itself be a PptvMediaPlayer, since the cast reaches its inner player; null
        // clears the chained player.
        mediaPlayer.setNextMediaPlayer(next == null ? null : ((PptvMediaPlayer) next).mediaPlayer);
    }

    @Override
    public void setVolume(float volume) {
        // Applies one level to both left and right channels.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setVideoScaleMode(int mode) {
        mediaPlayer.setVideoScalingMode(mode);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        mediaPlayer.setPlaybackParams(params);
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        return mediaPlayer.getPlaybackParams();
    }

    /**
     * Reads the current params and changes only the speed, so other settings already in them carry
     * over.
     */
    @Override
    public void setPlaybackParam(float speed) {
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        params.setSpeed(speed);
        mediaPlayer.setPlaybackParams(params);
    }

    @Override
    public int getCurrentPosition() {
        // Returns -1 instead of calling through when there is no inner player; getDuration does
        // the same.
        return mediaPlayer == null ? -1 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer == null ? -1 : mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    /**
     * Each setter here replaces the inner listener and reports this wrapper, not the platform
     * MediaPlayer, as the source.
     */
    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(PptvMediaPlayer.this);
            }
        });

    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(PptvMediaPlayer.this);
            }
        });

    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(PptvMediaPlayer.this, percent);
            }
        });

    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(PptvMediaPlayer.this);
            }
        });

    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(PptvMediaPlayer.this, width, height);
            }
        });

    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(PptvMediaPlayer.this, what, extra);
                // Returning false tells the platform MediaPlayer the error was not handled, so it
                // goes on to call its OnCompletionListener.
                return false;
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener onInfoListener) {

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                onInfoListener.onInfo(PptvMediaPlayer.this, what, extra);
                // The info event is not marked as handled by the wrapper.
                return false;
            }
        });
    }

    /**
     * Offers two entries, keep-aspect-ratio first, then full-screen stretch; changeScale also
     * accepts the original-proportion title, which this list does not offer.
     */
    public static List<String> getScales() {
        if (scales == null || !Locale.getDefault().getLanguage().equals(language)) {
            scales = new ArrayList<String>();
            scales.add(mContext.getResources().getString(R.string.ott_player_keep_aspect_ratio));
            scales.add(mContext.getResources().getString(R.string.ott_player_full_screen_stretch));
            language = Locale.getDefault().getLanguage();
        }
        return scales;
    }

    /**
     * Sets only the values that are non-empty, leaving other app properties as they are, then logs
     * all four inputs.
     */
    private static class AppInfoWrapper extends AppInfo {
        AppInfoWrapper(String plt, String ppi, String appid, String appver) {
            if (!TextUtils.isEmpty(plt)) {
                setProp(PROP_PLT, plt);
            }
            if (!TextUtils.isEmpty(ppi)) {
                setProp(PROP_PPI, ppi);
            }
            if (!TextUtils.isEmpty(appid)) {
                setProp(PROP_ID, appid);
            }
            if (!TextUtils.isEmpty(appver)) {
                setProp(PROP_VERSIONNAME, appver);
            }
            Log.i(TAG, "[Transaction][playXml:initAppInfo][log>>>platform:" + plt + ",appid:" + appid + ",appVer:" + appver + ",ppi:" + ppi + "]");
        }
    }

    /**
     * Name and token are set even when null; type is parsed with Integer.valueOf and skipped only
     * when null.
     */
    private static class UserInfoWrapper extends UserInfo {
        UserInfoWrapper(String name, String token, String type) {
            setProp(PROP_NAME, name);
            setProp(PROP_TOKEN, token);
            if (type != null) {
                setProp(PROP_TYPE, Integer.valueOf(type));
            }
            Log.i(TAG, "[Transaction][playXml:initUserInfo][log>>>name:" + name + ",token:" + (token == null ? "null" : "***") + ",type:" + (type == null ? "null" : type) + "]");
        }
    }

    /**
     * Both constants read string resources from mContext when the enum class is first loaded, so
     * setAppContext must already have run; their titles keep that first language, whereas
     * getMappedEngineList re-reads the strings per language.
     */
    public enum Engine {
        Sys_Eng(0, "default", mContext.getResources().getString(R.string.ott_player_system_player)),
        Gst_eng(1, "gstplayer", mContext.getResources().getString(R.string.ott_player_pptv_player));

        /**
         * index is the number used by setEngine and getEngine, name is the string the wallpaper
         * player reports and accepts, and title is the localized label.
         */
        Engine(int index, String name, String title) {
            this.index = index;
            this.name = name;
            this.title = title;
        }

        public int index;
        public String name;
        public String title;

        /**
         * Returns null for any index other than 0 or 1.
         */
        public static Engine getEngine(int index) {
            Engine engine = null;
            if (index == Sys_Eng.index) {
                engine = Sys_Eng;
            }
            if (index == Gst_eng.index) {
                engine = Gst_eng;
            }
            return engine;
        }

        /**
         * Matches by the engine name string rather than a number, and returns null for unknown
         * names; the argument must not be null because equals is called on it.
         */
        public static Engine getEngineFromWpp(String index) {
            Engine engine = null;
            if (index.equals(Sys_Eng.name)) {
                engine = Sys_Eng;
            }
            if (index.equals(Gst_eng.name)) {
                engine = Gst_eng;
            }
            return engine;
        }
    }

}
