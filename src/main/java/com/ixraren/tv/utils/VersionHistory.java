/*
 * Version and build-time strings that UtilsMgr.getVersion joins together.
 */
package com.ixraren.tv.utils;

/** package-private */
final class VersionHistory
{
    static String BUILD_TIME = "201505041109";
    static String VERSION = "1.0.0";
}
