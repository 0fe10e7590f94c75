/*
 * Draws a list of text labels in a grid of fixed-size cells, filled row by row, and lets a D-pad
 * move a highlighted selection and confirm it with center or enter. Two indices drive everything:
 * currentSelectedIndex is the highlighted cell the arrows move, and currentCursorIndex is the
 * confirmed cell, marked with a small triangle, where -1 means none. Key handling updates these
 * indices, notifies the focus or click listener and calls invalidate, and onDraw then repaints
 * every cell from the indices alone. onMeasure reads the label count, columnCount and itemHeight
 * to size the height, and no setter calls requestLayout or invalidate.
 */
package com.zalnera.atv.sports.view;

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

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class CursorTableView extends View {
    /**
     * Bounds of the selected cell. drawSelectedItem fills it and drawBorder reuses it, so within a
     * frame the border must be drawn after the selected item to land on the right cell.
     */
    private Rect borderNewRect;
    /**
     * Filled with the confirmed cell's bounds each time a selection is confirmed.
     */
    private Rect clickedItemRect;
    private Rect itemRect;
    private Rect textBoundsRect;
    private Drawable currentBorder;
    /**
     * Confirmed index. Drawing skips the triangle while it is negative, and it starts at -1.
     */
    private int currentCursorIndex;
    /**
     * Highlighted index that the arrow keys move. It starts at 0.
     */
    private int currentSelectedIndex;
    private int cursorTextColor;
    private float cursorTextSize;
    /**
     * The triangle's base is this fraction of the cell width and its depth is this fraction of the
     * cell height. Both triangle methods reset it to 0.1 before use.
     */
    private float slantRatio;
    private List<String> labels;
    private Paint paint;
    /**
     * Selection as it was before the last arrow press. It is reported to onItemUnfocused.
     */
    private int previousCursorIndex;
    private int selectedColor;
    private float selectedTextSize;
    private int textColor;
    private float textSize;
    /**
     * Compared in UP handling to choose how a press on the top row behaves.
     */
    private String tableTag;
    private int columnCount;
    private int itemWidth;
    private int itemHeight;
    private Context context;

    private OnItemClickListener onItemClickListener;
    private OnItemFocusListener onItemFocusListener;

    /**
     * Defaults are 3 columns of 200x106 px cells. The first item starts selected and nothing is
     * confirmed.
     */
    public CursorTableView(Context context) {
        super(context);
        this.labels = new ArrayList<>();
        this.currentCursorIndex = -1;
        this.currentSelectedIndex = 0;
        this.previousCursorIndex = 0;
        this.slantRatio = 0.1F;
        this.columnCount = 3;
        this.textSize = 30.0F;
        // Selected and cursor text sizes are scaled from 35 through SizeUtil, while textSize stays
        // an unscaled 30.
        this.selectedTextSize = SizeUtil.getInstance(this.context).scaleWidthPx(35);
        this.cursorTextSize = SizeUtil.getInstance(this.context).scaleWidthPx(35);
        this.itemWidth = 200;
        this.itemHeight = 106;
        this.textColor = Color.WHITE;
        this.selectedColor = Color.RED;
        this.cursorTextColor = Color.RED;
        this.clickedItemRect = new Rect();
        this.borderNewRect = new Rect();
        this.textBoundsRect = new Rect();
        this.itemRect = new Rect();
        this.context = context;
        initView();
    }

    public CursorTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.labels = new ArrayList<>();
        this.currentCursorIndex = -1;
        this.currentSelectedIndex = 0;
        this.previousCursorIndex = 0;
        this.slantRatio = 0.1F;
        this.columnCount = 3;
        this.textSize = 30.0F;
        this.selectedTextSize = SizeUtil.getInstance(this.context).scaleWidthPx(35);
        this.cursorTextSize = SizeUtil.getInstance(this.context).scaleWidthPx(35);
        this.itemWidth = 200;
        this.itemHeight = 106;
        this.textColor = Color.WHITE;
        this.selectedColor = Color.RED;
        this.cursorTextColor = Color.RED;
        this.clickedItemRect = new Rect();
        this.borderNewRect = new Rect();
        this.textBoundsRect = new Rect();
        this.itemRect = new Rect();
        initView();
    }

    public CursorTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.labels = new ArrayList<>();
        this.currentCursorIndex = -1;
        this.currentSelectedIndex = 0;
        this.previousCursorIndex = 0;
        this.slantRatio = 0.1F;
        this.columnCount = 3;
        this.textSize = 30.0F;
        this.selectedTextSize = SizeUtil.getInstance(this.context).scaleWidthPx(35);
        this.cursorTextSize = SizeUtil.getInstance(this.context).scaleWidthPx(35);
        this.itemWidth = 200;
        this.itemHeight = 106;
        this.textColor = Color.WHITE;
        this.selectedColor = Color.RED;
        this.cursorTextColor = Color.RED;
        this.clickedItemRect = new Rect();
        this.borderNewRect = new Rect();
        this.textBoundsRect = new Rect();
        this.itemRect = new Rect();
        initView();
    }

    /**
     * Maps a flat index to its cell in row-major order. With 3 columns and 200x106 cells, index 4
     * gives row 1, column 1, so the cell is (200,106,400,212). Indices past the label count still
     * map to cells below the grid.
     */
    private void calcItemRect(Rect rect, int index) {
        int row = index / this.columnCount;
        int column = index % this.columnCount;
        rect.set(column * this.itemWidth, row * this.itemHeight, (column + 1) * this.itemWidth, (row + 1) * this.itemHeight);
    }

    private void drawBorder(Canvas canvas) {
        if (this.currentBorder != null) {
            this.currentBorder.setBounds(this.borderNewRect);
            this.currentBorder.draw(canvas);
        }
    }

    /**
     * Draws the cursor cell's label in cursorTextColor at cursorTextSize, then fills the triangle
     * with the given colour on top.
     */
    private void drawCursor(Canvas canvas, int index, int color) {
        Path path = new Path();
        int row = index / this.columnCount;
        int column = index % this.columnCount;
        this.slantRatio = 0.1F;
        drawItemText(canvas, index, this.cursorTextColor, this.cursorTextSize);
        this.paint.setColor(color);
        // small downward triangle at the top centre of the cell
        path.moveTo((int) ((column + 0.5D - this.slantRatio / 2.0F) * this.itemWidth), row * this.itemHeight);
        path.lineTo((int) ((column + 0.5D + this.slantRatio / 2.0F) * this.itemWidth), row * this.itemHeight);
        // The tip sits at slantRatio of the cell height below the top edge. For column 0, row 0
        // with 200x106 cells, the base runs from x=90 to x=110 and the tip is at (100,10), because
        // 10.6 is truncated.
        path.lineTo((int) ((column + 0.5D) * this.itemWidth), (int) ((row + this.slantRatio) * this.itemHeight));
        path.close();
        canvas.drawPath(path, this.paint);
    }

    /**
     * x is the cell's horizontal centre, which centres the label only because onDraw sets
     * Paint.Align.CENTER. Colour and size are written into the shared paint, so later draws
     * inherit them unless they set their own.
     */
    private void drawItemText(Canvas canvas, int index, int color, float size) {
        calcItemRect(this.itemRect, index);
        this.paint.setColor(color);
        this.paint.setTextSize(size);
        this.paint.getTextBounds(this.labels.get(index), 0, this.labels.get(index).length(), this.textBoundsRect);
        Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();
        // baseline that centres the text vertically in the cell
        int baseline = this.itemRect.top + (this.itemRect.height() - fontMetrics.bottom - fontMetrics.top) / 2;
        String label = this.labels.get(index);
        canvas.drawText(label, this.itemRect.left + this.itemRect.width() / 2, baseline, this.paint);
    }

    /**
     * Fills the whole cell with the given colour as a highlight, using the FILL style onDraw set
     * earlier, then draws the label over it in selectedColor at selectedTextSize. It stores the
     * cell in borderNewRect for drawBorder.
     */
    private void drawSelectedItem(Canvas canvas, int index, int color, int ignored) {
        this.paint.setColor(color);
        calcItemRect(this.borderNewRect, index);
        canvas.drawRect(this.borderNewRect, this.paint);
        this.paint.setTextSize(this.selectedTextSize);
        this.paint.setStyle(Paint.Style.FILL);
        drawItemText(canvas, index, this.selectedColor, this.selectedTextSize);
    }

    /**
     * Draws the same triangle as drawCursor. drawText is false when the label has already been
     * drawn by drawSelectedItem, so the label is not painted twice.
     */
    private void drawTriangleIndicator(Canvas canvas, int index, int color, boolean drawText) {
        Path path = new Path();
        int row = index / this.columnCount;
        int column = index % this.columnCount;
        this.slantRatio = 0.1F;
        if (drawText) {
            drawItemText(canvas, index, this.cursorTextColor, this.cursorTextSize);
        }
        this.paint.setColor(color);
        path.moveTo((int) ((column + 0.5D - this.slantRatio / 2.0F) * this.itemWidth), row * this.itemHeight);
        path.lineTo((int) ((column + 0.5D + this.slantRatio / 2.0F) * this.itemWidth), row * this.itemHeight);
        path.lineTo((int) ((column + 0.5D) * this.itemWidth), (int) ((row + this.slantRatio) * this.itemHeight));
        path.close();
        canvas.drawPath(path, this.paint);
    }

    private void initView() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.textSize);
        // Focusability is what lets onKeyDown receive D-pad events.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Repaints the whole view. onDraw rebuilds every cell from the indices, so changing an index
     * and invalidating is enough to move the highlight.
     */
    private void refreshSelection(int oldIndex, int newIndex) {
        Rect oldRect = new Rect();
        calcItemRect(oldRect, oldIndex);
        Rect newRect = new Rect();
        calcItemRect(newRect, newIndex);
        invalidate();
        LogUtils2.logDebugTagged("TAG", "update selected");
    }

    /**
     * Arrow keys go to moveSelection, and center or enter confirm. Any other key returns false, so
     * it is not consumed here.
     */
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return moveSelection(keyCode);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return confirmSelection(true);
            default:
                return false;
        }
    }

    /**
     * Key-up is never consumed.
     */
    private boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Copies the selection into the cursor, so the triangle moves to the highlighted cell, then
     * reports that label and index to the click listener. labels.get needs the selection to be
     * inside the list, so an empty list throws here. It always returns true, so the key is
     * consumed.
     */
    private boolean confirmSelection(boolean fromKey) {
        this.currentCursorIndex = this.currentSelectedIndex;
        calcItemRect(this.clickedItemRect, this.currentCursorIndex);
        invalidate();
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(this.labels.get(this.currentCursorIndex), this.currentCursorIndex);
        }
        return true;
    }

    /**
     * Each arrow press saves the old selection in previousCursorIndex and then steps by
     * columnCount vertically or by 1 horizontally. A move that stays in range repaints and returns
     * true. A move that leaves the range is clamped and returns false without repainting, so the
     * key is not consumed. Left and right follow the flat index, so they wrap across rows: with 3
     * columns, RIGHT from index 2 goes to index 3 on the next row.
     */
    private boolean moveSelection(int keyCode) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                LogUtils2.logDebugTagged("TAG", "UP---PRESS");
                this.previousCursorIndex = this.currentSelectedIndex;
                this.currentSelectedIndex = this.previousCursorIndex - this.columnCount;
                if (this.currentSelectedIndex < 0) {
                    // the season table keeps its selection on the top row
                    this.currentSelectedIndex = TextUtils.equals(this.tableTag, "\u8d5b\u5b63") ? this.previousCursorIndex : 0;
                    break;
                }
                refreshSelection(this.previousCursorIndex, this.currentSelectedIndex);
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                LogUtils2.logDebugTagged("TAG", "DOWN---PRESS");
                this.previousCursorIndex = this.currentSelectedIndex;
                this.currentSelectedIndex = this.previousCursorIndex + this.columnCount;
                // The move is blocked when no label sits directly below. With 7 labels and 3
                // columns, DOWN from 4 gives 7 > 6, so the selection stays at 4.
                if (this.currentSelectedIndex > this.labels.size() - 1) {
                    this.currentSelectedIndex = this.previousCursorIndex;
                    break;
                }
                refreshSelection(this.previousCursorIndex, this.currentSelectedIndex);
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                LogUtils2.logDebugTagged("TAG", "LEFT---PRESS");
                this.previousCursorIndex = this.currentSelectedIndex;
                this.currentSelectedIndex = this.previousCursorIndex - 1;
                if (this.currentSelectedIndex < 0) {
                    this.currentSelectedIndex = 0;
                    break;
                }
                refreshSelection(this.previousCursorIndex, this.currentSelectedIndex);
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                LogUtils2.logDebugTagged("TAG", "RIGHT---PRESS");
                this.previousCursorIndex = this.currentSelectedIndex;
                this.currentSelectedIndex = this.previousCursorIndex + 1;
                // RIGHT from the last label keeps the selection at size - 1.
                if (this.currentSelectedIndex >= this.labels.size()) {
                    this.currentSelectedIndex = this.labels.size() - 1;
                    break;
                }
                refreshSelection(this.previousCursorIndex, this.currentSelectedIndex);
                handled = true;
                break;
            default:
                handled = true;
                break;
        }
        // Runs for every arrow press, including blocked ones. The unfocused callback always comes
        // before the focused one, and both may report the same index when the move was blocked.
        if (this.onItemFocusListener != null) {
            this.onItemFocusListener.onItemUnfocused(this.labels.get(this.previousCursorIndex), this.previousCursorIndex);
            this.onItemFocusListener.onItemFocused(this.labels.get(this.currentSelectedIndex), this.currentSelectedIndex);
        }
        return handled;
    }

    public void setBorder(Drawable border) {
        this.currentBorder = border;
    }

    /**
     * Must be above zero, because calcItemRect, the arrow moves and onMeasure all divide by it.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setCurrentCursorIndex(int index) {
        this.currentCursorIndex = index;
    }

    public void setCurrentSelectedIndex(int index) {
        this.currentSelectedIndex = index;
    }

    public void setCursorTextColor(int color) {
        this.cursorTextColor = color;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Only the next draw or measure picks up the new width.
     */
    public void setItemWith(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Copies the elements into the existing list and leaves both indices untouched, so the caller
     * must keep the selection within the new size.
     */
    public void setLableStringArray(ArrayList<String> list) {
        this.labels.clear();
        this.labels.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.onItemFocusListener = listener;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    /**
     * Sets the selected and cursor text sizes together.
     */
    public void setSelectedTextSize(int size) {
        this.selectedTextSize = size;
        this.cursorTextSize = size;
    }

    public void setTableTag(String tableTag) {
        this.tableTag = tableTag;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * Draw order matters: the highlighted and cursor cells are painted first, the border drawable
     * next when focused, and then every other label in the default style. The final loop skips
     * those two indices, so no label is drawn twice.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no labels nothing is drawn, and the indices are never used to read from the list.
        if (this.labels.isEmpty()) {
            return;
        }
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(this.textColor);
        // Centre alignment makes drawItemText's x value the middle of the text.
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setStrokeWidth(0.0F);
        this.paint.setStyle(Paint.Style.FILL);
        if (hasFocus()) {
            LogUtils2.logDebugTagged("TAG", "inited view" + this.currentCursorIndex + "," + this.currentSelectedIndex);
            // The selected cell is drawn the same way in both branches. They differ only in
            // whether the cursor cell still needs its label: it needs one when the cursor sits
            // elsewhere, and not when the cursor shares the selected cell.
            if (this.currentCursorIndex != this.currentSelectedIndex) {
                drawSelectedItem(canvas, this.currentSelectedIndex, getResources().getColor(ColorRes.light_blue), 0);
                if (this.currentCursorIndex >= 0) {
                    drawCursor(canvas, this.currentCursorIndex, 0);
                }
            } else {
                drawSelectedItem(canvas, this.currentSelectedIndex, getResources().getColor(ColorRes.light_blue), 0);
                if (this.currentCursorIndex >= 0) {
                    drawTriangleIndicator(canvas, this.currentCursorIndex, 0, false);
                }
            }
            // Drawn after the highlight so the border sits on top of it.
            drawBorder(canvas);
        } else {
            // Without focus there is no highlight: the cursor cell keeps its triangle and
            // cursor-coloured label, and a separate selected cell falls back to plain text.
            if (this.currentCursorIndex >= 0) {
                drawTriangleIndicator(canvas, this.currentCursorIndex, 0, true);
            }
            if (this.currentCursorIndex != this.currentSelectedIndex) {
                drawItemText(canvas, this.currentSelectedIndex, this.textColor, this.textSize);
            }
        }
        for (int i = 0; i < this.labels.size(); i++) {
            if ((i != this.currentSelectedIndex) && (i != this.currentCursorIndex)) {
                drawItemText(canvas, i, this.textColor, this.textSize);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return handleKeyUp(keyCode, event);
    }

    /**
     * The height covers every row of labels, rounding a partial row up. For example, 7 labels in 3
     * columns give 3 rows, or 318 px at 106 px each. The width comes only from the spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowCount;
        if (this.labels.size() % this.columnCount == 0) {
            rowCount = this.labels.size() / this.columnCount;
        } else {
            rowCount = this.labels.size() / this.columnCount + 1;
        }
        int contentHeight = rowCount * this.itemHeight;
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The content height is a floor on the default size. Under UNSPECIFIED this value stays as
        // it is, because neither branch below changes it.
        int height = Math.max(View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec), contentHeight);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // An exact spec overrides the content height, and AT_MOST caps it.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Called when the selection is confirmed by center or enter, with that label and its index.
     */
    public interface OnItemClickListener {
        void onItemClick(String label, int index);
    }

    /**
     * Called on every arrow press, unfocused first and then focused, even when the selection did
     * not move.
     */
    public interface OnItemFocusListener {
        void onItemFocused(String label, int index);

        void onItemUnfocused(String label, int index);
    }
}
