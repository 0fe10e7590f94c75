/*
 * The search screen's activity, laid out as three side-by-side columns: a keyboard column (zero),
 * a history/suggestion list (one) and a result grid (two). Keyboard input goes through setKeyword,
 * which asks the SearchPresenter for suggestions; the presenter calls back through the ISearchView
 * methods to fill the adapters and switch loading, empty and failure views. The focusXToY methods
 * move D-pad focus between columns, remembering the last focused view of each column and sliding
 * the container. The resultsShown and twoResultsShown flags gate those moves, and the lifecycle
 * and focus methods send paired show/hide analytics events.
 */
package com.zalnera.atv.search.full.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.SASearchAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.SearchStringIds;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.full.presenter.ISearchPresenter;
import com.zalnera.atv.search.full.presenter.SearchPresenter;
import com.zalnera.atv.search.full.view.keyboard.ChoiceView;
import com.zalnera.atv.search.full.view.keyboard.KeyboardTittleView;
import com.zalnera.atv.search.full.view.keyboard.NineKeyboardView;
import com.zalnera.atv.search.full.view.keyboard.RecommendItemFrameLayout;
import com.zalnera.atv.search.full.view.keyboard.RightScrollTextView;
import com.zalnera.atv.search.full.view.keyboard.StandardKeyboardView;
import com.zalnera.atv.search.history.HistoryCallback;
import com.zalnera.atv.search.history.db.SearchHistory;
import com.zalnera.atv.search.result.adapter.SearchHistoryAdapter;
import com.zalnera.atv.search.result.adapter.SearchListAdapter;
import com.zalnera.atv.search.result.item.BaseSearchItem;

import java.util.List;

@Route(path = "/search/search_activity")
public class SearchActivity extends CommonBaseActivity implements ISearchView,
        HistoryCallback, View.OnClickListener, SearchHistory.HistoryListener {
    /**
     * Computed once when the class loads, from a design value scaled by SizeUtil, so
     * BaseApplication.sContext must already be set by then; used as the horizontal slide offset
     * between the keyboard and result positions.
     */
    public static final int SCROLL_DISTANCE =
            SizeUtil.getInstance(BaseApplication.sContext).scale(784);
    /**
     * Current query text; setKeyword is the only method here that reassigns it and keeps
     * searchKeyView in sync.
     */
    String keyword = "";
    View searchContainer;
    private FrameLayout zeroView,
            oneView,
            twoView;
    private FrameLayout clearAllView;
    private FrameLayout deleteOneView;
    private View keyboardContainer;
    StandardKeyboardView keyboardView;
    private NineKeyboardView t9Keyboard;
    private ChoiceView choiceView;
    TextView searchKeyView;
    private RightScrollTextView filterText;

    private BaseRecyclerView recommendView;
    private RecyclerView resultView;
    private View loadingView;
    private AnimationDrawable loadingAnimation;
    private View loadingTwoView;
    private AnimationDrawable loadingTwoAnimation;

    private View loadFailView;
    private TextView loadFailTextView;
    private View twoEmptyView;

    private LinearLayoutManager recommendLayoutManager;
    private GridLayoutManager resultLayoutManager;

    /**
     * Last focused view in each column, so returning to a column restores focus where the user
     * left it instead of at its first item.
     */
    public View lastTwoView,
            lastOneView;
    View lastZeroView;

    private SearchHistoryAdapter recommendAdapter;
    private SearchListAdapter resultAdapter;

    private ISearchPresenter presenter;

    private String selectedRecommend;
    /**
     * resultsShown gates moving focus from the keyboard to column one; twoResultsShown gates
     * moving from column one into the result grid.
     */
    private boolean resultsShown = false,
            twoResultsShown = false;

    private KeyboardTittleView allKeyboardTitle;
    private KeyboardTittleView t9KeyboardTitle;

    /**
     * True while the keyboard side is on screen; onPause and onResume use it to pick which
     * analytics pair to send.
     */
    private boolean keyboardFocused = true;

    /**
     * Must run after findViews, since every step uses the views it looked up.
     */
    private void initComponents() {
        keyboardView.setInputListener(this);
        choiceView.setInputListener(this);

        deleteOneView.setOnClickListener(this);
        clearAllView.setOnClickListener(this);
        filterText.setInterceptUp(true);
        filterText.setOnClickListener(this);

        recommendLayoutManager = new BaseLinearLayoutManager(getApplicationContext());
        recommendView.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new SearchHistoryAdapter();
        recommendView.setAdapter(recommendAdapter);

        // A 12-span grid; the adapter's span-size lookup decides how many spans each result item
        // takes.
        resultLayoutManager = new BaseGridLayoutManager(getApplicationContext(), 12);
        resultView.setLayoutManager(resultLayoutManager);
        resultAdapter = new SearchListAdapter();
        resultAdapter.applySpanSizeLookup(resultLayoutManager);
        resultView.setAdapter(resultAdapter);

        presenter = new SearchPresenter(this);
        presenter.loadHotWords();
        // Runs after the presenter exists, because clearRecommend does nothing while presenter is
        // null.
        clearRecommend();

        // Balanced by removeListener in onDestroy, so the history singleton does not keep a
        // reference to a destroyed activity.
        SearchHistory.getInstance().addListener(this);
        setupFocusLogging();
    }

    private void findViews() {
        // Turning off clipping on the content root lets children, such as focused items that scale
        // up, draw outside their parents' bounds.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);

        searchContainer = findViewById(SearchViewIds.search_container);

        keyboardContainer = findViewById(SearchViewIds.keyboard_container);
        keyboardView = findViewById(SearchViewIds.search_keyboard);
        t9Keyboard = findViewById(SearchViewIds.t9_keyboard);
        choiceView = findViewById(SearchViewIds.choice_view);

        searchKeyView = findViewById(SearchViewIds.search_key);
        deleteOneView = findViewById(SearchViewIds.delete_one);
        clearAllView = findViewById(SearchViewIds.clear_all);
        filterText = findViewById(SearchViewIds.filter);

        recommendView = findViewById(SearchViewIds.recommend_view);
        resultView = findViewById(SearchViewIds.result_view);

        zeroView = findViewById(SearchViewIds.zero);
        oneView = findViewById(SearchViewIds.one);
        twoView = findViewById(SearchViewIds.two);

        loadingView = findViewById(SearchViewIds.loading);
        loadingAnimation = (AnimationDrawable) loadingView.findViewById(SearchViewIds.img_loading).getBackground();
        loadFailView = findViewById(SearchViewIds.loaded_fail);
        loadFailTextView = findViewById(SearchViewIds.loaded_fail_two);
        twoEmptyView = findViewById(SearchViewIds.two_empty);
        loadingTwoView = findViewById(SearchViewIds.loading_two);
        loadingTwoAnimation = (AnimationDrawable) loadingTwoView
                .findViewById(SearchViewIds.img_loading).getBackground();

        allKeyboardTitle = findViewById(SearchViewIds.all_kb);
        t9KeyboardTitle = findViewById(SearchViewIds.t9_kb);
        // Called last because it selects allKeyboardTitle and focuses the keyboard's default key,
        // both of which must already be looked up.
        showStandardKeyboard(true);
    }

    /**
     * Restores the empty-query state: reloads recommendations and re-enables history entries,
     * which setKeyword disables while a keyword is typed.
     */
    private void clearRecommend() {
        if (presenter != null) {
            presenter.loadRecommend();
            recommendAdapter.setHistoryDisabled(false);
        }
    }

    private void setupFocusLogging() {
        // The global focus listener is only registered when the log level is below 3, so normal
        // builds pay no per-focus-change cost.
        if (BaseApplication.sLogLevel < 3)
            searchContainer.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
                LogUtil.d("oldFocus ： " + oldFocus + "; new Focus : " + newFocus);
            });
    }

    @Override
    public void showToast(String toast) {
        // The text is parsed as HTML, so the presenter can send markup that is shown styled in the
        // hint.
        searchKeyView.setHint(Html.fromHtml(toast));
    }

    @Override
    public void showHotWords(List<BaseSearchItem> list) {
        recommendAdapter.setHistoryItems(list);
    }

    @Override
    public void onKeywordAdded(String keyword) {
        recommendAdapter.addHistory(keyword);
    }

    @Override
    public void onAllKeywordsDeleted() {
        // removeHistoryItems returns an index; focus moves to the row after it, e.g. a returned 3
        // focuses position 4, so focus is not left on a removed row.
        int ind = recommendAdapter.removeHistoryItems();
        lastOneView = recommendLayoutManager.findViewByPosition(ind + 1);
        if (lastOneView != null) {
            // The deleting flag is set only for the duration of this focus request and cleared
            // right after it.
            recommendView.setIsDeletingItem(true);
            lastOneView.requestFocus();
            recommendView.setIsDeletingItem(false);
        } else {
            // When that row is not laid out, findViewByPosition returns null; the list scrolls
            // toward position 1 and the lookup is retried, which can still yield null while
            // scrolling.
            recommendView.smoothScrollToPosition(1);
            lastOneView = recommendLayoutManager.findViewByPosition(1);
        }
    }

    @Override
    public void showResults(List<BaseSearchItem> list, String keyword) {
        // An empty result for a non-empty keyword is padded with the current history and
        // recommendation items so the list is not blank; this requires the caller to pass a
        // mutable list.
        if (!TextUtils.equals("", keyword) && list.isEmpty()) {
            list.addAll(recommendAdapter.getHistoryItems());
            list.addAll(recommendAdapter.getRecommendItems());
        }
        recommendAdapter.setItems(list);
        recommendLayoutManager.scrollToPosition(0);
    }

    @Override
    public void showLoading() {
        // Blocks focus in columns one and two while the spinner runs, so the D-pad cannot enter
        // stale content.
        resultsShown = false;
        oneView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        twoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        loadFailView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Puts column two back into its loading state, clearing the failure text and the empty
        // view, with focus blocked until showContent or showState runs.
        twoResultsShown = false;
        twoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        loadingTwoView.setVisibility(View.VISIBLE);
        loadingTwoAnimation.start();
        loadFailTextView.setVisibility(View.GONE);
        twoEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        twoResultsShown = true;
        resultView.setVisibility(View.VISIBLE);
        twoView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        loadingTwoView.setVisibility(View.GONE);
        loadingTwoAnimation.stop();
        loadFailTextView.setVisibility(View.GONE);
        twoEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showState(State state) {
        // Every state first hides the grid and stops the column-two spinner; the switch then
        // chooses which message is shown, and any other state only gets this reset.
        twoResultsShown = false;
        resultView.setVisibility(View.INVISIBLE);
        twoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        loadingTwoView.setVisibility(View.GONE);
        loadingTwoAnimation.stop();
        switch (state) {
            case NO_CONTENT:
                loadFailTextView.setText(SearchStringIds.search_nothing);
                // The text is set even though it stays hidden; only the empty view is shown for
                // NO_CONTENT.
                loadFailTextView.setVisibility(View.GONE);
                twoEmptyView.setVisibility(View.VISIBLE);
                break;
            case NO_NETWORK:
                loadFailTextView.setVisibility(View.VISIBLE);
                loadFailTextView.setText(SearchStringIds.search_network_request_fail);
                break;
        }
    }

    @Override
    public void hideContent() {
        // Clearing resultsShown makes focusZeroToOne ignore moves out of the keyboard until
        // hideLoading runs again.
        resultsShown = false;
        oneView.setVisibility(View.INVISIBLE);
        twoView.setVisibility(View.INVISIBLE);
        oneView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        twoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
        loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // The counterpart of showLoading: both columns become visible and focusable and the
        // keyboard may hand focus to column one.
        resultsShown = true;
        oneView.setVisibility(View.VISIBLE);
        twoView.setVisibility(View.VISIBLE);
        oneView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        twoView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
        loadFailView.setVisibility(View.GONE);
    }

    @Override
    public void showVideos(List<BaseSearchItem> list) {
        resultAdapter.setItems(list);
        resultLayoutManager.scrollToPosition(0);
    }

    @Override
    public void showSuggestions(List<BaseSearchItem> list) {
        recommendAdapter.setRecommendItems(list);
    }

    @Override
    public void onKeywordSelected(String s) {
        // Keys are appended one at a time, e.g. "abc" plus "d" gives "abcd"; once the keyword
        // holds 16 characters further keys are ignored.
        if (keyword.length() >= 16) return;
        setKeyword(keyword + s);
    }

    public void switchKeyboard(String keyboard) {
        SASearchAction.trackTabClick(SearchActivity.this, keyboard);

        // Only a label equal to this exact string selects the T9 keyboard; any other label falls
        // back to the standard keyboard, and focus is left where it is.
        if ("T9键盘".equals(keyboard)) {
            showNineKeyboard(false);
        } else {
            showStandardKeyboard(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SearchViewIds.clear_all) {
            // Both edit buttons do nothing on an empty keyword, so they never trigger a reload of
            // the recommendations without a change; delete_one drops one character, e.g. "abcd"
            // becomes "abc".
            if (keyword.length() != 0) setKeyword("");
        } else if (v.getId() == SearchViewIds.delete_one) {
            if (keyword.length() != 0)
                setKeyword(keyword.substring(0, keyword.length() - 1));
        } else if (v.getId() == SearchViewIds.filter) {
            SASearchAction.trackButtonClick(this, ((TextView) v).getText().toString());
            ARouter.getInstance().build("/search/media_center_activity").navigation(this);
        }
    }

    private void setKeyword(String keyword) {
        this.keyword = keyword;
        searchKeyView.setText(keyword);

        // A non-empty keyword requests suggestions and disables history entries; clearing it back
        // to empty restores the recommendation list through clearRecommend.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.loadSuggestions(keyword);
            recommendAdapter.setHistoryDisabled(true);
        } else clearRecommend();
    }

    // Back pressed inside the keyboard area deletes the last character instead of leaving.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean control = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down of BACK is consumed, and only while focus is inside the keyboard
            // and there is text; with an empty keyword BACK reaches super and behaves normally.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyboardContainer.hasFocus() && keyword.length() != 0) {
                setKeyword(keyword.substring(0, keyword.length() - 1));
                control = true;
            }
        }

        return control || super.dispatchKeyEvent(event);
    }

    /**
     * The fast path shifts by scrolling, while the animated path moves translationX from 0 through
     * -0.3 of the distance to the full -SCROLL_DISTANCE over 300 ms, fading the keyboard column
     * from 1 to 0.
     */
    private void slideToResults(boolean fast) {
        if (fast) {
            searchContainer.scrollBy(SCROLL_DISTANCE, 0);
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(searchContainer, "translationX", 0,
                    -SCROLL_DISTANCE * 0.3f, -SCROLL_DISTANCE);
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(zeroView, "alpha", 1, 0.3f, 0);

            AnimatorSet as = new AnimatorSet();
            as.playTogether(oa, alphaIn);
            as.setDuration(300);
            as.start();
            keyboardFocused = false;
        }
    }

    /**
     * Reverses slideToResults: translationX runs from -SCROLL_DISTANCE through -0.7 of it back to
     * 0 over 300 ms, while the keyboard column fades back from 0 to 1.
     */
    private void slideToKeyboard(boolean fast) {
        if (fast) {
            searchContainer.scrollBy(-SCROLL_DISTANCE, 0);
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(searchContainer, "translationX", -SCROLL_DISTANCE,
                    -SCROLL_DISTANCE * 0.7f, 0);
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(zeroView, "alpha", 0, 0.1f, 0.3f, 1);

            AnimatorSet as = new AnimatorSet();
            as.playTogether(oa, alphaOut);
            as.setDuration(300);
            as.start();
            keyboardFocused = true;
        }
    }

    public void focusZeroToOne(View v) {
        // Leaving the keyboard is refused until results are shown, so focus cannot move into an
        // empty or blocked column.
        if (!resultsShown) return;
        LogUtil.d("focusZeroToOne");
        // The keyboard view is saved first so focusOneToZero can return to the exact key that was
        // left.
        lastZeroView = v;
        if (lastOneView != null) lastOneView.requestFocus();
        slideToResults(false);
    }

    public void focusOneToZero(View v) {
        // Returning to the keyboard is never gated, and the row that was left is remembered for
        // the next move right.
        lastOneView = v;
        if (lastZeroView != null) lastZeroView.requestFocus();
        LogUtil.d("focusOneToZero");
        slideToKeyboard(false);
    }

    /**
     * Returning false when the grid has no content tells the caller the move was not handled;
     * otherwise focus goes to the last grid item and true is returned.
     */
    public boolean onRecommendItemFocused(View v) {
        if (!twoResultsShown) return false;
        lastOneView = v;
        if (lastTwoView != null) lastTwoView.requestFocus();
        // When the row is a recommendation, its text is kept in selectedRecommend for the
        // analytics calls here, in focusTwoToOne and in the lifecycle methods.
        if (lastOneView != null && lastOneView instanceof RecommendItemFrameLayout) {
            RecommendItemFrameLayout layout = (RecommendItemFrameLayout) lastOneView;
            selectedRecommend = layout.getText();
            if (!TextUtils.isEmpty(selectedRecommend)) {
                SASearchAction.trackShow(this);
                SASearchAction.trackResultHide(this, selectedRecommend);
            }
        }
        return true;
    }

    public void focusTwoToOne(View v) {
        lastTwoView = v;
        if (lastOneView != null) lastOneView.requestFocus();
        // Sends the opposite pair to onRecommendItemFocused: the result page for the kept
        // recommendation is shown again and the keyboard side is hidden.
        if (lastOneView != null && lastOneView instanceof RecommendItemFrameLayout
                && !TextUtils.isEmpty(selectedRecommend)) {
            SASearchAction.trackResultShow(this, selectedRecommend);
            SASearchAction.trackHide(this);
        }
    }

    /**
     * The needFocus flag lets findViews and switchKeyboard only swap visibility, while other
     * callers also move focus and select the tab title.
     */
    public void showStandardKeyboard(boolean needFocus) {
        t9Keyboard.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        if (needFocus) {
            keyboardView.defaultFocusView.requestFocus();
            allKeyboardTitle.select();
        }
    }

    public void showNineKeyboard(boolean needFocus) {
        keyboardView.setVisibility(View.GONE);
        t9Keyboard.setVisibility(View.VISIBLE);
        if (needFocus) {
            t9Keyboard.centerFocus.requestFocus();
            t9KeyboardTitle.select();
        }
    }

    public void search(String keyword, int type) {
        presenter.search(keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SearchLayouts.search_layout);
        findViews();
        initComponents();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initComponents and releases the presenter.
        super.onDestroy();
        SearchHistory.getInstance().removeListener(this);
        presenter.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the same show event as when focus leaves results for the keyboard side, choosing
        // by which side is on screen; nothing is sent on the results side when no recommendation
        // text was kept.
        if (keyboardFocused) {
            SASearchAction.trackShow(SearchActivity.this);
        } else if (!TextUtils.isEmpty(selectedRecommend)) {
            SASearchAction.trackResultShow(SearchActivity.this, selectedRecommend);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause with the matching hide events, so each pause/resume pair brackets the
        // screen that was visible.
        if (keyboardFocused) {
            SASearchAction.trackHide(SearchActivity.this);
        } else if (!TextUtils.isEmpty(selectedRecommend)) {
            SASearchAction.trackResultHide(SearchActivity.this, selectedRecommend);
        }
    }
}
