package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixraren.ottplayer.protocols.utils.SizeUtil;

/**
 * Item title that scrolls (marquee) while its item is selected; setPaddingText pads a short
 * title so the scroll has room.
 */
public class MarqueTextView extends MarqueTextViewSize {

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Its lists scale their item views to the screen with SizeUtil, text sizes included, so a size
     * set here is taken as given and not scaled again as DTextView scales its own.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size / SizeUtil.screenWidthScale);
    }

    /**
     * Adds a few spaces after the text, so the end of a scrolling title is not glued to its start.
     */
    public void setPaddingText() {
        CharSequence text = getText();
        if (text != null && text.length() > 0 && !text.toString().endsWith("    ")) {
            setText(text + "    ");
        }
    }
}
