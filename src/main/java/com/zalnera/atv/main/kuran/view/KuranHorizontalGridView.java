/*
 * Horizontal grid that swallows every odd-numbered key repeat, so a held key moves through the
 * list at half the repeat rate.
 */
package com.zalnera.atv.main.kuran.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.leanback.widget.HorizontalGridView;

/**
 * 水平滑动列表，长按时跳过奇数次的重复按键
 */
public class KuranHorizontalGridView extends HorizontalGridView {

    public KuranHorizontalGridView(Context context) {
        super(context);

    }

    public KuranHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KuranHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Repeats 1, 3, 5… are consumed here, while the first press (count 0) and repeats 2, 4… go
        // to the normal dispatch.
        if(event.getRepeatCount() % 2 != 0) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
