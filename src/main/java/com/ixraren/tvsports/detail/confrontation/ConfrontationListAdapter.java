/*
 * Shows standings rows for a confrontation screen, each holding a team's rank, team, win, flat,
 * fail and integral values from one RankItemInfo. The adapter inflates confrontation_list_item for
 * every row, wraps it in MyViewHolder and leaves binding to BaseTopListAdapter. The holder's
 * setData fills the six text fields and alternates the row background. The item count comes from
 * the same list that is handed to the base adapter.
 */
package com.ixraren.tvsports.detail.confrontation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.BaseTopListAdapter;
import com.ixraren.tvsports.adapter.CompetitionDataViewHolder;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

public class ConfrontationListAdapter extends BaseTopListAdapter<RankItemInfo>{



    private static String TAG = ConfrontationListAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The constructor overwrites this with the caller's list, the same object given to the base
     * adapter, so getItemCount follows changes made to that list.
     */
    private List<RankItemInfo> items = new ArrayList<RankItemInfo>();

    public ConfrontationListAdapter(Context context, List<RankItemInfo> items) {
        super(context, items);
        this.mContext = context;
        this.items = items;
    }

    @Override
    public CompetitionDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        // It then goes through SizeUtil's resetViewWithScale, using the application context,
        // before it is wrapped.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.confrontation_list_item, parent, false);
        SizeUtil.getInstance(parent.getContext().getApplicationContext()).resetViewWithScale(v);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CompetitionDataViewHolder viewHolder, int position) {
        // All binding is left to BaseTopListAdapter; this adapter adds nothing per row.
        super.onBindViewHolder(viewHolder, position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends CompetitionDataViewHolder<RankItemInfo> {
        private TextView rank;
        private TextView team;
        private TextView win;
        private TextView fail;
        private TextView flat;
        private TextView integral;
        private View content;


        public MyViewHolder(View view) {
            super(view);
            team = (TextView) view.findViewById(R.id.item_team);
            rank = (TextView) view.findViewById(R.id.item_ranking);
            win = (TextView) view.findViewById(R.id.item_win);
            flat = (TextView) view.findViewById(R.id.item_flat);
            fail = (TextView) view.findViewById(R.id.item_fail);
            integral = (TextView) view.findViewById(R.id.item_integral);
            content = view.findViewById(R.id.content);
            // mShimmerView is inherited from CompetitionDataViewHolder and is filled here from the
            // row layout.
            mShimmerView = (ShimmerView) view.findViewById(R.id.item_shimmer);
        }

        @Override
        public View getContentView() {
            return content;
        }

        @Override
        public void setData(RankItemInfo data, int position) {
            // Odd positions get the inherited dark drawable and tag 1 under item_bg_index, and
            // even positions get the bright one and tag 0. For example, position 3 gives 3 % 2 =
            // 1, so the row is dark. Both are set on every bind because row views are reused.
            if (position % 2 != 0) {
                content.setBackgroundDrawable(mItemBgDark);
                content.setTag(R.id.item_bg_index, 1);
            } else {
                content.setBackgroundDrawable(mItemBgBright);
                content.setTag(R.id.item_bg_index, 0);
            }
            // The ranking string is also stored on the whole row under the title_name key, apart
            // from the text that is shown.
            itemView.setTag(R.id.title_name, data.getRanking());


            // Each of the six fields falls back to "-" when its string is null or empty, so a
            // reused row never keeps the previous item's text.
            if (data.getTeam() != null && !data.getTeam().isEmpty()) {
                team.setText(data.getTeam());
            } else {
                team.setText("-");
            }

            if (data.getRanking() != null && !data.getRanking().isEmpty()) {
                rank.setText(data.getRanking() + "");
            } else {
                rank.setText("-");
            }

            if (data.getWin() != null && !data.getWin().isEmpty()) {
                win.setText(data.getWin());
            } else {
                win.setText("-");
            }

            if (data.getFlat() != null && !data.getFlat().isEmpty()) {
                flat.setText(data.getFlat());
            } else {
                flat.setText("-");
            }

            if (data.getFail() != null && !data.getFail().isEmpty()) {
                fail.setText(data.getFail());
            } else {
                fail.setText("-");
            }

            if (data.getIntegral() != null && !data.getIntegral().isEmpty()) {
                integral.setText(data.getIntegral());
            } else {
                integral.setText("-");
            }
        }
    }


}
