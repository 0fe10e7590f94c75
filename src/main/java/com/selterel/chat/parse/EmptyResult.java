/*
 * Result with null type and data, so isValid is always false.
 */
package com.selterel.chat.parse;

public class EmptyResult<T> extends Result2<T> {

    public EmptyResult() {
        super(null, null);
    }
}
