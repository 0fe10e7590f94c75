/*
 * Marker interface: a TypedCallback over T that carries a second type parameter, V.
 */
package com.selterel.chat;

public interface Subscriber<T, V> extends TypedCallback<T> {

}
