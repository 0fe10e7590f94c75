/*
 * Sets what every factory provides: its group, a display name, optional config and info property
 * sets, and startup and shutdown hooks.
 */
package com.ixraren.base.factory;

import com.ixraren.base.prop.PropertySet;

public interface IFactory<I extends IFactory<I>> {

    FactoryClass<I> myClass();

    String getDisplayName();

    PropertySet getConfigSet();
    PropertySet getInfoSet();

    void startup();
    void shutdown();

}
