/*
 * Static helpers that turn play info into UI text: clock strings from milliseconds, the program's
 * or package's title, quality labels, and view checks that accept null views.
 */
package com.ixraren.wallpaperplayer.view.standard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixraren.player.core.PlayElement;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.wallpaperplayer.R;

/**
 * Text helpers of the player UI: times, titles, quality names.
 */
public class FormatHelper {

    /**
     * isShown is true only when the view and all its ancestors are visible and it is attached to a
     * window; a null view counts as not shown.
     */
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown();
    }

    /** "H:MM:SS" (with hours, or when there are hours) else "MM:SS"; negative counts as 0. */
    public static String timeStrHMS(int msec, boolean withHour) {
        // Integer division drops the remainder, so 3725999 ms gives 3725 s, h 1, m 62 % 60 = 2, s
        // 5, and prints "01:02:05"; 59999 ms without withHour prints "00:59".
        int sec = Math.max(msec, 0) / 1000;
        int h = sec / 3600;
        int m = sec / 60 % 60;
        int s = sec % 60;
        return withHour || h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /** The current program's title, else the package's. */
    public static String getCurProgramTitle(PlayInfoForUI info) {
        String title = info.mProgram == null ? null : info.mProgram.getTitle();
        if (title == null && info.mPackage != null)
            title = info.mPackage.getTitle();
        return title;
    }

    public static String getQualityTitle(Context context, PlayElement.Quality quality) {
        if (quality == null)
            return null;
        // Only HD and ORIGINAL have localized strings; any other quality shows its enum constant
        // name.
        switch (quality) {
        case HD:
            return context.getString(R.string.ott_player_high_definition);
        case ORIGINAL:
            return context.getString(R.string.ott_player_original);
        default:
            return quality.name();
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null)
            view.setText(text == null ? "" : text);
    }
}
