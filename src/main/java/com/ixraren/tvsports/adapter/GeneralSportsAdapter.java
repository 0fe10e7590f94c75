/*
 * Shows a list of GeneralSportsBean entries, each with an image, two text lines and a pay badge.
 * Focus changes and clicks are forwarded to one OnItemListener. The list object passed to the
 * constructor is used as given, and its size is the item count.
 */
package com.ixraren.tvsports.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.GeneralSportsBean;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class GeneralSportsAdapter extends RecyclerView.Adapter<GeneralSportsAdapter.MyViewHolder> {

    /**
     * The empty list created here is replaced by the constructor argument.
     */
    private List<GeneralSportsBean> items = new ArrayList<>();
    private OnItemListener itemListener;

    public GeneralSportsAdapter( List<GeneralSportsBean> items , OnItemListener itemListener) {
        super();
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sports_info_item, parent, false);
        SizeUtil.getInstance(parent.getContext().getApplicationContext()).resetViewWithScale(v);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Selection and the callback happen only when a listener exists. The callback receives the
        // row's general_layout child, not the row itself.
        myViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(itemListener!=null) {
                    view.setSelected(hasFocus);
                    itemListener.onItemFocusChange(view.findViewById(R.id.general_layout), hasFocus);
                }
            }
        });

        // Reports the position captured at bind time, while the listener itself is checked when
        // the click happens.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemListener!=null){
                    itemListener.onItemClick(position);
                }
            }
        });
        myViewHolder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the child views once per row; setData refills them for each entry bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private AsyncImageView infoImg;
        private TextView tagTexTView;
        private TextView rightTv;
        private ImageView payBadgeView;

        public MyViewHolder(View v) {
            super(v);
            infoImg =  (AsyncImageView) v.findViewById(R.id.info_img);
            tagTexTView = (TextView) v.findViewById(R.id.tag_title);
            rightTv = (TextView) v.findViewById(R.id.right_tv);
            payBadgeView = (ImageView) v.findViewById(R.id.pay_badge_image_view);
        }

        public void setData(GeneralSportsBean data) {
            tagTexTView.setText(data.getGeneralSubTitle());
            rightTv.setText(data.getGeneralTitle());
            String imgurl = data.getGeneralImageUrl();
            // Every "cp120" in a non-empty URL is replaced with "cp308" before loading. An empty
            // URL loads nothing and shows the default image.
            if(!TextUtils.isEmpty(imgurl)) {
                String scaledImgUrl = imgurl.replace("cp120", "cp308");
                infoImg.setImageUrl(scaledImgUrl, R.drawable.video_default);
            } else {
                infoImg.setImageResource(R.drawable.video_default);
            }
            // The badge is set on every bind, so a recycled row never keeps the previous entry's
            // badge.
            payBadgeView.setImageResource(PayUtils.getPayBadgeRes(data.getPayBadge()));
        }
    }

    /**
     * focusView is the row's general_layout child, and position is the one captured when the row
     * was bound.
     */
    public interface OnItemListener{
        public void onItemFocusChange(final View focusView, boolean hasFocus);
        public void onItemClick(int position);
    }

}
