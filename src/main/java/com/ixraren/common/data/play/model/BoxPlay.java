/*
 * Contract for a playable item: its title, per-ft video URLs, the list of available ft values,
 * stepping to a lower or higher ft, an error code and a time range. The string constants are built
 * to be joined, as in PlayFactoryMengkan where TYPE_DEVICE_TV + TYPE_VIP gives
 * "ppbox.launcher.vip". The int constants run from -1 to 5.
 */
package com.ixraren.common.data.play.model;

import java.util.List;

public interface BoxPlay {
    public static final String TYPE_DEVICE_TV = "ppbox.launcher";
    public static final String TYPE_DEVICE_PAD = "pad.android";
    public static final String TYPE_DEVICE_PHONE = "phone.android";
    public static final String TYPE_VIP = ".vip";
    public static final String TYPE_DOWNLOAD = ".download";
    public static final String TYPE_DLNA ="dlnapptv";
    
    public static final int FT_UNKNOWN = -1;
    public static final int FT_LOW = 0;
    public static final int FT_DVD = 1;
    public static final int FT_HD = 2;
    public static final int FT_BD = 3;
    public static final int FT_OR = 4;
    public static final int FT_BASELINE=5;
    
    /**
     * Error codes are strings, matching the String type used by getError and setError.
     */
    public static final String ERROR_LACK = "100";
    public static final String ERROR_UNKNOWN_HOST = "101";
    public static final String ERROR_CONNECT = "102";
    public static final String ERROR_OTHER = "105";
   
    String getTitle();
    String getVideoUrl(int ft);
    String getVt();
    boolean checkIfCanPlay(int ft);
    List<Integer> getFtList();
    String getError();
    void setError(String error);
    int getLowerFt(int ft);
    int getHigherFt(int ft);
    boolean checkFtExist(int ft);
    int getEndTime();
    long getStrTime();
    boolean isPPVod();
    boolean isZalneRa2();
}
