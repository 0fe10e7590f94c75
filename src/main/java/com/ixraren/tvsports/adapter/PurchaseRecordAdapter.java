/*
 * Renders a list of purchase orders as striped rows for a D-pad-driven list and reacts to focus
 * and key events on each row. Binding fills the date, first goods name, amount, order number and a
 * status label. It then installs a focus listener that swaps colours, the blue background, the
 * focus frame and the shimmer, and a key listener that consumes edge and sideways presses and
 * plays AnimHelper animations. The flags longPress and backgroundHasSet and the counter
 * focusedCount are adapter fields, so every row reads and writes the same values.
 * OnItemFocusListener hears each focus change after the row has restyled itself.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.PurchaseRecordDDPOSBean;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

/***
 * 购买记录适配器
 */
public class PurchaseRecordAdapter extends RecyclerView.Adapter<PurchaseRecordAdapter.PurchaseRecordViewHolder> {
    /**
     * Backing list, read by position in binding and for the last-row checks in the key listener;
     * it must not be null, since getItemCount reads its size.
     */
    private List<PurchaseRecordDDPOSBean.Order> mPurchaseRecords;
    /**
     * Solid background for a focused row, painted by the focus listener and by the key listener.
     */
    protected final int BLUE = Color.parseColor("#328eff");

    /**
     * Stripe drawables, loaded once in the constructor; the same two Drawable instances are set on
     * every row.
     */
    protected Drawable mItemBgDark;
    protected Drawable mItemBgBright;
    /**
     * True while the latest key event seen by any row was an auto-repeat (repeat count above
     * zero); a row gaining focus then keeps its striped background instead of turning blue.
     */
    private boolean longPress;
    /**
     * Counts setAnim calls since the last reset, so the first call of a press plays nothing; key
     * release for right, left and last-row down sets it back to 0.
     */
    private int focusedCount;
    /**
     * Read by the key listener: while false, a non-repeating key event paints the row blue.
     */
    private boolean backgroundHasSet;

    /**
     * Both stripe drawables are read from the context's resources here, so the context is used
     * only during construction.
     */
    public PurchaseRecordAdapter(List<PurchaseRecordDDPOSBean.Order> purchaseRecords,
            Context context) {
        mPurchaseRecords = purchaseRecords;
        mItemBgDark = context.getResources().getDrawable(R.drawable.bg_item_dark);
        mItemBgBright = context.getResources().getDrawable(R.drawable.bg_item_bright);
    }

    /**
     * Replaces the reference without notifying observers, so rows are redrawn only after a notify
     * call on this adapter.
     */
    public void setmPurchaseRecords(List<PurchaseRecordDDPOSBean.Order> purchaseRecords) {
        mPurchaseRecords = purchaseRecords;
    }

    /**
     * The row is inflated without attaching to the parent, since RecyclerView adds it, and is
     * rescaled by SizeUtil before the holder caches its child views.
     */
    @Override
    public PurchaseRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.purchase_record_item_layout, viewGroup, false);
        SizeUtil.getInstance(viewGroup.getContext()).resetViewWithScale(v);
        return new PurchaseRecordViewHolder(v);
    }

    /**
     * Binding resets everything a recycled holder may carry from another order: stripe, selection,
     * texts, colours and the hidden focus frame. The listeners capture this bind's position, so
     * their first-row and last-row checks use it until the holder is bound again.
     */
    @Override
    public void onBindViewHolder(final PurchaseRecordViewHolder purchaseRecordViewHolder,
            final int position) {
        PurchaseRecordDDPOSBean.Order item = mPurchaseRecords.get(position);
        // Even positions get the bright drawable and odd ones the dark, e.g. rows 0, 2 and 4
        // bright and 1 and 3 dark; the focus-loss branch repeats this choice to restore the
        // stripe.
        if (position % 2 == 0) {
            purchaseRecordViewHolder.bgView.setBackgroundDrawable(mItemBgBright);
        } else {
            purchaseRecordViewHolder.bgView.setBackgroundDrawable(mItemBgDark);
        }
        purchaseRecordViewHolder.bgView.setSelected(false);

        // The creation time is parsed with its full date-time pattern and re-formatted as a
        // slash-separated date, so hours, minutes and seconds are dropped.
        String createTime = DateUtils2
                .format2(DateUtils2.parse(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
                        "yyyy/MM/dd");

        purchaseRecordViewHolder.timeView.setText(createTime);

        TLog.d("PurchaseRecordViewHolder_______" + createTime);

        // Only the first goods entry is shown. An order with no goods entry shows no name.
        purchaseRecordViewHolder.nameView.setText(item.getGoods().isEmpty() ? "" : item.getGoods().get(0)
                .getGoodsName());

        // The amount is shown as given, followed by a space and the yuan sign.
        purchaseRecordViewHolder.priceView.setText(item.getPayAmount() + " 元");

        purchaseRecordViewHolder.orderNumView.setText(item.getOrderNo());


        // Status 0, 1 and 2 map to the labels for unpaid, completed and closed.
        switch (item.getStatus()) {
            case 0:
                purchaseRecordViewHolder.stateView.setText("未支付");
                break;
            case 1:
                purchaseRecordViewHolder.stateView.setText("已完成");
                break;
            case 2:
                purchaseRecordViewHolder.stateView.setText("关闭");
                break;
            default:
                break;
        }

        // Colours start in the unfocused scheme, since a recycled holder may still carry the
        // focused white.
        purchaseRecordViewHolder.unfocusText(item.getStatus());

        purchaseRecordViewHolder.focusView.setVisibility(View.INVISIBLE);

        // Focus gain selects bgView, brightens the text, shows the frame, paints blue unless a key
        // is auto-repeating, and starts the shimmer; focus loss reverses each step and puts back
        // the stripe drawable chosen by the captured position.
        purchaseRecordViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    purchaseRecordViewHolder.bgView.setSelected(true);
                    purchaseRecordViewHolder.focusText();
                    purchaseRecordViewHolder.focusView.setVisibility(View.VISIBLE);
                    if (!longPress) {
                        if (purchaseRecordViewHolder.bgView != null) {
                            purchaseRecordViewHolder.bgView.setBackgroundColor(BLUE);
                        }
                        backgroundHasSet = true;
                    }
                    backgroundHasSet = false;
                    if (purchaseRecordViewHolder.shimmer != null) {
                        purchaseRecordViewHolder.shimmer.startShimmer();
                    }
                } else {
                    purchaseRecordViewHolder.unfocusText(item.getStatus());
                    purchaseRecordViewHolder.bgView.setSelected(false);
                    purchaseRecordViewHolder.focusView.setVisibility(View.INVISIBLE);
                    if (purchaseRecordViewHolder.shimmer != null) {
                        purchaseRecordViewHolder.shimmer.stopShimmer();
                    }

                    if (position % 2 == 0) {
                        purchaseRecordViewHolder.bgView.setBackgroundDrawable(mItemBgBright);
                    } else {
                        purchaseRecordViewHolder.bgView.setBackgroundDrawable(mItemBgDark);
                    }
                }
                // The external listener is called for gain and loss alike, after the row's own
                // styling, so it sees the final state.
                if (PurchaseRecordAdapter.this.onItemFocusListener != null) {
                    PurchaseRecordAdapter.this.onItemFocusListener.onFocusChange(view, b, purchaseRecordViewHolder);
                }
            }
        });

        // Every key event first refreshes longPress from its repeat count, so the flag follows the
        // latest event on any row.
        purchaseRecordViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                TLog.d("getRepeatCount()=" + event.getRepeatCount());
                longPress = event.getRepeatCount() > 0;

                // A release or single press (repeat count 0) paints the row blue, which covers a
                // row that gained focus during auto-repeat and skipped the blue in the focus
                // listener.
                if (!longPress && !backgroundHasSet) {
                    TLog.d("show focus view");
                    purchaseRecordViewHolder.bgView.setBackgroundColor(BLUE);
                }

                // On press, up on the first row, down on the last row and left or right on any row
                // are consumed, so the default focus search never runs for them; the number passed
                // to setAnim pairs with the key: 3 up, 1 down, 2 right, 4 left.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                        setAnim(event, 3, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && position == mPurchaseRecords.size() - 1) {
                        setAnim(event, 1, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && (getItemViewType(0) >= 5 && getItemViewType(0) <= 9) && position == 1) {
                        longPress = false;
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                        //购买记录的在第一个的上键
                        longPress = false;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        setAnim(event, 2, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        setAnim(event, 4, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    AnimHelper.getInstance().resetPressStatus();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                        setAnim(event, 3, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        setAnim(event, 2, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        focusedCount = 0;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && position == mPurchaseRecords.size() - 1) {
                        setAnim(event, 1, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        focusedCount = 0;
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        setAnim(event, 4, purchaseRecordViewHolder.itemView,
                                purchaseRecordViewHolder.focusView);
                        focusedCount = 0;
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Animates only from the second call onward: a press with count 0 just raises it to 1, a held
     * key's repeats then animate at 1, 2 and so on, until a release that zeroes it.
     */
    private void setAnim(KeyEvent event, int translationAnim, View itemView, View borderView) {
        if (focusedCount > 0) {
            AnimHelper.getInstance().anim(event, translationAnim, itemView, borderView);
        }
        focusedCount++;
    }

    @Override
    public int getItemCount() {
        return mPurchaseRecords.size();
    }

    /**
     * Optional; while null, focus changes are handled only by the row itself.
     */
    private OnItemFocusListener onItemFocusListener;

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }

    /**
     * The holder passed along gives access to its public focusView and shimmer.
     */
    public interface OnItemFocusListener {
        void onFocusChange(View view, boolean b, PurchaseRecordViewHolder viewHolder);
    }

    /**
     * Caches the child views of one row, so binding and focus changes do not look them up again.
     */
    public static class PurchaseRecordViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView nameView;
        TextView priceView;
        TextView orderNumView;
        TextView stateView;
        View bgView;
        public View focusView;
        public ShimmerView shimmer;

        public PurchaseRecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            priceView = (TextView) itemView.findViewById(R.id.price_view);
            orderNumView = (TextView) itemView.findViewById(R.id.order_num_view);
            stateView = (TextView) itemView.findViewById(R.id.state_view);
            bgView = itemView.findViewById(R.id.bg_view);
            focusView = itemView.findViewById(R.id.focus_view);
            shimmer = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
            // On the touch channel rows are made unfocusable, so the focus and key listeners set
            // in binding stay idle there.
            if (ChannelUtil.getChannelIsTouchSports()) {
                itemView.setFocusable(false);
            }
        }

        /**
         * Unfocused text is the light grey at alpha 0xcc, about 80% (204 of 255). The state label
         * keeps a colour for each status, and unknown statuses use the unfocused grey.
         */
        public void unfocusText(int payStatus) {
            timeView.setTextColor(0xccf2f2f2);
            nameView.setTextColor(0xccf2f2f2);
            priceView.setTextColor(0xccf2f2f2);
            orderNumView.setTextColor(0xccf2f2f2);
            switch (payStatus) {
                case 0:
                    stateView.setTextColor(0xffffaa00);
                    break;
                case 1:
                    stateView.setTextColor(0xff6ac73c);
                    break;
                case 2:
                    stateView.setTextColor(0xfffa6464);
                    break;
                default:
                    stateView.setTextColor(0xccf2f2f2);
                    break;
            }

        }

        /**
         * Every field, the state label included, switches to the same grey at full opacity, so the
         * status colours show only while unfocused.
         */
        public void focusText() {
            timeView.setTextColor(0xfff2f2f2);
            nameView.setTextColor(0xfff2f2f2);
            priceView.setTextColor(0xfff2f2f2);
            orderNumView.setTextColor(0xfff2f2f2);
            stateView.setTextColor(0xfff2f2f2);
        }
    }


}
