/*
 * Shows a paged grid of special categories for remote-control navigation, loads each page through
 * the injected presenter and opens a detail screen for the clicked item. onCreate sizes the views
 * and then calls loadDatas, which reads the launching intent and requests page 0. The presenter
 * answers through loadSpecialCategorySuccess or loadSpecialCategoryFail, which append to the list
 * shared with the grid adapter. A key listener on the grid scrolls row by row by adjusting margins
 * and scroll offsets, and requests the next page as the selection nears the end.
 * mDataLoadCompleted is true while a request is outstanding and is cleared by both callbacks.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialGridAdapter;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.ixraren.common.data.cms.special.SpecialCategoryObj;
import com.zalnera.androidxl.tmvp.module.specialCategory.data.SpecialObj;
import com.zalnera.androidxl.tmvp.module.specialDetail.SpecialDetailActivity;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.data.dac.ThirdPage;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;

public class SpecialCategoryActivity extends BaseActivity<SpecialCategoryPresenter> implements SpecialCategoryContract.ISpecialCategoryView {

    private final String TAG = SpecialCategoryActivity.class.getSimpleName();

    private Context mContext;

    /**
     * Index of the last requested page. It starts at -1 so the first increment in
     * updateGridViewData asks for page 0, and the callbacks step it back when a request yields
     * nothing.
     */
    private int mCurrentPage = -1;

    /**
     * Page count derived from the server total. It starts at 1 so page 0 can be requested before
     * any count is known.
     */
    private int mMaxPage = 1;

    /**
     * True while a page request is in flight. The key listener sets it just before calling
     * updateGridViewData(false), and both load callbacks reset it, as does the branch where no
     * page is left.
     */
    private boolean mDataLoadCompleted;

    /**
     * When true, Back exits the whole app through TvUtils instead of only closing this screen.
     */
    private boolean mIsFromOtherApp = false;

    /**
     * Marks the pending request as a first load, so the callbacks show the empty view instead of a
     * toast.
     */
    private boolean mNeedClear;

    /**
     * Backing list shared with SpecialGridAdapter. Pages are appended in order, so a grid position
     * is also the index into this list.
     */
    private ArrayList<SpecialCategoryObj> mGridViewDatas = new ArrayList<>();

    @BindView(R.id.relative_top)
    RelativeLayout relative_top;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.text_current_filter)
    TextView text_current_filter;

    @BindView(R.id.text_count)
    TextView text_count;

    @BindView(R.id.grid_view_content)
    BaseGridView grid_view_content;

    @BindView(R.id.relative_nothing)
    RelativeLayout relative_nothing;

    @BindView(R.id.img_nothing)
    ImageView img_nothing;

    @BindView(R.id.text_nothing)
    TextView text_nothing;

    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;

    @BindView(R.id.relative_bottom)
    RelativeLayout relative_bottom;

    private SpecialGridAdapter mSpecialGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = SpecialCategoryActivity.this;
        initViews();
        UMengUtils.onEvent(SpecialCategoryActivity.this, "CategoryClick", "category", "column");
        // Must run after initViews, because the load path touches progress_bar_loading and
        // grid_view_content.
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        mIsFromOtherApp = false;
        super.onDestroy();
    }

    /**
     * Inflates and binds the layout, overrides sizes with pixel values from SpecialUIUtils and
     * SearchUIUtils, then installs the click and key listeners.
     */
    private void initViews() {
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);

        RelativeLayout.LayoutParams relativeTopParams = (RelativeLayout.LayoutParams) relative_top.getLayoutParams();
        relativeTopParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(), SpecialUIUtils.getRelativeTopMarginTop(), SpecialUIUtils.getRelativeTopMarginRight(), 0);
        relative_top.setLayoutParams(relativeTopParams);

        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextTitleTextSize());

        RelativeLayout.LayoutParams textFilterParams = (RelativeLayout.LayoutParams) text_current_filter.getLayoutParams();
        textFilterParams.setMargins(SpecialUIUtils.getTextFilterMarginLeft(), 0, 0, 0);
        text_current_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        text_current_filter.setLayoutParams(textFilterParams);

        text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());

        // The padding is the top bar's margin minus the poster item's own margin, so item edges
        // line up with the header. The same values are used on both sides.
        grid_view_content.setPadding(SpecialUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft(), SpecialUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(),
                SpecialUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft(), SpecialUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());
        grid_view_content.setHorizontalSpacing(SpecialUIUtils.getGridViewHorizontalSpacing());
        grid_view_content.setVerticalSpacing(SpecialUIUtils.getGridViewVerticalSpacing());

        RelativeLayout.LayoutParams imgNothingParams = (RelativeLayout.LayoutParams) img_nothing.getLayoutParams();
        imgNothingParams.width = imgNothingParams.height = SearchUIUtils.getImgNothingSize();
        img_nothing.setLayoutParams(imgNothingParams);

        RelativeLayout.LayoutParams textNothingParams = (RelativeLayout.LayoutParams) text_nothing.getLayoutParams();
        textNothingParams.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
        text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_nothing.setLayoutParams(textNothingParams);
        // The empty view and the spinner stay hidden until a load starts or a result arrives.
        relative_nothing.setVisibility(View.GONE);

        progress_bar_loading.setVisibility(View.GONE);

        RelativeLayout.LayoutParams relativeBottomParams = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        relativeBottomParams.height = SpecialUIUtils.getRelativeBottomHeight();
        relative_bottom.setLayoutParams(relativeBottomParams);

        // A click opens the detail screen only when the network is connected. The position indexes
        // mGridViewDatas directly, which works because the adapter is built on the same list.
        grid_view_content.setOnItemClickListener((parent, view, position, id) -> {
            if (!Util.isNetworkConnected(mContext))
                TvUtils.showNoNetworkDialog(mContext);
            else {
                Intent intent = new Intent(mContext, SpecialDetailActivity.class);
                intent.putExtra("SPECIAL_ID_EXTRA", mGridViewDatas.get(position).getId());
                startActivity(intent);
            }
        });

        // Returning true consumes the key; returning false lets the grid's default handling move
        // the selection. Scroll and margin changes made here run before that default move.
        grid_view_content.setOnDispatchKeyEventListener(event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // swallow navigation keys while a page is being loaded
                if (mDataLoadCompleted &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                event.getKeyCode() == KeyEvent.KEYCODE_MENU ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER))
                    return true;

                // Before the first page arrives there is no adapter, so keys get default handling.
                if (mSpecialGridAdapter == null)
                    return false;

                int itemSelected = mSpecialGridAdapter.getItemSelected();

                int count = mGridViewDatas.size();

                int numColumns = grid_view_content.getNumColumns();

                if (count > 0) {

                    // This is a ceiling division: 31 items in 6 columns give 5 + 1 = 6 rows.
                    int rows = count / numColumns + (count % numColumns > 0 ? 1 : 0);

                    // Prefetch the next page once the selected row is five rows or fewer before
                    // the last. With 60 items and 6 columns there are 10 rows, so the trigger
                    // starts at row 5 (items 24 to 29); shorter grids trigger at once.
                    boolean isUpdate = (itemSelected / numColumns + 1) >= (rows - 5);

                    // isRight is true in the last column or on the last item, where RIGHT has
                    // nowhere to go within the row.
                    boolean isRight = itemSelected % numColumns == numColumns - 1 || itemSelected == count - 1;

                    boolean isMoreThanThree = rows > 3;

                    boolean isFirstRow = itemSelected < numColumns;

                    boolean isSecondRow = itemSelected >= numColumns && itemSelected < numColumns * 2;

                    boolean isThirdRow = itemSelected >= numColumns * 2 && itemSelected < numColumns * 3;

                    // Checks for the second-to-last row. With 6 rows and 6 columns that is items
                    // 24 to 29.
                    boolean isReciprocalSecondRow = itemSelected >= numColumns * (rows - 2) && itemSelected < numColumns * (rows - 1);

                    boolean isLastRow = false;

                    // A single row counts as the last row as well as the first.
                    if (rows == 1) {
                        isLastRow = true;
                    } else if (itemSelected >= numColumns * (rows - 1)) {
                        isLastRow = true;
                    }

                    // The height of the first visible child is the row step used for upward
                    // scrolls.
                    int height = grid_view_content.getChildAt(0).getHeight();

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Pressing UP from the last row of a grid with three or more rows adds a
                        // top margin and scrolls by a fixed amount. The scroll is posted so it
                        // runs after the layout pass caused by the margin change.
                        if (isLastRow && rows >= 3) {

                            RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                            gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, 0);
                            grid_view_content.setLayoutParams(gridViewParams);

                            grid_view_content.post(() -> {
                                grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewUpWhenLastRow(), 1000);
                            });

                        } else if (isSecondRow && rows <= 2) {
                            // no scrolling needed for a grid of at most two rows
                        } else if (isSecondRow && rows == 3) {
                            // In a three-row grid, moving up from the second row removes the
                            // margin so the grid returns to its resting position.
                            RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                            gridViewParams.setMargins(0, 0, 0, 0);
                            grid_view_content.setLayoutParams(gridViewParams);
                        } else if (isThirdRow && isMoreThanThree) {
                            // Moving up from the third row of a taller grid clears the margin and
                            // scrolls up one row height plus an extra offset.
                            RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                            gridViewParams.setMargins(0, 0, 0, 0);
                            grid_view_content.setLayoutParams(gridViewParams);
                            grid_view_content.post(() -> {
                                grid_view_content.smoothScrollBy(-height - SpecialUIUtils.getGridViewUpWhenThirdRow(), 1000);
                            });
                        } else {
                            // Any other UP scrolls back one row height over one second. The
                            // listener then returns false, so the grid still moves the selection.
                            grid_view_content.smoothScrollBy(-height, 1000);
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (isLastRow) {
                            // DOWN on the last row is consumed, so the selection neither moves nor
                            // leaves the grid.
                            return true;
                        } else {

                            // Starts the next page request. The flag is set first, so later keys
                            // are swallowed until a callback clears it.
                            if (isUpdate && !mDataLoadCompleted) {
                                mDataLoadCompleted = true;
                                updateGridViewData(false);
                            }

                            if (isFirstRow) {
                                // the first row needs no scrolling
                            } else if (isSecondRow && isMoreThanThree) {
                                // Leaving the second row downward in a grid of more than three
                                // rows adds a top margin and scrolls at once (duration 0).
                                RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                                gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, 0);
                                grid_view_content.setLayoutParams(gridViewParams);
                                grid_view_content.post(() -> {
                                    grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDownWhenSecondRow(), 0);
                                });
                            } else if (isReciprocalSecondRow) {
                                // From the second-to-last row a bottom margin of getGridViewDown
                                // is added instead of scrolling, which makes room for the last
                                // row.
                                RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                                gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, SpecialUIUtils.getGridViewDown());
                                grid_view_content.setLayoutParams(gridViewParams);
                            } else {
                                grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDown(), 1000);
                            }
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // RIGHT at the end of a row wraps to the first item of the next row and
                        // scrolls as DOWN would. The key is consumed even on the last row, so the
                        // selection stays put there.
                        if (isRight) {

                            if (!isLastRow) {

                                if (isUpdate && !mDataLoadCompleted) {
                                    mDataLoadCompleted = true;
                                    updateGridViewData(false);
                                }

                                // The position is read from the grid itself rather than from the
                                // adapter's getItemSelected.
                                int Selection = grid_view_content.getSelectedItemPosition();
                                grid_view_content.setSelection(Selection + 1);
                                // The scroll is posted so it follows the selection change. The row
                                // flags still describe the row being left.
                                grid_view_content.post(() -> {
                                    if (isFirstRow) {
                                        // the first row needs no scrolling
                                    } else if (isSecondRow && isMoreThanThree) {
                                        RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                                        gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, 0);
                                        grid_view_content.setLayoutParams(gridViewParams);
                                        grid_view_content.post(() -> {
                                            grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDownWhenSecondRow(), 0);
                                        });
                                    } else if (isReciprocalSecondRow) {
                                        RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
                                        gridViewParams.setMargins(0, SpecialUIUtils.getGridViewVerticalSpacing(), 0, SpecialUIUtils.getGridViewDown());
                                        grid_view_content.setLayoutParams(gridViewParams);
                                    } else {
                                        grid_view_content.smoothScrollBy(SpecialUIUtils.getGridViewDown(), 1000);
                                    }
                                });
                            }
                            return true;
                        }

                    }
                }
            }
            // All other keys, and every key while the list is empty, fall through to default
            // handling.
            return false;
        });
    }

    /**
     * If the intent has a URI, the third-party event is sent and the extra is read only for that
     * one scheme; a URI with any other scheme leaves mIsFromOtherApp false. Without a URI, the
     * extra is always read and the event is sent only for that one action.
     */
    private void loadDatas() {

        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String action = intent.getAction();
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("pptv.atv".equals(scheme)) {
                    setBipThirdEvent();
                    mIsFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP", false);
                }
            } else {
                if (action != null && "android.intent.action.PPTV_ATV_SPECIALCATE".equals(action)) {
                    setBipThirdEvent();
                }
                mIsFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP", false);
            }
        }

        // Resets the counter so that updateGridViewData(true) asks for page 0.
        mCurrentPage = -1;

        updateGridViewData(true);
    }

    /**
     * Reports a launch from another app to both analytics helpers and flushes BipManager at once
     * instead of waiting for its next send.
     */
    private void setBipThirdEvent() {
        DacHelper.appThridStart(SpecialCategoryActivity.this, "1", new ThirdPage("page_atv_specialCate"));
        BipManager.onEvent(SpecialCategoryActivity.this, new Page("page_atv_specialCate"), null, null, null, null);
        BipManager.sendToServerImmediately();
    }

    /**
     * Advances the page counter and asks the presenter for that page; the result comes back later
     * through the load callbacks. needClear also resets the grid's selection to the first item.
     */
    private void updateGridViewData(boolean needClear) {

        mNeedClear = needClear;

        if (needClear)
            if (grid_view_content != null)
                grid_view_content.setmSelect(0);

        mCurrentPage++;

        if (mCurrentPage < mMaxPage) {
            progress_bar_loading.setVisibility(View.VISIBLE);
            mPresenter.loadSpecialCategoryDatas(mCurrentPage);
        } else {
            // With no page left, only the in-flight flag is cleared so keys work again. The
            // counter stays advanced, so later calls also land here.
            mDataLoadCompleted = false;
        }

    }

    @Override
    public void onBackPressed() {
        if (mIsFromOtherApp) {
            TvUtils.exitApp(mContext);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initInjects() {
        // Builds the Dagger component from the app component and this screen's module, then
        // injects the activity before the presenter, since mPresenter is only set by the first
        // inject.
        SpecialCategoryActivityComponent component = DaggerSpecialCategoryActivityComponent.builder()
                .appComponent(getAppComponent())
                .specialCategoryActivityModule(new SpecialCategoryActivityModule(SpecialCategoryActivity.this))
                .build();
        component.inject(SpecialCategoryActivity.this);
        component.inject(mPresenter);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Lets the presenter bind its Rx streams to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void loadSpecialCategoryFail() {
        progress_bar_loading.setVisibility(View.GONE);
        // Undoes the increment so the next attempt requests the same page again.
        mCurrentPage--;
        // A failed first load empties the grid and shows the empty view. A failed later page keeps
        // the items already loaded.
        if (mNeedClear) {
            mGridViewDatas.clear();
            if (mSpecialGridAdapter != null)
                mSpecialGridAdapter.notifyDataSetChanged();
            relative_nothing.setVisibility(View.VISIBLE);
        }

        // Without a network any failure shows the dialog. With a network, only later pages get a
        // toast, because a failed first load already shows the empty view.
        if (!Util.isNetworkConnected(mContext))
            TvUtils.showNoNetworkDialog(mContext);
        else {
            if (!mNeedClear) {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
        }

        // Clears the in-flight flag so navigation keys and later page requests work again.
        mDataLoadCompleted = false;
    }

    @Override
    public void loadSpecialCategorySuccess(SpecialObj specialObj) {
        progress_bar_loading.setVisibility(View.GONE);
        // A null or empty result is handled like a failure: the counter steps back, then the empty
        // view appears on a first load or a toast on later pages.
        if (specialObj == null || specialObj.getData().size() == 0) {
            mCurrentPage--;
            if (mNeedClear) {
                mGridViewDatas.clear();
                if (mSpecialGridAdapter != null)
                    mSpecialGridAdapter.notifyDataSetChanged();
                relative_nothing.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showSingle(getString(R.string.nothing_from_network));
            }
        } else {

            // count is the total across all pages, not just this page. For example, 61 gives 2 + 1
            // = 3 pages, numbered 0 to 2.
            int count = specialObj.getCount();
            text_count.setText(count + getString(R.string.list_count));
            // 30 items per page
            mMaxPage = count / 30 + (count % 30 > 0 ? 1 : 0);

            // New items are appended, so earlier pages keep their positions.
            mGridViewDatas.addAll(specialObj.getData());

            // The adapter is created once, on the first success, and shares the list; later pages
            // only notify it of the change.
            if (mSpecialGridAdapter == null) {
                mSpecialGridAdapter = new SpecialGridAdapter(mContext, mGridViewDatas);
                grid_view_content.setAdapter(mSpecialGridAdapter);
            } else {
                mSpecialGridAdapter.notifyDataSetChanged();
            }
        }
        // Clearing the flag here re-enables keys and lets the next prefetch fire.
        mDataLoadCompleted = false;
    }
}
