package android.ppmedia;

/**
 * Global settings of the PP media player SDK: the app's root directory, the name of the PPBox
 * library and the player status the app sets.
 */
public class MeetSDK {
    public static String AppRootDir = "";
    public static String PPBoxLibName = "";
    private static int playerStatus;

    public static void setPlayerStatus(int status) {
        playerStatus = status;
    }

    public static int getPlayerStatus() {
        return playerStatus;
    }
}
