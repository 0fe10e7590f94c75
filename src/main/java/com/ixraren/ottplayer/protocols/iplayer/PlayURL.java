/*
 * Holds one playable stream of a programme with its ft quality code, size, format and bitrate;
 * lists of these sort by ft.
 */
package com.ixraren.ottplayer.protocols.iplayer;

/**
 * The play url data structure
 *
 */
public class PlayURL implements Comparable {

    public String url;
    public String drm;
    public String sh;

    public int width;

    public int height;

    public String format;

    /**
     * 这里表示具体的码率数值
     */
    public String bitrate;

    /**
     * bwt:  eg："moov"
     */
    public String bwt;

    /**
     * 以下为资源id
     */
    public String rid;

    public int vip;

    public int watch;

    /**
     * 清晰度与ft一一对应
     */
    public int ft;

    public String bh;

    public long handle;

    public String token;

    public String fps;

    public String mt;

    public String st;

    /**
     * 构造函数
     */
    public PlayURL() {
    }

    /**
     * 根据清晰度排序
     */
    @Override
    public int compareTo(Object another) {
        // Orders by ft ascending, e.g. ft 1 against ft 3 gives -1; the argument must be a PlayURL
        // or the cast throws ClassCastException.
        int mAnother = ((PlayURL) another).ft;
        int mMe = ft;
        if (mMe > mAnother) {
            return 1;
        } else if (mMe < mAnother) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Only a watch value of exactly 1 counts as watchable.
     */
    public boolean isWatchable() {
        return this.watch == 1;
    }

    @Override
    public String toString() {
        // A null url prints as " null"; drm, token and several other fields are left out.
        return "[ft = " + ft + "][url = " + (url == null ? " null" : url) + "][watch = " + watch
                + "][format = " + format + "][bitrate=" + bitrate + "][bwt=" + bwt + "]]" +
                "[fps=" + fps +"][mt=" + mt+"]";
    }

}
