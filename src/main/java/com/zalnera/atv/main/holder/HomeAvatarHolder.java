/*
 * Hosts a horizontal grid of avatars backed by an AvatarAdapter created once per holder and set on
 * the grid at construction. bind passes the template's items, its position, the inherited boolean
 * page flag and the template guid to the adapter. Item clicks go through the adapter's own
 * listener.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.adapter.AvatarAdapter;
import com.zalnera.atv.main.listener.ItemSelectedListener;

public class HomeAvatarHolder extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(ViewIds.recyclerview_avatar)
    HorizontalGridView avatarView;

    private AvatarAdapter adapter;

    public HomeAvatarHolder(@NonNull View itemView) {
        super(itemView);

        // The adapter gets the inherited pageId as it is when the constructor runs.
        adapter = new AvatarAdapter(pageId);
        avatarView.setAdapter(adapter);

    }

    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int position, String pageFlag) {

        // An empty template skips setData, so the adapter keeps the data from its previous bind.
        if (!HomeTemplateBean.isNull(homeTemplateBean)) {
            adapter.setData(homeTemplateBean.getData(),position, this.pageFlag,homeTemplateBean.getGuid());
        }
    }

    @Override
    public void setClickListener(int pageId, ItemSelectedListener itemSelectedListener) {
        // The listener goes straight to the adapter, and the pageId argument is not used here.
        adapter.setOnItemClickListener(itemSelectedListener);
    }
}
