/*
 * A TextView that forwards right-arrow key-downs to SearchActivity.focusZeroToOne, as
 * RightScrollFrameLayout does for a whole container, and can also block the up arrow. Callers
 * switch that blocking through the public field or its setter.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.full.view.SearchActivity;

@SuppressLint("AppCompatCustomView")
public class RightScrollTextView extends TextView {
    public RightScrollTextView(Context context) {
        this(context, null);
    }

    public RightScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, DPAD_UP is swallowed for both down and up actions because the check ignores the
     * action; the default false lets focus move up normally.
     */
    public boolean interceptUp=false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
       if(interceptUp&&event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP ){
            return  true;
       }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // This view receives the event only while it holds focus, so findFocus() returns the
            // view itself.
            LogUtil.log(findFocus().toString());
            LogUtil.log("findFocus().getCid():" + findFocus().getId());
            ((SearchActivity) getContext()).focusZeroToOne(findFocus());
            return true;
        }
        // Everything else, including right-arrow key-ups, takes TextView's default key handling.
        return super.dispatchKeyEvent(event);
    }


    public void setInterceptUp(boolean interceptUp) {
        this.interceptUp = interceptUp;
    }
}
