/*
 * Declares one release() method for implementers to free what they hold.
 */
package com.ixraren.tvsports.common.adapter;

public interface IReleasable {

    void release();
}
