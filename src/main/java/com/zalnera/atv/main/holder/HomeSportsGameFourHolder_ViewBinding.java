/*
 * Binds the three game views and the "all games" button to the holder by id. It routes the
 * button's clicks to allGame and its focus changes to focusChange. It keeps the button view so
 * unbind can detach both listeners.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeSportsGameFourHolder_ViewBinding implements Unbinder {
  private HomeSportsGameFourHolder target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View allGameView;

  @UiThread
  public HomeSportsGameFourHolder_ViewBinding(final HomeSportsGameFourHolder target, View source) {
    this.target = target;

    target.gameView1 = Utils.findRequiredViewAsType(source, ViewIds.game_view1, "field 'gameView1'", HomeDecorFrameLayout.class);
    target.gameView2 = Utils.findRequiredViewAsType(source, ViewIds.game_view2, "field 'gameView2'", HomeDecorFrameLayout.class);
    target.gameView3 = Utils.findRequiredViewAsType(source, ViewIds.game_view3, "field 'gameView3'", HomeDecorFrameLayout.class);
    // One lookup serves the field and both handler methods. castView then fails if the view is not
    // a HomeDecorFrameLayout.
    View view = Utils.findRequiredView(source, ViewIds.bt_all_game, "field 'btAllGame', method 'allGame', and method 'focusChange'");
    target.btAllGame = Utils.castView(view, ViewIds.bt_all_game, "field 'btAllGame'", HomeDecorFrameLayout.class);
    allGameView = view;
    // The debouncing listener suppresses rapid repeated clicks, so allGame does not fire several
    // times from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allGame();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChange(v, hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSportsGameFourHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameView1 = null;
    target.gameView2 = null;
    target.gameView3 = null;
    target.btAllGame = null;

    // Removing both listeners stops the button from calling allGame or focusChange on a holder
    // whose fields are now null.
    allGameView.setOnClickListener(null);
    allGameView.setOnFocusChangeListener(null);
    allGameView = null;
  }
}
