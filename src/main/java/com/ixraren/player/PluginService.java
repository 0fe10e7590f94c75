package com.ixraren.player;

import com.ixraren.base.plugin.PluginBase;

/**
 * Plug-in template: plug-ins whose entry class extends this are loaded in the wallpaper player service process (task players).
 */
public abstract class PluginService extends PluginBase {
}
