/*
 * Title bar that inflates a text view and an indicator into itself and shows the label from the
 * titleName attribute. Gaining focus selects the text and shows the indicator; losing focus only
 * deselects the text. As keys pass through, D-pad right shows the indicator and up or down hides
 * it while keeping its space.
 */
package com.zalnera.atv.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.R;

/**
 * @ Description: 标题栏
 */
public class TitleView extends LinearLayout {
    TextView  titleText;
    ImageView indicator;
    String titleName = "";

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleVideoSuspendData);
        // getString returns null when the attribute is absent, replacing the empty default;
        // setText then shows no text.
        titleName = typedArray.getString(R.styleable.TitleVideoSuspendData_titleName);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, com.zalnera.atv.common.LayoutRes2.common_view_title, this);
        titleText = view.findViewById(com.zalnera.atv.common.ViewIds.tv_title);
        indicator = view.findViewById(com.zalnera.atv.common.ViewIds.iv_indicator);

        titleText.setText(titleName);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Acts only on key-down and always passes the event on to the base class, so normal key
        // handling still runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setIndictorVisibility(true);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    setIndictorVisibility(false);
                    break;

            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            titleText.setSelected(true);
            indicator.setVisibility(View.VISIBLE);
        } else {
            // The indicator is left as it was on focus loss; only the key handling hides it.
            titleText.setSelected(false);
        }
    }

    public void setIndictorVisibility(boolean canDisplay) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the title text does not
        // shift.
        indicator.setVisibility(canDisplay ? View.VISIBLE : View.INVISIBLE);
    }
}
