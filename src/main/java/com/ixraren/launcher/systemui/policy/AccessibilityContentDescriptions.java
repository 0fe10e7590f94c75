/*
 * Holds a package-visible table of five int constants; the private constructor blocks
 * instantiation.
 */
package com.ixraren.launcher.systemui.policy;

public class AccessibilityContentDescriptions {

    static final int[] WIFI_CONNECTION_STRENGTH = new int[] {
        2131296342,
        2131296343,
        2131296346,
        2131296345,
        2131296344
    };

    private AccessibilityContentDescriptions() { }
}
