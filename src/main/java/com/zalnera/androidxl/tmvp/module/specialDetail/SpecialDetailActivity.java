/*
 * Shows the videos of one special topic in a grid. onCreate lays out the views, reads the topic id
 * from the launching intent, asks the presenter to load that topic and shows a spinner. The
 * presenter answers through loadSpecialDetailSuccess or loadSpecialDetailFail. Both hide the
 * spinner, then either fill mGridViewDatas or show the empty panel. The adapter holds that same
 * list, so changes appear after notifyDataSetChanged. Clicking an item opens the channel detail
 * for its epg id, and a key listener keeps D-pad focus inside the grid.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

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
import com.zalnera.androidxl.dac.DacStatics;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialDetailGridAdapter;
import com.zalnera.androidxl.model.special.SpecialDetailUIUtils;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailObj;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.utils.CommonUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailActivity extends BaseActivity<SpecialDetailPresenter>
        implements SpecialDetailContract.ISpecialDetailView {
    private Context mContext;

    //专题ID
    private int mId;

    private SpecialDetailGridAdapter mSpecialDetailGridAdapter;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.text_current_filter)
    TextView text_current_filter;

    @BindView(R.id.text_count)
    TextView text_count;

    @BindView(R.id.relative_top)
    RelativeLayout relative_top;

    @BindView(R.id.grid_view_content)
    BaseGridView grid_view_content;

    @BindView(R.id.img_nothing)
    ImageView img_nothing;

    @BindView(R.id.text_nothing)
    TextView text_nothing;

    @BindView(R.id.relative_nothing)
    RelativeLayout relative_nothing;

    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;

    /**
     * Handed by reference to the adapter, so it must be changed in place and never replaced. It is
     * cleared on an empty or failed result and appended on success.
     */
    private ArrayList<SpecialDetailObj.DataBean.VideosBean> mGridViewDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Must run before the intent is read. It calls setContentView and binds the views, and the
        // progress bar used at the end of onCreate would be null without it.
        initViews();

        UMengUtils.onEvent(this, "CategoryClick", "category", "column");

        Intent intent = getIntent();
        // With a data URI, only the scheme matched below sets mId, from the content_id query
        // parameter, and any other scheme leaves it at 0. Without a URI, the special action is
        // handled below, and every other intent reads SPECIAL_ID_EXTRA as an int.
        if (intent != null) {
            Uri data = intent.getData();
            String action = intent.getAction();
            if (null != data) {
                String scheme = data.getScheme();
                if ("pptv.atv".equals(scheme)) {
                    mId = CommonUtils.parseInt(data.getQueryParameter("content_id"));
                    sendBipThirdEvent(mId);
                }
            } else {
                boolean is_pptv_atv_special_action = action != null && "android.intent.action.PPTV_ATV_SPECIAL".equals(action);
                if (is_pptv_atv_special_action) {
                    // The string form is tried first because getIntExtra returns the default when
                    // the extra was stored as a String. For example, a string extra "42" gives 42,
                    // and a missing extra gives 0. A result of 0 falls back to content_id,
                    // resolved the same way.
                    mId = intent.getStringExtra("SPECIAL_ID_EXTRA") == null ? intent.getIntExtra("SPECIAL_ID_EXTRA", 0) : CommonUtils.parseInt(intent.getStringExtra("SPECIAL_ID_EXTRA"), 0);
                    if (mId == 0) {
                        mId = intent.getStringExtra("content_id") == null ? intent.getIntExtra("content_id",0) : CommonUtils.parseInt(intent.getStringExtra("content_id"), 0);
                    }
                    sendBipThirdEvent(mId);
                } else {
                    mId = intent.getIntExtra("SPECIAL_ID_EXTRA", 0);
                }
            }

            // The load is requested even when mId is still 0. mPresenter must already be injected
            // at this point.
            mPresenter.loadDatas(mId);

            // Both view callbacks hide this spinner again.
            progress_bar_loading.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Reports the page opening with the topic id and flushes the report at once. Only the two
     * external entry paths in onCreate call this.
     */
    private void sendBipThirdEvent(int contentid) {
        //DAC start
        DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_specialDetail"));

        BipManager.onEvent(this, new Page("page_atv_specialDetail"), null, -1, null, contentid, null, null);
        BipManager.sendToServerImmediately();
    }

    /**
     * Sizes come from the UI utility classes and are applied with COMPLEX_UNIT_PX, so text sizes
     * are used as raw pixels and are not rescaled.
     */
    private void initViews() {
        setContentView(R.layout.activity_special_detail);
        ButterKnife.bind(this);

        //relative_top
        RelativeLayout.LayoutParams layoutParams_relative_top = (RelativeLayout.LayoutParams) relative_top.getLayoutParams();
        layoutParams_relative_top.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(),
                SpecialUIUtils.getRelativeTopMarginTop(), SpecialDetailUIUtils.getRelativeTopMarginRight(), 0);
        relative_top.setLayoutParams(layoutParams_relative_top);

        //text_title
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextTitleTextSize());

        //text_current_filter
        RelativeLayout.LayoutParams layoutParams_text_current_filter = (RelativeLayout.LayoutParams) text_current_filter.getLayoutParams();
        layoutParams_text_current_filter.setMargins(SpecialUIUtils.getTextFilterMarginLeft(), 0, 0, 0);
        text_current_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextFilterTextSize());
        text_current_filter.setLayoutParams(layoutParams_text_current_filter);

        //text_count
        text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());

        //grid_view_content
        RelativeLayout.LayoutParams layoutParams_grid_view_content = (RelativeLayout.LayoutParams) grid_view_content.getLayoutParams();
        layoutParams_grid_view_content.setMargins(0, 0, 0, SpecialDetailUIUtils.getGridViewMarginBottom());
        grid_view_content.setLayoutParams(layoutParams_grid_view_content);

        // Each padding is a header margin minus the poster's own margin, so that margin plus the
        // padding lines up with the header. For example, a right margin of 100 and a poster left
        // margin of 20 give a horizontal padding of 80.
        grid_view_content.setPadding(SpecialDetailUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft(),
                SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(),
                SpecialDetailUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft(),
                SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());


        grid_view_content.setHorizontalSpacing(ListUIUtils.getGridViewHorizontalSpacing());
        grid_view_content.setVerticalSpacing(ListUIUtils.getGridViewVerticalSpacing());

        //img_nothing
        RelativeLayout.LayoutParams layoutParams_img_nothing = (RelativeLayout.LayoutParams) img_nothing.getLayoutParams();
        layoutParams_img_nothing.width = layoutParams_img_nothing.height = SearchUIUtils.getImgNothingSize();
        img_nothing.setLayoutParams(layoutParams_img_nothing);

        //text_nothing
        RelativeLayout.LayoutParams layoutParams_text_nothing = (RelativeLayout.LayoutParams) text_nothing.getLayoutParams();
        layoutParams_text_nothing.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0, 0, 0);
        text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchUIUtils.getTextTitleTextSize());
        text_nothing.setLayoutParams(layoutParams_text_nothing);

        // The empty panel and the spinner start hidden. onCreate shows the spinner only once a
        // load has been started.
        relative_nothing.setVisibility(View.GONE);

        progress_bar_loading.setVisibility(View.GONE);

        // The network check comes first, so nothing opens while offline. The epg id is passed to
        // the detail screen as a String extra.
        grid_view_content.setOnItemClickListener((parent, view, position, id) -> {
            if (!Util.isNetworkConnected(mContext)){
                TvUtils.showNoNetworkDialog(mContext);
                return;
            }

            int epgId = mGridViewDatas.get(position).getEpg_id();
            Intent intent = new Intent(mContext, ChannelDetailActivity.class);
            intent.putExtra("DETAIL_ID_EXTRA", String.valueOf(epgId));
            startActivity(intent);

            UMengUtils.onEvent(mContext, "DetailClick", "source", "column");

            // Records a fixed source value and this topic's id as the third-party source after the
            // detail screen has been started.
            DacStatics.setSource(11);
            DacStatics.setThridSource(mId + "");
        });

        // Returning true consumes the key. The checks run only on key-down, once the adapter
        // exists and the list is not empty, so numColumns is never used on an empty grid.
        grid_view_content.setOnDispatchKeyEventListener(event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && mSpecialDetailGridAdapter != null) {
                int itemSelected = mSpecialDetailGridAdapter.getItemSelected();
                int totalSize = mGridViewDatas.size();
                int numColumns = grid_view_content.getNumColumns();
                if (totalSize > 0) {
                    // The line count is the row count rounded up. For example, 10 items in 4
                    // columns give 2 + 1 = 3 lines, whose rows start at 0, 4 and 8.
                    int lineCount = totalSize / numColumns + (totalSize % numColumns > 0 ? 1 : 0);
                    // With 10 items in 4 columns, items 3 and 7 are at a row's right edge, and
                    // item 9 counts because it is the last item in a short final row.
                    boolean isLastColumn = itemSelected % numColumns == numColumns - 1 ||
                            itemSelected == totalSize - 1;
                    // In that example, the last line is any item at index 8 or above. With a
                    // single line, every item counts as on the last line.
                    boolean isLastLine = lineCount == 1 ? true : itemSelected >= (lineCount - 1) * numColumns;
                    // Consuming Down on the last line keeps focus from leaving the grid.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (isLastLine) {
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right at the end of a row moves to the next item, which wraps to the
                        // first item of the next row. On the last line the key is only consumed.
                        if (isLastColumn) {

                            if (!isLastLine) {
                                int currentPosition = grid_view_content.getSelectedItemPosition();
                                grid_view_content.setSelection(currentPosition + 1);
                            }
                            return true;
                        }
                    }
                }
            }
            return false;

        });
    }

    /**
     * The activity is injected first, which sets mPresenter from the presenter factory. The second
     * inject then sets the presenter's view field, and it throws a NullPointerException if
     * mPresenter is still null.
     */
    @Override
    protected void initInjects() {
        SpecialDetailComponent specialDetailComponent =
                DaggerSpecialDetailComponent
                        .builder()
                        .appComponent(getAppComponent())
                        .specialDetailModule(new SpecialDetailModule(this))
                        .build();

        specialDetailComponent.inject(this);

        specialDetailComponent.inject(mPresenter);

    }

    /**
     * Gives the presenter this activity's lifecycle transformer so that its subscriptions are tied
     * to the activity lifecycle.
     */
    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Clears the shared list and refreshes the adapter so stale items disappear. The no-network
     * dialog appears only when offline, and the empty panel is shown in every case.
     */
    @Override
    public void loadSpecialDetailFail() {
        progress_bar_loading.setVisibility(View.GONE);

        mGridViewDatas.clear();
        if (mSpecialDetailGridAdapter != null) {
            mSpecialDetailGridAdapter.notifyDataSetChanged();
        }
        if (!Util.isNetworkConnected(mContext)) {
            TvUtils.showNoNetworkDialog(mContext);
        }
        relative_nothing.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadSpecialDetailSuccess(SpecialDetailObj specialDetailObj) {
        progress_bar_loading.setVisibility(View.GONE);

        // A null result or an empty video list is handled like a failure, with the list cleared
        // and the empty panel shown, but without the network dialog.
        if (specialDetailObj == null || specialDetailObj.getData().getVideos().size() == 0) {
            //清空list的数据。
            mGridViewDatas.clear();
            if (mSpecialDetailGridAdapter != null) {
                mSpecialDetailGridAdapter.notifyDataSetChanged();
            }
            //显示空列表提示
            relative_nothing.setVisibility(View.VISIBLE);
        } else {
            text_title.setText(specialDetailObj.getData().getTitle() + getString(R.string.special));

            text_current_filter.setText(getString(R.string.list_tag_order3));

            List<SpecialDetailObj.DataBean.VideosBean> gridView_temp = specialDetailObj.getData().getVideos();
            // The count text is the number of videos followed by a string resource suffix, for
            // example 12 followed by that suffix.
            text_count.setText(gridView_temp.size() + getString(R.string.list_count));

            // The new videos are appended to the shared list. The adapter is created on the first
            // success and only refreshed on later ones.
            mGridViewDatas.addAll(gridView_temp);
            if (null == mSpecialDetailGridAdapter) {
                mSpecialDetailGridAdapter = new SpecialDetailGridAdapter(mContext,
                        mGridViewDatas);
                grid_view_content.setAdapter(mSpecialDetailGridAdapter);
            } else {
                mSpecialDetailGridAdapter.notifyDataSetChanged();
            }
        }
    }
}
