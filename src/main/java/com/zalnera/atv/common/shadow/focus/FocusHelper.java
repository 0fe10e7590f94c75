/*
 * Wraps one view and gives it focus decoration: a focus frame and a shadow as nine-patch
 * drawables, an optional layer layout, scaling on focus, and edge-key handling. Most setters only
 * store values. applyFocusStyle, which setShadowEnabled and the border setters call, creates each
 * drawable once through ShadowDrawableFactory, attaches it to the view with its padding and starts
 * it at alpha 0. Focus changes go first to the client listener, then to the FocusManager
 * singleton, which also receives key events whenever edge flags are set.
 */
package com.zalnera.atv.common.shadow.focus;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.atv.common.border.Logger2;
import com.zalnera.atv.common.shadow.drawable.ShadowDrawable;
import com.zalnera.atv.common.shadow.drawable.ShadowDrawableFactory;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.utils.SizeUtil;

public class FocusHelper
        implements FocusDelegate, View.OnFocusChangeListener {
    /**
     * Edge flag mask written by all the edge setters; 0 means key events are not handled here.
     */
    private int keyMin;
    /**
     * Passed to FocusManager together with keyMin; only setKeyMax writes it.
     */
    private int keyMax;
    private Rect focusPadding;
    private View.OnFocusChangeListener focusChangeListener;
    private float[] focusScales;
    private boolean shadowEnabled;
    private boolean focusEnabled;
    private boolean interceptKeys;
    private boolean expandFocus;
    private View view;
    private int focusRes;
    private Rect shadowPadding;
    private View layoutView;
    private int layoutRes;
    /**
     * Created lazily by applyFocusStyle and kept for reuse; it stays null while the resource is 0
     * or not a nine-patch.
     */
    private ShadowDrawable shadowDrawable;
    private int shadowRes;
    /**
     * Created lazily like the shadow; setBorderResource clears it so the next apply builds it
     * again.
     */
    private ShadowDrawable focusDrawable;
    /**
     * Full-size view whose background is the shadow drawable, built once when a layer layout is
     * set.
     */
    private View focusView;
    private boolean vip;

    public FocusHelper(View view) {
        this.view = view;
        // A ViewGroup keeps its own focusable flag; any other view is made focusable
        boolean focusable = true;
        if ((view instanceof ViewGroup)) {
            focusable = view.isFocusable();
        }
        this.view.setFocusable(focusable);
        // Only focusable views get the listener, so a non-focusable ViewGroup never reports focus
        // changes to FocusManager.
        if (focusable) {
            this.view.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void setShadowRes(int shadowRes) {
        this.shadowRes = shadowRes;
    }

    @Override
    public void setShadowPadding(Rect shadowPadding) {
        this.shadowPadding = shadowPadding;
    }

    @Override
    public boolean isInterceptKeys() {
        return this.interceptKeys;
    }

    @Override
    public void setFocusRes(int focusRes) {
        this.focusRes = focusRes;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no edge flags set, the event is left to normal handling.
        if (getKeyMin() == 0)
            return false;
        return FocusManager.getInstance().dispatchKeyEvent(this.view, getKeyMin(), getKeyMax(), event);
    }

    @Override
    public Drawable getFocusDrawable() {
        return this.focusDrawable == null ? null : this.focusDrawable.asDrawable();
    }

    @Override
    public boolean isExpandFocus() {
        return this.expandFocus;
    }

    // The holders find the focus texts in the layer layout
    @Override
    public View getFocusView() {
        return getLayoutView();
    }

    @Override
    public void applyFocusStyle() {
        if (!this.view.isFocusable()) {
            Logger2.warn("The view is not focusable, so it will not draw shadow and focus drawable.");
            return;
        }
        if (this.focusEnabled) {
            // When the factory returns null (resource 0 or not a nine-patch), the steps below are
            // skipped, and the next call tries again.
            if (this.focusDrawable == null) {
                this.focusDrawable = ShadowDrawableFactory.createDrawable(this.view.getContext(),
                        this.focusRes);
            }
            if (this.focusDrawable != null) {
                this.focusDrawable.setView(this.view);
                this.focusDrawable.setExtraPadding(this.focusPadding);
                // Only the first setDefaultAlpha call takes effect, so the frame starts hidden,
                // and later calls to applyFocusStyle do not reset an alpha that has since changed.
                this.focusDrawable.setDefaultAlpha(0);
            }
        }
        if (this.shadowEnabled) {
            if (this.shadowDrawable == null) {
                this.shadowDrawable = ShadowDrawableFactory.createDrawable(this.view.getContext(),
                        this.shadowRes);
            }
            if (this.shadowDrawable != null) {
                this.shadowDrawable.setView(this.view);
                this.shadowDrawable.setExtraPadding(this.shadowPadding);
                this.shadowDrawable.setDefaultAlpha(0);
                // Without a layer layout, the shadow is registered with ShadowDrawableManager on
                // each call; with a layout, it becomes the background of focusView below instead.
                if (this.layoutRes == 0) {
                    ShadowDrawableManager.getInstance().add(this.shadowDrawable);
                }
            }
        }
        if (this.layoutRes != 0) {
            if (this.layoutView == null) {
                // A non-zero layoutRes requires the view to be a ViewGroup, or this cast throws.
                // The view serves as parent only for the layout params, and the inflated view is
                // not attached.
                this.layoutView = LayoutInflater.from(this.view.getContext()).inflate(this.layoutRes,
                        (ViewGroup) this.view,
                        false);
                SizeUtil.getInstance(this.view.getContext()).resizeView(this.layoutView);
            }
            if ((this.shadowEnabled) && (this.focusView == null) && (this.shadowDrawable != null)) {
                this.focusView = new View(this.view.getContext());
                this.focusView.setBackgroundDrawable(this.shadowDrawable.asDrawable());
                // -1 is MATCH_PARENT in both directions, so the shadow fills whatever holds
                // focusView.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,
                        -1);
                this.focusView.setLayoutParams(lp);
            }
        }
    }

    public int getKeyMin() {
        return this.keyMin;
    }

    public int getKeyMax() {
        return this.keyMax;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.focusChangeListener != null) {
            this.focusChangeListener.onFocusChange(view, hasFocus);
        }
        // Order: the client listener sees the change first, then FocusManager handles scaling, and
        // the selected state mirrors focus last.
        FocusManager.getInstance().onFocusChange(view, this, hasFocus, this.focusScales);
        view.setSelected(hasFocus);
    }

    @Override
    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        // The style is applied at once, so the shadow and layout resource ids must be set before
        // this call to take effect now.
        applyFocusStyle();
    }

    @Override
    public void setInterceptKeys(boolean interceptKeys) {
        this.interceptKeys = interceptKeys;
    }

    @Override
    public void setExpandFocus(boolean expandFocus) {
        this.expandFocus = expandFocus;
    }

    @Override
    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    @Override
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public Drawable getShadowDrawable() {
        return this.shadowDrawable == null ? null : this.shadowDrawable.asDrawable();
    }

    @Override
    public void setKeyMin(int keyMin) {
        this.keyMin = keyMin;
    }

    @Override
    public View getLayoutView() {
        return this.layoutView;
    }

    @Override
    public boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    @Override
    public void setKeyMax(int keyMax) {
        this.keyMax = keyMax;
    }

    @Override
    public void setFocusPadding(Rect focusPadding) {
        this.focusPadding = focusPadding;
    }

    @Override
    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public void setFocusScales(float[] focusScales) {
        this.focusScales = focusScales;
    }

    @Override
    public void setEdgeFlags(int edgeFlags) {
        // Every set-style edge method ends here and replaces the whole mask.
        setKeyMin(edgeFlags);
    }

    @Override
    public void setEdge(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setEdgeFlag(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setEdgeType(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setEdgeLock(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setEdgePosition(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setBoundaryEdge(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setDirection(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setCornerType(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setLayerMode(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setLayerType(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setLayerFlag(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setLayerFlags(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setLayer(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setStyle(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setFocus(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setOffset(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setAlignMode(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setFocusedFlags(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void setNormalFlags(int edgeFlags) {
        setEdgeFlags(edgeFlags);
    }

    @Override
    public void addEdgeFlags(int edgeFlags) {
        // Adds bits without clearing others: a mask of 1 (left) plus 4 (right) gives 5.
        setKeyMin(getKeyMin() | edgeFlags);
    }

    @Override
    public void addEdge(int edgeFlags) {
        addEdgeFlags(edgeFlags);
    }

    @Override
    public void setMoreEdge(int edgeFlags) {
        addEdgeFlags(edgeFlags);
    }

    @Override
    public void setEdgeSpacing(int edgeFlags) {
        addEdgeFlags(edgeFlags);
    }

    @Override
    public void applyLayerFlag(int edgeFlags) {
        addEdgeFlags(edgeFlags);
    }

    @Override
    public void removeEdge(int edgeFlags) {
        // Clears only the given bits: a mask of 5 minus 1 gives 4.
        setKeyMin(getKeyMin() & ~edgeFlags);
    }

    @Override
    public void removeFocus(int edgeFlags) {
        removeEdge(edgeFlags);
    }

    @Override
    public void setBorderResource(int focusRes) {
        // The next applyFocusStyle builds the drawable from the new resource
        this.focusRes = focusRes;
        this.focusDrawable = null;
        applyFocusStyle();
    }

    @Override
    public void setBorderVisible(boolean visible) {
        // focusEnabled is set first so that turning the border on can create a missing drawable.
        // Turning it off keeps the drawable and only hides it.
        setFocusEnabled(visible);
        applyFocusStyle();
        if (this.focusDrawable != null) {
            this.focusDrawable.asDrawable().setVisible(visible, false);
        }
        // Redraws the view so the change in visibility shows at once.
        this.view.invalidate();
    }

    @Override
    public void setBorderEnabled(boolean enabled) {
        setBorderVisible(enabled);
    }

    @Override
    public void setVisibility(int visibility) {
        setBorderVisible(visibility == View.VISIBLE);
    }

    @Override
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public void setVipStyle(boolean vip) {
        setVip(vip);
    }

    @Override
    public void setBottomPadding(int padding) {
        if (this.focusPadding == null) {
            // The Rect is created zeroed on first use, so the other sides stay 0. A Rect passed in
            // earlier through setFocusPadding is changed in place.
            this.focusPadding = new Rect();
        }
        this.focusPadding.bottom = padding;
        if (this.focusDrawable != null) {
            // The drawable is handed the Rect again because it may still hold the null it was
            // given before this Rect existed.
            this.focusDrawable.setExtraPadding(this.focusPadding);
        }
    }

    @Override
    public void setRightPadding(int padding) {
        if (this.focusPadding == null) {
            this.focusPadding = new Rect();
        }
        this.focusPadding.right = padding;
        if (this.focusDrawable != null) {
            this.focusDrawable.setExtraPadding(this.focusPadding);
        }
    }

    @Override
    public View getLayerView() {
        return getLayoutView();
    }

    @Override
    public View getCoverView() {
        return getLayoutView();
    }

    @Override
    public View getView() {
        return this.view;
    }
}
