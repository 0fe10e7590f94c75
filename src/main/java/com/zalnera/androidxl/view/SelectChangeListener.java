package com.zalnera.androidxl.view;

/** Told by TabView when another tab becomes the selected one. */
public interface SelectChangeListener {
    void onChange(int position);
}
