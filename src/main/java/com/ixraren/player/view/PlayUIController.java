/*
 * Keeps a UI, built by the factory named in the player's PROP_UI_FACTORY config, mounted inside
 * whichever video ViewGroup is attached, and uses an offscreen FrameLayout as the container while
 * none is. Enabling registers a listener on the PlayInfoForUI that re-runs switchUIFactory on task
 * switches, package readiness and changes to that property; disabling mounts the "empty" factory
 * and unregisters. setVideoView and switchUIFactory both move mMainView between containers, set
 * mSwitching so requestFocus is ignored mid-move, and restore focus afterwards. A layout listener
 * on the container updates full-screen scaling whenever its bounds change.
 */
package com.ixraren.player.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.view.BaseBinder;
import com.ixraren.base.view.BaseHolder;
import com.ixraren.base.view.Binder;
import com.ixraren.base.view.HolderGroup;
import com.ixraren.base.view.HolderParent;
import com.ixraren.base.view.ViewUtils;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.WallpaperFactoryManager;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;

import java.util.List;

public class PlayUIController implements Dumpable {
    private Context mContext;

    private PlayInfoForUI mUIInfo;
    private boolean mEnabled;
    private boolean mSwitching;
    private String mUIName;
    /**
     * Offscreen container created in the constructor; mVideoView points at it while nothing is
     * attached, so add and remove calls still have a parent and getVideoView reports null.
     */
    private ViewGroup mFakeVideoView;
    private ViewGroup mVideoView;
    private Binder<PlayInfoForUI> mMainBinder;
    private View mMainView;
    private BaseHolder<?, ?> mMainHolder;
    /**
     * Set only when mMainHolder is a HolderParent; it then takes focus and key events ahead of the
     * raw mMainView.
     */
    private HolderParent mHolderParent;

    public static final int VIEW_TAG_CONTROLLER = 0x33030303;

    /**
     * Single-bit flags meant to be ORed into showCtrls; for example, CTRL_VIEW_PLAY (4) alone
     * gives focus index 2 in the one-argument overload.
     */
    public static final int CTRL_VIEW_STATE = 1;
    public static final int CTRL_VIEW_SPOTS = 2;
    public static final int CTRL_VIEW_PLAY = 4;
    public static final int CTRL_VIEW_GROUP = 8;
    public static final int CTRL_VIEW_MENU = 16;
    public static final int CTRL_VIEW_TOAST = 32;

    private String TAG = getClass().getSimpleName();

    private PlayInfoForUI.IListener mListener = new PlayInfoForUI.StableListener() {
        @Override
        public void onTaskSwitch(BasePlayer oldPlayer) {
            // Reads the factory name from the previous player passed in, not from mUIInfo.mPlayer.
            if (oldPlayer != null) {
                String ui = oldPlayer.getConfig(PlayPackage.PROP_UI_FACTORY);
                switchUIFactory(ui);
            }
        }

        @Override
        public void onPackageReady(PlayPackage pack) {
            String ui = mUIInfo.mPlayer.getConfig(PlayPackage.PROP_UI_FACTORY);
            switchUIFactory(ui);
        }

        @Override
        public void onEvent(int what, int extra) {
            if (what == PlayInfo.EVENT_CONFIG_CHANGED) {
                // Compares with ==, so this only matches when getPropAt returns the same String
                // instance as PROP_UI_FACTORY.
                if (PlayPackage.PROP_UI_FACTORY == PlayPackage.getPropAt(extra)) {
                    String ui = mUIInfo.mPlayer.getConfig(PlayPackage.PROP_UI_FACTORY);
                    switchUIFactory(ui);
                }
            }
        }
    };

    /**
     * The application context is kept in mContext, but the fake container is built with the
     * caller's context; a null play leaves the controller disabled with no listener.
     */
    public PlayUIController(Context context, PlayInfoForUI play) {
        mContext = context.getApplicationContext();
        mFakeVideoView = new FrameLayout(context);
        mVideoView = mFakeVideoView;
        mUIInfo = play;
        if (mUIInfo != null) {
            setEnabled(true);
        }
    }

    /**
     * Returns false if this view is already attached; otherwise moves the UI into it, marks the
     * info attached and reports the view's context as active.
     */
    public boolean attachVideoView(ViewGroup videoView) {
        if (videoView == mVideoView) {
            return false;
        }
        setVideoView(videoView);
        mUIInfo.setAttached(true);
        WallpaperFactoryManager.onContextActived(videoView.getContext(), true);
        return true;
    }

    /**
     * Only the currently attached view can be detached; its context is reported inactive before
     * the UI moves back to the fake container.
     */
    public boolean detachVideoView(ViewGroup videoView) {
        if (videoView != mVideoView) {
            return false;
        }
        WallpaperFactoryManager.onContextActived(videoView.getContext(), false);
        setVideoView(mFakeVideoView);
        mUIInfo.setAttached(false);
        return true;
    }

    public void showCtrls(int ctrlFlags) {
        // For non-negative flags the loop counts shifts until nothing is left, so focus becomes
        // the index of the highest set bit: flags 5 (STATE|PLAY) give 2, and flags 0 give -1.
        int focus = -1;
        int tmp = ctrlFlags;
        while (tmp != 0) {
            ++focus;
            tmp >>= 1;
        }
        showCtrls(ctrlFlags, ctrlFlags, focus);
    }

    /**
     * Takes effect only when the main holder is a HolderGroup; for any other holder the request is
     * dropped.
     */
    public void showCtrls(int ctrlFlags, int selectFlags, int focus) {
        if (mMainHolder instanceof HolderGroup) {
            Log.d(TAG, "setVisibleViews ctrls: " + ctrlFlags + ", mask: " + selectFlags + ", foused: " + focus);
            ((HolderGroup) mMainHolder).setVisibleViews(ctrlFlags, selectFlags, focus);
        }
    }

    /**
     * Acts only on a real change, so repeated calls don't register the listener twice. Enabling
     * mounts the current player's factory if a player exists; disabling mounts "empty" with retry
     * off before removing the listener.
     */
    public void setEnabled(boolean enabled) {
        Log.d(TAG, "setEnabled " + enabled);
        if (enabled != mEnabled) {
            mEnabled = enabled;
            if (enabled) {
                mUIInfo.addListener(mListener);
                if (mUIInfo.mPlayer != null) {
                    String ui = mUIInfo.mPlayer.getConfig(PlayPackage.PROP_UI_FACTORY);
                    switchUIFactory(ui);
                }
            } else {
                switchUIFactory("empty", false);
                mUIInfo.removeListener(mListener);
            }
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    protected PlayInfoForUI getUIInfo() {
        return mUIInfo;
    }

    /**
     * Detaches the view, layout listener and controller tag from the old container, then attaches
     * all three to the new one. Focus is sampled on the new container, and requestFocus is
     * deferred until mSwitching is cleared.
     */
    protected void setVideoView(ViewGroup videoView) {
        Log.d(TAG, "setVideoView videoView=" + videoView);
        mSwitching = true;
        if (mMainView != null) {
            mVideoView.removeView(mMainView);
        }
        mVideoView.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        mVideoView.setTag(VIEW_TAG_CONTROLLER, null);

        mVideoView = videoView;
        mVideoView.setTag(VIEW_TAG_CONTROLLER, this);
        mVideoView.addOnLayoutChangeListener(mOnLayoutChangeListener);
        boolean hasFocus = mVideoView.hasFocus();
        if (mMainView != null) {
            mVideoView.addView(mMainView);
        }
        mSwitching = false;
        if (hasFocus) {
            requestFocus();
        }
        // A null view makes the layout listener clear its remembered bounds, so the next real
        // layout of the new container always re-checks full screen; setFull also applies the
        // current state immediately.
        mOnLayoutChangeListener.onLayoutChange(null, 0, 0, 0, 0, 0, 0, 0, 0);
        setFull(ViewUtils.isFullScreen(mVideoView));
    }

    protected void switchUIFactory(String uiName) {
        switchUIFactory(uiName, true);
    }

    /**
     * Listeners are taken off mUIInfo during the attempt. Clearing oldFactory at the end of the
     * try marks success; an early return or exception leaves it set, so the finally block restores
     * the previous factory and listeners when there was one.
     */
    protected void switchUIFactory(String uiName, boolean retry) {
        // Proceeds when the name differs or no factory is set: with mUIName "a" and an equal
        // uiName "a", the switch is skipped unless mUIInfo.mUIFactory is null.
        if (uiName != mUIName && (mUIName == null || !mUIName.equals(uiName)) || mUIInfo.mUIFactory == null) {
            Log.d(TAG, "switchUIFactory " + uiName);
            boolean hasFocus = mVideoView.hasFocus();

            IWallpaperUIFactory oldFactory = mUIInfo.mUIFactory;
            View newView = null;
            Binder<PlayInfoForUI> newBinder = null;
            List<PlayInfoForUI.IListener> listeners = mUIInfo.clearListeners();
            try {
                mUIInfo.mUIFactory = WallpaperUIFactory.get(uiName);
                // An unknown name falls back to the factory registered under null, but only with
                // retry on and after an earlier switch left mUIName non-null; uiName becomes null,
                // so mUIName records the fallback.
                if (mUIInfo.mUIFactory == null && mUIName != null && retry) {
                    mUIInfo.mUIFactory = WallpaperUIFactory.get(uiName = null);
                }
                // With retry off, as on the disable path, a missing factory is accepted and the UI
                // ends up with no main view.
                if (mUIInfo.mUIFactory == null && retry) {
                    return;
                }
                if (mUIInfo.mUIFactory == oldFactory) {
                    return;
                }
                if (mUIInfo.mUIFactory != null) {
                    // Builds the MAIN binder and its view with the current container passed as
                    // parent; the view is added to the container only further down.
                    newBinder = mUIInfo.mUIFactory.create(WallpaperUIFactory.KEY_MAIN);
                    newView = newBinder.getView(mUIInfo, null, mVideoView);
                }
                oldFactory = null;
            } catch (Exception e) {
                Log.w(TAG, "switchUIFactory", mUIInfo, e);
                return;
            } finally {
                // roll back to the previous factory unless the switch succeeded
                if (oldFactory != null) {
                    mUIInfo.restoreListeners(listeners);
                    mUIInfo.mUIFactory = oldFactory;
                }
            }

            // mSwitching blocks requestFocus while the old view is removed and the new one added.
            mSwitching = true;
            if (mMainView != null) {
                mVideoView.removeView(mMainView);
                mMainHolder = null;
                mHolderParent = null;
            }
            mMainView = newView;
            mMainBinder = newBinder;
            if (mMainView != null) {
                mMainHolder = BaseBinder.getHolderOfView(mMainView);
                if (mMainHolder instanceof HolderParent) {
                    mHolderParent = (HolderParent) mMainHolder;
                }
                mVideoView.addView(mMainView);
                // Scales the new view to the full-screen state already stored by setFull.
                ViewUtils.setViewScale(mMainView, mUIInfo.mInnerInfo.isFull());
            }
            mSwitching = false;
            mUIName = uiName;
            // The saved listeners are handed back through syncListeners only after the new view is
            // mounted.
            mUIInfo.syncListeners(listeners);
            if (hasFocus) {
                requestFocus();
            }
        }
    }

    /**
     * Ignored while mSwitching is set; otherwise prefers the HolderParent over the raw view and
     * returns whether focus was taken.
     */
    public boolean requestFocus() {
        boolean handled = false;
        Log.d(TAG, "requestFocus mHolderParent=" + mHolderParent);
        if (!mSwitching) {
            if (mHolderParent != null) {
                handled = mHolderParent.requestFocus();
            } else if (mMainView != null) {
                handled = mMainView.requestFocus();
            }
        }
        return handled;
    }

    /**
     * Routes like requestFocus but is not gated by mSwitching; an exception thrown by the UI is
     * logged and the event reported as unhandled.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        try {
            if (mHolderParent != null) {
                handled = mHolderParent.dispatchKeyEvent(event);
            } else if (mMainView != null) {
                handled = mMainView.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            Log.e(TAG, "dispatchKeyEvent", this, e);
        }
        return handled;
    }

    public View getContentView() {
        return mMainView;
    }

    protected ViewGroup getVideoView() {
        return mVideoView != mFakeVideoView ? mVideoView : null;
    }

    /**
     * Stores the state in the inner info as well, so a view created later in switchUIFactory is
     * scaled to match.
     */
    protected void setFull(boolean full) {
        Log.d(TAG, "setFull: " + full);
        mUIInfo.mInnerInfo.setFull(full);
        if (mMainView != null) {
            ViewUtils.setViewScale(mMainView, full);
        }
    }

    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        // Last bounds seen for the attached container; setFull runs only on a change, so two
        // layouts at 0,0,1920,1080 trigger it once.
        Rect lastRect = new Rect();
        Rect currentRect = new Rect();

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only layouts of the current container are compared; other views are ignored.
            if (v == mVideoView) {
                currentRect.set(left, top, right, bottom);
                if (!lastRect.equals(currentRect)) {
                    lastRect.set(currentRect);
                    setFull(ViewUtils.isFullScreen(mVideoView));
                }
            } else {
                // a null view resets the remembered bounds
                if (v == null) {
                    lastRect.setEmpty();
                }
            }
        }
    };

    @Override
    public void dump(Dumpper dump) {
        dump.dump("mContext", mContext);
        dump.dump("mUIInfo", mUIInfo);
        dump.dump("mEnabled", mEnabled);
        dump.dump("mSwitching", mSwitching);
        dump.dump("mUIName", mUIName);
        // The factory is held on mUIInfo, not on the controller.
        dump.dump("mUIFactory", mUIInfo.mUIFactory);
        dump.dump("mVideoView", mVideoView);
        dump.dump("mMainBinder", mMainBinder);
        dump.dump("mMainView", mMainView);
        dump.dump("mMainHolder", mMainHolder);

    }
}
