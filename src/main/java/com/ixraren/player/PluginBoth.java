package com.ixraren.player;

import com.ixraren.base.plugin.PluginBase;

/**
 * Plug-in template: plug-ins whose entry class extends this are loaded in a process that is service and client at once.
 */
public abstract class PluginBoth extends PluginBase {
}
