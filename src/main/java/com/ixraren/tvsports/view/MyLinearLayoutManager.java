/*
 * Lets a RecyclerView wrap its content. When either measure spec is not EXACTLY, onMeasure fetches
 * items one by one, measures each through measureItem and sums their sizes along the scroll axis.
 * It stops once a bounded limit is reached and takes the cross-axis size from the first item.
 * measureItem marks the item's decoration insets dirty by reflection before and after measuring;
 * if the field cannot be reached, reflection is switched off for every instance. measuredSizes
 * carries item sizes across calls, and setOrientation resets it. Smooth scrolling spends speed
 * divided by densityDpi milliseconds per pixel, and getExtraLayoutSpace lays out pixels beyond the
 * visible area.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixraren.tvsports.common.FixedLinearLayoutManager;

import java.lang.reflect.Field;

/**
 * @Description LinearLayoutManager，宽高不是 EXACTLY 时逐项测量子项来计算自身大小
 **/
public class MyLinearLayoutManager extends FixedLinearLayoutManager {

    private float speed = -1f; // smoothScrollToPosition滚动速度，默认使用 defaultSpeed
    private static float defaultSpeed = 800f; // 默认速度 800
    private int extraLayoutSpace = -1;// 上下额外布局空间， 默认使用 defaultExtraLayoutSpace
    private static int defaultExtraLayoutSpace = 1000; // 默认上下额外布局空间 1000
    /**
     * Width and height of the last item measured. Items that cannot be measured count with these
     * values, and they persist between onMeasure calls.
     */
    private final int[] measuredSizes = new int[2]; // 测量过程中中间传递对象
    private boolean skipMeasure; //是否跳过测量过程

    /**
     * Seeds the scroll-axis size before any item has been measured.
     */
    private int defaultSize = 100;
    private int overScrollMode = 0;

    private final Rect decorInsets = new Rect(); // 项目Decor的间距
    private final RecyclerView recyclerView = null;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * @param speed 负数表示使用默认值 {@link #defaultSpeed}
     */
    public MyLinearLayoutManager(Context context, float speed) {
        super(context);
        if (speed >= 0) {
            this.speed = speed;
        }
    }

    /**
     * 设置上下额外布局空间
     *
     * @param extraLayoutSpace 负数表示使用默认值 {@link #defaultExtraLayoutSpace}
     */
    public MyLinearLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        if (extraLayoutSpace >= 0) {
            this.extraLayoutSpace = extraLayoutSpace;
        }
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * A size of 0 with no limit, passed as the scroll-axis spec so each item takes its natural
     * length.
     */
    public static int unspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Pixels laid out beyond the visible area, 1000 unless a non-negative value was given.
        return extraLayoutSpace < 0 ? defaultExtraLayoutSpace : extraLayoutSpace;
    }
    
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // True for both AT_MOST and EXACTLY, that is, whenever the size is bounded.
        final boolean widthAtMost = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean heightAtMost = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean widthExactly = widthMode == View.MeasureSpec.EXACTLY;
        final boolean heightExactly = heightMode == View.MeasureSpec.EXACTLY;
        // 无模式测量参数
        final int unspecified = unspecifiedSpec();

        // With both sizes fixed, nothing depends on the items, so the normal measurement is used.
        if (widthExactly && heightExactly) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final boolean vertical = getOrientation() == VERTICAL;
        initMeasuredSizes(widthSize, heightSize, vertical);

        recycler.clear(); // 测量前清空回收缓存

        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int consumedWidth = 0, consumedHeight = 0;
        // state's count bounds the items actually measured. Positions from there up to the
        // adapter's count fall to onItemBeyondData, which does nothing, so they add the last
        // measured size again.
        final int totalItems = state.getItemCount();
        final int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            if (vertical) {
                if (!skipMeasure) {
                    if (i < totalItems) {
                        measureItem(recycler, i, widthSize, unspecified, measuredSizes); // 测量一个项目
                    } else {
                        onItemBeyondData(i);
                    }
                }
                consumedHeight += measuredSizes[1];
                // The cross-axis size comes from the first item only, so wider or taller later
                // items do not enlarge it.
                if (i == 0) {
                    consumedWidth = measuredSizes[0];
                }

                // 已填满可用高度，停止测量
                if (heightAtMost && consumedHeight >= heightSize) {
                    break;
                }
            } else {
                // 水平方向测量
                if (!skipMeasure) {
                    if (i < totalItems) {
                        measureItem(recycler, i, unspecified, heightSize, measuredSizes);
                    } else {
                        onItemBeyondData(i);
                    }
                }
                consumedWidth += measuredSizes[0];
                if (i == 0) {
                    consumedHeight = measuredSizes[1];
                }

                // 已填满可用宽度，停止测量
                if (widthAtMost && consumedWidth >= widthSize) {
                    break;
                }
            }
        }
        // Padding is added once here, because the item sizes exclude it.
        int computedWidth = widthExactly ? widthSize : consumedWidth + horizontalPadding;
        int computedHeight = heightExactly ? heightSize : consumedHeight + verticalPadding;

        if (widthAtMost) {
            computedWidth = Math.min(computedWidth, widthSize);
        }

        if (heightAtMost) {
            computedHeight = Math.min(computedHeight, heightSize);
        }

        setMeasuredDimension(computedWidth, computedHeight); // 设置测量大小
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean scrollable = (vertical && heightAtMost && computedHeight >= heightSize)
                    || (!vertical && widthAtMost && computedWidth >= widthSize);
            ViewCompat.setOverScrollMode(recyclerView, scrollable ?
                    View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
    }

    private void initMeasuredSizes(int widthSize, int heightSize, boolean vertical) {
        // Seeds only when both values are zero, which happens on the first measure or after
        // setOrientation. Otherwise the last item's size carries over.
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            if (vertical) {
                measuredSizes[0] = widthSize;
                measuredSizes[1] = defaultSize;
            } else {
                measuredSizes[0] = defaultSize;
                measuredSizes[1] = heightSize;
            }
        }
    }

    // 超出数据范围的额外布局
    private void onItemBeyondData(int index) {
    }

    /**
     * Writes the item's size, including decorations and margins, into measuredDimension. If the
     * recycler cannot supply a view, measuredDimension is left unchanged.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                               int heightSpec, int[] measuredDimension) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException ignored) {
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();

        final int hMargin = p.leftMargin + p.rightMargin;
        final int vMargin = p.topMargin + p.bottomMargin;

        // we must make insets dirty in order calling
        // getLeftDecorationWidth/getRightDecorationWidth
        // and getTopDecorationHeight/getBottomDecorationHeight to calculate
        // insets
        resetInsetsDirty(p);
        this.calculateItemDecorationsForChild(view, decorInsets);

        final int hDecoration = this.getRightDecorationWidth(view) + this.getLeftDecorationWidth(view);
        final int vDecoration = this.getTopDecorationHeight(view) + this.getBottomDecorationHeight(view);

        // On the scrolling axis the parent spec has no limit, so wrap_content and match_parent
        // items get their natural length. On the other axis they are bounded by the given size,
        // less padding, margins and decorations.
        final int childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(widthSpec,
                hPadding + hMargin + hDecoration,
                p.width, canScrollHorizontally());
        final int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(heightSpec,
                vPadding + vMargin + vDecoration,
                p.height, canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin;
        // Marked dirty again so the next real layout recomputes insets instead of reusing those
        // from this pass.
        resetInsetsDirty(p);
        // Returns the view to the pool, since it was only fetched for measuring.
        recycler.recycleView(view);
    }

    /**
     * Static, so one failed lookup turns reflection off for every instance for the rest of the
     * process.
     */
    private static boolean reflectionEnabled = true;
    private static Field insetsDirtyField;

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    /**
     * 通过反射把 LayoutParams 的 mInsetsDirty 置为 true，使 decor 间距重新计算；
     * 反射失败后不再尝试
     */
    private static void resetInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                // The field is looked up once and cached in the static below.
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException ignored) {
            disableReflection();
        } catch (IllegalAccessException ignored) {
            disableReflection();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // If a superclass constructor calls setOrientation, field initializers have not yet run
        // and measuredSizes is still null. Resetting on a real change makes initMeasuredSizes
        // reseed for the new axis.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. With the default of 800 on a screen of 320 dpi that is
                // 2.5 ms, so a 400-pixel move takes about 1000 ms.
                return (speed >= 0 ? speed : defaultSpeed) / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return MyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // 滚动时对齐到顶部
            @Override
            protected int getVerticalSnapPreference() {
                // Only vertical snapping is overridden. Horizontal scrolls keep
                // LinearSmoothScroller's default, which aligns according to the scroll direction.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
