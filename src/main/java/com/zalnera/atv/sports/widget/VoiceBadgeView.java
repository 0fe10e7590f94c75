package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice badge (sound wave mark) over a list item. Callers set its distance from the item's edges
 * in pixels; the badge is moved by those amounts.
 */
public class VoiceBadgeView extends View {

    private int xEdge;
    private int yEdge;

    public VoiceBadgeView(Context context) {
        super(context);
    }

    public VoiceBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXEdge(int xEdge) {
        this.xEdge = xEdge;
        setTranslationX(xEdge);
    }

    public void setYEdge(int yEdge) {
        this.yEdge = yEdge;
        setTranslationY(yEdge);
    }
}
