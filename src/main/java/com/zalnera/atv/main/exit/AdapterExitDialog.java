/*
 * Binds a list of recommended items to the rows of the exit dialog, showing each item's picture
 * and title. When a row gains focus, its title changes color and a play icon appears. Clicking a
 * row opens the item's action URI through RouterFilterActivity. The first and last rows also get a
 * direction code on their focus layer, chosen by position.
 */
package com.zalnera.atv.main.exit;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.exit.ExitRecommendResponse;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.R;
import com.zalnera.atv.sports.activity.RouterFilterActivity;

import java.util.List;

public class AdapterExitDialog extends RecyclerView.Adapter<AdapterExitDialog.Holder> {
    private static final String TAG = "AdapterExitDialog";
    private Context mContext;
    private List<ExitRecommendResponse.DataBean.ListBlockElementBean> mVideoList;

    AdapterExitDialog(List<ExitRecommendResponse.DataBean.ListBlockElementBean> list) {
        mVideoList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each inflation. The holder's focus and click
        // listeners read it later, and they are only attached after this assignment.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_exit_dialog_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ExitRecommendResponse.DataBean.ListBlockElementBean listBlockElementBean = mVideoList.get(position);
        String imageUrl = listBlockElementBean.getRecommend_pic();
        holder.imageView.setImageUrl(imageUrl);
        holder.name.setText(listBlockElementBean.getElement_title());
        // Both text views show the same element title.
        holder.vsName.setText(listBlockElementBean.getElement_title());
        //设置焦点的方向
        if (position == 0 && position == this.getItemCount() - 1) {
            holder.parent.getViewLayer().setDirection(5);
        } else if (position == 0) {
            holder.parent.getViewLayer().setDirection(1);
        } else if (position == this.getItemCount() - 1) {
            holder.parent.getViewLayer().setDirection(4);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        AsyncImageView imageView;
        TextView name;
        TextView vsName;
        ImageView imgPlay;
        DecorRelativeLayout parent;

        Holder(View itemView) {
            super(itemView);
            imageView = ((AsyncImageView) itemView.findViewById(R.id.img_content));
            name = ((TextView) itemView.findViewById(R.id.tv_name));
            vsName = ((TextView) itemView.findViewById(R.id.vs_name));
            imgPlay = ((ImageView) itemView.findViewById(R.id.img_play));
            parent = ((DecorRelativeLayout) itemView.findViewById(R.id.layout_content));
            // Gaining focus sets the focused title text and background colors and shows the play
            // icon. Losing focus restores the unfocused colors and hides the icon.
            itemView.findViewById(R.id.layout_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v != null) {
                        if (hasFocus) {
                            name.setTextColor(mContext.getResources()
                                    .getColor(R.color.common_tv_des_focused));
                            name.setBackgroundColor(mContext.getResources()
                                    .getColor(R.color.common_tv_des_bg_focused));
                            imgPlay.setVisibility(View.VISIBLE);
                        } else {
                            name.setTextColor(mContext.getResources()
                                    .getColor(R.color.common_tv_des_unfocus));
                            name.setBackgroundColor(mContext.getResources()
                                    .getColor(R.color.common_tv_des_bg_unfocus));
                            imgPlay.setVisibility(View.GONE);
                        }
                    }
                }
            });
            itemView.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current place
                    // rather than the place it was bound at.
                    int position = getAdapterPosition();
                    ExitRecommendResponse.DataBean.ListBlockElementBean bean = mVideoList.get(position);
                    RouterFilterActivity.start(mContext, Uri.parse(bean.getLink_package().getAction_uri()));
                }
            });
        }
    }
}
