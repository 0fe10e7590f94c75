/*
 * Base for remote-capable factories: startup runs the common step and then the local step, every
 * hook is empty, and processLocal returns false.
 */
package com.ixraren.base.factory;

public abstract class RemoteFactory<I extends IFactory<I>> extends Factory<I> implements IRemoteFactory<I> {

    public void startup() {
        startCommon();
        startLocal();
    }

    public void startCommon() {
    }

    public void startLocal() {
    }

    public void startProxy() {
    }

    @Override
    public boolean processLocal(Object... extra) {
        return false;
    }

}
