/*
 * Converts three kinds of schedule response beans into the Game*ScheduleBean models. Each
 * converter copies the status fields, then walks the schedules, their programs and each program's
 * commentators, building matching nested objects. Date-time strings pass through
 * DateUtils2.formatDateTimeString, and a non-empty round becomes a "第…轮" label. A null input
 * returns null. The converters differ in which null nested entries they skip, whether empty teams
 * stay null, and whether the data container is created when the source has none.
 */
package com.zalnera.atv.sports.model.schedule;

import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.model.GameAllScheduleBean;
import com.zalnera.atv.sports.model.GameFilterScheduleBean;
import com.zalnera.atv.sports.model.GameSeasonScheduleBean;
import com.zalnera.atv.sports.model.SeasonScheduleFirstBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanAdapter {
    /**
     * Builds the date-keyed all-schedule model. Null schedules, programs and commentators are
     * skipped. A team is only built when both its id and its name are present.
     */
    public static GameAllScheduleBean scheduleToAllScheduleBean(ScheduleAllBean scheduleAllBean) {
        if (scheduleAllBean == null) return null;
        GameAllScheduleBean gameAllScheduleBean = new GameAllScheduleBean();
        gameAllScheduleBean.retCode = scheduleAllBean.getRetCode();
        gameAllScheduleBean.isOK = scheduleAllBean.isOk;
        gameAllScheduleBean.exception = scheduleAllBean.exception;
        // The realData and error holders are created even when the source has none, so readers can
        // dereference them without a null check; their fields simply stay unset.
        gameAllScheduleBean.realData = new GameAllScheduleBean.RealData();
        ScheduleAllBean.RealData realData = scheduleAllBean.realData;
        if (realData != null) {
            gameAllScheduleBean.realData.requestSecond = realData.requestSecond;
            gameAllScheduleBean.realData.requestUrl = realData.requestUrl;
        }
        gameAllScheduleBean.error = new GameAllScheduleBean.Error();
        ScheduleAllBean.Error error = scheduleAllBean.error;
        if (error != null) {
            gameAllScheduleBean.error.code = error.code;
            gameAllScheduleBean.error.message = error.message;
        }
        gameAllScheduleBean.data = new GameAllScheduleBean.Data();
        // Because the result map is a HashMap, iteration order over the dates is unspecified
        // regardless of the source map's order, so callers needing chronological order must sort
        // the keys themselves.
        gameAllScheduleBean.data.list = new HashMap<>();
        ScheduleAllBean.DataEntity data = scheduleAllBean.getData();
        if (data != null) {
            Map<String, List<ScheduleAllBean.DataEntity.Schedule>> list = data.getList();
            if (list != null && list.size() > 0) {
                for (Map.Entry<String, List<ScheduleAllBean.DataEntity.Schedule>> item : list.entrySet()) {
                    // Null entries and dates whose schedule list is null or empty are skipped, so
                    // such dates get no key at all in the result map rather than an empty list.
                    if (item == null) continue;
                    List<ScheduleAllBean.DataEntity.Schedule> alltemList = item.getValue();
                    if (alltemList != null && alltemList.size() > 0) {
                        List<GameAllScheduleBean.ScheduleItem> itemList = new ArrayList<>();
                        for (int j = 0; j < alltemList.size(); j++) {
                            ScheduleAllBean.DataEntity.Schedule _schedule = alltemList.get(j);
                            if (_schedule != null) {
                                GameAllScheduleBean.ScheduleItem scheduleItem = new GameAllScheduleBean.ScheduleItem();
                                scheduleItem.cataLogo = _schedule.competitionLogo;
                                // The short competition name wins over the catalogue title
                                // whenever it is non-empty; an empty string counts as missing
                                // here, so it falls back too.
                                if (!TextUtils.isEmpty(_schedule.shortName)) {
                                    scheduleItem.cataTitle = _schedule.shortName;
                                } else {
                                    scheduleItem.cataTitle = _schedule.cataTitle;
                                }
                                scheduleItem.type = _schedule.contendType;
                                scheduleItem.flags = new GameAllScheduleBean.Flags();
                                scheduleItem.flags.icon = _schedule.icon;
                                scheduleItem.flags.iconUrl = _schedule.iconUrl;
                                scheduleItem.flags.recommendFlag = _schedule.isRecommend;
                                scheduleItem.flags.recommendUrl = _schedule.recommendUrl;
                                scheduleItem.matchInfo = new GameAllScheduleBean.MatchInfo();
                                scheduleItem.matchInfo.groupName = _schedule.groupName;
                                // Match, section and program times all go through the same
                                // formatter, so every time string in the result shares one format.
                                scheduleItem.matchInfo.matchDatetime = DateUtils2.formatDateTimeString(_schedule.matchDatetime);
                                scheduleItem.matchInfo.sdspMatchId = _schedule.matchId;
                                scheduleItem.matchInfo.period = _schedule.halfCode;
                                scheduleItem.matchInfo.playTime = _schedule.matchPlayTime;

                                // A round of "5" becomes "第5轮"; an empty or null round leaves
                                // roundName unset, while the raw round is still copied below.
                                if (!TextUtils.isEmpty(_schedule.round)) {
                                    scheduleItem.matchInfo.roundName = "第" + _schedule.round + "轮";
                                }
                                scheduleItem.matchInfo.stageName = _schedule.stageName;
                                scheduleItem.matchInfo.stageType = _schedule.stageType;
                                scheduleItem.matchInfo.round = _schedule.round;

                                scheduleItem.matchInfo.status = _schedule.matchStatus;
                                scheduleItem.matchInfo.matchShowStatus = _schedule.matchShowStatus;
                                // If either the id or the name is empty, the team is set to null
                                // instead of a half-filled object, so UI code must treat a null
                                // homeTeam or guestTeam as "no team".
                                if (!(TextUtils.isEmpty(_schedule.homeTeamId) || TextUtils.isEmpty(_schedule.homeTeamName))) {
                                    scheduleItem.matchInfo.homeTeam = new GameAllScheduleBean.HomeTeam();
                                    scheduleItem.matchInfo.homeTeam.logo = _schedule.homeTeamLogo;
                                    scheduleItem.matchInfo.homeTeam.score = _schedule.homeTeamScore;
                                    scheduleItem.matchInfo.homeTeam.teamId = _schedule.homeTeamId;
                                    scheduleItem.matchInfo.homeTeam.title = _schedule.homeTeamName;
                                } else {
                                    scheduleItem.matchInfo.homeTeam = null;
                                }
                                if (!(TextUtils.isEmpty(_schedule.guestTeamId) || TextUtils.isEmpty(_schedule.guestTeamName))) {
                                    scheduleItem.matchInfo.guestTeam = new GameAllScheduleBean.GuestTeam();
                                    scheduleItem.matchInfo.guestTeam.logo = _schedule.guestTeamLogo;
                                    scheduleItem.matchInfo.guestTeam.score = _schedule.guestTeamScore;
                                    scheduleItem.matchInfo.guestTeam.teamId = _schedule.guestTeamId;
                                    scheduleItem.matchInfo.guestTeam.title = _schedule.guestTeamName;
                                } else {
                                    scheduleItem.matchInfo.guestTeam = null;
                                }

                                scheduleItem.sectionInfo = new GameAllScheduleBean.SectionInfo();
                                scheduleItem.sectionInfo.sectionId = _schedule.programId;
                                scheduleItem.sectionInfo.title = _schedule.programName;
                                scheduleItem.sectionInfo.afterVideoFlag = _schedule.afterVideoFlag;
                                scheduleItem.sectionInfo.beforeVideoFlag = _schedule.beforeVideoFlag;

                                scheduleItem.sectionInfo.startTime = DateUtils2.formatDateTimeString(_schedule.startTime);
                                scheduleItem.sectionInfo.endTime = DateUtils2.formatDateTimeString(_schedule.endTime);
                                scheduleItem.sectionInfo.programStatus = _schedule.programStatus;
                                scheduleItem.sectionInfo.programShowStatus = _schedule.programShowStatus;
                                // The program list is always created, so a schedule without
                                // programs yields an empty list, never null.
                                scheduleItem.sectionInfo.list = new ArrayList<>();
                                List<ScheduleAllBean.DataEntity.Schedule.Program> programList = _schedule.programs;
                                if (programList != null && programList.size() > 0) {
                                    for (int m = 0; m < _schedule.programs.size(); m++) {
                                        ScheduleAllBean.DataEntity.Schedule.Program _program = _schedule.programs.get(m);
                                        if (_program != null) {
                                            // Each program maps to one CommentatorLists, whose own
                                            // commentator list is also always non-null even when
                                            // the source has none.
                                            GameAllScheduleBean.CommentatorLists commentatorList = new GameAllScheduleBean.CommentatorLists();
                                            commentatorList.endTime = DateUtils2.formatDateTimeString(_program.endTime);
                                            commentatorList.startTime = DateUtils2.formatDateTimeString(_program.startTime);
                                            commentatorList.icon = _program.icon;
                                            commentatorList.id = _program.programId;
                                            commentatorList.commentatorList = new ArrayList<>();
                                            List<ScheduleAllBean.DataEntity.Schedule.Commentator> commentatorLists = _program.commentatorList;
                                            if (commentatorLists != null && commentatorLists.size() > 0) {
                                                for (int n = 0; n < _program.commentatorList.size(); n++) {
                                                    ScheduleAllBean.DataEntity.Schedule.Commentator _commentatorLists = _program.commentatorList.get(n);
                                                    if (_commentatorLists != null) {
                                                        GameAllScheduleBean.CommentatorList commentator = new GameAllScheduleBean.CommentatorList();
                                                        commentator.avatar = _commentatorLists.commentatorLogo;
                                                        commentator.name = _commentatorLists.commentator;
                                                        commentatorList.commentatorList.add(commentator);
                                                    }
                                                }
                                            }
                                            scheduleItem.sectionInfo.list.add(commentatorList);
                                        }
                                    }
                                }
                                itemList.add(scheduleItem);
                            }
                        }
                        // Only dates that had a non-empty source list reach this put. A date whose
                        // schedules were all null still gets an entry, holding an empty list.
                        gameAllScheduleBean.data.list.put(item.getKey(), itemList);
                    }
                }
            }
        }

        return gameAllScheduleBean;
    }

    /**
     * Builds the filtered-schedule model as a flat list in source order. Unlike the all-schedule
     * converter, it does not skip null schedules or null commentators. It also always creates both
     * team objects.
     */
    public static GameFilterScheduleBean scheduleToSeasonScheduleBean(ScheduleSeasonBean scheduleSeasonBean) {
        if (scheduleSeasonBean == null) return null;
        GameFilterScheduleBean bean = new GameFilterScheduleBean();
        bean.retCode = scheduleSeasonBean.getRetCode();
        // isOK goes through ParseUtil2.parseBoolean here instead of being assigned directly as in
        // the all-schedule converter.
        bean.isOK = ParseUtil2.parseBoolean(scheduleSeasonBean.isOk);
        bean.exception = scheduleSeasonBean.exception;
        // Error and data containers are always created, so an absent error or data section in the
        // response gives empty holders, not nulls; this converter copies no realData.
        bean.error = new GameFilterScheduleBean.ErrorNode();
        ScheduleSeasonBean.Error error = scheduleSeasonBean.error;
        if (error != null) {
            bean.error.code = error.code;
            bean.error.message = error.message;
        }
        bean.data = new GameFilterScheduleBean.Data();
        bean.data.list = new ArrayList<>();
        ScheduleSeasonBean.DataEntity dataEntity = scheduleSeasonBean.getData();
        if (dataEntity != null) {
            List<ScheduleSeasonBean.DataEntity.Schedule> scheduleList = dataEntity.getList();
            if (scheduleList != null && scheduleList.size() > 0) {
                int length = scheduleList.size();
                // The size is read once before the loop. Items are appended in index order, so the
                // output list keeps the source order one-to-one.
                for (int i = 0; i < length; i++) {
                    ScheduleSeasonBean.DataEntity.Schedule schedule = scheduleList.get(i);
                    GameFilterScheduleBean.CurrentRoundMatch item = new GameFilterScheduleBean.CurrentRoundMatch();
                    item.cataLogo = schedule.competitionLogo;
                    if (!TextUtils.isEmpty(schedule.shortName)) {
                        item.cataTitle = schedule.shortName;
                    } else {
                        item.cataTitle = schedule.cataTitle;
                    }
                    item.type = schedule.contendType;
                    item.flags = new GameFilterScheduleBean.Flags();
                    item.flags.icon = schedule.icon;
                    item.flags.iconUrl = schedule.iconUrl;
                    item.flags.recommendFlag = schedule.isRecommend;
                    item.flags.recommendUrl = schedule.recommendUrl;

                    item.matchInfo = new GameFilterScheduleBean.MatchInfo();
                    item.matchInfo.groupName = schedule.groupName;
                    item.matchInfo.matchDatetime = DateUtils2.formatDateTimeString(schedule.matchDatetime);
                    item.matchInfo.sdspMatchId = schedule.matchId;
                    item.matchInfo.period = schedule.halfCode;
                    item.matchInfo.playTime = schedule.matchPlayTime;

                    if (!TextUtils.isEmpty(schedule.round)) {
                        item.matchInfo.roundName = "第" + schedule.round + "轮";
                    }
                    item.matchInfo.stageName = schedule.stageName;
                    item.matchInfo.status = schedule.matchStatus;
                    item.matchInfo.matchShowStatus = schedule.matchShowStatus;

                    // Both teams are always built, even when the id or name is empty, so readers
                    // get empty fields rather than a null team.
                    item.matchInfo.homeTeam = new GameFilterScheduleBean.HomeTeam();
                    item.matchInfo.homeTeam.logo = schedule.homeTeamLogo;
                    item.matchInfo.homeTeam.score = schedule.homeTeamScore;
                    item.matchInfo.homeTeam.teamId = schedule.homeTeamId;
                    item.matchInfo.homeTeam.title = schedule.homeTeamName;
                    item.matchInfo.guestTeam = new GameFilterScheduleBean.GuestTeam();
                    item.matchInfo.guestTeam.logo = schedule.guestTeamLogo;
                    item.matchInfo.guestTeam.score = schedule.guestTeamScore;
                    item.matchInfo.guestTeam.teamId = schedule.guestTeamId;
                    item.matchInfo.guestTeam.title = schedule.guestTeamName;

                    item.sectionInfo = new GameFilterScheduleBean.SectionInfo();
                    // The program id lands in sectionInfo.id here, where the all-schedule model
                    // uses sectionId.
                    item.sectionInfo.id = schedule.programId;
                    item.sectionInfo.title = schedule.programName;
                    item.sectionInfo.afterVideoFlag = schedule.afterVideoFlag;
                    item.sectionInfo.beforeVideoFlag = schedule.beforeVideoFlag;

                    item.sectionInfo.startTime = DateUtils2.formatDateTimeString(schedule.startTime);
                    item.sectionInfo.endTime = DateUtils2.formatDateTimeString(schedule.endTime);
                    item.sectionInfo.programStatus = schedule.programStatus;
                    item.sectionInfo.programShowStatus = schedule.programShowStatus;
                    item.sectionInfo.list = new ArrayList<>();
                    List<ScheduleSeasonBean.DataEntity.Schedule.Program> listProgram = schedule.programs;
                    if (listProgram != null && listProgram.size() > 0) {
                        for (int m = 0; m < listProgram.size(); m++) {
                            ScheduleSeasonBean.DataEntity.Schedule.Program program = schedule.programs.get(m);
                            // Null programs are dropped, so the section list can be shorter than
                            // the source program list.
                            if (program != null) {
                                GameFilterScheduleBean.List listBean = new GameFilterScheduleBean.List();
                                listBean.endTime = DateUtils2.formatDateTimeString(program.endTime);
                                listBean.startTime = DateUtils2.formatDateTimeString(program.startTime);
                                listBean.icon = program.icon;
                                listBean.id = program.programId;
                                listBean.commentatorList = new ArrayList<>();
                                List<ScheduleSeasonBean.DataEntity.Schedule.Commentator> commentatorList = program.commentatorList;
                                if (commentatorList != null && commentatorList.size() > 0) {
                                    for (int n = 0; n < commentatorList.size(); n++) {
                                        ScheduleSeasonBean.DataEntity.Schedule.Commentator commentator = program.commentatorList.get(n);
                                        GameFilterScheduleBean.Commentator commentatorBean = new GameFilterScheduleBean.Commentator();
                                        commentatorBean.avatar = commentator.commentatorLogo;
                                        commentatorBean.name = commentator.commentator;
                                        listBean.commentatorList.add(commentatorBean);
                                    }
                                }
                                item.sectionInfo.list.add(listBean);
                            }
                        }
                    }
                    // Every source schedule produces exactly one item, so the output list has the
                    // same length as the source list.
                    bean.data.list.add(item);
                }
            }
        }

        return bean;
    }


    /**
     * Builds the season model for the first season request. Header fields, round data and season
     * identifiers are assigned directly, not converted. Only the current-round matches are rebuilt
     * item by item.
     */
    public static GameSeasonScheduleBean scheduleToSeasonScheduleFirstBean(SeasonScheduleFirstBean scheduleFirstBean) {
        if (scheduleFirstBean == null) return null;
        GameSeasonScheduleBean bean = new GameSeasonScheduleBean();
        bean.retCode = scheduleFirstBean.retCode;
        bean.retMsg = scheduleFirstBean.retMsg;
        // realData and roundList are plain assignments, so the new bean refers to the same objects
        // as the source bean.
        bean.realData = scheduleFirstBean.realData;
        bean.timestamp = scheduleFirstBean.timestamp;
        // Unlike the other two converters, data is only created when the source has data.
        // Otherwise bean.data is left unset, and callers must check it.
        if (scheduleFirstBean.data != null) {
            bean.data = new GameSeasonScheduleBean.Data();
            bean.data.currentRound = scheduleFirstBean.data.currentRound;
            bean.data.roundList = scheduleFirstBean.data.roundList;
            bean.data.seasonId = scheduleFirstBean.data.seasonId;
            bean.data.seasonName = scheduleFirstBean.data.seasonName;
            bean.data.competitionId = scheduleFirstBean.data.competitionId;
            bean.data.timestamp = scheduleFirstBean.data.timestamp;
            bean.data.utcTime = scheduleFirstBean.data.utcTime;
            // The match list is always created once data exists, so an absent or empty source list
            // gives an empty list.
            bean.data.currentRoundMatchList = new ArrayList<>();
            List<SeasonScheduleFirstBean.CurrentRoundMatch> currentRoundMatchList = scheduleFirstBean.data.currentRoundMatchList;
            if (currentRoundMatchList != null && currentRoundMatchList.size() > 0) {
                int length = currentRoundMatchList.size();
                for (int i = 0; i < length; i++) {
                    SeasonScheduleFirstBean.CurrentRoundMatch match = currentRoundMatchList.get(i);
                    GameSeasonScheduleBean.CurrentRoundMatch item = new GameSeasonScheduleBean.CurrentRoundMatch();
                    item.cataLogo = match.competitionLogo;
                    if (!TextUtils.isEmpty(match.shortName)) {
                        item.cataTitle = match.shortName;
                    } else {
                        item.cataTitle = match.cataTitle;
                    }
                    item.type = match.contendType;
                    item.flags = new GameSeasonScheduleBean.Flags();
                    item.flags.icon = match.icon;
                    item.flags.iconUrl = match.iconUrl;
                    item.flags.recommendFlag = match.isRecommend;
                    item.flags.recommendUrl = match.recommendUrl;

                    item.matchInfo = new GameSeasonScheduleBean.MatchInfo();
                    item.matchInfo.groupName = match.groupName;
                    item.matchInfo.matchDatetime = DateUtils2.formatDateTimeString(match.matchDatetime);
                    item.matchInfo.sdspMatchId = match.matchId;
                    item.matchInfo.period = match.halfCode;
                    item.matchInfo.playTime = match.matchPlayTime;
                    // Same label rule as the other converters: round "3" gives "第3轮", an empty
                    // round leaves roundName unset; this model keeps no raw round field.
                    if (!TextUtils.isEmpty(match.round)) {
                        item.matchInfo.roundName = "第" + match.round + "轮";
                    }
                    item.matchInfo.stageName = match.stageName;
                    item.matchInfo.status = match.matchStatus;
                    item.matchInfo.matchShowStatus = match.matchShowStatus;
                    // Teams are always created regardless of empty ids or names, matching the
                    // filtered converter and not the all-schedule one.
                    item.matchInfo.homeTeam = new GameSeasonScheduleBean.HomeTeam();
                    item.matchInfo.homeTeam.logo = match.homeTeamLogo;
                    item.matchInfo.homeTeam.score = match.homeTeamScore;
                    item.matchInfo.homeTeam.teamId = match.homeTeamId;
                    item.matchInfo.homeTeam.title = match.homeTeamName;
                    item.matchInfo.guestTeam = new GameSeasonScheduleBean.GuestTeam();
                    item.matchInfo.guestTeam.logo = match.guestTeamLogo;
                    item.matchInfo.guestTeam.score = match.guestTeamScore;
                    item.matchInfo.guestTeam.teamId = match.guestTeamId;
                    item.matchInfo.guestTeam.title = match.guestTeamName;

                    item.sectionInfo = new GameSeasonScheduleBean.SectionInfo();
                    item.sectionInfo.id = match.programId;
                    item.sectionInfo.title = match.programName;
                    item.sectionInfo.afterVideoFlag = match.afterVideoFlag;
                    item.sectionInfo.beforeVideoFlag = match.beforeVideoFlag;

                    item.sectionInfo.startTime = DateUtils2.formatDateTimeString(match.startTime);
                    item.sectionInfo.endTime = DateUtils2.formatDateTimeString(match.endTime);
                    item.sectionInfo.programStatus = match.programStatus;
                    item.sectionInfo.programShowStatus = match.programShowStatus;
                    item.sectionInfo.list = new ArrayList<>();
                    List<SeasonScheduleFirstBean.CurrentRoundMatch.Program> listProgram = match.programs;
                    if (listProgram != null && listProgram.size() > 0) {
                        for (int m = 0; m < listProgram.size(); m++) {
                            SeasonScheduleFirstBean.CurrentRoundMatch.Program program = match.programs.get(m);
                            if (program != null) {
                                GameSeasonScheduleBean.List listBean = new GameSeasonScheduleBean.List();
                                listBean.endTime = DateUtils2.formatDateTimeString(program.endTime);
                                listBean.startTime = DateUtils2.formatDateTimeString(program.startTime);
                                listBean.icon = program.icon;
                                // Only this model carries the program's cp value. The program id
                                // goes to sectionId, where the filtered model uses id.
                                listBean.cp = program.cp;
                                listBean.sectionId = program.programId;
                                listBean.commentatorList = new ArrayList<>();
                                List<SeasonScheduleFirstBean.CurrentRoundMatch.Commentator> commentatorList = program.commentatorList;
                                if (commentatorList != null && commentatorList.size() > 0) {
                                    for (int n = 0; n < commentatorList.size(); n++) {
                                        SeasonScheduleFirstBean.CurrentRoundMatch.Commentator commentator = program.commentatorList.get(n);
                                        GameSeasonScheduleBean.Commentator commentatorBean = new GameSeasonScheduleBean.Commentator();
                                        commentatorBean.avatar = commentator.commentatorLogo;
                                        commentatorBean.name = commentator.commentator;
                                        listBean.commentatorList.add(commentatorBean);
                                    }
                                }
                                item.sectionInfo.list.add(listBean);
                            }
                        }
                    }
                    // Matches are appended in source order, one output item per source match.
                    bean.data.currentRoundMatchList.add(item);
                }
            }
        }
        return bean;
    }
}
