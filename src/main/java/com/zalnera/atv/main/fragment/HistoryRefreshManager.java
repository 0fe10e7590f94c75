/*
 * Process-wide singleton holding the home page's watch-history row. replaceHistoryData finds the
 * template whose mid is 24, keeps its index and item list, and refreshes on a new thread. A
 * Priority2 EventBus event triggers the same refresh in the background. Each refresh reads up to
 * three history entries through the ARouter user-center service, turns them into HomeItemBeans,
 * tops them up with template items whose channel ids are not already present, stores the result in
 * historyItems, and passes the template index to the listener. setListener registers with EventBus
 * and release unregisters and clears state, so the two calls go in pairs.
 */
package com.zalnera.atv.main.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理历史记录的数据刷新，回调等操作
 */

public class HistoryRefreshManager {

    /**
     * Items of the history template; used as filler, or as the whole row when there is no local
     * history.
     */
    private List<HomeItemBean> items;
    private List<HomeTemplateBean> templates;
    /**
     * Index of the history template within templates; -1 when none has been found or after
     * release.
     */
    private int position = -1;
    private HistoryListener listener;

    /**
     * Channel ids from the last non-empty history load; integrateData uses them to skip template
     * items that duplicate a history entry.
     */
    List<Integer> historyChannelIds = new ArrayList<Integer>();
    /**
     * The same list object is cleared and refilled on each refresh, so anyone holding it from
     * getHistoryItems sees the update.
     */
    private List<HomeItemBean> historyItems = new ArrayList<HomeItemBean>();

    //有历史记录，取历史记录，否则，取原始的数据。
    private synchronized void integrateData(List<HomeItemBean> localData) {
        int localSize = localData == null ? 0 : localData.size();
        LogUtil.debug("RefreshHistoryTask", "integrateData: ..localSize=" + localSize);
        //历史缓存不为空的时候，合并数据
        if (localData != null) {
            //如果历史记录不为空就把其余位置的数据填充进来。最多是3条。
            if (items != null) {
                int originSize = items.size();
                LogUtil.debug("RefreshHistoryTask", "integrateData:originSize= " + originSize);
                //最多是3条数据
                for (int i = 0; i < originSize && localData.size() != 3 && items != null && items.size() == originSize; i++) {
                    HomeItemBean origin = items.get(i);
                    int cid = origin.getCid();
                    if (!historyChannelIds.contains(cid)) {
                        localData.add(origin);
                    }

                }

            }
            // localData is at most 3 long on entry, since loadLocalHistory caps it.
            historyItems.clear();
            historyItems.addAll(localData);
        } else {
            // With no history, every template item is copied, with no cap of 3. If items is also
            // null, historyItems keeps its previous contents.
            if (items != null) {
                historyItems.clear();
                historyItems.addAll(items);
            }
        }
    }


    // static 内部类，同时对外提供单例获取接口
    private static class SingletonHolder {
        /**
         * Built on the first getInstance call through class initialisation of the holder.
         */
        private static final HistoryRefreshManager INSTANCE = new HistoryRefreshManager();
    }

    public static HistoryRefreshManager getInstance() {
        return HistoryRefreshManager.SingletonHolder.INSTANCE;
    }

    private HistoryRefreshManager() {

    }

    /**
     * Returns the live list, which refresh threads modify in place.
     */
    public List<HomeItemBean> getHistoryItems() {
        return historyItems;
    }

    private List<HomeItemBean> loadLocalHistory() {

        List<HistoryChannelBean> list = ARouter.getInstance().navigation(IUserCenterService.class).getWatchHistory();

        // A null or empty history returns null, which makes integrateData fall back to the
        // template items.
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<HomeItemBean> localHistoryItems = new ArrayList<HomeItemBean>();
        historyChannelIds.clear();
        for (int i = 0; i < list.size(); i++) {

            // Only the first three history entries are used.
            if (i == 3) {
                break;
            }

            HistoryChannelBean historyBean = list.get(i);
            String partner = historyBean.partner;
            int cid = historyBean.channelid;
            // Falls back to imgurl when sloturl is empty; the title prefers subtitle over title in
            // the same way.
            String background_url = historyBean.sloturl;
            if (TextUtils.isEmpty(background_url))
                background_url = historyBean.imgurl;

            String title = TextUtils.isEmpty(historyBean.subtitle) ? historyBean.title : historyBean.subtitle;
            //重定向地址
            String realUri = AtvUtils.buildDetailUri(cid, partner);

            HomeItemBean item = new HomeItemBean();
            item.setCid(cid);
            item.setDp_picURl(background_url);
            item.setTitle(title);
            item.setRedirect_addr(realUri);
            item.setDp_pid("10000");
            item.setData_source(partner);
            localHistoryItems.add(item);
            Log.e("RefreshHistoryTask", "getWatchHistoryFromLocal: imgurl=" + background_url);
            historyChannelIds.add(cid);
        }
        return localHistoryItems;


    }

    /**
     * Load and merge run under the instance lock, so overlapping refreshes are serialised. The
     * listener call runs outside the lock.
     */
    private void refreshHistory() {
        synchronized (this) {
            List<HomeItemBean> localData = loadLocalHistory();
            integrateData(localData);
        }
        // Copied to a local so a concurrent release cannot null it between the check and the call.
        HistoryListener listener = this.listener;
        if (listener != null) {
            // Runs on the refresh thread (a new Thread or the EventBus background thread), not on
            // the main thread.
            listener.onPositionChanged(position);
        }
    }


    /**
     * BACKGROUND mode: EventBus delivers this off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHistoryChangeEvent(Priority2 priority2) {
        // Events before replaceHistoryData has found a history template, or after release, are
        // ignored.
        if (templates == null) {
            return;
        }
        refreshHistory();
    }

    public void replaceHistoryData(List<HomeTemplateBean> newTemplateItems) {
        if (newTemplateItems == null) {
            return;
        }
        LogUtil.info("RefreshHistoryTask", "replace history data begin...");
        for (int i = 0; i < newTemplateItems.size(); i++) {
            HomeTemplateBean itemBean = newTemplateItems.get(i);
            // Only the first template with mid 24 is used; without one, no state changes and no
            // refresh starts.
            if (itemBean.getMid() == 24) {
                this.position = i;
                this.templates = newTemplateItems;
                // Keeps a reference to that template's own data list; it is not copied.
                this.items = templates.get(position).getData();
                // A new thread per call; concurrent runs wait on the lock in refreshHistory.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHistory();
                    }
                }).start();
                break;
            }
        }
        LogUtil.info("RefreshHistoryTask", "replace history data end...");
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
        // Registering here means events flow only once a listener is set; release undoes it.
        EventBus.getDefault().register(this);

    }


    /**
     * Clears the row state so later history events are dropped by the templates check.
     */
    public void release() {
        listener = null;
        templates = null;
        items = null;
        position = -1;
        EventBus.getDefault().unregister(this);
    }


    public interface HistoryListener {

        void onPositionChanged(int position);

    }


}
