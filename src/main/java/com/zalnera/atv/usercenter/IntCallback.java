/*
 * Callback interface that hands a single int result, named count, back to its caller.
 */
package com.zalnera.atv.usercenter;

public interface IntCallback {
    void onResult(int count);
}
