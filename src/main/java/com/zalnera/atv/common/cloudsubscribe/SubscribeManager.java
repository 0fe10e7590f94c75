/*
 * Keeps cloud reminders for films (objType "1") and sports games (objType "2") in step between the
 * server, the local film database and the sports service, and shows due reminders as dialogs or
 * notification-center messages. Instance methods build request beans, send subscribe, cancel and
 * list calls through NetworkHelper, and report each outcome once to the instance's ResultCallback.
 * fetchSubscribeList either pushes all local reminders on first sync or pulls the server list and
 * hands it to syncSubscribeList for reconciliation. The remark field carries the whole film or
 * game bean as JSON, with a film's uri URL-encoded, and toFilmBeans and toGameItems rebuild beans
 * from it. The static pendingItems queue and notifying flag are shared by every caller, so only
 * one reminder dialog is shown at a time and each dialog's buttons advance the queue.
 */
package com.zalnera.atv.common.cloudsubscribe;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.bean.subscribe.SubscribeCancelRequestBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListRequestBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnItem;
import com.zalnera.atv.common.bean.subscribe.SubscribeRequestBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.subscribe.SubscribeDialog;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NotifyUtils;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.UserUtils;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeManager {
    /**
     * FIFO queue of server rows still waiting for a reminder dialog; static, so every instance and
     * static caller shares it. The head stays in the list while its dialog is open and is removed
     * when either button is pressed.
     */
    public static ArrayList<SubscribeListReturnItem> pendingItems = new ArrayList<>();

    /**
     * True while a reminder dialog is on screen; it stops showNextPendingDialog from opening a
     * second dialog until the current one is confirmed or cancelled.
     */
    public static boolean notifying = false;
    /**
     * Per-instance listener; since getInstance returns a new object each time, it only hears about
     * requests sent through that same instance.
     */
    private ResultCallback resultListener;

    /**
     * Builds the reminder rule as comma-separated second offsets from the online time, using fixed
     * half-hour slots from 09:00 to 21:30. Same-day slots at or after the online time, and
     * next-day slots earlier than the same clock time next day, are each stored as -(slot -
     * onlineTime)/1000, so every value is zero or negative. Example: online at 20:45 gives 21:00
     * as -900, 21:30 as -2700 and next-day 20:30 as -85500. Offsets stay within one day (at most
     * 86,400 s), so the int cast cannot overflow.
     */
    private SubscribeRequestBean buildFilmRequest(SubscribeBean subscribeBean) {
        long when = DateUtils2.parseTime(subscribeBean.online_time, "yyyy-MM-dd HH:mm");
        String[] times = new String[]{
                "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
                "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                "09:30", "10:30", "11:30", "12:30", "13:30", "14:30", "15:30",
                "16:30", "17:30", "18:30", "19:30", "20:30", "21:30"
        };
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            String todayTime = DateUtils2.formatTime(when, "yyyy-MM-dd") + " " +  times[i];
            long today = DateUtils2.parseTime(todayTime, "yyyy-MM-dd HH:mm");
            // A slot exactly at the online time passes this test and yields an offset of 0.
            if (!(today < when)) {
                numbers.add((int) (-(today-when)/1000));
                LogUtil.debug("提醒时间","--真正上线时间--" + subscribeBean.online_time+"--提醒--" + todayTime);
            }

            String twoDst =DateUtils2.formatTime(when + DateUtils2.DAY_MILLIS, "yyyy-MM-dd") +" ". concat(times[i]) ;
            long twoDate = DateUtils2.parseTime(twoDst,"yyyy-MM-dd HH:mm");
            // Only next-day slots earlier than the online clock time qualify, so the two passes
            // together cover one 24-hour window starting at the online time without overlap.
            if(twoDate<when + DateUtils2.DAY_MILLIS){
                numbers.add((int) (-(twoDate-when)/1000));
                LogUtil.debug("提醒时间","--真正上线时间--" + subscribeBean.online_time+"--提醒--"+twoDst);
            }
        }
        // Ascending sort puts the most negative offset, the latest slot, first in the rule string.
        Collections.sort(numbers);
        String noticeRule = "";
        for (int i = 0; i < numbers.size(); i++) {
            if (i == 0) {
                noticeRule += numbers.get(i);
            } else {
                noticeRule += "," + numbers.get(i);
            }
        }
        try {
            // Encodes the uri in place before the bean is serialised into remark, so server rows
            // carry the encoded form; callers that reuse the bean must decode it again, as
            // subscribeFilm does.
            subscribeBean.uri = URLEncoder.encode(subscribeBean.uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.debug("云预约Subscribe", "提醒时间" + "--真正上线时间--" + subscribeBean.online_time+"--实际传值--" + noticeRule);
        LogUtil.debug("云预约Subscribe", "channelid=" + subscribeBean.channelid + "--uri=" + subscribeBean.uri);
        SubscribeRequestBean request = new SubscribeRequestBean();
        request.userName = UserUtils.getUserName();
        request.objType = "1";// 1表示影视
        request.objId = subscribeBean.channelid + "";// 影视id
        // beginTime is the online time in epoch milliseconds, sent as a string.
        request.beginTime = when + "";
        request.noticeRule = noticeRule;
        request.objTitle = subscribeBean.title;
        request.terminalType =  "1";
        // The whole bean, with its encoded uri, is stored as JSON so toFilmBeans and
        // showNextPendingDialog can rebuild it from server rows later.
        request.remark = new Gson().toJson(subscribeBean);
        return request;
    }

    /**
     * Returns a fresh object on every call, not a shared singleton; chain setResultListener on the
     * returned instance before calling a request method.
     */
    public static SubscribeManager getInstance() {
        return new SubscribeManager();
    }

    public SubscribeManager setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Without a logged-in user, opens the login screen and sends nothing, so the result listener
     * is not called. Otherwise sends the film request and then decodes the uri back, restoring the
     * caller's bean after buildFilmRequest encoded it.
     */
    public void subscribeFilm(SubscribeBean subscribeBean) {
        String userName = UserUtils.getUserName();
        if (TextUtils.isEmpty(userName)) {
            ARouter.getInstance().build("/usercenter/login_activity").navigation();
            return;
        }
        SubscribeRequestBean request = buildFilmRequest(subscribeBean);
        sendSubscribeRequest(request);
        try {
            String title = URLDecoder.decode(subscribeBean.uri,"UTF-8");
            subscribeBean.uri = title;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The game rule is "0,600": one reminder at the start time and one 600 seconds (ten minutes)
     * away from it, with the opposite sign to the film offsets, which are all zero or negative.
     * beginTime is the game's startTime and remark holds the whole GameItem as JSON.
     */
    private SubscribeRequestBean buildGameRequest(GameItem gameItem) {
        String noticeRule = "";
        String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + gameItem.sectionId + "&from_internal=1";
        long when = 10 * 60;
        noticeRule += "0" + "," + when;
        SubscribeRequestBean request = new SubscribeRequestBean();
        request.beginTime = gameItem.startTime + ""; // 开始时间
        request.noticeRule = noticeRule; // 提醒规则
        request.userName = UserUtils.getUserName();
        request.objType =  "2";// 1表示影视  2表示赛事
        request.objId = gameItem.sectionId;
        request.objTitle = gameItem.title;
        request.terminalType = "1";
        request.remark = new Gson().toJson(gameItem);
        return request;
    }

    /**
     * Same login gate as subscribeFilm: with no user name it opens login and returns without
     * sending.
     */
    public void subscribeGame(GameItem gameItem) {
        String userName = UserUtils.getUserName();
        if (TextUtils.isEmpty(userName)) {
            ARouter.getInstance().build("/usercenter/login_activity").navigation();
            return;
        }
        SubscribeRequestBean request = buildGameRequest(gameItem);
        sendSubscribeRequest(request);
    }

    /**
     * Cancels by objType "1" and the given id for the current user; the outcome reaches the
     * listener through sendCancelRequest.
     */
    public void cancelFilmSubscription(String objId) {
        String userName = UserUtils.getUserName();
        if (TextUtils.isEmpty(userName)) {
            ARouter.getInstance().build("/usercenter/login_activity").navigation();
            return;
        }
        SubscribeCancelRequestBean request = new SubscribeCancelRequestBean();
        request.userId = userName; // 用户名
        request.objType =  "1";// 1表示影视  2表示赛事
        request.objId = objId;
        sendCancelRequest(request);
    }

    /**
     * Success means a non-null response with code 0. Both the success and the error consumer call
     * the listener exactly once, with false on any thrown error, so callers always get one answer
     * per request.
     */
    private void sendSubscribeRequest(SubscribeRequestBean requestBean) {
        LogUtil.debug("云预约Subscribe", "——添加数据" + new Gson().toJson(requestBean));
        NetworkHelper.getInstance().subscribe(requestBean).subscribe(new Consumer<RootBean>() {
            @Override
            public void accept(RootBean response) {
                boolean success = response != null && response.getCode() == 0;
                if (resultListener != null) {
                    resultListener.onResult(success);
                }
                LogUtil.debug("云预约Subscribe", "---" + (success ? "success" : "fail") + "---" + response.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                LogUtil.debug("云预约Subscribe", "---fail---" + throwable.getMessage());
            }
        });
    }

    /**
     * Mirrors sendSubscribeRequest for the cancel call: code 0 counts as success and errors report
     * false.
     */
    private void sendCancelRequest(SubscribeCancelRequestBean requestBean) {
        LogUtil.debug("云预约Subscribe", "--cancelSubscribe--" + requestBean.toString());
        NetworkHelper.getInstance().cancelSubscription(requestBean).subscribe(new Consumer<RootBean>() {
            @Override
            public void accept(RootBean response) {
                boolean success = response != null && response.getCode() == 0;
                if (resultListener != null) {
                    resultListener.onResult(success);
                }
                LogUtil.debug("云预约Subscribe", "--cancelSubscribe-----" + (success ? "success" : "fail") + "---" + response.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                LogUtil.debug("云预约Subscribe", "cancelSubscribe---fail---" + throwable.getMessage());
            }
        });
    }
    /**
     * Receives the single success or failure outcome of one subscribe or cancel request.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Keeps only film rows (objType "1") and rebuilds each SubscribeBean from its remark JSON; a
     * row whose remark fails to parse is skipped. The uri in each result is still URL-encoded as
     * it was stored.
     */
    public static List<SubscribeBean> toFilmBeans(List<SubscribeListReturnItem> items) {
        List<SubscribeBean> subscribeBeens = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return subscribeBeens;
        }
        for (int i = 0; i < items.size(); i++) {
            SubscribeListReturnItem returnItem = items.get(i);
            if (returnItem.objType.equals("1")) {
                try {
                    SubscribeBean temp = new Gson().fromJson(returnItem.remark, SubscribeBean.class);
                    subscribeBeens.add(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return subscribeBeens;
    }

    /**
     * Queues a row for a reminder dialog. When the queue is empty the flag is reset first, so a
     * leftover true value cannot block the new item; if no dialog is showing, the head is shown at
     * once.
     */
    public static void addPendingItem(SubscribeListReturnItem item) {
        if (pendingItems == null) pendingItems = new ArrayList<>();
        if (pendingItems.size() == 0) {
            notifying = false;
        }
        pendingItems.add(item);
        if (!notifying) {
            showNextPendingDialog();
        }
    }

    /**
     * Same as cancelFilmSubscription but with objType "2" for a game.
     */
    public void cancelGameSubscription(String objId) {
        String userName = UserUtils.getUserName();
        if (TextUtils.isEmpty(userName)) {
            ARouter.getInstance().build("/usercenter/login_activity").navigation();
            return;
        }
        SubscribeCancelRequestBean request = new SubscribeCancelRequestBean();
        request.objId = objId;
        request.userId = userName; // 用户名
        request.objType =  "2";// 1表示影视  2表示赛事
        sendCancelRequest(request);
    }

    /**
     * Requests page 1 with page size 100, so at most 100 reminders come back. With no user the
     * callback gets null at once.
     */
    public void fetchSubscribeList(SubscribeListCallback listener) {
        SubscribeListRequestBean request = new SubscribeListRequestBean();
        request.pageSize = "100";
        request.pageNo = "1";
        request.userId = UserUtils.getUserName();
        if (TextUtils.isEmpty(request.userId)) {
            if (listener != null) listener.onSubscribeListLoaded(null);
            return;
        } else {
            // While the first-sync flag in shared preferences is true, the user name is updated in
            // the sports and user-center services and all local reminders are pushed instead of
            // fetched; the listener is not called on this path. The flag is cleared only when that
            // push returns code 0, so a failed push is retried on the next fetch.
            if (SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").getBoolean("KEY_IS_FIRST_UP_TO_621", false)) {
                ARouter.getInstance().navigation(ISportsService.class).updateUserNameForCloud();
                ARouter.getInstance().navigation(IUserCenterService.class).updateCloudSubscribeUser();
                syncFirstTimeSubscriptions();
                return;
            }
        }
        LogUtil.debug("云预约Subscribe", "参数getSubscribeList--请求参数--" + new Gson().toJson(request));
        NetworkHelper.getInstance().fetchSubscriptionList(request).subscribe(new Consumer<RootBean<SubscribeListReturnBean>>() {
            @Override
            public void accept(RootBean<SubscribeListReturnBean> response) {
                LogUtil.debug("云预约Subscribe", "getSubscribeList--success--" + new Gson().toJson(response));
                // Only a code-0 response reconciles local data; syncSubscribeList also runs when
                // the row list is empty and then removes all future local reminders.
                if (response.getCode() == 0) {
                    syncSubscribeList(response);
                }
                // The listener gets null for a missing body or an empty row list, and the raw rows
                // otherwise.
                if (resultListener == response || response.getData() == null || response.getData().rows == null || response.getData().rows.size() <= 0) {
                    if (listener != null) {
                        listener.onSubscribeListLoaded(null);
                    }
                    return;
                }
                if (listener != null) listener.onSubscribeListLoaded(response.getData().rows);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                LogUtil.debug("云预约Subscribe", "getSubscribeList--error--" + throwable.getMessage());
                // Network errors are reported as null, the same as an empty list.
                if (listener != null) listener.onSubscribeListLoaded(null);
            }
        });
    }

    /**
     * Game counterpart of toFilmBeans: keeps objType "2" rows and rebuilds each GameItem from
     * remark, skipping rows that fail to parse.
     */
    public static List<GameItem> toGameItems(List<SubscribeListReturnItem> items) {
        List<GameItem> gameItems = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return gameItems;
        }
        for (int i = 0; i < items.size(); i++) {
            SubscribeListReturnItem returnItem = items.get(i);
            if (returnItem.objType.equals("2")) {
                try {
                    GameItem temp = new Gson().fromJson(returnItem.remark, GameItem.class);
                    gameItems.add(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return gameItems;
    }

    /**
     * Receives the server rows, or null when there is no user, no data, no rows or a network
     * error.
     */
    public interface SubscribeListCallback {
        void onSubscribeListLoaded(List<SubscribeListReturnItem> beans);
    }

    /**
     * Shows a dialog for the queue head unless the queue is empty or a dialog is already open.
     * Invalid rows (null or an objType other than "1" or "2") are dropped and the next head is
     * tried recursively. Each button callback clears the flag, removes its item and calls back in
     * here, so the queue drains one dialog at a time.
     */
    public static void showNextPendingDialog() {
        if (pendingItems == null || pendingItems.size() == 0 || notifying) return;
        notifying = true;
        final SubscribeListReturnItem item = pendingItems.get(0);
        if (item == null || TextUtils.isEmpty(item.objType) || !("1".equals(item.objType) || "2".equals(item.objType))) {
            notifying = false;
            pendingItems.remove(0);
            showNextPendingDialog();
            return;
        }
        String title = "";
        if ("1".equals(item.objType)) {
            // A film whose local record already has status 1 was seen before, so it is dropped
            // without a dialog.
            final SubscribeBean subscribeBean = SubscribeDB.getInstance(BaseApplication.sContext).getSubscribe(item.objId);
            if (subscribeBean != null && subscribeBean.status == 1) { // 用户曾经点击查看
                LogUtil.debug("云预约Subscribe", "--checkNotification--" + subscribeBean.title + "预约的影视已经提醒过并且用户已经点击");
                notifying = false;
                pendingItems.remove(item);
                showNextPendingDialog();
                return;
            }
            title = "您预约的影片\"" + item.objTitle + "\"已经上映！";
            final SubscribeDialog dialog = new SubscribeDialog(title, String.valueOf(item.objId), "去观看");
            final IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
            dialog.setCallback(new SubscribeDialog.SubscribeCallback() {
                @Override
                public void onConfirm() {
                    notifying = false;
                    pendingItems.remove(item);
                    showNextPendingDialog();
                    if (subscribeBean != null) {
                        subscribeBean.setStatus(1);
                        service.saveSubscribe(subscribeBean);
                    }
                    // remark holds the encoded uri from buildFilmRequest, so it is decoded before
                    // opening; if decoding throws, a detail uri is built from objId parsed as an
                    // int.
                    String uri = new Gson().fromJson(item.remark, SubscribeBean.class).uri;
                    String uri_1;
                    try {
                        uri_1 = URLDecoder.decode(new Gson().fromJson(item.remark, SubscribeBean.class).uri,"UTF-8");
                    } catch(Exception e){
                        uri_1 = AtvUtils.buildDetailUri(Integer.parseInt(item.objId),uri);
                    }
                    LogUtil.debug("云预约Subscribe", "推送跳转="+uri_1);
                    // 跳转详情
                    AtvUtils.openUri(dialog.getActivity(), uri_1);
                }

                @Override
                public void onCancel() {
                    notifying = false;
                    pendingItems.remove(item);
                    showNextPendingDialog();
                    if (subscribeBean != null) {
                        subscribeBean.setStatus(1);
                        service.saveSubscribe(subscribeBean);
                    }
                }
            });
            dialog.showDialog();
            LogUtil.debug("云预约Subscribe", "--checkNotification-title=" + title);
        } else if ("2".equals(item.objType)) {
            try {
                // The title comes from the game rebuilt from remark; if parsing or formatting
                // throws, the plain objTitle is used.
                GameItem item_temp = new Gson().fromJson(item.remark, GameItem.class);
                title = buildGameTitle(item_temp);
            } catch (Exception e) {
                title = item.objTitle;
            }
            final SubscribeDialog dialog = new SubscribeDialog(title, String.valueOf(item.objId), "去观看");
            dialog.setCallback(new SubscribeDialog.SubscribeCallback() {
                @Override
                public void onConfirm() {
                    notifying = false;
                    pendingItems.remove(item);
                    showNextPendingDialog();
                    ARouter.getInstance().navigation(ISportsService.class).markWatched(item.objId);

                    String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + item.objId + "&from_internal=1";
                    // 跳转详情
                    AtvUtils.openUri(dialog.getContext(), uri);
                }

                @Override
                public void onCancel() {
                    notifying = false;
                    pendingItems.remove(item);
                    showNextPendingDialog();
                    ARouter.getInstance().navigation(ISportsService.class).markWatched(item.objId);
                }
            });
            dialog.showDialog();
            LogUtil.debug("云预约Subscribe", "--checkNotification-title=" + title);
        }
    }

    /**
     * 首次同步本地所有影视和赛事提醒
     */
    private void syncFirstTimeSubscriptions() {
        // Turns every local film reminder and every game returned for a one-day span (86,400,000
        // ms) into request beans and sends them as one JSON array. buildFilmRequest encodes each
        // local bean's uri in place. The first-sync flag is cleared only on code 0; a failure or
        // error leaves it set, so fetchSubscribeList tries again.
        LogUtil.debug("云预约Subscribe", "getSubscribeList--首次进行同步--");
        List<GameItem> gamesLocal = ARouter.getInstance().navigation(ISportsService.class).getGamesAfter(24 * 60 * 60 * 1000);
        List<SubscribeBean> subscribeBeans = ARouter.getInstance().navigation(IUserCenterService.class).getSubscribeList();
        List<SubscribeRequestBean> subscribeRequestBeans = new ArrayList<>();
        if (subscribeBeans.size() > 0) {
            for (int i = 0; i < subscribeBeans.size(); i++) {
                subscribeRequestBeans.add(buildFilmRequest(subscribeBeans.get(i)));
            }
        } else {
            LogUtil.debug("云预约Subscribe", "--首次同步--subscribeBeans=null");
        }
        if (gamesLocal != null) {
            for (int i = 0; i < gamesLocal.size(); i++) {
                subscribeRequestBeans.add(buildGameRequest(gamesLocal.get(i)));
            }
        } else {
            LogUtil.debug("云预约Subscribe", "--首次同步--gamesLocal=null");
        }
        LogUtil.debug("云预约Subscribe", "首次同步参数 addSubscribeList--" + new Gson().toJson(subscribeRequestBeans));
        NetworkHelper.getInstance().fetchRootByKey(new Gson().toJson(subscribeRequestBeans)).subscribe(new Consumer<RootBean>() {
            @Override
            public void accept(RootBean rootBean) {
                if (rootBean.getCode() == 0) {
                    SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").putValue("KEY_IS_FIRST_UP_TO_621", false);
                    LogUtil.debug("云预约Subscribe", "addSubscribeList--首次同步成功--");
                } else {
                    LogUtil.debug("云预约Subscribe", "addSubscribeList--首次同步失败--" + new Gson().toJson(rootBean));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.debug("云预约Subscribe", "addSubscribeList--首次同步失败--" + throwable.getMessage());
            }
        });

    }

    /**
     * 同步所有提醒
     */
    public void syncSubscribeList(RootBean<SubscribeListReturnBean> response) {
        // Rows are used only when the response carries a non-empty row list; otherwise rows stays
        // null and the else branch removes local reminders that are not yet due.
        List<SubscribeListReturnItem> rows = null;
        if (!(resultListener == response || response.getData() == null || response.getData().rows == null || response.getData().rows.size() <= 0)) {
            if (response.getData().rows != null) {
                rows = response.getData().rows;
            } else {
                rows = null;
            }
        }
        // Reconciles in four passes: add server films missing locally, delete local future films
        // missing on the server, then the same two steps for games. Any exception stops the
        // remaining passes, while inserts and deletes already made stay in place.
        if (rows != null && rows.size() > 0) {
            try {
                List<SubscribeBean> subscribeBeens = toFilmBeans(rows);
                ArrayList<SubscribeBean> allBeans = SubscribeDB.getInstance(BaseApplication.sContext).getAll();
                if (allBeans == null) {
                    allBeans = new ArrayList<>();
                }
                for (int i = 0; i < subscribeBeens.size(); i++) {
                    SubscribeBean subscribeBeanNew = subscribeBeens.get(i);
                    boolean contained = false;
                    for (int j = 0; j < allBeans.size(); j++) {
                        SubscribeBean subscribeBeanOld = allBeans.get(j);
                        // A film counts as present locally only when both channelid and user_name
                        // match, so the same film under another user is inserted again.
                        if (subscribeBeanNew.channelid == subscribeBeanOld.channelid && subscribeBeanNew.user_name.equals(subscribeBeanOld.user_name)) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        try {
                            // Server rows hold the encoded uri, so it is decoded before insertion;
                            // a failed decode keeps the encoded value.
                            String uri = URLDecoder.decode(subscribeBeanNew.uri,"UTF-8");
                            subscribeBeanNew.uri = uri;
                        } catch (Exception e ){
                        }
                        SubscribeDB.getInstance(BaseApplication.sContext).insertWithLimit(subscribeBeanNew);
                        LogUtil.debug("云预约Subscribe", "getSubscribeList--插入到本地--影视--" + new Gson().toJson(subscribeBeanNew));
                    }
                }

                for (int i = 0; i < allBeans.size(); i++) {// 没预约的数据，从数据库删除
                    SubscribeBean subscribeBeanOld = allBeans.get(i);
                    // Local films whose online time has already passed are kept even when the
                    // server no longer lists them.
                    if (DateUtils2.parseTime(subscribeBeanOld.online_time, "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
                        continue;
                    }
                    boolean contained = false;

                    for (int j = 0; j < subscribeBeens.size(); j++) {
                        SubscribeBean subscribeBeanNew = subscribeBeens.get(j);
                        // Deletion matches on channelid only, not on user name.
                        if (subscribeBeanOld.channelid == subscribeBeanNew.channelid) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        SubscribeDB.getInstance(BaseApplication.sContext).deleteByChannelId("" + subscribeBeanOld.channelid);
                        LogUtil.debug("云预约Subscribe", "getSubscribeList--删除本地--影视--" + new Gson().toJson(subscribeBeanOld));
                    }
                }
                List<GameItem> gameItems = toGameItems(rows);
                List<GameItem> allGames = ARouter.getInstance().navigation(ISportsService.class).getGamesAfter(24 * 60 * 60 * 1000);
                if (allGames == null) allGames = new ArrayList<>();
                for (int i = 0; i < gameItems.size(); i++) {
                    GameItem gameItemNew = gameItems.get(i);
                    // Rows without a user name get the current one, so the match below and the
                    // stored game carry a user.
                    if(TextUtils.isEmpty(gameItemNew.userName)) {
                        gameItemNew.userName = UserUtils.getUserName();
                    }
                    boolean contained = false;
                    for (int j = 0; j < allGames.size(); j++) {
                        GameItem gameItemsOld = allGames.get(j);
                        // Games match on trimmed sectionId plus userName; an empty sectionId on
                        // either side never matches, so such a server game is always added.
                        if (!TextUtils.isEmpty(gameItemNew.sectionId) &&
                                !TextUtils.isEmpty(gameItemsOld.sectionId) &&
                                gameItemNew.sectionId.trim().equals(gameItemsOld.sectionId.trim()) && gameItemNew.userName.equals(gameItemsOld.userName)) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        // Each new game is both stored as subscribed and given a notification in
                        // the sports service.
                        ARouter.getInstance().navigation(ISportsService.class).subscribeGame(gameItemNew);
                        ARouter.getInstance().navigation(ISportsService.class).addNotification(gameItemNew);
                        LogUtil.debug("云预约Subscribe", "getSubscribeList--插入到本地--赛事--" + new Gson().toJson(gameItemNew));
                    }
                }

                for (int i = 0; i < allGames.size(); i++) {// 没预约的数据，从数据库删除
                    GameItem gameItemOld = allGames.get(i);
                    // Games that have already started are kept locally.
                    if (System.currentTimeMillis() > gameItemOld.startTime) {
                        continue;
                    }
                    boolean contained = false;
                    for (int j = 0; j < gameItems.size(); j++) {
                        GameItem gameItemNew = gameItems.get(j);
                        // Deletion matches on trimmed sectionId only; unmatched future games lose
                        // both the subscription and their scheduled notifications.
                        if (!TextUtils.isEmpty(gameItemNew.sectionId) && !TextUtils.isEmpty(gameItemOld.sectionId) &&
                                gameItemNew.sectionId.trim().equals(gameItemOld.sectionId.trim())) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        ARouter.getInstance().navigation(ISportsService.class).deleteSubscribed(String.valueOf(gameItemOld.sectionId), null);
                        ARouter.getInstance().navigation(ISportsService.class).cancelGameNotifications(String.valueOf(gameItemOld.sectionId));
                        LogUtil.debug("云预约Subscribe", "getSubscribeList--删除本地--赛事--" + new Gson().toJson(gameItemOld));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debug("云预约Subscribe", "getSubscribeList--同步数据报错--" + e.getMessage());
            }
        } else {
            // With no server rows, every local film and game reminder still in the future is
            // removed, and past ones are kept.
            LogUtil.debug("云预约Subscribe", "getSubscribeList--删除本地所有未到期提醒--");
            ArrayList<SubscribeBean> allLocalBeans = SubscribeDB.getInstance(BaseApplication.sContext).getAll();
            List<GameItem> allLocalGames = ARouter.getInstance().navigation(ISportsService.class).getGamesAfter(24 * 60 * 60 * 1000);
            if (allLocalBeans != null) {
                for (int i = 0; i < allLocalBeans.size(); i++) {
                    SubscribeBean subscribeBean = allLocalBeans.get(i);
                    long when = DateUtils2.parseTime(subscribeBean.online_time, "yyyy-MM-dd HH:mm");
                    if (System.currentTimeMillis() < when) {
                        SubscribeDB.getInstance(BaseApplication.sContext).deleteByChannelId("" + subscribeBean.channelid);
                        LogUtil.debug("云预约Subscribe", "getSubscribeList--删除本地所有未到期提醒--影视--" + i + "--" + new Gson().toJson(subscribeBean));
                    }
                }
            }
            if (allLocalGames != null) {
                for (int i = 0; i < allLocalGames.size(); i++) {
                    GameItem gameItem = allLocalGames.get(i);
                    if (System.currentTimeMillis() < gameItem.startTime) {
                        ARouter.getInstance().navigation(ISportsService.class).deleteSubscribed(String.valueOf(gameItem.sectionId), null);
                        ARouter.getInstance().navigation(ISportsService.class).cancelGameNotifications(String.valueOf(gameItem.sectionId));
                        LogUtil.debug("云预约Subscribe", "getSubscribeList--删除本地所有未到期提醒--赛事--" + i + "--" + new Gson().toJson(gameItem));
                    }
                }
            }
        }
    }

    /**
     * Posts notification-center messages for due films and subscribed games not already posted,
     * and does nothing without a logged-in user. Existing messages are read with type 0 and status
     * -1, and their targets form the list of URIs already sent. sendNotification creates messages
     * with the same type 0, so the check can find them on later runs.
     */
    public static void sendPendingNotifications() {
        if (TextUtils.isEmpty(UserUtils.getUserName())) {
            LogUtil.debug("云预约Subscribe", "用户未登录不执行检查发送消息sendNotNotifyMsg");
            return;
        }
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        String userId = service.getUsername();
        Map<String,Object> map = new HashMap<>(3);
        map.put("type", 0);
        map.put("status", -1);
        List<UserNotifyBean> userNotifyBeans = service.queryNotifies(userId, map, 0, -1);
        LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--userNotifyBeans.size=" + userNotifyBeans.size());
        List<String> uris_sended = new ArrayList<>();
        if (userNotifyBeans != null && userNotifyBeans.size() > 0) {
            for (int i = 0; i < userNotifyBeans.size(); i++) {
                uris_sended.add(userNotifyBeans.get(i).notify.target);
                LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--userNotifyBeans.uri=" + userNotifyBeans.get(i).notify.target);
            }
        }

        LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg");
        // For each due film the decoded uri is the dedup key; if decoding throws, a detail uri
        // built from channelid and partner is used instead. The key must equal an existing target
        // string exactly to count as already sent.
        List<SubscribeBean> subscribeBeens = SubscribeDB.getInstance(BaseApplication.sContext).getDueSubscribes();
        if (subscribeBeens != null && subscribeBeens.size() > 0) {
            for (int i = 0; i < subscribeBeens.size(); i++) {
                String uri="";
                try {
                    uri = URLDecoder.decode(subscribeBeens.get(i).uri,"UTF-8");
                } catch(Exception e){
                    uri = AtvUtils.buildDetailUri(subscribeBeens.get(i).channelid,subscribeBeens.get(i).getPartner());
                }
                if (uris_sended.contains(uri)) {
                    LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--已经发送过-- " + subscribeBeens.get(i).title);
                } else {
                    LogUtil.debug("云预约Subscribe", "收到通知uri=" + uri+"--channelid="+subscribeBeens.get(i).channelid);
                    sendNotification(uri, "您预约的影片\"" + subscribeBeens.get(i).title + "\"已经上映！");
                    LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg-- " + subscribeBeens.get(i).title);
                }
            }
        } else {
            LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--查询出的影视--SubscribeBean=null ");
            // With no due films, the stored film id list in preferences is reset to empty.
            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").putValue("SubscribeFilmIDs", "");
        }


        List<GameItem> games = ARouter.getInstance().navigation(ISportsService.class).getSubscribedGames();
        if (games != null && games.size() != 0) {
            LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--查询出的赛事--GameItem 数量= " + games.size());
            for (int i = 0; i < games.size(); i++) {
                GameItem item = games.get(i);
                // The game key is the same detail uri format used by the game dialog, so a message
                // created here matches on later runs.
                String uri = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + item.sectionId + "&from_internal=1";
                if (uris_sended.contains(uri)) {
                    LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--赛事--" + item.title + "--已经发送过");
                } else {
                    sendNotification(uri, "您预约的赛事\"" + item.title + "\"已经开始！");
                    LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--赛事--" + item.title);
                }
            }
        } else {
            LogUtil.debug("云预约Subscribe", "sendNotNotifyMsg--查询出的赛事--GameItem=null ");
            // With no subscribed games, the stored game id list is reset to empty.
            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").putValue("SubscribeGameIDs", "");
        }
    }

    /**
     * Picks the ten-minutes-left phrase when the start is more than 100 s (100,000 ms) away,
     * otherwise the already-started phrase. Example: a start 600 s ahead gives the ten-minute
     * text, 60 s ahead gives the other. The quoted part is the title if a team name is missing,
     * "Home VS Guest" if a score is missing, else "Home 2:1 Guest". The result contains HTML font
     * markup, so the dialog must render it as HTML.
     */
    private static String buildGameTitle(GameItem gameItem) {
        String msg = gameItem.startTime > System.currentTimeMillis() + 100 * 1000 ? "还有十分钟" : "已经";
        String common = "您预约 <font color='#FFDBB6'>“%s”</font> 的比赛" + msg + "开始";
        String part2 = gameItem.title;
        if (TextUtils.isEmpty(gameItem.homeTeamName) || TextUtils.isEmpty(gameItem.guestTeamName)) {
            part2 = gameItem.title;
        } else if (TextUtils.isEmpty(gameItem.homeTeamScore) || TextUtils.isEmpty(gameItem.guestTeamScore)) {
            part2 = gameItem.homeTeamName + " VS " + gameItem.guestTeamName;
        } else {
            part2 = gameItem.homeTeamName + " " + gameItem.homeTeamScore + ":" + gameItem.guestTeamScore + " " + gameItem.guestTeamName;
        }
        return String.format(common, part2, msg);
    }

    /**
     * Builds a type-0, priority "1" notify record for the current user name with the given uri and
     * title, attaches the joined "bar" and "center" actions, and stores it through the user-center
     * service.
     */
    public static void sendNotification(String uri, String title) {
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        String userId = service.getUsername();
        NotifyBean notifyBean = new NotifyBean("subscribe", "app", uri, "uri", title);
        notifyBean.type = 0;
        notifyBean.priority = "1";
        notifyBean.actions = NotifyUtils.join("bar", "center");

        UserNotifyBean bean = new UserNotifyBean(notifyBean);
        bean.user = userId;
        service.createMessage(userId, bean);

    }
}
