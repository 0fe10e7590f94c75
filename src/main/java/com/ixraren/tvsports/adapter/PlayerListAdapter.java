/*
 * Shows two team lineups side by side in a RecyclerView, one row per pair of players. setData zips
 * the left and right player lists into TwoPlayer rows, pads the list with blank rows, and stores
 * it as the adapter's items. Each ViewHolder fills the left and right cells of its row. What it
 * adds after the name depends on the match status given to the constructor: a role label when the
 * status is "0", otherwise icons built from the player's event list. Views added on an earlier
 * bind are removed first, so recycled rows don't collect duplicate icons.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.GameLineupBean;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends BaseRecyclerAdapter{
    public static String TAG = "PlayerListAdapter";
    /**
     * Set once in the constructor and handed to every ViewHolder; addPlayerEvent calls trim() on
     * it, so it must not be null.
     */
    private String matchStatus;
    public PlayerListAdapter(Context context,String matchStatus){
        super(context);
        this.matchStatus = matchStatus;
    }

    public void setData(List<GameLineupBean.GameLineupPlayerBean> leftPlayerList,List<GameLineupBean.GameLineupPlayerBean> rightPlayerList){
        List<TwoPlayer> playerList = new ArrayList<>();
        // Rows are built only when both lists are non-null and non-empty, so a full left list with
        // an empty right list still gives only blank rows.
        if(leftPlayerList != null && !leftPlayerList.isEmpty() && rightPlayerList != null && !rightPlayerList.isEmpty()){
            int count = 0;
            // The row count is the longer list's size; on the shorter side the missing player
            // stays null and that cell is hidden when bound.
            if(leftPlayerList.size() > rightPlayerList.size()){
                count = leftPlayerList.size();
            }else{
                count = rightPlayerList.size();
            }
            for(int i=0;i<count;i++){
                GameLineupBean.GameLineupPlayerBean leftPlayer = null;
                GameLineupBean.GameLineupPlayerBean rightPlayer = null;
                if(i < leftPlayerList.size()){
                    leftPlayer = leftPlayerList.get(i);
                }
                if(i < rightPlayerList.size()){
                    rightPlayer = rightPlayerList.get(i);
                }
                playerList.add(new TwoPlayer(leftPlayer,rightPlayer));
            }
        }
        // Pads up to the next multiple of 8, always adding at least one row: 10 pairs give 10 % 8
        // = 2, so 6 blanks for 16 rows; 16 pairs give 8 blanks for 24; no pairs give 8 blanks.
        int count = 8 - playerList.size()%8;
        for(int i=0;i < count;i++){
            playerList.add(new TwoPlayer());
        }
        // Replaces the whole item list; no earlier rows are kept.
        items = playerList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_player_view,parent,false),matchStatus);
    }

    /**
     * Binds one TwoPlayer row and keeps the match status it was created with, which decides what
     * addPlayerEvent draws.
     */
    public class ViewHolder extends BaseRecyclerViewHolder<TwoPlayer>{
        private TwoPlayer itemData;
        private String matchStatus;
        public ViewHolder(View itemView, String matchStatus) {
            super(itemView);
            this.matchStatus = matchStatus;
        }

        @Override
        public void onBindData(TwoPlayer data, int position) {
            itemData = data;
            // Even and odd positions get different background colours, giving striped rows.
            if(position%2 == 0){
                itemView.setBackgroundColor(Color.parseColor("#45556b"));
            }else{
                itemView.setBackgroundColor(Color.parseColor("#3e4e63"));
            }
            addLeftPlayerInfo();
            addRightPlayerInfo();

        }

        private void addLeftPlayerInfo(){
            LinearLayout leftContent = (LinearLayout) itemView.findViewById(R.id.left_player);
            LinearLayout.LayoutParams leftContentParams = (LinearLayout.LayoutParams) leftContent.getLayoutParams();
            // The container margin is set on every bind, even when the cell is about to be hidden.
            // Sizes come from SizeUtil.resetInt and are applied as raw pixels.
            leftContentParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(24);
            if(itemData != null && itemData.getLeftPlayer() != null){
                leftContent.setVisibility(View.VISIBLE);
                TextView leftPlayerNum = (TextView) itemView.findViewById(R.id.left_player_num);
                TextView leftPlayerName = (TextView) itemView.findViewById(R.id.left_player_name);

                leftPlayerNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(24));
                leftPlayerNum.setWidth(SizeUtil.getInstance(CommonApplication.mContext).resetInt(54));
                leftPlayerNum.setHeight(SizeUtil.getInstance(CommonApplication.mContext).resetInt(54));

                LinearLayout.LayoutParams leftPlayerParams = (LinearLayout.LayoutParams) leftPlayerNum.getLayoutParams();
                leftPlayerParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(24);
                // A null or blank number shows "-"; otherwise the trimmed value is shown.
                leftPlayerNum.setText((itemData.getLeftPlayer().getPlayerNum() != null && !itemData.getLeftPlayer().getPlayerNum().trim().isEmpty())?itemData.getLeftPlayer().getPlayerNum().trim():"-");

                leftPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(30));
                leftPlayerName.setText((itemData.getLeftPlayer().getPlayerName() != null && !itemData.getLeftPlayer().getPlayerName().trim().isEmpty())?itemData.getLeftPlayer().getPlayerName().trim():"-");

                addPlayerEvent(leftContent,itemData.getLeftPlayer());
            }else{
                // INVISIBLE rather than GONE keeps the cell's space, so the other side's cell
                // stays in its column.
                leftContent.setVisibility(View.INVISIBLE);
            }
        }

        private void addRightPlayerInfo(){
            LinearLayout rightContent = (LinearLayout) itemView.findViewById(R.id.right_player);
            LinearLayout.LayoutParams rightContentParams = (LinearLayout.LayoutParams) rightContent.getLayoutParams();
            rightContentParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(24);
            if(itemData != null && itemData.getRightPlayer() != null){
                rightContent.setVisibility(View.VISIBLE);
                TextView rightPlayerNum = (TextView) itemView.findViewById(R.id.right_player_num);
                TextView rightPlayerName = (TextView) itemView.findViewById(R.id.right_player_name);

                rightPlayerNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(24));
                rightPlayerNum.setWidth(SizeUtil.getInstance(CommonApplication.mContext).resetInt(54));
                rightPlayerNum.setHeight(SizeUtil.getInstance(CommonApplication.mContext).resetInt(54));

                LinearLayout.LayoutParams rightPlayerParams = (LinearLayout.LayoutParams) rightPlayerNum.getLayoutParams();
                rightPlayerParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(24);
                // Same fallback as the left side: a null or blank number shows "-".
                rightPlayerNum.setText((itemData.getRightPlayer().getPlayerNum() != null && !itemData.getRightPlayer().getPlayerNum().trim().isEmpty())?itemData.getRightPlayer().getPlayerNum().trim():"-");

                rightPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(30));
                rightPlayerName.setText((itemData.getRightPlayer().getPlayerName() != null && !itemData.getRightPlayer().getPlayerName().trim().isEmpty())?itemData.getRightPlayer().getPlayerName().trim():"-");
                addPlayerEvent(rightContent,itemData.getRightPlayer());
            }else{
                // Keeps the right cell's space when this row has no right player.
                rightContent.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void recycle() {

        }

        /**
         * Replaces the views appended on an earlier bind with new ones. The player must not be null, and matchStatus must not
         * be null, because trim() is called on it.
         */
        private void addPlayerEvent(LinearLayout layout,GameLineupBean.GameLineupPlayerBean player){
            // The tag, keyed by the layout's own resource id, records the child count from the
            // first bind, which is the layout's original children. On later binds every child past
            // that index is removed. For example, with 2 original children and 3 icons added
            // before, removeViews(2, 3) takes out the icons.
            Object baseCount = layout.getTag(layout.getId());
            if(baseCount == null){
                layout.setTag(layout.getId(), layout.getChildCount());
            }else{
                layout.removeViews((Integer) baseCount, layout.getChildCount() - (Integer) baseCount);
            }
            List<GameLineupBean.GameLineupEventBean> eventList = player.getEventList();

            // With status "0" only the role label is added and any events are ignored.
            if(matchStatus.trim().equals("0")){
                //比赛未开始
                TextView text = new TextView(CommonApplication.mContext);
                text.setText(getPlayerType(player.getPlayerType()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(24));
                text.setTextColor(Color.parseColor("#66ffffff"));
                text.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(6);
                layout.addView(text, params);
            }else if(eventList != null && !eventList.isEmpty()){

                // Goal events are only counted here. Their icons are added after the loop, so they
                // appear after all the other event icons.
                int goalInt = 0;
                for(GameLineupBean.GameLineupEventBean event:eventList){
                    TextView text = new TextView(CommonApplication.mContext);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(12));
                    text.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(6);
                    // A switch on a String throws NullPointerException when getEvent() returns
                    // null, so every event needs a non-null code.
                    switch (event.getEvent()){
                        case "1":
                            goalInt++;
                            break;
                        case "4":
                            text.setBackgroundResource(R.drawable.go_up_big);
                            layout.addView(text,params);
                            break;
                        case "9":
                            text.setBackgroundResource(R.drawable.go_down_big);
                            layout.addView(text,params);
                            break;
                        case "5":
                            text.setBackgroundResource(R.drawable.yellow_card_big);
                            layout.addView(text,params);
                            break;
                        case "6":
                            text.setBackgroundResource(R.drawable.red_card_big);
                            layout.addView(text,params);
                            break;
                        case "7":
                            text.setBackgroundResource(R.drawable.yellow_to_red_big);
                            layout.addView(text,params);
                            break;
                        // Codes other than the six listed add no view.
                        default:break;
                    }
                }
                // Fewer than 4 goals gives one ball icon each (2 goals give 2 icons). 4 or more
                // give a single icon with the count as its text (5 goals give one icon reading
                // "5").
                if(goalInt<4){
                    for(int i=0;i<goalInt;i++){
                        TextView text = new TextView(CommonApplication.mContext);
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(12));
                        text.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(6);
                        text.setBackgroundResource(R.drawable.one_big_ball);
                        layout.addView(text,params);
                    }
                }else {
                    TextView text = new TextView(CommonApplication.mContext);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(CommonApplication.mContext).resetInt(12));
                    text.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).resetInt(6);
                    text.setBackgroundResource(R.drawable.more_big_ball);
                    text.setText(""+goalInt);
                    layout.addView(text,params);
                }
            }

        }

        /**
         * Maps the role codes "1", "2" and "3" to fixed labels; any other code gives "-". A null
         * code throws, because the switch is on a String.
         */
        private String getPlayerType(String playerType){
            String playerTypeStr = "-";
            switch (playerType){
                case "1":
                    playerTypeStr = "首发";
                    break;
                case "2":
                    playerTypeStr = "替补";
                    break;
                case "3":
                    playerTypeStr = "教练";
                    break;
            }
            return playerTypeStr;
        }
    }
    /**
     * One display row. Either side may be null, and the no-argument constructor makes a fully
     * blank row used for padding.
     */
    public class TwoPlayer {
        private GameLineupBean.GameLineupPlayerBean leftPlayer;
        private GameLineupBean.GameLineupPlayerBean rightPlayer;

        public TwoPlayer(){}
        public TwoPlayer(GameLineupBean.GameLineupPlayerBean leftPlayer,GameLineupBean.GameLineupPlayerBean rightPlayer){
            this.leftPlayer = leftPlayer;
            this.rightPlayer = rightPlayer;
        }

        public GameLineupBean.GameLineupPlayerBean getLeftPlayer() {
            return leftPlayer;
        }

        public void setLeftPlayer(GameLineupBean.GameLineupPlayerBean leftPlayer) {
            this.leftPlayer = leftPlayer;
        }

        public GameLineupBean.GameLineupPlayerBean getRightPlayer() {
            return rightPlayer;
        }

        public void setRightPlayer(GameLineupBean.GameLineupPlayerBean rightPlayer) {
            this.rightPlayer = rightPlayer;
        }
    }
}
