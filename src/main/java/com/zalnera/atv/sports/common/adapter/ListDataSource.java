/*
 * Generic marker interface that declares no methods for implementing adapters.
 */
package com.zalnera.atv.sports.common.adapter;

public interface ListDataSource<T> {
}
