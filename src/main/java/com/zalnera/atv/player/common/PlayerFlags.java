/*
 * Holds one static, mutable, global boolean that starts false.
 */
package com.zalnera.atv.player.common;

public class PlayerFlags {
    public static boolean enabled = false;
}
