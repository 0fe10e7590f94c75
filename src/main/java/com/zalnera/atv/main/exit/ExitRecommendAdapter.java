/*
 * Binds the recommendation items into the exit dialog's horizontal row. Each cell shows the item's
 * picture and title, switches the title colors and a play icon as focus moves, and opens the
 * item's action URI on click. The adapter reads the list it was built with directly, so its owner
 * changes that list and then notifies. Edge flags mark the first and last cells.
 */
package com.zalnera.atv.main.exit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.exit.ExitRecommendResponse;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.util.List;

public class ExitRecommendAdapter extends RecyclerView.Adapter<ExitRecommendAdapter.ExitRecommendViewHolder> {
    private List<ExitRecommendResponse.DataBean.ListBlockElementBean> items;
    /**
     * Taken from the parent in onCreateViewHolder before any holder is built, then used by the
     * holders' focus and click listeners.
     */
    private Context context;


    ExitRecommendAdapter(List<ExitRecommendResponse.DataBean.ListBlockElementBean> itemList) {
        items = itemList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExitRecommendViewHolder holder, int position) {
        ExitRecommendResponse.DataBean.ListBlockElementBean itemBean = items.get(position);
        holder.image.setImageUrl(itemBean.getRecommend_pic());
        holder.title.setText(itemBean.getElement_title());
        holder.subtitle.setText(itemBean.getElement_title());

        // A single item gets flag 5, the first of several gets 1 and the last gets 4. Middle
        // positions clear the flag.
        if (position == 0 && position == (getItemCount() - 1)) {
            holder.container.getViewLayer().setEdgeFlag(5);
        } else if (position == 0) {
            holder.container.getViewLayer().setEdgeFlag(1);
        } else if (position == (getItemCount() - 1)) {
            holder.container.getViewLayer().setEdgeFlag(4);
        } else {
            holder.container.getViewLayer().setEdgeFlag(0);
        }
    }

    @NonNull
    @Override
    public ExitRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned on every holder creation; each holder uses whatever context was set last.
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.main_exit_dialog_item, parent, false);
        return new ExitRecommendViewHolder(view);
    }

    class ExitRecommendViewHolder extends RecyclerView.ViewHolder {

        AsyncImageView image;
        TextView title;
        TextView subtitle;
        ImageView playIcon;
        DecorRelativeLayout container;

        ExitRecommendViewHolder(@NonNull View view) {
            super(view);
            image = (AsyncImageView) view.findViewById(ViewIds.img_content);
            title = (TextView) view.findViewById(ViewIds.tv_name);
            subtitle = (TextView) view.findViewById(ViewIds.vs_name);
            playIcon = (ImageView) view.findViewById(ViewIds.img_play);
            container=view.findViewById(ViewIds.layout_content);
            view.findViewById(ViewIds.layout_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (view==null){
                        return;
                    }
                    if (hasFocus){
                        // context is already set here, because onCreateViewHolder assigns it
                        // before inflating and building this holder.
                        title.setTextColor(context.getResources().getColor(ColorRes.common_tv_des_focused));
                        title.setBackgroundColor(context.getResources().getColor(ColorRes.common_tv_des_bg_focused));
                        playIcon.setVisibility(View.VISIBLE);
                    }else{
                        title.setTextColor(context.getResources().getColor(ColorRes.common_tv_des_unfocus));
                        title.setBackgroundColor(context.getResources().getColor(ColorRes.common_tv_des_bg_unfocus));
                        playIcon.setVisibility(View.GONE);
                    }
                }
            });
            view.findViewById(ViewIds.layout_content).setOnClickListener(v -> {
                // The position is read at click time, so the item opened matches the list as it is
                // now, even after rebinding.
                ExitRecommendResponse.DataBean.ListBlockElementBean data = items.get(getAdapterPosition());
                AtvUtils.openUri(context, data.getLink_package().getAction_uri());
            });
        }
    }
}
