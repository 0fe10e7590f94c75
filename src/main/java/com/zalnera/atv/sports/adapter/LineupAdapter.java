/*
 * Feeds a two-column lineup list. setLineups pairs the home and away lists row by row into
 * PlayerPair items, then pads the list with empty pairs. Each PlayerViewHolder binds one pair,
 * with the home player in the left column and the away player in the right, and stripes rows by
 * position. A player's match events are drawn as icons appended after the column's inflated views,
 * and they are stripped again on each rebind. Every holder reads the adapter's type and
 * hasSubstitutes flag: type "0" replaces event icons with a blank spacer, and a false flag turns
 * an empty first-row slot into a no-substitutes message.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalnera.atv.sports.model.GameLineupBean;

import java.util.ArrayList;
import java.util.List;

public class LineupAdapter extends BaseRecyclerAdapter {

    /**
     * Read by each holder at bind time. When false, an empty side in row 0 shows the
     * no-substitutes message instead of a blank slot. It defaults to true, so the message appears
     * only after setHasSubstitutes(false).
     */
    private boolean hasSubstitutes = true;
    /**
     * Handed to each holder as its type. The trimmed value "0" makes addEventIcons add a blank
     * spacer instead of event icons. The value must be non-null, since trim is called on it.
     */
    private  String lineupType;

    public LineupAdapter(Context context,String type) {
        super(context);
        this.lineupType = type;
    }

    /**
     * Player rows are built when either list is non-empty; otherwise only padding rows remain.
     * For example, 11 home and 0 away gives 11 rows with blank away slots, plus 1 padding row.
     */
    public void setLineups(List<GameLineupBean.GameLineupPlayerBean> home, List<GameLineupBean.GameLineupPlayerBean> away) {
        List<PlayerPair> list = new ArrayList<>();
        int size = 0;
        // If both lists are null or empty, no player rows are made and the list holds only
        // padding.
        if ((home != null && !home.isEmpty()) || (away != null && !away.isEmpty())) {
            int homeSize = home == null ? 0 : home.size();
            int awaySize = away == null ? 0 : away.size();
            // Rows run to the length of the longer list. Past its own size, the shorter side gets
            // null, which the holder draws as a blank slot.
            int max = homeSize > awaySize ? homeSize : awaySize;
            for (int i = 0; i < max; i++) {
                GameLineupBean.GameLineupPlayerBean homePlayer = null;
                GameLineupBean.GameLineupPlayerBean awayPlayer = null;
                if (i < homeSize) {
                    homePlayer = home.get(i);
                }
                if (i < awaySize) {
                    awayPlayer = away.get(i);
                }
                list.add(new PlayerPair(homePlayer, awayPlayer));
            }
        }

        // pad with empty rows
        size = 4 - list.size() % 4;

        // Padding is 4 minus the size mod 4, so it is always 1 to 4 rows and never zero. For
        // example, 11 rows get 1, 12 rows get 4, and an empty list gets 4, so the total is always
        // a multiple of 4.
        for (int i = 0; i < size; i++) {
            list.add(new PlayerPair());
        }
        // Replaces the base adapter's items outright; nothing in this method notifies the view of
        // the change.
        super.items = list;
    }

    /**
     * One display row, where either side may be null. The no-argument constructor makes a padding
     * row with both sides null.
     */
    public class PlayerPair {
        private GameLineupBean.GameLineupPlayerBean home;
        private GameLineupBean.GameLineupPlayerBean away;

        public GameLineupBean.GameLineupPlayerBean getHome() {
            return home;
        }

        public GameLineupBean.GameLineupPlayerBean getAway() {
            return away;
        }

        public PlayerPair() {
        }

        public PlayerPair(GameLineupBean.GameLineupPlayerBean home, GameLineupBean.GameLineupPlayerBean away) {
            this.home = home;
            this.away = away;
        }
    }

    /**
     * Only affects binds that happen afterwards, since the flag is read inside bindItem.
     */
    public void setHasSubstitutes(boolean hasSubstitutes) {
        this.hasSubstitutes = hasSubstitutes;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, and the adapter's type is passed
        // to the holder here.
        return new PlayerViewHolder(inflater.inflate(LayoutRes2.item_player_tab_view, parent, false),lineupType);
    }

    public void setFooterVisible(boolean visible) {

    }

    /**
     * Binds one PlayerPair into the row's left (home) and right (away) columns. It keeps the row
     * position for striping and for the first-row message.
     */
    public class PlayerViewHolder extends ItemViewHolder<PlayerPair> {
        private int rowPosition;
        private PlayerPair pair;//左右两个人
        private String type ;
        /**
         * Child counts of each column right after inflation. Any view beyond these indices is an
         * event view added by addEventIcons.
         */
        private int leftBaseCount;
        private int rightBaseCount;

        public PlayerViewHolder(View itemView,String type) {
            super(itemView);
            this.type = type ;
            // Counted once here, before any binding, so the counts cover only the layout's own
            // children.
            leftBaseCount = ((LinearLayout) itemView.findViewById(ViewIdConstants.left_player)).getChildCount();
            rightBaseCount = ((LinearLayout) itemView.findViewById(ViewIdConstants.right_player)).getChildCount();
        }

        /**
         * Removes children from baseCount to the end. Without this, a recycled holder would keep
         * the previous player's icons and add new ones after them. With 5 children and a base of
         * 3, views 3 and 4 are removed.
         */
        private void removeEventViews(LinearLayout layout, int baseCount) {
            int extra = layout.getChildCount() - baseCount;
            if (extra > 0) {
                layout.removeViews(baseCount, extra);
            }
        }

        private void bindLeftPlayer() {
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.left_player);
            // Done first so that both the empty branch and the filled branch start from the
            // layout's own views.
            removeEventViews(linearLayout, leftBaseCount);
            // Even rows get the brighter translucent white and odd rows the dimmer one, which
            // stripes the list. The right column uses the same rule, so both halves of a row
            // match.
            if (rowPosition % 2 == 0){
                linearLayout.setBackgroundColor(Color.parseColor("#16ffffff"));
            }else {
                linearLayout.setBackgroundColor(Color.parseColor("#08ffffff"));
            }
            TextView noData = (TextView) itemView.findViewById(ViewIdConstants.left_no_data);
            TextView left_player_num = (TextView) itemView.findViewById(ViewIdConstants.left_player_num);
            TextView left_player_name = (TextView) itemView.findViewById(ViewIdConstants.left_player_name);
            ImageView iv_shadow_left = (ImageView) itemView.findViewById(ViewIdConstants.iv_shadow_left);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();

            // A missing home player, which includes every padding row, takes this branch and
            // returns early, so no event views are added.
            if (pair == null || pair.getHome() == null) {
                // Only the first row can show the message, and only when the substitutes flag is
                // false; other empty rows stay blank.
                if (rowPosition == 0 && !hasSubstitutes) {
                    linearLayout.setVisibility(View.VISIBLE);
                    left_player_num.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    iv_shadow_left.setVisibility(View.GONE);
                    noData.setText("暂无替补名单");
                    noData.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                            DensityUtil.toTextSize(SportsApplication.application, 30.0F)));
                } else {
                    iv_shadow_left.setVisibility(View.GONE);
                    left_player_num.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    left_player_name.setText("");
                    // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                    itemView.findViewById(ViewIdConstants.left_player_icon).setVisibility(View.INVISIBLE);
                }
                return;
            } else {
                // Everything that the empty branches hide is made visible again, because this
                // holder may last have shown an empty slot.
                linearLayout.setVisibility(View.VISIBLE);
                left_player_num.setVisibility(View.VISIBLE);
                iv_shadow_left.setVisibility(View.VISIBLE);
                ImageView left_player_icon = (ImageView) itemView.findViewById(ViewIdConstants.left_player_icon);
                left_player_icon.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                left_player_num.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 30.0F)));
                left_player_num.setWidth(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42));
                left_player_num.setHeight(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42));
                // A null or blank number shows "-"; otherwise the trimmed text is shown, so " 7 "
                // becomes "7".
                left_player_num.setText(pair.getHome().getPlayerNum() == null || pair.getHome().getPlayerNum().trim().isEmpty() ? "-" : pair.getHome().getPlayerNum().trim());
                left_player_num.setTypeface(FontManager.getInstance().getTypeface(LineupAdapter.this.context));
                left_player_name.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 30.0F)));
                left_player_name.setText(pair.getHome().getPlayerName() == null || pair.getHome().getPlayerName().trim().isEmpty() ? "-" : pair.getHome().getPlayerName().trim());

                // Loads the player's photo into the icon view, with the default player photo
                // drawable passed along.
                ImageLoader.loadImage(LineupAdapter.this.context, pair.getHome().getPlayerIcon(), left_player_icon, SportsDrawables.default_icon_player_photo);

                // Event views are appended after the base children, where the next bind's
                // removeEventViews finds and removes them.
                addEventIcons(linearLayout, pair.getHome());
            }
        }

        /**
         * Mirror of bindLeftPlayer for the away player in the right column, with the same stripe,
         * empty-slot and first-row message rules.
         */
        private void bindRightPlayer() {
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.right_player);
            removeEventViews(linearLayout, rightBaseCount);
            if (rowPosition % 2 == 0){
                linearLayout.setBackgroundColor(Color.parseColor("#16ffffff"));
            }else {
                linearLayout.setBackgroundColor(Color.parseColor("#08ffffff"));
            }
            TextView rightPlayerNum = (TextView) itemView.findViewById(ViewIdConstants.right_player_num);
            ImageView iv_shadow_right = (ImageView) itemView.findViewById(ViewIdConstants.iv_shadow_right);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            TextView noData = (TextView) itemView.findViewById(ViewIdConstants.right_no_data);
            if (pair == null || pair.getAway() == null) {
                if (rowPosition == 0 && !hasSubstitutes) {
                    iv_shadow_right.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    rightPlayerNum.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("暂无替补名单");
                    // Of the two no-data messages, only the right-side one sets its text color
                    // here.
                    noData.setTextColor(Color.parseColor("#f2f2f2"));
                    noData.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                            DensityUtil.toTextSize(SportsApplication.application, 30.0F)));
                } else {
                    iv_shadow_right.setVisibility(View.GONE);
                    rightPlayerNum.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(ViewIdConstants.right_player_name)).setText("");
                    itemView.findViewById(ViewIdConstants.right_player_icon).setVisibility(View.INVISIBLE);
                }
                return;
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                rightPlayerNum.setVisibility(View.VISIBLE);
                TextView right_player_name = (TextView) itemView.findViewById(ViewIdConstants.right_player_name);
                ImageView right_player_icon = (ImageView) itemView.findViewById(ViewIdConstants.right_player_icon);
                right_player_icon.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(LineupAdapter.this.context, pair.getAway().getPlayerIcon(),
                        right_player_icon, SportsDrawables.default_icon_player_photo);


                iv_shadow_right.setVisibility(View.VISIBLE);
                rightPlayerNum.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 30.0F)));
                rightPlayerNum.setWidth(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42));
                rightPlayerNum.setHeight(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42));
                rightPlayerNum.setTypeface(FontManager.getInstance().getTypeface(LineupAdapter.this.context));
                // Same placeholder rule as the name below: null or blank shows "-", otherwise the
                // trimmed number.
                rightPlayerNum.setText(pair.getAway().getPlayerNum() == null || pair.getAway().getPlayerNum().trim().isEmpty() ? "-" : pair.getAway().getPlayerNum().trim());
                right_player_name.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 30.0F)));
                right_player_name.setText(pair.getAway().getPlayerName() == null || pair.getAway().getPlayerName().trim().isEmpty() ? "-" : pair.getAway().getPlayerName().trim());
                noData.setVisibility(View.GONE);
                addEventIcons(linearLayout, pair.getAway());
            }
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void bindItem(PlayerPair t, int position) {
            // Both fields are set before the two bind calls, because those methods read them
            // instead of taking parameters.
            this.pair = t;
            this.rowPosition = position;
            bindLeftPlayer();
            bindRightPlayer();
        }

        /**
         * 添加球员事件图标：事件"1"只计数，最后以球图标显示；
         * 事件"4"、"5"、"6"、"7"、"9"显示对应图标和时间
         *
         * @param hasEventLayout
         * @param player
         */
        private void addEventIcons(LinearLayout hasEventLayout, GameLineupBean.GameLineupPlayerBean player) {
            // Fetched before the type check but used only when the type is not "0".
            List<GameLineupBean.GameLineupEventBean> mEvents = player.getEventList();
            // For type "0", one empty wrap-content TextView with a 42-unit right margin is added
            // and no events are drawn. As an extra child, it is removed again on rebind.
            if (this.type.trim().equals("0")){

                TextView view = new TextView(SportsApplication.application);
                view.setText("");
                view.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 24.0F)));
                view.setTextColor(Color.parseColor("#66ffffff"));
                view.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
                hasEventLayout.addView(view, layoutParams);
                return;
            }


            // A null or empty list adds nothing, not even a goal marker.
            if (mEvents==null || mEvents.isEmpty()){
                return;
            }



            // Counts "1" events across the loop. Their markers are drawn only after the loop, so
            // they always follow the other event icons.
            int eventNum = 0;
            for (GameLineupBean.GameLineupEventBean event : mEvents) {
                // The icon's size comes from its 40-by-40 scaled params. The time text has a wider
                // 42-unit right margin, which separates one event's pair from the next.
                TextView view = new TextView(SportsApplication.application);
                TextView time = new TextView(SportsApplication.application);
                view.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 12.0F)));
                view.setGravity(Gravity.CENTER);

                time.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 42.0F)));
                time.setGravity(Gravity.CENTER);
                time.setTextColor(Color.parseColor("#FFFFFF"));
                time.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12);
                layoutParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(40);
                layoutParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(40);

                LinearLayout.LayoutParams layoutParamsTime = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsTime.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);

                // Codes are compared as strings. Each handled code adds its icon and then its
                // time, so within a pair the icon always comes first.
                switch (event.getEvent()) {
                    case "1":
                        eventNum++;
                        break;

                    case "4":
                        view.setBackgroundResource(SportsDrawables.go_up_big);
                        // The minute gets a trailing apostrophe, so an event time of 67 shows as
                        // 67'.
                        time.setText(event.getEventTime()+"'");
                        hasEventLayout.addView(view, layoutParams);
                        hasEventLayout.addView(time, layoutParamsTime);
                        break;

                    case "5":
                        view.setBackgroundResource(SportsDrawables.yellow_card_big);
                        time.setText(event.getEventTime()+"'");
                        hasEventLayout.addView(view, layoutParams);
                        hasEventLayout.addView(time, layoutParamsTime);
                        break;

                    case "6":
                        view.setBackgroundResource(SportsDrawables.red_card_big);
                        time.setText(event.getEventTime()+"'");
                        hasEventLayout.addView(view, layoutParams);
                        hasEventLayout.addView(time, layoutParamsTime);
                        break;

                    case "7":
                        view.setBackgroundResource(SportsDrawables.yellow_to_red_big);
                        time.setText(event.getEventTime()+"'");
                        hasEventLayout.addView(view, layoutParams);
                        hasEventLayout.addView(time, layoutParamsTime);
                        break;

                    case "9":
                        view.setBackgroundResource(SportsDrawables.go_down_big);
                        time.setText(event.getEventTime()+"'");
                        hasEventLayout.addView(view, layoutParams);
                        hasEventLayout.addView(time, layoutParamsTime);
                        break;
                    // Unlisted codes, such as "2" or "8", add nothing.
                    default:
                        break;
                }


            }

            // Up to three goals show one ball each; four or more collapse into a single ball that
            // carries the count. For example, 2 goals add two balls, and 5 goals add one ball
            // labelled 5.
            if (eventNum < 4) {
                for (int i = 0; i < eventNum; i++) {
                    TextView more = new TextView(SportsApplication.application);
                    more.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                            DensityUtil.toTextSize(SportsApplication.application, 12.0F)));
                    more.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParamsMore = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParamsMore.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
                    more.setBackgroundResource(SportsDrawables.one_big_ball);
                    hasEventLayout.addView(more, layoutParamsMore);
                }
            } else {
                TextView more = new TextView(SportsApplication.application);
                more.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(
                        DensityUtil.toTextSize(SportsApplication.application, 12.0F)));
                more.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParamsMore = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsMore.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
                more.setBackgroundResource(SportsDrawables.more_big_ball);
                // Concatenating with "" turns the int count into the label text.
                more.setText("" + eventNum);
                hasEventLayout.addView(more, layoutParamsMore);
            }

        }


    }
}
