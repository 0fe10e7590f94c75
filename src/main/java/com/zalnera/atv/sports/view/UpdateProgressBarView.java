/*
 * ProgressBar whose fill is revealed from a bitmap: the background drawable is the track, and
 * onDraw copies the left part of the progress bitmap in proportion to getProgress()/getMax(). Both
 * images load in the constructor through init. The standard progress drawable is removed so that
 * only the bitmap shows the fill.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zalnera.atv.sports.SportsDrawables;

public class UpdateProgressBarView extends ProgressBar {

    private Bitmap bitmap;
    private Paint paint;
    private int padding = 0;
    private Rect rect;

    public UpdateProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Without this the stock progress drawable would paint over or beside the bitmap reveal.
        setProgressDrawable(null);
        paint = new Paint();
        paint.setAntiAlias(true);
        rect = new Rect();
    }

    public void init() {
        loadResources(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            canvas.save();
            int p = w - padding * 2;
            // Multiplies before dividing to keep integer precision; width 200, padding 0 and
            // progress 30 of max 100 give 60, then 61 after the +1, within the 200 cap.
            int progressWidth = getProgress() * p / getMax();
            progressWidth += 1;
            progressWidth = Math.min(progressWidth, p);
            // The same rect is used as source and destination, so bitmap pixels map 1:1 without
            // scaling, starting from x = 1.
            rect.set(1, 0, progressWidth, h);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            canvas.restore();
        }
    }

    private void loadResources(Context context) {
        bitmap = BitmapFactory.decodeResource(getResources(),
                SportsDrawables.tvphoto_progress_pro);
        setBackgroundDrawable(getResources().getDrawable(
                SportsDrawables.tvphoto_progress_bg));
        padding = 0;
    }

}
