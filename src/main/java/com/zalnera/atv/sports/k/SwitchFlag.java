/*
 * Wraps a single public boolean that the constructor sets and callers may change directly.
 */
package com.zalnera.atv.sports.k;

public class SwitchFlag {

    public boolean enabled;
    public SwitchFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
