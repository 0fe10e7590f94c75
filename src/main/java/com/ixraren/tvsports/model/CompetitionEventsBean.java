/*
 * Maps a match-events response, in which a return code and message wrap a list of raw per-player
 * events, and turns each raw event into a display row through fromCompetitionEvent. Goals and
 * cards become single rows. The on and off entries of a substitution are joined into one row of
 * type -999 by searching the whole list for a partner with the same team and time. Each raw event
 * carries an added mark that the conversion sets once the event is used. Because of this mark,
 * converting every event of the list once puts no event into two rows, and the order of those
 * calls decides which entries pair up.
 */
package com.ixraren.tvsports.model;

import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.ParseUtil2;

import java.util.List;

public class CompetitionEventsBean {

    private CompetitionEvents data;

    private String requestSecond;

    private String retCode;

    private String retMsg;

    public CompetitionEvents getData() {
        return data;
    }

    public String getRequestSecond() {
        return requestSecond;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(CompetitionEvents data) {
        this.data = data;
    }

    public void setRequestSecond(String requestSecond) {
        this.requestSecond = requestSecond;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static class CompetitionEvents {
        private List<CompetitionEvent> list;

        private String requestSecond;

        private long timestamp;

        private String utc_time;

        public List<CompetitionEvent> getList() {
            return list;
        }

        public String getRequestSecond() {
            return requestSecond;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUtc_time() {
            return utc_time;
        }

        public void setList(List<CompetitionEvent> list) {
            this.list = list;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUtc_time(String utc_time) {
            this.utc_time = utc_time;
        }

        /**
         * Display form of one event, holding the type, time and team taken from the raw event,
         * plus either one player name or an on and off pair. Every object that
         * fromCompetitionEvent returns has mIsInit set to true.
         */
        public static class TransformedCompetitionEvent {

            public static final int TYPE_GOAL = 1;//进球
            public static final int TYPE_PENALTY_KICK_GOAL = 2;//点球命中
            public static final int TYPE_OWN_GOAL = 3;//乌龙球
            /**
             * Shares the value 4 with CompetitionEvent.TYPE_GO_UP, but converted substitutions
             * carry TYPE_CHANGE_PLAYER instead, as the text "-999".
             */
            public static final int TYPE_CHANGE = 4;//换人
            public static final int TYPE_CHANGE_PLAYER = -999;//自定义换人
            public static final int TYPE_YELLOW_CARD = 5;//黄牌
            public static final int TYPE_RED_CARD = 6;//红牌
            public static final int TYPE_TWO_YELLOW_CARD = 7;//两黄变一红
            /**
             * These and TYPE_SHOOT have constants here but reach the default branch of
             * fromCompetitionEvent, which returns null for them.
             */
            public static final int TYPE_PENALTY_KICK = 8;//点球未进
            public static final int TYPE_FIRST_HALF_START = 29;//上半场比赛开始
            public static final int TYPE_FIRST_HALF_END = 30;//上半场比赛结束
            public static final int TYPE_SECOND_HALF_END = 39;//下半场比赛结束
            public static final int TYPE_SHOOT = 14;

            private String mEventTime;

            private String mEventType;

            private String mTeamId;

            String mPlayerName;
            String mOffPlayerName;
            String mOnPlayerName;

            private boolean mIsInit;

            /**
             * Returns null for an event already marked added, for a team matching neither the home
             * nor the guest id, for an empty type, and for any type other than goals, cards and
             * the two substitution halves. competitionEvent must be non-null, and so must the list
             * for substitutions. Example: a type-4 entry for player A at "60" and an unused type-9
             * entry for player B with the same team and "60" give one row of type "-999" with A on
             * and B off, and both entries become added.
             */
            public static TransformedCompetitionEvent fromCompetitionEvent(CompetitionEvent competitionEvent, List<CompetitionEvent> totalCompetitionEvent, String homeTeamId, String guestTeamId) {
                int eventType = ParseUtil2.parseInt(competitionEvent.getEventType());
                // Checked first, so the partner of an already paired substitution, or any event
                // converted before, yields no second row.
                if (competitionEvent.getAdded()) {
                    return null;
                }
                String time = competitionEvent.getEventTime();
                String teamId = competitionEvent.getTeamId();
                TransformedCompetitionEvent transformedCompetitionEvent = new TransformedCompetitionEvent();
                // TextUtils.equals treats two nulls as equal, so a null teamId passes here
                // whenever either team id passed in is null.
                if (!TextUtils.equals(teamId, homeTeamId) && !TextUtils.equals(teamId, guestTeamId)) {
                    return null;
                }
                if (TextUtils.isEmpty(competitionEvent.getEventType())) {
                    return null;
                }
                // Set before the switch; both substitution branches overwrite it with "-999".
                transformedCompetitionEvent.setEventType(eventType + "");
                transformedCompetitionEvent.setEventTime(time);
                transformedCompetitionEvent.setTeamId(teamId);
                switch (eventType) {
                    case CompetitionEvent.TYPE_GOAL:
                    case CompetitionEvent.TYPE_PENALTY_KICK_GOAL:
                    case CompetitionEvent.TYPE_OWN_GOAL:
                    case CompetitionEvent.TYPE_YELLOW_CARD:
                    case CompetitionEvent.TYPE_RED_CARD:
                    case CompetitionEvent.TYPE_TWO_YELLOW_CARD:
                        // 进球事件 直接加入
                        transformedCompetitionEvent.setPlayerName(competitionEvent.getEventPlayerName());
                        // Marks the raw event as used, so a later call with it returns null.
                        competitionEvent.setAdded();
                        transformedCompetitionEvent.setInited(true);
                        break;

                    case CompetitionEvent.TYPE_GO_UP:
                        // 换人事件匹配
                        transformedCompetitionEvent.setEventType("-999");
                        transformedCompetitionEvent.setOnPlayer(competitionEvent.getEventPlayerName());
                        transformedCompetitionEvent.setInited(true);
                        // Pairs with the first unused type-9 entry of the same team whose time
                        // text is equal, so "60" matches "60" but not "60'". The loop may meet
                        // competitionEvent itself, which never matches because its type is 4.
                        for (CompetitionEvent tempEvent : totalCompetitionEvent) {
                            if (TextUtils.equals(tempEvent.getTeamId(), teamId) && TextUtils.equals(tempEvent.getEventTime(), time) && ParseUtil2.parseInt(tempEvent.getEventType()) == CompetitionEvent.TYPE_GO_DOWN && !tempEvent.getAdded()) {
                                transformedCompetitionEvent.setOffPlayer(tempEvent.getEventPlayerName());
                                tempEvent.setAdded();
                                competitionEvent.setAdded();
                                return transformedCompetitionEvent;
                            }
                        }
                        // With no partner found, the row is returned with a null off player, and
                        // the raw event is not marked added.
                        break;

                    // Mirrors the type-4 branch: the incoming player comes from the first unused
                    // type-4 entry with the same team and time text.
                    case CompetitionEvent.TYPE_GO_DOWN:
                        // 换人时间匹配
                        transformedCompetitionEvent.setEventType("-999");
                        transformedCompetitionEvent.setOffPlayer(competitionEvent.getEventPlayerName());
                        transformedCompetitionEvent.setInited(true);
                        for (CompetitionEvent tempEvent : totalCompetitionEvent) {
                            if (TextUtils.equals(tempEvent.getTeamId(), teamId) && TextUtils.equals(tempEvent.getEventTime(), time) && ParseUtil2.parseInt(tempEvent.getEventType()) == CompetitionEvent.TYPE_GO_UP && !tempEvent.getAdded()) {
                                transformedCompetitionEvent.setOnPlayer(tempEvent.getEventPlayerName());
                                tempEvent.setAdded();
                                competitionEvent.setAdded();
                                return transformedCompetitionEvent;
                            }
                        }
                        break;

                    // Also reached for text that parses to a number outside the eight handled
                    // values.
                    default:
                        // 未定义的事件 丢弃
                        return null;
                }
                return transformedCompetitionEvent;
            }

            private void setInited(boolean isInit) {
                mIsInit = isInit;
            }

            public String getEventTime() {
                return mEventTime;
            }

            public String getEventType() {
                return mEventType;
            }

            public String getOffPlayer() {
                return mOffPlayerName;
            }

            public String getOnPlayer() {
                return mOnPlayerName;
            }

            public String getPlayerName() {
                return mPlayerName;
            }

            public String getTeamId() {
                return mTeamId;
            }

            public boolean isInited() {
                return mIsInit;
            }

            public void setEventTime(String eventTime) {
                this.mEventTime = eventTime;
            }

            public void setEventType(String eventType) {
                this.mEventType = eventType;
            }

            public void setOffPlayer(String offPlayerName) {
                mOffPlayerName = offPlayerName;
            }

            public void setOnPlayer(String onPlayerName) {
                mOnPlayerName = onPlayerName;
            }

            public void setPlayerName(String mPlayerName) {
                this.mPlayerName = mPlayerName;
            }

            public void setTeamId(String teamId) {
                this.mTeamId = teamId;
            }

        }


        /**
         * Raw event as received. Its type is held in the field named event, read through
         * getEventType and written with setEvent.
         */
        public static class CompetitionEvent {

            public static final int TYPE_GOAL = 1;//进球
            public static final int TYPE_PENALTY_KICK_GOAL = 2;//点球命中
            public static final int TYPE_OWN_GOAL = 3;//乌龙球
            public static final int TYPE_GO_UP = 4;//换人 换上
            public static final int TYPE_YELLOW_CARD = 5;//黄牌
            public static final int TYPE_RED_CARD = 6;//红牌
            public static final int TYPE_TWO_YELLOW_CARD = 7;//两黄变一红
            public static final int TYPE_GO_DOWN = 9;//换人 换下


            private String event;
            private String eventName;
            private String eventTime;
            private String eventPlayerId;
            private String eventPlayerName;
            private String teamId;


            /**
             * Starts false and is only ever set to true by setAdded, with no way to reset it, so
             * converting the same objects again yields null for each one marked in an earlier
             * pass.
             */
            private boolean mAdded;

            public boolean getAdded() {
                return mAdded;
            }

            public String getEventName() {
                return eventName;
            }

            public String getEventPlayerId() {
                return eventPlayerId;
            }

            public String getEventPlayerName() {
                return eventPlayerName;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getEventType() {
                return event;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setAdded() {
                mAdded = true;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public void setEventPlayerId(String eventPlayerId) {
                this.eventPlayerId = eventPlayerId;
            }

            public void setEventPlayerName(String eventPlayerName) {
                this.eventPlayerName = eventPlayerName;
            }

            public void setEventTime(String eventTime) {
                this.eventTime = eventTime;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }
        }

    }
}
