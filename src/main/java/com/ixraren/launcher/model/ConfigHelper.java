/*
 * Keeps one eagerly built instance that loads the launcher configuration through a ConfigFacroty
 * working in PathUtils.cTempDirectory. A successful download stores the result in mLauncherConfig
 * and sets inited. A failure before any success makes the factory read its asset copy, and later
 * failures leave the last downloaded config in place.
 */
package com.ixraren.launcher.model;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.config.ConfigFacroty;
import com.ixraren.common.data.config.LauncherConfig;
import com.ixraren.common.data.utils.PathUtils;

public class ConfigHelper {
    private static ConfigHelper instance = new ConfigHelper();
    boolean inited = false;
    private HttpEventHandler<LauncherConfig> configHandler = new HttpEventHandler<LauncherConfig>() {
        @Override
        public void httpSucessHandler(LauncherConfig result) {
            inited = true;
            mLauncherConfig = result;
        }

        @Override
        public void httpFailHandler() {
            if (!inited) {
                factory.readFromAssert(TvApplication.getInstance().mContext);
            }
        }
    };
    /**
     * Starts as an empty LauncherConfig, and the success handler replaces it.
     */
    public LauncherConfig mLauncherConfig = new LauncherConfig();
    ConfigFacroty factory = new ConfigFacroty(PathUtils.cTempDirectory);

    private ConfigHelper() {
        // Runs after all field initializers, so factory and configHandler both exist when they are
        // linked.
        factory.setHttpEventHandler(configHandler);
    }

    public static ConfigHelper getInstance() {
        return instance;
    }

    public void loadConfig() {
        factory.downloaDatas();
    }

    public void loadConfigIfNecessary(){
        factory.downloadIfNecessary();
    }
}
