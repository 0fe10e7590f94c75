/*
 * Shows a user's monthly purchase records as alternately shaded rows, each with date, goods name,
 * price and payment channel, for D-pad navigation. On focus, a row's listener swaps between a
 * solid focus color and the striped background, toggles text brightness, the focus overlay and the
 * shimmer, then calls the optional focus listener. The key listener records whether a key is held.
 * At list edges it sends the event to BounceAnimHelper through dispatchKey, which ignores the
 * first press it counts. isKeyRepeating, focusHandled and keyPressCount are adapter-wide fields,
 * shared by every row's listeners.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.UserMonthlyResultBean;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.List;

public class MonthlyRecordAdapter extends RecyclerView.Adapter<MonthlyRecordAdapter.MonthlyRecordViewHolder> {
    /**
     * getItemCount reads its size directly, so it must not be null; setData only swaps the
     * reference, and rows redraw once the adapter is notified.
     */
    private List<UserMonthlyResultBean.DataBean> data;
    /**
     * Painted on bgView of the focused row in place of the striped drawable.
     */
    protected final int focusColor = Color.parseColor("#328eff");
    /**
     * Even positions get brightBackground and odd positions darkBackground, both when binding and
     * when focus leaves a row.
     */
    protected Drawable darkBackground;
    protected Drawable brightBackground;
    /**
     * Set on every key event from the repeat count, and true while a key is held down; the focus
     * listener reads it to skip painting focusColor during held-key scrolling.
     */
    private boolean isKeyRepeating;
    private boolean focusHandled;
    private OnItemFocusListener focusListener;
    private OnItemClickListener clickListener;

    public MonthlyRecordAdapter(List<UserMonthlyResultBean.DataBean> data, Context content) {
        this.data = data;
        darkBackground = content.getResources().getDrawable(SportsDrawables.bg_item_dark);
        brightBackground = content.getResources().getDrawable(SportsDrawables.bg_item_bright);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public MonthlyRecordAdapter.MonthlyRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.monthly_record_item_layout, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new MonthlyRecordAdapter.MonthlyRecordViewHolder(view);
    }

    public void setData(List<UserMonthlyResultBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Counts edge-key dispatches since its last reset to 0; dispatchKey animates only once the
     * count is above zero.
     */
    private int keyPressCount;
    @Override
    public void onBindViewHolder(final MonthlyRecordViewHolder holder, final int position) {
        final UserMonthlyResultBean.DataBean bean = data.get(position);

        // Striping by position: 0 bright, 1 dark, 2 bright. The holder may be reused, so its
        // selected state is also cleared.
        if (position % 2 == 0) {
            holder.bgView.setBackgroundDrawable(brightBackground);
        } else {
            holder.bgView.setBackgroundDrawable(darkBackground);
        }
        holder.bgView.setSelected(false);

        String validDate = bean.validDate;

        if (!TextUtils.isEmpty(validDate)){
            // validDate must match the "yyyy-MM-dd HH:mm:ss" pattern and is shown as "yyyy/MM/dd".
            String text = DateUtils2.format2(DateUtils2.parse(validDate,"yyyy-MM-dd HH:mm:ss"),"yyyy/MM/dd");
            holder.timeView.setText(text);

            LogUtils2.logDebug("MonthlyRecordViewHolder_______" + text);
        }else{
            // Clearing the text keeps a reused row from showing the previous record's date.
            holder.timeView.setText("");
        }

        holder.nameView.setText(bean.goodsName);
        holder.priceView.setText(bean.price + " 元");

        String monthlyType = bean.monthlyType;
        // Only the four codes WX, ALI, SN and APPLE set a label; any other code leaves stateView
        // as it was.
        switch (monthlyType){
            case "WX":
                holder.stateView.setText("微信");
                break;
            case "ALI":
                holder.stateView.setText("支付宝");
                break;
            case "SN":
                holder.stateView.setText("易付宝");
                break;
            case "APPLE":
                holder.stateView.setText("苹果");
                break;
        }

        // Every bind starts the row unfocused, with dim text and a hidden overlay; focus styling
        // is applied only from the listener below.
        holder.unhighlight();
        holder.focusView.setVisibility(View.INVISIBLE);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the row is marked selected, its text brightened and its overlay
                // shown. focusColor is painted only when the focus change did not come from a held
                // key.
                if (hasFocus) {
                    holder.bgView.setSelected(true);
                    holder.highlight();
                    holder.focusView.setVisibility(View.VISIBLE);
                    if (!MonthlyRecordAdapter.this.isKeyRepeating) {
                        if (holder.bgView != null) {
                            holder.bgView.setBackgroundColor(focusColor);
                        }
                        MonthlyRecordAdapter.this.focusHandled = true;
                    }
                    MonthlyRecordAdapter.this.focusHandled = false;
                    if (holder.shimmerView != null) {
                        holder.shimmerView.startShimmer();
                    }
                } else {
                    holder.unhighlight();
                    holder.bgView.setSelected(false);
                    holder.focusView.setVisibility(View.INVISIBLE);
                    if (holder.shimmerView != null) {
                        holder.shimmerView.stopShimmer();
                    }

                    // Losing focus restores the stripe for the position captured at bind time; for
                    // example, position 3 gets darkBackground.
                    if (position % 2 == 0) {
                        holder.bgView.setBackgroundDrawable(brightBackground);
                    } else {
                        holder.bgView.setBackgroundDrawable(darkBackground);
                    }
                }

                if (focusListener != null) {
                    focusListener.onItemFocusChange(v, hasFocus, holder);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils2.logDebug("getRepeatCount()=" + event.getRepeatCount());
                // A repeat count above 0 means the key is being held, and the next row's focus
                // listener sees this flag.
                MonthlyRecordAdapter.this.isKeyRepeating = event.getRepeatCount() > 0;

                if (!MonthlyRecordAdapter.this.isKeyRepeating && !MonthlyRecordAdapter.this.focusHandled) {
                    LogUtils2.logDebug("show focus view");
                    holder.bgView.setBackgroundColor(focusColor);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // On the top row, Up is passed to dispatchKey with direction 3 but returns
                        // false, so normal handling of the event still goes on.
                        if (position == 0) {
                            dispatchKey(event, 3, holder.itemView, holder.focusView);
                            return false;
                        }

                        if ((getItemViewType(0) >= 5 && getItemViewType(0) <= 9) && (position == 1 || position == 0)) {
                            MonthlyRecordAdapter.this.isKeyRepeating = false;
                            return true;
                        }

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // On the last row, Down is consumed with direction 1, so focus does not
                        // move past the end of the list.
                        if (position == data.size() - 1) {
                            dispatchKey(event, 1, holder.itemView, holder.focusView);
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left and Right are always consumed (directions 4 and 2), so default
                        // focus search never moves sideways out of a row.
                        dispatchKey(event, 4, holder.itemView, holder.focusView);
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dispatchKey(event, 2, holder.itemView, holder.focusView);
                        return true;
                    }
                }else if(event.getAction() == KeyEvent.ACTION_UP){
                    // Every key release resets BounceAnimHelper's press count before the release
                    // is dispatched.
                    BounceAnimHelper.getInstance().resetPressCount();

                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (position == 0) {
                            dispatchKey(event,3,holder.itemView,holder.focusView);
                            return false;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dispatchKey(event,2,holder.itemView,holder.focusView);
                        // keyPressCount goes back to 0 only after releasing Right, or Down on the
                        // last row; releasing Up or Left keeps the count.
                        keyPressCount = 0;
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (position == data.size() - 1) {
                            dispatchKey(event,1,holder.itemView,holder.focusView);
                            keyPressCount = 0;
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        dispatchKey(event,4,holder.itemView,holder.focusView);
                        return true;
                    }
                }

                // All other keys are left unconsumed, so the view's default handling, such as the
                // click below, still runs.
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onItemClick(v,bean);
                }
            }
        });
    }

    /**
     * Direction codes from the callers are 1 down, 2 right, 3 up and 4 left. With count 0 the call
     * only raises it to 1; the next call animates and raises it to 2.
     */
    private void dispatchKey(KeyEvent event, int dir, View itemView,View focusView){
        if (keyPressCount > 0){
            BounceAnimHelper.getInstance().handleKeyEvent(event,dir,itemView,focusView);
        }

        keyPressCount++;
    }


    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public static class MonthlyRecordViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView nameView;
        TextView priceView;
        TextView stateView;
        View bgView;
        public View focusView;
        public ShimmerView shimmerView;

        public MonthlyRecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(ViewIdConstants.time_view);
            nameView = (TextView) itemView.findViewById(ViewIdConstants.name_view);
            priceView = (TextView) itemView.findViewById(ViewIdConstants.price_view);
            stateView = (TextView) itemView.findViewById(ViewIdConstants.state_view);
            bgView = itemView.findViewById(ViewIdConstants.bg_view);
            focusView = itemView.findViewById(ViewIdConstants.focus_view);
            shimmerView = (ShimmerView) itemView.findViewById(ViewIdConstants.item_shimmer);

            // On this platform rows cannot take focus, so focus navigation does not trigger the
            // focus and key listeners set in onBindViewHolder.
            if (SportIds.isPlatform157()) itemView.setFocusable(false);
        }
        
        /**
         * Full-opacity text for the focused row; unhighlight uses the same color at alpha 0xCC,
         * about 80%.
         */
        public void highlight() {
            timeView.setTextColor(0xFFF2F2F2);
            nameView.setTextColor(0xFFF2F2F2);
            priceView.setTextColor(0xFFF2F2F2);
            stateView.setTextColor(0xFFF2F2F2);
        }

        public void unhighlight() {
            timeView.setTextColor(0xCCF2F2F2);
            nameView.setTextColor(0xCCF2F2F2);
            priceView.setTextColor(0xCCF2F2F2);
            stateView.setTextColor(0xCCF2F2F2);
        }
    }

    /**
     * Called for both focus gain and loss, after the adapter has applied its own styling to the
     * row.
     */
    public interface OnItemFocusListener {
        void onItemFocusChange(View v, boolean hasFocus, MonthlyRecordViewHolder holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View v,UserMonthlyResultBean.DataBean bean);
    }
}
