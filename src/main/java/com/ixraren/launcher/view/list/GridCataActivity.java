/*
 * Shows a category of videos as a grid with a filter column on the left, a sort menu overlay and a
 * "launching" overlay, for D-pad driven navigation. onCreate reads the catalog id and options from
 * either the intent URI or its extras, picks one of two presenters and lets it load data; the
 * presenter then drives the screen through the VideoListMvpView callbacks here. A global focus
 * listener slides the content between a filter view and a full-grid view whenever focus crosses
 * between the two areas. dispatchKeyEvent handles D-pad, menu and back keys, reports direction
 * presses and starts edge bounce animations. One Handler carries both the menu auto-hide timer and
 * the delayed detail-screen launch, and cancelVst clears every pending message on it.
 */
package com.ixraren.launcher.view.list;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.epg.list.EpgListFilterObj;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.search.SearchBipFactory;
import com.ixraren.launcher.model.search.SearchEntranceTypeFactory;
import com.ixraren.launcher.presenter.list.VideoListForOldVersionPresenter;
import com.ixraren.launcher.presenter.list.VideoListPresenter;
import com.ixraren.launcher.utils.BounceAnimHelper;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridCataActivity extends BaseActivity implements VideoListMvpView {

    private final String TAG = "VideoListActivity";
    /**
     * Length in milliseconds of the content slide and filter fade run when focus moves between the
     * filter column and the grid.
     */
    private final int duration = 400;

    /**
     * Root view inflated in init; it supports startScroll, owns the global focus listener and is
     * searched for the current focus.
     */
    VideoListView contentView;

    private ListRecyclerView recyclerView;
    private LeftFilterLinearLayout mLeftFilter;
    private LinearLayout mLoadingRight;
    private TextViewDip mErrorRightView;
    private TextViewDip mLineText;
    private TextViewDip mPushText;
    private TextViewDip mTitle;
    private TextViewDip mSubTitle;
    private TextViewDip mSelectOrder;
    private String epgId;
    private VideoListPresenter presenter;
    private BaseErrorView baseErrorView;
    /**
     * True while the content is shifted left so the grid fills the screen; it keeps the shift from
     * being applied twice in the same direction.
     */
    private boolean isRightAll = false;
    /**
     * Grid item that held focus when LEFT moved focus out of the first column; RIGHT from the
     * filter refocuses it, and a filter reload clears it because its results are gone.
     */
    private View lastFocus;
    private TextViewDip mLine;
    private TextViewDip mMenu;
    private TextViewDip mSearch;
    public ListMenuSelectNewLayout list_menu_select_layout;
    /**
     * View that had focus before the sort menu or the launch overlay opened; it is refocused when
     * either one closes.
     */
    public View lastSelectView;
    private String cmsId;
    private String catalogParam = "";
    private String catalogName = "";
    /**
     * Static, so reloadData.getTitle and the reporting calls can read it; onDestroy sets it back
     * to null so a later instance does not inherit it.
     */
    public static String title;
    /**
     * Set by the presenter through setIsCanShowMenu; while false the MENU key goes to the default
     * dispatch instead of opening the sort menu.
     */
    private boolean isCanShowMenu = false;
    private LinearLayout mVstLayout;
    private LinearLayout mRightTitle;
    private LinearLayout mTopTitle;
    private SearchEntranceTypeFactory mSearchEntranceType;
    /**
     * Selects VideoListForOldVersionPresenter when true and VideoListPresenter otherwise; decided
     * from the ott_epg value in onCreate.
     */
    private boolean isFromOldVersion = false;
    private SearchBipFactory mSearchBipFactory;
    private View ivScrollMask;

    /**
     * While the grid is dragged or settling, image loading is paused and the scroll mask is shown.
     * When the grid goes idle, loading resumes, and if Constants.is40 is set the background image
     * of each visible child is requested again from the URL kept in the image view's tag and the
     * position tag of the child.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    ImageLoader.getInstance().resume();
                    isIdle = true;
                    ivScrollMask.setVisibility(View.INVISIBLE);
                    if (Constants.is40) {
                        int childCount = recyclerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = recyclerView.getChildAt(i);
                            // The loop stops at the first child that has no background image view,
                            // so children after it are not reloaded in this pass.
                            if (child.findViewById(R.id.iv_launch_bg) == null) {
                                break;
                            }
                            if (child.getTag(R.id.list_view_position) instanceof Integer) {
                                int position = (int) child.getTag(R.id.list_view_position);
                                AsyncImageView imageView = (AsyncImageView) child.findViewById(R.id.iv_launch_bg);
                                imageView.setImageUrl(String.valueOf(imageView.getTag()), position, true);
                            }
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isIdle = false;
                    ivScrollMask.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().pause();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    ImageLoader.getInstance().pause();
                    isIdle = false;
                    ivScrollMask.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Callbacks from the sort menu overlay: a new order updates the order label and makes the
     * presenter reload, and back inside the menu first cancels the auto-hide timer and then uses
     * the activity's own back handling.
     */
    ListMenuSelectNewLayout.ReloadFilter filter = new ListMenuSelectNewLayout.ReloadFilter() {
        @Override
        public void reloadData(String mSelectOrderType,String mSelectOrderName) {
            mSelectOrder.setText(" | " + mSelectOrderName);
            presenter.reLoadOrder(mSelectOrderType);
        }

        @Override
        public void handleBackKey() {
            handler.removeMessages(MSG_MENU);
            GridCataActivity.this.handleBackKey();

        }
    };
    /**
     * Called when the left filter selection changes: the remembered grid focus is dropped because
     * it points into the old results, then the subtitle is updated and the presenter reloads with
     * the new tag.
     */
    private LeftFilterLinearLayout.ReloadData reloadData = new LeftFilterLinearLayout.ReloadData() {

        @Override
        public void reload(String mSelectTag, String mSelectTagText) {
            lastFocus = null;
            mSubTitle.setText(mSelectTagText);
            presenter.reLoadFilter(mSelectTag);
        }

        @Override
        public String getTitle() {
            return title;
        }

    };
    /**
     * Static flag that the scroll listener clears while the grid moves and sets again when it
     * becomes idle.
     */
    public static boolean isIdle = true;

    /**
     * Reacts to each focus move inside the content view, switching between the filter view and the
     * full-grid view and passing the change on to the filter column and the grid.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener onGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {

            LogUtils.d(TAG, "onGlobalFocusChanged isRequestSelect");

            if (newFocus == null) {
                return;
            }

            // Some focus changes report no old focus; the view captured at the start of the last
            // dispatchKeyEvent is then used in its place.
            if (oldFocus == null) {
                oldFocus = oldFocusPre;
            }

            if (oldFocus == null) {
                return;
            }

            // Horizontal shift of the content, 366 design units converted to pixels; handleMenuKey
            // places the menu at the same offset while the grid is shifted.
            final int scrollX = DisplayUtil.widthOf(366);

            // Filter to grid: the content scrolls left by scrollX, the loading panel scrolls its
            // own content back by half that amount, the filter fades out, and the separator and
            // hint appear.
            if (oldFocus.getParent() instanceof LeftFilterLinearLayout && newFocus.getParent() instanceof RecyclerView) {
                LogUtils.d(TAG, "onGlobalFocusChanged change right:" + contentView.getScrollX() + "   "
                        + contentView.getLeft());
                if (!isRightAll) {
                contentView.startScroll(0, 0, scrollX, 0, duration);
                    mLoadingRight.scrollBy(-scrollX / 2, 0);
                    mLeftFilter.animate().alpha(0).setDuration(duration).start();
                    mLine.setVisibility(View.VISIBLE);
                    mPushText.setVisibility(View.VISIBLE);
                    isRightAll = true;
                }
            }
            // Grid to filter: applies the opposite offsets, so after one round trip the content
            // and the loading panel are back where they started.
            if (oldFocus.getParent() instanceof RecyclerView && newFocus.getParent() instanceof LeftFilterLinearLayout) {

                LogUtils.d(TAG, "onGlobalFocusChanged change left   :" + contentView.getScrollX() + "   "
                        + contentView.getLeft());
                if (isRightAll) {
                    mLoadingRight.scrollBy(+scrollX / 2, 0);

                    contentView.startScroll(scrollX, 0, -scrollX, 0, duration);
                    mLeftFilter.animate().alpha(1).setDuration(duration).start();
                    mLine.setVisibility(View.INVISIBLE);
                    mPushText.setVisibility(View.INVISIBLE);
                    isRightAll = false;
                }
            }

            LogUtils.d(TAG, "onGlobalFocusChanged1 isRequestSelect ");
            mLeftFilter.onGlobalListener(oldFocus, newFocus);

            // The row counter is refreshed only when the new focus is a grid item.
            if (newFocus.getParent() instanceof RecyclerView) {
                setRowLines();
            }

            recyclerView.onGlobalChange(oldFocus, newFocus);
        }
    };
    /**
     * Starts counting when the activity object is created; onDestroy turns it into the time spent
     * on this screen.
     */
    private long time = SystemClock.elapsedRealtime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first: it inflates the views and reads the title, and every step below
        // uses those fields.
        init();

        // URI launch: catalog_id, catalog_param, catalog_name and ott_epg come from query
        // parameters.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            epgId = uri.getQueryParameter("catalog_id");
            catalogParam = uri.getQueryParameter("catalog_param");
            catalogName = uri.getQueryParameter("catalog_name");
            String OttEpg = uri.getQueryParameter("ott_epg");

            // A missing ott_epg or the value "0" (any case) selects the old-version presenter; any
            // other value, such as "1", selects the new one.
            if (OttEpg == null || OttEpg.equalsIgnoreCase("0")) {
                isFromOldVersion = true;
            } else {
                isFromOldVersion = false;
            }

            // categoryId is read only when catalog_id is absent or empty.
            if (TextUtils.isEmpty(epgId)) {
                epgId = uri.getQueryParameter("categoryId");
            }
            String from_internal = uri.getQueryParameter("from_self");
            // Unless from_self is "1", the start is reported as a third-party start; a push start
            // is reported in addition, so one launch can record both.
            if (from_internal == null || !from_internal.equalsIgnoreCase("1")) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }

            String fromPush = uri.getQueryParameter("from_push_message");
            if ("from_push_message".equals(fromPush)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        } else {
            Log.e("jdoe", "action");

            // Extras launch: an int ott_epg of 1 selects the new presenter; a missing value
            // defaults to 0 and selects the old one.
            int OttEpg = getIntent().getIntExtra("ott_epg", 0);

            if (OttEpg == 1) {
                isFromOldVersion = false;
            } else {
                isFromOldVersion = true;
            }

            // The id is taken from LIST_ID_EXTRA, then epgid, then catalog_id, first as a String
            // and then as an int. For example, LIST_ID_EXTRA stored as int 12 gives "12", and with
            // no id extra at all catalog_id falls back to its default 1, giving "1".
            if (getIntent().hasExtra("LIST_ID_EXTRA")) {
                epgId = getIntent().getStringExtra("LIST_ID_EXTRA");
                if (epgId == null || TextUtils.isEmpty(epgId)) {
                    epgId = String.valueOf(getIntent().getIntExtra("LIST_ID_EXTRA", 0));
                }
            } else if (getIntent().hasExtra("epgid")) {

                epgId = getIntent().getStringExtra("epgid");
                if (epgId == null || TextUtils.isEmpty(epgId)) {
                    epgId = String.valueOf(getIntent().getIntExtra("epgid", 0));
                }

            } else {

                if (getIntent().getStringExtra("catalog_id") == null) {
                    epgId = "" + getIntent().getIntExtra("catalog_id", 1);

                } else {

                    epgId = getIntent().getStringExtra("catalog_id");
                }
            }

            catalogParam = getIntent().getStringExtra("LIST_CATALOG_PARAM_EXTRA");
            catalogName = getIntent().getStringExtra("LIST_NAME_EXTRA");

            String from_internal = getIntent().getStringExtra("from_self");
            if (!"1".equals(from_internal)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }

            String fromPush = getIntent().getStringExtra("from_push_message");
            if ("from_push_message".equals(fromPush)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        }

        // The CMS id is read from extras in both launch modes and is returned to the presenter
        // through getCmsId.
        if (getIntent().hasExtra("id")) {
            cmsId = getIntent().getStringExtra("id");
        }

        // Filled only from the extra, so in the URI branch it stays "" unless the intent also
        // carries that extra.
        if (getIntent().hasExtra("LIST_CATALOG_PARAM_EXTRA")) {
            mCatagoryId = getIntent().getStringExtra("LIST_CATALOG_PARAM_EXTRA");
        }

        baseErrorView = new BaseErrorView(getContext());

        if (isFromOldVersion) {
            presenter = new VideoListForOldVersionPresenter();
        } else {
            presenter = new VideoListPresenter();
        }

        // The presenter is created and attached before the id is checked, because onDestroy
        // detaches it even when the screen stopped at the error view.
        presenter.attachView(this);

        // An empty id, one with a non-digit character, or "0" shows the error view and skips all
        // loading and listener setup; for example "12a" and "-5" both fail.
        if (TextUtils.isEmpty(epgId) || !isNumeric(epgId) || "0".equals(epgId)) {
            baseErrorView.showError(true, false, null, null);
            return;
        }

        mSearchEntranceType = SearchEntranceTypeFactory.getInstance();
        mSearchBipFactory = SearchBipFactory.getInstance();
        mSearchBipFactory.setSearchBipEntranceType("page_list");

        presenter.firstLoad();
        mLeftFilter.setReloadData(reloadData);
        recyclerView.setLoadMore(loadMore);
        recyclerView.addOnScrollListener(onScrollListener);

        list_menu_select_layout.setReloadFilter(filter);

        // epgId holds only digits at this point; its int value selects both the search entrance
        // type and the menu layout that is built.
        int type = Integer.parseInt(epgId);
        mSearchEntranceType.setSearchEntranceType(type);
        list_menu_select_layout.createView(type);

        // Registered last; onDestroy removes it from the same view tree observer.
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(onGlobalFocusChangeListener);
    }

    /**
     * True when the whole string is digits; the pattern also matches the empty string, which is
     * why onCreate checks for emptiness separately.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();

    }

    /**
     * Forwards the grid's request for the next page to the presenter.
     */
    ListRecyclerView.LoadMore loadMore = new ListRecyclerView.LoadMore() {

        @Override
        public void loadMore() {
            presenter.loadMore();
        }
    };

    /**
     * Inflates the layout and sizes its parts from design units converted by DisplayUtil. The
     * content is 2286 units wide, which is the 474-unit filter column plus the 1812-unit grid, so
     * the grid's right part lies off-screen until the 366-unit shift.
     */
    private void init() {

        int leftWidth = DisplayUtil.widthOf(474);
        int left = DisplayUtil.widthOf(42);
        int right = DisplayUtil.widthOf(150);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtil.widthOf(2286),
                (int) TvApplication.pixelHeight);
        contentView = (VideoListView) LayoutInflater.from(this).inflate(R.layout.activity_list_video, null);
        addContentView(contentView, params);

        recyclerView = (ListRecyclerView) this.findViewById(R.id.rv_list);
        mLeftFilter = (LeftFilterLinearLayout) this.findViewById(R.id.ll_left_filter);
        mLoadingRight = (LinearLayout) this.findViewById(R.id.ll_loading_right);
        mErrorRightView = (TextViewDip) this.findViewById(R.id.tv_error);
        mLineText = (TextViewDip) this.findViewById(R.id.grid_detail_num);
        mTopTitle = (LinearLayout) this.findViewById(R.id.grid_detail_top_title);
        mPushText = (TextViewDip) this.findViewById(R.id.list_select_menu_to_select_cata1);
        mTitle = (TextViewDip) this.findViewById(R.id.grid_detail_title);
        mSubTitle = (TextViewDip) this.findViewById(R.id.grid_detail_sub_title);
        mSelectOrder = (TextViewDip) this.findViewById(R.id.grid_detail_order);
        mLine = (TextViewDip) this.findViewById(R.id.grid_detail_line);
        mRightTitle = (LinearLayout) this.findViewById(R.id.list_select_menu_to_select_layout);
        mMenu = (TextViewDip) this.findViewById(R.id.list_select_menu_to_select_cata2);
        mSearch= (TextViewDip) this.findViewById(R.id.list_select_menu_to_select_cata3);
        list_menu_select_layout = (ListMenuSelectNewLayout) this.findViewById(R.id.list_menu_select_layout);
        mVstLayout = (LinearLayout) this.findViewById(R.id.loading_vst_layout);
        ivScrollMask = findViewById(R.id.iv_scroll_mask);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = DisplayUtil.widthOf(1812);
        layoutParams.leftMargin = leftWidth;
        layoutParams.topMargin = DisplayUtil.widthOf(84);
        // The 42-unit left and 150-unit right padding of the grid is also applied to the loading
        // panel, so both line up.
        recyclerView.setPadding(left, 0, right, 0);

        mLeftFilter.getLayoutParams().width = leftWidth;

        FrameLayout.LayoutParams paramsError = (FrameLayout.LayoutParams) mErrorRightView.getLayoutParams();
        paramsError.width = (int) TvApplication.pixelWidth;
        paramsError.height = (int) TvApplication.pixelHeight;

        Drawable d = getResources().getDrawable(R.drawable.icon_warning);
        // The warning icon's bounds start 419 height units down, so it is drawn that far below the
        // top of the error text view.
        d.setBounds(0, DisplayUtil.heightOf(419), d.getMinimumWidth(), d.getMinimumHeight() + DisplayUtil.heightOf(419));
        mErrorRightView.setCompoundDrawables(null, d, null, null);
        mErrorRightView.setPadding(leftWidth, 0, 0, 0);
        mErrorRightView.setDesignTextSize(36);

        FrameLayout.LayoutParams mLoadingRightLayoutParams = (FrameLayout.LayoutParams) mLoadingRight.getLayoutParams();
        mLoadingRight.setPadding(left, 0, right, 0);
        // The loading panel spans the screen width minus the filter column and starts right after
        // it.
        mLoadingRightLayoutParams.width = (int) (TvApplication.pixelWidth - leftWidth);
        mLoadingRightLayoutParams.leftMargin = leftWidth;

        FrameLayout.LayoutParams layoutParamsTitle = (FrameLayout.LayoutParams) mTopTitle.getLayoutParams();
        // The title row starts after the grid padding, the filter column and an 18-unit gap: 42 +
        // 474 + 18 = 534 design units.
        layoutParamsTitle.leftMargin = left + DisplayUtil.widthOf(474) + DisplayUtil.widthOf(18);
        layoutParamsTitle.topMargin = DisplayUtil.heightOf(18);

        LinearLayout.LayoutParams paramsLineText = (LinearLayout.LayoutParams) mLineText.getLayoutParams();
        paramsLineText.rightMargin = DisplayUtil.widthOf(72);

        ((LinearLayout.LayoutParams) mLine.getLayoutParams()).leftMargin = DisplayUtil.widthOf(-42);
        ((LinearLayout.LayoutParams) mLine.getLayoutParams()).rightMargin = DisplayUtil.widthOf(30);

        mLine.setText("|");

        ((LinearLayout.LayoutParams) mSearch.getLayoutParams()).rightMargin = DisplayUtil.widthOf(18) + right;

        // The separator and the hint stay hidden until focus first reaches the grid.
        mLine.setVisibility(View.INVISIBLE);
        mPushText.setVisibility(View.INVISIBLE);

        title = getIntent().getStringExtra("title");

        // When the title extra is empty, parentCategoryName is used.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("parentCategoryName");
        }

        mTitle.setText(title);

        FrameLayout.LayoutParams layoutParamsFocus = (FrameLayout.LayoutParams) list_menu_select_layout
                .getLayoutParams();
        layoutParamsFocus.leftMargin = 0;

        mSelectOrder.setVisibility(View.VISIBLE);
        // The order label starts with the first order option, shown with a vertical-bar prefix.
        mSelectOrder.setText(String.format(getString(R.string.format_vertical_line_prefix),
                getString(R.string.list_tag_order1)));

        mVstLayout.setPadding(leftWidth, 0, 0, 0);

    }

    /**
     * Shows "current row/total rows" with the current-row part coloured. The row comes from the
     * position tag of the focused grid item, or from index 0 when focus is elsewhere; for example,
     * 3 and 10 from the presenter give "3/10" with only "3" coloured. Nothing changes when no view
     * has focus.
     */
    @Override
    public void setRowLines() {
        View f = contentView.findFocus();

        int index = 0;

        if (f != null) {
            if (f.getParent() instanceof RecyclerView) {
                index = (int) f.getTag(R.id.list_view_position);
            }

            String selectIndex = String.valueOf(presenter.getSelectLines(index));
            String sum = selectIndex + "/" + presenter.getAllLines();
            SpannableString spannableString = new SpannableString(sum);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(
                    R.color.white_430));
            spannableString.setSpan(foregroundColorSpan, 0, selectIndex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLineText.setText(spannableString);
        }
    }

    /**
     * Whether the focused item is on the same row as the last item.
     */
    @Override
    public boolean isRecyclerViewBottom() {

        if (recyclerView == null || recyclerView.findFocus() == null) {
            return false;
        }

        int tag = (int) recyclerView.findFocus().getTag(R.id.list_view_position);
        return presenter.getSelectLines(tag) == presenter.getSelectLines(presenter.getAdapter().getItemCount() - 2);
    }

    @Override
    public void resetRowLines() {
        mLineText.setText("");
    }

    /**
     * Hides the menu and search hint row while the presenter reloads; notifyListSetUI shows it
     * again once a list is set.
     */
    @Override
    public void reloadSetUi() {
        mRightTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void notifyListSetUI() {
        mRightTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Detaches the presenter and the focus listener, closes any dialog and reports the time spent
     * on the screen. Integer division gives whole seconds, so 125400 ms is sent as "125".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        contentView.getViewTreeObserver()
                .removeOnGlobalFocusChangeListener(onGlobalFocusChangeListener);
        hidePbCenter();
        LogUtils.d(TAG, "all children:" + getAllChildren(contentView).size());

        time = SystemClock.elapsedRealtime() - time;
        BipManager.getInstance().onCommonEvent(null, getString(R.string.bip_list_activity),
                null, null, null, null, null,
                title, mLeftFilter.getLastTitle(), null, null, null,
                String.valueOf(time / 1000), -1);
        title = null;

    }

    /**
     * The adapter gets this activity's handler, whose launch messages are processed in
     * handleMessage below.
     */
    @Override
    public void initRecycleView(RecyclerView.LayoutManager layoutManager, VideoListAdapter adapter) {
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            adapter.setHandler(handler);
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * The title row is shown together with the first set of filter values.
     */
    @Override
    public void notifyLeftFilterListSet(List<EpgListFilterObj.ItemValues> tagItemValues) {
        mTopTitle.setVisibility(View.VISIBLE);
        mLeftFilter.notifyView(tagItemValues);
    }

    @Override
    public String getType() {
        return epgId;
    }

    private String mCatagoryId = "";

    @Override
    public String getCatagoryId() {
        return mCatagoryId;
    }

    /**
     * The tag of the selected filter entry takes priority; the catalog_param from the intent is
     * used only while no entry is selected.
     */
    @Override
    public String getCatalogParam() {
        if (mLeftFilter.getmSelectChild() != null) {
            Log.e("LeftFilterLinearLayout", "mLeftFilter.getmSelectChild().getTag(R.id.tag_left_navi).toString();: "
                    + mLeftFilter.getmSelectChild().getTag(R.id.tag_left_navi).toString());
            return mLeftFilter.getmSelectChild().getTag(R.id.tag_left_navi).toString();
        }

        return catalogParam;

    }

    @Override
    public String getCatalogName() {
        return catalogName;
    }

    private View oldFocusPre;

    /**
     * Clears any progress dialog first. For an index above 1 the error is shown only while focus
     * is on the last grid row, and nothing is shown otherwise; for index 1 or lower it is always
     * shown. The first showError flag follows the network state and the second marks the index
     * above 1 case.
     */
    @Override
    public void handleError(int index) {

        baseErrorView.cancelDialog();

        if (index > 1) {
            if (!isRecyclerViewBottom()) {
                return;
            }
            if (!NetWorkUtil.isConnected()) {
                baseErrorView.showError(false, true, null, null);
            } else {
                baseErrorView.showError(true, true, null, null);
            }
            return;
        }

        if (!NetWorkUtil.isConnected()) {
            baseErrorView.showError(false, false, null, null);
        } else {
            baseErrorView.showError(true, false, null, null);
        }

    }

    /**
     * Handles each key before normal dispatch. Checks run in order: direction reporting on key-up,
     * the menu timer, MENU, DOWN on the last filter entry, BACK, the menu overlay, column
     * switching with LEFT and RIGHT, and edge bounces. Any event not consumed by these checks goes
     * to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        LogUtils.d(TAG, "event:" + event.toString());
        LogUtils.d(TAG, "visiblity:" + list_menu_select_layout.getVisibility());

        View child = contentView.findFocus();
        // Saved for the focus listener, which uses it when a focus change reports no old focus.
        oldFocusPre = child;

        // Each D-pad direction is reported once per press, on key-up, with the title and the
        // filter title last selected.
        if (event.getAction() == KeyEvent.ACTION_UP) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                BipManager.getInstance().onCommonEvent(
                        null,
                        getResources().getString(R.string.bip_list_activity),
                        null,
                        null,
                        null,
                        null,
                        getResources().getString(R.string.down),
                        title,
                        mLeftFilter.getLastTitle(),
                        null,
                        null,
                        null, null, -1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                BipManager.getInstance().onCommonEvent(null,
                        getResources().getString(R.string.bip_list_activity),
                        null,
                        null,
                        null,
                        null,
                        getResources().getString(R.string.up),
                        title,
                        mLeftFilter.getLastTitle(),
                        null,
                        null,
                        null, null, -1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                BipManager.getInstance().onCommonEvent(null,
                        getResources().getString(R.string.bip_list_activity),
                        null,
                        null,
                        null,
                        null,
                        getResources().getString(R.string.left),
                        title,
                        mLeftFilter.getLastTitle(),
                        null,
                        null,
                        null, null, -1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                BipManager.getInstance().onCommonEvent(null,
                        getResources().getString(R.string.bip_list_activity),
                        null,
                        null,
                        null,
                        null,
                        getResources().getString(R.string.right),
                        title,
                        mLeftFilter.getLastTitle(),
                        null,
                        null,
                        null, null, -1);
            }
        }

        // Any key while the sort menu is shown restarts its ten-second auto-hide timer.
        if (list_menu_select_layout.getVisibility() == View.VISIBLE) {
            startTimer();
        }

        boolean b = false;
        // On MENU key-up, the key passes through when the menu is not allowed; an open menu is
        // closed as with BACK; otherwise handleMenuKey opens it. MENU key-up never reaches the
        // checks below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {

            if (!isCanShowMenu) {
                b = super.dispatchKeyEvent(event);
            } else if (list_menu_select_layout.getVisibility() == View.VISIBLE) {
                handler.removeMessages(MSG_MENU);
                if (handleBackKey()) {
                    return true;
                }
                b = super.dispatchKeyEvent(event);
            } else {
                b = handleMenuKey();
            }

            return b;
        }

        // DOWN on the last filter entry is consumed so focus cannot leave the bottom of the filter
        // column.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                LogUtils.d(TAG, "mLeftFilter.hasFocus():" + mLeftFilter.hasFocus());
                LogUtils.d(TAG, "mLeftFilter.isLastSelect():" + mLeftFilter.isLastSelect());
                if (mLeftFilter.hasFocus() && mLeftFilter.isLastSelect()) {
                    return true;
                }
            }
        }

        // BACK key-up cancels the menu timer; if handleBackKey found nothing to close, the default
        // dispatch runs, normally finishing the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            handler.removeMessages(MSG_MENU);
            if (handleBackKey()) {
                return true;
            }

            return super.dispatchKeyEvent(event);
        }

        // LEFT and RIGHT key-ups are consumed while the menu is open, because its key-downs are
        // handled below.
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) &&

                list_menu_select_layout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, "event select1");
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                LogUtils.d(TAG, "mLeftFilter.hasFocus():" + mLeftFilter.hasFocus());
                LogUtils.d(TAG, "mLeftFilter.isLastSelect():" + mLeftFilter.isLastSelect());
                if (mLeftFilter.hasFocus() && mLeftFilter.isLastSelect()) {
                    return true;
                }
            }
        }

        // LEFT key-down in the open menu moves focus to the menu's left list. In the grid, an item
        // whose left edge equals the grid's left padding is in the first column; it is remembered
        // and focus jumps to the selected filter entry.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

            if (list_menu_select_layout.getVisibility() == View.VISIBLE) {
                LogUtils.d(TAG, "event select2");
                list_menu_select_layout.showOrHideRight(false);
                list_menu_select_layout.requestLeftFocus();
                return true;
            }

            LogUtils.d(TAG, "findfocus:" + contentView.findFocus());

            if (child != null && child.getParent() instanceof RecyclerView) {
                if (child.getLeft() == ((RecyclerView) child.getParent()).getPaddingLeft()) {
                    lastFocus = child;
                    mLeftFilter.requestSelectFocus();
                    return true;
                }
            }

        }

        // RIGHT key-down from the filter refocuses the remembered grid item, or the first visible
        // child when none is remembered, and is always consumed there.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (list_menu_select_layout.getVisibility() == View.VISIBLE) {
                return true;
            }
            LogUtils.d(TAG, "findfocus:" + contentView.findFocus());

            if (child != null && child.getParent() instanceof LeftFilterLinearLayout) {

                if (lastFocus != null) {
                    lastFocus.requestFocus();
                    lastFocus = null;
                    return true;
                } else {

                    View firstChild = recyclerView.getChildAt(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();

                    }

                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // The DOWN and UP branches run for both key-down and key-up, so the bounce helper
            // receives both halves of a press.
            animBottom(event, child);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            animTop(event, child);
            // Swallow "up" on the first row so focus does not leave the list
            if (child != null && child.getParent() instanceof RecyclerView) {
                int tag = (int) child.getTag(R.id.list_view_position);
                if (presenter.getSelectLines(tag) == 1) {
                    return true;
                }
            }
        }

        // RIGHT on a visible grid: if focus is outside the grid the key is consumed; otherwise the
        // third argument to animRight is true when focusSearch finds no item to the right.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && recyclerView.getVisibility() == View.VISIBLE) {

            if (child != null && !(child.getParent() instanceof RecyclerView)) {
                return true;
            }

            View focusSearch = recyclerView.focusSearch(child, View.FOCUS_RIGHT);

            if (animRight(event, child, focusSearch == null)) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Recording the focused item on key-up is what lets the next press bounce; the
                    // anim helpers only run when focus is still on the item recorded here.
                    mLastFocusedChild = child;
                    BounceAnimHelper.getInstance().resetPressStatus();
                }
                return true;
            }
        }

        // For example, the first DOWN that lands on the last row does not bounce because the
        // recorded item is a different one; after its key-up records the new item, the next DOWN
        // on it bounces.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            mLastFocusedChild = child;
            BounceAnimHelper.getInstance().resetPressStatus();
        }

        b = super.dispatchKeyEvent(event);

        LogUtils.d(TAG, "b:" + b);

        return b;
    }

    @Override
    public void showPBCenter() {
        baseErrorView.showProgressDialog(this, false);
    }

    @Override
    public void hidePbCenter() {
        baseErrorView.cancelDialog();
    }

    @Override
    public void requestLeftAllFocus() {
        mLeftFilter.requestAllFocus();
    }

    @Override
    public void requestLeftSelectFocus() {
        mLeftFilter.requestSelectFocus();

    }

    @Override
    public void requestLeftIndexFocus(String str) {
        mLeftFilter.requestIndexFocus(str);
    }

    @Override
    public void showRightLoading() {
        mLoadingRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRightLoading() {
        mLoadingRight.setVisibility(View.INVISIBLE);
    }

    /**
     * The error view replaces the grid and the row counter; hideRightError restores both.
     */
    @Override
    public void showRightError() {
        mErrorRightView.setVisibility(View.VISIBLE);
        mLineText.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideRightError() {
        mErrorRightView.setVisibility(View.INVISIBLE);
        mLineText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getCmsId() {
        return cmsId;
    }

    /**
     * Called by the presenter to allow or block the sort menu on MENU.
     */
    @Override
    public void setIsCanShowMenu(boolean showMenu) {
        this.isCanShowMenu = showMenu;
    }

    /**
     * Collects views of the given view tree.
     *
     * @param v
     * @return
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Closes one layer at a time: the launch overlay first, then the sort menu, then moves focus
     * from the full grid back to the filter. It returns false only when none of these applied, so
     * the caller lets the default back handling run. The MENU timer also calls it.
     */
    public boolean handleBackKey() {

        boolean b = true;

        LogUtils.d(TAG, "handleBackKey:mVstLayout.getVisibility()" + mVstLayout.getVisibility());

        if (mVstLayout.getVisibility() == View.VISIBLE) {
            cancelVst();
        } else if (list_menu_select_layout != null && list_menu_select_layout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, "handleBackKey:visi");
            hideDelRecordLayout();
        } else {
            LogUtils.d(TAG, "handleBackKey:isRightAll" + isRightAll);
            if (isRightAll) {
                mLeftFilter.requestSelectFocus();
            } else {
                b = false;
            }
        }
        return b;
    }

    /**
     * Created on first use in handleMenuKey and reused afterwards; hideDelRecordLayout cancels it.
     */
    private ObjectAnimator animator;

    /**
     * Message code for the menu auto-hide timer; menuDelay is its delay, 10000 ms.
     */
    private final int MSG_MENU = 123;

    private final int menuDelay = 10000;

    /**
     * Cancelling the animator also runs its cancel listener, which hides the menu too; focus then
     * returns to the view saved when the menu opened, and the menu's own state is reset.
     */
    private void hideDelRecordLayout() {

        if (animator != null) {
            animator.cancel();
        }
        list_menu_select_layout.setVisibility(View.INVISIBLE);
        if (lastSelectView != null) {
            lastSelectView.requestFocus();
        }
        list_menu_select_layout.reset();
    }

    /**
     * Opens the sort menu. It slides in from its own negative width to x = 0, or to 366 units
     * while the grid is shifted, and fades from 0 to 1, with a duration of 0 so it appears at
     * once. Returns false, after cancelling, when the menu was already visible.
     */
    private boolean handleMenuKey() {

        boolean b = true;

        int leftx = 0;

        if (isRightAll) {
            leftx = DisplayUtil.widthOf(366);
        }

        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("x", -list_menu_select_layout.getWidth(), leftx);
        PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat("alpha", 0, 1);

        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setDuration(0);
            Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                    // Saves the current focus for hideDelRecordLayout, then preselects the menu
                    // entry that matches the presenter's order, falling back to the first order
                    // option.
                    lastSelectView = contentView.findFocus();

                    if (getResources().getString(R.string.list_tag_order_2).equals(presenter.getmSelectOrder())) {
                        list_menu_select_layout.setSelect(getResources().getString(R.string.list_tag_order2));
                    } else if (getResources().getString(R.string.list_tag_order_3).equals(presenter.getmSelectOrder())) {
                        list_menu_select_layout.setSelect(getResources().getString(R.string.list_tag_order3));
                    } else {
                        list_menu_select_layout.setSelect(getResources().getString(R.string.list_tag_order1));
                    }

                    list_menu_select_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                // Focus moves into the menu only once the animation ends and the menu is visible.
                @Override
                public void onAnimationEnd(Animator animation) {
                    list_menu_select_layout.requestFocus();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    list_menu_select_layout.setVisibility(View.INVISIBLE);
                }
            };
            animator.addListener(mAnimatorListener);
            animator.setTarget(list_menu_select_layout);
        }

        if (list_menu_select_layout.getVisibility() != View.VISIBLE) {
            animator.setValues(transX, alphaOut);
            animator.start();
            startTimer();
        } else {
            b = false;
            animator.cancel();
        }

        return b;
    }

    /**
     * Removes any pending MSG_MENU before posting, so only one hide is pending and it fires 10 s
     * after the last call.
     */
    private void startTimer() {
        handler.removeMessages(MSG_MENU);
        handler.sendEmptyMessageDelayed(MSG_MENU, menuDelay);
    }

    /**
     * MSG_MENU hides the menu through handleBackKey. A loading message closes the menu, saves
     * focus, shows the overlay and posts a launch message with the same payload after
     * START_VST_DURATION, replacing any earlier one. The launch message opens the detail action
     * for the video's uuid and hides the overlay; with a null payload nothing is launched and the
     * overlay stays.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == MSG_MENU) {
                handleBackKey();
            }
            if (msg.what == com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST_LOADING) {
                if (list_menu_select_layout != null && list_menu_select_layout.getVisibility() == View.VISIBLE) {
                    hideDelRecordLayout();
                }
                lastSelectView = contentView.findFocus();
                Message childMsg = Message.obtain(handler,
                        com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST, msg.obj);
                showVstVisiblility(true);
                handler.removeMessages(com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST);
                sendMessageDelayed(childMsg, com.ixraren.launcher.model.home.Constants.START_VST_DURATION);
            } else if (msg.what == com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST) {
                VideoBaseInfo params = (VideoBaseInfo) msg.obj;
                if (params != null) {
                    Intent intent = new Intent(com.ixraren.launcher.model.home.Constants.VST_DETAIL_ACTION);
                    intent.putExtra("uuid", params.getUuid());
                    intent.putExtra("no_back_home", "no");
                    showVstVisiblility(false);
                    CommonUtils.startActivitySafely(getContext(), intent);
                }
            }
        };
    };

    public void showVstVisiblility(boolean show) {
        if (mVstLayout != null) {
            mVstLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Focus is restored only when the overlay was showing. Clearing every message drops both a
     * pending launch and the menu timer.
     */
    private void cancelVst() {
        if (mVstLayout.getVisibility() == View.VISIBLE && lastSelectView != null) {
            lastSelectView.requestFocus();
        }
        showVstVisiblility(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A launch still pending when the screen pauses is dropped, and the overlay is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelVst();
    }

    /**
     * Grid item that had focus when the last key-up was dispatched; all three anim helpers require
     * the current focus to be this item.
     */
    private View mLastFocusedChild;

    /**
     * Plays the bottom bounce, direction code 1, when the focused item is on the last row. The
     * focus frame is looked up under one id with another as fallback.
     */
    private void animBottom(KeyEvent event, View child) {

        if (child == null) {
            return;
        }

        if (!(child.getParent() instanceof RecyclerView)) {
            return;
        }

        if (child != mLastFocusedChild) {
            return;
        }

        int tag = (int) child.getTag(R.id.list_view_position);

        if (presenter.getSelectLines(tag) == presenter.getAllLines()) {
            Log.d(TAG, "dispatchKeyEvent: anim ...");
            View scaleView = child.findViewById(R.id.fl_scale);
            View focusView = child.findViewById(R.id.fl_launcher_item_focus_view);
            if (focusView == null) {
                focusView = child.findViewById(R.id.focus_view);
            }
            BounceAnimHelper.getInstance().anim(event, 1, scaleView, focusView);
        }
    }

    /**
     * Plays the top bounce, direction code 4, on the first row and returns true; returns false
     * whenever no bounce is played.
     */
    private boolean animTop(KeyEvent event, View child) {

        if (child == null) {
            return false;
        }

        if (!(child.getParent() instanceof RecyclerView)) {
            return false;
        }

        if (child != mLastFocusedChild) {
            return false;
        }

        int tag = (int) child.getTag(R.id.list_view_position);

        if (presenter.getSelectLines(tag) == 1) {
            Log.d(TAG, "dispatchKeyEvent: anim ...");
            View scaleView = child.findViewById(R.id.fl_scale);
            View focusView = child.findViewById(R.id.fl_launcher_item_focus_view);
            if (focusView == null) {
                focusView = child.findViewById(R.id.focus_view);
            }
            BounceAnimHelper.getInstance().anim(event, 4, scaleView, focusView);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Plays the right-edge bounce, direction code 2, when the adapter exists and either the
     * position is itemCount − 2 or hasRight is true. The scale and focus views come from the
     * current focus, and only the fallback focus view comes from child.
     */
    private boolean animRight(KeyEvent event, View child, boolean hasRight) {

        if (child == null) {
            return false;
        }

        if (!(child.getParent() instanceof RecyclerView)) {
            return false;
        }

        if (child != mLastFocusedChild) {
            return false;
        }

        int tag = (int) child.getTag(R.id.list_view_position);

        if (presenter.getAdapter() == null) {
            return false;
        }

        if (!(tag == presenter.getAdapter().getItemCount() - 2 || hasRight)) {
            return false;
        }

        if (mLastFocusedChild != child) {
            return false;
        }

        Log.d(TAG, "dispatchKeyEvent: ");

        View focus = contentView.findFocus();

        View scaleView = focus.findViewById(R.id.fl_scale);
        View focusView = focus.findViewById(R.id.fl_launcher_item_focus_view);
        if (focusView == null) {
            focusView = child.findViewById(R.id.focus_view);
        }

        BounceAnimHelper.getInstance().anim(event, 2, scaleView, focusView);
        return true;
    }
}
