/*
 * Turns a home and a visiting lineup into side-by-side rows for a RecyclerView. setLineup pairs
 * the two lists by index and pads the result with blank pairs, and each PlayerViewHolder binds one
 * pair. Binding a row first paints its background by position parity. It then fills the left and
 * right halves with a jersey number, a name and a row of event icons built at runtime. The
 * adapter's event flag is passed to every holder it creates and decides whether icons are drawn,
 * and because row layouts are reused, each bind first removes the icons left by the previous bind.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.GameLineupBean;

import java.util.ArrayList;
import java.util.List;

public class GameLineupAdapter extends BaseRecyclerAdapter {

    /**
     * Passed unchanged to each holder. A value that is "0" after trimming turns event icons off,
     * and any other value turns them on. It must not be null, since addEventIcons trims it.
     */
    private String eventFlag;

    public GameLineupAdapter(Context context, String eventFlag) {
        super(context);
        this.eventFlag = eventFlag;
    }

    /**
     * One row, with the home player on the left and the visiting player on the right. Either side
     * may be null, which hides that half of the row.
     */
    public class PlayerPair {

        private GameLineupBean.GameLineupPlayerBean leftPlayer;
        private GameLineupBean.GameLineupPlayerBean rightPlayer;

        /**
         * Leaves both players null, so the pair binds as a blank filler row.
         */
        public PlayerPair(){}

        public GameLineupBean.GameLineupPlayerBean getLeftPlayer() {
            return leftPlayer;
        }

        public GameLineupBean.GameLineupPlayerBean getRightPlayer() {
            return rightPlayer;
        }

        public PlayerPair(GameLineupBean.GameLineupPlayerBean l, GameLineupBean.GameLineupPlayerBean r) {
            leftPlayer = l;
            rightPlayer = r;
        }
    }

    /**
     * Rebuilds the whole row list and assigns it to the inherited items field, replacing whatever
     * list was there before.
     */
    public void setLineup(List<GameLineupBean.GameLineupPlayerBean> homeList, List<GameLineupBean.GameLineupPlayerBean> visitList) {
        List<PlayerPair> playerPairList = new ArrayList<>();

        // Player pairs are built only when both lists have players. If either side is null or
        // empty, no player rows are made and the list ends up as eight blank rows.
        if (!(homeList == null || homeList.isEmpty() || visitList == null || visitList.isEmpty())) {
            // Rows run to the length of the longer list. Example: 11 home and 9 visiting players
            // give 11 pairs, and the last two have no right player.
            int size = (homeList.size() > visitList.size()) ? homeList.size() : visitList.size();
            for (int i = 0; i < size; i ++) {
                GameLineupBean.GameLineupPlayerBean left = null, right = null;
                if (i < homeList.size()) {
                    left = homeList.get(i);
                }
                if (i < visitList.size()) {
                    right = visitList.get(i);
                }
                playerPairList.add(new PlayerPair(left, right));
            }
        }

        int totalCount = 8;

        // Pad with empty rows up to the next multiple of 8 (a full 8 more when already aligned)
        int rem = playerPairList.size() % totalCount;
        // Example: 11 pairs give rem 3 and fillCount 5, for 16 rows in all; 16 pairs give rem 0
        // and fillCount 8, for 24 rows.
        int fillCount = totalCount - rem;
        for (int i = 0; i < fillCount; i ++) {
            playerPairList.add(new PlayerPair());
        }

        items = playerPairList;
    }


    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the adapter's event flag. viewType is not read, so all rows inflate
        // the same layout.
        return new PlayerViewHolder(inflater.inflate(LayoutRes2.item_player_view, parent, false), eventFlag);
    }

    public class PlayerViewHolder extends ItemViewHolder<PlayerPair> {

        /**
         * The pair bound last. bindItem sets it before both side binders read it.
         */
        private PlayerPair pair;
        private String eventFlag;

        public PlayerViewHolder(View itemView, String flag) {
            super(itemView);
            eventFlag = flag;
        }

        /**
         * Nothing is released here; icons left on a recycled row are removed at the start of its
         * next bind instead.
         */
        @Override
        public void onRecycled() {
        }

        /**
         * The layout margin is set again on every bind. A missing player makes this half INVISIBLE
         * rather than GONE, so it keeps its space and the right half stays in place.
         */
        private void bindLeftPlayer() {
            LinearLayout leftLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.left_player);
            ((LinearLayout.LayoutParams)leftLayout.getLayoutParams()).rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);

            if (pair == null || pair.getLeftPlayer() == null) {
                leftLayout.setVisibility(View.INVISIBLE);
            } else {
                leftLayout.setVisibility(View.VISIBLE);
                TextView numTextView = (TextView) itemView.findViewById(ViewIdConstants.left_player_num);
                TextView nameTextView = (TextView) itemView.findViewById(ViewIdConstants.left_player_name);

                numTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 24.0F)));
                numTextView.setWidth(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));
                numTextView.setHeight(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));
                ((LinearLayout.LayoutParams)numTextView.getLayoutParams()).rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);
                // A null or blank number shows "-"; otherwise the trimmed number is shown. The
                // name below follows the same rule.
                numTextView.setText((pair.getLeftPlayer().getPlayerNum() == null || pair.getLeftPlayer().getPlayerNum().trim().isEmpty()) ? "-" : pair.getLeftPlayer().getPlayerNum().trim());
                nameTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 30.0F)));
                nameTextView.setText((pair.getLeftPlayer().getPlayerName() == null || pair.getLeftPlayer().getPlayerName().trim().isEmpty()) ? "-" : pair.getLeftPlayer().getPlayerName().trim());

                // Runs after the number and name are set, so the icons are appended after those
                // views in the same layout.
                addEventIcons(leftLayout, pair.getLeftPlayer());
            }
        }

        /**
         * Same steps as bindLeftPlayer, applied to the right-hand views and the pair's right
         * player.
         */
        private void bindRightPlayer() {
            LinearLayout rightLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.right_player);
            ((LinearLayout.LayoutParams)rightLayout.getLayoutParams()).rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);

            if (pair == null || pair.getRightPlayer() == null) {
                rightLayout.setVisibility(View.INVISIBLE);
            } else {
                rightLayout.setVisibility(View.VISIBLE);
                TextView numTextView = (TextView) itemView.findViewById(ViewIdConstants.right_player_num);
                TextView nameTextView = (TextView) itemView.findViewById(ViewIdConstants.right_player_name);

                numTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 24.0F)));
                numTextView.setWidth(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));
                numTextView.setHeight(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54));
                ((LinearLayout.LayoutParams)numTextView.getLayoutParams()).rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);
                numTextView.setText((pair.getRightPlayer().getPlayerNum() == null || pair.getRightPlayer().getPlayerNum().trim().isEmpty()) ? "-" : pair.getRightPlayer().getPlayerNum().trim());
                nameTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 30.0F)));
                nameTextView.setText((pair.getRightPlayer().getPlayerName() == null || pair.getRightPlayer().getPlayerName().trim().isEmpty()) ? "-" : pair.getRightPlayer().getPlayerName().trim());

                addEventIcons(rightLayout, pair.getRightPlayer());
            }
        }

        @Override
        public void bindItem(PlayerPair item, int position) {
            // Must be stored before the side binders run, since they read this field rather than
            // the argument.
            pair = item;

            // Even positions get the first colour and odd positions the second, so neighbouring
            // rows always differ.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#45556b"));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#3e4e63"));
            }


            bindLeftPlayer();
            bindRightPlayer();
        }

        /**
         * Replaces the icons of an earlier bind with new ones after the number and name views already in the layout. Each icon is an
         * empty TextView that shows only its background drawable, with a small right margin
         * between icons.
         */
        private void addEventIcons(LinearLayout layout, GameLineupBean.GameLineupPlayerBean player) {
            // The tag, keyed by the layout's own id, holds the child count seen on the first call,
            // before any icon was added. Later calls remove every child past that count, which are
            // the icons of the previous bind. Example: with 2 fixed children and 3 old icons, the
            // call is removeViews(2, 3).
            Object baseCount = layout.getTag(layout.getId());
            if(baseCount == null){
                layout.setTag(layout.getId(), layout.getChildCount());
            }else{
                layout.removeViews((Integer) baseCount, layout.getChildCount() - (Integer) baseCount);
            }
            // The player is never null here, because both callers return early when their side has
            // no player.
            List<GameLineupBean.GameLineupEventBean> eventBeanList = player.getEventList();
            // The clearing above runs even when the flag is "0", so a reused row never keeps stale
            // icons.
            if (!eventFlag.trim().equals("0")) {
                if (eventBeanList != null && !eventBeanList.isEmpty()) {
                    int goalCount = 0;

                    // Event "1" is counted and drawn as balls afterwards; the others get an icon each
                    for (GameLineupBean.GameLineupEventBean event : eventBeanList) {
                        TextView tv;
                        LinearLayout.LayoutParams lp;
                        // Each event's code must be non-null, because switching on a null String
                        // throws NullPointerException. Codes other than the six listed are skipped
                        // and add no icon.
                        switch (event.getEvent()) {
                            case "1":
                                goalCount ++;
                                break;
                            // Each icon case builds the same wrap-content TextView with no text
                            // and a scaled right margin of 6; only the background drawable
                            // differs. Icons appear in the order of the event list.
                            case "4":
                                tv = new TextView(SportsApplication.application);
                                tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                                tv.setGravity(Gravity.CENTER);
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                                tv.setBackgroundResource(SportsDrawables.go_up_big);
                                layout.addView(tv, lp);
                                break;
                            case "9":
                                tv = new TextView(SportsApplication.application);
                                tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                                tv.setGravity(Gravity.CENTER);
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                                tv.setBackgroundResource(SportsDrawables.go_down_big);
                                layout.addView(tv, lp);
                                break;
                            case "5":
                                tv = new TextView(SportsApplication.application);
                                tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                                tv.setGravity(Gravity.CENTER);
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                                tv.setBackgroundResource(SportsDrawables.yellow_card_big);
                                layout.addView(tv, lp);
                                break;
                            case "6":
                                tv = new TextView(SportsApplication.application);
                                tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                                tv.setGravity(Gravity.CENTER);
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                                tv.setBackgroundResource(SportsDrawables.red_card_big);
                                layout.addView(tv, lp);
                                break;
                            case "7":
                                tv = new TextView(SportsApplication.application);
                                tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                                tv.setGravity(Gravity.CENTER);
                                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                                tv.setBackgroundResource(SportsDrawables.yellow_to_red_big);
                                layout.addView(tv, lp);
                                break;
                        }

                    }

                    // The balls for events "1" come after all other icons. Below four, one ball is
                    // added per event: 3 gives three balls, and 0 adds nothing. At four or more, a
                    // single ball shows the count as text, so 5 gives one icon reading "5".
                    if (goalCount < 4) {
                        for (int i = 0; i < goalCount; i ++) {
                            TextView tv = new TextView(SportsApplication.application);
                            tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                            tv.setGravity(Gravity.CENTER);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                            tv.setBackgroundResource(SportsDrawables.one_big_ball);
                            layout.addView(tv, lp);
                        }
                    } else {
                        TextView tv = new TextView(SportsApplication.application);
                        tv.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 12.0F)));
                        tv.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
                        tv.setBackgroundResource(SportsDrawables.more_big_ball);
                        // Concatenating with an empty string turns the int count into the icon's
                        // label.
                        tv.setText("" + goalCount);
                        layout.addView(tv, lp);
                    }
                }
            }
        }





    }
}
