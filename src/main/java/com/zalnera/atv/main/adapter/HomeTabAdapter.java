/*
 * Renders the home tab bar, where each tab shows either a text title or an image loaded from a
 * URL, and switches between the plain, picked and focus variants as selection and focus change.
 * onBindViewHolder and the focus handler both end in updateTabState, which sets title, image and
 * indicator visibility from two flags: the title view's selected state and whether the item view
 * has focus. Bitmaps come from loadBitmap, which serves repeat URLs from a small in-memory map and
 * otherwise loads through Glide, handing results over on the main thread. bindTabImage tags the
 * image view with the requested URL, so a late result for an older URL is dropped. A focus gain is
 * sent to every registered focus listener, and a click goes to the single click listener.
 */
package com.zalnera.atv.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.t.ItemClickListener;
import com.zalnera.atv.common.t.ItemLongClickListener;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.TabViewHolder> {

    private Context context;

    private ItemClickListener<HomePageBean> clickListener;

    /**
     * The adapter owns this list: setItems copies into it and never keeps the caller's list, and
     * getItems returns this internal instance.
     */
    private List<HomePageBean> items = new ArrayList<>();

    /**
     * These listeners are called only when a tab gains focus.
     */
    private List<ItemLongClickListener<HomePageBean>> focusListeners = new ArrayList<>();

    /**
     * Maps URL to bitmap for all tabs. It is cleared by setItems and emptied whenever it grows
     * past ten entries.
     */
    private ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    public HomeTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private boolean isImageUrl(String url) {
        return !TextUtils.isEmpty(url) && url.indexOf("://") > 0;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.main_tab_layout, parent, false);
        SizeUtil.getInstance(context).scaleView(view);
        final TabViewHolder holder = new TabViewHolder(view);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.d("HomeTabView", "onFocusChange: " + hasFocus);
                // The layout position is read when the event fires. A holder that has not been
                // laid out yet gives -1, which leaves item null, so updateTabState does nothing
                // and the listeners receive null.
                int position = holder.getLayoutPosition();
                HomePageBean item = null;
                if (position >= 0 && position < items.size()) {
                    item = items.get(position);
                }
                // Selection is stored on the title view. Setting it before updateTabState makes a
                // focus gain take the focused branch and a focus loss take the unselected branch.
                holder.setSelected(hasFocus);
                holder.title.setActivated(hasFocus);
                updateTabState(holder, item);

                if (!focusListeners.isEmpty() && hasFocus) {
                    for (ItemLongClickListener<HomePageBean> listener : focusListeners) {
                        listener.onItemSelected(holder, position, item);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    int position = holder.getLayoutPosition();
                    HomePageBean item = null;
                    if (position >= 0 && position < items.size()) {
                        item = items.get(position);
                    }
                    // The item is looked up by layout position, but the callback receives the
                    // adapter position; the two can differ while updates are pending.
                    clickListener.onItemClick(holder, holder.getAdapterPosition(), item);
                }
            }
        });
        return holder;
    }

    public void setItems(List<HomePageBean> items) {
        this.items.clear();
        // A null argument empties the list. The adapter is not notified here, so the caller
        // refreshes the RecyclerView.
        this.items.addAll(items != null ? items : new ArrayList<HomePageBean>());

        // The cache is dropped together with the old tabs, so bitmaps for URLs that are no longer
        // used are not kept.
        bitmapCache.clear();
    }

    public List<HomePageBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        HomePageBean item = items.get(position);
        if (item == null) {
            return;
        }
        // Image tabs hide the title. Both branches prefetch the focus and picked images with a
        // bare subscribe, so a later state change can find them in the cache.
        if (isImageUrl(item.getTab_img())) {
            holder.title.setText(null);
            holder.title.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);

            bindTabImage(holder, item.getTab_img());
            if (isImageUrl(item.getFocus_img())) {
                loadBitmap(item.getFocus_img()).subscribe();
            }
            if (isImageUrl(item.getPicked())) {
                loadBitmap(item.getPicked()).subscribe();
            }
        } else {
            holder.title.setText(item.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.image.setImageDrawable(null);
            if (isImageUrl(item.getFocus_img())) {
                loadBitmap(item.getFocus_img()).subscribe();
            }
            if (isImageUrl(item.getPicked())) {
                loadBitmap(item.getPicked()).subscribe();
            }
        }
        updateTabState(holder, item);
    }

    private void bindTabImage(final TabViewHolder holder, final String url) {
        // The tag records the URL most recently requested for this view. The consumer compares
        // against it before showing a bitmap.
        holder.image.setTag(url);
        if (isImageUrl(url)) {
            loadBitmap(url).subscribe(new Consumer<Bitmap>() {
                // If the holder is rebound, or its state switches to another image before this
                // bitmap arrives, the tag no longer matches and the result is ignored.
                String expectedUrl = url;
                @Override
                public void accept(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (expectedUrl.equals(holder.image.getTag())) {
                            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                            // The view is sized from the bitmap's own pixel dimensions, scaled by
                            // SizeUtil, so the tab's width follows its image.
                            lp.width = SizeUtil.getInstance(context).scaleWidth(bitmap.getWidth());
                            lp.height = SizeUtil.getInstance(context).scaleHeight(bitmap.getHeight());
                            holder.image.setLayoutParams(lp);
                            holder.image.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    private Observable<Bitmap> loadBitmap(final String url) {
        // On a hit the bitmap is emitted at once through just. A key that maps to null falls
        // through to a fresh load.
        if (bitmapCache.containsKey(url)) {
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null) {
                return Observable.just(bitmap);
            }
        }
        // Results are moved to the main thread, so the cache write in flatMap and the view updates
        // in subscribers run on the UI thread.
        return GlideImageLoader.load(context, url)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Bitmap, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Bitmap bitmap) {
                        if (bitmap != null) {
                            bitmapCache.put(url, bitmap);
                            // Eviction clears everything at once: the put that creates the
                            // eleventh entry empties the whole map, including the bitmap just
                            // added, although that bitmap is still emitted.
                            if (bitmapCache.size() > 10) {
                                LogUtil.d("HomeTabView", "clear imageTabMap");
                                bitmapCache.clear();
                            }
                        }
                        return Observable.just(bitmap);
                    }
                });
    }

    private void updateTabState(@NonNull TabViewHolder holder, HomePageBean item) {
        // Without an item there is nothing to choose from, so the views keep their current state.
        if (item == null) {
            return;
        }
        if (holder.isSelected() && holder.itemView.hasFocus()) { // 选中并且有焦点
            String focusImage = item.getFocus_img();
            // With a focus image, image tabs hide their title, while text tabs show the image
            // together with a white title.
            if (isImageUrl(focusImage)) {
                bindTabImage(holder, focusImage);
                holder.image.setVisibility(View.VISIBLE);
                if (isImageUrl(item.getTab_img())) {
                    holder.title.setVisibility(View.INVISIBLE);
                } else {
                    holder.title.setTextColor(context.getResources().getColor(ColorRes.common_white));
                    holder.title.setVisibility(View.VISIBLE);
                    // Clearing the title's selected flag also clears holder.isSelected, because
                    // the holder stores its selection on the title.
                    holder.title.setSelected(false);
                    holder.title.setActivated(false);
                }
            } else if (isImageUrl(item.getTab_img())) {
                bindTabImage(holder, item.getTab_img());
                holder.title.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(context.getResources().getColor(ColorRes.common_white));
                holder.title.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.INVISIBLE);
                holder.image.setImageDrawable(null);
            }
            // The indicator stays hidden in the focused state whichever branch ran.
            holder.indicator.setVisibility(View.INVISIBLE);
        } else if (holder.isSelected() && !holder.itemView.hasFocus()) { // 选中, 没有焦点
            String tabImg = item.getTab_img();
            String picked = item.getPicked();
            // Text tabs use the indicator color and show the indicator. Image tabs prefer the
            // picked image with the indicator hidden, and otherwise show the tab image with the
            // indicator visible.
            if (!isImageUrl(tabImg)) {
                holder.title.setTextColor(context.getResources().getColor(ColorRes.main_tab_indicator));
                holder.title.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.INVISIBLE);
                holder.indicator.setVisibility(View.VISIBLE);
            } else if (isImageUrl(picked)) {
                bindTabImage(holder, item.getPicked());
                holder.title.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.indicator.setVisibility(View.INVISIBLE);
            } else {
                bindTabImage(holder, item.getTab_img());
                holder.title.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.indicator.setVisibility(View.VISIBLE);
            }
        } else { // 未选中
            // Text tabs switch to the common_white_70 color; image tabs show the plain tab image.
            if (!isImageUrl(item.getTab_img())) {
                holder.image.setVisibility(View.INVISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setTextColor(context.getResources().getColor(ColorRes.common_white_70));
            } else {
                bindTabImage(holder, item.getTab_img());
                holder.title.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.VISIBLE);
            }
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnItemClickListener(ItemClickListener<HomePageBean> listener) {
        clickListener = listener;
    }

    public void addFocusListener(ItemLongClickListener<HomePageBean> listener) {
        // Null listeners and listeners already in the list are ignored, so each listener is called
        // at most once per focus gain.
        if (listener != null && !focusListeners.contains(listener)) {
            focusListeners.add(listener);
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {

        TextView indicator;

        TextView title;

        ImageView image;

        public boolean selected;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(ViewIds.main_tab_title);
            indicator = (TextView) itemView.findViewById(ViewIds.main_tab_indicator);
            image = (ImageView) itemView.findViewById(ViewIds.main_tab_img_title);
        }

        /**
         * isSelected reads back the same title flag, and updateTabState branches on that flag.
         */
        public void setSelected(boolean select) {
            title.setSelected(select);
        }

        public boolean isSelected() {
            return title.isSelected();
        }
    }
}
