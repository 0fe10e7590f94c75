/*
 * A full-screen popup of match data analysis with three tabs, whose content is built only when a
 * tab is selected. A tab is selected by gaining focus, or by a tap on the touch channel. The focus
 * listener then swaps the matching view into the frame layout and sends statistics resume and
 * pause page events through setSaPageAction. show() and the dismiss listener bracket the popup's
 * life with calls to the detail fragment's onPauseState. setData must run before show(), because
 * the content views read the team info, match data, source and match id it stores. Key listeners
 * on the tabs add D-pad edge animations through AnimHelper and never consume the key.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.detail.confrontation.ConfrontationLayout;
import com.ixraren.tvsports.detail.lineup.LineupView;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.view.TechnicalStatisticsMoreView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataAnalysisPopup extends PopupWindow {

    private static final String TAG = DataAnalysisPopup.class.getSimpleName();

    public static final String DETAILL_FRAGMENT_BUTTON = "0";

    public static final String DETAILL_FRAGMENT_MORE_BUTTON = "1";

    public static final String VIDEO_DOWN_BUTTON = "2";

    private View mContentView;

    private LinearLayout mDataTab;

    /**
     * Type of the tab whose content is in id_framelayout, or -1 for none; while it is -1,
     * setSaPageAction sends nothing.
     */
    private int mDataTabSelect = -1;

    /**
     * Tab types 0 to 2 match Headers.type, which is stored as each tab view's plain tag, and they
     * are also the tabs' order in the bar.
     */
    public static final int FORECAST_LIST = 0;

    public static final int DATA_LIST = 1;

    public static final int CONFRONTATION_LIST = 2;

    private List<Headers> mTabDatas = new ArrayList<Headers>();

    private DataAnalysisInfo.ConfrontationInfo mConfrontationInfo;

    private DataAnalysisInfo.RankInfo mRankInfo;

    private List<DataAnalysisInfo.CurrentScoreData> mCurrentScoreData;

    private List<DataAnalysisInfo.AverageScoreData> mAverageScoreData;

    private Context mContext;

    private FrameLayout id_framelayout;

    /**
     * "0" picks the pre-match tab labels and statistics codes; any other value picks the in-match
     * ones.
     */
    private String matchStatus;

    private GameDetailBean.TeamInfo teamInfo;

    private DataAnalysisInfo.MatchData matchData;

    /**
     * Appended as the last segment of the statistics curl string.
     */
    private String from;

    private DetailFragment detailFragment;

    private String sdspMatchId;

    public DataAnalysisPopup(Context context, DataAnalysisInfo.ConfrontationInfo cInfo,
            DataAnalysisInfo.RankInfo rInfo,
            List<DataAnalysisInfo.CurrentScoreData> mCurrentScoreData,
            List<DataAnalysisInfo.AverageScoreData> mAverageScoreData,
            String status) {
        super(context);
        this.mContext = context;
        this.mConfrontationInfo = cInfo;
        this.mRankInfo = rInfo;
        this.mCurrentScoreData = mCurrentScoreData;
        this.mAverageScoreData = mAverageScoreData;
        this.matchStatus = status;

        // Inflated without a parent and then rescaled by SizeUtil, so sizes follow the screen
        // scale rather than the raw layout values.
        mContentView = LayoutInflater.from(context).inflate(R.layout.acitivity_match_data, null);
        SizeUtil.getInstance(context).resetViewWithScale(mContentView);
        setContentView(mContentView);
        // The popup is sized to the whole default display, so showAtLocation with CENTER and zero
        // offsets covers the screen.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // 弹窗铺满整个屏幕
        this.setWidth(width);
        this.setHeight(height);
        // A focusable popup window receives D-pad key events, which the tab focus and key
        // listeners depend on.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        /** 设置背景 */
        this.setBackgroundDrawable(new BitmapDrawable());
        // initUI must come first, since initDataTab adds the tab views to mDataTab.
        initUI(mContentView);
        setupDataTabs();

        // On dismiss, a pause event is sent for the current tab before the detail fragment is told
        // through onPauseState(true).
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setSaPageAction(false);
                if (detailFragment != null) {
                    detailFragment.onPauseState(true);
                }
            }
        });
    }

    private void initUI(View view) {
        id_framelayout = (FrameLayout) view.findViewById(R.id.id_framelayout);
        mDataTab = (LinearLayout) view.findViewById(R.id.tabLayout);
    }

    /**
     * Labels come from the status given to the constructor; a later setData changes matchStatus
     * but does not rebuild these labels. The confrontation tab is always third.
     */
    private void setupDataTabs() {
        mTabDatas.clear();

        if ("0".equals(matchStatus)) {
            mTabDatas.add(new Headers("阵容预测", 0));
            mTabDatas.add(new Headers("场均数据", 1));
        } else {
            mTabDatas.add(new Headers("本场阵容", 0));
            mTabDatas.add(new Headers("本场数据", 1));
        }
        mTabDatas.add(new Headers("排名与交锋", 2));
        initDataTab(mTabDatas);
    }

    /**
     * Works in two passes: first all tab views are inflated and added, then listeners are
     * attached, because the focus listener scans every child of mDataTab.
     */
    private void initDataTab(List<Headers> headerList) {
        if (headerList == null || headerList.size() == 0) {
            return;
        }
        mDataTab.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (Headers headers : headerList) {
            FrameLayout tabItem = (FrameLayout) inflater.inflate(R.layout.item_matchdata_tab,
                    mDataTab, false);
            SizeUtil.getInstance(mContext).resetViewWithScale(tabItem);
            // The plain tag holds the tab type as an Integer, and every listener casts it back to
            // compare with mDataTabSelect and lastTag.
            tabItem.setTag(headers.type);
            tabItem.setTag(R.id.menu_type_index, 1);
            tabItem.setTag(R.id.title_name, headers.name);
            // On the touch channel the tabs are not focusable, so no focus events fire: a tap stands
            // in for focus, taking the selection off the current tab before selecting this one.
            if (ChannelUtil.getChannelIsTouchSports()) {
                tabItem.setFocusable(false);
                tabItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected does nothing.
                        if (mDataTabSelect == (Integer) v.getTag()) {
                            return;
                        }
                        for (int i = 0; i < mDataTab.getChildCount(); i++) {
                            View tab = mDataTab.getChildAt(i);
                            if (mDataTabSelect == (Integer) tab.getTag()) {
                                tab.getOnFocusChangeListener().onFocusChange(tab, false);
                            }
                        }
                        v.getOnFocusChangeListener().onFocusChange(v, true);
                    }
                });
            }
            // The focus highlight gets scaled side margins of 15 and 14.
            View focus = tabItem.findViewById(R.id.focus_view);
            if (null != focus) {
                FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) focus
                        .getLayoutParams();
                focusParams.leftMargin = SizeUtil.getInstance(mContext).resetInt(15);
                focusParams.rightMargin = SizeUtil.getInstance(mContext).resetInt(14);
            }
            TextView text = (TextView) tabItem.findViewById(R.id.club_name);
            text.setText(headers.name);
            mDataTab.addView(tabItem);
        }

        for (int i = 0; i < mDataTab.getChildCount(); i++) {
            mDataTab.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // 焦点从内容区回到标签栏时，恢复到离开时的那个标签
                    if (lastTag != -1 && lastTag != (Integer) v.getTag()) {
                        for (int i = 0; i < mDataTab.getChildCount(); i++) {
                            if (lastTag == (Integer) mDataTab.getChildAt(i).getTag()) {
                                mDataTab.getChildAt(i).requestFocus();
                                return;
                            }
                        }
                    }
                    // Focus has left the tab bar only if no tab holds it now. Only then is the tab
                    // that lost focus remembered. Any other change, and any change on the touch
                    // channel, whose tabs never hold focus, clears lastTag to -1.
                    boolean isFocusMoveToFrameLayout = true;
                    for (int i = 0; i < mDataTab.getChildCount(); i++) {
                        if (mDataTab.getChildAt(i).hasFocus()) {
                            isFocusMoveToFrameLayout = false;
                            break;
                        }
                    }
                    if (isFocusMoveToFrameLayout && !hasFocus && !ChannelUtil.getChannelIsTouchSports()) {
                        lastTag = (Integer) v.getTag();
                    } else {
                        lastTag = -1;
                    }

                    TextView text = (TextView) v.findViewById(R.id.club_name);
                    ImageView image = (ImageView) v.findViewById(R.id.base_item_arrow);
                    View focus = v.findViewById(R.id.focus_view);
                    // Content is rebuilt only when the type changes. Example: focus moves from tab
                    // 0 to tab 2, mDataTabSelect becomes 2, the frame is cleared, a
                    // ConfrontationLayout is added, and a resume event with code 4 is sent.
                    if (hasFocus) {
                        if (mDataTabSelect != (Integer) v.getTag()) {
                            mDataTabSelect = (Integer) v.getTag();
                            id_framelayout.removeAllViews();

                            // Each branch builds a new view and binds it with fields from the
                            // constructor and setData; a null teamInfo or matchData passes through
                            // to the view unchanged.
                            if (mDataTabSelect == CONFRONTATION_LIST) {
                                ConfrontationLayout cl = new ConfrontationLayout(mContext, false);
                                SizeUtil.getInstance(mContext).resetViewWithScale(cl);
                                cl.bindData(mRankInfo, mConfrontationInfo, teamInfo);
                                cl.setFocus(false);
                                id_framelayout.addView(cl);
                            } else if (mDataTabSelect == DATA_LIST) {
                                TechnicalStatisticsMoreView cl = new TechnicalStatisticsMoreView(
                                        mContext);
                                SizeUtil.getInstance(mContext).resetViewWithScale(cl);
                                cl.setTeamData(mCurrentScoreData, mAverageScoreData, matchStatus,
                                        teamInfo);
                                id_framelayout.addView(cl);
                            } else if (mDataTabSelect == FORECAST_LIST) {
                                LineupView lineupView = new LineupView(mContext);
                                SizeUtil.getInstance(mContext).resetViewWithScale(lineupView);
                                lineupView.setData(matchData, matchStatus, teamInfo);
                                id_framelayout.addView(lineupView);
                            }
                            // Sent after mDataTabSelect is updated, so the resume event names the
                            // new tab.
                            setSaPageAction(true);
                        }
                        text.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                        image.setVisibility(View.GONE);
                        focus.setVisibility(View.VISIBLE);
                        // A focused tab is scaled to 1.2 over 300 ms and shows its highlight in
                        // place of the arrow.
                        ViewCompat.animate(v).setDuration(300).scaleX(1.2f).scaleY(1.2f).start();
                    } else {
                        // A lastTag other than -1 means focus went down into the content. The tab
                        // stays enlarged and bright, with the arrow marking it as current, and no
                        // pause event is sent.
                        if (lastTag != -1) {
                            // The UP key that later brings focus back to a tab has its key-up
                            // delivered to that tab. isUpKey false makes that first UP release
                            // skip the edge animation and re-arm it.
                            isUpKey = false;
                            TLog.d(TAG, " tab focus change to other clounm item");
                            ViewCompat.animate(v).setDuration(300).scaleX(1.2f).scaleY(1.2f)
                                    .start();
                            text.setTextColor(v.getResources()
                                    .getColor(R.color.white_f2f2f2));
                            image.setVisibility(View.VISIBLE);
                        } else {
                            setSaPageAction(false);
                            TLog.d(TAG, " tab focus change to other item");
                            image.setVisibility(View.GONE);
                            ViewCompat.animate(v).setDuration(100).scaleX(1.0f).scaleY(1.0f)
                                    .start();
                            text.setTextColor(v.getResources().getColor(
                                    R.color.white_f2f2f2_60));
                        }
                        focus.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Restores the look of the selected tab. On the first build mDataTabSelect is -1, so
            // no tab matches here.
            View tabItem = mDataTab.getChildAt(i);
            if ((Integer) tabItem.getTag() == mDataTabSelect) {
                TextView text = (TextView) tabItem.findViewById(R.id.club_name);
                ImageView image = (ImageView) tabItem.findViewById(R.id.base_item_arrow);
                View focus = tabItem.findViewById(R.id.focus_view);
                text.setTextColor(mContext.getResources().getColor(R.color.white_f2f2f2));
                if (ChannelUtil.getChannelIsTouchSports()) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
                focus.setVisibility(View.VISIBLE);
                tabItem.requestFocus();
            }
            // Always returns false, so normal focus navigation still handles the key. The listener
            // only adds animations, with direction codes 1 down, 2 right, 3 up and 4 left, as
            // passed here.
            mDataTab.getChildAt(i).setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                leftKeyEvent(event, v, v.findViewById(R.id.focus_view), true);
                                // Press status is reset after each horizontal key-down, so only
                                // the edge animation from leftKeyEvent or rightKeyEvent can
                                // remain.
                                AnimHelper.getInstance().resetPressStatus();
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                AnimHelper.getInstance().anim(event, 3,
                                        1.2f, v, v.findViewById(R.id.focus_view), false,
                                        true);
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                rightKeyEvent(event, v, v.findViewById(R.id.focus_view), true);
                                AnimHelper.getInstance().resetPressStatus();
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                downKeyEvent(event, v, v.findViewById(R.id.focus_view));
                                break;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        // Every key-up clears AnimHelper's press status before its direction is
                        // handled.
                        AnimHelper.getInstance().resetPressStatus();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                leftKeyEvent(event, v, v.findViewById(R.id.focus_view), false);
                                // Resets the counter read by setAnim after a LEFT release.
                                focusedCount = 0;
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (isUpKey) {
                                    AnimHelper.getInstance().anim(event, 3,
                                            1.2f, v, v.findViewById(R.id.focus_view),
                                            false, true);
                                } else {
                                    isUpKey = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                rightKeyEvent(event, v, v.findViewById(R.id.focus_view), false);
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                downKeyEvent(event, v, v.findViewById(R.id.focus_view));
                                break;
                        }
                    }
                    return false;
                }

            });
        }
    }

    /**
     * Tab that last received a LEFT or RIGHT key-up. Example: pressing RIGHT on tab 1 moves focus,
     * so the key-up arrives on tab 2 and is recorded. The next RIGHT key-down on tab 2 finds no
     * next focus, and since mLastBarTab equals tab 2, the edge animation plays.
     */
    private View mLastBarTab;

    private boolean isUpKey = true;

    /**
     * Type of the tab that focus left for the content area, or -1 when focus is on the tab bar or
     * was not remembered.
     */
    private int lastTag = -1;

    /**
     * Returns the focusable in the bar's parent nearest the parent's top-left corner by
     * straight-line distance, skipping any whose top is above a scaled 186. Example: candidates at
     * top 200, left 0 (distance 200) and top 190, left 100 (distance about 214.7) give the first.
     * Returns null if there is no parent, the parent is not a ViewGroup, no candidate qualifies,
     * or any exception is thrown.
     */
    private View getFirstView(View bar) {
        if (bar == null || bar.getParent() == null) {
            return null;
        }

        boolean isViewGroup = bar.getParent() instanceof ViewGroup;
        if (isViewGroup) {
            try {
                ViewGroup root = (ViewGroup) bar.getParent();
                ArrayList<View> focusables = root.getFocusables(View.FOCUS_DOWN);
                if (focusables == null || focusables.isEmpty()) {
                    return null;
                }
                View view = null;
                Double tempDistance = 0.0;
                for (View v : focusables) {
                    Rect rect = AnimHelper.getInstance().findLocationWithView(root, v);
                    if (rect.top < SizeUtil.getInstance(mContext).resetInt(186)) {
                        continue;
                    }
                    Double temp = Math.sqrt(rect.top * rect.top + rect.left * rect.left);
                    if (view == null) {
                        view = v;
                        tempDistance = temp;
                    } else if (temp < tempDistance) {
                        tempDistance = temp;
                        view = v;
                    }
                }

                return view;
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * The tab is at the right edge when FocusFinder, searching only within mDataTab, finds no next
     * view or returns the same view. The animation plays only if this tab already took a key-up,
     * so the press that first moves focus onto the last tab does not bounce.
     */
    private void rightKeyEvent(KeyEvent event, View v, View focus, boolean isDown) {
        View nextFocusView = FocusFinder.getInstance().findNextFocus(mDataTab, v, View.FOCUS_RIGHT);
        if (null != v && ((null != nextFocusView && nextFocusView == v) || null == nextFocusView)) {
            if (mLastBarTab == v) {
                AnimHelper.getInstance().anim(event, 2, 1.2f, v, focus,
                        false, true);
            }

        }

        // Only key-up records the tab, so a key-down is matched against the tab reached by the
        // previous press.
        if (!isDown) {
            mLastBarTab = v;
        }
    }

    /**
     * Mirrors rightKeyEvent for the left edge with animation code 4.
     */
    private void leftKeyEvent(KeyEvent event, View v, View focus, boolean isDown) {
        View nextFocusView = FocusFinder.getInstance().findNextFocus(mDataTab, v, View.FOCUS_LEFT);
        if (null != v && ((null != nextFocusView && nextFocusView == v) || null == nextFocusView)) {
            if (mLastBarTab == v) {
                AnimHelper.getInstance().anim(event, 4, 1.2f, v, focus,
                        false, true);
            }
        }

        if (!isDown) {
            mLastBarTab = v;
        }
    }

    /**
     * Searches the whole content view rather than only the tab bar, so it animates only when
     * nothing focusable lies below, for example empty content. It has no mLastBarTab gating and
     * runs on both key-down and key-up.
     */
    private void downKeyEvent(KeyEvent event, View v, View focus) {
        View nextFocusView = FocusFinder.getInstance().findNextFocus((ViewGroup)mContentView, v, View.FOCUS_DOWN);
        if (null != v && ((null != nextFocusView && nextFocusView == v) || null == nextFocusView)) {
            AnimHelper.getInstance().anim(event, 1, 1.2f, v, focus,
                    false, true);
        }
    }

    /**
     * 设置动画
     *
     * @param event KeyEvent
     */
    private void setAnim(KeyEvent event, int animDownORUp, View colum, View focus) {
        // The first call after focusedCount is zero only counts; later calls animate.
        if (focusedCount > 0) {
            AnimHelper.getInstance().anim(event, animDownORUp, colum, focus);
        }
        focusedCount++;
    }

    private int focusedCount;

    /**
     * Tells the detail fragment onPauseState(false) before showing the popup.
     */
    public void show(View view, int select) {
        if (detailFragment != null) {
            detailFragment.onPauseState(false);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Focus is requested before the popup is shown. The focus event then builds the chosen
        // tab's content and sends the resume event; a tab that is focused already, or a touch
        // channel tab, which takes no focus, gets that event directly. select is a child index, 0
        // to 2. An index past the last tab gives a null child and this call throws.
        mDataTabSelect = -1;
        View selectTab = mDataTab.getChildAt(select);
        if (selectTab.isFocused() || ChannelUtil.getChannelIsTouchSports()) {
            selectTab.getOnFocusChangeListener().onFocusChange(selectTab, true);
        } else {
            selectTab.requestFocus();
        }

        // Centered with zero offsets; view serves only as the anchor supplying the window token.
        showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * A tab's label and its type, which becomes the tab view's tag.
     */
    public static class Headers {

        public String name;

        public int type;

        public Headers(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Must be called before show(), since selecting a tab in show() builds content from these
     * fields at once.
     */
    public void setData(String matchStatus, GameDetailBean.TeamInfo teamInfo,
            DataAnalysisInfo.MatchData matchData, String from,
            String sdspMatchId, DetailFragment detailFragment) {
        this.matchStatus = matchStatus;
        this.teamInfo = teamInfo;
        this.matchData = matchData;
        this.from = from;
        this.sdspMatchId = sdspMatchId;
        this.detailFragment = detailFragment;
    }

    /**
     * Builds the curl value as the page title, status, a page code and from, joined by dashes.
     * Example: status "0" with DATA_LIST gives code 2, and any other status with FORECAST_LIST
     * gives code 1. The confrontation tab is always 4. A type outside 0 to 2 appends no code, and
     * a null from is appended as the text "null".
     */
    public void setSaPageAction(boolean isResume) {
        if (mDataTabSelect != -1) {
            Map<String, String> map = new HashMap<String, String>();

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("pgtitle=比赛数据分析弹窗-");
            stringBuilder.append(matchStatus + "-");
            if ("0".equalsIgnoreCase(matchStatus)) {
                switch (mDataTabSelect) {
                    case FORECAST_LIST:
                        stringBuilder.append("0-");
                        break;
                    case DATA_LIST:
                        stringBuilder.append("2-");
                        break;
                    case CONFRONTATION_LIST:
                        stringBuilder.append("4-");
                        break;
                }
            } else {
                switch (mDataTabSelect) {
                    case FORECAST_LIST:
                        stringBuilder.append("1-");
                        break;
                    case DATA_LIST:
                        stringBuilder.append("3-");
                        break;
                    case CONFRONTATION_LIST:
                        stringBuilder.append("4-");
                        break;
                }
            }
            stringBuilder.append(from);
            map.put("curl", stringBuilder.toString());

            TLog.w("ott_statistics setSaPageAction", TAG + " onResume: " + isResume);
            TLog.w("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());
            // The same curl string is sent as an ONRESUME or ONPAUSE event, with getSaMap's match
            // id as the extra parameters.
            StatisticsTools.setTypeParams(CommonApplication.mContext, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map,
                    getSaMap());
        }
    }

    protected Map<String, String> getSaMap() {
        Map<String, String> map = new HashMap<String, String>();
        // A null or empty id is reported as "-1".
        map.put("matchid", sdspMatchId == null || TextUtils.isEmpty(sdspMatchId) ? "-1" : sdspMatchId);
        return map;
    }
}
