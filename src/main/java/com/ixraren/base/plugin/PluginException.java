package com.ixraren.base.plugin;

/**
 * A plug-in could not be imported, checked or started.
 */
public class PluginException extends Exception {

    private final Plugin mPlugin;

    public PluginException(Plugin plugin, String message) {
        super(message + ": " + (plugin == null ? null : plugin.getName()));
        mPlugin = plugin;
    }

    public Plugin getPlugin() {
        return mPlugin;
    }
}
