/*
 * Shows WatchingStampsBean.ListBean entries as focusable cards. The adapter inflates
 * item_watching_stamps for each row and enables initial focus in the base adapter.
 * WatchingStampsHolder looks up its views once in its constructor and, on bind, writes the date
 * range and the status name. It also hands its shimmer view to the base holder.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.model.vip.WatchingStampsBean;
import com.ixraren.tvsports.widget.ShimmerView;

public class WatchingStampsAdapter extends BaseRecyclerAdapter<WatchingStampsBean.ListBean, BaseRecyclerViewHolder> {


    public WatchingStampsAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
        setInitRequestFocus(true);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new WatchingStampsHolder(mLayoutInflater.inflate(R.layout.item_watching_stamps, parent, false));
    }

    public static class WatchingStampsHolder extends BaseRecyclerViewHolder<WatchingStampsBean.ListBean> {
        private TextView ticketName;
        private TextView ticketDate;
        private TextView ticketTips;
        private TextView ticketStatus;
        private ShimmerView mShimmerView;

        public WatchingStampsHolder(View itemView) {
            super(itemView);
            // Fills the inherited focus-border field from the row layout.
            mFocusBorder = itemView.findViewById(R.id.focus_border);
            mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);

            ticketName = (TextView) itemView.findViewById(R.id.ticket_name);
            ticketDate = (TextView) itemView.findViewById(R.id.ticket_date);
            ticketTips = (TextView) itemView.findViewById(R.id.ticket_tips);
            ticketStatus = (TextView) itemView.findViewById(R.id.ticket_status);


        }

        /**
         * Nothing is held beyond the view references, so recycling has nothing to release.
         */
        @Override
        public void recycle() {

        }

        @Override
        public void onBindData(WatchingStampsBean.ListBean itemData, int position) {
            // Both dates are reparsed from "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd", which drops
            // the time of day.
            String obtainTime = DateUtils2.reformat(itemData.getObtainTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            String expireDate = DateUtils2.reformat(itemData.getExpireDate(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            // Shown as a single "obtained - expires" range with a spaced hyphen between the two
            // dates.
            ticketDate.setText(obtainTime + " - " + expireDate);
            ticketStatus.setText(itemData.getStatusName());


        }

        /**
         * Returns the view found at construction, which stays the same for the holder's lifetime.
         */
        @Override
        public ShimmerView getShimmerView() {
            return mShimmerView;
        }
    }
}
