package com.ixraren.tv.ui.metro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Metro item that holds one content view and draws its reflection (the content flipped upside
 * down) below it. The cursor views switch the reflection off while they draw the focused item
 * themselves.
 */
public class MirrorItemView extends FrameLayout {

    private boolean reflection = true;
    private Bitmap reflectBitmap;

    public MirrorItemView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MirrorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MirrorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    public void setReflection(boolean reflection) {
        this.reflection = reflection;
    }

    /** the content drawn upside down, as large as the content; null before the first layout */
    public Bitmap getReflectBitmap() {
        View content = getContentView();
        int w = content.getWidth();
        int h = content.getHeight();
        if (content == this || w <= 0 || h <= 0) {
            return null;
        }
        Bitmap src = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(src));
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        reflectBitmap = Bitmap.createBitmap(src, 0, 0, w, h, flip, false);
        src.recycle();
        return reflectBitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (reflection) {
            Bitmap bmp = getReflectBitmap();
            if (bmp != null) {
                View content = getContentView();
                canvas.drawBitmap(bmp, content.getLeft(), content.getBottom(), null);
            }
        }
    }
}
