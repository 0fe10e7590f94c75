package com.ixraren.wallpaperplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The display of a video view: the surface the media plays on (child 0), an image view for
 * image programs and a text view for subtitles over it.
 */
public class MediaDisplayView extends FrameLayout {

    public MediaDisplayView(Context context) {
        super(context);
        addView(new SurfaceView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView image = new ImageView(context);
        image.setVisibility(View.GONE);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
