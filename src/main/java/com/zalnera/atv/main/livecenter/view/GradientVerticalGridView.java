/*
 * A RecyclerView that fades its content out toward the top and bottom edges and filters key
 * presses. Each child is drawn into its own layer, and a gradient paint in DST_OUT mode then
 * erases the layer's alpha across a fadeHeight strip at the top and, by rotating the canvas, at
 * the bottom. Key events are thinned on long press, offered first to the listener given to
 * setOnKeyListener, and back or right presses clear the focused holder's focus state in the
 * adapter.
 */
package com.zalnera.atv.main.livecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.main.livecenter.adapter.ScheduleAdapter;

public class GradientVerticalGridView extends RecyclerView {


    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Static and shared by every instance; the shader is built from it in the constructor, so
     * later changes do not reach views already made.
     */
    private static float fadeHeight = 50;
    private static int[] fadeColors = {0xffffffff,0x00000000};
    private static float[] fadePositions = new float[]{0.0f, 1f};


    public GradientVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GradientVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination alpha by the paint's alpha, so the gradient from opaque to
        // transparent erases content fully at the edge and not at all fadeHeight pixels in.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        LinearGradient shader = new LinearGradient(0,0,0,fadeHeight,fadeColors,fadePositions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    public GradientVerticalGridView(Context context) {
        this(context,null);
    }

    private View.OnKeyListener keyListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // on long press only every third repeat is handled
        if (event.getRepeatCount() % 3 != 0) {
            // Repeats 1 and 2 are consumed and dropped, repeat 3 is handled, and so on; the first
            // press, repeat 0, always passes.
            return true;
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A listener returning true stops the event before the adapter update and normal
                // dispatch.
                if (keyListener != null && keyListener.onKey(null, event.getKeyCode(), event)) {
                    return true;
                }
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // The adapter must be a ScheduleAdapter for this cast; dispatch then
                        // continues normally so focus can still move.
                        if ( (getAdapter() != null) && (getFocusedChild() != null)) {
                            RecyclerView.ViewHolder holder = getChildViewHolder(getFocusedChild());
                            ((ScheduleAdapter) getAdapter()).setHolderFocused(holder, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // The offscreen layer limits DST_OUT to this child's pixels; without it the erase would
        // also cut into whatever was drawn beneath the list.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        boolean retVal = super.drawChild(canvas, child, drawingTime);

        canvas.drawRect(0, 0, getWidth(), fadeHeight, paint);

        int sc2 = canvas.save();
        // Turning 180 degrees about the centre maps the top strip onto the bottom edge, with the
        // gradient running from the bottom up.
        canvas.rotate(180, getWidth()/2, getHeight()/2);
        canvas.drawRect(0, 0, getWidth(), fadeHeight, paint);
        canvas.restoreToCount(sc2);

        canvas.restoreToCount(sc);
        return retVal;
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
        super.setOnKeyListener(onKeyListener);
    }
}
