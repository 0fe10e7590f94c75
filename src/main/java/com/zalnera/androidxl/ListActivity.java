/*
 * Shows a paged grid of videos for one catalog on a key-driven screen, with a left column of
 * sub-category items and a popup of four filter rows: order, type, area and year. onCreate builds
 * the views, then loadDatas reads the catalog from intent extras or a URI, builds the column and
 * requests the first page. Every page reply lands in mListEpgResultHandler, which replaces or
 * extends mGridViewDatas according to mNeedClear. A column item sends its catalog param, while the
 * popup sends the four values from updateFilterDatas, and choosing either one resets the other.
 * The popup's type, area and year rows are fetched the first time it opens.
 */
package com.zalnera.androidxl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.ListGridAdapter;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialDetailUIUtils;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UIUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.ixraren.common.data.HttpEventHandler;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.ixraren.common.atv.cms.home.HomeNaviItemInfo;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.epg.list.ListFactory;
import com.ixraren.common.atv.epg.list.ListFilterInfo;
import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.ixraren.common.atv.epg.list.NewTagFactory;
import com.zalnera.androidxl.tmvp.module.list.data.NewTagInfo;
import com.ixraren.common.atv.epg.list.TagFactory;
import com.ixraren.common.atv.epg.list.TagInfo;
import com.ixraren.common.atv.utils.CommonUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {

	/**
	 * Also passed as the request tag for list pages and the type tag request, so cancelAll(TAG)
	 * drops every one of those still pending in the shared queue.
	 */
	private static final String TAG = "ListActivity";
	/** The open list page's channel, read by the older ListMasterLayout's filter events. */
	public static com.zalnera.androidxl.umeng.ListPageType listPageType;
	
	/**
	 * Bundle key for the copy of the shared home layout list, which is needed to rebuild the
	 * sub-category column after the activity is recreated.
	 */
	private static final String SAVE_KEY_HOMELAYOUTINFOS = "homeLayoutInfos";
	private ArrayList<HomeLayoutInfo> mSaveHomeLayoutInfos;
	
	private LinearLayout relative_list;
	private TextView text_list_title;
	private LinearLayout linear_current_filter;
	private TextView text_count;
	private RelativeLayout relative_search;
	private RelativeLayout relative_filter;
	private ImageView img_filter;
	private TextView text_filter;
	private ScrollView scroll_recommend;
	private LinearLayout linear_recommend;
	private BaseGridView grid_view_content;
	private ListGridAdapter mListGridAdapter;
	/**
	 * The adapter reads this same list, so every change must be followed by notifyDataSetChanged
	 * or by setting the adapter again.
	 */
	private ArrayList<ListInfo.VideosEntity> mGridViewDatas = new ArrayList<ListInfo.VideosEntity>();
	private ProgressBar progress_bar_loading;
	private RelativeLayout relative_nothing;
	
	private Context mContext;
	/**
	 * Sent with every list and tag request, and compared as a string with each home layout entry's
	 * catalog id to find the column items.
	 */
	private int mId;
	private String mTitle;
	private String catalogParam;
	private ListFactory mEpgVolleyFactory;
	private boolean mNeedClear;
	/**
	 * True until the first page reply, success or failure, makes the side controls focusable; it
	 * is cleared only once, in updateUIWhenFirstloadDataCompleted.
	 */
	private boolean mIsFirst;
	/**
	 * One-based number of the last page requested; getGridViewContent increments it before each
	 * request and loadFail takes it back on failure.
	 */
	private int mCurrentPage;
	/**
	 * Starts at 2 so the first request always passes the page check; each successful reply
	 * replaces it with the server's page count.
	 */
	private int mMaxPage = 2;
	/**
	 * Despite its name, true while a next-page request started from grid key handling is waiting
	 * for its reply; the grid swallows navigation keys until a reply or the page bound clears it.
	 */
	private boolean mDataLoadCompleted;
	private TextView selectTv;
	/**
	 * One entry per answered tag request for the popup, true for success; the popup opens only
	 * when three entries exist and none is false.
	 */
	private ArrayList<Boolean> mInitPopupWindowResult = new ArrayList<Boolean>();
	private PopupWindow mPopupWindow;
	/**
	 * Set once all three popup rows have loaded, so later openings reuse the rows instead of
	 * fetching them again.
	 */
	private boolean mIsInitPopupWindowDataSuccess = false;
	private HorizontalScrollView scroll_menu_order;
	private HorizontalScrollView scroll_menu_type;
	private HorizontalScrollView scroll_menu_area;
	private HorizontalScrollView scroll_menu_time;
	/**
	 * True after an item in the popup is clicked and false once a column item takes focus; it
	 * decides where the left key from the grid goes and how the filter button looks.
	 */
	private boolean mIsFiltered = false;
	private ArrayList<HomeNaviItemInfo> mRecommendDatas = new ArrayList<HomeNaviItemInfo>();
	/**
	 * Catalog param of the selected column item; the empty string stands for the synthetic "all"
	 * item and selects the filter query path in several places.
	 */
	private String mSelectRecommend = "";
	/**
	 * Scroll flags set when a column item gains focus and read on key up to decide whether the
	 * column scrolls by one item.
	 */
	private boolean mIsScrollDown;
	private boolean mIsScrollUp;
	private int mTotalCount;
	private Handler handler;
	/**
	 * What value of the delayed message that reloads the grid in column mode; removeMessages on it
	 * debounces fast focus moves.
	 */
	private final int MSG_HTTP = 300;
	private boolean mIsFromOtherApp = false;

	/**
	 * Four entries, indexed 0 order, 1 type, 2 area, 3 year; the same indexes select the popup
	 * rows in initItemMenuList and setItemTextColor.
	 */
	private ArrayList<ListFilterInfo> mFilterDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		// Runs on the main looper, so the delayed reload touches views on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case MSG_HTTP:
					getGridViewContent(true, true);
					break;
					
				default:
					break;
				}
			}
		};
		// Views must exist before loadDatas, which writes the title, builds the column and hides
		// the grid for the first request.
		initViews();
		loadDatas(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState homeLayoutInfos.size()" + TvApplication.homeLayoutInfos.size());
		// Copies the shared home layout list into the bundle; loadDatas puts it back into
		// TvApplication.homeLayoutInfos before the column is built.
		if (mSaveHomeLayoutInfos == null) {
			mSaveHomeLayoutInfos = new ArrayList<HomeLayoutInfo>();
		}
		mSaveHomeLayoutInfos.clear();
		mSaveHomeLayoutInfos.addAll(TvApplication.homeLayoutInfos);
		
		outState.putParcelableArrayList(SAVE_KEY_HOMELAYOUTINFOS, mSaveHomeLayoutInfos);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		// The popup is dismissed before the window goes away, and the pending reload and queued
		// requests are dropped so no callback touches this activity after it is destroyed.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			mPopupWindow = null;
		}
		mIsFromOtherApp = false;
		handler.removeMessages(MSG_HTTP);
		TvApplication.mQueue.cancelAll(TAG);
		super.onDestroy();
	}

	/**
	 * Shared by every list page request, first page and later pages alike; mNeedClear, set by
	 * getGridViewContent, tells the two apart.
	 */
	private HttpEventHandler<ListInfo> mListEpgResultHandler = new HttpEventHandler<ListInfo>() {
				
		@Override
		public void httpSucessHandler(ListInfo response) {
			// A reply with a zero count is handled as an empty result: loadFail(true) shows the
			// empty view on a fresh load or a toast when a later page is empty.
			if (response.getCount() <= 0) {
				loadFail(true);
			} else {
				// A fresh load drops the old items before adding the new page; later pages are
				// appended to the end.
				if(mNeedClear) {
					mGridViewDatas.clear();
					Log.d(TAG, "grid clear");
				}
				mGridViewDatas.addAll(response.getVideos());
				// The server's page count bounds the page numbers that getGridViewContent will
				// request next.
				mMaxPage = response.getPage_count();
				
				mTotalCount = response.getCount();
				if (mListGridAdapter == null) {
					mListGridAdapter = new ListGridAdapter(mContext, mGridViewDatas);
					grid_view_content.setAdapter(mListGridAdapter);
					Log.d(TAG, "grid new setAdapter");
				}
				// After a fresh load the adapter is set again so the grid rebinds from its start;
				// appended pages only notify so the current selection is kept.
				if(mNeedClear) {
					grid_view_content.setAdapter(mListGridAdapter);
					Log.d(TAG, "grid setAdapter");
				} else {
					mListGridAdapter.notifyDataSetChanged();
					Log.d(TAG, "grid notifyDataSetChanged");
				}
				progress_bar_loading.setVisibility(View.GONE);
				relative_nothing.setVisibility(View.GONE);
				grid_view_content.setVisibility(View.VISIBLE);
				text_count.setText(mTotalCount + getString(R.string.list_count));
				updateUIWhenFirstloadDataCompleted(true, false);
			}
			// Clears the in-flight flag for every reply with or without items, which re-enables
			// grid navigation and the next-page trigger.
			mDataLoadCompleted = false;
		}
		
		@Override
		public void httpFailHandler() {
			loadFail(false);
		}
		
	};
		
	/**
	 * Rebuilds the header labels from the filter titles; an empty order title still shows the
	 * default order label, which is the one updateFilterDatas sends as "time", while empty type,
	 * area and year titles show nothing.
	 */
	private void updateLinearCurrentFilter() {
		linear_current_filter.removeAllViews();
		for (int i = 0; i < mFilterDatas.size(); i++) {
			if (mFilterDatas.get(i).getSelectedTitle().equals("")) {
				if (i == 0) {
					addTextView(getString(R.string.list_tag_order3));
				}
			} else {
				addTextView(mFilterDatas.get(i).getSelectedTitle());
			}
		}
	}

	/**
	 * Adds one header label with the shared filter text size and left margin.
	 */
	private void addTextView(String text) {
		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(SpecialUIUtils.getTextFilterMarginLeft(), 0, 0, 0);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.BOTTOM);
		textView.setTextColor(getResources().getColor(R.color.top_filter));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		textView.setText(text);
		linear_current_filter.addView(textView);
	}
	
	private void initViews() {
		setContentView(R.layout.activity_list);
		
		relative_list = (LinearLayout) findViewById(R.id.relative_list);
		
		RelativeLayout relative_top = (RelativeLayout) findViewById(R.id.relative_top);
		LinearLayout.LayoutParams relativeTopParams = (LinearLayout.LayoutParams) relative_top.getLayoutParams();
		relativeTopParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), SpecialUIUtils.getRelativeTopMarginTop(), SpecialUIUtils.getRelativeTopMarginLeft(), 0);
		relative_top.setLayoutParams(relativeTopParams);
		
		text_list_title = (TextView) findViewById(R.id.text_list_title);
		text_list_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextTitleTextSize());
		linear_current_filter = (LinearLayout) findViewById(R.id.linear_current_filter);
		text_count = (TextView) findViewById(R.id.text_count);
		text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());

		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setPadding(ListUIUtils.getImgSearchPaddingLeft(), 0, 0, 0);
		TextView text_search = (TextView) findViewById(R.id.text_search);
		text_search.setPadding(ListUIUtils.getTextSearchPaddingLeft(), 0, ListUIUtils.getTextSearchPaddingRight(), 0);
		text_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		relative_search = (RelativeLayout) findViewById(R.id.relative_search);
		LinearLayout.LayoutParams relativeSearchParams = (LinearLayout.LayoutParams) relative_search.getLayoutParams();
		relativeSearchParams.setMargins(ListUIUtils.getRelativeSearchMarginLeft(), SpecialDetailUIUtils.getRelativeTopMarginBottom(), 0, 0);
		relativeSearchParams.height = ListUIUtils.getRelativeSearchHeight();
		relative_search.setLayoutParams(relativeSearchParams);
		// The search and filter buttons start unfocusable, as do the column items, so focus cannot
		// settle on them before the first page reply; updateUIWhenFirstloadDataCompleted turns
		// them on.
		relative_search.setFocusable(false);
		relative_search.setFocusableInTouchMode(false);
		
		img_filter = (ImageView) findViewById(R.id.img_filter);
		img_filter.setPadding(ListUIUtils.getImgSearchPaddingLeft(), 0, 0, 0);
		text_filter = (TextView) findViewById(R.id.text_filter);
		text_filter.setPadding(ListUIUtils.getTextSearchPaddingLeft(), 0, ListUIUtils.getTextSearchPaddingRight(), 0);
		text_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		relative_filter = (RelativeLayout) findViewById(R.id.relative_filter);
		LinearLayout.LayoutParams relativeFilterParams = (LinearLayout.LayoutParams) relative_filter.getLayoutParams();
		relativeFilterParams.setMargins(ListUIUtils.getRelativeSearchMarginLeft(), ListUIUtils.getRelativeFilterMarginTop(), 0, 0);
		relativeFilterParams.height = ListUIUtils.getRelativeSearchHeight();
		relative_filter.setLayoutParams(relativeFilterParams);
		relative_filter.setFocusable(false);
		relative_filter.setFocusableInTouchMode(false);
		
		scroll_recommend = (ScrollView) findViewById(R.id.scroll_recommend);
		LinearLayout.LayoutParams scrollRecommendParams = (LinearLayout.LayoutParams) scroll_recommend.getLayoutParams();
		scrollRecommendParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft() - ListUIUtils.getTextSearchPaddingLeft(), ListUIUtils.getScrollRecommendrMarginTop(), 0, ListUIUtils.getGridViewMarginBottom());
		scroll_recommend.setLayoutParams(scrollRecommendParams);
		linear_recommend = (LinearLayout) findViewById(R.id.linear_recommend);
		
		grid_view_content = (BaseGridView) findViewById(R.id.grid_view_content);
		RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
		gridViewParams.setMargins(0, 0, 0, ListUIUtils.getGridViewMarginBottom());
		grid_view_content.setLayoutParams(gridViewParams);
		grid_view_content.setPadding(SpecialDetailUIUtils.getRelativeTopMarginBottom(), SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(),
				SpecialUIUtils.getRelativeTopMarginLeft() - ListUIUtils.getItemPosterMarginLeft(), SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());
		grid_view_content.setHorizontalSpacing(ListUIUtils.getGridViewHorizontalSpacing());
		grid_view_content.setVerticalSpacing(ListUIUtils.getGridViewVerticalSpacing());
		
		relative_nothing = (RelativeLayout) findViewById(R.id.relative_nothing);
		progress_bar_loading = (ProgressBar) findViewById(R.id.progress_bar_loading);
		
		ImageView img_nothing = (ImageView) findViewById(R.id.img_nothing);
		RelativeLayout.LayoutParams imgNothingParams = (RelativeLayout.LayoutParams) img_nothing.getLayoutParams();
		int imgNothingSize = SearchUIUtils.getImgNothingSize();
		imgNothingParams.width = imgNothingSize;
		imgNothingParams.height = imgNothingSize;
		img_nothing.setLayoutParams(imgNothingParams);
		TextView text_nothing = (TextView) findViewById(R.id.text_nothing);
		RelativeLayout.LayoutParams textNothingParams = (RelativeLayout.LayoutParams) text_nothing.getLayoutParams();
		textNothingParams.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
		text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
		text_nothing.setLayoutParams(textNothingParams);
		
		// Both the empty view and the spinner start hidden; getGridViewContent and the reply
		// handler switch them.
		relative_nothing.setVisibility(View.GONE);
		progress_bar_loading.setVisibility(View.GONE);
		
		relative_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, SearchActivity.class));
			}
		});
		
		// Left is swallowed because nothing lies to the left; right moves into the grid at its
		// first visible item only when the grid holds items and is visible, and the key is
		// consumed either way.
		relative_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						return true;
						
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (mGridViewDatas.size() > 0 && grid_view_content.getVisibility() == View.VISIBLE) {
							grid_view_content.setIsSelectFirstVisible(true);
							grid_view_content.requestFocus();
						}
						return true;
						
					default:
						break;
					}
				}
				return false;
			}
		});
		
		relative_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeFilterPopupWindowStatus();
			}
		});
		
		// Same key rules as the search button, so the filter button also hands focus only to the
		// grid.
		relative_filter.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						return true;
						
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (mGridViewDatas.size() > 0 && grid_view_content.getVisibility() == View.VISIBLE) {
							grid_view_content.setIsSelectFirstVisible(true);
							grid_view_content.requestFocus();
						}
						return true;
						
					default:
						break;
					}
				}
				return false;
			}
		});
		
		grid_view_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The network check comes first so no detail page opens offline; on a click the
				// source values are recorded for statistics after the detail activity starts.
				if (!Util.isNetworkConnected(mContext)) {
					TvUtils.showNoNetworkDialog(mContext);
				} else {
					Intent intent = new Intent(mContext, ChannelDetailActivity.class);
					intent.putExtra("DETAIL_ID_EXTRA", mGridViewDatas.get(position).getVid());
					startActivity(intent);
					UMengUtils.onEvent(mContext, "DetailClick", "source", "channel");
					
					DacStatics.setSource(2);
					DacStatics.setThridSource(mGridViewDatas.get(position).getType() + "");
				}
			}
		});
		
		grid_view_content.setOnDispatchKeyEventListener(new BaseGridView.onDispatchKeyEventListener() {
			
			@Override
			public boolean onDispatchKeyEvent(KeyEvent event) {
				// Decides grid navigation from the selected index, the loaded count and the column
				// count; returning true consumes the key and false lets the grid move normally.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// while a page is loading, navigation keys are swallowed
					if (mDataLoadCompleted && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
							|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
							|| event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
						return true;
					}

					// With no adapter there is nothing selected yet, so the key falls through to
					// the grid.
					if (mListGridAdapter == null) {
						return false;
					}
					
					int Selection = mListGridAdapter.getItemSelected();
					int count = mGridViewDatas.size();
					int rNum = grid_view_content.getNumColumns();
					boolean isLeft = Selection%rNum == 0?true:false;
					boolean isUpdate = false;
					boolean lineCheck = false;
					if(count > 0) {
						// Rows are rounded up, e.g. 5 columns and 30 items give 6 rows; selection
						// 15 is in row 15/5+1 = 4 = 6-2, so isUpdate holds while fewer than
						// mTotalCount items are loaded, and indexes 25 to 29 form the last row.
						int row = count/rNum + (count%rNum > 0?1:0);
						// load the next page when the selection reaches the third row from the bottom
						if(row >= 6 && Selection/rNum + 1 == row - 2 && count < mTotalCount) {
							isUpdate = true;
						}
						boolean isRight = false;
						// Right edge means the last column or the last item, so a short final row
						// also ends at its last item, e.g. index 31 of 32 items.
						if (Selection%rNum == rNum - 1 || Selection == count - 1) {
							isRight = true;
						}
						
						// lineCheck marks the last row, which is also the only row when everything
						// fits on one line.
						if (row == 1) {
							lineCheck = true;
						} else if(Selection >= (row-1) * rNum) {
							lineCheck = true;
						}
						
						// Down on the last row is swallowed so focus stays in the grid; down on
						// the trigger row starts the next page and consumes the key so the grid
						// does not move past loaded items.
						if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
							if (lineCheck) {
								return true;
							}
							
							if (isUpdate && !mDataLoadCompleted) {
								mDataLoadCompleted = true;
								// The next page uses the same query path as the current list:
								// filter mode when no column item is selected, column mode
								// otherwise.
								if (mSelectRecommend.equals("")) {
									getGridViewContent(false, false);
								} else {
									getGridViewContent(false, true);
								}
								return true;
							}
						} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)  {
							// Left from the leftmost column goes to the selected column item when
							// no filter is active, or to the filter button when one is; if no
							// column item matches mSelectRecommend the key is swallowed.
							if (isLeft) {
								if (!mIsFiltered) {
									for (int i = 0; i < mRecommendDatas.size(); i++) {
										if (mSelectRecommend.equals(mRecommendDatas.get(i).getCatalog_param())) {
											linear_recommend.getChildAt(i).requestFocus();
											return true;
										}
									}
									
									return true;
								} else {
									relative_filter.requestFocus();
									return true;
								}
							}
						} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
							// Right inside a row is left to the grid; at the right edge the last
							// row swallows it, the trigger row loads more, and other rows move the
							// selection to the next index, which is the first item of the next
							// row.
							if (!isRight) {
								return false;
							}
							
							if (lineCheck) {
								return true;
							}
							
							if (isUpdate && !mDataLoadCompleted) {
								mDataLoadCompleted = true;
								if (mSelectRecommend.equals("")) {
									getGridViewContent(false, false);
								} else {
									getGridViewContent(false, true);
								}
								return true;
							}
							
							int mSelection = grid_view_content.getSelectedItemPosition();
							grid_view_content.setSelection(mSelection + 1);
							return true;
						}
					}
				}

				return false;
			}
			
		});
		
	}
	
	/**
	 * Reads the catalog, sets up the list request factory, restores the saved home layouts, builds
	 * the column and starts the first page; without an intent nothing is loaded at all.
	 */
	private void loadDatas(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {

			Uri uri = intent.getData();
			// Without data the catalog comes from extras, with id 1 when the extra is absent.
			if( null == uri) {			 
				mId = intent.getIntExtra("LIST_ID_EXTRA", 1);
				mTitle = intent.getStringExtra("LIST_NAME_EXTRA");
				catalogParam = intent.getStringExtra("LIST_CATALOG_PARAM_EXTRA");	
				mIsFromOtherApp=  intent.getBooleanExtra("IS_FROM_OTHER_APP",false);
				Log.d(TAG, "mId = " + mId + " mTitle = " + mTitle + " catalogParam = " + catalogParam + " mIsFromOtherApp = "+mIsFromOtherApp);
			} else {
				String scheme = uri.getScheme();
				// Only the custom scheme shown here is read; any other scheme leaves the id, title
				// and param unset. A URI launch is reported to the statistics helper and marks the
				// screen as opened from another app, so back exits the app.
				if("pptv.atv".equals(scheme)){
					DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_list"));
					mId = CommonUtils.parseInt(uri.getQueryParameter("catalog_id"));
					mTitle = uri.getQueryParameter("catalog_name");
					catalogParam = uri.getQueryParameter("catalog_param");
					mIsFromOtherApp =  true;
					Log.d(TAG, "mId = " + mId + " mTitle = " + mTitle + " catalogParam = " + catalogParam + " mIsFromOtherApp = "+mIsFromOtherApp);
				}				
			}

			
			text_list_title.setText(mTitle);
			// A first load replaces the grid and lets updateUIWhenFirstloadDataCompleted choose
			// the initial focus.
			mNeedClear = true;
			mIsFirst = true;
			mEpgVolleyFactory = new ListFactory();
			mEpgVolleyFactory.setHttpEventHandler(mListEpgResultHandler, TAG, ListInfo.class);
			// The queue is shared through TvApplication and created here only when it does not
			// exist yet.
			if (TvApplication.mQueue == null) {
				TvApplication.mQueue = Volley.newRequestQueue(mContext);
			}
			
			initFilterDatas();
			updateLinearCurrentFilter();
			
			Log.d(TAG, "loadDatas TvApplication.homeLayoutInfos.size() = " + TvApplication.homeLayoutInfos.size());
			// Restoring before initScrollRecommend matters because that method reads
			// TvApplication.homeLayoutInfos to build the column.
			if (savedInstanceState != null) {
				ArrayList<HomeLayoutInfo> homeLayoutInfos = savedInstanceState.getParcelableArrayList(SAVE_KEY_HOMELAYOUTINFOS);
				if (homeLayoutInfos != null) {
					Log.d(TAG, "loadDatas homeLayoutInfos.size() = " + homeLayoutInfos.size());
					TvApplication.homeLayoutInfos = homeLayoutInfos;
				} 
			} 
			
			// The raw param goes to the column first; a null is turned into "" only afterwards,
			// and the empty string then picks filter mode for the first request.
			mSelectRecommend = catalogParam;
			initScrollRecommend(catalogParam);
			if (mSelectRecommend == null) {
				mSelectRecommend = "";
			}
			
			if (mSelectRecommend.equals("")) {
				getGridViewContent(true, false);
			} else {
				getGridViewContent(true, true);
			}
			
			// The popup is built up front with only the order row filled; the other rows are
			// fetched on first opening.
			initFilterPopupWindow();
		}
	}
	
	/**
	 * Acts only on the first call: focus goes to the grid after a successful list load and to the
	 * search button after a failed one, while a call from the popup path (isFilter) only makes the
	 * side controls focusable.
	 */
	private void updateUIWhenFirstloadDataCompleted(boolean isSuccess, boolean isFilter) {
		if (mIsFirst) {
			
			if (isSuccess && !isFilter) {
				grid_view_content.requestFocus();
			} 
			relative_search.setFocusable(true);
			relative_search.setFocusableInTouchMode(true);
			relative_filter.setFocusable(true);
			relative_filter.setFocusableInTouchMode(true);
			for (int i = 0; i < linear_recommend.getChildCount(); i++) {
				TextView tv = (TextView) linear_recommend.getChildAt(i);
				tv.setFocusable(true);
				tv.setFocusableInTouchMode(true);
			}
			
			if (!isSuccess && !isFilter) {
				relative_search.requestFocus();
			}
			mIsFirst = false;
		}
	}
	
	/**
	 * Built once; the order of the four entries fixes the indexes used everywhere in this class.
	 */
	private void initFilterDatas() {
		if (mFilterDatas == null) {
			mFilterDatas = new ArrayList<ListFilterInfo>(4);
			mFilterDatas.add(new ListFilterInfo("unknow"));
			mFilterDatas.add(new ListFilterInfo("catalog"));
			mFilterDatas.add(new ListFilterInfo("area"));
			mFilterDatas.add(new ListFilterInfo("year"));
		}
	}
	
	/**
	 * Turns one filter entry into a request value; e.g. an empty order title gives "time", a
	 * chosen type gives its id from getSelectedInfo, a chosen area gives its URL-encoded title,
	 * and any empty non-order title gives "".
	 */
	private String updateFilterDatas(int index) {
		String filter = "";
		String selectedTitle = mFilterDatas.get(index).getSelectedTitle();
		
		if (index == 0) {
			if (getString(R.string.list_tag_order1).equals(selectedTitle)) {
				filter = "hot";
			} else if (getString(R.string.list_tag_order2).equals(selectedTitle)) {
				filter = "score";
			} else {
				filter = "time";
			}
		} else {
			try {
				if (!selectedTitle.equals("")) {
					switch (index) {
					case 1:
						filter = mFilterDatas.get(1).getSelectedInfo();
						break;
						
					case 2:
						filter = URLEncoder.encode(selectedTitle, "UTF-8");
						break;
						
					case 3:
						 filter = selectedTitle;
						// Year titles are sent as they stand, except this one fixed title, which
						// is sent as "199".
						if (selectedTitle.equals("\u66f4\u65e9")) {
							filter = "199";
						} 
						break;
						
					default:
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		return filter;
	}
	
	/**
	 * Searches the shared home layouts for the entry whose catalog id matches mId; each match
	 * rebuilds mRecommendDatas, so the last match wins, and with no match the column stays empty.
	 */
	private void initScrollRecommend(String catalogParam) {
		Log.d(TAG, "initScrollRecommend homeLayoutInfos.size() = "+ TvApplication.homeLayoutInfos.size());
		for (int i = 0; i < TvApplication.homeLayoutInfos.size(); i++) {
			if (String.valueOf(mId).equals(TvApplication.homeLayoutInfos.get(i).getItem_info().getCatalog_id())) {
				Log.d(TAG, "nav_item.size() = " + TvApplication.homeLayoutInfos.get(i).getNav_item().size());
				filterRecommendDatas(TvApplication.homeLayoutInfos.get(i).getNav_item(), catalogParam);
			}
		}
		addScrollRecommendItems();
	}

	/**
	 * Puts a synthetic "all" item with an empty param first, then the nav items. An item whose
	 * name contains the "all" text is removed (only the last such index when several match), and
	 * if its param was the requested one the synthetic item becomes the selection.
	 */
	private void filterRecommendDatas(List<HomeNaviItemInfo> nav_item, String catalogParam) {
		mSelectRecommend = catalogParam;
		mRecommendDatas.clear();
		
		HomeNaviItemInfo itemAllInfo = new HomeNaviItemInfo();
		itemAllInfo.setCatalog_id(String.valueOf(mId));
		itemAllInfo.setId(0);
		itemAllInfo.setCatalog_name(getString(R.string.list_tag_all));
		itemAllInfo.setCatalog_param("");
		
		mRecommendDatas.add(itemAllInfo);
		boolean isRemove = false;
		int removeId = 0;
		for (int i = 0; i < nav_item.size(); i++) {
			HomeNaviItemInfo homeNaviItemInfo = nav_item.get(i);
			if (homeNaviItemInfo.getCatalog_name().contains(getString(R.string.list_tag_all))) {
				if (homeNaviItemInfo.getCatalog_param().equals(catalogParam) ) {
					mSelectRecommend = "";
				}
				isRemove = true;
				removeId = i;
			} 
		}
		
		// The removal is made on the nav_item list passed in, not on a copy taken here.
		if (isRemove) {
			nav_item.remove(removeId);
		}
		
		mRecommendDatas.addAll(nav_item);
		
		if (mSelectRecommend == null) {
			mSelectRecommend = "";
		}
		
	}

	/**
	 * Creates one text item per column entry, tagged with its index; items are created unfocusable
	 * and colour the entry matching mSelectRecommend as selected.
	 */
	private void addScrollRecommendItems() {
		linear_recommend.removeAllViews();
		for (int i = 0; i < mRecommendDatas.size(); i++) {
			TextView textView = new TextView(mContext);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, ListUIUtils.getRecommendrItemMarginBottom());
			
			textView.setPadding(ListUIUtils.getTextSearchPaddingLeft(), ListUIUtils.getRecommendrItemPaddingTop(), ListUIUtils.getTextSearchPaddingLeft(), ListUIUtils.getRecommendrItemPaddingTop());
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setFocusable(false);
			textView.setFocusableInTouchMode(false);
			
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListUIUtils.getRecommendrItemTextSize());
			if (mSelectRecommend.equals(mRecommendDatas.get(i).getCatalog_param())) {
				textView.setTextColor(getResources().getColor(R.color.text_menu_select));
				textView.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
			} else {
				textView.setTextColor(getResources().getColor(R.color.text_recommend_normal));
				textView.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
			}
			textView.setText(mRecommendDatas.get(i).getCatalog_name());
			textView.setTag(i);
			textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					TextView tv = (TextView) view;
					int position = (Integer) tv.getTag();
					int childCount = linear_recommend.getChildCount();
					// When an item loses focus it keeps the selected colour only if it still holds
					// the selected param and no item in the column has focus.
					if (!hasFocus) {
						boolean itemHasFocus = false;
						for (int i = 0; i < childCount; i++) {
							if (linear_recommend.getChildAt(i).hasFocus()) {
								itemHasFocus = true;
								break;
							}
						}
						if (mSelectRecommend.equals(mRecommendDatas.get(position).getCatalog_param()) && !itemHasFocus) {
							tv.setTextColor(getResources().getColor(R.color.text_menu_select));
						} else {
							tv.setTextColor(getResources().getColor(R.color.text_recommend_normal));
						}
						tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
					} else {
						// Gaining focus selects the item at once: any active filter, or any item
						// other than "all", clears the four filter titles and resets each popup
						// row to its "all" entry.
						selectTv = (TextView) view;
						boolean isSelectCurrent = false;
						if (mSelectRecommend.equals(mRecommendDatas.get(position).getCatalog_param())) {
							isSelectCurrent = true;
						} 
						
						mSelectRecommend = mRecommendDatas.get(position).getCatalog_param();
						for (int i = 0; i < childCount; i++) {
							TextView textType = (TextView) linear_recommend.getChildAt(i);
							textType.setTextColor(getResources().getColor(R.color.text_recommend_normal));
						}
						
						if (position != 0 || mIsFiltered) {
							for (int i = 0; i < mFilterDatas.size(); i++) {
								mFilterDatas.get(i).setSelectedTitle("");
							}
							updateLinearCurrentFilter();
							for (int i = 0; i < 4; i++) {
								setItemTextColor(i, 0, false);
							}
						}
						
						// reload the list shortly after focus settles on another item
						if (!isSelectCurrent || mIsFiltered) {
							handler.removeMessages(MSG_HTTP);
							Message msg = handler.obtainMessage(MSG_HTTP);
							handler.sendMessageDelayed(msg, 500);
						}
						mIsFiltered = false;
						changeFilterState(false, false);
						
						tv.setTextColor(Color.WHITE);
						tv.setBackgroundResource(R.drawable.shape_menu_item_bg_focused);
						
						// With more than six items, e.g. eight, focusing item 6 or 7 enables both
						// scrolls, item 5 only scrolling up, and items 0 to 4 neither.
						if (mRecommendDatas.size() > 6) {
							if (position > 5) {
								mIsScrollDown = true;
							} else {
								mIsScrollDown = false;
							}
							
							if (position >= 5) {
								mIsScrollUp = true;
							} else {
								mIsScrollUp = false;
							}
						}
					}
				}
			});
			// Right from any column item is aimed at the grid; the key listener below also handles
			// it directly.
			textView.setNextFocusRightId(grid_view_content.getId());
			textView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Scrolling runs on key up, after the key down has already moved focus and set
					// the scroll flags in the focus listener.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_UP:
							scrollUp();
							break;
							
						case KeyEvent.KEYCODE_DPAD_DOWN:
							scrollDown();
							break;
							
						default:
							break;
						}
						
					} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_DOWN:
							// Down on the last item is swallowed so focus cannot leave the column
							// downward; left is always swallowed, and right enters the grid only
							// when it has visible items.
							int position = (Integer) v.getTag();
							if (position == mRecommendDatas.size() - 1) {
								return true;
							} 
							break;
							
						case KeyEvent.KEYCODE_DPAD_LEFT:
							return true;
							
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if (mGridViewDatas.size() > 0 && grid_view_content.getVisibility() == View.VISIBLE) {
								grid_view_content.setIsSelectFirstVisible(true);
								grid_view_content.requestFocus();
								return true;
							}
							return true;

						default:
							break;
						}
					}
					return false;
				}
			});
			linear_recommend.addView(textView);
		}
	}
	
	/**
	 * Highlights the item at position and adopts its param; -1 matches no child, so every item
	 * gets the plain look and mSelectRecommend keeps its value.
	 */
	private void updateScrollRecommendItems(int position) {
		int childCount = linear_recommend.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView tv = (TextView) linear_recommend.getChildAt(i);
			if (i == position) {
				tv.setTextColor(getResources().getColor(R.color.text_menu_select));
				tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
				mSelectRecommend = mRecommendDatas.get(i).getCatalog_param();
			} else {
				tv.setTextColor(getResources().getColor(R.color.text_recommend_normal));
				tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
			}
		}
	}
	
	/**
	 * Moves by one item, using the first item's height plus the bottom margin for every step.
	 */
	private void scrollDown() {
		if (mIsScrollDown) {
			int height = linear_recommend.getChildAt(0).getHeight();
			scroll_recommend.smoothScrollBy(0, height+ListUIUtils.getRecommendrItemMarginBottom());
		}
	}
	
	private void scrollUp() {
		if (mIsScrollUp) {
			int height = linear_recommend.getChildAt(0).getHeight();
			scroll_recommend.smoothScrollBy(0, -(height+ListUIUtils.getRecommendrItemMarginBottom()));
		}
	}
	
	/**
	 * The popup is focusable so its items take key events; the empty bitmap background is set so
	 * the popup can be dismissed by touches outside it and by the back key.
	 */
	private void initFilterPopupWindow() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.menu_list_filter, null);
		initPopupWindowView(view);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setAnimationStyle(R.style.MenuFilterAnimationFade);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Undoes the dimming, shows the filter button in its filtered look when a filter is
		// active, and returns focus to that button.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeBgAlpha(1f);
				changeFilterState(mIsFiltered, true);
				relative_filter.requestFocus();
			}
		});
	}

	private void initPopupWindowView(View view) {
		TextView text_exit_tips = (TextView) view.findViewById(R.id.text_exit_tips);
		RelativeLayout.LayoutParams exitTipsParams = (RelativeLayout.LayoutParams) text_exit_tips.getLayoutParams();
		exitTipsParams.setMargins(0, SpecialUIUtils.getTextFilterMarginLeft(), SpecialUIUtils.getRelativeTopMarginLeft(), 0);
		text_exit_tips.setLayoutParams(exitTipsParams);
		text_exit_tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListUIUtils.getTextExitTipsTextSize());
		// Colours characters 3 to 4 of the exit tip black; the span end, 5, is exclusive.
		SpannableString span = new SpannableString(getString(R.string.menu_filter_exit_tips));
		span.setSpan(new ForegroundColorSpan(Color.BLACK), 3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text_exit_tips.setText(span);
		
		final LinearLayout linear_order = (LinearLayout) view.findViewById(R.id.linear_order);
		RelativeLayout.LayoutParams linearOrderParams = (RelativeLayout.LayoutParams) linear_order.getLayoutParams();
		linearOrderParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearOrderMarginTop(), 0, 0);
		linear_order.setLayoutParams(linearOrderParams);
		
		TextView text_menu_order = (TextView) view.findViewById(R.id.text_menu_order);
		text_menu_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		text_menu_order.setText(getString(R.string.menu_filter_title_order));
		
		scroll_menu_order = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_order);
		final ArrayList<TagInfo> orderTagInfos = new ArrayList<TagInfo>();
		// The first order item is the default, which updateFilterDatas maps to "time" because it
		// is neither of the other two order labels.
		orderTagInfos.add(new TagInfo(getString(R.string.list_tag_order3)));
		orderTagInfos.add(new TagInfo(getString(R.string.list_tag_order1)));
		orderTagInfos.add(new TagInfo(getString(R.string.list_tag_order2)));
		scroll_menu_order.removeAllViews();
		scroll_menu_order.addView(initItemMenuList(orderTagInfos, 0));
		
		final LinearLayout linear_type = (LinearLayout) view.findViewById(R.id.linear_type);
		RelativeLayout.LayoutParams linearTypeParams = (RelativeLayout.LayoutParams) linear_type.getLayoutParams();
		linearTypeParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearTypeMarginTop(), 0, 0);
		linear_type.setLayoutParams(linearTypeParams);
		
		TextView text_menu_type = (TextView) view.findViewById(R.id.text_menu_type);
		text_menu_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		text_menu_type.setText(getString(R.string.menu_filter_title_type));
		
		scroll_menu_type = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_type);
		
		final LinearLayout linear_area = (LinearLayout) view.findViewById(R.id.linear_area);
		RelativeLayout.LayoutParams linearAreaParams = (RelativeLayout.LayoutParams) linear_area.getLayoutParams();
		linearAreaParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearTypeMarginTop(), 0, 0);
		linear_area.setLayoutParams(linearAreaParams);
		
		TextView text_menu_area = (TextView) view.findViewById(R.id.text_menu_area);
		text_menu_area.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		text_menu_area.setText(getString(R.string.menu_filter_title_area));
		
		scroll_menu_area = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_area);
		
		final LinearLayout linear_time = (LinearLayout) view.findViewById(R.id.linear_time);
		RelativeLayout.LayoutParams linearTimeParams = (RelativeLayout.LayoutParams) linear_time.getLayoutParams();
		linearTimeParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), ListUIUtils.getLinearTypeMarginTop(), 0, 0);
		linear_time.setLayoutParams(linearTimeParams);
		
		TextView text_menu_time = (TextView) view.findViewById(R.id.text_menu_time);
		text_menu_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		text_menu_time.setText(getString(R.string.menu_filter_title_time));
		
		scroll_menu_time = (HorizontalScrollView) view.findViewById(R.id.scroll_menu_time);
		
		LinearLayout linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
		RelativeLayout.LayoutParams linearBottomParams = (RelativeLayout.LayoutParams) linear_bottom.getLayoutParams();
		linearBottomParams.height = ListUIUtils.getLinearOrderMarginTop();
		linear_time.setLayoutParams(linearTimeParams);
		
	
	}
	
	/**
	 * Worked pages: a fresh load resets to page 0 and bound 2, so ++mCurrentPage gives 1 and the
	 * request goes out; if the reply sets the bound to 3, later calls request pages 2 and 3, and
	 * the next call increments to 4 and only clears the in-flight flag.
	 */
	private void getGridViewContent(boolean needClear, boolean isRecommend) {
		mNeedClear = needClear;
		if (needClear) {
			mCurrentPage = 0;
			mMaxPage = 2;
			grid_view_content.setVisibility(View.GONE);
			grid_view_content.setmSelect(0);
		}
		if (++mCurrentPage <= mMaxPage) {
			progress_bar_loading.setVisibility(View.VISIBLE);
			// Earlier list requests are cancelled so a late reply for an older query cannot be
			// mixed into the new list.
			TvApplication.mQueue.cancelAll(TAG);
			mEpgVolleyFactory.setRecommend(isRecommend);
			if (isRecommend) {
				// Column mode always sends "time" and appends the selected param after "&",
				// ignoring the filter entries; filter mode sends the four values from
				// updateFilterDatas.
				TvApplication.mQueue.add(mEpgVolleyFactory.getGsonRequest(mId, 30, mCurrentPage, "time", PPIManager.getPPI(), "&" + mSelectRecommend));
			}else {
				TvApplication.mQueue.add(mEpgVolleyFactory.getGsonRequest(mId, 30, mCurrentPage, updateFilterDatas(0), updateFilterDatas(1), updateFilterDatas(2), updateFilterDatas(3), PPIManager.getPPI()));				
			}
		} else {
			mDataLoadCompleted = false;
		}
	}

	/**
	 * Takes back the page number so the next attempt asks for the same page; on a fresh load the
	 * grid is emptied and the empty view shown instead of a toast.
	 */
	private void loadFail(boolean isHttpSuccess) {
		mCurrentPage--;
		progress_bar_loading.setVisibility(View.GONE);
		if (mNeedClear) {
			mGridViewDatas.clear();
			if (mListGridAdapter != null) {
				mListGridAdapter.notifyDataSetChanged();
			}
			
			relative_nothing.setVisibility(View.VISIBLE);
			text_count.setText("");
		}
		
		updateUIWhenFirstloadDataCompleted(false, false);
		// A request failure shows the no-network dialog when offline and otherwise a toast only
		// for later pages; an empty but successful reply only toasts for later pages.
		if (!isHttpSuccess) {
			if (!Util.isNetworkConnected(mContext)) {
				TvUtils.showNoNetworkDialog(mContext);
			} else {
				if (!mNeedClear) {
					ToastUtils.showSingle(getString(R.string.nothing_from_network));
				}
			}
			mDataLoadCompleted = false;
		} else {
			if (!mNeedClear) {
				ToastUtils.showSingle(getString(R.string.nothing_from_network));
			}
		}
	}

	/**
	 * Starts three requests, the type list plus area and year for entries 2 and 3, matching the
	 * count of three that initMenuScrollView waits for.
	 */
	private void initPopupWindowData() {
		mInitPopupWindowResult.clear();
		progress_bar_loading.setVisibility(View.VISIBLE);
		getTypeTabTitleFromHttp();
		for (int i = 2; i < mFilterDatas.size(); i++) {
			getTabTitleFromHttp(i);
		}
	}
	
	/**
	 * Type tags come from the first root entry's cata list; each tag keeps its id, which is later
	 * sent as the type filter through getSelectedInfo.
	 */
	private void getTypeTabTitleFromHttp() {
		NewTagFactory newTagFactory = new NewTagFactory();
		newTagFactory.setHttpEventHandler(new HttpEventHandler<NewTagInfo>() {
			
			@Override
			public void httpSucessHandler(NewTagInfo result) {
				mInitPopupWindowResult.add(true);
				List<NewTagInfo.RootEntity.CataEntity> cata = result.getRoot().get(0).getCata();
				ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
				for (int i = 0; i < cata.size(); i++) {
					NewTagInfo.RootEntity.CataEntity.AttributesEntity attributes = cata.get(i).get_attributes();
					TagInfo tagInfo = new TagInfo(attributes.getTitle());
					tagInfo.setId(attributes.getId());
					tagInfos.add(tagInfo);
				}
				
				initMenuScrollView(1, tagInfos);
			}
			
			@Override
			public void httpFailHandler() {
				mInitPopupWindowResult.add(false);
				initMenuScrollView(0, new ArrayList<TagInfo>());
			}
		}, TAG, NewTagInfo.class);
		
		// Cancelling by TAG also drops any list page request still pending when the popup is first
		// opened.
		TvApplication.mQueue.cancelAll(TAG);
		TvApplication.mQueue.add(newTagFactory.getGsonRequest(mId, 2, PPIManager.getPPI()));
	}

	/**
	 * Area and year tags are requested with the entry's type string; the factory is cancelled once
	 * it has answered, whether it succeeded or failed.
	 */
	private void getTabTitleFromHttp(final int index) {
		final TagFactory tagFactory = new TagFactory();
		tagFactory.setHttpEventHandler(new HttpEventHandler<ArrayList<TagInfo>>() {
			
			@Override
			public void httpSucessHandler(ArrayList<TagInfo> result) {
				mInitPopupWindowResult.add(true);
				initMenuScrollView(index, result);
				tagFactory.cancel();
			}
			
			@Override
			public void httpFailHandler() {
				mInitPopupWindowResult.add(false);
				initMenuScrollView(0, new ArrayList<TagInfo>());
				tagFactory.cancel();
			}
		});
		tagFactory.downloaDatas(mId, mFilterDatas.get(index).getType(), PPIManager.getPPI());
	}
	
	/**
	 * Every row gets an "all" entry first; failure handlers pass type 0, which rebuilds no row but
	 * still counts the answer.
	 */
	private void initMenuScrollView(int type, ArrayList<TagInfo> tagInfos) {
		ArrayList<TagInfo> tagInfoList = new ArrayList<TagInfo>();
		tagInfoList.add(new TagInfo(getString(R.string.list_tag_all)));
		tagInfoList.addAll(tagInfos);

		switch (type) {
		case 1:
			scroll_menu_type.removeAllViews();
			scroll_menu_type.addView(initItemMenuList(tagInfoList, 1));
			break;
			
		case 2:
			scroll_menu_area.removeAllViews();
			scroll_menu_area.addView(initItemMenuList(tagInfoList, 2));
			break;
			
		case 3:
			scroll_menu_time.removeAllViews();
			scroll_menu_time.addView(initItemMenuList(tagInfoList, 3));
			break;

		default:
			break;
		}
		
		// the popup is shown once all three tag requests have answered
		if (mInitPopupWindowResult.size() == 3) {
			progress_bar_loading.setVisibility(View.GONE);
			if (!mInitPopupWindowResult.contains(false)) {
				updateUIWhenFirstloadDataCompleted(false, true);
				updateWhenChangeFilterPopupWindow();
				mIsInitPopupWindowDataSuccess = true;
				
				if (mPopupWindow != null) {
					mPopupWindow.showAtLocation(relative_list, Gravity.BOTTOM, 0, 0);
				}
				
				LinearLayout layout = (LinearLayout) scroll_menu_order.getChildAt(0);
				if (layout != null && layout.getChildAt(0) != null) {
					layout.getChildAt(0).requestFocus();
				}
				changeBgAlpha(0.5f);
			} else {
				if (!Util.isNetworkConnected(mContext)) {
					TvUtils.showNoNetworkDialog(mContext);
				} else {
					ToastUtils.showSingle(getString(R.string.nothing_from_network));
				}
				mIsInitPopupWindowDataSuccess = false;
				mInitPopupWindowResult.clear();
				scroll_menu_type.removeAllViews();
				scroll_menu_area.removeAllViews();
				scroll_menu_time.removeAllViews();
			}
		}
		
	}
	
	/**
	 * Builds one popup row whose first item is selected; each item carries its position and a
	 * selected flag in view tags that the focus listener and setItemTextColor read.
	 */
	private LinearLayout initItemMenuList(final ArrayList<TagInfo> tagInfos, final int index) {
		LinearLayout item_menu_list = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_menu_list, null);
		for (int i = 0; i < tagInfos.size(); i++) {
			TextView textView = new TextView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			int dip_8 = UIUtils.dip2px(mContext, 8);
			int dip_2 = UIUtils.dip2px(mContext, 2);
			int dip_10 = UIUtils.dip2px(mContext, 10);
			params.setMargins(dip_8, 0, dip_8, 0);
			textView.setLayoutParams(params);
			textView.setPadding(dip_10, dip_2, dip_10, dip_2);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
			textView.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
			
			textView.setTag(R.id.tag_position, i);

			if (i == 0) {
				textView.setTag(R.id.tag_select, true);
				textView.setTextColor(getResources().getColor(R.color.text_menu_select));
			} else {
				textView.setTag(R.id.tag_select, false);
				textView.setTextColor(getResources().getColor(R.color.top_count));
			}
			textView.setText(tagInfos.get(i).Name);

			textView.setFocusable(true);
			textView.setFocusableInTouchMode(true);
			textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					TextView tv = (TextView) v;
					if (hasFocus) {
						tv.setTextColor(Color.WHITE);
						tv.setBackgroundResource(R.drawable.shape_menu_item_bg_focused);
					} else {
						boolean select = (Boolean) tv.getTag(R.id.tag_select);
						tv.setTextColor(select ? getResources().getColor(R.color.text_menu_select) : getResources().getColor(R.color.top_count));
						tv.setBackgroundResource(R.drawable.shape_menu_item_bg_normal);
					}
				}
			});
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position 0 is the "all" entry and clears the filter for that row; any other
					// item stores its title and id, switches off the column selection and reloads
					// the grid in filter mode from page one.
					int position = (Integer) v.getTag(R.id.tag_position);
					if (position > 0) {
						mFilterDatas.get(index).setSelectedTitle(tagInfos.get(position).Name);
						mFilterDatas.get(index).setSelectedInfo(tagInfos.get(position).getId());
					} else {
						mFilterDatas.get(index).setSelectedTitle("");
						mFilterDatas.get(index).setSelectedInfo("");
					}
					mIsFiltered = true;
					updateScrollRecommendItems(-1);
					setItemTextColor(index, position, true);
					getGridViewContent(true, false);
					updateLinearCurrentFilter();
				}
			});
			textView.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Up on the order row closes the popup; left on the first item and right on
					// the last are swallowed to keep focus in the row; menu toggles the popup.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_UP:
							if (index == 0) {
								changeFilterPopupWindowStatus();
								return true;
							}
							break;
							
						case KeyEvent.KEYCODE_DPAD_LEFT:
							int position = (Integer) v.getTag(R.id.tag_position);
							if (position == 0) {
								return true;
							}
							break;

						case KeyEvent.KEYCODE_DPAD_RIGHT:
							int positionRight = (Integer) v.getTag(R.id.tag_position);
							if (positionRight == tagInfos.size() - 1) {
								return true;
							}
							break;
							
						case KeyEvent.KEYCODE_MENU:
							changeFilterPopupWindowStatus();
							break;

						default:
							break;
						}
					}
					return false;
				}
			});
			
			item_menu_list.addView(textView);
		}
		return item_menu_list;
	}
	
	/**
	 * Marks one item of a row as selected and the rest as plain, updating both colour and the
	 * tag_select flag; rows not built yet are skipped, and an unknown index uses the order row.
	 */
	private void setItemTextColor(int index, int position, boolean hasFocus) {
		LinearLayout layout;
		switch (index) {
		case 0:
			layout = (LinearLayout) scroll_menu_order.getChildAt(0);
			break;
			
		case 1:
			layout = (LinearLayout) scroll_menu_type.getChildAt(0);
			break;
			
		case 2:
			layout = (LinearLayout) scroll_menu_area.getChildAt(0);
			break;
			
		case 3:
			layout = (LinearLayout) scroll_menu_time.getChildAt(0);
			break;
			
		default:
			layout = (LinearLayout) scroll_menu_order.getChildAt(0);
			break;
		}
		
		if(layout != null) {
			int childCount = layout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				TextView tv = (TextView) layout.getChildAt(i);
				if (i == position) {
					tv.setTextColor(hasFocus ? Color.WHITE : getResources().getColor(R.color.text_menu_select));
					tv.setTag(R.id.tag_select, true);
				} else {
					tv.setTextColor(getResources().getColor(R.color.top_count));
					tv.setTag(R.id.tag_select, false);
				}
			}
		}
	}
	
	/**
	 * Toggles the popup; opening either reuses loaded rows and focuses the first order item, or
	 * starts the three tag requests, which open the popup when all succeed.
	 */
	private void changeFilterPopupWindowStatus() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				if (mIsInitPopupWindowDataSuccess) {
					updateWhenChangeFilterPopupWindow();
					mPopupWindow.showAtLocation(relative_list, Gravity.BOTTOM, 0, 0);
					LinearLayout layout = (LinearLayout) scroll_menu_order.getChildAt(0);
					if (layout != null && layout.getChildAt(0) != null) {
						layout.getChildAt(0).requestFocus();
					}
					changeBgAlpha(0.5f);
				} else {
					initPopupWindowData();
				}
			}
		}
	}
	
	/**
	 * Changes the whole window's alpha, 0.5 while the popup is shown and 1 after it closes.
	 */
	private void changeBgAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * Opening the filter popup marks the filter button as selected, and if a column item other
	 * than "all" is selected, moves the selection to "all" and reloads the grid in column mode
	 * with an empty param.
	 */
	private void updateWhenChangeFilterPopupWindow() {
		changeFilterState(true, false);
		relative_filter.requestFocus();
		if (!mSelectRecommend.equals("")) {
			updateScrollRecommendItems(0);
			mSelectRecommend = "";
			getGridViewContent(true, true);
		}
	}
	
	/**
	 * Three looks: a fixed selected look while the popup is open, a selected selector look for an
	 * active filter after it closes, and the normal selector look otherwise.
	 */
	private void changeFilterState(boolean isSelected, boolean isNeedSelector) {
		if (isSelected) {
			if (!isNeedSelector) {
				img_filter.setImageResource(R.drawable.ic_list_filter_selected);
				text_filter.setTextColor(getResources().getColor(R.color.text_menu_select));
				relative_filter.setBackgroundResource(R.drawable.shape_list_search_bg_normal);
			} else {
				img_filter.setImageResource(R.drawable.selector_list_filter_selected);
				text_filter.setTextColor(getResources().getColorStateList(R.drawable.selector_item_menu_text_selected));
				relative_filter.setBackgroundResource(R.drawable.selector_item_menu_bg);
			}
		} else {
			img_filter.setImageResource(R.drawable.selector_list_filter);
			text_filter.setTextColor(getResources().getColorStateList(R.drawable.selector_item_menu_text));
			relative_filter.setBackgroundResource(R.drawable.selector_item_menu_bg);
		}
	}
	
	/**
	 * Menu toggles the popup and always reports the key as handled; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch(keyCode) {
		case KeyEvent.KEYCODE_MENU:
			changeFilterPopupWindowStatus();
			break;
		
		default:
			handled = super.onKeyDown( keyCode,event);
			break;
		}
		return handled;
	}
	
	@Override
	public void onBackPressed() {
		// When opened from another app, back exits the whole app instead of returning to a
		// previous screen.
		if(mIsFromOtherApp) {
			TvUtils.exitApp(mContext);
		} else {
			super.onBackPressed();
		}
	}
	

}
