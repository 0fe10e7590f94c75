/*
 * Abstract State implementation that adds a public, mutable enabled flag.
 */
package com.zalnera.atv.common.state.core;

public abstract class BaseState implements State {

    public boolean enabled;
}
