/*
 * Holder for the video list rows that adds nothing to RVHolder beyond its constructor.
 */
package com.ixraren.launcher.view.list;

import android.view.View;

public class VideoListHolder extends RVHolder{

    public VideoListHolder(View itemView) {
        super(itemView);
    }
}
