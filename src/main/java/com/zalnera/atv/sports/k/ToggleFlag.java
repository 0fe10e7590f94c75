/*
 * Wraps a single public boolean that the constructor sets and callers may change directly.
 */
package com.zalnera.atv.sports.k;

public class ToggleFlag {

    public boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
