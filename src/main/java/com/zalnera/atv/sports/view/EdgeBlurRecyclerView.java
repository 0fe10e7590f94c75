/*
 * Draws a RecyclerView and then paints two colour-gradient strips over its left and right edges.
 * The left strip goes from opaque at its left to transparent at its right, and the right strip is
 * its mirror. Strip width is blurRatio of the view width, and the strip bounds are inset by the
 * padding of a focus drawable and by scaled margins. Both bitmaps are rebuilt and filled pixel by
 * pixel on every draw call.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.SportsDrawables;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class EdgeBlurRecyclerView extends RecyclerView {

    /**
     * Fraction of the view width that each edge strip covers.
     */
    float blurRatio = 0.15f;

    /**
     * Margin in design units, turned into pixels through SizeUtil before use.
     */
    int edgeMargin = 6;

    public EdgeBlurRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the strips land on top of them.
        super.draw(canvas);
        LogUtils.d("EdgeBlurRecyclerView","draw");
        Drawable drawable = getResources().getDrawable(SportsDrawables.multi_commentators_list_focus);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        // The top is inset by the drawable padding plus the scaled margin; the bottom is a fixed
        // design height of 142 minus the margin, scaled, less the bottom padding.
        Rect mRect = new Rect(padding.left + SizeUtil.getInstance(getContext()).scaleWidthPx(edgeMargin),padding.top + SizeUtil.getInstance(getContext()).scaleHeightPx(edgeMargin),
                (int) (getWidth() * blurRatio),SizeUtil.getInstance(getContext()).scaleHeightPx(142 - edgeMargin) - padding.bottom);
        Bitmap bitmap = Bitmap.createBitmap((int) (getWidth() * blurRatio) + SizeUtil.getInstance(getContext()).scaleWidthPx(2),
                mRect.bottom - mRect.top + SizeUtil.getInstance(getContext()).scaleHeightPx(2), Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = Bitmap.createBitmap((int) (getWidth() * blurRatio)+ SizeUtil.getInstance(getContext()).scaleWidthPx(2),
                mRect.bottom - mRect.top + SizeUtil.getInstance(getContext()).scaleHeightPx(2), Bitmap.Config.ARGB_8888);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for(int i = 0; i < width; i++ ) {
            // Alpha falls linearly across the width: with width 100, column 0 gets 255, column 50
            // gets 127 and column 99 gets 2.
            int alpha = 255*(width - i)/width;
            for(int j = 0; j < height; j++ ) {
                int argb = Color.argb(alpha, 51, 142, 255);
                bitmap.setPixel(i, j, argb);

                // The second bitmap uses the complementary alpha, so it is transparent on its left
                // and nearly opaque on its right.
                bitmap2.setPixel(i, j, Color.argb(255 - alpha, 51, 142, 255));
            }
        }

        Paint paint = new Paint();
        canvas.drawBitmap(bitmap,mRect.left,mRect.top,paint);
        // The right strip starts one strip width from the right edge, moved further left by the
        // right padding and 7 scaled pixels.
        canvas.drawBitmap(bitmap2,(int) (getWidth() - blurRatio*getWidth() - padding.right - SizeUtil.getInstance(getContext()).scaleWidthPx(7)),mRect.top,paint);
    }

    public EdgeBlurRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EdgeBlurRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
