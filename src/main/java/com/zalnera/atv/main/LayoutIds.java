package com.zalnera.atv.main;

/**
 * Layout id of the home screen, taken from R.
 */
public final class LayoutIds {
    public static final int main_activity_home = R.layout.main_activity_home;
}
