/*
 * Runs the focus and key animations for views that carry a ViewLayer, through one shared object
 * from getInstance. playScaleAnimation runs on each focus change: it raises the view if
 * bringToFront is set, adds or removes the layer views, then scales the view and fades the focus
 * layer. handleKeyEvent shakes the view for flagged D-pad directions and reports whether the key
 * was consumed. A static animating flag, set when a shake starts, blocks repeated keys until the
 * shake ends or AnimHandler clears it.
 */
package com.zalnera.atv.common.border.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zalnera.atv.common.border.FocusSettings;
import com.zalnera.atv.common.border.Logger2;
import com.zalnera.atv.common.focus.view.ViewLayer;
import com.zalnera.atv.common.focus.widget.DecorLinearLayout;
import com.zalnera.atv.common.focus.widget.DecorRecyclerView;
import com.zalnera.atv.common.utils.WeakHandler;

public class FocusHelper {
  /**
   * Read once when the single object is created, so install must have run before the first
   * getInstance call; later installs are not seen here.
   */
  private FocusSettings config = FocusSettings.instance;
  /**
   * Static and shared by all views; true from a shake's start until onAnimationEnd or the delayed
   * handler message clears it.
   */
  private static boolean animating;
  private AnimHandler handler = new AnimHandler(this);

  private static class InstanceHolder {
    private static FocusHelper instance = new FocusHelper();
  }

  public static FocusHelper getInstance() {
    return InstanceHolder.instance;
  }

  private FocusHelper() {
  }

  /**
   * On focus gain every grade is a scale keyframe; on focus loss only the last grade is used,
   * scaling from it back to 1.
   */
  public void playScaleAnimation(final View forView, ViewLayer layer,
      boolean isFocused, float[] grades) {
    // The message is built before Logger2 checks whether logging is on, so grades needs at least
    // three entries on every call.
    Logger2.debug("view=" + forView + ", layer=" + layer + ", hasFocus=" + isFocused + ", floats="
        + grades[0] + '-' + grades[1] + '-' + grades[2]);
    raiseForFocus(forView, layer, isFocused);
    attachLayer(forView, layer, isFocused);
    if (isFocused) {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(forView, "scaleX", grades);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(forView, "scaleY", grades);
      scaleX.setDuration(config.getDuration());
      scaleY.setDuration(config.getDuration());
      // Whenever a focus layer exists, its alpha fade plays; scaling joins the fade only when
      // scaleWidget is set. With neither, an empty set is started.
      if (layer.getFocusLayer() != null) {
        ObjectAnimator alpha = ObjectAnimator.ofInt(layer.getFocusLayer(), "alpha", 0, 255);
        alpha.setDuration(config.getDuration());
        if (layer.isScaleWidget()) {
          animatorSet.playTogether(scaleX, scaleY, alpha);
        } else {
          animatorSet.playTogether(alpha);
        }
        layer.getFocusLayer().setAlpha(255);
      } else {
        if (layer.isScaleWidget()) {
          animatorSet.playTogether(scaleX, scaleY);
        }
      }
      animatorSet.start();
    } else {
      AnimatorSet animatorSet = new AnimatorSet();
      // With grades {1.0, 1.15, 1.1}, the view shrinks from 1.1 back to 1.0 over the configured
      // duration.
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(forView, "scaleX", grades[grades.length - 1], 1.f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(forView, "scaleY", grades[grades.length - 1], 1.f);
      scaleX.setDuration(config.getDuration());
      scaleY.setDuration(config.getDuration());
      if (layer.getFocusLayer() != null) {
        ObjectAnimator alpha = ObjectAnimator.ofInt(layer.getFocusLayer(), "alpha", 255, 0);
        alpha.setDuration(config.getDuration());

        if (layer.isScaleWidget()) {
          animatorSet.playTogether(scaleX, scaleY, alpha);
        } else {
          animatorSet.playTogether(alpha);
        }
        layer.getFocusLayer().setAlpha(0);
      } else {
        if (layer.isScaleWidget()) {
          animatorSet.playTogether(scaleX, scaleY);
        }
      }
      animatorSet.start();
    }
  }

  // Direction flags: 1 = left, 2 = up, 4 = right, 8 = down.
  // A key in a flagged "direction" shakes the view; a key in a flagged "interceptDirection" is consumed.
  public boolean handleKeyEvent(View view, int direction, int interceptDirection, KeyEvent event) {
      // While a shake runs, held-key repeats are consumed so they neither move focus nor restart
      // the shake.
      if (event.getRepeatCount() > 0 && animating) {
          return true;
      }

      // Returns false (key not consumed) when the key's direction is not intercepted and either a
      // shake is running or no shake bit is set. Example: direction=0, interceptDirection=2,
      // DPAD_UP makes isDirectionAllowed false, so the switch below consumes the key.
      if (isDirectionAllowed(event.getKeyCode(), interceptDirection) && (animating || (direction | 0) == 0)) {
          return false;
      }

      // Only ACTION_DOWN can start a shake or be consumed here; every other action falls through
      // to false.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
      ObjectAnimator animator;
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP:
          // A shake bit wins over interception: the view jitters along Y with shrinking swings of
          // 20, 16 and 5 px over 1200 ms, and the key is consumed.
          if ((direction & 2) == 2) {
            animator = ObjectAnimator.ofFloat(view, "translationY", 0, -20, 20, -16, 16, -5, 5, 0);
            animator.addListener(animationListener);
            animator.setDuration(1200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            return true;
          }
          // Not a shake direction but intercepted, so the key is consumed with no animation.
          if ((interceptDirection & 2) == 2) {
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if ((direction & 8) == 8) {
            animator = ObjectAnimator.ofFloat(view, "translationY", 0, 20, -20, 16, -16, 5, -5, 0);
            animator.addListener(animationListener);
            animator.setDuration(1200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            return true;
          }
          if ((interceptDirection & 8) == 8) {
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          if ((direction & 1) == 1) {
            animator = ObjectAnimator.ofFloat(view, "translationX", 0, -20, 20, -16, 16, -5, 5, 0);
            animator.addListener(animationListener);
            animator.setDuration(1200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            return true;
          }

          if ((interceptDirection & 1) == 1) {
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          if ((direction & 4) == 4) {
            animator = ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 16, -16, 5, -5, 0);
            animator.addListener(animationListener);
            animator.setDuration(1200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            return true;
          }

          if ((interceptDirection & 4) == 4) {
            return true;
          }
          break;
        default:
          break;
      }
    }
    return false;
  }

  /**
   * On focus gain the extra layout view is added first and the focus layer view last, so the focus
   * layer draws above it; on focus loss both are removed. Does nothing when there is no layer view
   * or v is not a ViewGroup.
   */
  private void attachLayer(View v, ViewLayer layer, boolean isFocused) {
    View layerView = layer.getFocusLayerView();
    if (layerView == null) {
      return;
    }

    ViewGroup parent = null;
    if (v instanceof ViewGroup) {
      parent = (ViewGroup) v;
    }
    if (parent == null) {
      return;
    }

    if (isFocused) {
      if (layer.getExtraLayoutView() != null) {
        parent.addView(layer.getExtraLayoutView());
      }
      parent.addView(layerView);
    } else {
      if (layer.getExtraLayoutView() != null) {
        parent.removeView(layer.getExtraLayoutView());
      }
      parent.removeView(layerView);
    }
  }

  /**
   * Acts only on focus gain with bringToFront set. Inside a DecorLinearLayout or DecorRecyclerView
   * the parent is only invalidated, and the child order is left as it is.
   */
  private void raiseForFocus(View forView, ViewLayer layer, boolean isFocused) {
    if (!layer.isBringToFront() || !isFocused) {
      return;
    }
      if (!(forView.getParent() instanceof DecorLinearLayout)&&!(forView.getParent() instanceof DecorRecyclerView)) {
          forView.bringToFront();
      } else {
          ((ViewGroup)forView.getParent()).invalidate();
      }
  }

  /**
   * Returns false only for a D-pad key whose bit is set in interceptDirection; any other key
   * returns true.
   */
  private boolean isDirectionAllowed(int keyCode, int interceptDirection) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
        if ((interceptDirection & 2) == 2) {
          return false;
        }
        break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        if ((interceptDirection & 8) == 8) {
          return false;
        }
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if ((interceptDirection & 1) == 1) {
          return false;
        }
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if ((interceptDirection & 4) == 4) {
          return false;
        }
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Attached to every shake animator; each start also posts message 1 after 1200 ms, the shake's
   * length, to clear the flag.
   */
  private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animator) {
      animating = true;
      handler.sendEmptyMessageDelayed(1, 1200);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
      animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
  };

  // Clears the animating flag after the shake duration in case onAnimationEnd is not delivered
  private static class AnimHandler extends WeakHandler {

    AnimHandler(Object target) {
      super(target);
    }

    /**
     * The base dispatch runs first, then message 1 clears the shared flag, even if onAnimationEnd
     * has already cleared it.
     */
    @Override public void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      if (msg.what == 1) {
        animating = false;
      }
    }
  }
}
