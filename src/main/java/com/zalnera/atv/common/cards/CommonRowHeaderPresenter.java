/*
 * Acts as a row header presenter that inflates the common row header layout, scales it with
 * SizeUtil and then applies the configured start and end padding to its container. Both padding
 * values default to 0 and are read only in onCreateViewHolder, so the setters must be called
 * before headers are created.
 */
package com.zalnera.atv.common.cards;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.HistoryPresenter;
import com.zalnera.atv.leanback.widget.Presenter;

public class CommonRowHeaderPresenter extends HistoryPresenter {

    private int paddingStart;
    private int paddingEnd;

    public CommonRowHeaderPresenter() {
        super(LayoutRes2.common_row_header, false);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup group) {
        final Presenter.ViewHolder holder = super.onCreateViewHolder(group);

        // Scales with the application context rather than the parent's, so it works the same
        // whatever screen hosts the row.
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(holder.view);

        LinearLayout container = (LinearLayout) holder.view.findViewById(ViewIds.row_common_container);
        // Runs after scaling, so the given start and end values replace the horizontal padding,
        // while top and bottom keep their scaled values.
        container.setPadding(paddingStart, container.getPaddingTop(), paddingEnd, container.getPaddingBottom());

        return holder;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }
}
