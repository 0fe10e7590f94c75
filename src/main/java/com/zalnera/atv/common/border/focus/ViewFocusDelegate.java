/*
 * Registers itself as one view's focus listener and holds the border settings that the setters
 * write. createLayer turns those settings into drawables and views, so every setter it depends on
 * must run before it, and a later change needs another createLayer call. On each focus change it
 * calls any outside listener first and then FocusHelper's scale animation with this object and the
 * scale grades. Key events go straight to FocusHelper with the two stored direction values, and
 * the getters hand the built layers and settings back to callers.
 */
package com.zalnera.atv.common.border.focus;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.border.Logger2;
import com.zalnera.atv.common.border.anim.FocusHelper;
import com.zalnera.atv.common.focus.view.ViewLayer;

/**
 * The ViewLayer of one view, filled by FocusLayerFactory from the view's "border" attributes:
 * focus and shadow drawables, scale grades, an extra layout and the shake/intercept directions.
 * Focus changes play FocusHelper's scale animation, keys go to FocusHelper's edge handling.
 */
public class ViewFocusDelegate implements ViewLayer, View.OnFocusChangeListener {

    /**
     * Fixed at construction; every resource lookup, inflation and key call works on this view.
     */
    private final View view;
    /**
     * Kept here because the constructor takes the view's single focus-listener slot; it is called
     * before the scale animation.
     */
    private View.OnFocusChangeListener focusChangeListener;

    private int focusResourceId;
    private Rect focusPadding;
    private boolean focusVisible;
    private Drawable focusLayer;
    private View focusLayerView;

    private int shadowResourceId;
    private Rect shadowPadding;
    private boolean shadowVisible;
    private Drawable shadowLayer;

    private int extraLayoutResId;
    private View extraLayoutView;

    private boolean scaleWidget;
    private boolean bringToFront;
    private float[] scaleGrade;
    private int direction;
    private int interceptDirection;

    public ViewFocusDelegate(View view) {
        this.view = view;
        // A later view.setOnFocusChangeListener call by other code would replace this delegate and
        // stop the animation, so outside listeners go through this class's
        // setOnFocusChangeListener instead.
        this.view.setOnFocusChangeListener(this);
    }

    /**
     * Builds the drawables and views from the properties set before; the focus drawable starts
     * invisible (FocusHelper fades it in on focus).
     */
    @Override
    public void createLayer() {
        // Needs both the visibility flag and a nonzero id; an unset int field stays 0, so a 0 id
        // means no drawable was given.
        if (focusVisible && focusResourceId != 0) {
            // mutate() gives this view its own drawable state, so setting alpha to 0 here and
            // animating it later does not change other views that load the same resource.
            focusLayer = view.getResources().getDrawable(focusResourceId).mutate();
            focusLayer.setAlpha(0);
        }
        if (shadowVisible && shadowResourceId != 0) {
            shadowLayer = view.getResources().getDrawable(shadowResourceId).mutate();
        }
        if (extraLayoutResId != 0) {
            // The view is passed as parent only when it is a ViewGroup, so the inflater can build
            // layout params for it; attachToRoot false leaves the inflated view unattached, for
            // callers to add through getExtraLayoutView.
            ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : null;
            extraLayoutView = LayoutInflater.from(view.getContext()).inflate(extraLayoutResId, parent, false);
        }
        // Only ViewGroups get a separate full-size layer view; for a plain view focusLayerView
        // stays null and only the drawable exists.
        if (focusLayer != null && view instanceof ViewGroup) {
            focusLayerView = new View(view.getContext());
            focusLayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The same drawable object becomes the background, so alpha changes made through
            // getFocusLayer show on this layer view.
            focusLayerView.setBackgroundDrawable(focusLayer);
        }
        Logger2.debug("view=" + view + ", focusLayer=" + focusLayer + ", shadowLayer=" + shadowLayer
                + ", extraLayout=" + extraLayoutView);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The outside listener runs first, so it sees the change before the scale animation is
        // started.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
        // scaleGrade is passed as stored and is null if setScaleGrade was never called.
        FocusHelper.getInstance().playScaleAnimation(v, this, hasFocus, scaleGrade);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // direction and interceptDirection are 0 until set; FocusHelper's boolean is returned
        // unchanged.
        return FocusHelper.getInstance().handleKeyEvent(view, direction, interceptDirection, event);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // Only one listener is kept; a new call replaces the old one, and null removes it.
        this.focusChangeListener = listener;
    }

    @Override
    public void setScaleWidget(boolean isScale) {
        this.scaleWidget = isScale;
    }

    @Override
    public boolean isScaleWidget() {
        return scaleWidget;
    }

    @Override
    public void addExtraLayout(int extraLayoutResId) {
        // Only records the id; inflation happens in createLayer, so a call made after createLayer
        // has no effect until createLayer runs again.
        this.extraLayoutResId = extraLayoutResId;
    }

    @Override
    public View getExtraLayoutView() {
        // Null until createLayer has run with a nonzero layout id.
        return extraLayoutView;
    }

    @Override
    public int getInterceptDirection() {
        return interceptDirection;
    }

    @Override
    public void setInterceptDirection(int interceptDirection) {
        this.interceptDirection = interceptDirection;
    }

    @Override
    public View getFocusLayerView() {
        // Null for a view that is not a ViewGroup, or when no focus drawable was built.
        return focusLayerView;
    }

    @Override
    public Drawable getFocusLayer() {
        // Null unless createLayer ran with focus visible and a nonzero focus resource id; starts
        // with alpha 0.
        return focusLayer;
    }

    @Override
    public Rect getFocusPadding() {
        // Returns the stored Rect itself, so a caller editing it changes this delegate's padding.
        return focusPadding;
    }

    @Override
    public int getFocusResourceId() {
        return focusResourceId;
    }

    @Override
    public void setFocusPadding(Rect focusPadding) {
        this.focusPadding = focusPadding;
    }

    @Override
    public void setFocusResourceId(int focusResourceId) {
        // Takes effect only on the next createLayer call.
        this.focusResourceId = focusResourceId;
    }

    @Override
    public void setFocusVisible(boolean visible) {
        // Read only by createLayer, so it must be set before that call to matter.
        this.focusVisible = visible;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public boolean isBringToFront() {
        return bringToFront;
    }

    @Override
    public Drawable getShadowLayer() {
        // Null unless createLayer ran with shadow visible and a nonzero id; unlike the focus
        // drawable, its alpha is left as loaded.
        return shadowLayer;
    }

    @Override
    public Rect getShadowPadding() {
        return shadowPadding;
    }

    @Override
    public int getShadowResourceId() {
        return shadowResourceId;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public boolean isFocusVisible() {
        return focusVisible;
    }

    @Override
    public boolean isShadowVisible() {
        return shadowVisible;
    }

    @Override
    public void setBringToFront(boolean bringToFront) {
        this.bringToFront = bringToFront;
    }

    @Override
    public void setShadowPadding(Rect shadowPadding) {
        this.shadowPadding = shadowPadding;
    }

    @Override
    public void setShadowResourceId(int shadowResourceId) {
        // Like the focus resource id, this is used only when createLayer runs next.
        this.shadowResourceId = shadowResourceId;
    }

    @Override
    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
    }

    @Override
    public void setScaleGrade(float[] scaleGrade) {
        // Stores the array itself, not a copy, so later edits by the caller change the grades used
        // by the next animation.
        this.scaleGrade = scaleGrade;
    }
}
