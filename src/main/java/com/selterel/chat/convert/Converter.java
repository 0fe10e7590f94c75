/*
 * Generic interface that declares no methods and holds only an empty nested abstract class.
 */
package com.selterel.chat.convert;

/**
 * 数据转换器
 */
public interface Converter<T, R> {

    abstract class Marker {
    }
}
