/*
 * Shows a section title in the detail list, setting it to white when the item is selected and to
 * the other color resource otherwise. Colors are read through the application context, and focus
 * monitoring is off, so the row takes no part in focus handling.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.ItemTitle;

public class DetailTitleHolder extends BaseRecyclerViewHolder<ItemTitle> {

    protected TextView titleView;

    public DetailTitleHolder(View itemView) {

        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        setFocusMonitor(false); //取消焦点监听
    }

    @Override
    public void onBindData(ItemTitle mItem, int position) {

        titleView.setText(mItem.getTitle());
        if (mItem.isSelected()) {
            titleView.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white));
        } else {
            titleView.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_ffffff_60));
        }
    }

    @Override
    public void recycle() {

    }
}
