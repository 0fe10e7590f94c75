/*
 * Holds the fields of one user-action statistics event as public strings and ints that callers set
 * directly, and serilEvent turns them into one record. Each field that is set is written under its
 * own short key in a fixed order, with the time offsets first and the wall-clock event_time last,
 * so a record reads like t:5000,i:1200,p:home,event_key:click,event_time:…; with the formatted
 * time in place of the dots. The static channel is shared by all events and is not written by
 * serilEvent.
 */
package com.ixraren.common.data.model.bip.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One user-action event of the BIP statistics, serialised by serilEvent as comma-separated
 * key:value pairs ending in ";" (as PushBipAct does for push events).
 */
public class BipAct implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the app's channel, sent with every log */
    public static String channel;

    /**
     * Each string field below is written only when it is non-empty, under the short key serilEvent
     * pairs with it, e.g. fromPage as pr and eventPage as p.
     */
    public String fromPage;
    public String eventPage;
    public String endPage;
    public String event;
    public String clickEvent;
    public String operate;
    public String direction;
    public String pageName;
    public String sectionName;
    public String channelName;
    public String channelDesc;
    public String cid;
    public String position;
    public String location;
    public String page_duration;
    public String vvid;
    public String epsdid;
    public String searchKey;
    public String filter_sort;
    public String filter_year;
    public String select_year;
    public String select_month;
    public String select_title;
    public String select_serial;
    public String select_pn;
    public String select_sn;
    public String select_cn;
    public String select_vvid;
    /**
     * The two quality values are written whenever they are not 0, negative ones included, unlike
     * row and column.
     */
    public int qualitybefore;
    public int qualityafter;
    public int row;
    public int column;
    public int columnNum;

    /**
     * t is the milliseconds since start and i the milliseconds since the last event, each left out
     * when its argument is zero or below; empty fields are left out.
     */
    public StringBuffer serilEvent(long last, long start) {
        StringBuffer sb = new StringBuffer();
        // With start = now − 5000 this writes t:5000; when start is 0 or below nothing is written,
        // and the record then begins with the comma of the next key.
        if (start > 0) {
            sb.append("t:").append(System.currentTimeMillis() - start);
        }
        // With last = now − 1200 this writes ,i:1200, which is the gap since the previous event,
        // not since start.
        if (last > 0) {
            sb.append(",i:").append(System.currentTimeMillis() - last);
        }
        // TextUtils.isEmpty treats null and "" alike, so unset strings are skipped; values are
        // appended as they are, with no escaping.
        if (!TextUtils.isEmpty(fromPage)) {
            sb.append(",pr:").append(fromPage);
        }
        if (!TextUtils.isEmpty(eventPage)) {
            sb.append(",p:").append(eventPage);
        }
        if (!TextUtils.isEmpty(endPage)) {
            sb.append(",tp:").append(endPage);
        }
        if (!TextUtils.isEmpty(event)) {
            sb.append(",event_key:").append(event);
        }
        if (!TextUtils.isEmpty(clickEvent)) {
            sb.append(",op:").append(clickEvent);
        }
        if (!TextUtils.isEmpty(operate)) {
            sb.append(",a:").append(operate);
        }
        if (!TextUtils.isEmpty(direction)) {
            sb.append(",dr:").append(direction);
        }
        if (!TextUtils.isEmpty(pageName)) {
            sb.append(",pn:").append(pageName);
        }
        if (!TextUtils.isEmpty(sectionName)) {
            sb.append(",sn:").append(sectionName);
        }
        if (!TextUtils.isEmpty(channelName)) {
            sb.append(",cn:").append(channelName);
        }
        if (!TextUtils.isEmpty(channelDesc)) {
            sb.append(",cd:").append(channelDesc);
        }
        if (!TextUtils.isEmpty(cid)) {
            sb.append(",cid:").append(cid);
        }
        if (!TextUtils.isEmpty(position)) {
            sb.append(",ct:").append(position);
        }
        if (!TextUtils.isEmpty(location)) {
            sb.append(",loc:").append(location);
        }
        if (!TextUtils.isEmpty(page_duration)) {
            sb.append(",du:").append(page_duration);
        }
        if (!TextUtils.isEmpty(vvid)) {
            sb.append(",vvid:").append(vvid);
        }
        if (!TextUtils.isEmpty(epsdid)) {
            sb.append(",epsdid:").append(epsdid);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            sb.append(",k:").append(searchKey);
        }
        if (!TextUtils.isEmpty(filter_sort)) {
            sb.append(",fs:").append(filter_sort);
        }
        if (!TextUtils.isEmpty(filter_year)) {
            sb.append(",fy:").append(filter_year);
        }
        if (qualitybefore != 0) {
            sb.append(",qb:").append(qualitybefore);
        }
        if (qualityafter != 0) {
            sb.append(",qa:").append(qualityafter);
        }
        if (!TextUtils.isEmpty(select_year)) {
            sb.append(",select_year:").append(select_year);
        }
        if (!TextUtils.isEmpty(select_month)) {
            sb.append(",select_month:").append(select_month);
        }
        if (!TextUtils.isEmpty(select_title)) {
            sb.append(",select_title:").append(select_title);
        }
        if (!TextUtils.isEmpty(select_serial)) {
            sb.append(",select_serial:").append(select_serial);
        }
        if (!TextUtils.isEmpty(select_pn)) {
            sb.append(",select_pn:").append(select_pn);
        }
        if (!TextUtils.isEmpty(select_sn)) {
            sb.append(",select_sn:").append(select_sn);
        }
        if (!TextUtils.isEmpty(select_cn)) {
            sb.append(",select_cn:").append(select_cn);
        }
        if (!TextUtils.isEmpty(select_vvid)) {
            sb.append(",select_vvid:").append(select_vvid);
        }
        // Row and column are written only when they are above 0.
        if (row > 0) {
            sb.append(",row:").append(row);
        }
        if (column > 0) {
            sb.append(",col:").append(column);
        }
        // A new SimpleDateFormat is made on each call, and it formats the current time in the
        // device's default time zone as yyyy-MM-dd HH:mm:ss.
        sb.append(",event_time:").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The trailing semicolon ends the record, so records can be joined end to end in one
        // buffer.
        sb.append(";");
        return sb;
    }
}
