/*
 * Shows stored channel records from VodStoreFactory as a horizontal list, loading them 16 at a
 * time into one growing list that backs a single StoreAdapter. The constructor and resetPages work
 * out the page count from the record count. Each loadData call fetches the next page, then either
 * creates the adapter on the first success or notifies it. Edit mode and bulk delete work through
 * the adapter, so at least one load must have succeeded first.
 */
package com.zalnera.androidxl.view.usercenter.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.usercenter.store.StoreAdapter;
import com.zalnera.androidxl.view.TvHorizontalListView;
import com.ixraren.common.atv.db.store.StoreChannelInfo;
import com.ixraren.common.atv.db.store.VodStoreFactory;

import java.util.ArrayList;

public class StoreHorizontalListView extends TvHorizontalListView {

    private Context context;

    private StoreAdapter adapter;

    /**
     * Starts at -1 so that the first increment in loadData lands on page 0, offset 0.
     */
    private int currentPage = -1;

    private int pageCount = 1;

    private ArrayList<StoreChannelInfo> storeChannels = new ArrayList<StoreChannelInfo>(32);

    private VodStoreFactory storeFactory;

    public StoreHorizontalListView(Context context) {
        this(context, null);
    }

    public StoreHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        storeFactory = new VodStoreFactory(context);
        int totalCount = (int) storeFactory.getRecordCount();
        // Ceiling division: 33 records give 33/16 = 2 plus 1 for the remainder, so 3 pages, while
        // 32 records give exactly 2.
        pageCount = totalCount / 16 + (totalCount % 16 > 0 ? 1 : 0);
    }

    /**
     * 从数据库重新刷新数据
     */
    public final void resetPages() {
        storeChannels.clear();
        // Reset together with the cleared list, so the reload starts again from page 0 instead of
        // appending after the old pages.
        currentPage = -1;
        int totalCount = (int) storeFactory.getRecordCount();
        pageCount = totalCount / 16 + (totalCount % 16 > 0 ? 1 : 0);
        loadingData = true;
        loadData();
    }

    public final int getChannelCount() {
        return storeChannels.size();
    }

    public final void enterEditMode() {
        adapter.isEdit = true;
        for (ImageView img : adapter.mEditViews) {
            img.setVisibility(View.VISIBLE);
        }
    }

    public final void exitEditMode() {
        adapter.isEdit = false;
        for (ImageView img : adapter.mEditViews) {
            img.setVisibility(View.GONE);
        }
    }

    public final void deleteAllRecords() {
        loadingData = true;
        adapter.clearStore();
        adapter.notifyDataSetChanged();
        // The adapter is emptied and refreshed before the database rows are deleted, through a new
        // factory rather than storeFactory.
        new VodStoreFactory(context).deletedRecords();
    }

    public final boolean isEditMode() {
        return adapter.isEdit;
    }

    public final void requestRefresh() {
        loadingData = true;
    }

    @Override
    public final void refreshStore() {
        super.refreshStore();
    }

    @Override
    protected final void loadData() {
        currentPage++;
        if (currentPage <= pageCount) {
            int offset = currentPage * 16;
            ArrayList<StoreChannelInfo> result = storeFactory.findRecords(offset, 16);
            if (result == null) {
                // Rolls back the increment so the next call retries this same page instead of
                // skipping it.
                currentPage--;
                PlayerUtils.showToast(context, context.getString(R.string.formate_data));
                return;
            }
            storeChannels.addAll(result);
            // The adapter wraps storeChannels itself, so later pages need only the addAll above
            // plus a notify.
            if (adapter == null) {
                adapter = new StoreAdapter(getContext(), storeChannels, StoreHorizontalListView.this);
                setAdapter(adapter);
            } else {
                loadingData = true;
                adapter.notifyDataSetChanged();
            }
            loadingData = false;
            stopLoading();
        }
    }
}
