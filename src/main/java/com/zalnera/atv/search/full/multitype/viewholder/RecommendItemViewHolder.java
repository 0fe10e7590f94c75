/*
 * Binds one keyword row from the hot-search, history or recommendation lists that ConvertDataUtil
 * builds. It shows the bean's title and passes focus changes, along with that title, to the item
 * view's own focus animation.
 */
package com.zalnera.atv.search.full.multitype.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.search.R;
import com.zalnera.atv.search.full.multitype.bean.RecommendItemBean;
import com.zalnera.atv.search.full.view.keyboard.RecommendItemFrameLayout;

public class RecommendItemViewHolder extends BaseViewHolder<RecommendItemBean> {

    public TextView mKeyView;
    public FrameLayout mKeyContentView;

    public RecommendItemViewHolder(View view) {
        super(view);
        mKeyView = (TextView) getView(R.id.key);
        mKeyContentView = (FrameLayout) getView(R.id.key_content);
    }

    @Override
    public void bindViewData(final RecommendItemBean data) {
        mKeyView.setText(data.title);
        // The item view must be a RecommendItemFrameLayout; any other root view fails with a
        // ClassCastException on the first focus change.
        mItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((RecommendItemFrameLayout) mItemView).animateFocus(v, hasFocus, data.title);
            }
        });
    }
}
