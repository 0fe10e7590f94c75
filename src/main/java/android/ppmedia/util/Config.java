package android.ppmedia.util;

/**
 * Settings of the PP media player.
 */
public class Config {
    private static boolean startP2P = false;

    public static boolean needStartP2P() {
        return startP2P;
    }

    public static void setStartP2P(boolean start) {
        startP2P = start;
    }
}
