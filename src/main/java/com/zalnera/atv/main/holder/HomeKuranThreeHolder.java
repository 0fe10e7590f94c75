/*
 * Shows a horizontally scrolling row of videos. A HomeVideoAdapter is attached to the
 * HorizontalGridView once, at construction. Each bind pushes the template's items and source info
 * into that adapter, and click handling is delegated to the same adapter.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.adapter.HomeVideoAdapter;
import com.zalnera.atv.main.listener.ItemSelectedListener;

public class HomeKuranThreeHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.container)
    HorizontalGridView container;

    private HomeVideoAdapter adapter;

    public HomeKuranThreeHolder(@NonNull View itemView) {
        super(itemView);

        setupContainer();
    }

    private void setupContainer() {
        adapter = new HomeVideoAdapter();
        // The gap between items is 36 scaled by SizeUtil for the current screen.
        container.setItemSpacing(SizeUtil.getInstance(BaseApplication.sContext).scale(36));
        container.setAdapter(adapter);
    }

    @Override
    public void bind(HomeTemplateBean bean, int position, String guid) {
        if (!HomeTemplateBean.isNull(bean)) {
            adapter.updateItems(bean.getData(), position, pageFlag);
        }
        // Runs even when the bean is empty, so the source info follows the current position while
        // the items stay as they were.
        adapter.setSourceInfo(pageId, pageName, position);
    }

    @Override
    public void setClickListener(final int position, final ItemSelectedListener listener) {
        adapter.setItemClickListener(listener);
    }

}
