package com.ixraren.ottplayer.entity.play;

import com.ixraren.ottplayer.error.Error;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;

import java.util.TreeMap;

/**
 * The play source of one program as the play service returned it: one url per definition,
 * times (seconds), pay flags, section/collection ids, the watermark placement and an error when
 * the service refused.
 */
public class PPMediaSourceBean {
    public String playXml;
    public String streamsdkInitString;
    public long handle;
    /**
     * How long the P2P engine took to get the stream ready (ms).
     */
    public long p2pPrepareCostMs;
    public String id;
    public String title;
    public String urlType;
    public String videoType;
    public TreeMap<IPlayer.Definition, PlayURL> urls;
    public long startTime;
    public long endTime;
    public long svrTime;
    public long localTimeOffset;
    public int duration;
    public String logo;
    public long fd;
    public String fdn;
    public int pt;
    public int canTrail;
    public String clid;
    public String collectionId;
    public String collectionTitle;
    public String sectionId;
    public String sectionTitle;
    public int preImgInterval;
    public int preImgRowNum;
    public int preImgColumnNum;
    public int preImgHeight;
    public InnerLogoObj innerLogoObj;
    public Error error;

    /** A trial programme: only its first fd seconds play before the trial ends (EndPos.PROBATION). */
    public boolean isProtationVideo() {
        return fd > 0;
    }

    /**
     * isPlayProvided tells whether the logo placement came from the play service (true) or is
     * the default (false).
     */
    public void setInnerLogoObj(InnerLogoObj innerLogoObj, boolean isPlayProvided) {
        this.innerLogoObj = innerLogoObj;
        if (innerLogoObj != null) {
            innerLogoObj.isPlayProvided = isPlayProvided;
        }
    }

    /**
     * Watermark placement inside the video, as fractions of the video size.
     */
    public static class InnerLogoObj {
        public String align;
        public double innerLogo_ax;
        public double innerLogo_ay;
        public double innerLogo_awidth;
        public double innerLogo_aheight;
        public boolean isPlayProvided;

        public InnerLogoObj(String align, double ax, double ay, double width, double height) {
            this.align = align;
            this.innerLogo_ax = ax;
            this.innerLogo_ay = ay;
            this.innerLogo_awidth = width;
            this.innerLogo_aheight = height;
        }

        /**
         * Values as the play service sends them (text); a value that is not a number throws
         * NumberFormatException.
         */
        public InnerLogoObj(String align, String ax, String ay, String width, String height) {
            this(align, Double.parseDouble(ax), Double.parseDouble(ay), Double.parseDouble(width),
                    Double.parseDouble(height));
        }

        @Override
        public String toString() {
            return "InnerLogoObj{align=" + align + ", ax=" + innerLogo_ax + ", ay=" + innerLogo_ay
                    + ", w=" + innerLogo_awidth + ", h=" + innerLogo_aheight + ", provided=" + isPlayProvided + "}";
        }
    }
}
