/*
 * Lists the channels of one package as single cards, reusing the single-item layout and
 * ContentViewHolder, which binds Channels beans by id, cover, title and corner icon. It keeps the
 * list it was given rather than a copy.
 */
package com.zalnera.atv.usercenter.buyed.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.buyed.Channels;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.buyed.adapter.holder.ContentViewHolder;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ContentViewHolder> {

    List<Channels> channels;

    public ChannelAdapter(List<Channels> channels, int position) {

        this.channels = channels;

    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        holder.bind(channels.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null channel list yields an empty row instead of an exception.
        return channels == null ? 0 : channels.size();
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.usercenter_buyed_single, parent, false);
        // Scales the inflated card to the screen size, as BuyedAdapter does.
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(view);
        return new ContentViewHolder(view);
    }


}
