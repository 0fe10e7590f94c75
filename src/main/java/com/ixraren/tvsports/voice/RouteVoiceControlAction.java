/*
 * Turns sports voice requests into screen launches through PerActivity.launchVoiceTarget. A
 * request that names a competition has the spoken name converted to pinyin with no separator. That
 * key is looked up in a competition-id map loaded by CompetitionIdMappingUtil. The result either
 * launches the target screen with the id in a Bundle or shows a short toast naming the request.
 * Each route method returns true whatever the lookup outcome, and VoiceBroadcastReceiver aborts
 * the broadcast on true.
 */
package com.ixraren.tvsports.voice;

import com.github.promeg.pinyinhelper.Pinyin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixraren.tvsports.activity.AllCompetitionActivity;
import com.ixraren.tvsports.activity.CompetitionDetailActivity;
import com.ixraren.tvsports.activity.CompetitionTopListActivity;
import com.ixraren.tvsports.activity.DiyActivity;
import com.ixraren.tvsports.activity.PerActivity;
import com.ixraren.tvsports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.activity.ScheduleSpecificActivity;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;

import java.util.Map;

public class RouteVoiceControlAction extends DefaultVoiceControlAction {
    /**
     * Used for every launch and toast; the receivers create this object lazily and reuse it, so it
     * holds the Context passed with the first broadcast that needed it.
     */
    private Context context;

    public RouteVoiceControlAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean onRouteCompetitionSchedule(final String date, final String game, final int round) {

        // With no game there is nothing to look up, so the all-schedule screen opens, positioned
        // by date.
        if (TextUtils.isEmpty(game)) {
            startScheduleAll(date);
        } else {
            // The id maps are keyed by pinyin, so the spoken Chinese name is converted with an
            // empty separator before the lookup.
            final String gameKey = Pinyin.toPinyin(game, "");
            // Schedules use the live-center id map, while the detail and data routes below use EPG
            // maps.
            CompetitionIdMappingUtil.getLiveCenterCompetitionIdMap(new CompetitionIdMappingUtil.CallBack() {
                @Override
                public void onSuccess(Map<String, String> stringStringMap) {
                    String cId = stringStringMap.get(gameKey);
                    // An unknown game still falls back to the all-schedule screen and then shows
                    // the failure toast; a failed map load only shows the toast.
                    if (TextUtils.isEmpty(cId)) {
                        startScheduleAll(date);
                        TVSportsUtils.showIndToast(context, "无法打开" + game + "赛事赛程", Toast.LENGTH_SHORT);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("pptv_sports_id", cId);
                        // The receiver passes -1 when no round was spoken, so only positive rounds
                        // reach the schedule screen.
                        if (round > 0) {
                            bundle.putInt("game_round", round);
                        }
                        bundle.putString("from_internal", "1");
                        PerActivity.launchVoiceTarget(context, ScheduleSpecificActivity.class, bundle);
                    }
                }

                @Override
                public void onFail() {
                    TVSportsUtils.showIndToast(context, "无法打开" + game + "赛事赛程", Toast.LENGTH_SHORT);
                }
            });
        }

        // True is returned even when the lookup fails, so the broadcast is aborted either way.
        return true;
    }

    /**
     * Opens the all-schedule screen at a tab index derived from the date. The offset from
     * GameScheduleUtil.getDayOfNow is shifted by 7: with no date the index is 0 + 7 = 7, and an
     * offset of -2 gives 5. The index is sent as a String, not an int.
     */
    private void startScheduleAll(String date) {
        int position = 0;
        if (!TextUtils.isEmpty(date)) {
            position = GameScheduleUtil.getDayOfNow(date);

        }
        TLog.d(VoiceBroadcastReceiver.TAG, "startScheduleAll position:" + position);
        position = 7+position;//转换到实际值
        TLog.d(VoiceBroadcastReceiver.TAG , " startScheduleAll position fixed :" + position);
        Bundle bundle = new Bundle();
        bundle.putString("TRANSMIT_MODE", "android.intent.action.PPTV_GAME_SCHEDULE");
        bundle.putString("schedule_position", String.valueOf(position));
        PerActivity.launchVoiceTarget(context, ScheduleAllActivity.class, bundle);
    }

    @Override
    public boolean onRouteCompetitionDetail(final String competition) {
        // With no name there is no key to look up, so only the failure toast is shown.
        if (TextUtils.isEmpty(competition)) {
            TVSportsUtils.showIndToast(context, "无法打开" + competition + "赛事详情", Toast.LENGTH_SHORT);
        } else {
            final String key = Pinyin.toPinyin(competition, "");
            // Detail pages need a page id, which comes from the EPG page-id map rather than the
            // competition-id map.
            CompetitionIdMappingUtil.getEpgCompetitionPageIdMap(new CompetitionIdMappingUtil.CallBack() {
                @Override
                public void onSuccess(Map<String, String> stringStringMap) {
                    String cId = stringStringMap.get(key);
                    if (TextUtils.isEmpty(cId)) {
                        TVSportsUtils.showIndToast(context, "无法打开" + competition + "赛事详情", Toast.LENGTH_SHORT);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
                        bundle.putString("pptv_competition_id", cId);
                        bundle.putString("from_internal", "1");
                        PerActivity.launchVoiceTarget(context, CompetitionDetailActivity.class, bundle);
                    }
                }

                @Override
                public void onFail() {
                    TVSportsUtils.showIndToast(context, "无法打开" + competition + "赛事详情", Toast.LENGTH_SHORT);
                }
            });
        }
        return true;
    }

    /**
     * Routes with no argument launch their screen directly, with no Bundle and no lookup.
     */
    @Override
    public boolean onRouteAllDiyVideo() {
        PerActivity.launchVoiceTarget(context, DiyActivity.class, null);
        return true;
    }

    @Override
    public boolean onRouteAllCompetition() {
        PerActivity.launchVoiceTarget(context, AllCompetitionActivity.class, null);
        return true;
    }

    /**
     * Opens the competition data ranking screen for the given data type, which the receiver has
     * already clamped to 0 or more.
     */
    @Override
    public boolean onRouteCompetitionData(final String competitionName, final int dataType) {


        // With no name the screen receives -1 as the id and the string "-1" as the name, in place
        // of a real competition.
        if (TextUtils.isEmpty(competitionName)) {

            Bundle bundle = new Bundle();
            bundle.putInt("data_type", dataType);
            bundle.putInt("competition_id", -1);
            bundle.putString("from_internal", "1");
            bundle.putString("competition_name", "-1");
            PerActivity.launchVoiceTarget(context, CompetitionTopListActivity.class, bundle);


        } else {
            final String key = Pinyin.toPinyin(competitionName, "");
            CompetitionIdMappingUtil.getEpgCompetitionIdMap(new CompetitionIdMappingUtil.CallBack() {
                @Override
                public void onSuccess(Map<String, String> stringStringMap) {
                    String cId = stringStringMap.get(key);
                    if (TextUtils.isEmpty(cId)) {
                        TVSportsUtils.showIndToast(context, "无法打开" + competitionName + "赛事数据", Toast.LENGTH_SHORT);
                    } else {
                        // The map holds ids as strings. A value that is not a number becomes -1,
                        // the same id sent when no name is given.
                        int id = ParseUtil.parseInt(cId, -1);
                        Bundle bundle = new Bundle();
                        bundle.putInt("data_type", dataType);
                        bundle.putInt("competition_id", id);
                        bundle.putString("from_internal", "1");
                        bundle.putString("competition_name", competitionName);
                        PerActivity.launchVoiceTarget(context, CompetitionTopListActivity.class, bundle);
                    }
                }

                @Override
                public void onFail() {
                    TVSportsUtils.showIndToast(context, "无法打开" + competitionName + "赛事数据", Toast.LENGTH_SHORT);
                }
            });
        }
        return true;
    }
}
