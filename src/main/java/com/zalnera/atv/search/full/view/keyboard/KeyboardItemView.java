/*
 * A focusable key cell that shows one centered label over a selector background. bindText replaces
 * any earlier child with a new TextView and stores the label as the content description. When
 * asked, it also adds focus feedback: a 100 ms scale to 1.1 with brighter, opaque white text,
 * undone on focus loss.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchDrawableIds;

public class KeyboardItemView extends FrameLayout {

    /**
     * Scaled once at class load from the application context.
     */
    private static final int itemTextSize = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(48);
    /**
     * Rebuilt by every bindText call; the focus listener reaches it through this field, so it
     * always styles the latest label.
     */
    TextView textView;

    public KeyboardItemView(Context context) {
        this(context, null);
    }

    public KeyboardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFocus();
    }

    private void setupFocus() {
        setFocusable(true);
        this.setBackgroundResource(SearchDrawableIds.search_keyboard_seletor);
    }

    @SuppressLint("ResourceAsColor")
    public void bindText(CharSequence text, boolean bigger) {
        setContentDescription(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setBackground(null);
        textView.setTextColor(getResources().getColor(SearchColors.search_white));
        // 48 design pixels scaled to this screen, as the keys' sizes are
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setAlpha(0.8f);
        // Clears any label from an earlier bind, so repeated calls leave a single TextView.
        removeAllViews();
        addView(textView, params);

        // Without bigger, the label stays white at 0.8 alpha and focus changes nothing. With it,
        // the unfocused color replaces white at once.
        if (bigger) {
            textView.setTextColor(getResources().getColor(SearchColors.search_t9item_textcolor_unseleted));
            this.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // X and Y are animated separately, each over 100 ms.
                        ViewCompat.animate(KeyboardItemView.this).scaleX(1.1f).setDuration(100).start();
                        ViewCompat.animate(KeyboardItemView.this).scaleY(1.1f).setDuration(100).start();
                        textView.setAlpha(1f);
                        textView.setTextColor(getResources().getColor(SearchColors.search_white));
                    } else {
                        ViewCompat.animate(KeyboardItemView.this).scaleX(1f).setDuration(100).start();
                        ViewCompat.animate(KeyboardItemView.this).scaleY(1f).setDuration(100).start();
                        textView.setAlpha(0.8f);
                        textView.setTextColor(getResources().getColor(SearchColors.search_t9item_textcolor_unseleted));
                    }
                }
            });
        }
    }
}
