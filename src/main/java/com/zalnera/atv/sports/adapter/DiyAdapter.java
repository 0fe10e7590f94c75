/*
 * Backs a grid of custom activity blocks headed by a title row. getItemViewType maps each item to
 * type 60 for block elements, 44 for the title and 45 for anything else. onCreateViewHolder
 * inflates the holder for that type, and DiySpanSizeLookup reads the same types back to size grid
 * cells. setSelectedState toggles the selected flag of a title item at position 0 and redraws only
 * that row. The numeric type codes are shared by these three places, so a new type must be added
 * to each.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.detail.holder.BlankViewHolder;
import com.zalnera.atv.sports.detail.holder.TitleViewHolder;
import com.zalnera.atv.sports.model.DiyActivityBean;
import com.zalnera.atv.sports.model.ItemTitle;

/**
 * 自定义列表适配器
 */
public class DiyAdapter extends BaseRecyclerAdapter{

    /**
     * Holds 60 while a group is selected and -1 otherwise, so repeated calls with the same state
     * do nothing.
     */
    protected int selectedType = -1;
    /**
     * Overwritten by every getItemViewType call with the item at the queried position; it is not
     * tied to focus or selection.
     */
    protected Object currentItem = null;

    public DiyAdapter(Context context, OnItemEventListener onItemEventListener) {
        super(context, onItemEventListener);
        setFocusPosition(1);
        setAutoFocusEnabled(true);
    }

    /**
     * Any non-negative groupPosition means selected (60) and any negative one means cleared. For
     * example, calling with 2 and then with 5 changes state once, because the second call returns
     * early. Only the row at position 0 is touched, and only when it is an ItemTitle.
     */
    public synchronized void setSelectedState(int groupPosition) {
        final int type = groupPosition >= 0 ? 60 : -1;
        if (selectedType == type) {
            return;
        }
        selectedType = type;
        if (getItemCount() > 0) {
            Object ele = getItem(0);
            if (ele instanceof ItemTitle) {
                ItemTitle itemTitle = (ItemTitle) ele;
                if (type == -1) {
                    itemTitle.setSelected(false);
                } else {
                    itemTitle.setSelected(true);
                }
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. Posting defers notifyItemChanged(0) to a later pass of that loop
                // instead of running it inside this call.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(0);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        currentItem = getItem(position);
        if (currentItem != null) {
            if (currentItem instanceof DiyActivityBean.DataBean.ListBlockBlementBean) {
                return 60;
            }
            if (currentItem instanceof ItemTitle) {
                return 44;
            }
        }
        // Null items and any other class fall through to 45, which onCreateViewHolder turns into a
        // blank holder.
        return 45;
    }

    /**
     * 根据列表项类型创建具体的列表项Item
     *
     * @see DiyViewHolder
     * @see TitleViewHolder
     * @see BlankViewHolder
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (60 == viewType) {
            View convertView = inflater.inflate(LayoutRes2.item_diy_layout, viewGroup, false);
            return new DiyViewHolder(convertView);
        } else if (44 == viewType) {
            View convertView = inflater.inflate(LayoutRes2.item_comanddiy_title, viewGroup, false);
            return new TitleViewHolder(convertView);
        } else {
            View convertView = inflater.inflate(LayoutRes2.item_null_view, viewGroup, false);
            return new BlankViewHolder(convertView);
        }
    }

    //自定义列表项的布局管理器：自定义列表项的宽度
    public static class DiySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private RecyclerView.Adapter adapter;

        public DiySpanSizeLookup(RecyclerView.Adapter adapter){
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // Asks the wrapped adapter for its view type, so that adapter must use DiyAdapter's
            // codes: a block takes one span and a title takes six.
            final int type = adapter.getItemViewType(position);
            if (type == 60) {
                return 1;
            } else if (44 == type) {
                return 6;
            } else {
                return 0;
            }
        }
    }
}
