package com.zalnera.atv.leanback.widget;

/**
 * Hears clicks on an item of a row whose row object is of type T.
 */
public interface EventListener2<T> extends BaseOnItemViewClickedListener<T> {
}
