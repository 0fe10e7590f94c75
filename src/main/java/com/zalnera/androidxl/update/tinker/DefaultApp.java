/*
 * Tinker application entry point that passes the TinkerApplication constructor a flags value, the
 * delegate and loader class names as strings, and false.
 */
package com.zalnera.androidxl.update.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;

public class DefaultApp extends TinkerApplication {
    public DefaultApp() {
        super(
                7,
                "com.zalnera.androidxl.application.TvApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false
        );
    }
}
