/*
 * Abstract display target for media output: subclasses supply the surface holder, refresh, play
 * info, brightness and timed-text drawing, and the public view fields are dumped for debugging.
 */
package com.ixraren.player.media;

import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.core.PlayInfo;

public abstract class MediaDisplay implements Dumpable {
    /**
     * DefaultMediaExtensions.setMediaDisplay reads this field directly, so set it before attaching
     * the display.
     */
    public SurfaceHolder mSurfaceHolder;
    public ImageView mImageView;
    public TextView mTextView;

    public abstract SurfaceHolder getSurfaceHolder();

    public abstract void refresh();

    public abstract void setPlayInfo(PlayInfo info);

    public abstract void setBrightness(float brightness);

    public abstract void drawText(android.media.TimedText text);

    /*
     * Dumpable
     */

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mSurfaceHolder", mSurfaceHolder);
        dumpper.dump("mImageView", mImageView);
        dumpper.dump("mTextView", mTextView);
    }
}
