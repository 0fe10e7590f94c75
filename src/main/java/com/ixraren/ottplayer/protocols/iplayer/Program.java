/*
 * Describes what to play: a URL with optional video parameters, trial, loop and speed settings,
 * and integer url and source type codes; MediaPlayInfo.clone copies it through clone.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public class Program implements Serializable, Cloneable {

    public String url;

    /**
     * Video param data
     */
    public HashMap<String, String> videoParams;

    /**
     * Whether can start trail play
     */
    public boolean canTrail;

    /**
     * Use it if url is an array
     */
    public int startOffset;

    /**
     * Loop play
     */
    public boolean loop;

    public static final int URL_VIDEO = 0;
    public static final int URL_PIC = 1;
    private int urlType = URL_VIDEO;

    public float playbackSpeed = 1;

    public volatile int sourceHashcode;

    /**
     * Set once per constructed object; a clone keeps the original's vvid because Object.clone
     * copies fields without running initializers.
     */
    public final String vvid = UUID.randomUUID().toString();

    // source types
    public static final int PPTV = 0;
    public static final int PPTV_AD = 1;
    public static final int OTHER = 2;
    public boolean opsEnable = true;
    private int sourceType = PPTV;

    public int getSourceType() {
        return sourceType;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * Shallow copy: the clone shares the same videoParams map, so changing entries affects both.
     * Returns null only if cloning is refused, which Cloneable rules out here.
     */
    @Override
    public Program clone() {
        Program mClone = null;
        try {
            mClone = (Program) super.clone();
            // 浅拷贝，videoParams 不做深度克隆
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mClone;
    }
}
