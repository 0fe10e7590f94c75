package com.zalnera.androidxl.live;

/**
 * Filter values of the live-hall screening dialog: the programme types and the dates offered.
 */
public class ScreenningInfo {
    public String[] mType;
    public String[] mDate;
}
