/*
 * Single-method contract: implementers receive a Dumpper through dump.
 */
package com.ixraren.base.debug;

public interface Dumpable {
    void dump(Dumpper d);
}
