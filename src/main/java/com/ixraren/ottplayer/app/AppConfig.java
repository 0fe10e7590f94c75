package com.ixraren.ottplayer.app;

/**
 * The player UI configuration in use: the host's UserAppConfig once OTTPlayerManager.init has
 * run, and defaults before that (screens may set single values, such as the loading drawable,
 * before or after init).
 */
public class AppConfig {
    public static UserAppConfig config = new UserAppConfig();
}
