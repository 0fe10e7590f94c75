// Stand-in for the configuration holder of the native P2P engine (no build of the engine exists
// for this host): it only keeps the config and file paths the app hands over.
package com.ixraren.ottplayer.service;

public class P2PConfig {
    public static String configPath = "";
    public static String filePath = "";
}
