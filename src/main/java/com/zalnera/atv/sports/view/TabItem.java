package com.zalnera.atv.sports.view;

/**
 * One tab of the match data row: the text shown and the tag the row view carries
 * (10001 events, 10002 lineup, 10003 data).
 */
public class TabItem {
    public String text;
    public int tag;

    public TabItem(String text, int tag) {
        this.text = text;
        this.tag = tag;
    }
}
