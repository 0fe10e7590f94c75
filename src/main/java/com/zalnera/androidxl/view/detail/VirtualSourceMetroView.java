package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.zalnera.androidxl.base.BaseMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;

public class VirtualSourceMetroView extends BaseMetroView {

    public VirtualSourceMetroView(Context context) {
        this(context, null, 0);
    }

    public VirtualSourceMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualSourceMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These settings come after the super call, so they replace any padding or gravity the
        // base constructor set.
        isAutoFocus = true;
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected MetroItemOrientation getMetroItemOrientation() {
        return MetroItemOrientation.HORIZONTAL;
    }

    @Override
    protected int getItemUnitNumber() {
        return TvApplication.itemUnitSize;
    }

    @Override
    protected boolean isRelection(MetroItemData md) {
        return false;
    }

    @Override
    protected int getColumenNumber() {
        return 4;
    }
    

}
