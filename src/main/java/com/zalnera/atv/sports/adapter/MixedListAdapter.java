/*
 * Shows a mixed list of competition entries, section titles and blank rows, choosing a holder from
 * each item's class. ListBlockElementBean items get view type 42, ItemTitle items get 44, and
 * anything else, including null, gets 45. MixedSpanLookup reads the same type numbers back from an
 * adapter to size grid cells, so the two must agree.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.detail.holder.BlankViewHolder;
import com.zalnera.atv.sports.detail.holder.CompetitionHolder;
import com.zalnera.atv.sports.detail.holder.TitleViewHolder;
import com.zalnera.atv.sports.model.ItemTitle;

public class MixedListAdapter extends BaseRecyclerAdapter {

    /**
     * Set as a side effect of getItemViewType to the last item looked up.
     */
    protected Object currentItem = null;

    public MixedListAdapter(Context context, OnItemEventListener listener) {
        super(context, listener);
        // Starts the base adapter with focus position 1 and automatic focus enabled.
        setFocusPosition(1);
        setAutoFocusEnabled(true);
    }

    @Override
    public int getItemViewType(int position) {
        currentItem = getItem(position);
        if (currentItem != null) {
            if (currentItem instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                return 42;
            } else if (currentItem instanceof ItemTitle) {
                return 44;
            }
        }
        return 45;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (42 == viewType) {
            return new CompetitionHolder(inflater.inflate(LayoutRes2.item_detail_competition, parent, false));
        } else if (44 == viewType) {
            return new TitleViewHolder(inflater.inflate(LayoutRes2.item_comanddiy_title, parent, false));
        } else {
            return new BlankViewHolder(inflater.inflate(LayoutRes2.item_null_view, parent, false));
        }
    }

    public static class MixedSpanLookup extends GridLayoutManager.SpanSizeLookup {

        private RecyclerView.Adapter adapter;

        public MixedSpanLookup(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // Example: a competition entry takes 1 span, a title takes 6, and any other type,
            // including blank rows, gets 0.
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == 42) {
                return 1;
            } else if (44 == itemViewType) {
                return 6;
            } else {
                return 0;
            }
        }
    }
}
