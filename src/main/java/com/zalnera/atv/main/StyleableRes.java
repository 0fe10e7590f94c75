/*
 * Copies styleable arrays and attribute index ids from R.styleable, for custom views that read
 * their XML attributes.
 */
package com.zalnera.atv.main;

/**
 * Styleable ids of the live-centre views, taken from R.
 */
public final class StyleableRes {
    /**
     * The int array is what obtainStyledAttributes takes. The TeamRankInfoView_* ints are
     * positions in the returned TypedArray, to be used with its getters.
     */
    public static final int[] TeamRankInfoView = R.styleable.TeamRankInfoView;
    public static final int TeamRankInfoView_teamFail = R.styleable.TeamRankInfoView_teamFail;
    public static final int TeamRankInfoView_teamIntegral = R.styleable.TeamRankInfoView_teamIntegral;
    public static final int TeamRankInfoView_teamName = R.styleable.TeamRankInfoView_teamName;
    public static final int TeamRankInfoView_teamPlat = R.styleable.TeamRankInfoView_teamPlat;
    public static final int TeamRankInfoView_teamRank = R.styleable.TeamRankInfoView_teamRank;
    public static final int TeamRankInfoView_teamWin = R.styleable.TeamRankInfoView_teamWin;
    /**
     * The same analysis entries are also copied by StyleableIds, so the two classes give equal
     * values.
     */
    public static final int[] analysis = R.styleable.analysis;
    public static final int analysis_contentName = R.styleable.analysis_contentName;
}
