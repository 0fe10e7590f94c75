/*
 * Carries the current score data, match status, team info and an ItemTitle together as one event
 * object. matchStatus and teamInfo are final, while the score list and tech_stc can be replaced
 * after construction.
 */
package com.ixraren.tvsports.model;

import java.util.List;

public class TechStaticsEvent {

	public List<DataAnalysisInfo.CurrentScoreData> mCurrentScoreData;

	public final String matchStatus;
	public final GameDetailBean.TeamInfo teamInfo;
	public ItemTitle tech_stc;

	public TechStaticsEvent(
			List<DataAnalysisInfo.CurrentScoreData> mCurrentScoreData, String matchStatus,
			GameDetailBean.TeamInfo teamInfo,ItemTitle tech_stc) {
		this.mCurrentScoreData = mCurrentScoreData;
		this.matchStatus = matchStatus;
		this.teamInfo = teamInfo;
		this.tech_stc= tech_stc;
	}
}
