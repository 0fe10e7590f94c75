package com.zalnera.androidxl.view;

import android.view.View;

/** Told by TabView when a tab is clicked. */
public interface TabClickListener {
    void onClick(View view, int index);
}
