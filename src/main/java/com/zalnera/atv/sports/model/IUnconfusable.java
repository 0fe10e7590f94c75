package com.zalnera.atv.sports.model;

/**
 * 唯一标识接口，具有唯一标识接口的model类在混淆的时候不会进行混淆处理
 */

public interface IUnconfusable {
}
