package com.zalnera.atv.common.shadow.focus;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

public interface FocusDelegate
{
  public abstract void applyFocusStyle();

  public abstract boolean dispatchKeyEvent(KeyEvent event);

  public abstract Drawable getFocusDrawable();

  public abstract View getFocusView();

  public abstract View getLayoutView();

  public abstract Drawable getShadowDrawable();

  public abstract boolean isExpandFocus();

  public abstract boolean isInterceptKeys();

  public abstract boolean isShadowEnabled();

  public abstract void setExpandFocus(boolean expandFocus);

  public abstract void setFocusChangeListener(View.OnFocusChangeListener listener);

  public abstract void setFocusEnabled(boolean focusEnabled);

  public abstract void setFocusPadding(Rect focusPadding);

  public abstract void setFocusRes(int focusRes);

  public abstract void setFocusScales(float[] focusScales);

  public abstract void setInterceptKeys(boolean interceptKeys);

  public abstract void setKeyMax(int keyMax);

  public abstract void setKeyMin(int keyMin);

  public abstract void setLayoutRes(int layoutRes);

  public abstract void setShadowEnabled(boolean shadowEnabled);

  public abstract void setShadowPadding(Rect shadowPadding);

  public abstract void setShadowRes(int shadowRes);
}
