/*
 * Shows a multi-category block with category titles in one grid and the selected category's pages
 * in another. Each bind builds new title and content adapters. When the title grid reports a child
 * through onViewAttached, that position's pages and index are stored and refreshRunnable is
 * scheduled 300 ms later. Each report first removes the pending run, so only the last one in that
 * window updates the content adapter.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.home.MultiPageBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.leanback.widget.ChildViewListener;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.adapter.MultiFourAdapter;
import com.zalnera.atv.main.adapter.TitleAdapter;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.MultiPageTitleGridView;

import java.util.List;

/**
 * 四块多分类布局
 */
public class HomeMultiCategoryFourHolder extends BaseHolder<HomeTemplateBean> {
    /**
     * Adapters are created anew on every bind call.
     */
    private MultiFourAdapter contentAdapter;
    private TitleAdapter titleAdapter;
    private static String logTag = "HomeMultiCategoryFourHolder";
    /**
     * Pages of the category chosen last, written by the title listener and read by
     * refreshRunnable.
     */
    private List<MultiPageBean> pageDatas;
    /**
     * Position of that category in bean.getData(), passed with the pages to the content adapter.
     */
    private int selectedIndex;

    @BindView(ViewIds.container_content)
    HorizontalGridView contentContainer;

    @BindView(ViewIds.container_title)
    MultiPageTitleGridView titleContainer;

    public HomeMultiCategoryFourHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final HomeTemplateBean bean, int index, String faid) {
        // Returns before creating adapters, so an empty template leaves any previous adapters on
        // both grids.
        if (HomeTemplateBean.isNull(bean)) {
            return;
        }

        // 设置标题
        titleAdapter = new TitleAdapter(pageFlag);
        titleAdapter.setReportParams(pageId, pageName, 41);
        titleAdapter.setItems(bean.getData());
        titleContainer.setAdapter(titleAdapter);

        // 设置内容
        contentAdapter = new MultiFourAdapter(faid, pageFlag);
        contentAdapter.setReportParams(pageId, pageName);
        contentContainer.setAdapter(contentAdapter);

        titleContainer.setOnChildViewHolderSelectedListener(new ChildViewListener() {
            @Override
            public void onViewAttached(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onViewAttached(parent, child, position, subposition);
                //填充数据
                pageDatas = bean.getData().get(position).getMultiPageDatas();
                selectedIndex = position;
                // Cancelling first means a quick run of selections causes only one content update,
                // 300 ms after the last one.
                parent.removeCallbacks(refreshRunnable);
                parent.postDelayed(refreshRunnable, 300);
            }

            @Override
            public void onViewDetached(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onViewDetached(parent, child, position, subposition);
                LogUtil.log(logTag, "onChildViewHolderSelectedAndPositioned " +
                        "position=" + position + ";subposition=" + subposition);
            }
        });

    }

    /**
     * Posted only by the listener set in bind, so contentAdapter has been created by the time it
     * runs.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            contentAdapter.setItems(pageDatas, selectedIndex);
        }
    };

    @Override
    public void setClickListener(int index, ItemSelectedListener listener) {

    }
}
