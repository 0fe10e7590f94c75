package com.ixraren.player;

import com.ixraren.base.plugin.PluginBase;

/**
 * Plug-in template: plug-ins whose entry class extends this are loaded in the media player process (media engines).
 */
public abstract class PluginPlayer extends PluginBase {
}
