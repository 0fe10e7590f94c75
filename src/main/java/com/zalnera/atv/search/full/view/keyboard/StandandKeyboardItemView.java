/*
 * A keyboard key that scales up by 10% and makes its text fully opaque while focused, and that
 * sets its focus wiring from its id. The id rules assume each id is the key's index in a
 * six-column grid, as StandardKeyboardView assigns them.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.search.SearchStringIds;
import com.zalnera.atv.search.SearchViewIds;

public class StandandKeyboardItemView extends KeyboardItemView implements View.OnFocusChangeListener {
    public StandandKeyboardItemView(Context context) {
        this(context, null);
    }

    public StandandKeyboardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandandKeyboardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own focus listener, so setting another listener on it would replace
        // these animations.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused keys grow to 1.1 over 100 ms with text alpha 1; unfocused keys return to 1.0
        // with text alpha 0.8.
        if (hasFocus) {
            ViewCompat.animate(this).scaleX(1.1f).setDuration(100).start();
            ViewCompat.animate(this).scaleY(1.1f).setDuration(100).start();
            textView.setAlpha(1);
        } else {
            ViewCompat.animate(this).scaleX(1.0f).setDuration(100).start();
            ViewCompat.animate(this).scaleY(1.0f).setDuration(100).start();
            textView.setAlpha(0.8f);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void setId(int id) {
        super.setId(id);
        // Ids 30 to 35 form the bottom row, so pressing down from any of them goes to the all_kb
        // view.
        if (id >= 30) {
            setNextFocusDownId(SearchViewIds.all_kb);
        }
        //标记列Tag
        if ((id - 5) % 6 == 0) {
            // Ids 5, 11, 17, 23, 29 and 35 form the rightmost column, the same column
            // StandardKeyboardView finds with this formula. Java's remainder also lets id -1 pass,
            // since -6 % 6 is 0.
            setTag(this.getResources().getString(SearchStringIds.search_tag_zero));
        }
        // Id 14 is the third key of the third row, and it requests focus as soon as it is given
        // that id.
        if (id == 14) {
            requestFocus();
        }

    }
}
