/*
 * Builds a two-row category block: a title grid that lists each entry of the template and a
 * content grid that shows the pages of the selected entry. bind creates both adapters and attaches
 * a child listener to the title grid. Each time a title child is attached, the listener records
 * that entry's page list and index, then reposts refreshTask. As a result, the content adapter is
 * filled only after 300 ms pass with no further change. pageList and selectedIndex are the state
 * shared between the listener and refreshTask.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.home.MultiPageBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.leanback.widget.ChildViewListener;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.adapter.MultiSixAdapter;
import com.zalnera.atv.main.adapter.TitleAdapter;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.MultiPageTitleGridView;
import com.zalnera.atv.main.widget.SlowHorizontalGridView;

import java.util.List;

public class HomeMultiCategorySixHolder extends BaseHolder<HomeTemplateBean> {

    @BindView(ViewIds.container_title)
    MultiPageTitleGridView titleContainer;

    @BindView(ViewIds.container_content)
    SlowHorizontalGridView contentContainer;

    private TitleAdapter titleAdapter;
    private MultiSixAdapter contentAdapter;
    /**
     * Pages of the most recently selected title entry; written by the title listener, read later
     * by refreshTask.
     */
    private List<MultiPageBean> pageList;
    private int selectedIndex;

    private static String logTag = "HomeMultiCategoryFourHolder";

    /**
     * Reads pageList and selectedIndex when it runs, not when it was posted, so after a burst of
     * selections the content shows only the last one.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            contentAdapter.setItems(pageList, selectedIndex);
        }
    };

    public HomeMultiCategorySixHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String pageFlag) {
        // When isNull reports the data as absent, no adapters are created, so the grids keep any
        // adapter set by an earlier bind.
        if (!HomeTemplateBean.isNull(data)) {
            // The title adapter gets the holder's own pageFlag field, while the content adapter
            // below gets both the bind argument and that field.
            titleAdapter = new TitleAdapter(this.pageFlag);
            titleAdapter.setReportParams(pageId, pageName, 42);

            titleAdapter.setItems(data.getData());
            titleContainer.setAdapter(titleAdapter);

            contentAdapter = new MultiSixAdapter(pageFlag, this.pageFlag);
            contentAdapter.setReportParams(pageId, pageName);
            contentContainer.setAdapter(contentAdapter);

            titleContainer.setOnChildViewHolderSelectedListener(new ChildViewListener() {
                @Override
                public void onViewAttached(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onViewAttached(parent, child, position, subposition);

                    // position is the attached child's index in the title grid and is used
                    // directly as the index into data.getData().
                    pageList = data.getData().get(position).getMultiPageDatas();

                    selectedIndex = position;
                    // Debounce the content refresh while the title selection keeps moving
                    parent.removeCallbacks(refreshTask);
                    // Example: moving across three titles within 300 ms posts and then cancels
                    // twice, so only the third selection reaches the content adapter.
                    parent.postDelayed(refreshTask, 300);
                }

                @Override
                public void onViewDetached(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onViewDetached(parent, child, position, subposition);
                    // Detaching a title child only logs; it does not touch the content grid.
                    LogUtil.log(logTag, "onChildViewHolderSelectedAndPositioned position=" + position + ";subposition=" + subposition);
                }
            });
        }
    }

    /**
     * This block binds no click handling.
     */
    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {

    }
}
