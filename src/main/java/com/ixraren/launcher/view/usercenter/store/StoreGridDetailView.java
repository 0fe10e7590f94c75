/*
 * Shows the signed-in user's favorite records as a grid, filling it from the local favorites
 * database through StoreChannelDBHelper. createView picks the path: with a network and a logged-in
 * user it runs one StoreThread, then a second from its callback, and only then calls
 * showLocalData; otherwise it calls showLocalData directly. showLocalData rebuilds the StoreItem
 * list and adapter, then starts an AsyncTask whose result is matched back onto the items by vid.
 * setMasterLayout must be called before createView, loadDatas or destroy, since those dereference
 * masterLayout without a null check.
 */
package com.ixraren.launcher.view.usercenter.store;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfo;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfoFactory;
import com.ixraren.common.data.model.store.StoreSharePreferencesFactory;
import com.ixraren.common.data.model.store.StoreThread;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.detail.StoreChannelDBHelper;
import com.ixraren.launcher.model.usercenter.store.StoreAdapter;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.InfoUtils;
import com.ixraren.launcher.utils.TvUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 收藏记录的GridView
 */
public class StoreGridDetailView extends GridView {

    private static final String TAG = "StoreGridDetailView";
    /**
     * Raw rows from the last successful database read; queryUpdateInfo takes its ids from here, so
     * it must run after loadDatas.
     */
    private ArrayList<StoreChannelInfo> mDatas = new ArrayList<StoreChannelInfo>();
    private Context mContext;
    private StoreThread mStoreThread2Server;
    private StoreThread mStoreThread2Local;
    /**
     * Static, so every instance shares one cached pool and update queries run in parallel instead
     * of on AsyncTask's serial default.
     */
    private static ExecutorService FULL_TASK_EXECUTOR = Executors
            .newCachedThreadPool();
    private StoreAdapter mStoreAdapter;
    /**
     * Backing list handed to StoreAdapter; it is cleared and refilled in place so the adapter sees
     * the same list object.
     */
    private List<StoreItem> storeItems = new ArrayList<StoreItem>();
    /**
     * Position kept by the selection listener; onKeyDown uses it for the row-edge checks instead
     * of the position read at key time.
     */
    private int mSelected;
    /**
     * Set by destroy; the StoreThread callbacks check it so they skip dialog and list work once
     * the view is torn down.
     */
    private boolean isDestroy;
    private String userName;
    private StoreChannelDBHelper mStoreChannelDBHelper;

    private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            mSelected = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            LogUtils.v(TAG,
                    "---mOnItemSelectedListener onNothingSelected view=");
        }
    };

    private StoreMasterLayout masterLayout;
    private int mSize;

    public StoreGridDetailView(Context context) {
        this(context, null);
    }

    public StoreGridDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreGridDetailView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The database helper is built from the application's context rather than the view's
        // context.
        mStoreChannelDBHelper = StoreChannelDBHelper
        		.instance(TvApplication.getInstance().mContext);
        setOnItemSelectedListener(mOnItemSelectedListener);
        setChildrenDrawingOrderEnabled(true);
    }

    public void createView() {
        LogUtils.d(TAG, "createView....");

        UserInfoFactory userInfoFactory = new UserInfoFactory(getContext());
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        // Not logged in leaves userName as an empty string, which is still passed to the
        // StoreThreads.
        userName = userInfo == null ? "" : userInfo.username;
        // Without a network or a logged-in user no sync runs and only what is already in the local
        // database is shown.
        if (NetWorkUtil.isNetworkAvailable(mContext) && userInfo != null) {
            masterLayout.showProgressDialog(mContext, false);
            syncLocalFromService();
        } else {
            showLocalData();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int count = getAdapter().getCount();
        int position = getSelectedItemPosition();
        
        // currentRaw is the 1-based row of the selection: with 4 columns, position 9 gives 9 / 4 +
        // 1 = 3.
        int currentRaw = (position / getNumColumns()) + 1;
        // totalRaw rounds up: 10 items over 4 columns give 2 full rows plus 1 partial, so 3.
        int totalRaw = ((count / getNumColumns()) + ((count % getNumColumns()) == 0 ? 0 : 1));
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Pressing right on the last cell of a row moves the selection to the first cell
                // of the next row: with 4 columns and 10 items, mSelected 3 gives setSelection(4),
                // while the last item 9 keeps its place. The event still reaches GridView
                // afterwards.
                boolean isLast = StoreGridDetailView.isAnyLineLast(count,
                        getNumColumns(), mSelected);
                if (isLast) {
                    if (mSelected < count -1) {
                        setSelection(mSelected + 1);
                    } else {
                        setSelection(mSelected);
                    }
                }
                LogUtils.d(TAG, "position:" + position);
                // The bottom toast on right fires only on the very last item, and only when there
                // is more than one row's worth of items.
                if (currentRaw == totalRaw && position == (count - 1) && count > getNumColumns()) {
                    TvUtils.showToastNoRepeat(getContext(), getResources().getString(R.string.error_toast_bottom));
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Pressing left on the first cell of a row, other than position 0, selects the
                // item before it, i.e. the last cell of the row above.
                boolean isFirst = StoreGridDetailView.isAnyLineFirst(count,
                        getNumColumns(), mSelected);
                if (isFirst) {
                    if (mSelected > 0) {
                        setSelection(mSelected - 1);
                    } else {
                        setSelection(mSelected);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                LogUtils.d(TAG, "position:" + position);
                // Down on any cell of the last row shows the bottom toast, e.g. positions 8 and 9
                // of 10 items in 4 columns.
                if (currentRaw == totalRaw && count > getNumColumns()) {
                    TvUtils.showToastNoRepeat(getContext(), getResources()
                            .getString(R.string.error_toast_bottom));
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 判断当前位置是否在每行的第一个
     */
    public static boolean isAnyLineFirst(int size, int columnNum, int position) {
        // Checks the multiples columnNum * i for i from 1 to size / columnNum + 1, so position 0
        // is never reported: with size 10 and 4 columns it tests 4, 8 and 12.
        int rawNum = size / columnNum + 1;
        for (int i = 1; i <= rawNum; i++) {
            if (position == columnNum * i) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A position past the end of the list gives 0, as does getItemCmsid; getItemOttEpg gives 1
     * instead.
     */
    public int getItemVid(int position) {
        return storeItems != null && storeItems.size() > position ? 
                storeItems.get(position).getStoreInfo().vid : 0;
    }
    
    public long getItemCmsid(int position){
    	return storeItems != null && storeItems.size() > position ? 
                storeItems.get(position).getStoreInfo().cmsId : 0;
    }
    
    public int getItemOttEpg(int position) {
    	return storeItems != null && storeItems.size() > position ? 
                storeItems.get(position).getStoreInfo().ott_epg : 1;
    }
    
    /**
     * 判断当前位置是否在每行的最后一个
     */
    public static boolean isAnyLineLast(int size, int columnNum, int position) {
        // Tests columnNum * i - 1 for the same range: with size 10 and 4 columns it tests 3, 7 and
        // 11, so the last item 9 is not counted as a row end.
        int rawNum = size / columnNum + 1;
        for (int i = 1; i <= rawNum; i++) {
            if (position == columnNum * i - 1) {
                return true;
            }
        }
        return false;
    }

    // 从服务器同步数据
    private void syncLocalFromService() {
        // The first thread is created once per view; later calls do nothing while the field is
        // set, so the sync chain runs at most once.
        if (mStoreThread2Local == null) {
            String mUserName = InfoUtils.userName(mContext);
            LogUtils.d(TAG, "store... mUserName = " + mUserName);
            // This thread is built with the false flag and the name from InfoUtils; the true-flag
            // thread is started only from its result, whether or not it succeeded.
            mStoreThread2Local = new StoreThread(
                    TvApplication.getInstance().mContext, mUserName, false,
                    new StoreThread.OnResultListener() {
                        @Override
                        public void onResult(boolean success) {
                            LogUtils.d(TAG, "store... success = " + success);
                            if (!isDestroy) {
                                initStoreThread();
                            }
                        }
                    });
            mStoreThread2Local.start();
        }
    }

    private void initStoreThread() {
        LogUtils.d(TAG, "store... initStoreThread......................");

        // The second thread's result, success or not, closes the progress dialog and reloads the
        // grid from the database.
        mStoreThread2Server = new StoreThread(TvApplication.getInstance().mContext,
                userName, true, new StoreThread.OnResultListener() {

                    @Override
                    public void onResult(boolean success) {
                        try {
                            // Guarded and wrapped so a callback arriving after destroy, or failing
                            // while touching the layout, does not reach the grid.
                            if (!isDestroy) {
                                masterLayout.cancelDialog();
                                showLocalData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        mStoreThread2Server.start();
    }

    public void showLocalData() {
        clear();
        // mSize is the database count and feeds the title, independent of how many rows loadDatas
        // actually gets.
        mSize = (int) (mStoreChannelDBHelper.getCount());
        loadDatas();
        queryUpdateInfo();
        freshMasterTitle();
    }

    private void clear() {
        storeItems.clear();
        // Dropping the adapter makes the next loadDatas build a new StoreAdapter and call
        // setAdapter, not just notify.
        mStoreAdapter = null;
    }

    private void freshMasterTitle() {
        if (masterLayout != null) {
            masterLayout.setStoreTotalNumText(mSize);
        }
    }

    public void setMasterLayout(StoreMasterLayout masterLayout) {
        this.masterLayout = masterLayout;
    }

    public void loadDatas() {
        LogUtils.d(TAG, "loadDatas....");
        ArrayList<StoreChannelInfo> datas = mStoreChannelDBHelper
        		.getFavorites();
        // A null result shows the failure toast and leaves mDatas untouched; storeItems stays as
        // showLocalData cleared it, so the grid goes empty.
        if (datas == null) {
            CommonUtils.showToast(mContext,
                    mContext.getString(R.string.http_fail));
        } else {
            mDatas.clear();
            mDatas.addAll(datas);
            LogUtils.d(TAG, "datas: size=" + mDatas.size());
            if (storeItems == null) {
                storeItems = new ArrayList<StoreItem>();
            }
            storeItems.clear();
            if (storeItems != null) {
                for (StoreChannelInfo info : mDatas) {
                    storeItems.add(new StoreItem(info));
                }
                LogUtils.d(TAG,
                        "storeList: storeItems.size=" + storeItems.size()
                                + "  mStoreAdapter=" + mStoreAdapter);
                // After clear the adapter is always null here when called from showLocalData; a
                // direct call to loadDatas reuses the existing adapter.
                if (mStoreAdapter == null) {
                    mStoreAdapter = new StoreAdapter(getContext(), storeItems);
                    setAdapter(mStoreAdapter);
                    mStoreAdapter.notifyDataSetChanged();
                } else {
                    mStoreAdapter.notifyDataSetChanged();
                }
                // A non-empty list enables the delete-record layout and takes focus; an empty one
                // asks the master layout for its empty view.
                if (mDatas.size() > 0) {
                    masterLayout.setCanShowDelRecordLayout(true);
                    requestFocus();
                } else {
                    masterLayout.showEmptyView();
                }
            }
        }
    }
    
    /**
     * Only children that are BaseListItemView are released, and only those currently attached,
     * since getChildCount counts visible children.
     */
    public void destroy(){
    	int count=getChildCount();
    	for (int i = 0; i < count; i++) {
			View itemView = getChildAt(i);
			if (itemView instanceof BaseListItemView) {
				BaseListItemView storeItemView = (BaseListItemView) itemView;
				storeItemView.destroy();
			}
		}
    	masterLayout.cancelDialog();
    	// Set last, after the dialog is closed, so pending StoreThread callbacks stop touching the
    	// UI.
    	isDestroy = true;
    }

    public int getItemCount() {
        return storeItems != null ? storeItems.size() : 0;
    }

    public void clearStore() {
        UserInfoFactory userInfoFactory = new UserInfoFactory(mContext);
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        // With no logged-in user the shared-preferences favorites are cleared too, and each
        // unStore call receives true.
        if (userInfo == null) {
            StoreSharePreferencesFactory ssp = new StoreSharePreferencesFactory(
                    mContext);
            ssp.clear();
        }
        // Deletes every vid currently in storeItems from the database; mStoreAdapter must already
        // exist, so loadDatas has to have run.
        for (StoreItem item : storeItems) {
            mStoreChannelDBHelper.unStore(item.getStoreInfo().vid,
                    userInfo == null);
        }
        mStoreAdapter.clearStore();
        mStoreAdapter.notifyDataSetChanged();

        // Started with the true flag after the local delete; its result is only logged and the
        // grid is not reloaded.
        StoreThread mStoreThread = new StoreThread(
        		TvApplication.getInstance().mContext, userName, true, new StoreThread.OnResultListener() {
                    @Override
                    public void onResult(boolean success) {
                        LogUtils.d(TAG, "store... success = " + success);
                    }
                });
        mStoreThread.start();

    }

    private class AsyncTaskQueryUpdateInfo extends
            AsyncTask<List<String>, Void, List<VideoUpdateInfo>> {

        @Override
        protected List<VideoUpdateInfo> doInBackground(
                List<String>... params) {
            VideoUpdateInfoFactory videoUpdateInfoFactory = new VideoUpdateInfoFactory();
            // Runs on FULL_TASK_EXECUTOR with the vid strings built by queryUpdateInfo.
            return videoUpdateInfoFactory.syncDownloaDatas(params[0]);
        }

        @Override
        protected void onPostExecute(List<VideoUpdateInfo> result) {
            LogUtils.d(TAG, "onPostExecute.... result  =" + result);
            setUpdateInfo(result);
            // After update info is attached the selection returns to the first item, whatever was
            // selected before.
            setSelection(0);
        }

    }

    private void queryUpdateInfo() {
        List<String> ids = new ArrayList<String>();
        for (StoreChannelInfo info : mDatas) {
            // Ids are the vids as decimal strings, matching the string compare in
            // attachUpdateInfo.
            ids.add(String.valueOf(info.vid));
        }
        new AsyncTaskQueryUpdateInfo().executeOnExecutor(FULL_TASK_EXECUTOR,
                ids);
    }

    public void setUpdateInfo(List<VideoUpdateInfo> upadateInfos) {
        attachUpdateInfo(upadateInfos);
        if (mStoreAdapter != null) {
            mStoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null result changes nothing; the adapter is still notified by setUpdateInfo.
     */
    private void attachUpdateInfo(List<VideoUpdateInfo> upadateInfos) {
        if (upadateInfos != null && storeItems != null) {
            for (VideoUpdateInfo info : upadateInfos) {
                String id = info.getPid();
                for (StoreItem item : storeItems) {
                    // Every item whose vid string equals the pid gets the info, so duplicate vids
                    // all match, and a later result with the same pid overwrites an earlier one.
                    if (String.valueOf(item.getStoreInfo().vid).equals(id)) {
                        item.setUpdateInfo(info);
                    }
                }
            }
        }
    }
    
    /**
     * Position saved when focus is lost and restored when it returns, separate from mSelected.
     */
    private int mSelect = 0;

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        LogUtils.i(TAG, "onFocusChanged==" + gainFocus);
        if (gainFocus) {
            if (getChildCount() > 0) {
                // Children must be StoreItemView for these casts; the restored position is applied
                // only if a selected view exists.
                StoreItemView itemView = (StoreItemView) getSelectedView();
                if (itemView != null) {
                    itemView.setIsSelected(true);
                    setSelection(mSelect);
                }
            }
        } else {
            // The position is read before GridView handles the focus loss in the super call below.
            mSelect = getSelectedItemPosition();
            StoreItemView itemView = (StoreItemView) getSelectedView();
            if (itemView != null) {
                itemView.setIsSelected(false);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    

    /**
     * Pairs one favorite record with its update info, which stays null until attachUpdateInfo
     * finds a matching pid.
     */
    public class StoreItem {
        private StoreChannelInfo storeInfo;
        private VideoUpdateInfo updateInfo;

        public StoreItem(StoreChannelInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        public StoreItem(StoreChannelInfo storeInfo, VideoUpdateInfo updateInfo) {
            this.storeInfo = storeInfo;
            this.updateInfo = updateInfo;
        }

        public VideoUpdateInfo getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(VideoUpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        public StoreChannelInfo getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreChannelInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

    }
}
