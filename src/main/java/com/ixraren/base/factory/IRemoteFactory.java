/*
 * A factory that can run locally or behind a proxy, with separate common, local and proxy start
 * steps and a service name.
 */
package com.ixraren.base.factory;

import android.content.Context;

public interface IRemoteFactory<I extends IFactory<I>> extends IFactory<I> {

    void startCommon();
    void startLocal();
    void startProxy();

    IProxyFactory<I> asProxy(Context context);

    String serviceName();

    boolean processLocal(Object ... extra);

}
