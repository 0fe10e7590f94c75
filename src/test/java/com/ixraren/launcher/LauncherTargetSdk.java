package com.ixraren.launcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The launcher program was made for a target SDK below 24: it opens shared preferences with
 * MODE_WORLD_READABLE / MODE_WORLD_WRITEABLE so that its sister packages read them
 * (TvApplication.writeNavChannel, HomePresenter, CIBNUtils, UserInfoFactory, TvUtils). Android 7+
 * refuses those modes only to apps that target 24 or later, and the merged manifest's
 * targetSdkVersion (28) is the TV app's. For the launcher's tests the platform answers as it does
 * for the launcher's own target: the modes are accepted.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class LauncherTargetSdk extends ShadowContextImpl {

    @Implementation
    protected void checkMode(int mode) {
    }
}
