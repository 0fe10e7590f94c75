/*
 * Row layout that sends a down press from the third game view to the all-games button. When its
 * position is 0, it posts a ToggleState event on the default EventBus as the es views gain focus.
 * Views are found in onFinishInflate, and setPosition decides whether focus changes post anything.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.ViewIds;

import org.greenrobot.eventbus.EventBus;

public class SportsGameHolderLayout extends LinearLayout implements View.OnFocusChangeListener {


    private View gameView3;
    private View esView1;
    private View esView2;
    private View esView3;
    private View esView4;
    private View allGamesButton;

    public SportsGameHolderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to 0, so focus changes post events until setPosition gives another value.
     */
    private int position = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // hasFocus is also true when a descendant of gameView3 holds focus; the key is
                // consumed so the default down search does not run.
                if (gameView3.hasFocus()) {
                    allGamesButton.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(ViewIds.game_view1);
        findViewById(ViewIds.game_view2);
        gameView3 = findViewById(ViewIds.game_view3);
        esView1 = findViewById(ViewIds.es_view1);
        esView2 = findViewById(ViewIds.es_view2);
        esView3 = findViewById(ViewIds.es_view3);
        esView4 = findViewById(ViewIds.es_view4);
        allGamesButton = findViewById(ViewIds.bt_all_game);
        findViewById(ViewIds.bt_data_statistics);
        // Only the four es views get this listener, so focus on the game views posts nothing from
        // here.
        esView1.setOnFocusChangeListener(this);
        esView2.setOnFocusChangeListener(this);
        esView3.setOnFocusChangeListener(this);
        esView4.setOnFocusChangeListener(this);


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtil.log("SportsGameHolderLayout", "position===" + position);

        // Posts only on gaining focus at position 0: es_view1 or es_view2 send true, and es_view3
        // or es_view4 send false. Losing focus and other positions only log.
        if (position == 0) {
            if (hasFocus) {
                if (view.getId() == ViewIds.es_view1 || view.getId() == ViewIds.es_view2) {
                    EventBus.getDefault().post(new ToggleState(true));
                } else if (view.getId() == ViewIds.es_view3 || view.getId() == ViewIds.es_view4) {
                    EventBus.getDefault().post(new ToggleState(false));
                }
            }
        }
    }


    public SportsGameHolderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
