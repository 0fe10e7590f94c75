/*
 * Feeds a looping horizontal row of commentators for one live item. When the commentator list has
 * entries, getItemCount reports Integer.MAX_VALUE and each position maps back to an entry by
 * modulo, so the row can keep scrolling. Row margins depend on how many lives the owning
 * LiveListAdapter holds. Each holder shows the commentator's name, or a fallback label when the
 * name is blank, and a circular avatar, or a default image when the URL is blank.
 */
package com.ixraren.tvsports.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.GlideUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixraren.tvsports.model.GameDetailBean;

public class MarqueeViewAdapter extends RecyclerView.Adapter<MarqueeViewAdapter.MarqueeViewHolder> {
    /**
     * commentatorList is read on every count and every bind, so changes to it show up on the next
     * layout pass.
     */
    public GameDetailBean.Live itemLive;
    public LiveListAdapter liveListAdapter;

    public MarqueeViewAdapter(LiveListAdapter liveListAdapter,GameDetailBean.Live itemLive) {
        this.itemLive = itemLive;
        this.liveListAdapter=liveListAdapter;
    }
    @Override
    public MarqueeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view  = LayoutInflater.from(CommonApplication.mContext).inflate(R.layout.item_commentator, parent, false);
        // The cast relies on inflating with the RecyclerView as parent, which gives the view
        // RecyclerView layout params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        //个数>=3时
        if(liveListAdapter.getLiveCount()>=3){
            params.leftMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(10);
            params.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(10);

        }else{//个数<3时 设置左右边距
            params.leftMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(21);
            params.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(21);
        }

        SizeUtil.getInstance(CommonApplication.mContext).resetViewWithScale(view);
        MarqueeViewHolder holder = new MarqueeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MarqueeViewHolder holder, int position) {
        // Positions wrap around the list. With 3 commentators, position 7 shows index 7 % 3 = 1.
        GameDetailBean.commentatorItem commentatorItem = itemLive.commentatorList.get(position % itemLive.commentatorList.size());
        // An empty name or avatar still reaches the setter, which shows the default label or image.
        holder.setCommentatorName(commentatorItem.name);
        holder.setCommentatorAvator(commentatorItem.avatar);
    }

    @Override
    public int getItemCount() {
        // A null or empty list returns 0, so onBindViewHolder is never called and its modulo never
        // divides by zero.
        if (itemLive.commentatorList != null && itemLive.commentatorList.size() > 0) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    public class MarqueeViewHolder extends RecyclerView.ViewHolder {
        public ImageView commentatorAvator;

        public TextView commentatorName;


        public MarqueeViewHolder(View itemView) {
            super(itemView);
            commentatorAvator = (ImageView) itemView.findViewById(R.id.head_portrait);
            commentatorName = (TextView) itemView.findViewById(R.id.commentator_name);
        }

        public void setCommentatorName(String commentatorName) {
            // 30px is scaled; setTextSize reads the value as px.
            this.commentatorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(30));
            // A null name, an empty name or a name of only spaces shows the fixed fallback label.
            if (commentatorName == null || commentatorName.trim().isEmpty() || commentatorName.length() == 0) {
                this.commentatorName.setText("官方解说");
            } else {
                this.commentatorName.setText(commentatorName);
            }

        }

        public void setCommentatorAvator(String String) {
            // The avatar first goes through GlideUtils with the default image. It is then sized to
            // a scaled 54 by 54 and, for a non-blank URL, loaded again through Glide with a circle
            // crop.
            GlideUtils.loadImageCircle(CommonApplication.mContext,String,commentatorAvator,R.drawable.i_head_portrait2);

            LinearLayout.LayoutParams layoutParamsImage = (LinearLayout.LayoutParams) commentatorAvator.getLayoutParams();
            // Width and height are written into the existing params object instead of assigning a
            // new one.
            layoutParamsImage.width = SizeUtil.getInstance(CommonApplication.mContext).resetInt(54);
            layoutParamsImage.height = SizeUtil.getInstance(CommonApplication.mContext).resetInt(54);
            if (String != null && !String.trim().isEmpty() ) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.i_head_portrait2)
                        .error(R.drawable.i_head_portrait2)
                        .transform(new CircleCrop());
                Glide.with(CommonApplication.mContext)
                        .load(String)
                        .apply(options)
                        .into(commentatorAvator);
            }else {
                // A null or blank URL sets the default image directly.
                this.commentatorAvator.setImageResource(R.drawable.i_head_portrait2);
            }

        }

    }
}
