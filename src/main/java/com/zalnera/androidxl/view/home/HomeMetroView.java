package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.base.BaseMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeItemData;

/**
 * Tiles of one home page: columns two channel units high, filled top to bottom and then to the
 * right, inside the page's horizontal scroller.
 */
public class HomeMetroView extends BaseMetroView {

    public HomeMetroView(Context context) {
        this(context, null);
    }

    public HomeMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding(TvApplication.sTvLeftMargin, 0, 0, 0);
    }

    /** The last tile of the page also leaves the side margin after it. */
    public void addMetroItem(HomeItemData data, boolean isLast) {
        addMetroItem(data);
        if (isLast) {
            setPadding(getPaddingLeft(), getPaddingTop(), TvApplication.sTvLeftMargin, getPaddingBottom());
        }
    }

    @Override
    protected MetroItemOrientation getMetroItemOrientation() {
        return MetroItemOrientation.VERTICAL;
    }

    @Override
    protected int getItemUnitNumber() {
        return TvApplication.sTvChannelUnit;
    }

    @Override
    protected int getColumenNumber() {
        return 2;
    }

    @Override
    protected boolean isRelection(MetroItemData data) {
        return false;
    }
}
