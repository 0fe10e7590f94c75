/*
 * Contract for an object that decorates a view on focus: a focus frame drawable, a shadow
 * drawable, an optional layer layout, scaling on focus, and key handling at edges. Callers store
 * settings through the setters, then applyFocusStyle builds the drawables and views from the
 * stored resource ids. The many edge-style setters all take the same int flag mask; FocusHelper
 * routes every one of them into a single field.
 */
package com.zalnera.atv.common.shadow.focus;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

public interface FocusDelegate
{
  /**
   * In FocusHelper this does nothing when the view is not focusable, and otherwise creates any
   * missing drawables from the resource ids set earlier.
   */
  public abstract void applyFocusStyle();

  /**
   * In FocusHelper this returns false whenever no edge flags are set, which leaves the event to
   * normal handling.
   */
  public abstract boolean dispatchKeyEvent(KeyEvent event);

  public abstract Drawable getFocusDrawable();

  public abstract View getFocusView();

  public abstract View getLayoutView();

  public abstract Drawable getShadowDrawable();

  public abstract boolean isExpandFocus();

  public abstract boolean isInterceptKeys();

  public abstract boolean isShadowEnabled();

  public abstract void setExpandFocus(boolean expandFocus);

  /**
   * FocusHelper calls this listener before its shared focus handling.
   */
  public abstract void setFocusChangeListener(View.OnFocusChangeListener listener);

  public abstract void setFocusEnabled(boolean focusEnabled);

  /**
   * Extra padding added on each side of the focus drawable's own nine-patch padding.
   */
  public abstract void setFocusPadding(Rect focusPadding);

  public abstract void setFocusRes(int focusRes);

  /**
   * Scale values handed to FocusManager on every focus change.
   */
  public abstract void setFocusScales(float[] focusScales);

  public abstract void setInterceptKeys(boolean interceptKeys);

  /**
   * In FocusHelper, keyMin holds the edge flag mask and keyMax is passed along with it to
   * FocusManager.
   */
  public abstract void setKeyMax(int keyMax);

  public abstract void setKeyMin(int keyMin);

  public abstract void setLayoutRes(int layoutRes);

  public abstract void setShadowEnabled(boolean shadowEnabled);

  /**
   * Extra padding added on each side of the shadow drawable's own nine-patch padding.
   */
  public abstract void setShadowPadding(Rect shadowPadding);

  public abstract void setShadowRes(int shadowRes);

  // Edge flags: the directions (1 = left, 2 = up, 4 = right, 8 = down) in which a key press
  // shakes the view instead of moving focus. The callers name the same setter in several ways.
  public abstract void setEdgeFlags(int edgeFlags);

  public abstract void setEdge(int edgeFlags);

  public abstract void setEdgeFlag(int edgeFlags);

  public abstract void setEdgeType(int edgeFlags);

  public abstract void setEdgeLock(int edgeFlags);

  public abstract void setEdgePosition(int edgeFlags);

  public abstract void setBoundaryEdge(int edgeFlags);

  public abstract void setDirection(int edgeFlags);

  public abstract void setCornerType(int edgeFlags);

  public abstract void setLayerMode(int edgeFlags);

  public abstract void setLayerType(int edgeFlags);

  public abstract void setLayerFlag(int edgeFlags);

  public abstract void setLayerFlags(int edgeFlags);

  public abstract void setLayer(int edgeFlags);

  public abstract void setStyle(int edgeFlags);

  public abstract void setFocus(int edgeFlags);

  public abstract void setOffset(int edgeFlags);

  public abstract void setAlignMode(int edgeFlags);

  public abstract void setFocusedFlags(int edgeFlags);

  public abstract void setNormalFlags(int edgeFlags);

  /**
   * In FocusHelper the add-style methods OR these bits into the mask, while the set-style ones
   * replace the whole mask.
   */
  public abstract void addEdgeFlags(int edgeFlags);

  public abstract void addEdge(int edgeFlags);

  public abstract void setMoreEdge(int edgeFlags);

  public abstract void setEdgeSpacing(int edgeFlags);

  public abstract void applyLayerFlag(int edgeFlags);

  /**
   * In FocusHelper this clears only the given bits and keeps the others.
   */
  public abstract void removeEdge(int edgeFlags);

  public abstract void removeFocus(int edgeFlags);

  /**
   * In FocusHelper this drops the current focus drawable and rebuilds it from the new resource.
   */
  public abstract void setBorderResource(int focusRes);

  public abstract void setBorderVisible(boolean visible);

  public abstract void setBorderEnabled(boolean enabled);

  /**
   * In FocusHelper the border is shown only for View.VISIBLE; every other value hides it.
   */
  public abstract void setVisibility(int visibility);

  public abstract void setVip(boolean vip);

  public abstract void setVipStyle(boolean vip);

  /**
   * In FocusHelper these change one side of the focus padding and leave the other sides as they
   * were.
   */
  public abstract void setBottomPadding(int padding);

  public abstract void setRightPadding(int padding);

  /**
   * In FocusHelper, getLayerView and getCoverView both return the inflated layout view.
   */
  public abstract View getLayerView();

  public abstract View getCoverView();

  public abstract View getView();
}
