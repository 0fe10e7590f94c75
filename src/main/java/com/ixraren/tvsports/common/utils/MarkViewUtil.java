/*
 * Decides on which side of the player the corner mark goes for a competition, using a fixed list
 * of competition IDs.
 */
package com.ixraren.tvsports.common.utils;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class MarkViewUtil {

    /**
     * Competition IDs whose mark goes on the left; matching is exact string equality, so a null or
     * padded ID is not found.
     */
    private static List<String> LEFT_MARK_EPG_LIST = Arrays.asList(new String[]{
            "1", "10", "2"
            , "676", "991", "1023"});

    /**
     * Position codes; the lookup below returns only LEFT or RIGHT.
     */
    public static final int PLAYER_MARK_POSITION_DEFAULT    = 0;
    public static final int PLAYER_MARK_POSITION_RIGHT      = 1;
    public static final int PLAYER_MARK_POSITION_LEFT       = 2;
    public static final int PLAYER_MARK_POSITION_BOTTOM     = 3;

    /**
     * Marker annotation for position values; it has no members, is dropped after compilation and
     * restricts nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerMarkViewPosition {}

    /**
     * 角标位置
     */
    public static int getMarkViewPositionOfCompetition(String competitionId) {
        TLog.d("UpdateLogoCover--competitionId " + competitionId);
        return LEFT_MARK_EPG_LIST.contains(competitionId)? PLAYER_MARK_POSITION_LEFT: PLAYER_MARK_POSITION_RIGHT;
    }

    /**
     * 显示角标
     */
    public static void showMarkView(View logoView) {
    }

    /**
     * 隐藏角标
     */
    public static void hideMarkView(View logoView) {
    }

    /**
     * Same list test as getMarkViewPositionOfCompetition, returned as a boolean and without
     * logging.
     */
    public static boolean showMarkViewOnLeft(String competitionId){
        return LEFT_MARK_EPG_LIST.contains(competitionId);
    }
}
