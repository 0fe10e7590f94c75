/*
 * Keeps one process-wide merged list for the watch-history block of the home page.
 * replaceHistoryData finds the template with mid 24, keeps that template's server items as a
 * backup and starts a thread that merges them with local history. The merge takes up to three
 * local history entries, then fills up to three items in total with server items whose cid is not
 * already in history. After each merge the listener gets the block's position. A
 * WatchHistoryChangeEvent repeats the merge, as long as home data is stored.
 */
package com.zalnera.atv.main.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.event.WatchHistoryChangeEvent;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 负责处理观看历史
 */
public class RefreshHistoryTask {
    private static final String TAG = "RefreshHistoryTask";
    /**
     * Value set as dp_pid on every item built from local history.
     */
    public static final String TYPE_PID = "10000";

    /**
     * Non-null only after replaceHistoryData found the history template. The event handler checks
     * it before refreshing.
     */
    private List<HomeTemplateBean> mOriginHomeData;

    public List<HomeItemBean> getRealData() {
        return mRealData;
    }

    private List<HomeItemBean> mRealData;//经过整合后的数据

    private List<HomeItemBean> mBackupData;//备份Origin的数据

    /**
     * Filled in getWatchHistoryFromLocal and read in integrateData; updateData runs both under the
     * same lock.
     */
    List<Integer> mCids = new ArrayList<>(); //主要用来：给已经在观看历史中的数据，在从服务器数据中去掉
    /**
     * Index of the history template in mOriginHomeData, -1 before a match and after onDestory.
     */
    private int mPosition = -1;

    private RefreshHistoryTask() {
        mRealData = new ArrayList<>();
    }

    public static RefreshHistoryTask getInstance() {
        return RefreshHistoryTaskHolder.mInstance;
    }

    /**
     * The holder idiom creates the single instance on the first getInstance call.
     */
    private static class RefreshHistoryTaskHolder {
        private static final RefreshHistoryTask mInstance = new RefreshHistoryTask();
    }


    /**
     * 把数据整合起来
     */
    private synchronized void integrateData(List<HomeItemBean> mLocalList) {
        TLog.e(TAG, "integrateData: ..localSize=" + (mLocalList == null ? 0 : mLocalList.size()));
        // With no local history, only the server items are merged.
        if (mLocalList == null) {
            mLocalList = new ArrayList<>();
            mCids.clear();
        }
        int localSize = mLocalList.size();
        if (mBackupData != null) {
            int originSize = mBackupData.size();
            TLog.e(TAG, "integrateData:originSize= " + originSize);
            for (int i = 0; i < originSize; i++) {
                // The size check comes before each addition, so the result never exceeds three
                // items. Example: history has cids 7 and 8 and the backup has 7, 5, 9. Item 7 is
                // skipped, 5 is added, and the loop then stops at size 3.
                if (mLocalList.size() == 3) {
                    break;
                }
                HomeItemBean homeItemBean = mBackupData.get(i);
                int cid = homeItemBean.getCid();
                if (!mCids.contains(cid)) {
                    mLocalList.add(homeItemBean);
                }
            }
        }
        // The list is refilled in place, so a list obtained earlier from getRealData shows the new
        // contents.
        mRealData.clear();
        mRealData.addAll(mLocalList);
    }

    /**
     * 从本地获取观看记录
     */
    private List<HomeItemBean> getWatchHistoryFromLocal() {
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        List<HistoryChannelBean> list = service.getWatchHistory();
        if (list != null && list.size() > 0) {
            List<HomeItemBean> subList = new ArrayList<>();
            // mCids is cleared here only when history exists. When history is empty, integrateData
            // clears it instead.
            mCids.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i == 3) {
                    break;
                }
                HistoryChannelBean historyChannelBean = list.get(i);
                String partner = historyChannelBean.partner;
                int channelId = historyChannelBean.channelid;
                // The slot image is preferred; the generic image is used when the slot URL is
                // empty.
                String imgUrl = historyChannelBean.sloturl;
                if (TextUtils.isEmpty(imgUrl))
                    imgUrl = historyChannelBean.imgurl;

                String name = "";
                if (!TextUtils.isEmpty(historyChannelBean.subtitle)) {
                    name = historyChannelBean.subtitle;
                } else {
                    name = historyChannelBean.title;
                }
                String uri = AtvUtils.buildDetailUri(channelId, partner);
                HomeItemBean data = new HomeItemBean();
                data.setCid(channelId);
                data.setDp_picURl(imgUrl);
                data.setTitle(name);
                data.setRedirect_addr(uri);
                data.setDp_pid(TYPE_PID);
                data.setData_source(partner);
                subList.add(data);
                Log.e(TAG, "getWatchHistoryFromLocal: imgurl=" + imgUrl);
                //add cid
                mCids.add(channelId);
            }
            return subList;
        }
        // Returns null, not an empty list, when there is no history.
        return null;
    }

    public void replaceHistoryData(List<HomeTemplateBean> list) {
        if (list != null) {
            TLog.i(TAG, "replace history data begin...");
            for (int i = 0; i < list.size(); i++) {
                // Only the first template with mid 24 is used. If none matches, no refresh runs
                // and state from an earlier call stays.
                if (list.get(i).getMid() == 24) {
                    mPosition = i;
                    mOriginHomeData = list;
                    mBackupData = mOriginHomeData.get(i).getData();
                    // The merge runs on a new thread, so onRefresh is called from that thread and
                    // not from the caller's.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateData();
                        }
                    }).start();
                    break;
                }
            }
            TLog.i(TAG, "replace history data end...");
        }
    }

    private IRefreshHistoryListener mListener;

    public void setOnRefreshListener(IRefreshHistoryListener listener) {
        this.mListener = listener;
        // Each call registers with EventBus, and onDestory is the matching unregister.
        EventBus.getDefault().register(this);
    }

    private void updateData() {
        // integrateData is also synchronized on this, so two refreshes, such as the startup thread
        // and an event, cannot interleave their mCids and mRealData updates.
        synchronized (this) {
            List<HomeItemBean> localList = getWatchHistoryFromLocal();
            integrateData(localList);
        }
        // Copying the field means a concurrent onDestory cannot null it between the check and the
        // call.
        IRefreshHistoryListener listener = mListener;
        if (listener != null) {
            listener.onRefresh(mPosition);
        }
    }

    /**
     * EventBus delivers this on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHistoryChangeEvent(WatchHistoryChangeEvent event) {
        if (mOriginHomeData != null) {
            updateData();
        }
    }

    /**
     * Resets all state to the before-replace values and stops event delivery. A new listener must
     * be set to receive events again.
     */
    public void onDestory() {
        mListener = null;
        mOriginHomeData = null;
        mBackupData = null;
        mPosition = -1;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 回调
     */
    public interface IRefreshHistoryListener {
        void onRefresh(int position);
    }
}
