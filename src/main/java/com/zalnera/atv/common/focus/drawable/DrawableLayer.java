/*
 * Contract for a drawable layer tied to a view, with its own alpha and a padding rectangle used to
 * correct its bounds.
 */
package com.zalnera.atv.common.focus.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableLayer {

    public void setAttachView(View v);

    public View getAttachView();

    public Drawable getDrawable();

    public void setLayerAlpha(int alpha);

    public void setCorrectPadding(Rect padding);

    public Rect getCorrectPadding();

}
