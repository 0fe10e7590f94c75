/*
 * Shows watch-history records from VodHistoryFactory in a horizontal list, querying sixteen
 * records per page into one shared records list. reload resets paging and loads the first page.
 * The TvHorizontalListView base calls loadData for further pages, and the HistoryAdapter created
 * on the first successful page reads the same list. clearHistoryRecords empties the adapter,
 * deletes the stored history and posts a change on the history provider URI so that observers of
 * that URI can refresh.
 */
package com.zalnera.androidxl.view.usercenter.history;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.usercenter.history.HistoryAdapter;
import com.zalnera.androidxl.view.TvHorizontalListView;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;

import java.util.ArrayList;

public class HistoryHorizontalListView extends TvHorizontalListView {
	private Context context;
	private VodHistoryFactory factory;
	private int currentPage = -1;
	private int pageCount = 1;
	/**
	 * A capacity of 32 holds two pages of sixteen.
	 */
	private ArrayList<HistoryChannelInfo> records = new ArrayList<HistoryChannelInfo>(
			32);

	private HistoryAdapter adapter;

	public HistoryHorizontalListView(Context paramContext) {
		this(paramContext, null);
	}

	public HistoryHorizontalListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public HistoryHorizontalListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		context = paramContext;

		factory = new VodHistoryFactory(paramContext);
		int rowCount = (int) factory.getRecordCount();

		// Ceiling division: 17 records need 16 / 16 = 1 full page plus 1 partial page, giving 2
		// pages.
		pageCount = (rowCount / 16) + ((rowCount % 16) > 0 ? 1 : 0);
	}

	public final void reload() {
		records.clear();
		currentPage = -1;
		int rowCount = (int) factory.getRecordCount();
		pageCount = (rowCount / 16) + ((rowCount % 16) > 0 ? 1 : 0);
		
		// The inherited loadingData flag is raised before the fetch, and loadData lowers it once a
		// page is added.
		loadingData = true;

		loadData();
	}

	public final void showEditViews() {
		adapter.isEdit = true;
		for (ImageView deleteIcon : adapter.mEditViews) {
			deleteIcon.setVisibility(View.VISIBLE);
		}
	}

	public final void hideEditViews() {
		adapter.isEdit = false;

		for (ImageView deleteIcon : adapter.mEditViews) {
			deleteIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter must already exist, which means at least one page has loaded.
	 */
	public final void clearHistoryRecords() {
		loadingData = true;

		adapter.clearHistory();
		adapter.notifyDataSetChanged();

		VodHistoryFactory factory = new VodHistoryFactory(context);
		factory.deletedRecords();

		// Passing a null observer means every observer registered on this URI is notified.
		context.getContentResolver()
				.notifyChange(
						Uri.parse("content://com.zalnera.androidxl.provider.HISTORY/channel_history"),
						null);
	}

	public final boolean isEditing() {
		return adapter.isEdit;
	}

	public final void markPendingLoad() {
		loadingData = true;
	}

	public final int getItemCount() {
		return records.size();
	}

	public final void setRecord(int position, HistoryChannelInfo record) {
		// An index at or past the list size is ignored and the list is not grown. The adapter is
		// not notified of the replacement.
		if (position < records.size())
			records.set(position, record);
	}

	@Override
	protected final void loadData() {
		// Starting from -1, the first call fetches offset 0 and the third fetches offset 32.
		if (++currentPage <= pageCount) {
			int offset = 16 * currentPage;

			ArrayList<HistoryChannelInfo> nextRecords = factory.findRecords(
					offset, 16);

			if (nextRecords != null) {
				records.addAll(nextRecords);

				if (adapter == null) {
					adapter = new HistoryAdapter(getContext(), records, this);
					setAdapter(adapter);
					
				} else {
					loadingData = true;

					adapter.notifyDataSetChanged();
				}

				// On every successful page, loadingData ends up false, whichever branch ran above.
				loadingData = false;

				stopLoading();
			} else {
				// Undoing the increment lets a later call retry the same page after the toast
				// reports that the database read failed.
				currentPage--;
				PlayerUtils.showToast(context, context.getString(R.string.db_load_failed));
			}
		}
	}
}
