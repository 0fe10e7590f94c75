/*
 * A factory that stands in for a remote implementation; asLocal returns that implementation.
 */
package com.ixraren.base.factory;

public interface IProxyFactory<I extends IFactory<I>> extends IFactory<I> {

    IRemoteFactory<I> asLocal();

}
