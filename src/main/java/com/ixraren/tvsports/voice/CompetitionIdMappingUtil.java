/*
 * Caches three maps keyed by the pinyin of competition names: EPG competition ids, EPG competition
 * page ids and live-center competition ids. Each public getter answers from its map through the
 * callback when the map is filled, and otherwise sends a request. It checks each nested level of
 * the response, and a null or empty list ends in callBack.onFail. A filled list is turned into
 * entries on a pool thread, and the finished map is swapped in on the main thread. The two EPG
 * getters use the same request, and one response fills both EPG maps. Callbacks receive the static
 * map object itself, and it is replaced wholesale on the next load.
 */
package com.ixraren.tvsports.voice;

import android.os.Handler;
import android.os.Looper;

import com.github.promeg.pinyinhelper.Pinyin;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.model.EpgCompetitionIdPairModel;
import com.ixraren.tvsports.model.EpgCompetitionIdPairWrapper;
import com.ixraren.tvsports.model.LiveCenterCompetionIdPair;
import com.ixraren.tvsports.model.LiveCenterCompetionIdPairModel;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CompetitionIdMappingUtil {

    public interface CallBack {
        void onSuccess(Map<String, String> data);

        void onFail();
    }

    /**
     * Key is the pinyin of the competition name joined with no separator, and the value is the
     * competition id as a string. Names with the same pinyin collide, and the later entry wins.
     */
    private static final Map<String, String> epgCompetitionIdMap = new HashMap<>();

    private static final Map<String, String> epgCompetitionPageIdMap = new HashMap<>();

    private static final Map<String, String> liveCenterCompetitionIdMap = new HashMap<>();

    /**
     * Created lazily by getMainHandler and bound to the main looper, so map swaps and success
     * callbacks always run on the main thread.
     */
    private static Handler mHandler;

    private CompetitionIdMappingUtil() {
    }

    private static boolean isEpgCompetitionPageIdMapEmpty() {
        return epgCompetitionPageIdMap.isEmpty();
    }

    private static boolean isEpgCompetitionIdMapEmpty() {
        return epgCompetitionIdMap.isEmpty();
    }

    private static boolean isLiveCenterCompetitionIdMapEmpty() {
        return liveCenterCompetitionIdMap.isEmpty();
    }

    private static Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Clears both maps on the caller's thread, builds the entries on a pool thread and fills the
     * maps on the main thread, where the callback then runs. One response fills both the id and
     * page-id maps.
     */
    private static void addEgpMapping(final List<EpgCompetitionIdPairWrapper.EpgCompetitionIdPair> competition,
                                      final CallBack callBack) {
        // Clearing here makes the maps read as empty until the main-thread post lands. A getter
        // called in that gap sends its own request.
        epgCompetitionIdMap.clear();
        epgCompetitionPageIdMap.clear();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> idMap = new HashMap<>();
                final Map<String, String> pageIdMap = new HashMap<>();
                int size = competition.size();
                for (int i = 0; i < size; i++) {
                    EpgCompetitionIdPairWrapper.EpgCompetitionIdPair epgCompetitionIdPair = competition.get(i);
                    // The empty separator joins syllables directly. Two different names with the
                    // same pinyin map to one key, and the last one in list order wins.
                    String competitionTitle = Pinyin.toPinyin(epgCompetitionIdPair.getCompetition_name(), "");
                    idMap.put(competitionTitle,
                            String.valueOf(epgCompetitionIdPair.getCompetition_id()));
                    pageIdMap.put(competitionTitle,
                            String.valueOf(epgCompetitionIdPair.getCompetition_page_id()));
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared again because another load may have filled the map since the
                        // earlier clear. The result is exactly this response's entries.
                        epgCompetitionIdMap.clear();
                        epgCompetitionIdMap.putAll(idMap);
                        epgCompetitionPageIdMap.clear();
                        epgCompetitionPageIdMap.putAll(pageIdMap);
                        if (callBack != null) {
                            // Passes the live map, not the local copy. Callers see later reloads
                            // through the same reference.
                            callBack.onSuccess(epgCompetitionIdMap);
                        }
                    }
                });
            }
        });
    }

    public static void getEpgCompetitionIdMap(final CallBack callBack) {
        // Emptiness is the only cache check. Two calls made before the first response arrives each
        // send a request, and an empty server list never gets cached.
        if (isEpgCompetitionIdMapEmpty()) {
            HttpSenderCallback<EpgCompetitionIdPairModel> epgCallback =
                    new HttpSenderCallback<EpgCompetitionIdPairModel>() {
                        @Override
                        public void onSuccess(EpgCompetitionIdPairModel result) {
                            super.onSuccess(result);
                            if (result != null) {
                                EpgCompetitionIdPairWrapper data = result.getData();
                                if (data != null) {
                                    List<EpgCompetitionIdPairWrapper.EpgCompetitionIdPair> competitionIdPairs =
                                            data.getCompetition();
                                    if (competitionIdPairs != null && !competitionIdPairs.isEmpty()) {
                                        addEgpMapping(competitionIdPairs, callBack);
                                        return;
                                    }
                                }
                            }
                            // Calling onFail directly sends null or empty responses down the same
                            // failure path as network errors.
                            onFail(null);
                        }

                        @Override
                        public void onFail(ErrorResponseModel error) {
                            super.onFail(error);
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    };
            // The getEpgCompetitionPageIdMap request sends the same arguments to the same
            // endpoint.
            SenderManager.getTvSportsSender().getEpgComitionIdMapping(
                    epgCallback, "1.0", "json", UrlValue.sPlatform, "pptv.atv.sports",
                    UrlValue.sVersion, UrlValue.sChannel);
        } else {
            if (callBack != null) {
                callBack.onSuccess(epgCompetitionIdMap);
            }
        }
    }

    public static void getEpgCompetitionPageIdMap(final CallBack callBack) {
        if (isEpgCompetitionPageIdMapEmpty()) {
            HttpSenderCallback<EpgCompetitionIdPairModel> epgCallback =
                    new HttpSenderCallback<EpgCompetitionIdPairModel>() {
                        @Override
                        public void onSuccess(EpgCompetitionIdPairModel result) {
                            super.onSuccess(result);
                            if (result != null) {
                                EpgCompetitionIdPairWrapper data = result.getData();
                                if (data != null) {
                                    List<EpgCompetitionIdPairWrapper.EpgCompetitionIdPair> competitionIdPairs =
                                            data.getCompetition();
                                    if (competitionIdPairs != null && !competitionIdPairs.isEmpty()) {
                                        // The wrapper turns addEgpMapping's success, which hands
                                        // over the id map, into a call that passes the page-id map
                                        // instead. A null caller callback stays null, so nothing
                                        // is invoked.
                                        addEgpMapping(competitionIdPairs, callBack == null ? null : new CallBack() {
                                            @Override
                                            public void onSuccess(Map<String, String> map) {
                                                callBack.onSuccess(epgCompetitionPageIdMap);
                                            }

                                            @Override
                                            public void onFail() {
                                                callBack.onFail();
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                            onFail(null);
                        }

                        @Override
                        public void onFail(ErrorResponseModel error) {
                            super.onFail(error);
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    };
            SenderManager.getTvSportsSender().getEpgComitionIdMapping(
                    epgCallback, "1.0", "json", UrlValue.sPlatform, "pptv.atv.sports",
                    UrlValue.sVersion, UrlValue.sChannel);
        } else {
            if (callBack != null) {
                callBack.onSuccess(epgCompetitionPageIdMap);
            }
        }
    }

    private static void addLiveCenterMapping(final List<LiveCenterCompetionIdPair> competition,
                                             final CallBack callBack) {
        // Same pattern as addEgpMapping: cleared on the caller's thread, built on a pool thread
        // and swapped in on the main thread.
        liveCenterCompetitionIdMap.clear();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> idMap = new HashMap<>();
                int size = competition.size();
                for (int i = 0; i < size; i++) {
                    LiveCenterCompetionIdPair competionIdPair = competition.get(i);
                    String competitionTitle = competionIdPair.getCompetitionTitle();
                    String pinyin = Pinyin.toPinyin(competitionTitle, "");
                    // The competition id is stored as returned, without String.valueOf, because
                    // getCompetitionid already supplies the value type this map holds.
                    idMap.put(pinyin, competionIdPair.getCompetitionid());
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        liveCenterCompetitionIdMap.clear();
                        liveCenterCompetitionIdMap.putAll(idMap);
                        if (callBack != null) {
                            callBack.onSuccess(liveCenterCompetitionIdMap);
                        }
                    }
                });
            }
        });
    }

    public static void getLiveCenterCompetitionIdMap(final CallBack callBack) {
        if (isLiveCenterCompetitionIdMapEmpty()) {
            HttpSenderCallback<LiveCenterCompetionIdPairModel> liveCenterCallback =
                    new HttpSenderCallback<LiveCenterCompetionIdPairModel>() {
                        @Override
                        public void onSuccess(LiveCenterCompetionIdPairModel result) {
                            super.onSuccess(result);
                            if (result != null) {
                                // The list sits three levels deep (root, then cata, then
                                // competition). A null at any level, or an empty list, ends in
                                // onFail.
                                LiveCenterCompetionIdPairModel.LiveCenterCompetionIdPairRoot root = result.getRoot();
                                if (root != null) {
                                    LiveCenterCompetionIdPairModel.Epgcata cata = root.getCata();
                                    if (cata != null) {
                                        List<LiveCenterCompetionIdPair> competition = cata.getCompetition();
                                        if (competition != null && !competition.isEmpty()) {
                                            addLiveCenterMapping(competition, callBack);
                                            return;
                                        }
                                    }
                                }
                            }
                            onFail(null);
                        }

                        @Override
                        public void onFail(ErrorResponseModel error) {
                            super.onFail(error);
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    };
            SenderManager.getTvSportsSender().getLiveCenterCompetionIdMapping(liveCenterCallback,
                    UrlValue.sPlatform, "pptv.atv.sports", UrlValue.sVersion);
        } else {
            if (callBack != null) {
                // Answered at once on the caller's thread, unlike a fresh load, which calls back
                // on the main thread.
                callBack.onSuccess(liveCenterCompetitionIdMap);
            }
        }
    }
}
