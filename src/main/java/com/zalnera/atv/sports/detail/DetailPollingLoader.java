/*
 * Loads and keeps refreshing the live parts of a match detail page: competition status for the
 * history view, team line-up, recommended games and match data. load() fires all four requests at
 * once when the GameInfo has team info and a match id. The line-up, recommendation and page-data
 * callbacks report to the PollingListener, while the status check reports once per load through
 * onHistoryEvent(). Each callback schedules its next round on one Handler with message codes 1000
 * to 1003, which handleMessage routes back to the matching poll method. Refresh timing depends on
 * matchStatus, which setMatchStatus() must set before load().
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.DetailPageDataBean;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.HistoryTabEvent;
import com.zalnera.atv.sports.model.LineUpTabBean;
import com.zalnera.atv.sports.model.RecommendCourseResultBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.HistoryEventsView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 轮询加载器
 */
public class DetailPollingLoader {
    // 按消息类型分发各项轮询
    private Handler handler = new Handler() {
        // Each code maps to one poll method and unknown codes are ignored. The Handler is created
        // with no Looper argument, so these run on the Looper of the thread that builds this
        // loader.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    pollHistoryEvents();
                    break;
                case 1001:
                    pollLineUp();
                    break;
                case 1002:
                    pollRecommend();
                    break;
                case 1003:
                    pollPageData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Weak so the loader does not keep the Context alive; it is only checked before
     * onHistoryEvent().
     */
    private WeakReference<Context> contextRef = null;

    private PollingListener listener;

    private GameDetailBean.GameInfo gameInfo;

    private String videoId;
    private String recommendVideoId;
    private String matchStatus;
    private boolean historyEnabled;

    /**
     * historyAdded and historyPolling hold the last status-check result; historyAdded decides
     * whether a HistoryTabEvent is built.
     */
    private boolean historyAdded;
    private boolean historyPolling;

    /**
     * lineUpTab, recommendGames and pageData keep the latest response of each kind; every
     * successful poll overwrites its field.
     */
    private LineUpTabBean lineUpTab; //阵容
    private List<GameItem> recommendGames;//精彩推荐
    private DetailPageDataBean pageData;//比赛数据

    /**
     * Set through setHistoryEventsView(); used only by the 10-minute task that marks a match
     * finished, which does nothing while this is null.
     */
    private HistoryEventsView historyEventsView;

    public DetailPollingLoader(Context context, PollingListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    /**
     * Removes all pending polls for every code, plus the 10-minute finish task, because all of
     * them are posted to the same Handler.
     */
    public void cancelPolling() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * matchStatus values "0", "1" and "2" select the refresh rules below; historyEnabled is passed
     * to checkCompetitionStatus() and HistoryTabEvent.
     */
    public void setMatchStatus(String matchStatus, boolean historyEnabled) {
        this.matchStatus = matchStatus;
        this.historyEnabled = historyEnabled;
    }

    public void setHistoryEventsView(HistoryEventsView historyEventsView) {
        this.historyEventsView = historyEventsView;
    }

    /**
     * Handles message 1000: re-checks the status and, while it still says to poll, posts message
     * 1000 again after 10 seconds. Once it says to stop, it cancels all polling and calls load(),
     * so all four sources start over.
     */
    private void pollHistoryEvents() {
        HistoryEventsView.checkCompetitionStatus(matchStatus, historyEnabled, gameInfo.sdspMatchId, new HistoryEventsView.CompetitionStatusCallback() {
            @Override
            public void onResult(boolean shouldDisplay, boolean shouldPoll) {
                historyAdded = shouldDisplay;
                historyPolling = shouldPoll;
                if (historyPolling) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removing before sending leaves at most one queued 1000 message, so
                            // overlapping delays do not stack duplicate checks in the queue.
                            handler.removeMessages(1000);
                            handler.sendEmptyMessage(1000);
                        }
                    }, 10000);
                } else {
                    cancelPolling();
                    load(gameInfo, videoId, recommendVideoId, false);
                }
            }
        });
    }

    /**
     * Handles message 1001. After a successful response with status "0" it repolls after 5 minutes
     * (300000 ms), and only when teamPlayerType is "1"; with status "1" it repolls every 30
     * seconds; any other status ends line-up polling. A failure retries after 30 seconds whatever
     * the status.
     */
    private void pollLineUp() {
        SenderProvider.getSender().getLineUpTabInfo(new DefaultCallback<LineUpTabBean>() {

            @Override
            public void onSuccess(LineUpTabBean lineUpTabBean) {
                super.onSuccess(lineUpTabBean);
                lineUpTab = lineUpTabBean;
                // The listener is told even when lineUpTabBean is null; the null checks below only
                // decide whether to poll again.
                listener.onLineUp(gameInfo, matchStatus, lineUpTab);
                if ("0".equals(matchStatus)) {
                    // 待开始的比赛，teamPlayerType 为 1 时每隔5分钟进行数据拉取
                    if (lineUpTab == null || lineUpTab.responseData == null || lineUpTab.responseData.data == null ||
                            !"1".equals(lineUpTab.responseData.data.teamPlayerType)) {
                        return;
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1001);
                            handler.sendEmptyMessage(1001);
                        }
                    }, 5 * 60000);
                } else if ("1".equals(matchStatus)) {
                    // 进行中的比赛，数据拉取接口每30秒拉取一次
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1001);
                            handler.sendEmptyMessage(1001);
                        }
                    }, 30000);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(1001);
                        handler.sendEmptyMessage(1001);
                    }
                }, 30000);
            }
        }, gameInfo.sdspMatchId);
    }

    /**
     * Handles message 1002: a success repolls after 5 minutes and a failure after 30 seconds,
     * regardless of matchStatus, so this loop runs until cancelPolling().
     */
    private void pollRecommend() {
        SenderProvider.getSender().getDetailTabRecommend(new DefaultCallback<RecommendCourseResultBean>() {
            @Override
            public void onSuccess(RecommendCourseResultBean recommendCourseResultBean) {
                super.onSuccess(recommendCourseResultBean);
                // cover2GameItems() converts the response into the GameItem list that the listener
                // takes.
                recommendGames = recommendCourseResultBean.cover2GameItems();
                listener.onRecommend(recommendGames, gameInfo);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(1002);
                        handler.sendEmptyMessage(1002);
                    }
                }, 5 * 60000);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(1002);
                        handler.sendEmptyMessage(1002);
                    }
                }, 30000);
            }
        }, gameInfo.sdspMatchId, "ott.live");
    }

    /**
     * Handles message 1003: after a success only status "1" repolls, every 30 seconds; a failure
     * retries after 30 seconds for any status.
     */
    private void pollPageData() {
        // The channel parameter is appended to the match id string itself rather than passed as a
        // separate argument.
        SenderProvider.getSender().getDetailPageDataInfo(new DefaultCallback<DetailPageDataBean>() {
            @Override
            public void onSuccess(DetailPageDataBean detailPageDataBean) {
                super.onSuccess(detailPageDataBean);
                pageData = detailPageDataBean;
                listener.onPageData(pageData, matchStatus);
                // 进行中的比赛，数据拉取接口每30秒拉取一次
                if ("1".equals(matchStatus)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1003);
                            handler.sendEmptyMessage(1003);
                        }
                    }, 30000);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(1003);
                        handler.sendEmptyMessage(1003);
                    }
                }, 30000);
            }
        }, gameInfo.sdspMatchId + "&ssgw-channel=ott.live");
    }

    /**
     * Stores the inputs and, when gameInfo has team info and a non-empty sdspMatchId, starts all
     * four requests at once; each callback sets up its own refresh. keepRecommended true keeps the
     * stored recommendVideoId. It does not clear the Handler itself; pollHistoryEvents() calls
     * cancelPolling() before calling it.
     */
    public synchronized void load(GameDetailBean.GameInfo gameInfo, String videoId, String recommendVideoId, boolean keepRecommended) {
        this.videoId = videoId;
        if (!keepRecommended) {
            this.recommendVideoId = recommendVideoId;
        }

        this.gameInfo = gameInfo;
        if (gameInfo != null && gameInfo.getTeamInfo() != null && !TextUtils.isEmpty(gameInfo.sdspMatchId)) {
            HistoryEventsView.checkCompetitionStatus(matchStatus, historyEnabled, gameInfo.sdspMatchId, new HistoryEventsView.CompetitionStatusCallback() {
                @Override
                public void onResult(boolean shouldDisplay, boolean shouldPoll) {
                    historyAdded = shouldDisplay;
                    historyPolling = shouldPoll;

                    // As in pollHistoryEvents(), message 1000 is posted 10 seconds later to begin
                    // status polling.
                    if (historyPolling) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeMessages(1000);
                                handler.sendEmptyMessage(1000);
                            }
                        }, 10000);
                    }
                    LogUtils2.logDebugTagged("DetailDataHandlers", "getHistoryEventsObservable----end---");
                    LogUtils2.logDebugTagged("DetailDataHandlers", "allCompleted-mAddHistoryEvent=" + historyAdded + ",sdspMatchId=" + (gameInfo != null ? gameInfo.sdspMatchId : null) + ",mMatchStatus=" + matchStatus);
                    // tabEvent stays null unless display is allowed and matchStatus is "1" or "2";
                    // a null is still passed to onHistoryEvent().
                    HistoryTabEvent tabEvent = null;
                    if (historyAdded && TextUtils.equals(matchStatus, "1")) {
                        //进行中时就添加赛况
                        tabEvent = new HistoryTabEvent(DetailPollingLoader.this, gameInfo, matchStatus, gameInfo.sdspMatchId, historyEnabled);
                    }
                    if (historyAdded && TextUtils.equals(matchStatus, "2")) {
                        //已结束时添加赛况
                        tabEvent = new HistoryTabEvent(DetailPollingLoader.this, gameInfo, matchStatus, gameInfo.sdspMatchId, historyEnabled);
                        //当赛况不是互动时，10分钟后将赛况标记为已结束
                        if (!historyEnabled) {
                            // For status "2" without historyEnabled, the view is flagged finished
                            // after 10 minutes (600000 ms); cancelPolling() removes this task if
                            // it runs first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (historyEventsView != null) {
                                        historyEventsView.refreshStopped = true;
                                        historyEventsView.setCompetitionFinished(true);
                                    }
                                }
                            }, 10 * 60000);
                        }
                    }

                    // Only the history callback checks the Context; the line-up, recommendation
                    // and page-data callbacks call the listener without this check.
                    if (contextRef == null || contextRef.get() == null || listener == null) {
                        return;
                    }
                    listener.onHistoryEvent(tabEvent);
                }
            });

            // First round of line-up data; its callbacks follow the same refresh rules as
            // pollLineUp().
            SenderProvider.getSender().getLineUpTabInfo(new DefaultCallback<LineUpTabBean>() {

                @Override
                public void onSuccess(LineUpTabBean lineUpTabBean) {
                    super.onSuccess(lineUpTabBean);
                    lineUpTab = lineUpTabBean;
                    listener.onLineUp(gameInfo, matchStatus, lineUpTab);
                    if ("0".equals(matchStatus)) {
                        // 待开始的比赛，teamPlayerType 为 1 时每隔5分钟进行数据拉取
                        if (lineUpTab == null || lineUpTab.responseData == null || lineUpTab.responseData.data == null ||
                                !"1".equals(lineUpTab.responseData.data.teamPlayerType)) {
                            return;
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeMessages(1001);
                                handler.sendEmptyMessage(1001);
                            }
                        }, 5 * 60000);
                    } else if ("1".equals(matchStatus)) {
                        // 进行中的比赛，数据拉取接口每30秒拉取一次
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeMessages(1001);
                                handler.sendEmptyMessage(1001);
                            }
                        }, 30000);
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    super.onFail(errorResponseModel);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1001);
                            handler.sendEmptyMessage(1001);
                        }
                    }, 30000);
                }
            }, gameInfo.sdspMatchId);

            // First round of recommendations; its callbacks follow the same refresh rules as
            // pollRecommend().
            SenderProvider.getSender().getDetailTabRecommend(new DefaultCallback<RecommendCourseResultBean>() {
                @Override
                public void onSuccess(RecommendCourseResultBean recommendCourseResultBean) {
                    super.onSuccess(recommendCourseResultBean);
                    recommendGames = recommendCourseResultBean.cover2GameItems();
                    listener.onRecommend(recommendGames, gameInfo);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1002);
                            handler.sendEmptyMessage(1002);
                        }
                    }, 5 * 60000);
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    super.onFail(errorResponseModel);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1002);
                            handler.sendEmptyMessage(1002);
                        }
                    }, 30000);
                }
            }, gameInfo.sdspMatchId, "ott.live");

            // First round of match data; its callbacks follow the same refresh rules as
            // pollPageData().
            SenderProvider.getSender().getDetailPageDataInfo(new DefaultCallback<DetailPageDataBean>() {
                @Override
                public void onSuccess(DetailPageDataBean detailPageDataBean) {
                    super.onSuccess(detailPageDataBean);
                    pageData = detailPageDataBean;
                    listener.onPageData(pageData, matchStatus);
                    // 进行中的比赛，数据拉取接口每30秒拉取一次
                    if ("1".equals(matchStatus)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeMessages(1003);
                                handler.sendEmptyMessage(1003);
                            }
                        }, 30000);
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    super.onFail(errorResponseModel);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(1003);
                            handler.sendEmptyMessage(1003);
                        }
                    }, 30000);
                }
            }, gameInfo.sdspMatchId + "&ssgw-channel=ott.live");
        } else {
            // No status check is made, so onHistoryEvent() is not called for this load and no
            // polling starts.
            historyAdded = false;
            historyPolling = false;
        }
    }

    /**
     * Called from the request callbacks: the data methods once per successful response of their
     * kind, onHistoryEvent() at most once per load().
     */
    public interface PollingListener {
        void onPageData(DetailPageDataBean pageData, String matchStatus);

        void onLineUp(GameDetailBean.GameInfo gameInfo, String matchStatus, LineUpTabBean lineUpTab);

        void onHistoryEvent(HistoryTabEvent tabEvent);

        void onRecommend(List<GameItem> recommendGames, GameDetailBean.GameInfo gameInfo);
    }
}
