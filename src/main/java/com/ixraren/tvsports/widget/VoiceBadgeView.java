package com.ixraren.tvsports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;

/**
 * The sports voice badge view with the numbered badges the voice lists show: setBadges takes
 * number -> badge rect (in the list's coordinates, as BadgeFinder gives them) and draws each
 * number at its rect's top-left corner; clearBadges removes them.
 */
public class VoiceBadgeView extends com.zalnera.atv.sports.widget.VoiceBadgeView {

    private SparseArray<Rect> badges = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VoiceBadgeView(Context context) {
        super(context);
    }

    public VoiceBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadges(SparseArray<Rect> badges) {
        this.badges = badges == null ? new SparseArray<Rect>() : badges;
        invalidate();
    }

    public void clearBadges() {
        badges = new SparseArray<>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(24);
        for (int i = 0; i < badges.size(); i++) {
            Rect rect = badges.valueAt(i);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(rect.left, rect.top, 18, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(badges.keyAt(i)), rect.left - 7, rect.top + 8, paint);
        }
    }
}
