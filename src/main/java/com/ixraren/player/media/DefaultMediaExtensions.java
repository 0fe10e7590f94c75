/*
 * Wraps a platform android.media.MediaPlayer with default MediaExtensions behaviour. Capability
 * checks scan getCaps, display attachment goes to the wrapped player, and platform error and info
 * codes are rewritten in place into the player's categories and codes. The other hooks return
 * null, false or 0. Because getCaps returns null here, hasCap answers false until getCaps is
 * overridden.
 */
package com.ixraren.player.media;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;

import java.util.Map;

public class DefaultMediaExtensions implements MediaExtensions, Dumpable {
    protected android.media.MediaPlayer mPlayer;

    /*
     * Dumpable
     */

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mPlayer", mPlayer);
    }

    /*
     * Extensions
     */

    public DefaultMediaExtensions(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    @Override
    public android.media.MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    @Override
    public String[] getCaps() {
        return null;
    }

    @Override
    public boolean hasCap(String capability) {
        // Asks whether the capability is listed at level 1 or higher.
        return hasCap(capability, 1);
    }

    @Override
    public boolean hasCap(String capability, int level) {
        // Takes the first entry that starts with the capability string; a ':n' suffix right after
        // the name sets its level, otherwise the level is 1. With caps {"a.B:3"}, hasCap("a.B", 2)
        // is true and hasCap("a.B", 4) is false; a non-numeric suffix makes parseInt throw.
        boolean result = false;
        String[] caps = getCaps();
        if (caps != null) {
            int capLen = capability.length();
            for (String cap : caps) {
                if (cap.startsWith(capability)) {
                    int capLevel = 1;
                    if (cap.length() > capLen && cap.charAt(capLen) == ':') {
                        capLevel = Integer.parseInt(cap.substring(capLen + 1));
                    }
                    result = capLevel >= level;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean setMediaDisplay(MediaDisplay display) {
        // mSurfaceHolder is read directly, not through getSurfaceHolder; a null display or holder
        // detaches the player's display and returns false.
        boolean result = false;
        if (display != null && display.mSurfaceHolder != null) {
            mPlayer.setDisplay(display.mSurfaceHolder);
            result = true;
        } else {
            mPlayer.setDisplay(null);
        }
        return result;
    }

    @Override
    public PlayInfo joint(PlayPackage playPackage, PlayInfo include, PlayInfo exclude) {
        return null;
    }

    @Override
    public boolean switchSource(String url, Map<String, String> headers, int method) {
        return false;
    }

    @Override
    public long getLiveBaseTime() {
        return 0;
    }

    @Override
    public String translateError(int[] error) {
        // error needs two entries, what then extra; the category is returned and error[1] is
        // rewritten.
        int what = error[0];
        int extra = error[1];
        String payload;
        if (what == android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            switch (extra) {
            case android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case -1009:
            case android.media.MediaPlayer.MEDIA_ERROR_MALFORMED:
                payload = "media";
                break;
            case -1008:
            case android.media.MediaPlayer.MEDIA_ERROR_IO:
                payload = "system";
                break;
            case -1005:
            case -1003:
            case -1002:
            case -1001:
            case -1000:
                payload = "network";
                break;
            default:
                // Unlisted extras fall into bands: anything above -1000 is system, while -2000 to
                // -2999, -10000 to -19999 and one large negative band are media. So -2500 gives
                // media and -1500 gives unknown.
                if (extra > -1000) {
                    payload = "system";
                } else if (extra <= -2000 && extra > -3000) {
                    payload = "media";
                } else if (extra <= -10000 && extra > -20000) {
                    payload = "media";
                } else if (extra <= -1878982656 && extra > -2147479552) {
                    payload = "media";
                } else {
                    payload = "unknown";
                }
                break;
            }
        } else if (what > 0 && what < 100) {
            // two-letter code from the decimal digits of 'what'
            char[] buf = new char[]{ (char)('a' + what / 10 - 1), (char)('a' + what % 10) };
            payload = new String(buf);
        } else if (what == 100) {
            payload = "media";
            extra = what;
        } else if (what == 200) {
            payload = "media";
            extra = what;
        } else if (what >= 1000 && what < 2000) {
            payload = "media2";
            extra = what;
        } else {
            payload = "unknown";
            extra = what;
        }
        error[1] = extra;
        return payload;
    }

    @Override
    public void translateInfo(int[] info) {
        // info holds the platform code and its argument, and both entries are overwritten.
        int code = info[0];
        int arg = info[1];
        // map platform info codes to player info codes
        switch (code) {
        case android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            code = 1;
            break;
        case android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
        case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START:
            code = 2;
            break;
        case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END:
            code = 3;
            break;
        // 703 passes through unchanged with its argument.
        case 703:
            break;
        case android.media.MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
            code = 107;
            break;
        case android.media.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
            code = 108;
            break;
        case 900:
        case android.media.MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
            code = 104;
            break;
        case android.media.MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
            code = 105;
            break;
        default:
            // Other codes become 0 with the original code as the argument:
            // MEDIA_INFO_METADATA_UPDATE (802) yields {0, 802}.
            arg = code;
            code = 0;
            break;
        }
        info[0] = code;
        info[1] = arg;
    }

    @Override
    public PlayStatus.DataStatus getDataStatus() {
        return null;
    }

    @Override
    public PlayURL[] getSourceList() {
        return null;
    }
}
