/*
 * Serializable model of one parsed play response, filled in place by BoxPlayHandler2: a Channel
 * with its file or stream quality items and marker points, a list of Dt entries, drag preview
 * segments, logo, image, program and language entries, plus flat fields such as error and uh. The
 * lookup methods read this tree after parsing; getItem uses the channel's vt to choose between the
 * file and stream item lists, and getDt and the time getters fall back to a default when nothing
 * matches.
 */
package com.zalnera.qos.xml;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxPlay2 implements Serializable
{
    private static final long serialVersionUID = 3932606927980147718L;
    /**
     * Constants for the int ft fields of Channel.Item, Dt and Drag; those fields hold whatever
     * number was parsed, so lookups such as getDt(FT_HD) only match an equal value.
     */
    public static final int FT_UNKNOWN = -1;
    public static final int FT_LOW = 0;
    public static final int FT_DVD = 1;
    public static final int FT_HD = 2;
    public static final int FT_BD = 3;
    public static final int FT_BASELINE = 5;

    /**
     * Kept as strings because error holds the raw code attribute of the error element, so
     * comparisons must use equals rather than ==.
     */
    public static final String ERROR_LACK = "100";
    public static final String ERROR_UNKNOWN_HOST = "101";
    public static final String ERROR_CONNECT = "102";
    public static final String ERROR_CONNECT_VIRTUAL = "103";
    public static final String ERROR_OTHER = "105";
    public static final String ERROR_PARSE = "106";
    public static final String ERROR_PLAYLINK = "107";
    public static final String ERROR_DETAIL = "108";

    public static final String TYPE_DEVICE_PHONE = "phone.android";
    public static final String TYPE_DEVICE_PAD = "pad.android";
    public static final String TYPE_DEVICE_TV = "tv.android";
    public static final String TYPE_DLNA = "dlnapptv";

    public static final String TYPE_VIP = ".vip";
    public static final String TYPE_CLOUD =".cloudplay";
    
    public String boxPlayType;
    public String type;

    /**
     * Set by the BoxPlayHandler2 constructor from SystemClock.elapsedRealtime, so it counts
     * milliseconds since boot and does not move with wall-clock changes.
     */
    public long boxplayRequestTime;
    public String error;
    public String pay;
    public Channel channel;
    public ArrayList<Dt> dtList = new ArrayList<Dt>();
    /**
     * Filled when a stream or file element closes, with each item's ft in document order;
     * duplicates are kept, and both lists are appended if both elements appear.
     */
    public ArrayList<Integer> fts = new ArrayList<Integer>();
    public Image image;
    public Logo logo;
    public String uh;
    public ArrayList<Drag> dragList = new ArrayList<Drag>();
    public List<Programs> programList = new ArrayList<Programs>();
    public List<LangItem> langList = new ArrayList<LangItem>();
    public String startTime;
    public String endTime;
    public String sv;
    public String vvid;
    /**
     * Transient, so it is not serialized and is null on a deserialized copy; the handler
     * constructor sets it.
     */
    public transient Context mContext;
    public String default_display;

    /**
     * Raw response text, copied in by the handler at endDocument.
     */
    private String mRawXML;

    public static class Channel implements Serializable
    {
        /**
         * Matched against vt by getItem, isPPVod and isZalneRa2 to decide which item list applies.
         */
        public static final String VT_PPVOD = "3";
        public static final String VT_ZALNERA2 = "4";

        public static class Point implements Serializable
        {
            public static class Item implements Serializable
            {
                private static final long serialVersionUID = -2331832431070549217L;

                public static final String START_TYPE = "1";
                public static final String END_TYPE = "2";

                public int time;
                public String type;
                public String title;
            }

            private static final long serialVersionUID = -3250391857943511876L;
            public ArrayList<Item> itemList = new ArrayList<Item>();
        }

        public static class Item implements Serializable
        {
            private static final long serialVersionUID = 650303036124233260L;

            public String rid;
            public int width;
            public int height;
            public String bitrate;
            public int ft;
            public int vip;
        }

        public static class Stream implements Serializable
        {
            private static final long serialVersionUID = 4529624840585079521L;

            public String delay;
            public String interval;
            public int cft;
            /**
             * Item here resolves to Channel.Item, the same class the file list uses, not
             * Point.Item.
             */
            public ArrayList<Item> itemList = new ArrayList<Item>();

            public String jump;
        }

        public static class File implements Serializable
        {
            private static final long serialVersionUID = -2772810467001303072L;

            public int cur;
            public ArrayList<Item> itemList = new ArrayList<Item>();
        }

        public String share_slogan;
        public String pno;
        public String mv;
        public int pt;

        public String id;
        public String vt;
        public String nm;
        public int dur;
        /**
         * Holds the ts attribute after the handler scales it by 1000; 0 until set.
         */
        public long serverTime = 0;
        public File file;
        public Stream stream;
        public Point point;

    }

    public static class Image implements Serializable
    {
        private static final long serialVersionUID = 932802237016356966L;

        /**
         * String.format pattern taking one string then four integers, in that order.
         */
        public static final String IMAGE_URL = "http://images.example/0/%s_%d_%dx%d_0_%d.jpg";

        public int c;
        public int h;
        public int r;
        public int i;
    }

    public static class Logo implements Serializable
    {
        private static final long serialVersionUID = -1388270783031925232L;

        public static final String URL_EXT_PNG = "png";
        public static final String ALIGN_LEFTTOP = "lefttop";
        public static final String ALIGN_LEFTBOTTOM = "left_bottom";
        public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
        public static final String ALIGN_RIGHTTOP = "righttop";

        public double ax;
        public double ay;
        public String align;
        /**
         * Keyed by the ext attribute of each url element inside logo, valued by that element's
         * text; a repeated ext replaces the earlier entry.
         */
        public HashMap<String, String> urlMap = new HashMap<String, String>();
        public double width;
    }

    // 播放地址
    public static class Dt implements Serializable
    {
        private static final long serialVersionUID = -4786090718311781014L;

        public String sh;
        public String st;
        public String bwt;
        public String bh;
        public String port;
        public String k;
        /**
         * Left at the int default 0 when the dt element has no ft attribute, which equals FT_LOW.
         */
        public int ft;

        public ArrayList<Channel.Item> itemList = new ArrayList<Channel.Item>();
    }

    // 拖动预览图
    public static class Drag implements Serializable
    {
        private static final long serialVersionUID = -538628760893825656L;

        public static class Sgm implements Serializable
        {
            private static final long serialVersionUID = -6622951968111042800L;

            public String no;
            public String hl;
            public String dur;
            public String fs;
        }

        public int ft;
        public ArrayList<Sgm> sgmList = new ArrayList<Sgm>();
    }

    public static class Programs implements Serializable
    {
        private static final long serialVersionUID = 9095706344068432633L;

        public String liveEndTime;
        public String sectionId;
    }

    public static class LangItem implements Serializable
    {
        private static final long serialVersionUID = 6242079179040480464L;

        public String langtitle;
        public String langcid;
    }

    /**
     * Returns the first Dt whose ft equals the argument, else the first Dt in the list, and null
     * only when the list is empty; with entries of ft 1 and 2, getDt(3) returns the ft 1 entry.
     */
    public Dt getDt(int ft)
    {
        if (!dtList.isEmpty())
        {
            for (Dt dt : dtList)
            {
                if (ft == dt.ft)
                {
                    return dt;
                }
            }
            return dtList.get(0);
        }
        return null;
    }

    /**
     * Returns the time of the first point item whose type is START_TYPE, scanning in document
     * order; 0 when there is no channel, no point or no such item, so 0 cannot be told apart from
     * a marker at time 0.
     */
    public int getStartTime()
    {
        if (channel != null && channel.point != null)
        {
            for (Channel.Point.Item item : channel.point.itemList)
            {
                if (Channel.Point.Item.START_TYPE.equals(item.type))
                {
                    return item.time;
                }
            }
        }
        return 0;
    }

    /**
     * Same scan as getStartTime but for END_TYPE, with the same 0 fallback.
     */
    public int getEndTime()
    {
        if (channel != null && channel.point != null)
        {
            for (Channel.Point.Item item : channel.point.itemList)
            {
                if (Channel.Point.Item.END_TYPE.equals(item.type))
                {
                    return item.time;
                }
            }
        }
        return 0;
    }

    /**
     * First stream item with an equal ft, or null; unlike getDt there is no fallback to the first
     * entry.
     */
    private Channel.Item getStreamItem(int ft)
    {
        if (channel != null && channel.stream != null)
        {
            for (Channel.Item item : channel.stream.itemList)
            {
                if (ft == item.ft)
                {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same exact-match rule as getStreamItem, over the file item list.
     */
    public Channel.Item getFileItem(int ft)
    {
        if (channel != null && channel.file != null)
        {
            for (Channel.Item item : channel.file.itemList)
            {
                if (ft == item.ft)
                {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Dispatches on channel.vt: "3" searches file items, "4" searches stream items, and any other
     * or missing vt gives null even when items exist.
     */
    public Channel.Item getItem(int ft)
    {
        if (channel == null)
        {
            return null;
        }
        if (Channel.VT_PPVOD.equals(channel.vt))
        {
            return getFileItem(ft);
        }
        else if (Channel.VT_ZALNERA2.equals(channel.vt))
        {
            return getStreamItem(ft);
        }
        return null;
    }

    public boolean isZalneRa2()
    {
        return channel != null && Channel.VT_ZALNERA2.equals(channel.vt);
    }

    public boolean isPPVod()
    {
        return channel != null && Channel.VT_PPVOD.equals(channel.vt);
    }

    public String getRawXML()
    {
        return mRawXML;
    }

    public void setRawXML(String rawXML)
    {
        mRawXML = rawXML;
    }
}
