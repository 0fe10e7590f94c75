/*
 * Builds the ad module's storage paths under the app's internal files directory, resolved once
 * from AdContextHolder.context when the class first loads.
 */
package com.zalnera.atv.ad.utils;

import android.content.Context;

import com.zalnera.atv.ad.AdContextHolder;

public class PathConfig {
	/**
	 * Static fields initialise in textual order, so baseDir is set before the paths below use it;
	 * the holder's context must be set by first use, because a null context makes the getFilesDir
	 * call throw NullPointerException.
	 */
	public final static String baseDir = getPptvDir(AdContextHolder.context);

    // internal files
    public final static String adDir = baseDir + "ad/";
    /**
     * Example: with a files directory of /files, baseDir is /files/pptv/, adDir is /files/pptv/ad/
     * and precacheDir is /files/pptv/ad/precache/.
     */
    public final static String precacheDir = adDir + "precache/";

    public final static String cloudDir = baseDir + ".cloud/";

    public final static String checkLogDir = baseDir + ".checklog/";

    static {
        String cloudPlayRecord = cloudDir + ".play_history";
        String cloudPlayRecordInfo = cloudDir + ".play_history_info";

        // external files
        String downloadDir = baseDir + "download/";
        String padDownloadDir = baseDir + "download/pad/";
        String appDir = baseDir + "app/";
        String tmpDir = baseDir + "tmp/";
        String playerLogFile = checkLogDir + "player.log";
        String subtitlesDir = baseDir + "subtitles/";
        String imageCacheDir = baseDir + ".image/";
        String vastAdDir = baseDir + "vast_ad/";
        String cachedVastAdDir = baseDir + ".vast_ad/";
        String bipDir = baseDir + "bip/";
        String logDir = baseDir + ".log/";
        String padLogDir = baseDir + ".log/pad/";
        String plainLogDir = baseDir + "log/";
        String imageDir = baseDir + "image/";
    }

    public static String  getPptvDir(Context c){
    	return c.getFilesDir().getAbsolutePath() + "/pptv/";
    }
}
