package com.zalnera.atv.leanback.widget;

/**
 * Hears the selection of an item in any row, the row given as a plain Object.
 */
public interface ItemViewSelectedListener extends BaseOnItemViewSelectedListener<Object> {
}
