/*
 * Empty generic marker interface that DefaultCallback implements.
 */
package com.zalnera.atv.sports.sender;

public interface ResponseCallback<T> {
}
