/*
 * Contract for a focus decoration layer on a view: focus and shadow drawables, each set by
 * resource id with its own padding and visibility, plus widget scaling through a scale grade, a
 * direction, an intercepted direction, bring-to-front, an optional extra layout, a focus-change
 * listener and key event dispatch.
 */
package com.zalnera.atv.common.focus.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

public interface ViewLayer {

    void createLayer();

    void setScaleWidget(boolean isScale);

    boolean isScaleWidget();

    void addExtraLayout(int extraLayoutResId);

    View getExtraLayoutView();

    int getInterceptDirection();

    void setInterceptDirection(int interceptDirection);
    
    View getFocusLayerView();

    Drawable getFocusLayer();

    Rect getFocusPadding();

    int getFocusResourceId();

    void setFocusPadding(Rect focusPadding);

    void setFocusResourceId(int focusResourceId);

    void setFocusVisible(boolean visible);

	int getDirection();

	boolean isBringToFront();

	Drawable getShadowLayer();

	Rect getShadowPadding();

	int getShadowResourceId();

	void setDirection(int direction);

	boolean isFocusVisible();

	boolean isShadowVisible();

	void setBringToFront(boolean bringToFront);

	void setShadowPadding(Rect shadowPadding);
	
	void setShadowResourceId(int shadowResourceId);

	void setShadowVisible(boolean visible);

    void setScaleGrade(float[] scaleGrade);
    /**
     * 设置焦点改变事件
     *
     * @param listener
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener);

    boolean dispatchKeyEvent(KeyEvent event);
}
