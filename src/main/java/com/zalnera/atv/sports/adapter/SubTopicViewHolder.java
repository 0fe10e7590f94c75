/*
 * Holds one sub-topic row and reacts to its focus. Gaining focus reports the row's position and
 * data to the SubTopicListener, shows the focus frame and brightens the title. Losing focus hides
 * the frame. The arrow and title colour then depend on the listener's isExpanded and on whether
 * the status icon is showing. Binding caps and centres the title and reports a topic statistic,
 * but only when the row's position has changed.
 */
package com.zalnera.atv.sports.adapter;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

public class SubTopicViewHolder extends ItemViewHolder<ComplexTopicItem.SubTopicItem>{
    public ImageView statusView;
    public TextView titleView;
    private SubTopicAdapter.SubTopicListener listener;
    private ImageView focusView2;
    private ImageView arrowView;
    public SubTopicViewHolder(View itemView, SubTopicAdapter.SubTopicListener listener) {
        super(itemView);
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(ViewIdConstants.sub_topic_name);
        statusView = (ImageView) itemView.findViewById(ViewIdConstants.sub_video_status);
        focusView2 = (ImageView) itemView.findViewById(ViewIdConstants.focus_view);
        // The same focus image is also stored in the inherited focusView field, and getFocusView
        // returns it.
        focusView = focusView2;
        arrowView = (ImageView) itemView.findViewById(ViewIdConstants.base_item_arrow);
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if(hasFocus){
            // The listener is called before the views are restyled and must be non-null, or a
            // focus gain throws.
            listener.onSubTopicSelected(getLayoutPosition(),getData2());
            getLayoutPosition();
            arrowView.setVisibility(View.GONE);
            focusView2.setVisibility(View.VISIBLE);
            titleView.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
        }else{
            focusView2.setVisibility(View.INVISIBLE);
            // Three cases: expanded with no status icon shows the arrow and bright title; expanded
            // with the icon shows a bright title only; collapsed shows a dim 40% title with no
            // arrow.
            if(listener.isExpanded() && statusView.getVisibility() != View.VISIBLE){
                arrowView.setVisibility(View.VISIBLE);
                titleView.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
            }else if(listener.isExpanded() && statusView.getVisibility() == View.VISIBLE){
                arrowView.setVisibility(View.GONE);
                titleView.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
            }else {
                arrowView.setVisibility(View.GONE);
                titleView.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2_40));
            }
        }
    }

    @Override
    public void bindItem(ComplexTopicItem.SubTopicItem item, int position) {
        // LengthFilter also applies to setText, so a six-character title is shown as its first
        // four characters.
        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(item.getTitle());

        if (extras != null) {
            // The plain tag holds the position from the last bind. A rebind at position 3 after 3
            // skips the report, while a reuse at 5 reports. A first bind has a null tag and always
            // reports when extras are set.
            if(itemView.getTag() == null || position != (Integer) itemView.getTag()) {
                StatisticsReporter.reportTopicClick(itemView.getContext(), item, extras.get("multiple_id"));
            }
        }

        itemView.setTag(position);
        // Keyed tag 2 marks this as a sub-topic row; TopListAdapter rows carry 3.
        itemView.setTag(ViewIdConstants.menu_type_index, 2);
    }

    @Override
    public View getFocusView() {
        return focusView2;
    }
}
