package com.zalnera.atv.leanback.widget;

/**
 * A simple class that listens for item selection events on a Row.
 */
public interface OnItemViewSelectedListener<T> extends BaseOnItemViewSelectedListener<T> {
}
