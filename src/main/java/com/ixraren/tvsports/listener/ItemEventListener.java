package com.ixraren.tvsports.listener;

import android.view.View;

/**
 * Click and focus of a row in the carousel channel list (CarouselAdapter), heard by
 * CarouselActivity.
 */
public interface ItemEventListener {
    void onItemClick(View view, int position);

    void onItemFocusChange(View view, boolean hasFocus, int position);
}
