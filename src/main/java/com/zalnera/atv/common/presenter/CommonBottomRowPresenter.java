/*
 * Builds a bottom row view from a layout holding return-to-top, search and all-class buttons,
 * wires a click handler to each button, and scales the view before wrapping it in a row view
 * holder. The return-to-top click goes to the listener passed to the constructor. Search and
 * all-class each navigate through ARouter to a fixed route, using the parent's context. The
 * only-return-to-top flag is read when the view holder is created, so it must be set before the
 * first row view is built to take effect.
 */
package com.zalnera.atv.common.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.R;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class CommonBottomRowPresenter extends RowPresenter {

    /**
     * When true, newly created rows hide the search and all-class buttons and drop the left-parent
     * alignment of the return-to-top button.
     */
    private boolean onlyShowReturnToTopView = false;

    public boolean isOnlyShowReturnToTopView() {
        return onlyShowReturnToTopView;
    }

    public void setOnlyShowReturnToTopView(boolean onlyShowReturnToTopView) {
        this.onlyShowReturnToTopView = onlyShowReturnToTopView;
    }

    public interface OnBottomRowClickListener {
        void onScrollToTop();
    }

    private OnBottomRowClickListener mListener;

    public CommonBottomRowPresenter(OnBottomRowClickListener listener) {
        mListener = listener;
        // Passing null gives this row no header presenter, so no header view is built for it.
        setHeaderPresenter(null);
    }

    @Override
    protected ViewHolder createRowViewHolder(final ViewGroup parent) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_bottom_menu, parent, false);
        View returnToTopView = rowView.findViewById(R.id.common_bottom_return_to_top);
        View searchView = rowView.findViewById(R.id.common_bottom_search);
        View allClassView = rowView.findViewById(R.id.common_bottom_all_class);

        if(isOnlyShowReturnToTopView()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) returnToTopView.getLayoutParams();
            // A rule value of 0 removes ALIGN_PARENT_LEFT, leaving the button placed by the other
            // rules in its layout params.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            returnToTopView.setLayoutParams(layoutParams);
            searchView.setVisibility(View.GONE);
            allClassView.setVisibility(View.GONE);
        }

        // Without a listener the return-to-top button gets no click handler.
        if (mListener != null) {
            returnToTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onScrollToTop();
                }
            });
        }
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/search_activity").navigation(parent.getContext());
            }
        });
        allClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/media_center_activity").navigation(parent.getContext());
            }
        });

        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(rowView);
        return new ViewHolder(rowView);
    }
}
