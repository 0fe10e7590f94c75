/*
 * A text view whose constructors each turn off the horizontal fading edge when
 * PlaybackFlags.featureEnabled is false.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zalnera.atv.sports.common.utils.PlaybackFlags;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
        disableFadingEdgeIfNeeded();
    }

    public MarqueeTextView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        disableFadingEdgeIfNeeded();
    }

    public MarqueeTextView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        disableFadingEdgeIfNeeded();
    }

    /**
     * When the flag is true, the fading-edge setting from XML or style is left untouched; the flag
     * is read only at construction.
     */
    private void disableFadingEdgeIfNeeded(){
        if (!PlaybackFlags.featureEnabled){
            setHorizontalFadingEdgeEnabled(false);
        }
    }


}
