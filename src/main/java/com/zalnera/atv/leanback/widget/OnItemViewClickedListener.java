package com.zalnera.atv.leanback.widget;

/**
 * A simple class that listens for item click events on a Row.
 */
public interface OnItemViewClickedListener<T> extends BaseOnItemViewClickedListener<T> {
}
