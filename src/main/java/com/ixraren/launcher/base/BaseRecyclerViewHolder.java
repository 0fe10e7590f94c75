/*
 * Generic RecyclerView holder base with a fixed setup order that subclasses fill in. After
 * construction, init must be called once: it turns off clipping on the item view, reads the focus
 * drawable's padding into rect, then calls findViews, initViews and setIsTwice in that order, and
 * finally syncs with the recycler's focus state. setData stores the bound item and calls
 * refreshView, so subclasses read mData there. hashCode follows the bound data.
 */
package com.ixraren.launcher.base;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    protected final String TAG = this.getClass().getSimpleName();

    protected final int translateY = 30;
    /**
     * Instance field, so it is computed once for each holder; the extra DisplayUtil.heightOf(17)
     * is added only when the platform check returns false.
     */
    protected final int translateLiveY = DisplayUtil.heightOf(82) + (UrlValue.isMSTARPlatform648_938() ? 0 : DisplayUtil.heightOf(17));
    protected final float scaleXY = 1.2f;
    protected final float commonXY = 1.0f;
    protected final int duration = 200;
    protected Rect rect = new Rect();
    protected boolean isTwice = false;
    protected T mData;

    public BaseRecyclerViewHolder(View itemView) {
        this(itemView, false);
    }

    public BaseRecyclerViewHolder(View itemView, boolean isTwice) {
        super(itemView);
        this.isTwice = isTwice;
    }

    /**
     * Must run after construction and before the first setData, because the subclass hooks it
     * calls set up the views that refreshView uses.
     */
    public void init(HomeMainRecyclerView recyclerView) {
        if (itemView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) itemView;
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }
        // Uses the static AtvUtils.sContext rather than the item view's context, so that context
        // must already be set; afterwards rect holds the padding of launch_item_focus for
        // subclasses to use.
        Drawable drawable = AtvUtils.sContext.getResources().getDrawable(R.drawable.launch_item_focus);
        drawable.getPadding(rect);
        findViews();
        initViews();
        setIsTwice();
        // Runs last, after the views exist, so an override of setViewBlackVisibility can touch
        // them.
        setParentHasFocus(recyclerView.hasFocus);
    }

    /**
     * Stores the item before calling refreshView, so refreshView always sees the new data in
     * mData.
     */
    public void setData(T data, int position) {
        mData = data;
        refreshView(position);
    }

    public T getData() {
        return mData;
    }

    public void recycleImageView(ImageView imageView) {
        if (null != imageView) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The hash follows the bound data, so it changes whenever setData binds a different item;
     * before any bind, or with null data, it is the identity hash.
     */
    @Override
    public int hashCode() {
        if (null != mData) {
            return mData.hashCode();
        } else {
            return super.hashCode();
        }
    }

    /**
     * No-op by default; setParentHasFocus forwards the recycler's focus flag here for subclasses
     * to override.
     */
    protected void setViewBlackVisibility(boolean show) {
    }

    public void setParentHasFocus(boolean parentHasFocus) {
        setViewBlackVisibility(parentHasFocus);
    }

    public abstract void refreshView(int position);

    public abstract void recycle();

    protected abstract void setIsTwice();

    protected abstract void findViews();

    protected abstract void initViews();
}
