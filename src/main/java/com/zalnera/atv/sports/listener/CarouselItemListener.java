package com.zalnera.atv.sports.listener;

import android.view.View;

/**
 * A carousel channel row's click and focus change (CarouselAdapter calls it for its rows,
 * CarouselActivity implements it).
 */
public interface CarouselItemListener {

    void onItemClick(View view, int position);

    void onItemFocusChange(View view, boolean hasFocus, int position);
}
