/*
 * Holds one match from the live-center competition feed and reads it from a JsonReader. build maps
 * each known key to a field and turns the comma-joined team ids, team names and score into arrays.
 * It fills nested LiveInfo and VodInfo values and skips unknown keys, so extra server fields do
 * not break parsing. CompetitionInfo and FIFA2014Factory call build once per element of the "list"
 * array.
 */
package com.ixraren.common.data.livecenter.competition;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.ConstantsCn;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompItemInfo implements Serializable{
	
	/**
	 * Kept at 1L; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	// 主键id
	private int id;
	// 赛事id
	private int itemId;
	// 赛事名称
	private String item;
	// 赛事分类id
	private int epgcataId;
	// 赛事分类名称
	private String epgcateTitle;
	// 联赛id
	private int competitionId;
	// 联赛名称
	private String competition;
	// 赛季id
	private int sessionId;
	// 赛季名称
	private String session;
	// 赛制id
	private int formatId;
	// 赛制名称
	private String formate;
	// 轮次Id
	private int roundId;
	// 轮次名称
	private String round;
	// 是否推荐
	private int isRecommend;
	// 节目类型
	private String programType;
	// 球队id
	private String[] teamId;
	// 球队名称
	private String[] team;
	// 分组id
	private int groupsId;
	// 分组名称
	private String groups;
	// 开始时间long类型
	private long startLong;
	// 开始时间date类型
	private Date startTime;
	// 结束时间long类型
	private long endLong;
	// 结束时间Date类型
	private Date endTime;
	// 比分
	private String[] score;
	// 状态
	private int status;
	// 更新时间
	private int updateTime;
	// 直播列表
	private List<LiveInfo> liveInfos;
	// 点播信息
	private VodInfo vodInfo;
	
	
	/**
	 * Reads one JSON object starting at the reader's current token and leaves the reader just
	 * after it. A JSON null yields null. Scalars must match the reader call for their key: nextInt
	 * on a non-numeric string throws NumberFormatException.
	 */
	public static CompItemInfo build(JsonReader reader) throws IOException {
		
		if (reader.peek().equals(JsonToken.NULL)) {

			// Consumes the null token so the caller's array loop moves on to the next element.
			reader.nextNull();
			
			return null;
			
		}
		
		CompItemInfo info = new CompItemInfo();
		
		reader.beginObject();
		
		while (reader.hasNext()) {
			
			// Keys are matched exactly and case-sensitively; for example "teamId" would fall
			// through to skipValue.
			String name = reader.nextName();
			
			if ("id".equals(name)) {
				
				info.setId(reader.nextInt());
				
			} else if ("itemid".equals(name)) {
				
				info.setItemId(reader.nextInt());
				
			} else if ("item".equals(name)) {
				
				info.setItem(reader.nextString());
				
			} else if ("epgcataid".equals(name)) {
				
				info.setEpgcataId(reader.nextInt());
				
			} else if ("epgcatatitle".equals(name)) {
				
				info.setEpgcateTitle(reader.nextString());
				
			} else if ("competitionid".equals(name)) {
				
				info.setCompetitionId(reader.nextInt());
				
			} else if ("competition".equals(name)) {
				
				info.setCompetition(reader.nextString());
				
			} else if ("seasonid".equals(name)) {
				
				// The JSON keys "seasonid" and "season" fill the session fields.
				info.setSessionId(reader.nextInt());
				
			} else if ("season".equals(name)) {
				
				info.setSession(reader.nextString());
				
			} else if ("formatid".equals(name)) {
				
				info.setFormatId(reader.nextInt());
				
			} else if ("format".equals(name)) {
				
				info.setFormate(reader.nextString());
				
			} else if ("roundid".equals(name)) {
				
				info.setRoundId(reader.nextInt());
				
			} else if ("round".equals(name)) {
				
				info.setRound(reader.nextString());
				
			} else if ("isrecommend".equals(name)) {
				
				info.setIsRecommend(reader.nextInt());
				
			} else if ("programtype".equals(name)) {
				
				info.setProgramType(reader.nextString());
				
			} else if ("teamid".equals(name)) {
				
				String str = reader.nextString();
				if (!TextUtils.isEmpty(str)) {
					
					// At least two parts are required. For example, "12,34" gives ["12","34"],
					// "12,34,56" keeps all three, and "12" or "12," gives ["",""], since split
					// drops trailing empty strings.
					String[] arr = str.split(",");
					
					if (arr.length > 1) {
						info.setTeamId(arr);
					} else {
						info.setTeamId(new String[]{"", ""});
					}
					
				} else {
					info.setTeamId(new String[]{"", ""});
				}
				
			} else if ("team".equals(name)) {
				
				String str = reader.nextString();
				if (!TextUtils.isEmpty(str)) {
					
					// Same rule as team ids: fewer than two comma-separated names become ["",""].
					String[] arr = str.split(",");
					
					if (arr.length > 1) {
						info.setTeam(arr);
					} else {
						info.setTeam(new String[]{"", ""});
					}
					
				} else {
					info.setTeam(new String[]{"", ""});
				}
				
			} else if ("groupsid".equals(name)) {
				
				info.setGroupsId(reader.nextInt());
				
			} else if ("groups".equals(name)) {
				
				info.setGroups(reader.nextString());
				
			} else if ("startlong".equals(name)) {
				
				info.setStartLong(reader.nextLong());
				
			} else if ("starttime".equals(name)) {
				
				info.setStartTime(CommonUtils.tryPaseDate(reader.nextString()));
				
			} else if ("endlong".equals(name)) {
				
				info.setEndLong(reader.nextLong());
				
			} else if ("endtime".equals(name)) {
				
				info.setEndTime(CommonUtils.tryPaseDate(reader.nextString()));
				
			} else if ("score".equals(name)) {
				
				String str = reader.nextString();
				if (!TextUtils.isEmpty(str)) {
					
					// The score is tried with a comma first, then with separator_1, then with
					// separator_2, each only while fewer than two parts were found; split treats
					// each separator as a regular expression.
					String separator_1 = ConstantsCn.separator_1;
					
					String separator_2 = ConstantsCn.separator_2;
					
					String[] arr = str.split(",");
					
					if (arr.length < 2) {
						arr = str.split(separator_1);
					}
					
					if (arr.length < 2) {
						arr = str.split(separator_2);
					}
					
					// When no separator matches, the one-element array holding the whole string is
					// still stored, so hasBegin returns true.
					info.setScore(arr);
					
				} else {
					// An empty score is stored as null, which hasBegin reads as not started.
					info.setScore(null);
				}
				
			} else if ("status".equals(name)) {
				
				info.setStatus(reader.nextInt());
				
			} else if ("updatetime".equals(name)) {
				
				info.setUpdateTime(reader.nextInt());
				
			} else if ("live".equals(name)) {
				
				// Each array element is built by LiveInfo.build and appended to the list that
				// getLiveInfos creates on first use.
				reader.beginArray();
				
				while (reader.hasNext()) {
					
					LiveInfo liveInfo = LiveInfo.build(reader);
					
					info.getLiveInfos().add(liveInfo);
					
				}
				
				reader.endArray();
				
			} else if ("vod".equals(name)) {
				
				// VodInfo.build consumes the whole "vod" value.
				VodInfo vodInfo = VodInfo.build(reader);
				info.setVodInfo(vodInfo);
				
			} else {
				
				// skipValue consumes the entire value, nested objects included, so the loop stays
				// on the next key.
				reader.skipValue();
				
			}
			
		}
		// Closing the object here lets the caller's hasNext see the next array element.
		reader.endObject();
		
		return info;
	}
	
	public String getCompetition() {
		return competition;
	}
	
	public int getCompetitionId() {
		return competitionId;
	}
	
	public long getEndLong() {
		return endLong;
	}
	
	public Date getEndTime() {
		return endTime;
	}
	
	public int getEpgcataId() {
		return epgcataId;
	}
	
	public String getEpgcateTitle() {
		return epgcateTitle;
	}
	
	public int getFormatId() {
		return formatId;
	}
	
	public String getFormate() {
		return formate;
	}
	
	public String getGroups() {
		return groups;
	}
	
	public int getGroupsId() {
		return groupsId;
	}
	
	public int getId() {
		return id;
	}
	
	public int getIsRecommend() {
		return isRecommend;
	}
	
	public String getItem() {
		return item;
	}
	
	public int getItemId() {
		return itemId;
	}
	
	/**
	 * Created on first call, so build can append without a null check; after setLiveInfos(null)
	 * the next call creates a new empty list.
	 */
	public List<LiveInfo> getLiveInfos() {
		if (liveInfos == null) {
			liveInfos = new ArrayList<LiveInfo>();
		}
		return liveInfos;
	}
	
	public String getProgramType() {
		return programType;
	}
	
	public String getRound() {
		return round;
	}
	
	public int getRoundId() {
		return roundId;
	}
	
	public String[] getScore() {
		return score;
	}
	
	public String getSession() {
		return session;
	}
	
	public int getSessionId() {
		return sessionId;
	}
	
	public long getStartLong() {
		return startLong;
	}
	
	public Date getStartTime() {
		return startTime;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String[] getTeam() {
		return team;
	}
	
	public String[] getTeamId() {
		return teamId;
	}
	
	public int getUpdateTime() {
		return updateTime;
	}
	
	public VodInfo getVodInfo() {
		return vodInfo;
	}
	
	/**
	 * True only when the feed carried a non-empty score; a missing or empty "score" leaves it null
	 * and gives false.
	 */
	public boolean hasBegin() {
		return getScore() != null;
	}
	
	public void setCompetition(String competition) {
		this.competition = competition;
	}
	
	public void setCompetitionId(int competitionId) {
		this.competitionId = competitionId;
	}
	
	public void setEndLong(long endLong) {
		this.endLong = endLong;
	}
	
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	public void setEpgcataId(int epgcataId) {
		this.epgcataId = epgcataId;
	}
	
	public void setEpgcateTitle(String epgcateTitle) {
		this.epgcateTitle = epgcateTitle;
	}
	
	public void setFormatId(int formatId) {
		this.formatId = formatId;
	}
	
	public void setFormate(String formate) {
		this.formate = formate;
	}
	
	public void setGroups(String groups) {
		this.groups = groups;
	}
	
	public void setGroupsId(int groupsId) {
		this.groupsId = groupsId;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}
	
	public void setItem(String item) {
		this.item = item;
	}
	
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * Stores the given list itself, so later changes through getLiveInfos affect the caller's
	 * list.
	 */
	public void setLiveInfos(List<LiveInfo> liveInfos) {
		this.liveInfos = liveInfos;
	}
	
	public void setProgramType(String programType) {
		this.programType = programType;
	}
	
	public void setRound(String round) {
		this.round = round;
	}
	
	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}
	
	public void setScore(String[] score) {
		this.score = score;
	}
	
	public void setSession(String session) {
		this.session = session;
	}
	
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	
	public void setStartLong(long startLong) {
		this.startLong = startLong;
	}
	
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTeam(String[] team) {
		this.team = team;
	}
	
	public void setTeamId(String[] teamId) {
		this.teamId = teamId;
	}
	
	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}
	
	public void setVodInfo(VodInfo vodInfo) {
		this.vodInfo = vodInfo;
	}
	
	

}
