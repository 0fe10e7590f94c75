/*
 * Keeps the selected history item at a fixed screen spot while a floating border, time icon and
 * group title sit over the list. onItemSelected records the selection, places the overlays the
 * first time position 0 is selected, captures the frozen item's screen position once, and then
 * posts MSG_SRCO. The handler works out how far the selected item is from that spot, clamps the
 * distance with getAvailableOffset, scrolls the list and slides the border. After
 * BORDER_MOVE_DURATION it updates the floating title to the group of the item underneath. When the
 * border's animation ends, the listener set in setBorderView zooms the new item in and the
 * previous one out.
 */
package com.ixraren.launcher.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.usercenter.history.HistoryAdapter;
import com.ixraren.launcher.view.TvHorizontalListView;
import com.ixraren.launcher.view.horizontallistview.AdapterView;
import com.ixraren.launcher.view.usercenter.history.HistoryItemView;

import java.util.List;

/**
 * 处理水平移动边框和时间标题的ListView
 */
public class FocusFrozenHorizontalListView extends TvHorizontalListView {

    private static final float BASESCALE = 1.0f;
    public static final int BORDER_MOVE_DURATION = 300;
    private static final int MSG_SRCO = 0;
    private static final int MSG_UPDATE_TIME_NODE = 1;
    private static final String TAG = "FocusFrozenHorizontalListView";
    private static final float TARGETSCALE = 1.15f;

    private int focusFrozenPosition = 1;
    private View timeIconView = null;//历史界面的时间图标
    private TextView timeTitleView = null;//标识历史分组的TextView
    private View borderView = null;//焦点边框
    private int[] listLoc = null;//列表在屏幕上的坐标
    private int listWidth = 0;
    private int[] baseLoc = null;//frozenPosition处childView的屏幕坐标
    private int selectedPos = 0;//当前选中位置
    /**
     * Written by onItemSelected and read by the handler and the animation listener, all on the UI
     * thread.
     */
    private volatile View selectedView = null;//onItemSelected中更新
    private List<HistoryAdapter.HistoryItem> hisItems = null;
    private float borderScale = 1.0f;
    private Animator borderZoomIn = null;//边框放大动画
    private volatile View mPreSelectView;//上一个选中的View



    public FocusFrozenHorizontalListView(Context context) {
        this(context, null);
    }

    public FocusFrozenHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusFrozenHorizontalListView(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        selectedPos = position;
        selectedView = view;
        //初始化View位置/Alpha值
        if (position == 0 && borderView != null && borderView.getVisibility() != View.VISIBLE) {
            int[] aLoc = null;
            // listLoc and listWidth are captured only here; getAvailableOffset measures the
            // selected item against them.
            listLoc = new int[2];
            this.getLocationOnScreen(listLoc);
            listWidth = this.getWidth();
            View icon = selectedView.findViewById(R.id.history_item_time_icon);
            if (icon != null && timeIconView != null) {
                aLoc = new int[2];
                icon.getLocationOnScreen(aLoc);
                timeIconView.setX(aLoc[0]);
                timeIconView.setY(aLoc[1]);
                timeIconView.setVisibility(View.VISIBLE);
            }
            View title = selectedView.findViewById(R.id.history_item_time_title);
            if (title != null && timeTitleView != null) {
                aLoc = new int[2];
                title.getLocationOnScreen(aLoc);
                timeTitleView.setX(aLoc[0]);
                timeTitleView.setY(aLoc[1]);
                HistoryAdapter.HistoryItem item = getHisItems().get(position);
                timeTitleView.setText(item.getTimeTitle());
                timeTitleView.setVisibility(View.VISIBLE);
            }
            View border = selectedView.findViewById(R.id.history_item_main);
            if (border != null && borderView != null) {
                aLoc = new int[2];
                border.getLocationOnScreen(aLoc);
                borderView.setX(aLoc[0]);
                borderView.setY(aLoc[1]);
                borderView.setVisibility(View.VISIBLE);
                // borderZoomIn is loaded here, so the listener's border zoom depends on this first
                // setup having run.
                borderZoomIn = AnimatorInflater.loadAnimator(getContext(), R.animator.tv_zoom_in);
                borderZoomIn.setTarget(borderView);
            }
        }
        //计算frozenPostion的位置偏移值，用于动态计算其他View的偏移量
        if (position == focusFrozenPosition && baseLoc == null) {
            baseLoc = new int[2];
            view.getLocationOnScreen(baseLoc);
        }
        /**处理动画**/
        ScroHandler.removeMessages(MSG_SRCO);
        ScroHandler.sendEmptyMessage(MSG_SRCO);
    }

    private Handler ScroHandler = new Handler() {
        // One reused array holds the selected view's current screen location; getAvailableOffset
        // reads it too.
        private int[] loc = new int[2];

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SRCO) {
                if (selectedView != null) {
                    selectedView.getLocationOnScreen(loc);
                    int x = 0;
                    if (baseLoc != null) {
                        // Positive x means the item sits to the right of the frozen spot and the
                        // content scrolls left. For example, baseLoc x 300 with the item at 700
                        // gives 400 before clamping.
                        x = loc[0] - baseLoc[0];
                        x = getAvailableOffset(x);
                        if (x != 0) {
                            smoothScrollBy(x, BORDER_MOVE_DURATION);
                        }
                    }
                    if (borderView != null) {
                        // toX is where the item will be after the scroll. With loc 700 and x 400
                        // the border moves to 300; if clamping made x 0, the border follows the
                        // item to 700.
                        int toX = loc[0] - x;
                        int curX = (int) borderView.getX();
                        if (toX != curX) {
                            // Resetting to BASESCALE tells the end listener to play borderZoomIn
                            // again once the move finishes.
                            borderScale = BASESCALE;
                            // Cancelling fires the listener's cancel callback, so the end of the
                            // interrupted move is ignored and only the new move triggers the zoom.
                            borderView.animate().cancel();
                            borderView.animate().x(toX).scaleX(borderScale).scaleY(borderScale)
                                    .setDuration(BORDER_MOVE_DURATION).start();
                        } else {
                            // When the border does not need to move, this restarts its animator
                            // with zero duration, so the listener from setBorderView still runs
                            // the zoom step.
                            borderView.animate().setDuration(0).start();
                        }
                    }
                    // Delayed by the move duration, so the title is read only after the scroll has
                    // settled.
                    this.sendEmptyMessageDelayed(MSG_UPDATE_TIME_NODE, BORDER_MOVE_DURATION);
                }
            } else if (msg.what == MSG_UPDATE_TIME_NODE) {
                // Expects setTimeTitleView to have been called. The method finds the adapter
                // position under the floating title's x and y; a miss returns a negative value,
                // which the range check below drops.
                int headPos = pointToPosition((int) timeTitleView.getX(), (int) (timeTitleView
                        .getY
                                ()));
                if (hisItems != null && headPos >= 0 && headPos < hisItems.size()) {
                    String title = hisItems.get(headPos).getTimeTitle();
                    if (!title.equals(timeTitleView.getText())) {
                        timeTitleView.setText(title);
                    }
                    // A header row's own in-row title is hidden, so it does not show twice under
                    // the floating one; the adapter position minus the first visible position
                    // gives the child index.
                    if (hisItems.get(headPos).isHeader()) {
                        View headView = getChildAt(headPos - getFirstVisiblePosition());
                        if (headView != null) {
                            headView.findViewById(R.id.history_item_time_title).setVisibility(View
                                    .INVISIBLE);
                        }
                    }
                }
            }
        }

        /**
         * 查询可以移动的距离<br>
         * 右拉时注意已显示的和左不可见的child， 左拉时注意左不可见的child
         *
         */
        private int getAvailableOffset(int offset) {
            // ret starts as offset only for its sign test; offsets pass through unchanged when the
            // adapter is not a HistoryAdapter.
            int ret = offset;
            Adapter adapter = getAdapter();
            if (adapter instanceof HistoryAdapter) {
                HistoryAdapter hisAdapter = (HistoryAdapter) adapter;
                int cnt = hisAdapter.getCount();
                if (ret > 0) {
                    try {
                        //获取ListView右侧可移动的长度
                        ret = 0;
                        for (int i = selectedPos; i < cnt; i++) {
                            ret += hisAdapter.getItemWidth(i);
                        }
                        // What remains is the width hidden past the right edge. For example, with
                        // items 200 wide, 5 items, selectedPos 3, listWidth 1000 and the item 600
                        // from the list's left, 400-(1000-600)=0, so offset becomes 0 and there is
                        // no scroll.
                        ret -= listWidth - (loc[0] - listLoc[0]);
                        if (ret < offset) {
                            if (ret > 0) {
                                offset = ret;
                            } else {
                                offset = 0;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "getAvailableOffset", e);
                    }
                } else if (ret < 0) {
                    try {
                        //获取View左侧不可见的距离
                        ret = 0;
                        for (int i = 0; i < selectedPos; i++) {
                            ret += hisAdapter.getItemWidth(i);
                        }
                        // What remains is the width scrolled out on the left. For example, with
                        // selectedPos 2, items 200 wide and the item 400 from the list's left,
                        // 400-400=0, so a leftward offset is cut to 0.
                        ret -= (loc[0] - listLoc[0]);
                        if (ret < Math.abs(offset)) {
                            offset = ret > 0 ? -ret : 0;
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "getAvailableOffset", e);
                    }
                }
            }
            return offset;
        }
    };
    private Animator.AnimatorListener borderViewAnimListener = new Animator.AnimatorListener() {
        // Set by onAnimationCancel, so the end callback that follows a cancel skips the zoom once
        // and then clears the flag.
        private boolean cancel = false;

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (cancel == true) {
                cancel = false;
            } else {
                if (selectedView != null && selectedView instanceof HistoryItemView) {
                    try {
                        AnimatorSet set = new AnimatorSet();
                        HistoryItemView item = (HistoryItemView) selectedView;
                        Animator zoomInAnimtor = item.getZoomInAnimator();
                        // The border zooms with the item only right after a move, because the
                        // scroll handler resets borderScale; TARGETSCALE then stops repeated
                        // zero-length animations from zooming it again.
                        if (borderScale == BASESCALE) {
                            borderScale = TARGETSCALE;
                            set.play(zoomInAnimtor).with(borderZoomIn);
                        } else {
                            set.play(zoomInAnimtor);
                        }
                        // Zooms out the previously selected item, unless it is the same view; the
                        // cast failure or any other error is caught below.
                        if (mPreSelectView != null && mPreSelectView != selectedView) {
                            Animator zoomOutAnimtor = ((HistoryItemView) mPreSelectView)
                                    .getZoomOutAnimator();
                            set.play(zoomOutAnimtor);
                        }
                        mPreSelectView = selectedView;
                        set.start();
                    } catch (Exception e) {
                        LogUtils.e(TAG, "borderViewAnimListener", e);
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancel = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public View getTimeIconView() {
        return timeIconView;
    }

    public void setTimeIconView(View timeIconView) {
        this.timeIconView = timeIconView;
    }

    public TextView getTimeTitleView() {
        return timeTitleView;
    }

    public void setTimeTitleView(TextView timeTitleView) {
        this.timeTitleView = timeTitleView;
    }

    public View getBorderView() {
        return borderView;
    }

    public void setBorderView(View borderView) {
        this.borderView = borderView;
        // Attaches the listener to the border's property animator, which keeps it for the later
        // animate() calls the scroll handler makes.
        borderView.animate().setListener(borderViewAnimListener);
    }

    /**
     * 设置frozenPosition. 默认为1
     *
     */
    public void setFocusFrozenPosition(int position) {
        this.focusFrozenPosition = position;
    }

    /**
     * Cached on first use; a list from a later adapter is not picked up while a cached list
     * exists.
     */
    private List<HistoryAdapter.HistoryItem> getHisItems() {
        if (hisItems == null) {
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HistoryAdapter) {
                hisItems = ((HistoryAdapter) adapter).getHisItems();
            }
        }
        return hisItems;
    }
}
