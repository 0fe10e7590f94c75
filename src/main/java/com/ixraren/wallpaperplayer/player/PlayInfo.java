package com.ixraren.wallpaperplayer.player;

import android.content.res.AssetFileDescriptor;

import com.ixraren.player.core.FetchInfo;
import com.ixraren.player.core.PlayElement;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The task player's side of the play info: it sets the program, status and errors of the info,
 * and works out what to play: the program's play url or file, or one of its streams (chosen by
 * PROP_URL_SELECT, else by the configured quality), with the headers the engine lookup reads.
 */
public class PlayInfo extends com.ixraren.player.core.PlayInfo {

    private FetchInfo mFetchInfo;

    public PlayInfo() {
    }

    public PlayInfo(com.ixraren.player.core.PlayInfo other) {
        super(other);
        if (other instanceof PlayInfo)
            mFetchInfo = ((PlayInfo) other).mFetchInfo;
    }

    /* names for logs */

    /** The name of an EVENT_* value, else the number. */
    public static String getEventName(int what) {
        for (Field f : com.ixraren.player.core.PlayInfo.class.getFields()) {
            if (f.getName().startsWith("EVENT_") && Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                try {
                    if (f.getInt(null) == what)
                        return f.getName().substring(6);
                } catch (Exception e) {
                    // not readable
                }
            }
        }
        return String.valueOf(what);
    }

    /** The name of a seek index: a program index, or one of the codes TaskPlayer.select resolves. */
    public static String getSeekIndexName(int index) {
        switch (index) {
        case SEEK_INDEX_CURRENT:
            return "CURRENT";
        case SEEK_INDEX_RESTORE:
        case SEEK_INDEX_RESUME:
            return "REPLAY" + index;
        case SEEK_INDEX_REPLAY:
            return "REPLAY_SWITCH";
        case SEEK_INDEX_NEXT:
            return "NEXT";
        case SEEK_INDEX_PREV:
            return "PREV";
        case SEEK_INDEX_NEXT2:
            return "AUTO_NEXT";
        case SEEK_INDEX_CLOSE:
            return "DETACH";
        default:
            return String.valueOf(index);
        }
    }

    /* setters of the task player */

    /** Any property of the info may be set by the task player and the media players. */
    @Override
    public <E> void setProp(com.ixraren.base.prop.PropKey<E> key, E value) {
        super.setProp(key, value);
    }

    public void setConfig(PlayPackage config) {
        setProp(PROP_CONFIG, config);
    }

    public void setPackage(PlayPackage pkg) {
        setProp(PROP_PACKAGE, pkg);
    }

    public void setProgram(PlayProgram program) {
        setProp(PROP_PROGRAM, program);
    }

    public void setIndex(int index) {
        getStatus().setIndex(index);
    }

    public void setPosition(int msec) {
        getStatus().setPosition(msec);
    }

    public void setState(PlayStatus.ProgramState state) {
        getStatus().setState(state);
    }

    public FetchInfo getFetchInfo() {
        return mFetchInfo;
    }

    public void setFetchInfo(FetchInfo info) {
        mFetchInfo = info;
    }

    /** A new info for its program: the program's duration is known before the engine tells it. */
    public void init() {
        PlayProgram program = getProgram();
        if (program != null && !hasProp(PROP_DURATION)) {
            Integer duration = program.getProp(PlayProgram.PROP_DURATION);
            if (duration != null)
                setProp(PROP_DURATION, duration);
        }
    }

    public boolean isVirtualLive() {
        return getMode() == PlayPackage.Mode.VIRTUAL_LIVE;
    }

    /* what to play */

    /** True when the program has something to play: a url, streams or a file. */
    public boolean hasPlayUrl() {
        PlayProgram program = getProgram();
        if (program == null)
            return false;
        PlayURL[] urls = program.getProp(PlayProgram.PROP_PLAY_URLS);
        return program.getProp(PlayProgram.PROP_PLAY_URL) != null || (urls != null && urls.length > 0)
                || program.getProp(PlayProgram.PROP_PLAY_FD) != null;
    }

    /** Chooses the stream before the engine starts. */
    public void prepare() {
        getPlayUrl();
    }

    public String getPlayUrl() {
        return getPlayUrl(null);
    }

    /**
     * The url to play: a stream of the program (PROP_URLS) at PROP_URL_SELECT, chosen by the
     * configured quality when none is selected yet, else the program's play url. headers, when
     * given, get what the engine lookup reads.
     */
    public String getPlayUrl(Map<String, String> headers) {
        PlayProgram program = getProgram();
        if (program == null)
            return null;
        String url = program.getProp(PlayProgram.PROP_PLAY_URL);
        PlayURL[] urls = program.getProp(PlayProgram.PROP_PLAY_URLS);
        if (urls != null && urls.length > 0) {
            setProp(PROP_URLS, urls);
            Integer select = getProp(PROP_URL_SELECT);
            if (select == null || select < 0 || select >= urls.length) {
                select = selectByQuality(urls);
                setProp(PROP_URL_SELECT, select);
            }
            url = urls[select].getUrl();
        }
        if (headers != null)
            putHeaders(headers);
        return url;
    }

    /** The program's file to play, null when it has none. */
    public AssetFileDescriptor getPlayFd(Map<String, String> headers) {
        PlayProgram program = getProgram();
        AssetFileDescriptor fd = program == null ? null : program.getProp(PlayProgram.PROP_PLAY_FD);
        if (fd != null && headers != null)
            putHeaders(headers);
        return fd;
    }

    private int selectByQuality(PlayURL[] urls) {
        PlayPackage config = getConfig();
        PlayElement.Quality quality = config == null ? null : config.getProp(PlayElement.PROP_QUALITY);
        if (quality != null) {
            for (int i = 0; i < urls.length; i++) {
                if (quality == urls[i].getProp(PlayElement.PROP_QUALITY))
                    return i;
            }
        }
        return 0;
    }

    private void putHeaders(Map<String, String> headers) {
        PlayPackage config = getConfig();
        PlayProgram program = getProgram();
        String mime = program == null ? null : program.getProp(PlayProgram.PROP_MINE_TYPE);
        if (mime != null)
            headers.put("Content-Type", mime);
        if (config != null) {
            String engine = config.getProp(PlayPackage.PROP_ENGINE);
            if (engine != null)
                headers.put("X-ENGINE", engine);
            String stack = config.getProp(PlayPackage.PROP_PLAY_STACK);
            if (stack != null)
                headers.put("X-PLAY_STACK", stack);
        }
        Integer select = getProp(PROP_URL_SELECT);
        if (select != null)
            headers.put("X-URL_SELECT", String.valueOf(select));
    }

    /** After the engine prepared: what follows from the mode. */
    public void setupMoreInfo() {
        if (getProgram() != null && getPackage() != null)
            setProp(PROP_NOT_SEEKABLE, isNonSeekableLive());
    }

    /* errors */

    /** Records an error (its class, e.g. ERROR_PROVIDER, and code) and the state it came in. */
    public void onError(String errorClass, int extra) {
        setProp(PROP_ERROR_STATE, getState());
        setProp(PROP_ERROR, errorClass);
        setProp(PROP_ERROR_CLASS, errorClass);
        setProp(PROP_ERROR_EXTRA, extra);
        setState(PlayStatus.ProgramState.ERROR);
    }

    public void onError(String errorClass, Exception e) {
        setProp(PROP_ERROR_MESSAGE, String.valueOf(e));
        onError(errorClass, 0);
    }

    public void onError(Exception e) {
        onError(ERROR_SYSTEM, e);
    }
}
