package com.ixraren.player;

import com.ixraren.base.plugin.PluginBase;

/**
 * Plug-in template: plug-ins whose entry class extends this are loaded in a client process (the screens that play).
 */
public abstract class PluginClient extends PluginBase {
}
