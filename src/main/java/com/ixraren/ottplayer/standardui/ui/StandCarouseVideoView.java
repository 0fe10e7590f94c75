package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The carousel (channel loop) player view of the standard UI, the frame the older hosts place in
 * their layouts (wallpaper_view_agent) and find by type; StandBaseCommonMsgVideoView builds on it.
 */
public class StandCarouseVideoView extends StandVodVideoView {

    public StandCarouseVideoView(Context context) {
        super(context);
    }

    public StandCarouseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandCarouseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
