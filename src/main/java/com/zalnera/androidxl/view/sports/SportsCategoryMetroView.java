/*
 * Configures the shared BaseMetroView layout for sport categories. Items run vertically in 2
 * columns, isRelection is false for every item, the unit size comes from
 * TvApplication.itemUnitSize, and auto focus is on from construction.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.base.BaseMetroView;
import com.zalnera.androidxl.base.BaseMetroView.MetroItemOrientation;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;

public class SportsCategoryMetroView extends BaseMetroView{
    
    public SportsCategoryMetroView(Context context){
        this(context, null);
    }
    
    public SportsCategoryMetroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAutoFocus = true;
    }

    @Override
    protected MetroItemOrientation getMetroItemOrientation() {
        return MetroItemOrientation.VERTICAL;
    }

    @Override
    protected boolean isRelection(MetroItemData data) {
        return false;
    }

    @Override
    protected int getColumenNumber() {
        return 2;
    }

    @Override
    protected int getItemUnitNumber() {
        return TvApplication.itemUnitSize;
    }
}
