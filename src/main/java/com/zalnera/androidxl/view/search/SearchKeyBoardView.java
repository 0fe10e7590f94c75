/*
 * Builds an on-screen search keyboard as a six-column grid of 36 buttons: the letters A to Z, then
 * the digits 1 to 9 and 0. Each button is sized and styled from SearchUIUtils values and gets a
 * view id counted up from a fixed base. D-pad focus on each row's first key wraps left to that
 * row's last key. Focus on each bottom-row key wraps down to the top row.
 */
package com.zalnera.androidxl.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.GridLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.search.SearchUIUtils;

public class SearchKeyBoardView extends GridLayout {

    /**
     * Labels in on-screen order; with six columns, index i sits at row i / 6 and column i % 6.
     */
    private static final String[] KEYBOARD_TEXTS = new String[]{
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "0"};

    /**
     * A key's id is this base plus its index, so "A" is 100 and "0" is 135; the focus-wrap ids
     * below are computed from the same sum.
     */
    private int keys_base_id = 100;

    public SearchKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchKeyBoardView(Context context) {
        this(context, null);
    }

    private void init(Context context) {

        int keySize = SearchUIUtils.getKeySize();
        int textSize = SearchUIUtils.getKeyTextSize();

        // The column count must be set before children are added so that the grid wraps every six
        // buttons.
        setColumnCount(6);
        setOrientation(GridLayout.HORIZONTAL);

        for (int i = 0; i < KEYBOARD_TEXTS.length; i++) {
            Button btn = new Button(context);
            LayoutParams btnParams = new LayoutParams();
            // Keys in the first column wrap left to the last key of the same row
            if (i == 0 || i == 6 || i == 12 || i == 18 || i == 24 || i == 30) {
                // For example, i = 6 ("G") gets left id 100 + 6 + 5 = 111, which is "L", the end
                // of the second row.
                int NextLeftId = keys_base_id + i + 5;
                btn.setNextFocusLeftId(NextLeftId);
            }
            // Keys in the last row wrap down to the first row
            if (i >= 30) {
                // For example, i = 33 ("7") gets down id 100 + 33 - 30 = 103, which is "D",
                // directly above it in the first row.
                int NextDownId = keys_base_id + i - 30;
                btn.setNextFocusDownId(NextDownId);
            }
            btnParams.width = keySize;
            btnParams.height = keySize;
            btn.setId(keys_base_id + i);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            btn.setTextColor(getResources().getColorStateList(R.drawable.selector_search_key_text));
            btn.setBackgroundResource(R.drawable.selector_search_key_bg);
            btn.setPadding(0, 0, 0, 0);
            btn.setText(KEYBOARD_TEXTS[i]);

            // Passing true as preventRequestLayout adds the button during construction without
            // asking for a new layout pass for each key.
            addViewInLayout(btn, -1, btnParams, true);
        }

    }
}
