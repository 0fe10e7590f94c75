/*
 * Row layout that attaches itself as focus listener to three game views once inflation finishes.
 * On each focus change it only logs the position given through setPosition.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.ViewIds;

public class SportsGameThreeHolderLayout extends LinearLayout implements View.OnFocusChangeListener {

    private View gameView1;
    private View gameView2;
    private View gameView3;

    public SportsGameThreeHolderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to 0; written by setPosition and read only in the log message.
     */
    private int position = 0;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs in onFinishInflate, so the inflated layout must contain all three game ids, or the
        // listener calls below throw NullPointerException.
        gameView1 = findViewById(ViewIds.game_view1);
        gameView2 = findViewById(ViewIds.game_view2);
        gameView3 = findViewById(ViewIds.game_view3);
        findViewById(ViewIds.bt_all_game);

        gameView1.setOnFocusChangeListener(this);
        gameView2.setOnFocusChangeListener(this);
        gameView3.setOnFocusChangeListener(this);


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtil.log("SportsGameThreeHolderLayout", "position===" + position);
    }

    public SportsGameThreeHolderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
