/*
 * Paints its text with a vertical two-colour gradient that runs from the top to the bottom of the
 * view, built once the view's size is known.
 */
package com.zalnera.atv.main.livecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class GradualTextView extends TextView {

    private LinearGradient gradient ;
    public GradualTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the gradient is built only once, from the first measured size;
                // returning false cancels this drawing pass.
                getViewTreeObserver().removeOnPreDrawListener(this);
                float viewWidth = getWidth()*1f;
                float viewHeight = getHeight()*1f;
                gradient = new LinearGradient(viewWidth/2,0,viewWidth/2,viewHeight,new int[]{0xff00f6ff,0xff0086ff},null, Shader.TileMode.CLAMP);
                return false;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first pre-draw the gradient is null, so text is drawn with no shader.
        getPaint().setShader(gradient);
        super.onDraw(canvas);
    }
}
