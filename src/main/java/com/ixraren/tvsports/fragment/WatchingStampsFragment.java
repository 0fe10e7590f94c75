/*
 * Lists the signed-in user's watching stamps in a focus-driven list, requesting ten items per page
 * from the server. getTitle wires the list, adapter, layout manager and an idle-scroll listener,
 * then returns the page title. loadData resets paging and requests the first page. Each non-empty
 * response appends rows and advances pageIndex until it passes maxPageIndex, which is derived once
 * from the total count. The loading flag stops the scroll listener from starting a second request
 * while one is in flight, and visibility changes are reported to the statistics agent.
 */
package com.ixraren.tvsports.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.apache.commons.codec.digest.DigestUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.WatchingStampsAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.vip.WatchingStampsBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.List;
import java.util.Map;

public class WatchingStampsFragment extends Base2Fragment implements BaseRecyclerAdapter.ItemEventListener {
    private final String tag = getClass().getSimpleName();
    private TVRecyclerView recyclerView;
    private TextView emptyView;
    private StampsLayoutManager layoutManager;
    private WatchingStampsAdapter adapter;
    /**
     * Next page to request, starting at 1; a maxPageIndex of 0 means the total is not known yet.
     */
    private int pageIndex = 1;
    private boolean loading;
    private int maxPageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watching_stamps;
    }

    @Override
    protected String getTitle(View rootView) {
        recyclerView = (TVRecyclerView) rootView.findViewById(R.id.list_watching_stamps);
        emptyView = (TextView) rootView.findViewById(R.id.no_watching_stamps);
        // Focus is held at the top, left and right edges of the list, and paging by page flips is
        // enabled.
        recyclerView.setUpInterceptFocus(true);
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setFlipPages(true);
        adapter = new WatchingStampsAdapter(getActivity(), this);
        layoutManager = new StampsLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(getContext()).scale(16)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops near the end, the next page is requested; with 10 items, a
                // last visible position of 8 or 9 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastItem >= adapter.getItemCount() - 2) {
                        loadNextPage();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return getString(R.string.watching_stamps);
    }

    @Override
    protected void loadData() {
        // Clears rows and paging state so a reload starts again from page 1 and recomputes the
        // page count.
        adapter.clear();
        pageIndex = 1;
        maxPageIndex = 0;
        loadStamps();
    }

    @Override
    public void onItemClick(View view, int position) {
        TVSportsUtils.showErrorToast(getContext(), getString(R.string.click_watching_stamps_item_tips), 0);
    }

    @Override
    public void onItemFocusChange(View view, View lastFocus, boolean hasFocus, int position, boolean showAnim) {
        view.setSelected(hasFocus);
        // Records the previously focused view for the list's edge-focus handling.
        recyclerView.setLastBorderView(lastFocus);
    }

    private void showEmptyView() {
        activity.showLoadingView(false);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void loadStamps() {
        String user = UserInfoManager.getInstance().getUserName();
        // Without a user name no request is sent, and the empty view is shown instead.
        if (TextUtils.isEmpty(user)) {
            showEmptyView();
            return;
        }

        // Set before the request and cleared in both the success and failure callbacks.
        loading = true;
        // Request signature: md5 of channel, user and sign key
        StringBuffer bf = new StringBuffer();
        // The signature is the MD5 hex of channel, user and sign key joined with "&".
        bf.append("OTT-sports").append("&").append(user).append("&").append(ApiConstants.getSignKey());
        String sign = DigestUtils.md5Hex(bf.toString());
        // The trailing arguments pass page size "10", which matches the divisor used for
        // maxPageIndex, and the current pageIndex as a string.
        RequestSender.getInstance().getWatchingStamps(new ResponseCallback<WatchingStampsBean>() {
            @Override
            public void onSuccess(WatchingStampsBean response) {
                onStampsReceived(response);
            }

            public void onStampsReceived(WatchingStampsBean bean) {
                super.onSuccess(bean);
                loading = false;
                if (bean != null && bean.isSuccess() && bean.getData() != null) {
                    List<WatchingStampsBean.ListBean> list = bean.getData().getList();
                    // An empty page while rows already exist means the end of the data, so nothing
                    // changes.
                    if (!list.isEmpty()) {
                        if (maxPageIndex == 0) {
                            // Computed once from the first non-empty page: a count of 25 gives
                            // ceil(2.5) = 3 pages.
                            maxPageIndex = (int) Math.ceil(bean.getData().getCount() / 10.0d);
                        }
                        pageIndex++;
                        adapter.appendItems(list);
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        activity.showLoadingView(false);
                    } else if (adapter.getItems().isEmpty()) {
                        showEmptyView();
                    }
                    return;
                }

                // A failed or data-less response keeps any rows already shown, and shows the empty
                // view only when there are none.
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
            }

            @Override
            public void onFail(ErrorResponseModel result) {
                super.onFail(result);
                loading = false;
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
            }
        }, "10", pageIndex + "", "OTT-sports", sign, user, "0");
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // Adds a fixed page-title value under "curl" and reports resume when the fragment becomes
        // visible and pause when it is hidden.
        Map<String, String> pgInfoMap = getStatParams();
        StringBuilder stringBuilder= new StringBuilder();
        stringBuilder.append("pgtitle=\u4e2a\u4eba\u4e2d\u5fc3-" + "\u89c2\u8d5b\u5238\u67e5\u770b\u9875");
        pgInfoMap.put("curl", stringBuilder.toString());

        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + visible);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        StatisticsAgent.setPageAction(this, visible ? StatisticConstant.DataType.ONRESUME
                : StatisticConstant.DataType.ONPAUSE, pgInfoMap);
    }

    private void loadNextPage() {
        TLog.d(tag, "loadMore-mLoadPageIndex=" + pageIndex + ",mMaxLoadPageIndex=" + maxPageIndex);
        // With maxPageIndex 3, pages 1 to 3 load; after the third, pageIndex is 4 and no further
        // request is made.
        if (pageIndex <= maxPageIndex) {
            loadStamps();
        }
    }

    /**
     * Scrolls the focused stamp so that it keeps a scaled margin from the top and bottom edges of
     * the list.
     */
    private class StampsLayoutManager extends MyLinearLayoutManager {
        private int topOffset = 180;
        private int bottomOffset = 100;

        public StampsLayoutManager(Context context) {
            super(context);
            topOffset = SizeUtil.getInstance(context).scale(topOffset);
            // The bottom margin is scaled from 40, replacing the field's initial 100.
            bottomOffset = SizeUtil.getInstance(context).scale(40);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Enlarging the requested rectangle upward and downward makes the parent scroll enough
            // to leave those margins around the focused child.
            rect.top -= topOffset;
            rect.bottom += bottomOffset;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }
}
