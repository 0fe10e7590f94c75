/*
 * Base holder for RecyclerView items that the adapter drives through a fixed sequence. The
 * constructor binds views with ButterKnife, scales the view tree and registers the holder as its
 * own focus listener. On each bind the adapter calls setListener and then bindData. bindData
 * stores the item and hands it to bindItem for a full bind or to bindPartial when payloads are
 * present. Focus changes go to the weakly held listener, play the bounce animations and then reach
 * the onFocusChanged hook. Attach, detach and recycle events arrive through onAttached, onDetached
 * and onRecycled.
 */
package com.zalnera.atv.sports.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalnera.atv.sports.activity.home.HomeItemAdapter;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.SportsDrawables;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

    /**
     * Written only by bindData and read back through getData2.
     */
    private T data;

    protected boolean focusEnabled = true;
    protected boolean trackingEnabled = true;
    /**
     * Set only by setPosition; onFocusChange reports getAdapterPosition instead.
     */
    protected int position;
    protected Map<String, String> extras;
    protected WeakReference<BaseRecyclerAdapter.OnItemEventListener> listenerRef;
    protected View focusView;

    /**
     * Returns the main focusable view for this item.
     */
    public View getFocusView() {
        return focusView;
    }

    /**
     * These view hooks return null unless a subclass overrides them, and all of them are passed to
     * BounceAnimHelper.
     */
    public View getTrackView() {
        return null;
    }

    public View getExtraView() {
        return null;
    }

    public View getBadgeView() {
        return null;
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        SizeUtil.getInstance(itemView.getContext()).scaleViewTree(itemView);
        // Field initializers have run before this body, so focusEnabled is still true here;
        // setFocusEnabled only affects later onFocusChange calls.
        if (focusEnabled) {
            itemView.setOnFocusChangeListener(this);
            // On this platform the listener is still attached but the item view is made
            // non-focusable.
            if (SportIds.isPlatform157()) {
                itemView.setFocusable(false);
            }
        }
    }

    public static void applyLayout(View view) {
        HomeItemAdapter.deselectView(view);
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public T getData2() {
        return data;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusEnabled) {
            // The listener is weakly held, so it is null until setListener runs or after it has
            // been collected.
            BaseRecyclerAdapter.OnItemEventListener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                listener.onItemFocusChange(v, focusView, hasFocus, getAdapterPosition(), false);
            }
            if (hasFocus) {
                if (trackingEnabled) {
                    BounceAnimHelper.getInstance().playFocusBounceAnimation(itemView, getFocusView(), getBadgeView(), getTrackView(), getExtraView());
                }
            } else {
                if (trackingEnabled) {
                    BounceAnimHelper.getInstance().playDefaultFocusInAnimation(itemView, getFocusView(), getBadgeView(), getTrackView(), getExtraView());
                }
            }
        }
        // Runs whether or not focusEnabled is set, so subclasses always see focus changes.
        onFocusChanged(v, hasFocus);
    }

    public void setListener(BaseRecyclerAdapter.OnItemEventListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void setFocusEnabled(boolean enabled) {
        this.focusEnabled = enabled;
    }

    public void bindData(T data, int position, List<Object> payloads) {
        this.data = data;
        // The no-payload bind path passes null, so both null and an empty list lead to a full
        // bindItem.
        if (payloads != null && !payloads.isEmpty()) {
            bindPartial(data, position, payloads);
        } else {
            bindItem(data, position);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void bindItem(T data, int position);

    public void bindPartial(T data, int position, List<Object> payloads) {

    }

    public void prepareView(View view) {
        HomeItemAdapter.selectView(view);
    }

    public void onFocusChanged(View v, boolean hasFocus) {
    }

    public void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public abstract void onRecycled();

    public void onSelectedChanged(int position, boolean isSelected) {

    }

    // Picks one of the default recommend backgrounds from the adapter position
    protected int getDefaultBgRes(int recommendType,int position) {
        // Both position and recommendType/position must be nonzero, or the integer division
        // throws. Example: recommendType 2 and position 1 give columnSpanItem 2, and adapter
        // position 5 gives index 4. The result is (4/2%4 + 4%2)%4 = 2, which selects background c.
        // Adapter positions 0 and 1 both map to index 0.
        int defaultPosition = calculateIndex(4,recommendType/position,getAdapterPosition() == 0 ? 0 : getAdapterPosition() - 1);
        LogUtils2.logDebugTagged("getDefaultBg", "getDefaultBg" + defaultPosition + " getAdapterPosition() "+getAdapterPosition());
        if(defaultPosition == 0){
            return SportsDrawables.shape_item_recommend_bg_default_a;
        }
        if(defaultPosition == 1){
            return SportsDrawables.shape_item_recommend_bg_default_b;
        }
        if(defaultPosition == 2){
            return SportsDrawables.shape_item_recommend_bg_default_c;
        }
        // The remaining result, 3, falls back to background b.
        return SportsDrawables.shape_item_recommend_bg_default_b;
    }

    public int calculateIndex(int columnSpan,int columnSpanItem , int isFourColumnStartIndex) {
        // Adds the span group number to the offset inside the group and wraps the sum into
        // 0..columnSpan-1 when the inputs are non-negative.
        return (isFourColumnStartIndex / columnSpanItem % columnSpan + isFourColumnStartIndex % columnSpanItem) % columnSpan;
    }
}
