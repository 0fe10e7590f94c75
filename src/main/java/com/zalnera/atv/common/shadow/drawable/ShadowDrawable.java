/*
 * Operations a shadow or focus drawable offers so a helper can attach it to a view, pad it and use
 * it as a plain Drawable.
 */
package com.zalnera.atv.common.shadow.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ShadowDrawable {
    void setDefaultAlpha(int alpha);

    void setExtraPadding(Rect extraPadding);

    void setView(View view);

    Drawable asDrawable();

    View getView();
}
