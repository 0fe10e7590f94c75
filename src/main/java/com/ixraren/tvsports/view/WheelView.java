/*
 * A vertical picker for a TV screen. setItems pads the list with blank rows and fills a vertical
 * LinearLayout with one TextView per entry. It also sizes both the column and this ScrollView to
 * show 2 × offset + 1 rows. While content scrolls, onScrollChanged recolors the row nearest the
 * center. After each key release or startScrollCheck, a polling task waits for scrolling to stop,
 * snaps to the nearest row, stores selectedIndex and calls the listener. The background is a
 * drawable that draws lines around the center row, rebuilt on each focus or size change.
 */
package com.ixraren.tvsports.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    public static final String TAG = WheelView.class.getSimpleName();

    /**
     * 内容
     */
    List<String> items;

    /**
     * 每一项的高度
     */
    int itemHeight = 0;

    /**
     * 偏移量
     */
    int offset = 1;

    /**
     * 展示项的数量
     */
    int visibleCount;

    /**
     * 当前选中项
     */
    int selectedIndex = 1;

    private Context context;

    /**
     * Holds one TextView per padded item, in the same order as items, so a child index equals an
     * item index.
     */
    private LinearLayout container;

    /**
     * Polls the scroll position every scrollCheckDelay ms; two equal readings in a row count as
     * the scroll having stopped, and then it snaps to a row instead of rescheduling itself.
     */
    Runnable scrollCheckTask;

    /**
     * 最后一次滚动的位置
     */
    int lastScrollY;

    /**
     * item滑动到对应position的时候，需要延时
     */
    int scrollCheckDelay = 50;

    /**
     * Top and bottom y of the center row, filled on first use by getSelectionBounds.
     */
    int[] selectionBounds;

    Paint paint;

    /**
     * view的宽度
     */
    int viewWidth;

    /**
     * Null until setOnWheelViewListener is called; notifySelected does nothing while it is null.
     */
    private OnWheelViewListener onWheelViewListener;

    /**
     * 监听器
     */
    public static class OnWheelViewListener{

        /**
         * Receives the index into the padded list (real position plus offset) and the item at that
         * index; the default body is empty.
         */
        public void onSelected(int selectedIndex, String item) {

        }
    }

    public WheelView(Context context) {
        super(context);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by all three constructors; the single LinearLayout is the ScrollView's one direct
     * child and is what actually scrolls.
     */
    private void initView(Context context) {
        this.context = context;
        LogUtils2.logDebugTagged(TAG, "parent: " + getParent());

        // 设置没有滚动条
        setVerticalScrollBarEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        scrollCheckTask = new Runnable() {
            @Override
            public void run() {

                int currentY = getScrollY();
                // No movement since the last tick means scrolling has stopped.
                if (lastScrollY - currentY == 0) {
                    // Needs itemHeight set by setItems first, otherwise the % and / here divide by
                    // zero.
                    int remainder = lastScrollY % itemHeight;
                    int divided = lastScrollY / itemHeight;
                    // Already on a row boundary, so there is nothing to scroll; just publish the
                    // row.
                    if (remainder == 0) {
                        selectedIndex = divided + offset;
                        notifySelected();
                    } else if (remainder > itemHeight / 2) {
                        // Past half a row, so snap forward. Example: itemHeight 60, offset 1,
                        // lastScrollY 100 gives remainder 40 > 30 and divided 1, so it scrolls to
                        // 120 and selects padded index 3, which getSeletedIndex reports as 2.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                selectedIndex = divided + offset + 1;
                                notifySelected();
                            }
                        });
                    } else {
                        // Half a row or less, so snap back: lastScrollY 80 with itemHeight 60
                        // scrolls to 60 and selects padded index 2.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollTo(0, lastScrollY - remainder);
                                selectedIndex = divided + offset;
                                notifySelected();
                            }
                        });
                    }
                    return;
                }

                // Still moving: remember this position and compare again after the delay.
                lastScrollY = getScrollY();

                postDelayed(scrollCheckTask, scrollCheckDelay);
            }
        };
    }

    /**
     * Starts the polling loop; the first tick compares against the reading taken here. Each call
     * posts another task, and onKeyUp calls it on every key release.
     */
    public void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollCheckTask, scrollCheckDelay);
    }

    /**
     * Only the first item created decides itemHeight and the view size. setItems never resets it,
     * so a later setItems keeps the old height.
     */
    private TextView createItemView(String item) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeUtil.getInstance(context).scaleWidthPx(20));
        itemView.setText(item);
        itemView.setGravity(Gravity.CENTER);
        int padding = SizeUtil.getInstance(context).scaleWidthPx(15);
        itemView.setPadding(padding, padding, padding, padding);

        if (itemHeight == 0) {
            itemHeight = measureItemHeight(itemView);
            LogUtils2.logDebugTagged(TAG, "itemHeight: " + itemHeight);
            // Fixes the column to visibleCount rows, e.g. 3 rows of 60 px give 180 px.
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
                    * visibleCount));
            // The cast needs this view to already hold LinearLayout.LayoutParams, that is, to sit
            // in a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this
                    .getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width,
                    itemHeight * visibleCount));
        }

        return itemView;
    }

    /**
     * Measures with unbounded width and a very large height limit, so the TextView reports its
     * natural single-line height including padding.
     */
    private int measureItemHeight(View itemView) {
        itemView.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec((1 << 29) - 1,
                MeasureSpec.AT_MOST));
        return itemView.getMeasuredHeight();
    }

    /**
     * Uses the same rounding as the scroll check: a remainder over half a row rounds up, otherwise
     * down. With itemHeight 60 and offset 1, scrollY 95 gives 1 + 1 + 1 = 3, so child 3 turns blue
     * and every other child grey.
     */
    private void highlightSelected(int scrollY) {
        int selected = scrollY / itemHeight + offset;
        int remainder = scrollY % itemHeight;
        int divided = scrollY / itemHeight;

        if (remainder == 0) {
            selected = divided + offset;
        } else if (remainder > itemHeight / 2) {
            selected = divided + offset + 1;
        }

        int partialSelectedIndex = selected;

        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            if (itemView == null) {
                return;
            }

            if (partialSelectedIndex == i) {
                itemView.setTextColor(Color.parseColor("#0288ce"));
            } else {
                itemView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    }

    /**
     * Passes the padded index, not the real position; getSeletedIndex subtracts offset to get the
     * latter.
     */
    private void notifySelected() {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * visibleCount is derived here, so setOffset must run before setItems for the padding and the
     * row count to follow it.
     */
    private void populateItems() {
        visibleCount = offset * 2 + 1;

        container.removeAllViews();
        for (String item : items) {
            container.addView(createItemView(item));
        }
        // Scroll 0 puts padded index offset in the center, which is the first real item.
        highlightSelected(0);
    }

    /**
     * 设置数据
     */
    public void setItems(List<String> list) {
        // The caller's entries are copied into this list, so later changes to the caller's list
        // are not seen.
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            // Adds offset blanks at each end so the first and last real items can reach the center
            // row, e.g. [A, B] with offset 1 becomes ["", A, B, ""].
            items.add(0, "");
            items.add("");
        }

        populateItems();
    }

    /**
     * 设置偏移量
     *
     * @param offset 偏移量
     */
    public void setOffset(int offset) {
        // Only stored; it takes effect at the next setItems, and already cached selectionBounds
        // keep their old values.
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * position is the real index. Scrolling by position rows puts padded index position + offset
     * in the center. The scroll is posted, so it runs later. The listener is not called here.
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    /**
     * Indexes the padded list, so with the selection on a real row it returns that real item.
     */
    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Recolors on every scroll step, so the highlight follows the content before any snap.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlightSelected(t);
    }

    /**
     * focused and lineColor are set before the background is rebuilt because createBorderDrawable
     * reads both. Passing null still ends in a border drawable, since setBackgroundDrawable here
     * ignores its argument. Unfocused, the lines are lighter and 1 dp thick.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        this.focused = focused;

        if (focused) {
            lineColor = Color.parseColor("#0288ce");
            setBackgroundDrawable(createBorderDrawable());
        } else {
            lineColor = Color.parseColor("#83cde6");
            setBackgroundDrawable(null);
        }
    }

    boolean focused = false;

    /**
     * 边框底纹的颜色
     */
    int lineColor = Color.parseColor("#83cde6");

    /**
     * Computed once from itemHeight and offset at first use; with offset 1 and itemHeight 60 the
     * lines sit at y 60 and 120.
     */
    private int[] getSelectionBounds() {
        if (selectionBounds == null) {
            selectionBounds = new int[2];
            selectionBounds[0] = itemHeight * offset;
            selectionBounds[1] = itemHeight * (offset + 1);
        }
        return selectionBounds;
    }

    /**
     * Uses the display width until onSizeChanged supplies one, and that cast needs the context to
     * be an Activity. The lines run from 1/6 to 5/6 of the width, e.g. 100 to 500 on a 600 px
     * view. They are 2 dp thick when focused and 1 dp otherwise.
     */
    private Drawable createBorderDrawable() {
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            LogUtils2.logDebugTagged(TAG, "viewWidth: " + viewWidth);
        }

        paint = new Paint();
        // 边框的颜色
        paint.setColor(lineColor);
        // 边框的宽度
        paint.setStrokeWidth(dpToPx(focused ? 2 : 1));

        return new Drawable() {

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void draw(Canvas canvas) {

                canvas.drawLine(viewWidth * 1 / 6, getSelectionBounds()[0],
                        viewWidth * 5 / 6, getSelectionBounds()[0], paint);

                canvas.drawLine(viewWidth * 1 / 6, getSelectionBounds()[1],
                        viewWidth * 5 / 6, getSelectionBounds()[1], paint);

                // Focused only: also outlines the center row; the STROKE style stays set on the
                // shared paint.
                if (focused) {
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(viewWidth * 1 / 6, getSelectionBounds()[0],
                            viewWidth * 5 / 6, getSelectionBounds()[1], paint);
                }
            }

            @Override
            public void setAlpha(int i) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

        };

    }

    /**
     * Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px.
     */
    private int dpToPx(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Always installs a fresh border drawable built from the current lineColor and focused state;
     * the passed drawable is not used.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(createBorderDrawable());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils2.logDebugTagged(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);

        // Stores the laid-out width for the lines, then rebuilds the background with it.
        viewWidth = w;
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Starting a check on every key release makes D-pad scrolling snap to a row once it stops.
        startScrollCheck();

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void fling(int velocityY) {
        // Only a third of the fling velocity is passed on, so flings travel less far before the
        // snap.
        super.fling(velocityY/3);
    }
}
