/*
 * Lists purchase orders as rows showing date, first goods name, amount, order number and status,
 * on alternating bright and dark backgrounds. Binding fills the text, colors the status label and
 * installs focus, key and click listeners on each row. Focus replaces the stripe with a solid
 * focus color, brightens all text and runs a shimmer, and losing focus restores the stripe and
 * status colors. The key listener decides at the list's edges, and for left and right, whether a
 * D-pad event is consumed, and sends bounce events through dispatchKey, which skips the first
 * event of each press. isRepeating, focusHandled and keyEventCount are shared by every row.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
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
import com.zalnera.atv.sports.model.PurchaseRecordDDPOSBean;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.Date;
import java.util.List;

public class PurchaseRecordAdapter extends RecyclerView.Adapter<PurchaseRecordAdapter.PurchaseRecordViewHolder> {

    private OnItemFocusListener focusListener;
    private OnItemClickListener clickListener;
    /**
     * Solid background painted behind a focused row in place of the stripe drawable.
     */
    protected final int focusColor = Color.parseColor("#328eff");
    private List<PurchaseRecordDDPOSBean.Order> orders;
    /**
     * Loaded once in the constructor. The same two Drawable instances are set on every even row
     * and every odd row.
     */
    protected Drawable brightBackground;
    protected Drawable darkBackground;


    /**
     * The focus listener sets and then clears this in the same call. The key listener therefore
     * sees false and repaints the focus color on each fresh press.
     */
    private boolean focusHandled;
    private boolean isRepeating;
    private int keyEventCount;


    /**
     * Orders are kept by reference and must not be null, since getItemCount reads their size. The
     * context is used only to load the two stripe drawables.
     */
    public PurchaseRecordAdapter(List<PurchaseRecordDDPOSBean.Order> orders, Context context) {
        this.orders = orders;
        this.darkBackground = context.getResources().getDrawable(SportsDrawables.bg_item_dark);
        this.brightBackground = context.getResources().getDrawable(SportsDrawables.bg_item_bright);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public PurchaseRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and passed through SizeUtil.scaleViewTree.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.purchase_record_item_layout, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        PurchaseRecordViewHolder viewHolder = new PurchaseRecordViewHolder(view);

        return viewHolder;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh for
     * rows to redraw.
     */
    public void setOrders(List<PurchaseRecordDDPOSBean.Order> orders) {
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(final PurchaseRecordViewHolder holder, final int position) {
        final PurchaseRecordDDPOSBean.Order order = orders.get(position);
        // Even positions get the bright stripe and odd positions the dark one, so rows 0, 2 and 4
        // are bright. Clearing the selected state drops any state left on a recycled row.
        if (position % 2 == 0) {
            holder.bgView.setBackgroundDrawable(brightBackground);
        } else {
            holder.bgView.setBackgroundDrawable(darkBackground);
        }
        holder.bgView.setSelected(false);

        // createTime is parsed with a date-and-time pattern, and only the day part is shown, with
        // slashes as separators.
        Date date = DateUtils2.parse(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        String timeStr = DateUtils2.format2(date, "yyyy/MM/dd");
        holder.timeView.setText(timeStr);

        LogUtils2.logDebug("PurchaseRecordViewHolder_______" +  timeStr);

        // Only the first goods entry is shown. An order with an empty goods list shows no name.
        holder.nameView.setText(order.getGoods().isEmpty() ? "" : order.getGoods().get(0).getGoodsName());
        // The amount is shown as given, followed by a space and the 元 (yuan) suffix.
        holder.priceView.setText(order.getPayAmount() + " 元");
        holder.orderNumView.setText(order.getOrderNo());
        // Status codes 0 to 4 map to unpaid, completed, closed, refunded, and paid without
        // benefits added. Any other code clears the label so a recycled row shows no old text.
        switch (order.getStatus()) {
            case 0:
                holder.stateView.setText("未支付");
                break;
            case 1:
                holder.stateView.setText("已完成");
                break;
            case 2:
                holder.stateView.setText("关闭");
                break;
            case 3:
                holder.stateView.setText("已退款");
                break;
            case 4:
                holder.stateView.setText("已支付未加权益");
                break;
            default:
                holder.stateView.setText("");
                break;
        }

        // Starts each bind in the unfocused colors with the focus frame hidden.
        holder.applyStatusColor(order.getStatus());
        holder.focusView.setVisibility(View.INVISIBLE);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.bgView.setSelected(true);
                    holder.highlight();
                    holder.focusView.setVisibility(View.VISIBLE);
                    // A row reached by a held key keeps its stripe here. The key-up that ends the
                    // hold has repeat count 0, so when the key listener receives it, the listener
                    // paints the focus color.
                    if (!isRepeating) {
                        if (holder.bgView != null) {
                            holder.bgView.setBackgroundColor(focusColor);
                        }
                        focusHandled = true;
                    }
                    focusHandled = false;
                    if (holder.shimmerView != null) {
                        holder.shimmerView.startShimmer();
                    }

                } else {
                    holder.applyStatusColor(order.getStatus());
                    holder.bgView.setSelected(false);
                    holder.focusView.setVisibility(View.INVISIBLE);
                    if (holder.shimmerView != null) {
                        holder.shimmerView.stopShimmer();
                    }
                    // The stripe is chosen again from the bound position so the row returns to its
                    // place in the alternation.
                    if (position % 2 == 0) {
                        holder.bgView.setBackgroundDrawable(brightBackground);
                    } else {
                        holder.bgView.setBackgroundDrawable(darkBackground);
                    }
                }
                // The listener is told after the row's own styling, for both gain and loss of
                // focus.
                if (focusListener != null) {
                    focusListener.onItemFocusChange(v, hasFocus, holder);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils2.logDebug("getRepeatCount()=" + event.getRepeatCount());
                // Set before any edge check, and read by the focus listener of the row that
                // receives focus next.
                isRepeating = event.getRepeatCount() > 0;

                if (!isRepeating && !focusHandled) {
                    LogUtils2.logDebug("show focus view");
                    holder.bgView.setBackgroundColor(focusColor);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // UP on row 0 is left unconsumed so focus can leave the list upward. DOWN on
                    // the last row is consumed and sent to the bounce helper instead of leaving
                    // the list.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (position == 0) {
                            return false;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (position == orders.size() - 1) {
                            dispatchKey(event, 1, holder.itemView, holder.focusView);
                            return true;
                        }
                    }


                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && ((getItemViewType(0) >= 5 && getItemViewType(0) <= 9 && position == 1)
                            || position == 0)
                            ) {
                        isRepeating = false;
                        return true;
                    }

                    // Left and right are consumed on both key-down and key-up, so focus never
                    // moves sideways out of a row. They go to the bounce helper with keyType 2 for
                    // right and 4 for left.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dispatchKey(event, 2, holder.itemView, holder.focusView);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        dispatchKey(event, 4, holder.itemView, holder.focusView);
                        return true;
                    }

                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Every key-up resets the helper's press count. Releasing right, left, or DOWN
                    // on the last row is forwarded, and keyEventCount is zeroed.
                    BounceAnimHelper.getInstance().resetPressCount();

                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                        return false;
                    }


                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dispatchKey(event, 2, holder.itemView, holder.focusView);
                        keyEventCount = 0;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == orders.size() - 1) {
                        dispatchKey(event, 1, holder.itemView, holder.focusView);
                        keyEventCount = 0;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        dispatchKey(event, 4, holder.itemView, holder.focusView);
                        keyEventCount = 0;
                        return true;
                    }
                }

                // Other keys, including UP and DOWN between rows, are left unconsumed so the
                // RecyclerView moves focus.
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onItemClick(v, holder);
                }
            }
        });

    }

    /**
     * A single tap of right finds the count at 0 on key-down, so the event is dropped and the
     * count becomes 1. The key-up finds 1 and is forwarded, and the listener then resets the count
     * to 0. So a tap forwards only its release, while a hold forwards every repeat and the
     * release.
     */
    private void dispatchKey(KeyEvent event, int keyType, View itemView, View focusView) {

        // 第一次按键事件不转发
        if (keyEventCount > 0) {
            BounceAnimHelper.getInstance().handleKeyEvent(event, keyType, itemView, focusView);
        }
        keyEventCount++;
    }

    /**
     * Finds the five labels, striped background, focus frame and shimmer once per row. On platform
     * 157 the row is made unfocusable, so D-pad navigation never gives it focus and its key
     * listener receives no events.
     */
    public static class PurchaseRecordViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView nameView;
        TextView priceView;
        TextView orderNumView;
        TextView stateView;
        View bgView;
        public View focusView;
        public ShimmerView shimmerView;


        public PurchaseRecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(ViewIdConstants.time_view);
            nameView = (TextView) itemView.findViewById(ViewIdConstants.name_view);
            priceView = (TextView) itemView.findViewById(ViewIdConstants.price_view);
            orderNumView = (TextView) itemView.findViewById(ViewIdConstants.order_num_view);
            stateView = (TextView) itemView.findViewById(ViewIdConstants.state_view);
            bgView = itemView.findViewById(ViewIdConstants.bg_view);
            focusView = itemView.findViewById(ViewIdConstants.focus_view);

            shimmerView = (ShimmerView) itemView.findViewById(ViewIdConstants.item_shimmer);

            if (SportIds.isPlatform157()){
                itemView.setFocusable(false);
            }
        }


        /**
         * All five labels, the status label included, become opaque 0xFFF2F2F2. The status color
         * is lost until applyStatusColor runs again on focus loss.
         */
        public void highlight() {
            timeView.setTextColor(0xFFF2F2F2);
            nameView.setTextColor(0xFFF2F2F2);
            priceView.setTextColor(0xFFF2F2F2);
            orderNumView.setTextColor(0xFFF2F2F2);
            stateView.setTextColor(0xFFF2F2F2);
        }

        /**
         * Unfocused text uses the same color at alpha 0xCC, about 80%. Only statuses 0 to 2 set a
         * state color. For any other status the state label uses the unfocused text color.
         */
        public void applyStatusColor(int status) {
            timeView.setTextColor(0xCCF2F2F2);
            nameView.setTextColor(0xCCF2F2F2);
            priceView.setTextColor(0xCCF2F2F2);
            orderNumView.setTextColor(0xCCF2F2F2);
            switch (status) {
                case 0:
                    stateView.setTextColor(0xFFFFAA00);
                    break;
                case 1:
                    stateView.setTextColor(0xFF6AC73C);
                    break;
                case 2:
                    stateView.setTextColor(0xFFFA6464);
                    break;
                default:
                    stateView.setTextColor(0xCCF2F2F2);
                    break;
            }
        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, PurchaseRecordViewHolder holder);
    }

    /**
     * Called after every focus change with the row's holder, so the listener can reach its public
     * focusView and shimmerView.
     */
    public interface OnItemFocusListener {
        void onItemFocusChange(View view, boolean hasFocus, PurchaseRecordViewHolder holder);
    }


    public void setFocusListener(OnItemFocusListener itemFocusListener) {
        this.focusListener = itemFocusListener;
    }

}
