/*
 * Feeds the ranking table: a RecyclerView adapter whose rows each show one team's name, ranking,
 * win, draw, loss and score strings. It reads from the list it is handed rather than a copy, so
 * the owner appends rows to that list and then calls notifyDataSetChanged to refresh. Each row is
 * inflated from a layout resource and scaled to the screen. The inner view holder then fills it
 * and shows "-" in any field that is null or empty.
 */
package com.zalnera.atv.sports.detail.confrontation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.FocusableViewHolder;
import com.zalnera.atv.sports.adapter.TopListAdapter;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfrontationAdapter extends TopListAdapter<ConfrontationItem> {
    /**
     * The constructor replaces this initial list with the caller's list, and getItemCount sizes
     * the table from it.
     */
    private List<ConfrontationItem> items = new ArrayList<>();

    public ConfrontationAdapter(Context context, List<ConfrontationItem> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FocusableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so rows the owner appends appear once it notifies the adapter.
        return items.size();
    }

    @Override
    public FocusableViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.confrontation_list_item, parent, false);
        // Scales the freshly inflated row tree with the application-context SizeUtil before the
        // holder looks up its child views.
        SizeUtil.getInstance(parent.getContext().getApplicationContext()).scaleViewTree(view);
        return new ConfrontationViewHolder(view);
    }

    /**
     * Caches the six text views and the content view once per row, so bind only sets text and
     * tags.
     */
    public class ConfrontationViewHolder extends FocusableViewHolder<ConfrontationItem> {
        private TextView teamText;
        private TextView rankingText;
        private TextView winText;
        private TextView drawText;
        private TextView failText;
        private TextView integralText;
        private View contentView;

        public ConfrontationViewHolder(View itemView) {
            super(itemView);
            teamText = itemView.findViewById(ViewIdConstants.item_team);
            rankingText = itemView.findViewById(ViewIdConstants.item_ranking);
            winText = itemView.findViewById(ViewIdConstants.item_win);
            drawText = itemView.findViewById(ViewIdConstants.item_flat);
            failText = itemView.findViewById(ViewIdConstants.item_fail);
            integralText = itemView.findViewById(ViewIdConstants.item_integral);

            contentView = itemView.findViewById(ViewIdConstants.content);
        }

        @Override
        public View getPrimaryView() {
            return contentView;
        }


        @Override
        public void bind(ConfrontationItem item, int position) {
            // Stores 1 for odd positions and 0 for even ones under item_bg_index. For example, the
            // home row at position 0 gets 0 and the guest row at 1 gets 1; whatever reads the tag
            // decides the background.
            if (position % 2 != 0) {//设置不同的背景
                contentView.setTag(ViewIdConstants.item_bg_index,1);
            } else {
                contentView.setTag(ViewIdConstants.item_bg_index,0);
            }

            // Puts the raw ranking on the row as its title_name tag, even when it is null or
            // empty, unlike the text fields below.
            itemView.setTag(ViewIdConstants.title_name,item.getRanking());
            // Each field below follows the same rule: a non-empty string is shown as it is, while
            // null or an empty string shows "-".
            if(item.getTeamName() != null && !item.getTeamName().isEmpty()){
                teamText.setText(item.getTeamName());
            }else{
                teamText.setText("-");
            }

            if(item.getRanking() != null && !item.getRanking().isEmpty()){
                // Prefixing "" yields the same string here, since this branch already excludes
                // null.
                rankingText.setText(""+item.getRanking());
            }else{
                rankingText.setText("-");
            }

            if(item.getWinNum() != null && !item.getWinNum().isEmpty()){
                winText.setText(item.getWinNum());
            }else{
                winText.setText("-");
            }

            if(item.getDrawNum() != null && !item.getDrawNum().isEmpty()){
                drawText.setText(item.getDrawNum());
            }else{
                drawText.setText("-");
            }

            if(item.getLoseNum() != null && !item.getLoseNum().isEmpty()){
                failText.setText(item.getLoseNum());
            }else{
                failText.setText("-");
            }

            if(item.getScore() != null && !item.getScore().isEmpty()){
                integralText.setText(item.getScore());
            }else{
                integralText.setText("-");
            }
        }
    }
}
