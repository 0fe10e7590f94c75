package sdk.video.core.player;

import d.a.a.logging.LogPrinter;

/**
 * Makes the SDK's player for an app key and secret.
 */
public class PlayerFactory {
    private static final PlayerFactory INSTANCE = new PlayerFactory();

    public static PlayerFactory getInstance() {
        return INSTANCE;
    }

    public LogPrinter createPlayer(String appKey, String appSecret) {
        return new LogPrinter();
    }
}
