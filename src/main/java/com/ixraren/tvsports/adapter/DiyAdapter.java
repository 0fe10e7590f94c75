/*
 * Maps list items to three row types. Type 60 is a block element shown with DiyProHolder, 44 is an
 * ItemTitle shown with DetailTitleHolder, and 45 covers anything else or a null item, shown with a
 * NullHolder. refreshTitle marks a leading title selected while it is given a non-negative
 * position, and HomeSpanSizeLookup sets each type's width in a grid.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.detail.holder.DetailTitleHolder;
import com.ixraren.tvsports.detail.holder.NullHolder;
import com.ixraren.tvsports.model.DiyActivityBean;
import com.ixraren.tvsports.model.ItemTitle;

public class DiyAdapter extends BaseRecyclerAdapter {
    /**
     * Last state recorded by refreshTitle: 60 after a non-negative position, -1 after a negative
     * one or before any call.
     */
    protected int leastFocusType = -1;
    /**
     * Overwritten with the looked-up item on each getItemViewType call.
     */
    protected Object obj = null;
    public DiyAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
        setFocusPosition(1);
        setInitRequestFocus(true);
    }


    @Override
    public int getItemViewType(int position) {
        int res;
        obj = getItem(position);
        if (obj != null) {
            // 自定义列表
            if (obj instanceof DiyActivityBean.DataBean.ListBlockBlementBean) {
                res = 60;
            } else if (obj instanceof ItemTitle) {
                res = 44;
            } else {
                res = 45;
            }
        } else {
            res = 45;
        }

        return res;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        if (60 == viewType) {
            holder = new DiyProHolder(mLayoutInflater.inflate(R.layout.item_diy_layout_tvsports, parent, false));
        } else if (44 == viewType) {
            holder = new DetailTitleHolder(mLayoutInflater.inflate(R.layout.item_comanddiy_title, parent, false));
        } else {
            holder = new NullHolder(mLayoutInflater.inflate(R.layout.item_null_view, parent, false));
        }
        return holder;
    }

    /**
     * Acts only when the state changes, so calls with positions 2 and then 5 update the title
     * once. The notify is posted through a Handler on the calling thread's looper, so it runs
     * after this call returns rather than inside it.
     */
    public synchronized void refreshTitle(int mPosition) {
        int status = -1;
        if (mPosition >= 0) {
            status = 60;
        }

        if (leastFocusType != status) {
            leastFocusType = status;

            if (getItemCount() > 0 && getItem(0) instanceof ItemTitle) {
                ItemTitle title = (ItemTitle) getItem(0);
                if (status == -1) {
                    title.setSelected(false);
                } else {
                    title.setSelected(true);
                }

                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int pos = 0;
                        notifyItemChanged(pos);
                    }
                });
            }
        }
    }

    public static class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private RecyclerView.Adapter adapter;

        public HomeSpanSizeLookup(RecyclerView.Adapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // An element takes one span and a title takes six, while type 45 gets 0. In a six-span
            // grid, a title fills its row and up to six elements share a row.
            int res = 0;
            int type = adapter.getItemViewType(position);
            if (type == 60) {
                res = 1;
            } else if (44 == type) {
                res = 6;
            }
            return res;
        }
    }


}
