package com.zalnera.atv.throwscreen;

/**
 * Layout resource ids used by the throw-screen module, in the same resource build as ViewIds.
 */
public final class LayoutIds {
    public static final int throwscreen_main = 0x7f0c0280;
}
