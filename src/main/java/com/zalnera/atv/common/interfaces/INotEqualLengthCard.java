/*
 * Declares nothing; implementing it only tags a class for instanceof checks.
 */
package com.zalnera.atv.common.interfaces;

public interface INotEqualLengthCard {
    // 标记接口
}
