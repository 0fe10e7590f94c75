/*
 * Holds one competition's title, its format, season and round names and ids, and a list position.
 */
package com.ixraren.tvsports.model.schedule;

import android.text.TextUtils;

public class CompetitionModel {

    public String title;
    public String formatName;
    public String formatId;
    public String seasonName;
    public String seasonId;
    //轮次信息
    public String roundName;
    public String roundId;
    public String nowRound;

    public int position;

    /**
     * True only when nowRound is exactly "1"; null gives false.
     */
    public boolean isNowRound() {
        return TextUtils.equals("1", nowRound);
    }
}
