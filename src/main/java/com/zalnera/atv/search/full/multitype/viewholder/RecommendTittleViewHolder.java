/*
 * Binds a section heading row, such as the hot-search, history or results titles made by
 * ConvertDataUtil. The bean supplies the heading's left padding, which SizeUtil scales to the
 * screen. When the layout includes a delete button, clicking it clears all search history, and
 * Back on it moves focus elsewhere through SearchActivity.
 */
package com.zalnera.atv.search.full.multitype.viewholder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.R;
import com.zalnera.atv.search.full.data.HistorySearchHelper;
import com.zalnera.atv.search.full.multitype.bean.RecommendTittleBean;
import com.zalnera.atv.search.full.view.SearchActivity;

public class RecommendTittleViewHolder extends BaseViewHolder<RecommendTittleBean> {

    private final TextView mTittleView;
    private View mDeleteView;

    public RecommendTittleViewHolder(View view) {
        super(view);
        mTittleView = (TextView) getView(R.id.tittle);
        mDeleteView = getView(R.id.del_history);
    }

    @Override
    public void bindViewData(RecommendTittleBean data) {
        mTittleView.setText(data.title);
        // paddingLeft goes through SizeUtil.resetInt before use, so the 48 set in getTittleBean
        // becomes a screen-scaled pixel value.
        mTittleView.setPadding(SizeUtil.getInstance(BaseApplication.sContext)
                .resetInt(data.paddingLeft), 0, 0, 0);
        // Only layouts that contain del_history get the delete listeners, so one holder serves
        // headings with and without the button.
        if (mDeleteView != null) {
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HistorySearchHelper.getIns().delAll();
                }
            });

            mDeleteView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of Back is consumed, and the view's context must unwrap to
                    // a SearchActivity or the cast fails. The key-up and every other key return
                    // false and keep their default handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        SearchActivity activity = (SearchActivity) AtvUtils.unwrapActivity(mDeleteView.getContext());
                        activity.focusOneToZero(mDeleteView);
                        return true;
                    }
                    return false;
                }
            });
        }

    }
}
