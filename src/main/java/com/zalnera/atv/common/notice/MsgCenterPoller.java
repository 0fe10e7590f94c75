/*
 * Builds a fixed first-page private-message request for the stored user name and token, and only
 * logs the reply or the error. The single instance comes from a holder class. One stored
 * subscription is shared by every call, so a new fetch cancels the previous one before it starts.
 */
package com.zalnera.atv.common.notice;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.msgcenter.PMsgList;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.UserUtils;

import io.reactivex.disposables.Disposable;

/**
 * Asks the message center for the logged-in user's private messages (first page). Called after
 * start-up and after a login; without a user nothing is asked.
 */
public class MsgCenterPoller {

    /**
     * Subscription of the latest fetch; null until the first fetch with a user name.
     */
    private Disposable request;

    private MsgCenterPoller() {
    }

    public static MsgCenterPoller getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final MsgCenterPoller INSTANCE = new MsgCenterPoller();
    }

    public void fetchMsgList() {
        String username = UserUtils.getUserName();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // Drops an earlier fetch still running, so only the newest call's result gets logged.
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        PMsgList param = new PMsgList();
        param.setUsername(username);
        param.setToken(UserUtils.getUserToken());
        param.setType("1");
        param.setDevice("atv");
        // Always page 1 with 20 entries; later pages are never asked for.
        param.setPagesize(20);
        param.setPageno(1);
        param.setFormat("json");
        // Nothing is stored or returned; success and failure are only logged.
        request = NetworkHelper.getInstance().fetchMsgList(param)
                .compose(RxUtils.ioToMain())
                .subscribe(msgList -> LogUtil.d("MsgCenterPoller", "fetchMsgList: " + msgList),
                        throwable -> LogUtil.e("MsgCenterPoller", "fetchMsgList", throwable));
    }
}
