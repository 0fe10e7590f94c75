/*
 * Drives the player's on-screen overlay by registering six sub-view binders (state, spots, play,
 * group, menu, toast) from the UI factory under a BinderParentImpl, then deciding which are
 * visible in response to player callbacks and remote-control keys. bindObject must run before
 * createView, because createView builds the parent over the bound PlayInfoForUI and takes the
 * sub-binders from its factory. Player events arrive through mListener and change visibility
 * masks, elapse times and the toast text. Keys go first to the sub-views, and only unconsumed
 * presses reach the handlers here.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.view.BaseBinder;
import com.ixraren.base.view.Binder;
import com.ixraren.player.view.BinderParent;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.player.view.PlayInnerInfo;
import com.ixraren.player.view.SimpleBinder;
import com.ixraren.player.view.WallpaperUIFactory;
import com.ixraren.wallpaperplayer.view.BinderParentImpl;
import com.ixraren.wallpaperplayer.view.standard.FormatHelper;

public class CibnMainBinder extends SimpleBinder<PlayInfoForUI, CibnMainBinder> implements BinderParent {
    private static final String TAG = "CibnMainBinder";

    /**
     * Each index is both a bit position in visibility masks and a binder's position in the parent.
     * The order must match mSubViewKeys and mSubViewElapse, because setupSubBinders adds binders
     * in array order. For example, 1 << VIEW_INDEX_MENU is 16.
     */
    private static final int VIEW_INDEX_STATE = 0;
    private static final int VIEW_INDEX_SPOTS = 1;
    private static final int VIEW_INDEX_PLAY  = 2;
    private static final int VIEW_INDEX_GROUP = 3;
    private static final int VIEW_INDEX_MENU  = 4;
    private static final int VIEW_INDEX_TOAST = 5;

    /**
     * Elapse values are in milliseconds and are passed to setViewElapse per view; state and spots
     * get 0.
     */
    private static final int VIEW_ELAPSE_STATE = 0;
    private static final int VIEW_ELAPSE_SPOTS = 0;
    private static final int VIEW_ELAPSE_PLAY  = 5000;
    private static final int VIEW_ELAPSE_GROUP = 10000;
    private static final int VIEW_ELAPSE_MENU  = 15000;
    private static final int VIEW_ELAPSE_TOAST = 5000;

    /**
     * Shared counter that gives each instance a distinct log prefix in TAG2, such as "[0] " for
     * the first one built.
     */
    private static int ID = 0;

    private static final PropKey<PlayInfoForUI>[] mSubViewKeys = new PropKey[] {
        WallpaperUIFactory.KEY_FRAME_STATE,     // VIEW_INDEX_STATE
        WallpaperUIFactory.KEY_FRAME_SPOTS,     // VIEW_INDEX_SPOTS
        WallpaperUIFactory.KEY_FRAME_PLAY,      // VIEW_INDEX_PLAY
        WallpaperUIFactory.KEY_FRAME_GROUP,     // VIEW_INDEX_GROUP
        WallpaperUIFactory.KEY_FRAME_MENU,      // VIEW_INDEX_MENU
        WallpaperUIFactory.KEY_FRAME_TOAST,     // VIEW_INDEX_TOAST
    };

    private static final long[] mSubViewElapse = new long[] {
        VIEW_ELAPSE_STATE,                      // VIEW_INDEX_STATE
        VIEW_ELAPSE_SPOTS,                      // VIEW_INDEX_SPOTS
        VIEW_ELAPSE_PLAY,                       // VIEW_INDEX_PLAY
        VIEW_ELAPSE_GROUP,                      // VIEW_INDEX_GROUP
        VIEW_ELAPSE_MENU,                       // VIEW_INDEX_MENU
        VIEW_ELAPSE_TOAST,                      // VIEW_INDEX_TOAST
    };

    private TvApplication mApp;

    /**
     * Set in bindObject and read by every listener callback and key handler, so none of them may
     * run before binding.
     */
    private PlayInfoForUI mBigInfo;
    /**
     * The last play info seen by onPlaySwitch, compared by identity so a repeated notification
     * with the same object does nothing.
     */
    private PlayInfo mLastInfo;

    private View mView;
    private BinderParentImpl<PlayInfoForUI> mBinderParent;

    private int mFdn = -1;

    private PlayInfoForUI.IListener mListener = new PlayInfoForUI.Listener() {
        @Override
        public void onTaskSwitch(BasePlayer p) {
            if (p == null) {
                // With no player, every view is cleared (mask 0); with a new player, only the
                // state view remains, bit 1 << 0 = 1.
                mBinderParent.setVisibleViews(0, -1);
            } else {
                mBinderParent.setVisibleViews(1 << VIEW_INDEX_STATE, -1);
            }
        }

        @Override
        public void onPlaySwitch(PlayInfo i) {
            if (i != mLastInfo) {
                mLastInfo = i;
                int mask = 0;
                // flagToSet is 1 + 8 + 16 = 25 (state, group, menu), so the second argument ~25
                // covers every other bit, while mask 0 is passed first.
                int flagToSet = mask
                              | (1 << VIEW_INDEX_STATE)
                              | (1 << VIEW_INDEX_GROUP)
                              | (1 << VIEW_INDEX_MENU);
                mBinderParent.setVisibleViews(mask, ~(flagToSet), -1);
            }
        }

        @Override
        public void onSpotStart(PlayInfoForUI i) {
            mBinderParent.showView(VIEW_INDEX_SPOTS, true);
        }

        @Override
        public void onSpotStop(PlayInfoForUI i) {
            mBinderParent.hideView(VIEW_INDEX_SPOTS);
        }

        @Override
        public void onStatusChange(PlayStatus s) {
            // While the program is ready and the inner info is full, status changes leave the play
            // view alone. Otherwise its elapse is reset to 5000 ms and it is hidden.
            if (mBigInfo.isProgramReady() && mBigInfo.mInnerInfo.isFull()) {
                return;
            }
            mBinderParent.setViewElapse(VIEW_INDEX_PLAY, VIEW_ELAPSE_PLAY);
            mBinderParent.hideView(VIEW_INDEX_PLAY);
        }

        @Override
        public void onEvent(int what, int extra) {
            switch (what) {
            case 1:
                // isFirstStarting lives on the application object, so across all instances the
                // mode toast appears at most once per process. It appears only in full mode, for a
                // package that is not a TV input.
                if (mApp.isFirstStarting) {
                    mApp.isFirstStarting = false;
                    if (mBigInfo.mInnerInfo.isFull() && !FormatHelper.isTvInput(mBigInfo.mPackage)) {
                        showToast("mode");
                    }
                }
                // In full mode, a paused package is resumed; otherwise the play view's elapse is
                // reset to 5000 ms. In both cases the play view is then shown.
                if (mBigInfo.mInnerInfo.isFull()) {
                    PlayStatus.PackageState state = mBigInfo.getPackageState();
                    if (state != null && state == PlayStatus.PackageState.PAUSED) {
                        mBigInfo.mPlayer.resume();
                    } else {
                        mBinderParent.setViewElapse(VIEW_INDEX_PLAY, VIEW_ELAPSE_PLAY);
                    }
                    mBinderParent.showView(VIEW_INDEX_PLAY, false);
                }
                break;
            case 4:
                break;
            }
        }

        @Override
        public void onInnerInfoChange(PlayInnerInfo i, PlayInnerInfo n) {
            BaseBinder.Log.d(TAG, "onInnerInfoChange");
            // Only the change from full to not full acts. The state view is kept visible (1), and
            // spots too when spot info exists (1 | 2 = 3).
            if (i.isFull() && !n.isFull()) {
                int flag = 1 << VIEW_INDEX_STATE;
                if (mBigInfo.mSpotInfo != null) {
                    flag |= 1 << VIEW_INDEX_SPOTS;
                }
                mBinderParent.setVisibleViews(flag, -1, -1);
            }
        }
    };

    /**
     * Key codes of the last press and release, used to swallow repeats of a held key; -1 means
     * none.
     */
    private int mLastKeyDown = -1;
    private int mLastKeyUp = -1;

    private String TAG2 = String.format("[%d] ", ID++);

    public CibnMainBinder(Context context) {
        super(context, R.layout.player_view_main);
        mApp = (TvApplication) context.getApplicationContext();
    }

    @Override
    protected void bindObject(PlayInfoForUI object) {
        mBigInfo = object;
        mBigInfo.addListener(mListener);
    }

    @Override
    public View createView(ViewGroup parent) {
        mView = super.createView(parent);
        // Made focusable so that the root view itself can hold focus.
        mView.setFocusable(true);

        // The parent treats the inflated root as the container of the sub-views, so the layout's
        // root must be a ViewGroup.
        mBinderParent = new BinderParentImpl<PlayInfoForUI>(TAG, TAG2, (ViewGroup)mView, mBigInfo);
        setupSubBinders();
        return mView;
    }

    @Override
    protected CibnMainBinder getHolder(View view) {
        return null;
    }

    private void setupSubBinders() {
        for (int i = 0; i < mSubViewKeys.length; i++) {
            // The factory returns one shared binder per key, and binders are added in array order
            // so that binder i sits at index i.
            Binder<PlayInfoForUI> binder = mBigInfo.mUIFactory.create(mSubViewKeys[i]);
            mBinderParent.addBinder(binder);
            mBinderParent.setViewElapse(i, mSubViewElapse[i]);
        }
        mBinderParent.setViewElapse(VIEW_INDEX_GROUP, VIEW_ELAPSE_GROUP);
        mBinderParent.setViewElapse(VIEW_INDEX_MENU, VIEW_ELAPSE_MENU);
        // Exclusions are added in both directions for group and menu, but only one way for the
        // spots and play pairs.
        mBinderParent.addViewExclusion(VIEW_INDEX_SPOTS, VIEW_INDEX_MENU);
        mBinderParent.addViewExclusion(VIEW_INDEX_SPOTS, VIEW_INDEX_GROUP);
        mBinderParent.addViewExclusion(VIEW_INDEX_GROUP, VIEW_INDEX_MENU);
        mBinderParent.addViewExclusion(VIEW_INDEX_GROUP, VIEW_INDEX_PLAY);
        mBinderParent.addViewExclusion(VIEW_INDEX_MENU, VIEW_INDEX_GROUP);
        mBinderParent.addViewExclusion(VIEW_INDEX_MENU, VIEW_INDEX_PLAY);
        // Flag value 1 is set on play, toast, menu and spots; state and group keep whatever the
        // parent sets by default.
        int flags = 1;
        mBinderParent.setViewFlags(VIEW_INDEX_PLAY,  flags, flags);
        mBinderParent.setViewFlags(VIEW_INDEX_TOAST, flags, flags);
        mBinderParent.setViewFlags(VIEW_INDEX_MENU,  flags, flags);
        mBinderParent.setViewFlags(VIEW_INDEX_SPOTS, flags, flags);
    }

    public void showToast(String text) {
        // The text is stored on the shared inner info before the toast is shown, so the toast's
        // binder can read it from the bound object.
        mBigInfo.mInnerInfo.setToastText(text);
        mBinderParent.showView(VIEW_INDEX_TOAST, false);
    }

    public void hideGroup() {
        BaseBinder.Log.d(TAG, TAG2 + "hideGroup");
        mBinderParent.hideView(VIEW_INDEX_GROUP);
    }

    public void hideMenu() {
        BaseBinder.Log.d(TAG, TAG2 + "hideMenu");
        mBinderParent.hideView(VIEW_INDEX_MENU);
    }

    public void setGroupEnabled(boolean enabled) {
        BaseBinder.Log.d(TAG, TAG2 + "setGroupEnabled: " + enabled);
        mBinderParent.setViewEnabled(VIEW_INDEX_GROUP, enabled);
    }

    public void setMenuEnabled(boolean enabled) {
        BaseBinder.Log.d(TAG, TAG2 + "setMenuEnabled: " + enabled);
        mBinderParent.setViewEnabled(VIEW_INDEX_MENU, enabled);
    }

    public boolean hideTopView() {
        boolean result = true;
        // Only views above spots (play, group, menu, toast) can be hidden this way. Focus on state
        // or spots, or a negative focused index, returns false, as does a hide that reports a
        // negative index.
        if (mBinderParent.getFocusedIndex() > VIEW_INDEX_SPOTS) {
            int hiddenView = mBinderParent.hideFocusedView();
            if (hiddenView < 0) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseBinder.Log.d(TAG, TAG2 + "dispatchKeyEvent: " + event.toString());
        // Sub-views get the event first; only events they leave unconsumed reach the handling
        // below.
        boolean consumed = mBinderParent.dispatchKeyEvent(event);
        if (consumed) {
            BaseBinder.Log.d(TAG, TAG2 + "dispatchKeyEvent: handled by views");
            return consumed;
        }

        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // ignore key repeats until the key has been released
            if ((mLastKeyDown == keyCode) && (mLastKeyUp == -1)) {
                return false;
            } else {
                mLastKeyDown = keyCode;
                mLastKeyUp = -1;
            }

            switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                consumed = onOkKey();
                break;
            // Up, left and right all go to onLeftOrRightKey, and down alone goes to onDownOrUpKey.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                consumed = onLeftOrRightKey();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                consumed = onDownOrUpKey();
                break;
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
                consumed = onKeyChannelUpDown(true);
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                consumed = onKeyChannelUpDown(false);
                break;
            case KeyEvent.KEYCODE_BACK:
                /**
                 * if current state is pause, let the activity handle the event
                 */
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning false here, before onBackKey runs, leaves the back press to the
                    // caller while playback is paused and neither menu nor group is shown.
                    if (mBigInfo.mPlayer != null
                            && mBigInfo.mPlayer.getStatus().getPackageState() == PlayStatus.PackageState.PAUSED
                            && !mBinderParent.isViewVisible(VIEW_INDEX_MENU)
                            && !mBinderParent.isViewVisible(VIEW_INDEX_GROUP)) {
                        return false;
                    }
                    consumed = onBackKey();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                consumed = onMenuKey();
                break;
            }
        } else {
            mLastKeyUp = keyCode;
            mLastKeyDown = -1;
        }
        // Release events are never consumed here: consumed still holds the sub-views' false
        // result.
        return consumed;
    }

    @Override
    public boolean requestFocus() {
        return mBinderParent.requestFocus();
    }

    protected boolean onOkKey() {
        boolean result = true;
        BaseBinder.Log.e(TAG, TAG2 + "onOkKey");
        if (!mBigInfo.isProgramReady()) {
            result = false;
        } else {
            // Packages without a mode property count as VOD. Live and virtual-live modes are never
            // toggled, but the play view is still updated.
            PlayPackage.Mode mode = mBigInfo.mPackage.getPropDef(PlayPackage.PROP_MODE, PlayPackage.Mode.VOD);
            if (mode != PlayPackage.Mode.LIVE && mode != PlayPackage.Mode.VIRTUAL_LIVE) {
                mBigInfo.mPlayer.toggle();
            }
            // State is read after the toggle. Paused keeps the play view up for Long.MAX_VALUE / 2
            // ms, playing resets the 5000 ms elapse and hides it, and any other state shows it for
            // 5000 ms from now.
            if (mBigInfo.getPackageState() == PlayStatus.PackageState.PAUSED) {
                // half of Long.MAX_VALUE so that adding the uptime cannot overflow
                mBinderParent.setViewElapse(VIEW_INDEX_PLAY, Long.MAX_VALUE / 2);
                mBinderParent.setViewExpire(VIEW_INDEX_PLAY, SystemClock.uptimeMillis() + Long.MAX_VALUE / 2);
                mBinderParent.showView(VIEW_INDEX_PLAY, true);
            } else if (mBigInfo.getPackageState() == PlayStatus.PackageState.PLAYING) {
                mBinderParent.setViewElapse(VIEW_INDEX_PLAY, VIEW_ELAPSE_PLAY);
                mBinderParent.hideView(VIEW_INDEX_PLAY);
            } else {
                mBinderParent.setViewElapse(VIEW_INDEX_PLAY, VIEW_ELAPSE_PLAY);
                mBinderParent.setViewExpire(VIEW_INDEX_PLAY, SystemClock.uptimeMillis() + VIEW_ELAPSE_PLAY);
                mBinderParent.showView(VIEW_INDEX_PLAY, true);
            }
            mBinderParent.showView(VIEW_INDEX_PLAY, true);
        }
        return result;
    }

    protected boolean onLeftOrRightKey() {
        BaseBinder.Log.e(TAG, TAG2 + "onLeftOrRightKey");
        if (!mBigInfo.isProgramReady()) {
            return false;
        }
        // The key counts as consumed only when the parent reports that showView succeeded.
        return mBinderParent.showView(VIEW_INDEX_PLAY, true);
    }

    protected boolean onMenuKey() {
        BaseBinder.Log.e(TAG, TAG2 + "onMenuKey");
        // The menu cannot be toggled while the spots view is visible, which matches the spots-menu
        // exclusion.
        if (mBinderParent.isViewVisible(VIEW_INDEX_SPOTS)) {
            return false;
        }
        return mBinderParent.toggleView(VIEW_INDEX_MENU, true);
    }

    protected boolean onDownOrUpKey() {
        boolean result = true;
        BaseBinder.Log.e(TAG, TAG2 + "onDownOrUpKey");
        // Needs only a ready package, not a ready program. With a ready program and a package of
        // at most one program, the play view is shown alongside the group.
        if (!mBigInfo.isPackageReady()) {
            BaseBinder.Log.e(TAG, TAG2 + "onDownOrUpKey package not ready");
            result = false;
        } else {
            mBinderParent.showView(VIEW_INDEX_GROUP, true);
            if (mBigInfo.isProgramReady() && mBigInfo.mPackage.getProgramCount() <= 1) {
                mBinderParent.showView(VIEW_INDEX_PLAY, true);
            }
        }
        return result;
    }

    protected boolean onKeyChannelUpDown(boolean isUp) {
        BaseBinder.Log.e(TAG, TAG2 + "onKeyChannelUpDown(" + isUp +")");
        boolean result = true;
        // Gated on a ready package like onDownOrUpKey; whether the key counts as consumed depends
        // on seekTo's result.
        if (!mBigInfo.isPackageReady()) {
            BaseBinder.Log.e(TAG, TAG2 + "onDownOrUpKey package not ready");
            result = false;
        } else {
            result = mBigInfo.mPlayer.seekTo(isUp ? -6 : -5, 0);
        }
        return result;
    }

    protected boolean onBackKey() {
        BaseBinder.Log.e(TAG, TAG2 + "onBackKey");
        // Consumed only when hideTopView hid something, so an unhandled back press falls through
        // to the caller.
        if (!hideTopView()) {
            return false;
        }
        return true;
    }

    public static CibnMainBinder getBySubView(View view) {
        // Walks up the view tree from a sub-view until it finds a view bound to a CibnMainBinder.
        // Reaching a parent that is not a View, such as the root's parent, ends the walk with
        // null.
        while (view != null) {
            Binder<?> binder = BaseBinder.getBinderOfView(view);
            if (binder instanceof CibnMainBinder) {
                return (CibnMainBinder) binder;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        return null;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mView", mView);
        dumpper.dump("mBinderParent", mBinderParent);
    }
}
