/*
 * Chooses between two cover types for a competition id by checking it against a fixed id list.
 */
package com.zalnera.atv.sports.common.utils;

import java.util.Arrays;
import java.util.List;

public class LogoCoverUtil {
    private static List<String> competitionIds = Arrays.asList("1", "10", "2", "676", "991", "1023");

    /**
     * Returns 2 for the listed competitions, otherwise 1.
     */
    public static int getCoverType(String competitionId) {
        LogUtils2.logDebug("UpdateLogoCover--competitionId " +competitionId);
        // List.contains compares with equals, so a null id or a padded one such as "01" gets 1.
        if (competitionIds.contains(competitionId)) {
            return 2;
        }
        return 1;
    }
}
