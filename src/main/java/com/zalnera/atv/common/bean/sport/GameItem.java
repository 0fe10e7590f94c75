/*
 * Describes one match or related item for the sports live hall. It extends BaseLiveHallItem with
 * team, score, timing, pay and recommendation-template data, all held as public mutable fields.
 * Sorting goes through compareTo on startTime, and toString prints a selected subset of the
 * fields.
 */
package com.zalnera.atv.common.bean.sport;

import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameItem extends BaseLiveHallItem implements Comparable<GameItem>, Cloneable, Serializable{

	public String category;
	public String categoryStr;
	public String competition;
	public String competitionid;
	public String round;
	public String roundid;
	public String season;
	public String seasonid;
	public String homeTeamName;
	public String homeTeamNameid;
	public String guestTeamName;
	public String guestTeamNameid;
	public String homeTeamBadgeUrl;       //主队队徽
	public String guestTeamBadgeUrl;      //客队队徽
	public String homeTeamScore;       //主队得分
	public String guestTeamScore;      //客队得分	
	public String matchId;
	public String sdpMatchTime;
	public String sdspMatchId;
    public String playTime;     //比赛时间，如45:30, 第2场 5:32
	public String period;       //比赛进行于 第几节
	public String matchTime;    //比赛进行于的时间
	public String matchStatus;  //比赛当前整体状态
	public String startTimeStr;
	public String endTimeStr;
	public String beforeVideoFlag;
	public String afterVideoFlag;
	/**
	 * type and mark start at 0 explicitly; the other ints and longs also read 0 until assigned.
	 */
	public int type = 0;    //标识赛事的类型：0竞技赛事、1竞技比赛的片花
	public String livePayBadge;
	public String lookBackPay;
	public boolean isFree; //是否是免费内容
	public String iconUrl;
	public String lookBackPayBadge;
	public String livePay;
	public boolean castScreen;
	public String epgcata_id;
	public String epgcata_title;
	public String prePlayId; //预告播放id（与点播合并前接口兼容用字段）
	public long matchTimeCompare;//sdpMatchTime转换成可比对的long型,小的有前面
	public int mark = 0;
	public long startTime; //比赛开始
	public long endTime;//比赛结束；
	public String channel_id;
	public String programType;

	/**
	 * programs has no initializer and is null until assigned, unlike sectionIdList, which starts
	 * as an empty list.
	 */
	public List<Program> programs;

	public ArrayList<String> sectionIdList = new ArrayList<String>();
	public String sectionId;
	public String title;
	public String subTitle;
	public String format;
	public String formatid;
	public String dateString;
	public String formatDate;
	public String markName;
	public String commentator;
	public String requestSecond;
	public String userName;
	public String recommendFlag; 	// 推荐标识：free、付费、超级体育卡
	public String itemThumb; 		// 赛事推荐模板的图片
	public int itemThumbModel;		// 赛事推荐模板类型
	public int itemIndex; 			// 赛事推举在模板中的顺序
	public int gameItemIndex;

	public String gameType;        // 赛事类型：0独播直播，1非独播直播，2独播回看，3非独播回看
	public String matchShowStatus;
	public String programShowStatus;
	public String gameStatus;

	/**
	 * The text is labelled LiveHallItem and lists only some fields, including startTimeShowStr
	 * declared further down; matchId, sectionId and the pay fields are left out.
	 */
	@Override
	public String toString() {
		return "LiveHallItem [date=" + date + ", startTime=" + startTime + ", endTime=" + endTime + ", title=" + title
				+ ", subTitle=" + subTitle + ", startTimeStr=" + startTimeStr + ", startTimeShowStr="
				+ startTimeShowStr + ", endTimeStr=" + endTimeStr + ", homeTeamBadgeUrl=" + homeTeamBadgeUrl
				+ ", guestTeamBadgeUrl=" + guestTeamBadgeUrl + ", homeTeamName=" + homeTeamName + ", guestTeamName="
				+ guestTeamName + ", homeTeamScore=" + homeTeamScore + ", guestTeamScore=" + guestTeamScore
				+ ", round=" + round + ", isFree=" + isFree + ", channel_id=" + channel_id + ", programType="
				+ programType + ", category=" + category + ", itemThumb=" + itemThumb
				+ ", itemThumbModel=" + itemThumbModel + ", isAppointmented=" + isAppointmented + "]";
	}

	/**
	 * Orders items by startTime, ascending; Long.compare avoids the overflow that subtracting two
	 * longs and casting to int could hit. For example, 1000 against 2000 gives a negative result,
	 * so the earlier item sorts first. Two items with the same startTime compare as 0 even when
	 * every other field differs.
	 */
	@Override
	public int compareTo(GameItem another) {
		return Long.compare(this.startTime, another.startTime);
	}
	// 赛事推荐
	public String startTimeShowStr;   //单个item显示在列表时的时间字符串，比如：16:30  /  02:30 07月17
}
