/*
 * Binds a list of GeneralSportsBean into tiles inflated from the sports layout. Each bind sets the
 * tile's texts, image and badge, and installs fresh focus and click listeners that forward to one
 * OnItemActionListener. The adapter keeps the caller's list and reads it on each bind and each
 * count.
 */
package com.zalnera.atv.sports.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.model.GeneralSportsBean;

import java.util.List;

/**
 * Grid of the DIY games (as the older module's GeneralSportsAdapter): picture, tag, title and pay
 * corner; focus changes and clicks go to the listener.
 */
public class DiyGameAdapter extends RecyclerView.Adapter<DiyGameAdapter.GameViewHolder> {

    /**
     * This is the list passed in, used as given; getItemCount calls size on it, so it must not be
     * null.
     */
    private List<GeneralSportsBean> items;
    private OnItemActionListener itemListener;

    public DiyGameAdapter(List<GeneralSportsBean> items, OnItemActionListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sports_sports_info_item, parent, false);
        return new GameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, final int position) {
        // Listeners are replaced on every bind, so a recycled view never reports for the item it
        // showed before.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // With no listener, the item's selected state is left as it was.
                if (itemListener != null) {
                    view.setSelected(hasFocus);
                    // The listener receives the child general_layout, not the item view;
                    // findViewById returns null if the inflated layout lacks that id.
                    itemListener.onItemFocusChange(view.findViewById(ViewIdConstants.general_layout), hasFocus);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    // position is the index captured at this bind, and it stays that way until the
                    // holder is bound again after a data change.
                    itemListener.onItemClick(position);
                }
            }
        });
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView infoImg;
        private TextView tagTextView;
        private TextView rightTv;
        private ImageView payBadgeView;

        public GameViewHolder(View v) {
            super(v);
            infoImg = (ImageView) v.findViewById(ViewIdConstants.info_img);
            tagTextView = (TextView) v.findViewById(ViewIdConstants.tag_title);
            rightTv = (TextView) v.findViewById(ViewIdConstants.right_tv);
            payBadgeView = (ImageView) v.findViewById(ViewIdConstants.pay_badge_image_view);
        }

        public void setData(GeneralSportsBean data) {
            tagTextView.setText(data.getGeneralSubTitle());
            rightTv.setText(data.getGeneralTitle());
            String imgUrl = data.getGeneralImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Every occurrence of cp120 in the url becomes cp308, so a url ending
                // img_cp120.jpg loads img_cp308.jpg; a url without cp120 loads unchanged, with
                // video_default passed along.
                ImageLoader.loadImage(infoImg, imgUrl.replace("cp120", "cp308"), SportsDrawables.video_default);
            } else {
                // A null or empty url sets the default image directly, so a recycled tile does not
                // keep the previous picture.
                infoImg.setImageResource(SportsDrawables.video_default);
            }
            payBadgeView.setImageResource(CornerUtil.getCornerDrawable(data.getPayBadge()));
        }
    }

    public interface OnItemActionListener {
        void onItemFocusChange(View focusView, boolean hasFocus);

        void onItemClick(int position);
    }
}
