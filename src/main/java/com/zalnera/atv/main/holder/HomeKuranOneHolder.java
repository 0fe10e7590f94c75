/*
 * Sets up a row whose item list, view2, is backed by a KuranOneAdapter. Its KuranOneHolderLayout
 * container receives that adapter's click, focus and key events. bind turns each HomeItemBean into
 * a KuranPlayBean and passes both lists, in the same order, to the container; the adapter gets the
 * raw items. The two public helpers only forward to the container.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.focus.widget.DecorTextView;
import com.zalnera.atv.common.widget.base.BaseLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.adapter.KuranOneAdapter;
import com.zalnera.atv.main.bean.KuranPlayBean;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.KuranOneHolderLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeKuranOneHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(R2.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R2.id.view2)
    BaseRecyclerView view2;
    @BindView(R2.id.view3_one)
    DecorTextView view3_one;
    @BindView(R2.id.view3_two)
    DecorFrameLayout view3_two;

    @BindView(ViewIds.layout_container)
    KuranOneHolderLayout containerLayout;

    KuranOneAdapter adapter;

    private BaseLinearLayoutManager layoutManager;

    public HomeKuranOneHolder(@NonNull View itemView) {
        super(itemView);

        // Needs view2 and containerLayout to be non-null already, so both views must be bound by
        // the time super(itemView) returns.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        layoutManager = new BaseLinearLayoutManager(BaseApplication.sContext);
        view2.setLayoutManager(layoutManager);
        adapter = new KuranOneAdapter(this);
        view2.setAdapter(adapter);
        // Clicks, focus changes and key presses on list items all go to the container layout. That
        // is why setClickListener has nothing to register.
        adapter.setOnItemClickListener(containerLayout);
        adapter.setOnItemFocusListener(containerLayout);
        adapter.setOnItemKeyListener(containerLayout);
    }

    @Override
    public void bind(HomeTemplateBean bean, int index, String channelCode) {
        // Source ids are set for any non-null bean, even one that HomeTemplateBean.isNull treats
        // as empty. In that case the ids change while the list keeps its previous data.
        if (bean != null) {
            containerLayout.setSourceIds(pageId, bean.getGuid());
        }

        if (!HomeTemplateBean.isNull(bean)) {
            List<HomeItemBean> items = bean.getData();
            List<KuranPlayBean> playItems = new ArrayList<>();
            for (HomeItemBean homeItemBean : items) {
                KuranPlayBean playBean = new KuranPlayBean();
                playBean.playSource = homeItemBean.getData_source();
                // The cid is stored in its string form; for example, 1024 becomes "1024".
                playBean.url = homeItemBean.getCid() + "";
                playBean.vt = homeItemBean.getDp_vt();
                playBean.cover_img = homeItemBean.getLoadingimg();
                playItems.add(playBean);
            }
            adapter.setData(items, index, pageFlag);
            // playItems is built in the same order as items, so index n in one list describes the
            // same entry as index n in the other.
            containerLayout.setData(items, playItems);
        }
    }

    @Override
    public void setClickListener(int position, final ItemSelectedListener clickListener) {

    }

    public void setDefaultSelectedView(View defaultView) {
        containerLayout.setDefaultSeletedItemView(defaultView);
    }

    public void clearContainer() {
        containerLayout.onNavFocusGained();
    }
}
