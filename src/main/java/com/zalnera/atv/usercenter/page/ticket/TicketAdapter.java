/*
 * Shows each HomeItemBean as a cover and title card inflated from usercenter_item_month_video. The
 * adapter keeps the caller's list reference, not a copy, so changes to that list appear after a
 * notify call; clicks go through the Holder to itemCallback with the holder's current position.
 */
package com.zalnera.atv.usercenter.page.ticket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.IntCallback;
import com.zalnera.atv.usercenter.R;

import java.util.List;

/**
 * Horizontal list of the VIP videos on the ticket page. A click hands the item's position to the
 * item callback; the page opens the detail.
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.Holder> {

    private Context mContext;
    private List<HomeItemBean> items;
    /**
     * Optional; while null, clicks are ignored.
     */
    private IntCallback itemCallback;

    public TicketAdapter(Context context, List<HomeItemBean> items) {
        this.mContext = context;
        this.items = items;
    }

    public void setItemCallback(IntCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter_item_month_video, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HomeItemBean bean = items.get(position);
        holder.imageView.setImageUrlWithPlaceholder(bean.getDp_coverPic(), R.drawable.common_album_default_bg);
        holder.name.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs.
        return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        AsyncImageView imageView;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            imageView = (AsyncImageView) itemView.findViewById(R.id.img_content);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            // Made focusable so the card can take focus and receive the click.
            itemView.setFocusable(true);
            itemView.setOnClickListener(v -> {
                if (itemCallback != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // being removed or before layout catches up; the callback receives that value
                    // unchanged.
                    itemCallback.onResult(getAdapterPosition());
                }
            });
        }
    }
}
