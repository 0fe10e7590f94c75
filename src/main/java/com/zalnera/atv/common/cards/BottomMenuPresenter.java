/*
 * Supplies the bottom row of a list as a presenter whose single view holder carries return-to-top,
 * search and all-categories buttons. createRowViewHolder inflates the layout and, when compact
 * mode is on, hides the two search buttons and frees return-to-top from the left edge. It wires
 * return-to-top to the caller's listener and the two search buttons to ARouter routes, then scales
 * the whole view through SizeUtil.
 */
package com.zalnera.atv.common.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.HistoryPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class BottomMenuPresenter extends RowPresenter {
    /**
     * Can be null, in which case return-to-top gets no click handler at all.
     */
    private ReturnToTopListener listener;
    /**
     * Read only while a view holder is created, so it must be set before the row's view is built
     * to take effect.
     */
    private boolean compact = false;

    public BottomMenuPresenter(ReturnToTopListener listener) {
        this.listener = listener;
        // The cast selects the overload taking a HistoryPresenter; passing null leaves this row
        // with no header presenter.
        setHeaderPresenter((HistoryPresenter) null);
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean isCompact() {
        return compact;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(final ViewGroup group) {
        View view = LayoutInflater
                .from(group.getContext())
                .inflate(LayoutRes2.common_bottom_menu, group, false);

        View returnToTop = view.findViewById(ViewIds.common_bottom_return_to_top);
        View search = view.findViewById(ViewIds.common_bottom_search);
        View allClass = view.findViewById(ViewIds.common_bottom_all_class);

        // Compact mode keeps only the return-to-top button
        if (isCompact()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) returnToTop.getLayoutParams();
            // In RelativeLayout a rule with anchor 0 is removed, so this drops ALIGN_PARENT_LEFT
            // from return-to-top.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            // Re-applying the params makes the view pick up the removed rule on the next layout
            // pass.
            returnToTop.setLayoutParams(params);
            // GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
            search.setVisibility(View.GONE);
            allClass.setVisibility(View.GONE);
        }

        if (listener != null) {
            returnToTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReturnToTop();
                }
            });
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the parent group's context, which the anonymous listener can reach because
                // group is final.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/search_activity").navigation(group.getContext());
            }
        });
        allClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/media_center_activity").navigation(group.getContext());
            }
        });

        // Runs after inflation and wiring, so it scales the whole inflated tree, hidden buttons
        // included.
        SizeUtil.getInstance(group.getContext()).scaleView(view);

        return new RowPresenter.ViewHolder(view);
    }

    public interface ReturnToTopListener {
        void onReturnToTop();
    }
}
