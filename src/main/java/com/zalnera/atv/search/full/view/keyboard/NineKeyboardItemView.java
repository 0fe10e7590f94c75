/*
 * A nine-key cell that shows an icon instead of text and swaps to a highlighted icon on focus.
 * bindKey takes the key index 0..8 and uses it for the same slot in normalIcons, selectedIcons and
 * keyLabels. The label becomes the content description that NineKeyboardBaseView passes to
 * ChoiceView. setId also links keys with id 6 or more down to the t9_kb view.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.atv.search.SearchDrawableIds;
import com.zalnera.atv.search.SearchViewIds;

/**
 * 九键keyboard item view
 */

public class NineKeyboardItemView extends KeyboardItemView {


    /**
     * Icon size used as raw pixels in bindKey's layout params, without SizeUtil.
     */
    public static int itemSize = 125;

    public NineKeyboardItemView(@NonNull Context context) {
        this(context, null);
    }

    public NineKeyboardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineKeyboardItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Indexed by key index in the same order as keyLabels; selectedIcons must keep that order too.
     */
    public static final int[] normalIcons = {SearchDrawableIds.search_t9_01, SearchDrawableIds
            .search_t9_2abc, SearchDrawableIds.search_t9_3def, SearchDrawableIds.search_t9_4ghi,
            SearchDrawableIds.search_t9_5jkl, SearchDrawableIds.search_t9_6mno, SearchDrawableIds
            .search_t9_7pqrs, SearchDrawableIds.search_t9_8tuv, SearchDrawableIds.search_t9_9wxyz
    };

    public static final int[] selectedIcons = {SearchDrawableIds.search_t9_01_s, SearchDrawableIds
            .search_t9_2abc_s, SearchDrawableIds.search_t9_3def_s, SearchDrawableIds
            .search_t9_4ghi_s,
            SearchDrawableIds.search_t9_5jkl_s, SearchDrawableIds.search_t9_6mno_s, SearchDrawableIds
            .search_t9_7pqrs_s, SearchDrawableIds.search_t9_8tuv_s, SearchDrawableIds
            .search_t9_9wxyz_s
    };

    /**
     * Each label is the digit followed by its letters, and its length picks ChoiceView's shape.
     */
    private static final String[] keyLabels = {"01", "2ABC", "3DEF", "4GHI", "5JKL", "6MNO",
            "7PQRS", "8TUV", "9WXYZ"};

    @SuppressLint("ResourceAsColor")
    public void bindKey(final int index) {
        setContentDescription(keyLabels[index]);
        FrameLayout.LayoutParams params = new LayoutParams(itemSize, itemSize, Gravity.CENTER);
        final ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(normalIcons[index]);
        removeAllViews();
        addView(icon, params);
        // Replaces any focus listener set before; the icon and index captured here stay fixed for
        // this bind.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    icon.setImageResource(selectedIcons[index]);
                    ViewCompat.animate(NineKeyboardItemView.this).scaleX(1.1f).setDuration(100).start();
                    ViewCompat.animate(NineKeyboardItemView.this).scaleY(1.1f).setDuration(100).start();
                } else {
                    icon.setImageResource(normalIcons[index]);
                    ViewCompat.animate(NineKeyboardItemView.this).scaleX(1f).setDuration(100).start();
                    ViewCompat.animate(NineKeyboardItemView.this).scaleY(1f).setDuration(100).start();

                }
            }
        });
    }

    @Override
    @SuppressLint("ResourceType")
    public void setId(int id) {
        super.setId(id);
        // In NineKeyboardBaseView, ids 6..8 are the bottom row, so down from them leaves the grid
        // for t9_kb.
        if (id >= 6) {
            setNextFocusDownId(SearchViewIds.t9_kb);
        }
    }

}
