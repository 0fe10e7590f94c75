/*
 * Backs a list of sub-topic rows. Each row gets a SubTopicViewHolder built with the shared
 * SubTopicListener. On bind, the status icon marks the row at selectedPosition. The row at
 * focusPosition2 gets the arrow and a bright title, but only if its status icon is hidden. The
 * setters only store values, so a change shows on screen only when the rows are bound again.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;

import java.util.Map;

public class SubTopicAdapter extends BaseRecyclerAdapter<ComplexTopicItem.SubTopicItem, ItemViewHolder> {
    /**
     * Starts at 0, so the first row counts as selected until the caller sets another position.
     */
    private int selectedPosition;
    private int focusPosition2;
    private SubTopicListener listener;
    private Map<String, String> extras;

    public interface SubTopicListener{
        boolean isExpanded();
        void onSubTopicSelected(int position,ComplexTopicItem.SubTopicItem subTopicItem);
    }

    public SubTopicAdapter(Context context, OnItemEventListener itemEventListener, SubTopicListener listener) {
        super(context, itemEventListener);
        this.listener = listener;
    }

    @Override
    public void onBindItem(ItemViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // The selected row always hides its arrow and shows its status icon; every other row hides
        // the status icon.
        if(selectedPosition == position) {
            holder.itemView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.GONE);
            holder.itemView.findViewById(ViewIdConstants.sub_video_status).setVisibility(View.VISIBLE);
        }else{
            holder.itemView.findViewById(ViewIdConstants.sub_video_status).setVisibility(View.GONE);
        }
        // This reads back the visibility set just above, so the selected row never gets the arrow.
        // For example, with selectedPosition 2 and focusPosition2 2, row 2 shows its status icon
        // and takes the dim 0x66 title.
        if(focusPosition2 == position && holder.itemView.findViewById(ViewIdConstants.sub_video_status).getVisibility() != View.VISIBLE){
            holder.itemView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.VISIBLE);
            ((TextView)holder.itemView.findViewById(ViewIdConstants.sub_topic_name)).setTextColor(0xFFF2F2F2);
        }else{
            holder.itemView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.GONE);
            ((TextView)holder.itemView.findViewById(ViewIdConstants.sub_topic_name)).setTextColor(0x66F2F2F2);
        }
        // Hands the adapter-wide extras map to the holder after the base bind has run.
        holder.setExtras(extras);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setFocusPosition2(int focusPosition2) {
        this.focusPosition2 = focusPosition2;
    }

    public void setSearchKeyword(String keyword){
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView adds the row itself; the
        // listener lets the holder report focus.
        return new SubTopicViewHolder(inflater.inflate(LayoutRes2.item_list_sub_topic,parent,false),listener);
    }

    /**
     * Kept by reference and shared by every row bound after this call.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
