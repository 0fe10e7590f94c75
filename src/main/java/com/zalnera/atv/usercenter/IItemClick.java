/*
 * Declares a single callback, onClick, which its caller invokes with an int position.
 */
package com.zalnera.atv.usercenter;

public interface IItemClick {
    void onClick(int position);
}
