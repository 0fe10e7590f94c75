/*
 * Shows the chase records stored through VodChaseFactory in a horizontal list, fetching them
 * sixteen at a time. reload clears the buffer, recomputes the page count and fetches the first
 * page. Later pages come through loadData, which the TvHorizontalListView base calls, and each
 * page is appended to the records list that the ChaseAdapter also reads. The adapter is created on
 * the first successful page, so the edit, clear and isEditing methods need at least one successful
 * load before they are called.
 */
package com.zalnera.androidxl.view.usercenter.chase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.usercenter.chase.ChaseAdapter;
import com.zalnera.androidxl.view.TvHorizontalListView;
import com.ixraren.common.data.db.chase.ChaseChannelInfo;
import com.ixraren.common.data.db.chase.VodChaseFactory;

import java.util.ArrayList;

public class ChaseHorizontalListView extends TvHorizontalListView {

	private ChaseAdapter adapter;
	private Context context;

	private VodChaseFactory factory;
	private int currentPage = -1;
	private int pageCount = 1;	
	private final static int PAGE_SIZE = 16;
	
	/**
	 * The initial capacity fits two pages. The adapter shares this list, so appending a page and
	 * notifying the adapter is how new items appear.
	 */
	private ArrayList<ChaseChannelInfo> records = new ArrayList<ChaseChannelInfo>(PAGE_SIZE * 2);

	public ChaseHorizontalListView(Context context) {
		this(context, null);
	}

	public ChaseHorizontalListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChaseHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		factory = new VodChaseFactory(context);	
		int rowCount = (int) factory.getRecordCount();

		// Ceiling division: 40 records give 2 + 1 = 3 pages, while 32 records give exactly 2.
		pageCount = (rowCount / 16) + ((rowCount % 16) > 0 ? 1 : 0);
	}
	
	/**
	 * Resets paging, recomputes pageCount from the current record count and loads page 0.
	 */
	public final void reload() {
		records.clear();
		currentPage = -1;
		int rowCount = (int) factory.getRecordCount();
		pageCount = (rowCount / PAGE_SIZE) + ((rowCount % PAGE_SIZE) > 0 ? 1 : 0);
		// The inherited loadingData flag is raised here and lowered in loadData once a page
		// arrives.
		loadingData = true;
		loadData();		
	}

	public final int getItemCount() {
		return records.size();
	}
	
	public final void showEditViews() {		
		adapter.isEdit = true;
		
		for (ImageView deleteIcon: adapter.mEditViews) 
			deleteIcon.setVisibility(View.VISIBLE);
	};
	
	public final void hideEditViews() {
		adapter.isEdit = false;

		for (ImageView deleteIcon: adapter.mEditViews) 
			deleteIcon.setVisibility(View.GONE);
	}
	
	public final void clearChaseRecords() {
		loadingData = true;
		
		adapter.clearChase();
		adapter.notifyDataSetChanged();
		
		// Stored records are deleted after the adapter is emptied, so the list shows nothing
		// before the database work runs.
		VodChaseFactory factory = new VodChaseFactory(context);
		factory.deletedRecords();	
	}
	
	public final boolean isEditing() {
		return adapter.isEdit;
	}

	public final void markPendingLoad() {		
		loadingData = true;
	}
	
	@Override
	protected final void loadData() {		
		// Pre-increment: after reload, currentPage moves from -1 to 0, so the first fetch starts
		// at offset 0.
		if (++currentPage <=  pageCount) {
			// For example, page 2 starts at offset 32.
			int offset = PAGE_SIZE * currentPage;
	
			ArrayList<ChaseChannelInfo> nextRecords = factory.findRecords(offset, PAGE_SIZE);
			
			if (nextRecords != null) {
				
				records.addAll(nextRecords);
	
				if (adapter == null) {
					adapter = new ChaseAdapter(getContext(), records, this);				
					setAdapter(adapter);				
				} else {
					loadingData = true;
	
					adapter.notifyDataSetChanged();
				}
	
				loadingData = false;
	
				stopLoading();
			} else {	
				// The counter is rolled back so the next call asks for the same page again instead
				// of skipping it.
				currentPage--;
				// cannot get any data
				PlayerUtils.showToast(context, context.getString(R.string.db_load_failed));					
			}
		} 
	}
}
