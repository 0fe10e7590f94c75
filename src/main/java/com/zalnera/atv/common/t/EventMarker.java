package com.zalnera.atv.common.t;

/**
 * Facet key: a row presenter carrying this facet with value 1 is not counted as an evenly spaced
 * row by CommonVerticalGridView.
 */
public interface EventMarker {
}
