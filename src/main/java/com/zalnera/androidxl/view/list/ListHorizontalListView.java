/*
 * Shows list-page video entries in a horizontal TV list and loads them page by page. createView
 * stores the epg id, tag and sort order, resets paging through clear and asks for page one. Later
 * loadData calls fetch the following pages until the page count sent by the server is reached.
 * Each request goes onto TvApplication.mQueue. mListEpgResultHandler appends the results to
 * mDatas, which the adapter shares; it creates the adapter on the first success and notifies it
 * afterwards. The handler uses the progress bar and the error text directly, so setProgressBar and
 * setTextNoResultText have to be called before any response arrives.
 */
package com.zalnera.androidxl.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.ListAdapter;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.TvHorizontalListView;
import com.ixraren.common.atv.epg.list.ListEpgFactory;
import com.ixraren.common.atv.epg.list.ListEpgInfo;
import com.ixraren.common.atv.epg.list.VideoInfoBase;
import com.ixraren.common.data.HttpEventHandler;

import java.util.ArrayList;

/**
 * 列表页模块横屏视图
 */
public class ListHorizontalListView extends TvHorizontalListView {

    private static final String TAG = "ListHorizontalListView";
    /**
     * 数据列表
     */
    private ArrayList<VideoInfoBase> mDatas;
    /**
     * 列表页数据网络请求对象工厂
     */
    private ListEpgFactory mEpgVolleyFactory;
    /**
     * 列表适配类
     */
    private ListAdapter mListAdapter;

    /**
     * 请求失败时消息文字
     */
    private TextView mEorrText;
    /**
     * 当前页号
     */
    private int mCurrentPage;

    /**
     * 加载框
     */
    private ProgressBar mProgressBar;

    /**
     * 当前筛选的标签
     */
    private String mSelectTags;
    /**
     * 当前筛选条件
     */
    private String mSelectOrder;
    /**
     * 最大页
     */
    private int mMaxPage;

    /**
     * 二级页ID
     */
    private int mEpgId;

    /**
     * 默认构造函数
     *
     * @param context 上下文信息
     */
    public ListHorizontalListView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文信息
     * @param attrs   属性信息
     */
    public ListHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  上下文信息
     * @param attrs    属性信息
     * @param defStyle 样式信息
     */
    public ListHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCurrentPage = 0;
        // Two is a starting limit, so the first loadData call passes its check before any page
        // count is known; a successful response replaces it with page_count.
        this.mMaxPage = 2;
        // 32 is only the starting capacity; the list grows as pages are appended.
        mDatas = new ArrayList<VideoInfoBase>(32);
        mEpgVolleyFactory = new ListEpgFactory();
        // Registers the handler for ListEpgInfo responses under TAG, the same tag that loadData
        // later passes to cancelAll.
        mEpgVolleyFactory.setHttpEventHandler(mListEpgResultHandler, TAG, ListEpgInfo.class);

    }

    /**
     * 关联progressBar
     *
     * @param progressBar progressBar
     */
    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }


    public void setTextNoResultText(TextView textNoResultText) {
        this.mEorrText = textNoResultText;
    }

    /**
     * 创建视图
     *
     * @param epgId      二级epgid
     * @param selectArea 选择的标签
     * @param sortType   子级标签选择的排序方式 热播
     */
    public void createView(int epgId, String selectArea, String sortType) {
        this.mEpgId = epgId;
        this.mSelectTags = selectArea;
        this.mSelectOrder = sortType;
        // clear must run before loadData: it resets the page to 0 so the pre-increment there
        // requests page 1, and it drops entries from an earlier filter.
        clear();
        loadData();
    }

    private void clear() {
        mDatas.clear();
        mCurrentPage = 0;
        this.mMaxPage = 2;
        // Sets the inherited loadingData flag; only the success branch of the handler sets it back
        // to false.
        loadingData = true;

    }

    /**
     * A new filter restarts the list: no page of it has arrived yet.
     */
    public void setFilterChanged(boolean changed) {
        mFirstLoad = changed;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void loadData() {
        // The page number is pre-incremented even when no request follows. Example: after clear
        // (page 0, limit 2) the first call asks for page 1; if the response gives page_count 1,
        // the next call makes the page 2, fails the check and sends nothing.
        if (++mCurrentPage <= this.mMaxPage) {
            // 请求下一页列表数据
            TvApplication.mQueue.cancelAll(TAG);
            // Cancels whatever is queued under TAG, then queues a request carrying the epg id, 30,
            // the page number and the stored tag and order.
            TvApplication.mQueue.add(mEpgVolleyFactory.getGsonRequest(this.mEpgId, 30,
                    mCurrentPage, mSelectTags, mSelectOrder));
        }
    }

    /**
     * http请求结果回调处理
     */
    private HttpEventHandler<ListEpgInfo> mListEpgResultHandler = new HttpEventHandler<ListEpgInfo>() {

        @Override
        public void httpSucessHandler(ListEpgInfo result) {
            if (result.vlist != null && result.vlist.v != null) {
                // 移除异常显示view
                mEorrText.setVisibility(View.GONE);
                // Pages are appended in arrival order; mDatas is the list handed to the adapter,
                // so a notify is enough after the first page.
                mDatas.addAll(result.vlist.v);
                if (mListAdapter == null) {
                    mListAdapter = new ListAdapter(getContext(), mDatas);
                    setAdapter(mListAdapter);
                } else {
                    mListAdapter.notifyDataSetChanged();
                }
                loadingData = false;
                // The server's page_count becomes the limit checked by the next loadData.
                mMaxPage = result.vlist.page_count;
                stopLoading();
                mProgressBar.setVisibility(INVISIBLE);
            } else {
                // An empty body keeps the page number, unlike a failure, so the next loadData
                // moves on to the following page.
                stopLoading();
                mProgressBar.setVisibility(INVISIBLE);
                CommonUtils.showToast(getContext(), getContext().getString(R.string.http_result_null));
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
                //显示未找到资源视图
                mEorrText.setText(getContext().getString(R.string.http_result_null));
                mEorrText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void httpFailHandler() {
            // 请求失败时回退页号，下次加载重新请求该页
            mCurrentPage--;
            stopLoading();
            mProgressBar.setVisibility(INVISIBLE);
            TvUtils.processHttpFail(getContext());
            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
            // With a network connection the failure is shown with the http_result_null text, and
            // without one with http_result_error.
            if (Util.isNetworkConnected(getContext())) {
                // 显示未找到资源视图
                mEorrText.setText(getContext().getString(R.string.http_result_null));
            } else {
                mEorrText.setText(getContext().getString(R.string.http_result_error));
            }
            mEorrText.setVisibility(View.VISIBLE);
        }
    };

}
