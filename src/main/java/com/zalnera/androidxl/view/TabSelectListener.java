package com.zalnera.androidxl.view;

/** Told by TabView when its selection is set from outside (tabSelected). */
public interface TabSelectListener {
    void tabSelected(int position);
}
