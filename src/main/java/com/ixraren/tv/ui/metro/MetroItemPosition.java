/*
 * Holds the pixel rectangle of one metro tile plus four flags for which edges of the layout it
 * touches. Every setter returns the same object so calls can be chained. setPosition must run
 * before any getter, toString or single-edge setter, because the rectangle starts out null.
 */
package com.ixraren.tv.ui.metro;

import android.graphics.Rect;

/**
 * metro板块位置信息；用于绘制子view，获取子view位置信息
 */
public class MetroItemPosition {
    
    /**
     * Null until setPosition is first called; every getter, toString and edge setter dereferences
     * it.
     */
    private Rect mPosition;
    private boolean mIsAtLeft;
    private boolean mIsAtRight;
    private boolean mIsAtTop;
    private boolean mIsAtBottom;

    public int getBottom() {
        return mPosition.bottom;
    }

    public int getHeight() {
        return mPosition.height();
    }

    public int getLeft() {
        return mPosition.left;
    }

    public int getRight() {
        return mPosition.right;
    }

    public int getTop() {
        return mPosition.top;
    }

    public int getWidth() {
        return mPosition.width();
    }

    public boolean isAtBottom() {
        return mIsAtBottom;
    }

    public boolean isAtLeft() {
        return mIsAtLeft;
    }

    public boolean isAtRight() {
        return mIsAtRight;
    }

    public boolean isAtTop() {
        return mIsAtTop;
    }

    public MetroItemPosition setAtBottom(boolean isAtBottom) {
        this.mIsAtBottom = isAtBottom;
        return this;
    }

    public MetroItemPosition setAtLeft(boolean isAtLeft) {
        this.mIsAtLeft = isAtLeft;
        return this;
    }

    public MetroItemPosition setAtRight(boolean isAtRight) {
        this.mIsAtRight = isAtRight;
        return this;
    }

    public MetroItemPosition setAtTop(boolean isAtTop) {
        this.mIsAtTop = isAtTop;
        return this;
    }

    public MetroItemPosition setBottom(int bottom) {
        this.mPosition.bottom = bottom;
        return this;
    }

    public MetroItemPosition setHeight(int height) {
        // Height is applied by moving bottom relative to the current top: top 40 and height 100
        // give bottom 140. A later setTop changes the height again, so set top before height.
        this.mPosition.bottom = mPosition.top + height;
        return this;
    }

    public MetroItemPosition setLeft(int left) {
        this.mPosition.left = left;
        return this;
    }

    /**
     * The first call copies the given Rect into a new one, and later calls overwrite the fields in
     * place, so the caller's Rect is never kept and later changes to it do not leak in here.
     */
    public MetroItemPosition setPosition(Rect position) {
        if (mPosition == null) {
            this.mPosition = new Rect(position);
        } else {
            mPosition.left = position.left;
            mPosition.top = position.top;
            mPosition.right = position.right;
            mPosition.bottom = position.bottom;
        }
        return this;
    }

    public MetroItemPosition setRight(int right) {
        this.mPosition.right = right;
        return this;
    }

    public MetroItemPosition setTop(int top) {
        this.mPosition.top = top;
        return this;
    }

    public MetroItemPosition setWidth(int width) {
        // Width is applied by moving right relative to the current left: left 250 and width 300
        // give right 550.
        this.mPosition.right = mPosition.left + width;
        return this;
    }

    @Override
    public String toString() {
        return mPosition.toString();
    }
}
