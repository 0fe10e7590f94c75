/*
 * Shows, hides, focuses and times out the children of one ViewGroup, each child made by a Binder
 * and known by its position and optionally by a BinderKey. Bit i of every int mask here stands for
 * the child at position i, and each child's ViewItem is kept in its view tag under VIEW_TAG.
 * setVisibleViews is the single path that changes visibility: it applies disabled flags and
 * exclusions, hides and restores excluded children, restarts timers and then moves focus. A posted
 * runnable hides timed children when they expire, and key events go to the focused child,
 * extending its timer.
 */
package com.ixraren.base.view;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;

import java.util.Map;
import java.util.TreeMap;

public class HolderGroup<E, B extends BaseBinder> extends BaseHolder<E, B> implements HolderParent, View.OnFocusChangeListener {

    public static final int VIEW_FLAG_UPDATE_ON_SHOW = 0x00000001;
    public static final int VIEW_FLAG_DISABLE_SHOW   = 0x00000002;

    /**
     * Log tag and per-instance prefix, both replaceable through setInstanceName.
     */
    private String TAG = "BinderGroup";
    private String TAG2 = "";
    private E mObject;
    private IBinderFactory<?> mFactory;
    private ViewGroup mViewGroup;

    /**
     * Holds only children added with a key; children added without one are reachable by index
     * alone.
     */
    private Map<BinderKey<E>, ViewItem> mItems = new TreeMap<BinderKey<E>, ViewItem>();
    /**
     * Children with VIEW_FLAG_DISABLE_SHOW set; setVisibleViews never leaves these bits visible.
     */
    private int mDisableViews = 0;
    private int mVisibleViews = 0;
    /**
     * Children hidden because a newly shown child excludes them; they are shown again once nothing
     * visible excludes them.
     */
    private int mExcludedViews = 0;
    /**
     * Children with a pending expiry; they are left out of exclusion and restore bookkeeping.
     */
    private int mTimerViews = 0;
    /**
     * Focus state: a child index when a child has focus, -1 for the group itself, -2 for nothing,
     * -3 when the focused child was hidden while the group had focus, in which case requestFocus
     * does nothing.
     */
    private int mFocused = -2;
    /**
     * Time of the currently posted timer, or Long.MAX_VALUE when none is posted; setTimer only
     * moves it earlier.
     */
    private long mTimeExpire = Long.MAX_VALUE;

    protected void bindObject(E obj) {
        super.bindObject(obj);
        mObject = obj;
    }

    /**
     * Starts a new child set, so visibility, disabled bits, focus and the key map are reset here.
     */
    protected void setView(View view) {
        super.setView(view);
        mViewGroup = (ViewGroup)view;
        mViewGroup.setOnFocusChangeListener(this);
        mVisibleViews = 0;
        mDisableViews = 0;
        mFocused = -2;
        mItems.clear();
    }

    protected void updateView(E obj) {
        updateAllVisibleViews();
    }

    public ViewGroup getViewGroup() {
        return mViewGroup;
    }

    protected void setInstanceName(String name, String instance) {
        TAG = name;
        TAG2 = instance;
    }

    protected void setFactory(IBinderFactory<?> factory) {
        mFactory = factory;
    }

    public void addBinder(BinderKey<E> key) {
        Binder<E> binder = mFactory.create(key);
        addBinder(key, binder);
    }

    public void addBinder(Binder<E> binder) {
        addBinder(null, binder);
    }

    /**
     * The view is added invisible and appended only when it has no parent, so its index is its
     * position among the children at this moment; indexes here are not adjusted if children are
     * later removed or reordered.
     */
    public void addBinder(BinderKey<E> key, Binder<E> binder) {
        View view = binder.getView(mObject, null, mViewGroup);
        view.setVisibility(View.INVISIBLE);
        if (view.getParent() == null) {
            mViewGroup.addView(view, -1, -1);
        }

        ViewItem item = new ViewItem();
        if (key != null) {
            mItems.put(key, item);
        }
        item.mIndex = mViewGroup.indexOfChild(view);
        item.mKey = key;
        item.mBinder = binder;
        // When the binder also implements HolderParent, the holder is kept as the target for focus
        // requests and key events in ViewItem.
        item.mHolder = (BaseHolder) BaseBinder.getHolderOfView(view);
        if (binder instanceof HolderParent) {
            item.mHolderParent = (HolderParent)item.mHolder;
            if (binder instanceof HolderGroup) {
                item.mHolderGroup = (HolderGroup<?, ?>)item.mHolder;
            }
        }
        item.mView = view;

        // Index-based lookups read the ViewItem back from this tag.
        view.setTag(VIEW_TAG, item);
    }

    @SuppressWarnings("unchecked")
    public Binder<E> getBinder(int i) {
        ViewItem item = getItem(i);
        return item == null ? null : item.mBinder;
    }

    @SuppressWarnings("unchecked")
    public Binder<E> getBinder(BinderKey<E> key) {
        ViewItem item = getItem(key);
        return item == null ? null : item.mBinder;
    }

    public void setViewElapse(int i, long elapse) {
        ViewItem item = getItem(i);
        if (item != null) {
            item.mElapse = elapse;
        }
    }

    public void setViewElapse(BinderKey<E> key, long elapse) {
        ViewItem item = getItem(key);
        if (item != null) {
            item.mElapse = elapse;
        }
    }

    /**
     * Only applies to a child that is currently visible; the expiry is an absolute uptimeMillis
     * value and reschedules the timer only if earlier than the pending one.
     */
    public void setViewExpire(int i, long expire) {
        if ((1 << i & mVisibleViews) != 0) {
            ViewItem item = getItem(i);
            if (item != null) {
                item.mExpire = expire;
                mTimerViews |= 1 << i;
                if (expire < mTimeExpire) {
                    setTimer(expire);
                }
            }
        }
    }

    public void setViewExpire(BinderKey<E> key, long expire) {
        ViewItem item = getItem(key);
        if (item != null && (1 << item.mIndex & mVisibleViews) != 0) {
            item.mExpire = expire;
            mTimerViews |= 1 << item.mIndex;
            if (expire < mTimeExpire) {
                setTimer(expire);
            }
        }
    }

    /**
     * Makes child j hidden whenever child i is newly shown; the relation is one-way unless added
     * in both directions.
     */
    public void addViewExclusion(int i, int j) {
        ViewItem item = getItem(i);
        if (item != null) {
            item.mExclusions |= 1 << j;
        }
    }

    public void addViewExclusion(BinderKey<E> key1, BinderKey<E> key2) {
        ViewItem item1 = getItem(key1);
        ViewItem item2 = getItem(key2);
        if (item1 != null && item2 != null) {
            item1.mExclusions |= 1 << item2.mIndex;
        }
    }

    public void setViewFlags(int i, int flags, int mask) {
        Log.d(TAG, TAG2 + "setViewFlags(" + i + ", " + flags + ", " + mask + ")");
        ViewItem item = getItem(i);
        if (item != null) {
            setViewFlags(item, flags, mask);
        }
    }

    public void setViewFlags(BinderKey<E> key, int flags, int mask) {
        Log.d(TAG, TAG2 + "setViewFlags(" + key + ", " + flags + ", " + mask + ")");
        ViewItem item = getItem(key);
        if (item != null) {
            setViewFlags(item, flags, mask);
        }
    }

    /**
     * Example of the merge: flags 0b01, mask 0b11 on old flags 0b10 gives 0b01, so bit 1 is
     * cleared and bit 0 set while other bits are untouched.
     */
    private void setViewFlags(ViewItem item, int flags, int mask) {
        int oldFlags = item.mFlags;
        item.mFlags = (item.mFlags & ~mask) | (flags & mask);
        int changes = oldFlags ^ item.mFlags;
        if ((changes & VIEW_FLAG_DISABLE_SHOW) != 0) {
            int i = 1 << item.mIndex;
            // Disabling hides the child at once; enabling only clears the disabled bit and does
            // not show it again.
            if ((oldFlags & VIEW_FLAG_DISABLE_SHOW) == 0) {
                mDisableViews |= i;
                setVisibleViews(0, i, mFocused);
            }
            else {
                mDisableViews &= ~i;
            }
        }
    }

    public void setViewFlags(int i, int flag, boolean value) {
        setViewFlags(i, (value ? flag : 0), flag);
    }

    public void setViewFlags(BinderKey<E> key, int flag, boolean value) {
        setViewFlags(key, (value ? flag : 0), flag);
    }

    public void setViewUpdateOnShow(int i, boolean value) {
        setViewFlags(i, VIEW_FLAG_UPDATE_ON_SHOW, value);
    }

    public void setViewUpdateOnShow(BinderKey<E> key, boolean value) {
        setViewFlags(key, VIEW_FLAG_UPDATE_ON_SHOW, value);
    }

    public void setViewEnabled(int i, boolean value) {
        setViewFlags(i, VIEW_FLAG_DISABLE_SHOW, !value);
    }

    public void setViewEnabled(BinderKey<E> key, boolean value) {
        setViewFlags(key, VIEW_FLAG_DISABLE_SHOW, !value);
    }

    /**
     * Returns true when visibility changed or a timer was restarted, otherwise the result of
     * moving focus, or false when focus does not need to move; mask -1 replaces every bit.
     */
    public boolean setVisibleViews(int visibles, int mask, int focused) {
        Log.d(TAG, TAG2 + "setVisibleViews(" + visibles  + ", " + mask + ", " + focused + ") mFocused=" + mFocused + ", mVisibleViews=" + mVisibleViews + ", mDisableViews=" + mDisableViews + ", mExcludedViews=" + mExcludedViews + ", mTimerViews=" + mTimerViews);
        // Target set: bits outside mask keep their current state, bits inside take the requested
        // state, disabled children are dropped.
        visibles = (((mVisibleViews & ~mask) | (visibles & mask)) & ~mDisableViews);
        // Children named in mask, and timed children, leave the excluded set, so they are no
        // longer restored automatically.
        mExcludedViews &= ~mask;
        mExcludedViews &= ~mTimerViews;
        int flags = visibles;
        int news = visibles & ~mVisibleViews;
        int excludes = 0;
        int news2 = 0;
        // excludes gathers the exclusions of every target-visible child; news2 gathers only those
        // of children that are becoming visible.
        for (int i = 0; flags != 0 && i < mViewGroup.getChildCount(); i++, flags >>= 1, news >>= 1) {
            if ((flags & 1) != 0) {
                ViewItem item = getItem(i);
                excludes |= item.mExclusions;
                if ((news & 1) != 0) {
                    news2 |= item.mExclusions;
                }
            }
        }
        // Example: child 0 visible, child 1 excludes bit 0; showing child 1 gives news2 = 1, so
        // child 0 is hidden and recorded in mExcludedViews; hiding child 1 later leaves excludes =
        // 0, so restores = 1 and child 0 comes back.
        int restores = mExcludedViews & ~excludes;
        mExcludedViews &= excludes;
        // Only children that were visible are recorded as excluded, so a child that was already
        // hidden is not restored later.
        news2 &= mVisibleViews;
        mExcludedViews |= news2;
        mExcludedViews &= ~mTimerViews;
        visibles = ((visibles | restores) & ~news2);

        int changes = (mVisibleViews ^ visibles);
        // Children that stay visible, are named in mask and are timed get their timer restarted
        // instead of a visibility change.
        int updates = (mVisibleViews & visibles & mask & mTimerViews);
        // A requested focus on a child that will not be visible falls back to -1, which lets
        // requestChildFocus pick a child.
        if (focused >= 0 && (1 << focused & visibles) == 0) {
            focused = -1;
        }
        Log.d(TAG, TAG2 + "setVisibleViews visibleViews " + visibles + ", excludes=" + excludes + ", restores=" + restores + ", changes=" + changes + ", updates=" + updates + ", focused=" + focused);
        boolean hasFocus = mViewGroup.hasFocus();
        boolean result = true;
        if (changes != 0 || updates != 0) {
            mVisibleViews = visibles;
            long now = SystemClock.uptimeMillis();
            long expire = Long.MAX_VALUE;
            // The masks are shifted together so bit 0 of each always refers to child i; the loop
            // ends as soon as no change or update bits remain.
            for (int i = 0; (changes | updates) != 0 && i < mViewGroup.getChildCount(); i++, changes >>= 1, visibles >>= 1, updates >>= 1, restores >>= 1) {
                if ((changes & 1) != 0) {
                    ViewItem item = getItem(i);
                    if ((visibles & 1) == 0) {
                        Log.d(TAG, TAG2 + "setVisibleViews hide " + i);
                        if (mFocused == i) {
                            Log.d(TAG, TAG2 + "setVisibleViews lost focused " + i);
                            // Remembering -3 when the group holds focus stops requestFocus from
                            // reacting while the view that had focus disappears.
                            mFocused = hasFocus ? -3 : -1;
                        }
                        item.mView.setVisibility(View.INVISIBLE);
                        item.mExpire = 0;
                        mTimerViews &= ~(1 << i);
                    }
                    else {
                        Log.d(TAG, TAG2 + "setVisibleViews show " + i);
                        if ((item.mFlags & VIEW_FLAG_UPDATE_ON_SHOW) != 0) {
                            item.mBinder.getView(mObject, item.mView, mViewGroup);
                        }
                        item.mView.setVisibility(View.VISIBLE);
                        // Restored children do not start a fresh timer; any other child with a
                        // positive elapse gets expiry now + elapse.
                        if ((restores & 1) == 0 && item.mElapse > 0) {
                            item.mExpire = item.mElapse + now;
                            if (item.mExpire < expire) {
                                expire = item.mExpire;
                            }
                            mTimerViews |= 1 << i;
                        }
                        else {
                            mTimerViews &= ~(1 << i);
                        }
                    }
                }
                else if ((updates & 1) != 0) {
                    ViewItem item = getItem(i);
                    if (item.mElapse > 0) {
                        Log.d(TAG, TAG2 + "setVisibleViews update " + i);
                        item.mExpire = item.mElapse + now;
                        if (item.mExpire < expire) {
                            expire = item.mExpire;
                        }
                    }
                }
            }
            // Schedules the earliest expiry found; Long.MAX_VALUE never replaces a pending timer.
            setTimer(expire);
            // Focus is moved only if the group already had focus before the change, so hidden
            // children do not steal it from outside.
            if (hasFocus) {
                requestChildFocus(focused);
            }
        }
        else {
            result = false;
            if (hasFocus && focused != mFocused) {
                result = requestChildFocus(focused);
            }
        }
        return result;
    }

    public boolean setVisibleViews(int visibles, int focused) {
        return setVisibleViews(visibles, -1, focused);
    }

    public boolean isViewVisible(int i) {
        int mask = 1 << i;
        return (mVisibleViews & mask) == mask;
    }

    public boolean isViewVisible(BinderKey<E> key) {
        ViewItem item = getItem(key);
        return item == null ? false : isViewVisible(item.mIndex);
    }

    public void hideAllViews() {
        setVisibleViews(0, -1, -1);
    }

    public boolean showView(int i, boolean needFocus) {
        return showView(i, needFocus, -1);
    }

    /**
     * elapse 0 clears the child's timer, a positive elapse sets expiry to now + elapse, and a
     * negative elapse keeps what setVisibleViews decided; none of this runs if setVisibleViews
     * reported no change.
     */
    public boolean showView(int i, boolean needFocus, long elapse) {
        ViewItem item = getItem(i);
        int mask = 1 << i;
        boolean ret;
        if (!setVisibleViews(mask, mask, needFocus ? i : -1)) {
            ret = false;
        }
        else {
            if (elapse == 0) {
                item.mExpire = 0;
                mTimerViews &= ~(1 << i);
            }
            else if (elapse > 0) {
                item.mExpire = SystemClock.uptimeMillis() + elapse;
                mTimerViews |= 1 << i;
                setTimer(item.mExpire);
            }
            ret = true;
        }
        return ret;
    }

    public boolean showView(BinderKey<E> key, boolean needFocus) {
        ViewItem item = getItem(key);
        return item == null ? false : showView(item.mIndex, needFocus);
    }

    public boolean hideView(int i) {
        int mask = 1 << i;
        return setVisibleViews(0, mask, -1);
    }

    public boolean hideView(BinderKey<E> key) {
        ViewItem item = getItem(key);
        return item == null ? false : hideView(item.mIndex);
    }

    public boolean toggleView(int i, boolean needFocus) {
        int mask = 1 << i;
        return (mVisibleViews & mask) == 0 ? showView(i, needFocus) : hideView(i);
    }

    public boolean toggleView(BinderKey<E> key, boolean needFocus) {
        ViewItem item = getItem(key);
        return item == null ? false : toggleView(item.mIndex, needFocus);
    }

    /**
     * Rebinds the child's view to the current object; throws IndexOutOfBoundsException for an
     * index past the last child.
     */
    public void updateView(int i) {
        ViewItem item = getItem(i);
        item.mBinder.getView(mObject, item.mView, mViewGroup);
    }

    public void updateView(BinderKey<E> key) {
        ViewItem item = getItem(key);
        if (item != null) {
            updateView(item.mIndex);
        }
    }

    public void updateAllViews() {
        for (int i = 0; i < mViewGroup.getChildCount(); ++i) {
            updateView(i);
        }
    }

    public void updateAllVisibleViews() {
        for (int i = 0, mask = 1; i < mViewGroup.getChildCount(); ++i, mask <<= 1) {
            if ((mVisibleViews & mask) != 0) {
                updateView(i);
            }
        }
    }

    public int getTopIndex() {
        return getTopIndex(-1);
    }

    public int getTimedTopIndex() {
        return getTopIndex(mTimerViews);
    }

    public int getTimedTopIndex(int visibleViews) {
        return getTopIndex(mTimerViews & visibleViews);
    }

    /**
     * Returns the highest visible index in visibleViews, or -1; example: 0b0101 shifts three times
     * from -1, giving 2.
     */
    public int getTopIndex(int visibleViews) {
        int ret = -1;
        visibleViews &= mVisibleViews;
        for (; visibleViews > 0; visibleViews >>= 1, ++ret);
        return ret;
    }

    public BinderKey<E> getTopKey() {
        return getTopKey(-1);
    }

    public BinderKey<E> getTopKey(int visibleViews) {
        BinderKey<E> ret = null;
        int n = getTopIndex(visibleViews);
        if (n >= 0) {
            ViewItem item = getItem(n);
            if (item != null) {
                ret = item.mKey;
            }
        }
        return ret;
    }

    public int getFocusedIndex() {
        return getFocusedIndex(false);
    }

    /**
     * With ignoreUntimerViews the focused child counts only if it has a running timer.
     */
    public int getFocusedIndex(boolean ignoreUntimerViews) {
        int visibleViews = ignoreUntimerViews ? mTimerViews : -1;
        return mFocused >= 0 && (1 << mFocused & visibleViews) != 0 ? mFocused : -1;
    }

    public BinderKey<E> getFocusedKey() {
        ViewItem item = mFocused >= 0 ? getItem(mFocused) : null;
        return item == null ? null : item.mKey;
    }

    public boolean hideTopView() {
        return hideTopView(-1);
    }

    public boolean hideTopView(int visibleViews) {
        int n = getTopIndex(visibleViews);
        return n >= 0 ? hideView(n) : false;
    }

    /**
     * Returns the index that was hidden, or -1 when no child was focused or nothing changed.
     */
    public int hideFocusedView() {
        int ret;
        if (mFocused >= 0) {
            ret = mFocused;
            if (!hideView(mFocused)) {
                ret = -1;
            }
        }
        else {
            ret = -1;
        }
        return ret;
    }

    /**
     * Reads the ViewItem from the child's tag rather than from mItems, so unkeyed children are
     * found too.
     */
    private ViewItem getItem(int i) {
        if (i >= mViewGroup.getChildCount()) {
            throw new IndexOutOfBoundsException("" + i);
        }
        ViewItem item = (ViewItem)mViewGroup.getChildAt(i).getTag(VIEW_TAG);
        return item;
    }

    /**
     * Unknown keys throw instead of returning null.
     */
    private ViewItem getItem(BinderKey<E> key) {
        ViewItem item = mItems.get(key);
        if (item == null) {
            throw new IndexOutOfBoundsException("" + key);
        }
        return item;
    }

    /**
     * Tries child i first; failing that, keeps an existing child focus, then tries visible
     * children from the highest index down, then the group itself, and reports false only when
     * even the group refuses focus.
     */
    private boolean requestChildFocus(int i) {
        boolean result = true;

        Log.d(TAG, TAG2 + "requestChildFocus(" + i + ") mFocused=" + mFocused);
        // Child i must be visible and different from the current focus.
        if (i >= 0 && i != mFocused && (1 << i & mVisibleViews) != 0) {
            ViewItem item = getItem(i);
            if (item != null && item.requestFocus()) {
                mFocused = i;
                Log.d(TAG, TAG2 + "requestChildFocus focused at " + mFocused);
                return result;
            }
        }
        if (mFocused >= 0) {
            Log.d(TAG, TAG2 + "requestChildFocus focused at old " + mFocused);
        }
        else {
            if (mFocused < 0 && mVisibleViews != 0) {
                for (int j = mViewGroup.getChildCount() - 1, mask = 1 << j; j >= 0; --j, mask >>= 1) {
                    if ((mVisibleViews & mask) != 0) {
                        ViewItem item = getItem(j);
                        if (item != null && item.requestFocus()) {
                            mFocused = j;
                            Log.d(TAG, TAG2 + "requestChildFocus focused at " + mFocused);
                            return result;
                        }
                    }
                }
            }
            if (mViewGroup.requestFocus()) {
                Log.d(TAG, TAG2 + "requestChildFocus focused at self");
                mFocused = -1;
            }
            else {
                Log.d(TAG, TAG2 + "requestChildFocus focused at none");
                result = false;
                mFocused = -2;
            }
        }
        return result;
    }

    /**
     * Visible children whose expiry has passed are collected and hidden together, and the earliest
     * remaining expiry becomes the next timer.
     */
    private void hideViewsOnTimer() {
        int hides = 0;
        long now = SystemClock.uptimeMillis();
        long expire = Long.MAX_VALUE;
        for (int i = 0, mask = 1; i < mViewGroup.getChildCount(); ++i, mask <<= 1) {
            if ((mVisibleViews & mask) != 0) {
                ViewItem item = getItem(i);
                if (item != null && item.mExpire > 0) {
                    if (item.mExpire <= now) {
                        hides |= mask;
                    }
                    else if (item.mExpire < expire) {
                        expire = item.mExpire;
                    }
                }
            }
        }
        // Cleared before setTimer because setTimer only accepts earlier times, and this timer has
        // just fired.
        mTimeExpire = Long.MAX_VALUE;
        setTimer(expire);
        if (hides != 0) {
            setVisibleViews(0, hides, -1);
        }
    }

    private Runnable mTimerRunnable = new Runnable() {
        public void run() {
            hideViewsOnTimer();
        }
    };

    /**
     * Keeps a single posted runnable: an earlier expiry cancels and reposts it, a later one is
     * ignored.
     */
    private void setTimer(long expire) {
        Log.d(TAG, TAG2 + "setTimer " + expire);
        if (expire < mTimeExpire) {
            Log.d(TAG, TAG2 + "setTimer " + (expire - SystemClock.uptimeMillis()));
            ViewUtils.cancel(mTimerRunnable);
            mTimeExpire = expire;
            ViewUtils.postAtTime(mTimerRunnable, mTimeExpire);
        }
    }

    // ========================================================================
    // implement HolderParent
    // ========================================================================

	@Override
    public boolean requestFocus() {
        // Returns false while mFocused is -3, leaving focus unchanged.
        boolean result = false;
        Log.d(TAG, TAG2 + "requestFocus mFocused=" + mFocused);
        if (mFocused != -3) {
            int i = mFocused;
            // Cleared first so that requestChildFocus does not skip a request for the child that
            // was already focused and can fall back to scanning children.
            mFocused = -1;
            result = requestChildFocus(i);
        }
        return result;
    }

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        Log.d(TAG, TAG2 + "dispatchKeyEvent mFocused=" + mFocused);
        if (mFocused >= 0) {
            ViewItem item = getItem(mFocused);
            if (item != null) {
                ret = item.dispatchKeyEvent(event);
                // A key handled by a timed child pushes its expiry to now + elapse, never earlier
                // than the current expiry.
                if (ret && item.mExpire > 0) {
                    long expire = SystemClock.uptimeMillis() + item.mElapse;
                    if (expire > item.mExpire) {
                        item.mExpire = expire;
                    }
                }
            }
            else {
                Log.w(TAG, TAG2 + "dispatchKeyEvent mFocused is invalid (" + mFocused + ")");
            }
        }
        else if (mFocused == -1) {
            Log.d(TAG, TAG2 + "dispatchKeyEvent to self");
            // With mFocused -2 nothing is dispatched and false is returned.
            ret = mViewGroup.dispatchKeyEvent(event);
        }
        return ret;
    }

    // ========================================================================
    // implement View.OnFocusChangeListener
    // ========================================================================

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, TAG2 + "onFocusChange hasFocus=" + hasFocus);
        // When the group itself gains focus, focus is passed on to a child through requestFocus.
        if (hasFocus) {
            requestFocus();
        }
    }

	public int getVisibleViews() {
		return mVisibleViews;
	}

    // ========================================================================
    // inner class ViewItem
    // ========================================================================

    private class ViewItem implements Dumpable {
        BinderKey<E>      mKey;
        int               mIndex;
        Binder<E>         mBinder;
        BaseHolder<E, ?>  mHolder;
        HolderParent      mHolderParent;
        HolderGroup<?, ?> mHolderGroup;
        View              mView;
        long              mElapse;
        long              mExpire;
        int               mExclusions;
        int               mFlags;

        /**
         * Nested holders take focus and keys through their own HolderParent logic; plain views use
         * the standard View calls.
         */
        boolean requestFocus() {
            return mHolderParent == null ? mView.requestFocus() : mHolderParent.requestFocus();
        }

        boolean dispatchKeyEvent(KeyEvent event) {
            return mHolderParent == null ? mView.dispatchKeyEvent(event) : mHolderParent.dispatchKeyEvent(event);
        }

        public String toString() {
            return "ViewItem-" + mBinder.getClass().getName();
        }

        @Override
        public void dump(Dumpper dumpper) {
            dumpper.dump("mKey",         mKey);
            dumpper.dump("mIndex",       mIndex);
            dumpper.dump("mBinder",      mBinder);
            dumpper.dump("mHolder",      mHolder);
            dumpper.dump("mView",        mView);
            dumpper.dump("mElapse",      mElapse);
            dumpper.dump("mExpire",      mExpire);
            dumpper.dump("mExclusions",  mExclusions);
            dumpper.dump("mFlags",       mFlags);
        }
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mDisableViews",  mDisableViews);
        dumpper.dump("mVisibleViews",  mVisibleViews);
        dumpper.dump("mViewGroup",     mViewGroup);
        dumpper.dump("mFocused",       mFocused);
        dumpper.dump("mTimeExpire",    mTimeExpire);
        dumpper.dump("mItems",         mItems);
    }

    private static final int VIEW_TAG = 553713955;
}
