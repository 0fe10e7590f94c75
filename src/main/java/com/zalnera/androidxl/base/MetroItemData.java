package com.zalnera.androidxl.base;

import android.content.Context;
import android.view.View;

/**
 * One tile of a metro layout: its size in layout units and the view it shows. The metro view wraps
 * the view in a MetroItemView that passes focus changes and clicks back here.
 */
public abstract class MetroItemData {

    /** Size in units of the metro view's getItemUnitNumber(). */
    public double widthUnits = 1;
    public double heightUnits = 1;

    /** Set by BaseRecycleMetroView for cached items that are no longer in the view. */
    public boolean isDetached = false;

    public MetroItemData() {
    }

    public MetroItemData(double widthUnits, double heightUnits) {
        this.widthUnits = widthUnits;
        this.heightUnits = heightUnits;
    }

    /** The tile's content view; built once and returned again on later calls. */
    public abstract View getView(Context context);

    public View createView(Context context) {
        return getView(context);
    }

    public void onClick(Context context) {
    }

    public void onOwnerFocusChange(boolean hasFocus) {
    }

    public void destroy() {
    }
}
