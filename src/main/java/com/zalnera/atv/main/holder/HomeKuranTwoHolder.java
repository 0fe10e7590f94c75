/*
 * Drives two linked horizontal rows. view1 lists avatars through KuranAvatarAdapter, and view2
 * shows videos for one selected item through KuranVideoAdapter. bind fills the avatars with all
 * template items and starts the video row on the first item. This holder is registered as the
 * avatar adapter's listener. When an avatar gains focus, it waits 300 ms, then switches the video
 * row to that avatar's item and tracks the change. Scrolling quickly through avatars therefore
 * acts only on the one where focus settles.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.adapter.KuranAvatarAdapter;
import com.zalnera.atv.main.adapter.KuranVideoAdapter;
import com.zalnera.atv.main.listener.ItemFocusListener;
import com.zalnera.atv.main.listener.ItemSelectedListener;

public class HomeKuranTwoHolder extends BaseHomeHolder<HomeTemplateBean>
        implements ItemFocusListener {

    @BindView(R2.id.view1)
    HorizontalGridView view1;
    @BindView(R2.id.view2)
    HorizontalGridView view2;

    KuranAvatarAdapter view1Adapter;
    KuranVideoAdapter view2Adapter;

    /**
     * Written by onItemFocusChanged and read later by pendingSelection; only the latest focus
     * event's values survive.
     */
    private View pendingView;
    private int pendingPosition, pendingLayoutPosition;

    public HomeKuranTwoHolder(@NonNull View itemView) {
        super(itemView);
        setupAdapters();
    }

    @Override
    public void bind(HomeTemplateBean bean, int index, String guid) {
        if (!HomeTemplateBean.isNull(bean)) {
            view1Adapter.updateItems(bean.getData(), index, pageFlag);
            HomeItemBean homeItemBean = bean.getData().get(0);
            view2Adapter.setHomeItem(homeItemBean, index, pageFlag);
        }
        view2Adapter.setSourceInfo(pageId, pageName);
    }

    private void setupAdapters() {
        view1.setItemSpacing(SizeUtil.getInstance(BaseApplication.sContext).scale(85));
        view1Adapter = new KuranAvatarAdapter();
        view1Adapter.setAvatarClickListener(this);
        view1.setAdapter(view1Adapter);
        view2.setItemSpacing(SizeUtil.getInstance(BaseApplication.sContext).scale(36));
        view2Adapter = new KuranVideoAdapter();
        view2.setAdapter(view2Adapter);
    }

    @Override
    public void setClickListener(int position, final ItemSelectedListener clickListener) {
        view1Adapter.setItemClickListener(clickListener);
        view2Adapter.setItemClickListener(clickListener);
    }

    @Override
    public void onItemFocusChanged(View view, int position, int layoutPosition, boolean focus) {
        LogUtil.log("layoutPosition=" + layoutPosition);
        if (focus) {
            pendingView = view;
            pendingPosition = position;
            pendingLayoutPosition = layoutPosition;

            // Removing before reposting debounces focus changes. If A gains focus and B gains
            // focus 100 ms later, A's post is cancelled, and only B's selection runs, 300 ms after
            // B gained focus. Losing focus does not cancel a post that is already waiting.
            view.removeCallbacks(pendingSelection);
            view.postDelayed(pendingSelection, 300);
        }
    }

    private Runnable pendingSelection = new Runnable() {
        @Override
        public void run() {
            view2Adapter.setFocusedView(pendingView, pendingLayoutPosition);
            // The item is looked up by layoutPosition in the avatar list, while pendingPosition is
            // what gets passed on as the index.
            HomeItemBean item = view1Adapter.getItems().get(pendingLayoutPosition);
            view2Adapter.setHomeItem(item, pendingPosition, pageFlag);
            SAMatchAction.trackMatchBegin(BaseApplication.sContext, pageId, String.valueOf(item.getCid()),
                    37, pendingLayoutPosition, pageName);
        }
    };

}
