/*
 * Draws a list of text labels as a grid of fixed-size cells, columnCount per row, and lets a
 * remote move a selection with the D-pad and confirm it. Two indices drive the drawing.
 * selectedIndex follows the arrow keys and is highlighted while the view has focus, and
 * cursorIndex marks the confirmed item with its own text color and a small triangle at the top of
 * its cell. onKeyDown sends arrow keys to moveCursor and center or enter to confirmSelection, and
 * these notify the focus and click listeners. The setters only store values and trigger neither a
 * measure nor a redraw.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格形式的文字标签View
 * 支持按键移动选中项、点击，并用三角形标记点击项
 */
public class CursorTableView extends View {

    private Paint paint;
    /**
     * Label texts in row-major cell order: index i sits in row i / columnCount and column i %
     * columnCount.
     */
    private List<String> labels;//文本数组

    /**
     * Confirmed item; -1 means none, and then no cursor text or triangle is drawn.
     */
    private int cursorIndex = -1;//默认光标位置
    /**
     * Item highlighted while focused and moved by the arrow keys. Nothing checks its range, so
     * callers must keep it within labels.
     */
    private int selectedIndex = 0;
    /**
     * Index held before the last arrow key; it is reported to onItemUnfocused.
     */
    private int previousIndex = 0;
    private OnItemFocusListener itemFocusListener;
    private OnItemClickListener itemClickListener;
    private Context context;
    private Drawable border;
    /**
     * Triangle size as a fraction of the cell: the base is this share of itemWidth and the height
     * this share of itemHeight. It is set back to 0.1 before each triangle is drawn.
     */
    private float triangleRatio = 0.1f;
    /**
     * Compared with a fixed label in moveCursor to decide how an up press in the top row behaves.
     */
    private String tableTag;

    /**
     * Must be positive, since measuring, drawing and key handling all divide by it or step by it.
     */
    private int columnCount = 3;//一行显示的个数

    private float textSize = 30;//item的文字大小

    /**
     * Field initializers run before any constructor body, so the context field is still null when
     * these two sizes are computed.
     */
    private float selectedTextSize = SizeUtil.getInstance(context).scale(35);//选中的文字大小
    private float cursorTextSize = SizeUtil.getInstance(context).scale(35);//游标的文字大小
    /**
     * Cell size in pixels. Cells are laid out from the top left corner by these values, not from
     * the measured view size.
     */
    private int itemWidth = 200;//单个item的宽度
    private int itemHeight = 106;//单个item的高度
    private int textColor = Color.WHITE;//普通的文字颜色
    private int selectedColor = Color.RED;//选中的文字颜色
    private int cursorTextColor = Color.RED;//游标的文字颜色

    private Rect cursorRect = new Rect();
    private Rect selectedRect = new Rect();


    private Rect textBounds = new Rect();
    private Rect itemRect = new Rect();


    /*=========构造方法=========*/
    public CursorTableView(Context context) {
        super(context);
        labels = new ArrayList<String>();
        this.context = context;
        initPaint();
    }

    public CursorTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels = new ArrayList<String>();
        initPaint();
    }

    public CursorTableView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        labels = new ArrayList<String>();
        initPaint();
    }

    public void setTableTag(String tag) {
        tableTag = tag;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(textSize);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


    /*==========全局属性设置===============*/
    public void setLableStringArray(ArrayList<String> stringArray) {
        // Replaces the contents of the existing list; nothing is redrawn or remeasured here.
        labels.clear();
        labels.addAll(stringArray);
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setOnItemClickListener(OnItemClickListener listner) {
        itemClickListener = listner;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        itemFocusListener = listener;
    }


    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectedTextSize(int size) {
        // One size serves both the selected item and the confirmed item.
        selectedTextSize = size;
        cursorTextSize = size;
    }

    public void setCurrentCursorIndex(int currentCursorIndex) {
        this.cursorIndex = currentCursorIndex;
    }

    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.selectedIndex = currentSelectedIndex;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setItemWith(int width) {
        itemWidth = width;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    public void setCursorTextColor(int color) {
        cursorTextColor = color;
    }

    public void setColumnCount(int count) {
        columnCount = count;
    }

    public void setBorder(Drawable border) {
        this.border = border;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The row count rounds up: 7 labels in 3 columns make 3 rows, so the height is at least 3
        // * 106 = 318 before the spec modes apply.
        int row = (labels.size() % columnCount == 0 ? labels.size() / columnCount : labels.size() / columnCount + 1);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int height = getDefaultSize(getSuggestedMinimumWidth(), heightMeasureSpec);
        height = Math.max(height, row * itemHeight);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact spec overrides the computed size and an at-most spec caps it, so rows can be
        // clipped under an exact height.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.isEmpty())
            return;
        // Reset on each draw because drawItemText and drawSelectedItem leave their own size and
        // color on the shared paint.
        paint.setTextSize(textSize);//设置绘制得文字大小
        paint.setColor(textColor);//设置未选中时的文字颜色
        paint.setTextAlign(Paint.Align.CENTER); //设置文字对齐方式
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);//设置画笔模式为填充


        if (hasFocus()) {

            TLog.d("TAG", "inited view" + cursorIndex + "," + selectedIndex);
            //逐个循环绘图
            if (cursorIndex != selectedIndex) {
                drawSelectedItem(canvas, selectedIndex, getResources().getColor(R.color.light_blue), 0);
                if (cursorIndex >= 0)
                    drawCursor(canvas, cursorIndex, 0);
            } else {
                drawSelectedItem(canvas, selectedIndex, getResources().getColor(R.color.light_blue), 0);
                if (cursorIndex >= 0)
                    drawCursorTriangle(canvas, cursorIndex, 0, false);
            }

            // Must come after drawSelectedItem, which fills selectedRect with the cell that the
            // border is fitted to.
            drawBorder(canvas);
        } else {

            // Without focus no fill is drawn: the confirmed item keeps its cursor text and
            // triangle, and a different selected item is drawn as plain text.
            if (cursorIndex >= 0)
                drawCursorTriangle(canvas, cursorIndex, 0, true);

            if (cursorIndex != selectedIndex) {
                drawItemText(canvas, selectedIndex, textColor, textSize);
            }

        }

        // Draws the remaining labels in the normal color; the selected and confirmed items were
        // already drawn above.
        for (int i = 0; i < labels.size(); i++) {

            if (i != selectedIndex && i != cursorIndex)
                drawItemText(canvas, i, textColor, textSize);
        }
    }

    /**
     * 绘制小三角
     *
     * @param canvas
     * @param position 需要绘制文字的位置
     */
    private void drawCursorTriangle(Canvas canvas, int position, int width, boolean isSelectedNotFocus) {
        Path path = new Path();
        int i = position / columnCount;
        int j = position % columnCount;
        triangleRatio = 0.1f;
        // Draws the item text only when the view lacks focus; when focused, drawSelectedItem has
        // already drawn it.
        if (isSelectedNotFocus) {
            drawItemText(canvas, position, cursorTextColor, cursorTextSize);
        }
        // The width argument is used as the paint color for the triangle.
        paint.setColor(width);

        // The base lies on the cell's top edge, centered, with the tip below it. For row 1, column
        // 2 with 200 x 106 cells, the base runs from x 490 to 510 at y 106 and the tip is at (500,
        // 116).
        path.moveTo((int) ((j + 0.5 - triangleRatio / 2) * itemWidth), itemHeight * i);
        path.lineTo((int) ((j + 0.5 + triangleRatio / 2) * itemWidth), itemHeight * i);
        path.lineTo((int) ((j + 0.5) * itemWidth), (int) ((i + triangleRatio) * itemHeight));
        path.close();
        canvas.drawPath(path, paint);
    }

    //绘制item的文本
    private void drawItemText(Canvas canvas, int position, int color, float textSize) {
        computeCellRect(itemRect, position);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.getTextBounds(labels.get(position), 0, labels.get(position).length(), textBounds);
        Paint.FontMetricsInt fo = paint.getFontMetricsInt();
        // Centers the text vertically: top is negative and bottom positive, so the midpoint
        // between the font's top and bottom lands on the cell's middle. For a 106-pixel cell at y
        // 0 with top -32 and bottom 8, the baseline is (106 - 8 + 32) / 2 = 65.
        int baselineY = itemRect.top
                + (itemRect.height() - fo.bottom - fo.top) / 2;
        // The text is centered horizontally because onDraw sets center alignment on the paint.
        canvas.drawText(labels.get(position), itemRect.left + itemRect.width() / 2, baselineY, paint);
    }

    private void drawSelectedItem(Canvas canvas, int position, int width, int score) {
        // width is the fill color here; the fill is drawn before the text so the text stays on
        // top.
        paint.setColor(width);
        computeCellRect(selectedRect, position);
        canvas.drawRect(selectedRect, paint);
        paint.setTextSize(selectedTextSize);
        paint.setStyle(Paint.Style.FILL);
        drawItemText(canvas, position, selectedColor, selectedTextSize);
    }

    //绘制边框
    private void drawBorder(Canvas canvas) {
        if (border != null) {
            border.setBounds(selectedRect);
            border.draw(canvas);
        }
    }

    /**
     * 绘制游标
     *
     * @param canvas
     * @param position 需要绘制文字的位置
     */
    private void drawCursor(Canvas canvas, int position, int width) {
        Path path = new Path();
        int i = position / columnCount;
        int j = position % columnCount;
        triangleRatio = 0.1f;

        // Unlike drawCursorTriangle, this always draws the item text in the cursor style first.
        drawItemText(canvas, position, cursorTextColor, cursorTextSize);
        paint.setColor(width);
        path.moveTo((int) ((j + 0.5 - triangleRatio / 2) * itemWidth), itemHeight * i);
        path.lineTo((int) ((j + 0.5 + triangleRatio / 2) * itemWidth), itemHeight * i);
        path.lineTo((int) ((j + 0.5) * itemWidth), (int) ((i + triangleRatio) * itemHeight));
        path.close();
        canvas.drawPath(path, paint);
    }


    /*=========按键事件==========*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false lets the framework handle the key, so focus can leave the view at an
        // edge.
        return handleKey(keyCode, event);
    }


    /**
     * ActionDown中的处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    private boolean handleKey(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Center and enter are always consumed.
                isHandled = confirmSelection(true);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isHandled = moveCursor(keyCode);
                break;
            default:
                isHandled = false;
        }

        return isHandled;
    }

    private boolean confirmSelection(boolean isKeyEvent) {
        // The confirmed item becomes the current selection. When a click listener is set, labels
        // must be non-empty, because the label is read by index.
        cursorIndex = selectedIndex;
        computeCellRect(cursorRect, selectedIndex);
        invalidate();
        if (itemClickListener != null)
            itemClickListener.onItemClick(labels.get(cursorIndex), cursorIndex);
        return true;
    }

    //表格移动
    private boolean moveCursor(int dir) {
        boolean moved = false;
        switch (dir) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                TLog.d("TAG", "LEFT---PRESS");
                previousIndex = selectedIndex;
                // Left steps back one index and so wraps to the last cell of the previous row, for
                // example index 3 goes to 2 with 3 columns. At index 0 the selection stays and the
                // key is not consumed.
                selectedIndex = selectedIndex - 1;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                } else {
                    moved = true;
                    updateSelection(previousIndex, selectedIndex);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                TLog.d("TAG", "RIGHT---PRESS");
                previousIndex = selectedIndex;
                selectedIndex = selectedIndex + 1;
                // Right on the last label keeps the selection and returns false.
                if (selectedIndex >= labels.size()) {
                    selectedIndex = labels.size() - 1;
                } else {
                    moved = true;
                    updateSelection(previousIndex, selectedIndex);
                }

                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                TLog.d("TAG", "UP---PRESS");
                previousIndex = selectedIndex;
                selectedIndex = selectedIndex - columnCount;
                // Up from the top row keeps the selection when the tag is 赛季 and otherwise jumps
                // to index 0. Either way moved stays false, so the key passes on. For example,
                // index 2 in 3 columns becomes 0 for other tags.
                if (selectedIndex < 0) {
                    if (TextUtils.equals(tableTag, "赛季"))
                        selectedIndex = previousIndex;
                    else
                        selectedIndex = 0;
                } else {
                    moved = true;
                    updateSelection(previousIndex, selectedIndex);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                TLog.d("TAG", "DOWN---PRESS");
                previousIndex = selectedIndex;
                selectedIndex = selectedIndex + columnCount;
                // Down from a cell with nothing below it keeps the selection, for example index 5
                // of 7 labels in 3 columns, since 8 is past the end.
                if (selectedIndex > labels.size() - 1) {
                    selectedIndex = previousIndex;
                } else {
                    updateSelection(previousIndex, selectedIndex);
                    moved = true;
                }
                break;
        }

        // Listeners are told even when nothing moved, and then both calls carry the same index
        // unless up jumped to 0. Labels must be non-empty or these lookups throw.
        if (itemFocusListener != null) {
            itemFocusListener.onItemUnfocused(labels.get(previousIndex), previousIndex);
            itemFocusListener.onItemFocused(labels.get(selectedIndex), selectedIndex);
        }
        return moved;
    }

    private void updateSelection(int oldPos, int newPos) {
        // The two cell rects are computed, but only the whole view is invalidated.
        Rect tempRect1 = new Rect();
        computeCellRect(tempRect1, oldPos);
        Rect tempRect2 = new Rect();
        computeCellRect(tempRect2, newPos);
        invalidate();
        TLog.d("TAG", "update selected");
    }

    private void computeCellRect(Rect rect, int positionIndex) {
        int i = positionIndex / columnCount;
        int j = positionIndex % columnCount;
        // Row-major layout: index 4 in 3 columns of 200 x 106 cells gives row 1, column 1 and the
        // rect (200, 106, 400, 212).
        rect.set(j * itemWidth, i * itemHeight, (j + 1) * itemWidth, (i + 1) * itemHeight);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // handleKeyUp always returns false, so every key release is reported as unhandled.
        return handleKeyUp(keyCode, event);
    }


    /**
     * ActionUp的处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    private boolean handleKeyUp(int keyCode, KeyEvent event) {
        boolean isHandled = false;

        return isHandled;
    }

    public interface OnItemClickListener {
        /**
         * Called on confirm with the label and index of the confirmed item.
         */
        void onItemClick(String name, int pos);
    }

    public interface OnItemFocusListener {
        /**
         * Called after every arrow key press, together with onItemUnfocused, for the new and the
         * previous selection.
         */
        void onItemFocused(String name, int pos);

        void onItemUnfocused(String name, int pos);
    }

}
