/*
 * Shows two teams' injured players side by side, one player per column in each row. setInjuryLists
 * zips the left and right lists by index into InjuryPair rows and pads them with empty pairs. It
 * then stores them as the base adapter's items. Each InjuryViewHolder binds one pair through
 * bindLeftColumn and bindRightColumn. These shade rows by parity and fill in photo, shirt number,
 * name and an added reason label, or clear the column when its side is empty. The leftHasData and
 * rightHasData flags decide whether row 0 of an empty side shows the no-data message instead of a
 * blank cell.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.LineUpTabBean;

import java.util.ArrayList;
import java.util.List;

public class InjuryListAdapter extends BaseRecyclerAdapter {
    private String teamName;
    /**
     * Both default to true; a caller sets one to false so that side's first row shows the no-data
     * text. The flags are read at bind time, so change them before the rows are bound.
     */
    private boolean leftHasData = true;
    private boolean rightHasData = true;
    /**
     * Marks the label that addReasonView adds at runtime, so removeReasonView can find and drop
     * it. A recycled row would otherwise show the previous player's reason.
     */
    private static final String REASON_TAG = "injury_reason";


    public InjuryListAdapter(Context context, String teamName) {
        super(context);
        this.teamName = teamName;
    }

    /**
     * Pairs the two lists by index, and the shorter side gets null in the extra rows. Pairs are
     * built when either list is non-empty; otherwise the result is padding rows alone.
     */
    public void setInjuryLists(List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> leftInjuryLists,
                               List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> rightInjuryLists) {

        List<InjuryPair> pairList = new ArrayList<>();

        // The right list can be non-empty while the left is null, so each size is null-checked on
        // its own before the lists are indexed.
        if ((leftInjuryLists != null && leftInjuryLists.size() > 0) || (rightInjuryLists != null && rightInjuryLists.size() > 0)) {

            int leftSize = leftInjuryLists == null ? 0 : leftInjuryLists.size();
            int rightSize = rightInjuryLists == null ? 0 : rightInjuryLists.size();
            // Example: 3 left entries and 1 right entry give 3 rows, with the right side of rows 1
            // and 2 set to null.
            int maxSize = leftSize > rightSize ? leftSize : rightSize;

            for (int i = 0; i < maxSize; i++) {
                LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean left = i < leftSize ? leftInjuryLists.get(i) : null;
                LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean right = i < rightSize ? rightInjuryLists.get(i) : null;
                InjuryPair pair = new InjuryPair(left, right);
                pairList.add(pair);
            }
        }

        // Pads to the next multiple of four, and a count that is already a multiple still gets
        // four more: 0 pairs becomes 4, 3 becomes 4, 4 becomes 8, 5 becomes 8.
        int addSize = 4 - pairList.size() % 4;
        for (int i = 0; i < addSize; i++) {
            InjuryPair pair = new InjuryPair(null, null);
            pairList.add(pair);
        }


        // Assigns the base adapter's item list directly; nothing here calls a notify method.
        items = pairList;
    }

    public void setLeftHasData(boolean leftHasData) {
        this.leftHasData = leftHasData;
    }

    public void setRightHasData(boolean rightHasData) {
        this.rightHasData = rightHasData;
    }

    @Override
    public InjuryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout holds both columns, so one holder renders a whole InjuryPair.
        return new InjuryViewHolder(inflater.inflate(LayoutRes2.item_player_tab_view, parent, false), teamName);
    }

    public class InjuryViewHolder extends ItemViewHolder<InjuryPair> {

        private InjuryPair pair;

        public InjuryViewHolder(View itemView, String teamName) {
            super(itemView);
        }

        /**
         * Kept from bindItem so both column binders can read the row index for shading and for the
         * row-0 no-data check.
         */
        private int itemPosition;

        @Override
        public void bindItem(InjuryPair t, int position) {
            pair = t;
            itemPosition = position;

            // The left and right columns are bound on their own, so one side can show a player
            // while the other is blank or shows the no-data text.
            bindLeftColumn();
            bindRightColumn();
        }

        @Override
        public void onRecycled() {

        }

        private void bindLeftColumn() {
            LinearLayout llLeftPlayer = (LinearLayout) itemView.findViewById(ViewIdConstants.left_player);
            // Even rows and odd rows get different background colors, giving striped rows that
            // stay aligned across both columns.
            if (itemPosition % 2 == 0) {
                llLeftPlayer.setBackgroundColor(Color.parseColor("#80292C35"));
            } else {
                llLeftPlayer.setBackgroundColor(Color.parseColor("#33161C2B"));
            }
            TextView leftPlayerNoData = (TextView) itemView.findViewById(ViewIdConstants.left_no_data);

            TextView leftNum = (TextView) itemView.findViewById(ViewIdConstants.left_player_num);
            TextView tvLeftName = (TextView) itemView.findViewById(ViewIdConstants.left_player_name);
            ImageView ivShadow = itemView.findViewById(ViewIdConstants.iv_shadow_left);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llLeftPlayer.getLayoutParams();
            // Covers both a missing pair and a pair with an empty left side, such as the padding
            // rows. Name, photo and reason are cleared first so a recycled holder shows nothing
            // stale.
            if (pair == null || pair.getLeftInjury() == null) {
                tvLeftName.setText("");
                ((ImageView) itemView.findViewById(ViewIdConstants.left_player_icon)).setImageDrawable(null);
                removeReasonView(llLeftPlayer);
                // Only the first row of a side flagged as having no data shows the message; every
                // other empty cell stays visible but blank, so the column keeps its height and
                // stripes.
                if (itemPosition == 0 && !leftHasData) {
                    //第一排且无数据
                    llLeftPlayer.setVisibility(View.VISIBLE);
                    leftPlayerNoData.setVisibility(View.VISIBLE);
                    leftNum.setVisibility(View.GONE);
                    ivShadow.setVisibility(View.GONE);
                    leftPlayerNoData.setText("暂无伤停名单");
                    leftPlayerNoData.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 30.0F)));
                } else {
                    ivShadow.setVisibility(View.GONE);
                    leftNum.setVisibility(View.GONE);
                    llLeftPlayer.setVisibility(View.VISIBLE);
                    leftPlayerNoData.setVisibility(View.GONE);
                }
            } else {
                llLeftPlayer.setVisibility(View.VISIBLE);
                leftNum.setVisibility(View.VISIBLE);
                ivShadow.setVisibility(View.VISIBLE);
                ImageView ivLeftIcon = (ImageView) itemView.findViewById(ViewIdConstants.left_player_icon);
                // Falls back to the default player photo drawable while loading, or when the URL
                // gives no image.
                ImageLoader.loadImage(InjuryListAdapter.this.context, pair.getLeftInjury().photoUrl, ivLeftIcon, SportsDrawables.default_icon_player_photo);
                //设置顺序号
                leftNum.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 30.0F)));
                // The number badge is a square of 54 scaled width pixels, so it looks the same
                // across screen sizes.
                leftNum.setWidth(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));
                leftNum.setHeight(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftNum.getLayoutParams();
                // The RelativeLayout cast relies on the number view sitting inside a
                // RelativeLayout in this layout file.
                layoutParams.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);

                // Blank or null numbers show a dash; otherwise the trimmed value is shown, so " 7
                // " is displayed as "7". Names below follow the same rule.
                leftNum.setText(pair.getLeftInjury().playerNum == null || pair.getLeftInjury().playerNum.trim().isEmpty() ? "-" : pair.getLeftInjury().playerNum.trim());
                leftNum.setTypeface(FontManager.getInstance().getTypeface(InjuryListAdapter.this.context));
                tvLeftName.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 30.0F)));
                tvLeftName.setText(pair.getLeftInjury().playerName == null || pair.getLeftInjury().playerName.trim().isEmpty() ? "-" : pair.getLeftInjury().playerName.trim());
                leftPlayerNoData.setVisibility(View.GONE);
                // Called last, after the fixed views are filled, so the reason label lands after
                // them in the column.
                addReasonView(llLeftPlayer, pair.getLeftInjury());
            }
        }


        /**
         * Mirrors bindLeftColumn for the right team. It also sets the no-data text color
         * explicitly, which the left column leaves to the layout.
         */
        private void bindRightColumn() {
            LinearLayout llRightPlayer = itemView.findViewById(ViewIdConstants.right_player);
            if (itemPosition % 2 == 0) {
                llRightPlayer.setBackgroundColor(Color.parseColor("#80292C35"));
            } else {
                llRightPlayer.setBackgroundColor(Color.parseColor("#33161C2B"));
            }
            TextView rightNum = (TextView) itemView.findViewById(ViewIdConstants.right_player_num);
            LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) llRightPlayer.getLayoutParams();
            TextView rightPlayerNoData = itemView.findViewById(ViewIdConstants.right_no_data);
            ImageView ivShadow = itemView.findViewById(ViewIdConstants.iv_shadow_right);
            if (pair == null || pair.getRightInjury() == null) {
                ((TextView) itemView.findViewById(ViewIdConstants.right_player_name)).setText("");
                ((ImageView) itemView.findViewById(ViewIdConstants.right_player_icon)).setImageDrawable(null);
                removeReasonView(llRightPlayer);
                // Depends on rightHasData alone, so the left side can show its message while the
                // right side shows players, or the other way round.
                if (itemPosition == 0 && !rightHasData) {
                    ivShadow.setVisibility(View.GONE);
                    llRightPlayer.setVisibility(View.VISIBLE);
                    rightNum.setVisibility(View.GONE);
                    rightPlayerNoData.setVisibility(View.VISIBLE);
                    rightPlayerNoData.setText("暂无伤停名单");
                    rightPlayerNoData.setTextColor(Color.parseColor("#f2f2f2"));
                    rightPlayerNoData.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 30.0F)));
                } else {
                    ivShadow.setVisibility(View.GONE);
                    rightNum.setVisibility(View.GONE);
                    llRightPlayer.setVisibility(View.VISIBLE);
                    rightPlayerNoData.setVisibility(View.GONE);
                }
            } else {

                llRightPlayer.setVisibility(View.VISIBLE);
                TextView tvRightName = itemView.findViewById(ViewIdConstants.right_player_name);
                ImageView ivRightIcon = itemView.findViewById(ViewIdConstants.right_player_icon);

                ImageLoader.loadImage(InjuryListAdapter.this.context, pair.getRightInjury().photoUrl, ivRightIcon, SportsDrawables.default_icon_player_photo);
                ivShadow.setVisibility(View.VISIBLE);
                //设置顺序号
                rightNum.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 30.0F)));
                rightNum.setWidth(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));
                rightNum.setHeight(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightNum.getLayoutParams();
                layoutParams.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);

                rightNum.setText(pair.getRightInjury().playerNum == null || pair.getRightInjury().playerNum.trim().isEmpty() ? "-" : pair.getRightInjury().playerNum.trim());
                tvRightName.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 30.0F)));
                tvRightName.setText(pair.getRightInjury().playerName == null || pair.getRightInjury().playerName.trim().isEmpty() ? "-" : pair.getRightInjury().playerName.trim());
                rightNum.setTypeface(FontManager.getInstance().getTypeface(InjuryListAdapter.this.context));
                rightPlayerNoData.setVisibility(View.GONE);

                addReasonView(llRightPlayer, pair.getRightInjury());
            }
        }

        /**
         * Replaces the row's previous reason label with a new centered one after the existing
         * children. A null entry adds nothing.
         */
        private void addReasonView(LinearLayout parent, LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean data) {
            // Removing first keeps at most one reason label per column, even when the same holder
            // is bound many times.
            removeReasonView(parent);
            if (data == null) return;

            // Built with the application context, since the view is created here in code rather
            // than inflated from the layout.
            TextView reasonView = new TextView(SportsApplication.application);
            reasonView.setTag(REASON_TAG);
            // Concatenating with the empty string means a null reason is shown as the text null,
            // not as an empty label.
            reasonView.setText("" + data.reason);
            reasonView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.convertSize(SportsApplication.application, 24.0F)));
            int color = Color.parseColor("#F2F2F2");
            reasonView.setTextColor(color);
            reasonView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rlp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
            parent.addView(reasonView, rlp);
        }

        /**
         * Looks up the label by REASON_TAG and does nothing when there is none, so it can be
         * called on every bind.
         */
        private void removeReasonView(LinearLayout parent) {
            View old = parent.findViewWithTag(REASON_TAG);
            if (old != null) {
                parent.removeView(old);
            }
        }
    }

    /**
     * Either side may be null; a padding row has both sides null, and the binders clear the
     * matching column in that case.
     */
    public class InjuryPair {
        private LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean leftInjury;
        private LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean rightInjury;

        public LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean getLeftInjury() {
            return leftInjury;
        }

        public LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean getRightInjury() {
            return rightInjury;
        }

        public InjuryPair(LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean left, LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean right) {
            this.leftInjury = left;
            this.rightInjury = right;
        }

        public InjuryPair() {

        }
    }

}
