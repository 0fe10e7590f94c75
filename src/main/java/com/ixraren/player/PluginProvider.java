package com.ixraren.player;

import com.ixraren.base.plugin.PluginBase;

/**
 * Plug-in template: plug-ins whose entry class extends this are loaded in the provider process (play providers: content and ads).
 */
public abstract class PluginProvider extends PluginBase {
}
