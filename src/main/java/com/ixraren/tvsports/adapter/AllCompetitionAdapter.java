/*
 * Adapts a mixed list of competition entries and section titles to a grid. getItemViewType maps
 * competition elements to type 42, ItemTitle to 44 and anything else, including null, to 45.
 * onCreateViewHolder builds the matching holder for each type. HomeSpanSizeLookup turns those
 * types into spans, and refreshTitle toggles the selected state of the title at index 0.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.detail.holder.DetailCompetitionHolder;
import com.ixraren.tvsports.detail.holder.DetailTitleHolder;
import com.ixraren.tvsports.detail.holder.NullHolder;
import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.model.ItemTitle;

public class AllCompetitionAdapter extends BaseRecyclerAdapter {
    public AllCompetitionAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
        // Initial focus goes to position 1; position 0 is where refreshTitle expects the title to
        // be.
        setFocusPosition(1);
        setInitRequestFocus(true);
    }

    /**
     * Overwritten by every getItemViewType call, so it only holds the item looked up last.
     */
    protected Object obj = null;

    @Override
    public int getItemViewType(int position) {
        obj = getItem(position);
        if (obj != null) {
            if (obj instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                return 42;
            } else if (obj instanceof ItemTitle) {
                return 44;
            }

        }
        return 45;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = 42 == viewType ?
                new DetailCompetitionHolder(mLayoutInflater.inflate(R.layout.item_detail_competition_tvsports, parent, false))
                : 44 == viewType ? new DetailTitleHolder(mLayoutInflater.inflate(R.layout.item_comanddiy_title, parent, false))
                : new NullHolder(mLayoutInflater.inflate(R.layout.item_null_view, parent, false));

        return holder;
    }

    public static class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private RecyclerView.Adapter adapter;

        public HomeSpanSizeLookup(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            int type = adapter.getItemViewType(position);
            // A competition cell takes 1 span and a title 6; any other type returns 0.
            return 42 == type ? 1 : 44 == type ? 6 : 0;
        }
    }

    /**
     * -1 while nothing is focused, and 42 once a non-negative position has been reported;
     * refreshTitle only acts when this value changes.
     */
    protected int leastFocusType = -1;

    public synchronized void refreshTitle(int position) {
        int type = -1;
        // Any non-negative position counts as competition focus, so moving between competition
        // cells does not notify again.
        if (position >= 0)
            type = 42;

        if (leastFocusType != type) {
            leastFocusType = type;
            if (getItemCount() > 0) {
                Object o = getItem(0);
                if (o instanceof ItemTitle) {
                    ItemTitle title = (ItemTitle) o;
                    if (type == -1) {
                        title.setSelected(false);
                    } else {
                        title.setSelected(true);
                    }
                    if (recyclerView != null) {
                        // notifyItemChanged is skipped while scrolling or during layout, because
                        // RecyclerView rejects change notifications while computing layout. The
                        // title's selected state is still stored and appears on its next bind.
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                && !recyclerView.isComputingLayout()) {
                            notifyItemChanged(0);
                        }
                    }
                }
            }
        }
    }
}
