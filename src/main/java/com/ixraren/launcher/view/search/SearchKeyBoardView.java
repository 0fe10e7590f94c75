package com.ixraren.launcher.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixraren.launcher.SearchActivity;
import com.ixraren.launcher.utils.ScreenUtils;

/**
 * Grid of 36 letter and digit keys in six columns and six rows (SearchKeyboardItem frames). A
 * key press appends its text to the search activity's key and starts the search.
 */
public class SearchKeyBoardView extends GridLayout {

    private static final String[] KEYBOARD_TEXTS = new String[]{
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "0"};

    /** Each key gets id keys_base_id + index, so focus targets follow from the index. */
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
        int keySize = ScreenUtils.getSearchItemImageTextHeight() * 2;
        setColumnCount(6);
        setOrientation(GridLayout.HORIZONTAL);
        for (int i = 0; i < KEYBOARD_TEXTS.length; i++) {
            final String text = KEYBOARD_TEXTS[i];
            SearchKeyboardItem key = new SearchKeyboardItem(context);
            key.setFocusable(true);
            key.setId(keys_base_id + i);
            // Keys in the first column wrap left to the last key of the same row
            if (i % 6 == 0) {
                key.setNextFocusLeftId(keys_base_id + i + 5);
            }
            // Keys in the last row wrap down to the first row
            if (i >= 30) {
                key.setNextFocusDownId(keys_base_id + i - 30);
            }
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getSearchTextSize());
            tv.setTextColor(0xFFFFFFFF);
            key.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof SearchActivity) {
                        SearchActivity activity = (SearchActivity) getContext();
                        activity.mSearch_key = activity.mSearch_key + text;
                        activity.changeSearchKeys();
                    }
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = keySize;
            params.height = keySize;
            addViewInLayout(key, -1, params, true);
        }
    }
}
