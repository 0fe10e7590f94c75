/*
 * Sets up the metro grid used for fixtures: two columns, vertical item orientation, no reflection,
 * a fixture-specific focus border and item padding scaled by the app scale.
 */
package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;

/**
 * 赛程界面MetroView
 */
public class CompMetroView extends BaseMetroView {

    public CompMetroView(Context context) {
        this(context, null);
    }

    public CompMetroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The top padding is 1.3 unit heights, and the side padding comes from the app value.
        setPadding(TvApplication.sidePadding, (int) (TvApplication.unitHeight * 1.3),
        		TvApplication.sidePadding,
                0);
    }

    @Override
    protected int[] getItemPaddings() {
        // Horizontal padding sits at positions 0 and 2, vertical at 1 and 3. With scale 2 that
        // gives 20 and 16.
        int paddingH = 10 * TvApplication.scale;
        int paddingV = 8 * TvApplication.scale;
        return new int[]{paddingH, paddingV, paddingH, paddingV};
    }

    @Override
    protected MetroItemOrientation getMetroItemOrientation() {
        return MetroItemOrientation.VERTICAL;
    }

    @Override
    protected int getItemUnitNumber() {
        return TvApplication.unitSize;
    }

    @Override
    protected boolean isRelection(MetroItemData itemData) {
        return false;
    }

    @Override
    protected int getColumenNumber() {
        return 2;
    }

    @Override
    protected Drawable getFocusBorderDrawable() {
        return getResources().getDrawable(R.drawable.comp_focus_theme);
    }
}
