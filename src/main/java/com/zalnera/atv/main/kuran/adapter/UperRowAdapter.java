/*
 * Builds a vertical list of author rows. Each row has a header (picture, name, video count, up to
 * three coloured category tags) and a horizontal grid of that author's videos, run by a nested
 * UperVideoAdapter. All inner grids share one RecycledViewPool, so video holders move between
 * rows. The focus, click and scroll listeners are read when each row binds, so they should be set
 * before the rows are supplied. Each grid gets a paging listener that pauses image loading while
 * scrolling. When the grid comes to rest with its last item showing, it asks UperActivity for the
 * next page of that author's videos, 15 at a time, and records the grid in recyclerView.
 */
package com.zalnera.atv.main.kuran.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.kuran.UperInfo;
import com.zalnera.atv.common.bean.kuran.UperRow;
import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.kuran.listener.ItemClickListener;
import com.zalnera.atv.main.kuran.listener.ItemFocusListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UperRowAdapter extends RecyclerView.Adapter<UperRowAdapter.UperRowViewHolder> {

    /**
     * Owned copy of the row data; setRows replaces it and addRows inserts into it.
     */
    public List<UperRow> rows = new ArrayList<>();
    /**
     * Background colours for the category tags; the size of this list caps how many tags a header
     * shows.
     */
    public List<String> colors = new ArrayList<>();
    public ItemFocusListener focusListener;
    public ItemClickListener clickListener;
    /**
     * Extra scroll listener attached to every inner grid on bind; it is removed before being added
     * so a recycled grid never holds it twice.
     */
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Inner grid that most recently triggered a page request, set by the paging listener and
     * returned by getRecyclerView; null until the first request.
     */
    public RecyclerView recyclerView;
    /**
     * Shared by every inner grid, so a video holder scrolled off one row can be reused by another
     * instead of being inflated again.
     */
    public RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The order here fixes the tag colours: the first category gets the first colour, and so on.
     */
    public UperRowAdapter() {
        colors.add("#14C8A0");
        colors.add("#EDA82E");
        colors.add("#168BFF");
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @NonNull
    @Override
    public UperRowViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.uper_row, viewGroup, false);
        //适配
        SizeUtil.with(viewGroup.getContext()).adjust(view);
        return new UperRowViewHolder(view);
    }

    /**
     * Copies the given rows and rebinds the whole list.
     */
    public void setRows(List<UperRow> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFocusListener(ItemFocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull UperRowViewHolder holder, int position) {

        holder.bind(rows.get(position), position);
    }

    /**
     * An empty collection returns before any change or notification. positionStart must lie
     * between 0 and the current size, or addAll throws IndexOutOfBoundsException.
     */
    public void addRows(int positionStart, Collection<UperRow> rows) {
        int len = rows.size();
        if (len == 0) {
            return;
        }
        this.rows.addAll(positionStart, rows);
        notifyItemRangeInserted(positionStart, len);
    }


    public class UperRowViewHolder extends RecyclerView.ViewHolder {

        AsyncImageView icon;
        TextView nameView;
        TextView descView;
        LinearLayout categoryContainer;
        HorizontalGridView contentGrid;
        UperVideoAdapter videoAdapter;
        String actorId;
        /**
         * pageCount is the next page number to request and loadingPage is the last page requested;
         * when they are equal, no new request is made. bind overwrites both starting values.
         */
        int pageCount = 1;
        int loadingPage = 1;
        RecyclerView.OnScrollListener pagingListener;

        public UperRowViewHolder(@NonNull View itemView) {
            super(itemView);
            //加载headerView
            icon = itemView.findViewById(ViewIds.header_icon);
            nameView = itemView.findViewById(ViewIds.header_name);
            descView = itemView.findViewById(ViewIds.header_desc);
            categoryContainer = itemView.findViewById(ViewIds.name_category_container);
            contentGrid = itemView.findViewById(ViewIds.uper_row_content);
        }

        /**
         * Paging restarts for every bind (page 1 shown, page 2 next) because the holder may be
         * recycled from another author.
         */
        public void bind(UperRow row, int position) {
            loadingPage = 1;
            pageCount = 2;
            UperInfo info = row.getUperInfo();
            //绑定数据
            icon.setImageUrl(info.getPicture());
            nameView.setText(info.getName());
            descView.setText("作品总量" + info.getVideoCount());

            //绑定内容分类
            bindCategories(info);
            // Turns off nested scrolling and item animations, keeps 6 offscreen items cached,
            // enables prefetch on the grid's layout manager and joins the shared pool.
            contentGrid.setNestedScrollingEnabled(false);
            contentGrid.setItemAnimator(null);
            //缓存6个离屏item
            contentGrid.setItemViewCacheSize(6);
            contentGrid.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_HIGH);
            contentGrid.getLayoutManager().setItemPrefetchEnabled(true);
            contentGrid.setRecycledViewPool(recycledPool);
            //绑定内容
            actorId = row.getUperInfo().getActorId();
            bindVideos(row.getVideos(), position);
        }

        /**
         * A new UperVideoAdapter is built on each bind, so the previous author's videos do not
         * carry over. It captures the listeners held by the outer adapter at that moment.
         */
        private void bindVideos(List<UperVideoInfo> videos, int row) {
            videoAdapter = new UperVideoAdapter();
            videoAdapter.setFocusListener(focusListener);
            videoAdapter.setClickListener(clickListener);

            RecyclerView.OnScrollListener listener=UperRowAdapter.this.scrollListener;
            if (listener!=null){
                contentGrid.removeOnScrollListener(listener);
                contentGrid.addOnScrollListener(listener);
            }
            // Gap of 36 scaled through SizeUtil between video cards.
            contentGrid.setItemSpacing(SizeUtil.with(BaseApplication.sContext).scale(36));
            contentGrid.setAdapter(videoAdapter);
            // The row index is passed on so focus events from the videos can report which row they
            // came from.
            videoAdapter.setVideos(videos, row);
            // Only the paging listener created by the latest bind stays attached to this grid.
            if (pagingListener != null) {
                contentGrid.removeOnScrollListener(pagingListener);
            }
            pagingListener = createScrollListener();
            contentGrid.addOnScrollListener(pagingListener);
        }

        private RecyclerView.OnScrollListener createScrollListener() {

            return new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The hosting activity is used both to pause and resume Glide image loading
                    // and to request the next page.
                    UperActivity context = (UperActivity) AtvUtils.unwrapActivity(recyclerView.getContext());
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (context != null) {
                                GlideImageLoader.resumeRequests(context);
                            }
                            int currentFocusPosition = ((HorizontalGridView) recyclerView).getSelectedPosition();
                            // When the selected item is index 3, loadingPage is reset to 1, so a
                            // later stop at the last item can request the current pageCount again.
                            if (currentFocusPosition == 3) {
                                loadingPage = 1;
                            }
                            int itemCount = recyclerView.getAdapter().getItemCount();
                            int childCount = recyclerView.getChildCount();
                            // The last attached child is the rightmost visible item. For example,
                            // with 15 videos, a last child at position 14 equals itemCount - 1 and
                            // counts as reaching the end.
                            int lastChildPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));
                            //滚动到最后一项时加载下一页
                            if (lastChildPosition == itemCount - 1 && loadingPage != pageCount) {
                                LogUtil.d("向右加载更多", "到底部");
                                UperRowAdapter.this.recyclerView = recyclerView;
                                loadingPage = pageCount;
                                context.requestUperVideos(actorId, "" + pageCount, "15");
                            }
                            break;
                        // Image requests are paused for both dragging and settling, and resumed
                        // only once scrolling is idle.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            if (context != null) {
                                GlideImageLoader.pauseRequests(context);
                            }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
        }

        /**
         * Raising this past loadingPage allows the next stop at the last item to request that
         * page.
         */
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        private void bindCategories(UperInfo uperInfo) {
            //删除第一个子view之后的所有category
            if (categoryContainer.getChildCount() > 1) {
                categoryContainer.removeViews(1, categoryContainer.getChildCount() - 1);
            }
            List<String> categories = uperInfo.getCategories();
            // The tag count is the smaller of the two list sizes: 5 categories give 3 tags, and 2
            // categories give 2.
            int size = categories.size() > colors.size() ? colors.size() : categories.size();
            for (int i = 0; i < size; i++) {
                TextView item = (TextView) LayoutInflater.from(categoryContainer.getContext()).inflate(LayoutRes2.header_category_item, categoryContainer, false);
                item.setText(categories.get(i));
                item.setBackgroundColor(Color.parseColor(colors.get(i)));
                categoryContainer.addView(item);
            }
        }
    }


}
