/*
 * Marker interface with no methods; BaseState implements it.
 */
package com.zalnera.atv.common.state.core;

public interface State {
}
