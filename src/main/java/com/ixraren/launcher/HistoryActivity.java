/*
 * Shows the viewing history as a horizontal list, with a delete-all panel that slides in from the
 * left. AsyncTaskQueryRecord loads the records in the background. The result is capped at 100 and
 * given to the adapter, and AsyncTaskQueryUpdateInfo then fetches update info for those channel
 * ids. The query runs again when the observed content URI changes, in onResume when no query task
 * is held, and after a delete-all finishes. The Menu key toggles the panel, the two slide
 * animators share the isHidding flag, and a delayed handler message hides the panel after ten
 * seconds without key input.
 */
package com.ixraren.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidtv.tvplayer.common.history.HistoryDataService;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfo;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfoFactory;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.FocusFrozenHorizontalListView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.usercenter.history.HistoryAdapter;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.CommonDialog;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.horizontallistview.AdapterView;
import com.ixraren.launcher.view.usercenter.history.HistoryItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 历史记录Activity
 *
 */
public class HistoryActivity extends BaseActivity {
    private static final String TAG = "HistoryActivity";
    /**
     * Static cached pool shared by every instance for the record query and the update-info query,
     * so these run apart from AsyncTask's default serial executor.
     */
    private static ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * The what code of the inactivity message; mDeleteLayoutNoOperationHandler posts, removes and
     * checks only this code.
     */
    private final static int TEN_SEC_NO_OPERATION = 2;//10秒无操作
    private static final String SCENE_TAG = "com.ixraren.launcher.HistoryActivity:scene";

    /**
     * 冻结焦点的位置
     */
    private static final int forzenPosition = 1;

    /**
     * 整个内容布局
     */
    private View contentView = null;

    /**
     * 空记录布局
     */
    private View emptyView = null;
    /**
     * 空记录图片
     */
    private View emptyImage = null;

    /**
     * 左箭头图标
     */
    private View leftArrowIcon = null;
    /**
     * 当前焦点条目在总列表中的位置
     */
    private TextView CurPositionText = null;
    /**
     * 删除按钮
     */
    private TextViewDip delRecordBtn = null;

    /**
     * listview
     */
    private FocusFrozenHorizontalListView listView = null;

    /**
     * listview的背景布局中的时间图标
     */
    private View timeIconView = null;

    /**
     * listview的背景布局中的时间标题
     */
    private TextView timeTitleText = null;

    /**
     * listview的背景布局中的四边框
     */
    private View borderView = null;

    /**
     * 删除布局
     */
    private View delRecordLayout = null;

    /**
     * 列表适配器
     */
    private HistoryAdapter adapter = null;

    /**
     * 全部的历史记录数据
     */
    private List<HistoryChannelInfo> hisInfos = null;

    /**
     * 历史记录查询异步任务
     */
    private AsyncTaskQueryRecord asyncTaskQueryRecord = null;

    /**
     * 删除布局进入动画
     */
    private ObjectAnimator animatorIn = null;
    /**
     * 删除布局移出动画
     */
    private ObjectAnimator animatorOut = null;

    /**
     * 正在动画隐藏
     */
    private boolean isHidding = false;

    /**
     * The Handler is built while the activity is constructed, so onChange runs on that thread and
     * refresh can start an AsyncTask and touch views. onCreate registers it for
     * CONTENT_URI_SAVE_UPDATE and its descendants, and onDestroy unregisters it.
     */
    ContentObserver mSaveUpgradeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
            super.onChange(selfChange);
        }
    };

    /**
     * listview的选中监听器
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d(TAG, "onItemSelected:"+position+"--total:"+hisInfos.size());
            // Shows a 1-based position inside the color-tag format against the total, e.g.
            // position 4 in a list of 12 shows 5 of 12.
            CurPositionText.setText(Html.fromHtml(getString(R.string.history_current_item_pos,
                    String.format(getString(R.string.format_color_tag), (position + 1)), hisInfos.size())));
            // Only positions 1 and 2 change the arrow, so at any other position it keeps the state
            // it last had.
            if (position == 2) {
                leftArrowIcon.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                leftArrowIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * 删除按钮监听事件
     */
    private View.OnKeyListener delRecordBtnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Defaults to true, so the button consumes every key down and every key up except
            // Back, Center and Enter, which keeps D-pad focus on it.
            boolean ret = true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        ret = false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Center or Enter released on the button opens the delete-all
                        // confirmation, which also hides the panel.
                        showConfirmDelDialog();
                        ret = false;
                        break;
                    default:
                        break;
                }
            }
            return ret;
        }
    };

    private List<String> mTitles = new ArrayList<String>();
    private CommonDialog deleteConfirmDialog;
    private boolean cleanDlagFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Reports the launch source. Read from the data URI when present, otherwise from intent
        // extras. Without from_self equal to "1" (case-insensitive only in the URI branch) the
        // launch counts as third-party, and a from_push_message value of "from_push_message"
        // counts as push. Both reports can fire for one launch.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String fromInternal = uri.getQueryParameter("from_self");
            if (fromInternal == null || !fromInternal.equalsIgnoreCase("1")) {
				SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
            String frompush = "from_push_message";
            if (frompush.equals(uri.getQueryParameter("from_push_message"))) {
				SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        } else {
            String from_self = getIntent().getStringExtra("from_self");
            if (!"1".equals(from_self)) {
				SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
            String from_push_message = getIntent().getStringExtra("from_push_message");
            if ("from_push_message".equals(from_push_message)) {
				SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        }
        
        // Views must exist before refresh, because the query task's onPreExecute hides contentView
        // and emptyView.
        initView();
        refresh();

        ContentResolver cr = getContentResolver();
        cr.registerContentObserver(Constants.CONTENT_URI_SAVE_UPDATE,true, mSaveUpgradeObserver);
    }

    /**
     * 刷新历史记录数据
     */
    private void refresh() {
        // Cancelling with interrupt stops the old task's onPostExecute from running, so a stale
        // result cannot overwrite a newer one.
        if (asyncTaskQueryRecord != null) {
            asyncTaskQueryRecord.cancel(true);
            asyncTaskQueryRecord = null;
        }

        if (asyncTaskQueryRecord == null) {
            asyncTaskQueryRecord = new AsyncTaskQueryRecord();
            // The activity itself is passed as the Context parameter that VodHistoryFactory
            // receives in doInBackground.
            asyncTaskQueryRecord.executeOnExecutor(FULL_TASK_EXECUTOR, HistoryActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the task started in onCreate is still held, so no second query
        // starts; after onPause clears it, a new query runs here.
        if (asyncTaskQueryRecord == null) {
            refresh();
        }
    }

    @Override
    protected void onPause() {
        // A query cancelled here is restarted by refresh in onResume.
        if (asyncTaskQueryRecord != null) {
            asyncTaskQueryRecord.cancel(true);
            asyncTaskQueryRecord = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending inactivity messages are dropped before the handler reference is cleared, so none
        // fires after destruction.
        removeDeleteLayoutMessages();
        mDeleteLayoutNoOperationHandler=null;
        if(deleteConfirmDialog != null){
            // The dialog is released through CommonDialog's static destory method, not through the
            // instance.
            CommonDialog.destory();
        }
        super.onDestroy();
        ContentResolver cr = getContentResolver();
        cr.unregisterContentObserver(mSaveUpgradeObserver);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up events for Menu and Back are acted on; every other event, key downs
        // included, re-arms the ten-second hide timer.
        int keyAction = event.getAction();
        int keyCode = event.getKeyCode();
        boolean ret = false;

        if (keyAction == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu with the panel visible closes it and gives input back to the list. Otherwise
            // the list is disabled while handleMenuKey slides the panel in, and the timer starts.
            if (delRecordLayout != null && delRecordLayout.getVisibility() == View.VISIBLE) {//显示
                removeDeleteLayoutMessages();
                listView.setEnabled(true);
                hideDelRecordLayout();
            } else {
                listView.setEnabled(false);
                ret = handleMenuKey();
                resetDeleteLayoutNoOperationTime();
            }
        } else if (keyAction == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            removeDeleteLayoutMessages();
            // handleBackKey's return value is not used, so a Back release still reaches
            // super.dispatchKeyEvent after the panel is hidden.
            handleBackKey();
            this.setResult(RESULT_OK);
        } else {
            // The timer is re-armed even when the panel is hidden; the handler checks visibility
            // before hiding anything.
            resetDeleteLayoutNoOperationTime();
        }

        // Short-circuits: when handleMenuKey started the slide-in it returned true, and super
        // never sees that Menu release.
        ret = ret || super.dispatchKeyEvent(event);
        return ret;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        contentView = this.findViewById(R.id.history_content_layout);

        emptyView = this.findViewById(R.id.history_empty_content_layout);
        emptyImage = this.findViewById(R.id.empty_image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyImage.getLayoutParams();
        layoutParams.width = DisplayUtil.widthOf(50);
        layoutParams.height = DisplayUtil.heightOf(50);
        emptyImage.setLayoutParams(layoutParams);

        leftArrowIcon = findViewById(R.id.history_arrow_left);
        CurPositionText = (TextView) findViewById(R.id.history_current_postion_hint);

        timeIconView = findViewById(R.id.history_item_bg_time_icon);
        // The time icon, time title and border start hidden. They are handed to the list view in
        // initListView, so they must be looked up before that call.
        timeIconView.setVisibility(View.INVISIBLE);

        timeTitleText = (TextView) findViewById(R.id.history_item_bg_time_title);
        timeTitleText.setVisibility(View.INVISIBLE);

        borderView = findViewById(R.id.history_item_bg_border);
        borderView.setVisibility(View.INVISIBLE);
        // The border is sized to the item picture frame computed by HistoryItemView.
        borderView.getLayoutParams().width = HistoryItemView.picBordarBgWidth(this);
        borderView.getLayoutParams().height = HistoryItemView.picBordarBgHeight(this);

        initListView();

        delRecordLayout = findViewById(R.id.history_del_record_layout);
        delRecordBtn = (TextViewDip) this.findViewById(R.id.history_del_record_btn);
        delRecordBtn.setOnKeyListener(delRecordBtnKeyListener);

        ((TextView) this.findViewById(R.id.grid_detail_title)).setText(R.string.history_activity_title);
        ((TextView) this.findViewById(R.id.list_select_menu_to_select_cata2)).setText(R.string.store_clear_hint_text_cate2);
        ((TextView) this.findViewById(R.id.list_select_menu_to_select_cata3)).setText(R.string.store_clear_hint_text_cate3);
        setViewParams();
        // The confirmation dialog is built once and reused. OK hides the content, then runs the
        // delete task, which queries again and so shows either the list or the empty view.
        deleteConfirmDialog = CommonDialog.createDialog(this, 0);
        deleteConfirmDialog.setPromptTitle(getResources().getString(R.string.history_delete_all_dialog_title));
        deleteConfirmDialog.setPromptText(getResources().getString(R.string.history_delete_all_dialog_text));
        deleteConfirmDialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setVisibility(View.INVISIBLE);
                // Uses the default executor. The follow-up query it starts is not stored in
                // asyncTaskQueryRecord, so refresh and onPause cannot cancel it.
                new AsyncTaskDelRecord().execute(HistoryActivity.this);
                deleteConfirmDialog.dismiss();

                BipManager.getInstance().onCommonEvent(null, "recently_watch",
                        null, "clean", BipManager.EventType.rf.name(), "clk",
                        null, null, null, null, null, null, null, -1);
            }
        });    
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (FocusFrozenHorizontalListView) findViewById(R.id.history_listview);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The list height is set to the item height from HistoryItemView.
        layoutParams.height = HistoryItemView.height(this);

        listView.addItemSelectedListener(onItemSelectedListener);
        // The list is given the selection position to hold focus at, along with the background
        // views it drives.
        listView.setFocusFrozenPosition(forzenPosition);
        listView.setBorderView(borderView);
        listView.setTimeIconView(timeIconView);
        listView.setTimeTitleView(timeTitleText);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
    }

    private void setViewParams() {
        // Shadow paddings are converted to pixels from 1920-width and 1080-height design values.
        int shadowPaddingLeftRight = ScreenUtils.getPxBy1920WidthPxScale(17);
        int shadowPaddingTop = ScreenUtils.getPxBy1080HeightPxScale(8);
        int shadowPaddingBottom = ScreenUtils.getPxBy1080HeightPxScale(26);
        int offsetX = 0;
        int offsetY = 0;

        delRecordLayout.getLayoutParams().width = ScreenUtils.getPxBy1920WidthPxScale(480);
        // The button size adds the shadow paddings around a 320 by 80 face, and those paddings are
        // applied as padding, so the face keeps its size while the shadow sits in the padding.
        delRecordBtn.getLayoutParams().width = ScreenUtils.getPxBy1920WidthPxScale(shadowPaddingLeftRight * 2 + 320);
        delRecordBtn.getLayoutParams().height = ScreenUtils.getPxBy1920WidthPxScale(shadowPaddingTop + 80 + shadowPaddingBottom);
        delRecordBtn.setPadding(shadowPaddingLeftRight, shadowPaddingTop, shadowPaddingLeftRight, shadowPaddingBottom);

        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) delRecordBtn.getLayoutParams();
        // Negative margins equal to the paddings shift the button up and left, so its visible face
        // rather than its shadow lines up with the layout origin; both offsets are 0 here.
        ll.setMargins(offsetX - shadowPaddingLeftRight, offsetY - shadowPaddingTop, 0, 0);
    }

    /**
     * 处理回退按键
     */
    private boolean handleBackKey() {
        // Returns true only when the panel was visible and a hide was started.
        boolean ret = false;
        if (delRecordLayout != null && delRecordLayout.getVisibility() == View.VISIBLE) {
            hideDelRecordLayout();
            ret = true;
        }

        return ret;
    }

    /**
     * 处理Menu键
     */
    private boolean handleMenuKey() {
        boolean ret = true;

        // Built lazily once: the panel slides from minus its width to 0 while fading in over 500
        // ms. The width is read at creation, so later size changes are not reflected.
        if (animatorIn == null) {
            animatorIn = new ObjectAnimator();
            PropertyValuesHolder x_pvh_in = PropertyValuesHolder.ofFloat("x", -delRecordLayout.getWidth(), 0);
            PropertyValuesHolder pvh_alpha_in = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            animatorIn.setValues(x_pvh_in, pvh_alpha_in);
            animatorIn.setDuration(500);
            animatorIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel is made visible and the button focused at start, so focus moves
                    // before the slide finishes.
                    delRecordLayout.setVisibility(View.VISIBLE);
                    delRecordBtn.requestFocus();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    delRecordLayout.setVisibility(View.VISIBLE);
                    delRecordBtn.requestFocus();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancel leaves the panel INVISIBLE, not GONE, so hideDelRecordLayout still
                    // sees it as not GONE and runs the slide-out.
                    delRecordLayout.setVisibility(View.INVISIBLE);
                }
            });
            animatorIn.setTarget(delRecordLayout);
        }

        // Returns false when the panel is already visible, which lets super handle that Menu
        // release.
        if (delRecordLayout.getVisibility() != View.VISIBLE) {
            animatorIn.start();
        } else {
            ret = false;
        }

        return ret;
    }

    private void showConfirmDelDialog() {
    	// The dialog is shown first, then the panel slides away and the pending timeout is dropped
    	// so it cannot fire behind the dialog.
    	deleteConfirmDialog.show();
                
        hideDelRecordLayout();
        removeDeleteLayoutMessages();
    }

    /**
     * 隐藏删除布局
     */
    private void hideDelRecordLayout() {
        // The list is re-enabled even when a slide-out is already running, so input returns to it
        // at once.
        listView.setEnabled(true);
        // isHidding stays true from start to end or cancel of the slide-out, so repeated calls
        // during it do nothing.
        if (!isHidding) {
            if (animatorIn != null) {
                // If the slide-in is running, cancelling it fires its cancel callback and then its
                // end callback, which makes the panel visible again. The slide-out below then
                // starts from that state.
                animatorIn.cancel();
            }

            if (animatorOut == null) {
                animatorOut = new ObjectAnimator();

                // Mirrors the slide-in: from 0 to minus the width, captured once, while fading out
                // over 500 ms; end or cancel sets the panel GONE.
                PropertyValuesHolder x_pvh_out = PropertyValuesHolder.ofFloat("x", 0, -delRecordLayout.getWidth());
                PropertyValuesHolder pvh_alpha_in = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                animatorOut.setValues(x_pvh_out, pvh_alpha_in);
                animatorOut.setDuration(500);
                animatorOut.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isHidding = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isHidding = false;
                        delRecordLayout.setVisibility(View.GONE);
                        listView.requestFocus();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isHidding = false;
                        delRecordLayout.setVisibility(View.GONE);
                    }
                });
                animatorOut.setTarget(delRecordLayout);
            }

            // A panel already GONE is not animated, but the list still takes focus.
            if (delRecordLayout.getVisibility() != View.GONE) {
                animatorOut.start();
            }
            listView.requestFocus();
        }
    }
    /**
     * 当数据刷新时，更新UI
     */
    private void updateUIWhenDataChanged() {
        // A null or empty result shows only the empty view.
        if (hisInfos != null  && hisInfos.size() > 0) {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Caps the list with a view of the first 100, e.g. 130 records show items 1 to 100.
            if (hisInfos.size() > 100)
                hisInfos = hisInfos.subList(0, 100);
            adapter.setHisInfo(hisInfos);

            queryUpdateInfo();
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询每个条目的更新情况
     */
    private void queryUpdateInfo() {
        // Ids follow list order, each channelid turned into a string.
        List<String> ids = new ArrayList<String>();
        for (HistoryChannelInfo info : hisInfos) {
            ids.add(String.valueOf(info.channelid));
        }

        new AsyncTaskQueryUpdateInfo().executeOnExecutor(FULL_TASK_EXECUTOR, ids);
    }

    /**
     * 异步查询条目更新信息
     */
    private class AsyncTaskQueryUpdateInfo extends AsyncTask<List<String>, Void, List<VideoUpdateInfo>> {

        @Override
        protected List<VideoUpdateInfo> doInBackground(List<String>... params) {
            // The download is synchronous and runs on a pool thread; its list goes to the adapter
            // on the main thread.
            return new VideoUpdateInfoFactory().syncDownloaDatas(params[0]);
        }

        @Override
        protected void onPostExecute(List<VideoUpdateInfo> result) {
            adapter.setUpdateInfo(result);
            // Selection returns to the first item once update info arrives.
            listView.setSelection(0);
        }
    }

    /**
     * 异步查询历史记录数据
     */
    private class AsyncTaskQueryRecord extends AsyncTask<Context, Void, List<HistoryChannelInfo>> {

        @Override
        protected void onPreExecute() {
            // Both views stay hidden while loading; updateUIWhenDataChanged then shows exactly one
            // of them.
            contentView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected List<HistoryChannelInfo> doInBackground(Context... params) {
            return new VodHistoryFactory(params[0]).findRecords();
        }

        @Override
        protected void onPostExecute(List<HistoryChannelInfo> result) {
            hisInfos = result;
            // The position hint starts at 1 of the total returned by the query.
            CurPositionText.setText(Html.fromHtml(getString(R.string.history_current_item_pos,
                    String.format(getString(R.string.format_color_tag), 1), hisInfos.size())));
            updateUIWhenDataChanged();
        }
    }

    /**
     * 异步删除历史记录数据
     */
    private class AsyncTaskDelRecord extends AsyncTask<Context, Void, Void> {

        @Override
        protected Void doInBackground(Context... params) {
            HistoryDataService.deleteHistory(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Re-queries after the delete so the screen shows the now empty history.
            new AsyncTaskQueryRecord().execute(HistoryActivity.this);
        }
    }


    /**
     * Returns a new list holding only the items whose type is none of the six listed values. The
     * input is not changed, and null input gives an empty list.
     */
    public static List<HistoryChannelInfo> removeSportInfo(List<HistoryChannelInfo> result){

        ArrayList<HistoryChannelInfo> removeSportList = new ArrayList<>();

        if(result != null){
            for(HistoryChannelInfo info: result){
                if( info.type !=5 && info.type != 75199
                        && info.type != 6
                        && info.type != 210602
                        && info.type != 1269
                        && info.type != 211110){
                    //过滤所有的体育类型
                    removeSportList.add(info);
                }
            }
        }
        return removeSportList;
    }

    /**
     * 如果有任何操作,重设Message
     */
    public void resetDeleteLayoutNoOperationTime() {
        // Removing first keeps at most one timeout pending, so every call restarts the full 10,000
        // ms wait.
        removeDeleteLayoutMessages();
        Message msg = mDeleteLayoutNoOperationHandler.obtainMessage(TEN_SEC_NO_OPERATION);
        mDeleteLayoutNoOperationHandler.sendMessageDelayed(msg, 10 * 1000);
    }

    /**
     * 10秒无操作后隐藏删除布局
     */
    private Handler mDeleteLayoutNoOperationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TEN_SEC_NO_OPERATION:
                    // The panel is hidden only if it is still visible when the ten seconds run
                    // out.
                    if (delRecordLayout != null && delRecordLayout.getVisibility() == View.VISIBLE) {
                        hideDelRecordLayout();
                    }
                    break;
            }
        }
    };

    public void removeDeleteLayoutMessages() {
        // Drops any pending timeout so a panel shown later is not hidden early.
        if (mDeleteLayoutNoOperationHandler.hasMessages(TEN_SEC_NO_OPERATION)) {
            mDeleteLayoutNoOperationHandler.removeMessages(TEN_SEC_NO_OPERATION);
        }
    }


}
