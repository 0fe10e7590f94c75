/*
 * Shows up to six items of a list as image-and-title cards in a RecyclerView, and reports each
 * click with both the owning row index and the item index. setList stores the list together with
 * that row index and refreshes the view. When a card is bound, its decor layer gets a direction
 * based on whether the card is first, last or in between. Clicks go to the listener given through
 * setClickListener.
 */
package com.zalnera.atv.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.listener.OnItemClickListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.AvatarViewHolder> {

    /**
     * Backing data; it may be null, which getItemCount treats as empty.
     */
    private List<HomeItemBean> list;
    private OnItemClickListener clickListener;
    /**
     * Index of the row this adapter belongs to, passed to the click listener as its second
     * argument.
     */
    private int mPosition;

    /**
     * Replaces the data and the row index together, then rebinds every visible card.
     */
    public void setList(List<HomeItemBean> list,int position){
        this.list=list;
        mPosition=position;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_common_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, final int position) {
        // position stays below getItemCount, which never exceeds the list size, so get() stays in
        // range.
        HomeItemBean homeItemBean=list.get(position);

        holder.imageView.setImageUrl(homeItemBean.getDp_coverPic());
        holder.tvDate.setText(homeItemBean.getTitle());

        // first item uses direction 1, last item direction 4, the rest 0
        int directiom=0;
        // With one item, position 0 matches this first branch and gets 1, never 4. With ten items
        // the count is 6, so index 5 gets 4 even though the list goes on.
        if (position==0){
            directiom= 1;
        }else if (position==(getItemCount()-1)){
            directiom= 4;
        }

        holder.mainLayout.getViewLayer().setDirection(directiom);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is final, so the anonymous listener captures it; mPosition is read at
                // click time, so it reflects the latest setList.
                clickListener.onClick(v,mPosition,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the display at six items: a list of 10 shows indices 0 to 5, and a null or empty
        // list yields 0.
        return Math.min(6,list==null?0:list.size());
    }

    /**
     * Caches the decor layout, image and title views, looked up once per inflated item.
     */
    class AvatarViewHolder extends RecyclerView.ViewHolder {

        private HomeDecorFrameLayout mainLayout;
        private AsyncImageView imageView;
        private TextView tvDate;

        public AvatarViewHolder(View view) {
            super(view);
            mainLayout= (HomeDecorFrameLayout) view.findViewById(R.id.layout_main);
            imageView = (AsyncImageView) view.findViewById(R.id.img_thumb);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
