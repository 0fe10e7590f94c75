package app.sdk.core.network;

/**
 * Addresses of the video log service.
 */
public class UrlConfig {
    private static final String HOST = "https://videolog.service.example";

    public static String getLogUploadUrl() {
        return HOST + "/sdk/log/upload";
    }
}
