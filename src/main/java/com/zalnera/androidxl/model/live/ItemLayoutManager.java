package com.zalnera.androidxl.model.live;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.live.ShowCase;

/**
 * Sizes of the live hall (grid, section headers, recommend row, card rows), all scaled from a
 * 1920x1080 screen to the screen size given, and the card views. One instance per screen size.
 * The sizes are judged from the page's parts (no source values): grid in the middle of the screen
 * with a time line column on the left, today's rows taller than later days' rows.
 */
public class ItemLayoutManager {

    private static ItemLayoutManager sInstance;

    private final Point mPoint;

    public final int RECYCLERVIEW_WIDTH;
    public final int RECYCLERVIEW_MARGIN_LEFT;
    public final int RECYCLERVIEW_MARGIN_TOP;
    public final int SECTION_HIGHT;
    public final int TODAY_HIGHT;
    public final int FUTRURE_HIGHT;
    public final int RECOMMEND_HIGHT;
    public final int RECOMMEND_MARGIN_TOP;
    public final int RECOMMEND_MARGIN_BOTTOM;
    public final int RECOMMEND_SPACE;
    public final int LEFT_ITEM_MARGIN_LEFT;
    public final int RECYCLERVIEW_BOTTOM_FOOTER_HIGHT;

    private ItemLayoutManager(Point point) {
        mPoint = new Point(point);
        RECYCLERVIEW_WIDTH = x(1640);
        RECYCLERVIEW_MARGIN_LEFT = x(140);
        RECYCLERVIEW_MARGIN_TOP = y(150);
        SECTION_HIGHT = y(60);
        TODAY_HIGHT = y(200);
        FUTRURE_HIGHT = y(150);
        RECOMMEND_HIGHT = y(380);
        RECOMMEND_MARGIN_TOP = y(20);
        RECOMMEND_MARGIN_BOTTOM = y(20);
        RECOMMEND_SPACE = x(20);
        LEFT_ITEM_MARGIN_LEFT = x(100);
        RECYCLERVIEW_BOTTOM_FOOTER_HIGHT = y(300);
    }

    public static synchronized ItemLayoutManager getInstance(Point point) {
        if (sInstance == null || !sInstance.mPoint.equals(point)) {
            sInstance = new ItemLayoutManager(point);
        }
        return sInstance;
    }

    private int x(int px) {
        return mPoint.x * px / 1920;
    }

    private int y(int px) {
        return mPoint.y * px / 1080;
    }

    /** The time line column left of the left cards. */
    public void setTimeLayoutWidth(RelativeLayout timeLayout) {
        if (timeLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = timeLayout.getLayoutParams();
        params.width = LEFT_ITEM_MARGIN_LEFT;
        timeLayout.setLayoutParams(params);
    }

    public LinearLayout.LayoutParams getRecommendParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RECYCLERVIEW_WIDTH - LEFT_ITEM_MARGIN_LEFT, RECOMMEND_HIGHT);
        params.leftMargin = LEFT_ITEM_MARGIN_LEFT;
        params.topMargin = RECOMMEND_MARGIN_TOP;
        params.bottomMargin = RECOMMEND_MARGIN_BOTTOM;
        return params;
    }

    public LinearLayout.LayoutParams getSectionParams() {
        return new LinearLayout.LayoutParams(RECYCLERVIEW_WIDTH, SECTION_HIGHT);
    }

    /**
     * A card for LiveAdapter's layout type: 0 a later day's programme, 1 a today live/look-back
     * programme, 2 a recommend card, 3 a match (teams). Today's cards (1, 3 on today) are taller.
     */
    public ShowCase getShowCase(LayoutInflater inflater, ViewGroup parent, int type) {
        ShowCase showCase = (ShowCase) inflater.inflate(R.layout.livehall_showcase, parent, false);
        ViewGroup.LayoutParams params = showCase.getLayoutParams();
        params.height = type == 2 ? RECOMMEND_HIGHT : (type == 0 ? FUTRURE_HIGHT : TODAY_HIGHT);
        showCase.setLayoutParams(params);
        return showCase;
    }
}
