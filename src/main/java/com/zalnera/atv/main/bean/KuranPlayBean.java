/*
 * A plain mutable holder for one playable item: its URL and the View it belongs to, with defaults
 * for playSource, vt and cover_img.
 */
package com.zalnera.atv.main.bean;

import android.view.View;

public class KuranPlayBean {
    public static final String KURAN="kuran";
    public String playSource="kuran";
    public String vt="3";
    public String url;
    public String cover_img="";
    public View view;
}
