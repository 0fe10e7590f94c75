/*
 * Empty interface with no methods, usable only as a type.
 */
package com.zalnera.atv.player.callback;

public interface PlayerTag {

}
