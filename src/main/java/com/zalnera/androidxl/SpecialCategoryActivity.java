/*
 * Shows a paged grid of special categories for a remote-controlled TV screen and opens a detail
 * screen for the chosen item. onCreate sizes the views, then loadDatas sets up one SpecialFactory
 * whose handlers fill mGridViewDatas and the adapter; updateGridViewData requests the next page. A
 * key listener on the grid moves, scrolls and re-margins the grid by hand for D-pad keys and asks
 * for the next page when the selection nears the end. mDataLoadCompleted is set while a page
 * request is pending and cleared by either handler. mCurrentPage is moved back on any empty or
 * failed reply so the same page is requested again.
 */
package com.zalnera.androidxl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialGridAdapter;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.androidxl.view.BaseGridView.onDispatchKeyEventListener;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.cms.special.SpecialCategoryObj;
import com.ixraren.common.atv.cms.special.SpecialFactory;
import com.zalnera.androidxl.tmvp.module.specialCategory.data.SpecialObj;
import com.ixraren.common.data.dac.ThirdPage;

import java.util.ArrayList;

public class SpecialCategoryActivity extends BaseActivity {
	private final String TAG = "SpecialCategoryActivity";
	private Context mContext;

	/**
	 * Holds every loaded item in page order. The adapter is built over this list and notified
	 * after each change, and click positions index into it.
	 */
	private ArrayList<SpecialCategoryObj> mGridViewDatas;

	/**
	 * True while a next-page request is pending. It is set before updateGridViewData(false) and
	 * cleared by both handlers or when no page is left.
	 */
	private boolean mDataLoadCompleted;
	/**
	 * Index of the last requested page. It is pre-incremented before each request, so -1 makes the
	 * first request ask for page 0.
	 */
	private int mCurrentPage = -1;
	/**
	 * Page count derived from the server total. It starts at 1 so the first request passes the
	 * check in updateGridViewData.
	 */
	private int mMaxPage = 1;

	private SpecialFactory mFactory;
	/**
	 * Tells the shared handlers whether the reply is for a first load (true) or an appended page
	 * (false).
	 */
	private boolean mNeedClear;
	private boolean mIsFromOtherApp = false;

	private TextView text_count;
	private RelativeLayout relative_nothing;
	private ProgressBar progress_bar_loading;
	private RelativeLayout relative_bottom;
	private BaseGridView grid_view_content;
	private SpecialGridAdapter mSpecialGridAdapter;

	public SpecialCategoryActivity() {
		mGridViewDatas = new ArrayList<SpecialCategoryObj>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		initViews();
		UMengUtils.onEvent(this, "CategoryClick", "category", "column");

		loadDatas();
	}

	@Override
	protected void onDestroy() {
		mIsFromOtherApp = false;
		// Drops any queued or running request tagged with TAG so its handlers do not touch views
		// after the screen is gone.
		TvApplication.mQueue.cancelAll(TAG);
		super.onDestroy();
	}

	private void initViews() {
		setContentView(R.layout.activity_special);
		RelativeLayout relative_top = (RelativeLayout) findViewById(R.id.relative_top);
		RelativeLayout.LayoutParams relativeTopParams = (LayoutParams) relative_top.getLayoutParams();
		relativeTopParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), SpecialUIUtils.getRelativeTopMarginTop(),
				SpecialUIUtils.getRelativeTopMarginRight(), 0);
		relative_top.setLayoutParams(relativeTopParams);

		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextTitleTextSize());

		TextView text_current_filter = (TextView) findViewById(R.id.text_current_filter);
		RelativeLayout.LayoutParams textFilterParams = (LayoutParams) text_current_filter.getLayoutParams();
		textFilterParams.setMargins(SpecialUIUtils.getTextFilterMarginLeft(), 0, 0, 0);
		text_current_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
		text_current_filter.setLayoutParams(textFilterParams);

		text_count = (TextView) findViewById(R.id.text_count);
		text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());

		grid_view_content = (BaseGridView) findViewById(R.id.grid_view_content);
		// Padding on each side is the layout margin minus the poster's own margin, so edge items
		// line up with the title row.
		grid_view_content.setPadding(
				(SpecialUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft()),
				(SpecialUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop()),
				(SpecialUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft()),
				(SpecialUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop()));
		grid_view_content.setHorizontalSpacing(SpecialUIUtils.getGridViewHorizontalSpacing());
		grid_view_content.setVerticalSpacing(SpecialUIUtils.getGridViewVerticalSpacing());

		relative_nothing = (RelativeLayout) findViewById(R.id.relative_nothing);

		ImageView img_nothing = (ImageView) findViewById(R.id.img_nothing);
		RelativeLayout.LayoutParams imgNothingParams = (LayoutParams) img_nothing.getLayoutParams();
		int imgNothingSize = SearchUIUtils.getImgNothingSize();
		imgNothingParams.width = imgNothingSize;
		imgNothingParams.height = imgNothingSize;
		img_nothing.setLayoutParams(imgNothingParams);

		TextView text_nothing = (TextView) findViewById(R.id.text_nothing);
		RelativeLayout.LayoutParams textNothingParams = (LayoutParams) text_nothing.getLayoutParams();
		textNothingParams.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
		text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
		text_nothing.setLayoutParams(textNothingParams);
		relative_nothing.setVisibility(View.GONE);

		progress_bar_loading = (ProgressBar) findViewById(R.id.progress_bar_loading);
		progress_bar_loading.setVisibility(View.GONE);

		relative_bottom = (RelativeLayout) findViewById(R.id.relative_bottom);
		RelativeLayout.LayoutParams relativeBottomParams = (LayoutParams) relative_bottom.getLayoutParams();
		relativeBottomParams.height = SpecialUIUtils.getRelativeBottomHeight();
		relative_bottom.setLayoutParams(relativeBottomParams);

		grid_view_content.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no network a dialog is shown instead of the detail screen. Otherwise the id
				// of the clicked item is passed under "SPECIAL_ID_EXTRA".
				if (!Util.isNetworkConnected(mContext)) {
					TvUtils.showNoNetworkDialog(mContext);
				} else {
					Intent intent = new Intent(mContext, SpecialDetailActivity.class);
					intent.putExtra("SPECIAL_ID_EXTRA", mGridViewDatas.get(position).getId());
					startActivity(intent);
				}
			}
		});

		grid_view_content.setOnDispatchKeyEventListener(new onDispatchKeyEventListener() {
			@Override
			public boolean onDispatchKeyEvent(KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Navigation keys are swallowed while the next page is loading
					if (mDataLoadCompleted&&(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
						|| event.getKeyCode() == KeyEvent.KEYCODE_MENU
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
						return true;
					}
					if (mSpecialGridAdapter != null) {
						final int itemSelected = mSpecialGridAdapter.getItemSelected();
						final int count = mGridViewDatas.size();
						final int numColumns = grid_view_content.getNumColumns();

						if (count > 0) {
							// Row count rounded up: 23 items in 5 columns give 4 + 1 = 5 rows.
							int rows = count / numColumns + (count % numColumns > 0 ? 1 : 0);
							// Prefetch trigger: when the selection is on or below the 1-based
							// row rows - 5. With 5 columns and 60 items (12 rows), that is row 7
							// onward, items 30 and later.
							boolean isUpdate = ((itemSelected / numColumns) + 1 >= rows - 5);

							// The selection is at the right edge when it is in the last column or
							// is the final item of a short last row.
							boolean isRight = ((itemSelected % numColumns == numColumns - 1)
									|| (itemSelected == (count - 1)));
							boolean isMoreThanThree = (rows > 3);
							boolean isFirstRow = (itemSelected < numColumns);
							boolean isSecondRow = (itemSelected >= numColumns && itemSelected < numColumns * 2);
							boolean isThirdRow = (itemSelected >= numColumns * 2 && itemSelected < numColumns * 3);
							boolean isReciprocalSecondRow = (itemSelected >= (rows - 2) * numColumns
									&& itemSelected < (rows - 1) * numColumns);
							// A single-row grid counts as the last row even though the range test
							// would also hold.
							boolean isLastRow = rows == 1 || itemSelected >= (rows - 1) * numColumns;
							// The first child's height is the step used when scrolling up one row.
							// count > 0 here, so a child is expected.
							final int height = grid_view_content.getChildAt(0).getHeight();

							if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
								// Leaving the last row of a grid with three or more rows adds the
								// top margin back and scrolls up a fixed amount after layout. The
								// key still returns false, so the grid also moves the selection.
								if (isLastRow && rows >= 3) {
									RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
									gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, 0);
									grid_view_content.setLayoutParams(gridViewParams);
									grid_view_content.post(new Runnable() {

										@Override
										public void run() {
											grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewUpWhenLastRow(), 1000);
										}
									});
								} else if (!isSecondRow || rows > 2) {
									// With exactly three rows, going from the second row to the
									// first only removes the top margin without scrolling.
									if (isSecondRow && rows == 3) {
										RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
										gridViewParams.setMargins(0, 0, 0, 0);
										grid_view_content.setLayoutParams(gridViewParams);
									} else if (isThirdRow && isMoreThanThree) {
										RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
										gridViewParams.setMargins(0, 0, 0, 0);
										grid_view_content.setLayoutParams(gridViewParams);

										grid_view_content.post(new Runnable() {

											@Override
											public void run() {
												grid_view_content.smoothScrollBy(
														-height - SpecialUIUtils.getGridViewUpWhenThirdRow(), 1000);
											}
										});
									} else {
										grid_view_content.smoothScrollBy(-height, 1000);
									}
								}
							} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
								// In the last row Down is consumed, so the selection cannot leave
								// the grid.
								if (isLastRow) {
									return true;
								}

								// Starts at most one prefetch: the flag is set first, so later key
								// presses skip this until a handler clears it.
								if (isUpdate&&!mDataLoadCompleted) {
									mDataLoadCompleted = true;
									updateGridViewData(false);
								}

								// No scroll is needed when moving down from the first row. The key
								// is then passed on to the grid, which returns false.
								if (!isFirstRow) {
									// Moving down from the second row of a grid with more than
									// three rows adds a top margin and then jumps at once
									// (duration 0) by a fixed amount.
									if (isSecondRow && isMoreThanThree) {
										RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
										gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, 0);
										grid_view_content.setLayoutParams(gridViewParams);

										grid_view_content.post(new Runnable() {

											@Override
											public void run() {
												grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDownWhenSecondRow(),
														0);
											}
										});
									} else if (isReciprocalSecondRow) {
										RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
										gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0,
												SpecialUIUtils.getGridViewDown());
										grid_view_content.setLayoutParams(gridViewParams);
									} else {
										grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDown(), 1000);
									}
								}
							} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && isRight) {
								// Right at the end of the last row is consumed, so focus stays on
								// the grid.
								if(isLastRow) {
								   return true;
								}
								if (isUpdate&&!mDataLoadCompleted) {
									mDataLoadCompleted = true;
									updateGridViewData(false);
								}

								// The selection is moved by hand because the grid itself would not
								// wrap to the next row. The key is then consumed.
								int selection = grid_view_content.getSelectedItemPosition();
								grid_view_content.setSelection(selection + 1);

								// The row flags are copied into finals so the posted Runnable can
								// read them. They describe the row before the wrap, matching the
								// Down handling above.
								final boolean firstRow = isFirstRow;
								final boolean secondRow = isSecondRow;
								final boolean moreThanThree = isMoreThanThree;
								final boolean reciprocalSecondRow = isReciprocalSecondRow;

								// Posted so the scroll and margin changes run after the new
								// selection has been laid out.
								grid_view_content.post(new Runnable() {

									@Override
									public void run() {
										if (!firstRow) {
											if (secondRow && moreThanThree) {
												RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
												gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, 0);
												grid_view_content.setLayoutParams(gridViewParams);
												grid_view_content.post(new Runnable() {

													@Override
													public void run() {
														grid_view_content.smoothScrollBy(
																SpecialUIUtils.getGridViewDownWhenSecondRow(), 0);
													}
												});
											} else if (reciprocalSecondRow) {
												RelativeLayout.LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
												gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0,
														SpecialUIUtils.getGridViewDown());
												grid_view_content.setLayoutParams(gridViewParams);
											} else {
												grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDown(), 1000);
											}
										}
									}
								});
								return true;
							}
						}

					}
				}
				return false;
			}
		});
	}

	/**
	 * Works out how the screen was opened, then builds the request factory and its handlers, makes
	 * sure the shared queue exists and starts the first page load.
	 */
	private void loadDatas() {
		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			// A deep link with the scheme checked below is reported as a third-party start and
			// marks the screen as opened from another app. Any other URI leaves the flag false.
			if(uri != null) {
				String scheme = uri.getScheme();
				if("pptv.atv".equals(scheme)) {
					DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_specialCate"));
					mIsFromOtherApp = true;
				}
			} else {
				// Without a URI, the caller can set the other-app flag through the
				// "IS_FROM_OTHER_APP" extra, which defaults to false.
				mIsFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP",false);
			}
		}
		mFactory = new SpecialFactory();
		mFactory.setHttpEventHandler(new HttpEventHandler<SpecialObj>() {

			@Override
			public void httpSucessHandler(SpecialObj result) {
				progress_bar_loading.setVisibility(View.GONE);
				// A null reply or an empty data list counts as no data. The page index is moved
				// back so the same page is asked for next time.
				if (result == null||result.getData().size() == 0) {
					mCurrentPage--;
					// On a first load the grid is emptied and the empty view is shown. On a later
					// page only a toast is shown and the loaded items stay.
					if (mNeedClear) {
						mGridViewDatas.clear();
						if (mSpecialGridAdapter != null) {
							mSpecialGridAdapter.notifyDataSetChanged();
						}
						relative_nothing.setVisibility(View.VISIBLE);
					} else {
						ToastUtils.showSingle(getString(R.string.nothing_from_network));
					}
				} else {
					int count = result.getCount();
					text_count.setText(count + getString(R.string.list_count));

					// Pages hold 30 items, so the page count is the total rounded up: a count of
					// 65 gives 2 + 1 = 3 pages.
					mMaxPage = (count / 30) + (count % 30 > 0 ? 1 : 0);

					mGridViewDatas.addAll(result.getData());
					// The adapter is created on the first non-empty reply. Later pages only notify
					// it, because the items were appended to the same list.
					if (mSpecialGridAdapter == null) {
						mSpecialGridAdapter = new SpecialGridAdapter(mContext, mGridViewDatas);
						grid_view_content.setAdapter(mSpecialGridAdapter);
					} else {
						mSpecialGridAdapter.notifyDataSetChanged();
					}
				}
				mDataLoadCompleted = false;
			}

			@Override
			public void httpFailHandler() {
				progress_bar_loading.setVisibility(View.GONE);

				mCurrentPage--;
				if (mNeedClear) {
					mGridViewDatas.clear();
					if (mSpecialGridAdapter != null) {
						mSpecialGridAdapter.notifyDataSetChanged();
					}
					relative_nothing.setVisibility(View.VISIBLE);
				}

				// Without a network a dialog is shown. With a network, only an appended page that
				// failed gets a toast, because a failed first load already shows the empty view.
				if (!Util.isNetworkConnected(mContext)) {
					TvUtils.showNoNetworkDialog(mContext);
				} else {
					if (!mNeedClear) {
						ToastUtils.showSingle(getString(R.string.nothing_from_network));
					}
				}
				mDataLoadCompleted = false;

			}
		}, TAG, SpecialObj.class);

		// The shared queue is created here if nothing else has made it, because updateGridViewData
		// adds to it without a null check.
		if (TvApplication.mQueue == null) {
			TvApplication.mQueue = Volley.newRequestQueue(mContext);
		}

		mCurrentPage = -1;
		updateGridViewData(true);
	}

	/**
	 * Requests the next page if one is left. needClear marks a first load and resets the grid's
	 * selection to 0.
	 */
	private void updateGridViewData(boolean needClear) {
		mNeedClear = needClear;
		if (needClear && grid_view_content != null) {
			grid_view_content.setmSelect(0);
		}

		// Once mCurrentPage reaches mMaxPage no request is sent and the pending flag is cleared,
		// so key presses are no longer swallowed.
		if (++mCurrentPage < mMaxPage) {
			progress_bar_loading.setVisibility(View.VISIBLE);
			// Any pending page request is cancelled before the new one is added, so only one page
			// request runs at a time.
			TvApplication.mQueue.cancelAll(TAG);
			TvApplication.mQueue.add(mFactory.getGsonRequest(mCurrentPage,PPIManager.getPPI()));
		} else {
			mDataLoadCompleted = false;
		}

	}

	@Override
	public void onBackPressed() {
		// When opened from another app, Back leaves the whole app instead of returning to a screen
		// in this app's back stack.
		if(mIsFromOtherApp) {
			TvUtils.exitApp(mContext);
		} else {
			super.onBackPressed();
		}
	}
}
