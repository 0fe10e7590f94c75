package com.ixraren.account;

/**
 * Build facts of the account library, as the player library's com.ixraren.protocols.Version gives
 * its own: a release build, so LogUtils prints no debug logs.
 */
public class Version {
    public static final boolean isRelease = true;
}
