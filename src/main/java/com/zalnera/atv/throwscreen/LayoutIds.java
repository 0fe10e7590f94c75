package com.zalnera.atv.throwscreen;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids used by the throw-screen module, in the same resource build as ViewIds.
 */
public final class LayoutIds {
    public static final int throwscreen_main = R.layout.throwscreen_main;
}
