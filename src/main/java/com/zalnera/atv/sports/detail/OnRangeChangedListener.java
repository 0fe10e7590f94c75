/*
 * Callback interface that receives a range as first and last int positions.
 */
package com.zalnera.atv.sports.detail;

public interface OnRangeChangedListener {

    void onRangeChanged(int first, int last);
}
