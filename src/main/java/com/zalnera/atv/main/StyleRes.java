package com.zalnera.atv.main;

/**
 * Style ids used by the home dialogs, taken from R.
 */
public final class StyleRes {
    public static final int main_dialog = R.style.main_dialog;
}
