// Stand-in for the partner SDK that turns anti-leech (signed) play addresses of partner videos
// into real play urls. The SDK is not available; no address is treated as needing resolution, and
// resolve hands the address back unchanged.
package kr.sdk.play.url.link;

public class AntiLeechResolver {

    public static boolean needsResolve(String url) {
        return false;
    }

    public static String resolve(String url, String id) {
        return url;
    }
}
