package com.ixraren.ottplayer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the player's logo cover; the picture is set as a bitmap loaded from its url.
 */
public class SimpleUrlImageView extends ImageView {

    public SimpleUrlImageView(Context context) {
        super(context);
    }

    public SimpleUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
