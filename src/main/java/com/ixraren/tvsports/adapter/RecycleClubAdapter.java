/*
 * Shows a column of competition names for D-pad or touch use and keeps one row marked as selected.
 * mSelectPosition drives the highlight when rows are bound, and focus changes and, on the touch
 * channel, clicks move it. After setSelectPosition, the next bind of that row posts a focus
 * request and tells FocusListener. Focus changes restyle the row, run AnimHelper focus animations
 * and report to OnItemListener. Key events go to a BaseTopListAdapter.OnKeyListener, with up on
 * the first row reported separately. All rows share the longPress flag, the focusedCount counter
 * and the last clicked view.
 */
package com.ixraren.tvsports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData.CompetionList;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部/赛事 适配器
 */
public class RecycleClubAdapter extends RecyclerView.Adapter<RecycleClubAdapter.TeamClubHolder> {
    private static String TAG = "ClubAdapter";
    private Context mContext;
    /**
     * Replaced wholesale by the constructor and setItems; it must be non-null, because
     * getItemCount reads its size.
     */
    private List<CompetionList> items = new ArrayList<CompetionList>();

    private OnItemListener mOnItemListener;
    private LayoutInflater mInflater;
    /**
     * -1 means none recorded; only setFocusedPosition changes it.
     */
    private int mFocusedPosition = -1;
    /**
     * Index of the highlighted row: it starts at the constructor's position and is updated by
     * focus gain, touch clicks and setSelectPosition.
     */
    private int mSelectPosition = 0;
    /**
     * Set by setSelectPosition and cleared once the selected row has been bound, so the focus
     * request happens once per call.
     */
    private boolean firstFocus = false;
    /**
     * True while the latest key event on any row was an auto-repeat.
     */
    private boolean longPress;
    /**
     * Counts setAnim calls; it goes back to 0 when the down key on the last row is released.
     */
    private int focusedCount;
    /**
     * Row view shown as selected, remembered so a touch click can dim it before highlighting the
     * new one; set when the selected position is bound or clicked.
     */
    private View mLastClickedClubView;

    private FocusListener focusListener;

    /**
     * Inner (non-static) holder that keeps a row's name, icon, focus frame, gray background and
     * shimmer.
     */
    public class TeamClubHolder extends RecyclerView.ViewHolder {
        public View mView;
        TextView clubName;
        ImageView clubIcon;
        public View focusView;
        ShimmerView shimmerView;
        View bgGray;

        public TeamClubHolder(View view) {
            super(view);
            mView = view;
            clubIcon = (ImageView) view.findViewById(R.id.base_item_arrow);
            clubName = (TextView) mView.findViewById(R.id.club_name);
            focusView = view.findViewById(R.id.focus_view);
            bgGray = view.findViewById(R.id.bg_gray);
            shimmerView = (ShimmerView) view.findViewById(R.id.item_shimmer);
        }

    }

    /**
     * position becomes the initial selection; focusListener is called in binding without a null
     * check, so it must be provided.
     */
    public RecycleClubAdapter(Context mContext, int position, List<CompetionList> competitionList,
                              FocusListener focusListener) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.items = competitionList;
        this.focusListener = focusListener;
        mSelectPosition = position;
    }

    /**
     * Replaces the list without notifying observers, so rows change only after a notify call.
     */
    public void setItems(List<CompetionList> items) {
        this.items = items;

    }

    public void setFocusedPosition(int position) {
        mFocusedPosition = position;
    }

    /**
     * Clamped to the last index, e.g. 7 with 5 items gives 4; -1 stays -1, and a non-negative
     * value gives -1 on an empty list.
     */
    public int getFocusedPosition() {
        return Math.min(mFocusedPosition, getItemCount() - 1);
    }

    public List<CompetionList> getItems() {
        return items;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Also arms firstFocus, so the row at this position asks for focus the next time it is bound;
     * nothing is rebound here.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        firstFocus = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rows are inflated through the context's inflater and rescaled to the screen by SizeUtil.
     */
    @Override
    public TeamClubHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.item_club, viewGroup, false);
        SizeUtil.getInstance(mContext).resetViewWithScale(v);
        return new TeamClubHolder(v);
    }

    /**
     * Binding fills the name, sizes the focus frame and installs focus and key listeners that
     * capture this position. It then applies the selected or dimmed styling, which also decides
     * whether the row asks for focus.
     */
    @Override
    public void onBindViewHolder(final TeamClubHolder holder, final int position) {
        final CompetionList mItem = items.get(position);
        if (mItem != null) {
            holder.clubName.setText(mItem.getCompetition_name());
            // The title tag is set for non-empty names and cleared otherwise.
            if (!TextUtils.isEmpty(mItem.getCompetition_name()))
                holder.itemView.setTag(R.id.title_name, mItem.getCompetition_name());
            else
                holder.itemView.setTag(R.id.title_name, null);
        } else {
            holder.clubName.setText(null);
        }


        // The frame's margins come from 13, -2, 13 and -7 scaled by SizeUtil, and the negative top
        // and bottom values stretch it outward vertically; non-touch channels also get the
        // btn_focus background.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.focusView
                .getLayoutParams();
        if (layoutParams != null) {
            int left = SizeUtil.getInstance(mContext).resetInt(13);
            int top = SizeUtil.getInstance(mContext).resetInt(-2);
            int right = SizeUtil.getInstance(mContext).resetInt(13);
            int bottom = SizeUtil.getInstance(mContext).resetInt(-7);
            layoutParams.setMargins(left, top, right, bottom);
            holder.focusView.setLayoutParams(layoutParams);
            if (!ChannelUtil.getChannelIsTouchSports()) {

                holder.focusView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_focus));
            }
        }

        // The plain tag holds the bound position, which focus gain casts back to int to update
        // mSelectPosition.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.menu_type_index, 2);
        // On non-touch channels the click listener is installed only inside this callback, so a
        // row handles clicks once its focus has changed. The touch channel keeps its own listener.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain gives bright text with marquee, hides the gray background and icon,
                // makes the focused row the selection, and plays AnimHelper's focus animation with
                // the shimmer.
                if (hasFocus) {
                    holder.clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                    holder.clubName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.bgGray.setVisibility(View.INVISIBLE);
                    holder.clubIcon.setVisibility(View.INVISIBLE);

                    if (!longPress) {
                        holder.focusView.setVisibility(View.VISIBLE);
                    }
                    holder.focusView.setVisibility(View.INVISIBLE);
                    mSelectPosition = (int) holder.itemView.getTag();

                    // Marquee scrolling starts only for wide names: a name 130 px wide gives 156,
                    // which passes a threshold of 150 at unit scale, while 120 px gives 144 and
                    // stays still.
                    if ((holder.clubName.getWidth() * 1.2) >= SizeUtil.getInstance(v.getContext()).resetInt(150)) {
                        holder.clubName.setSelected(true);
                    }
                    AnimHelper.getInstance().focusAni(holder.itemView, holder.focusView);
                    holder.shimmerView.startShimmer();
                } else {
                    // On focus loss the FocusListener picks the style: when it returns true the
                    // row keeps bright text and shows its icon, otherwise the text is dimmed and
                    // the icon and gray background are hidden.
                    if (focusListener.hasFocus()) {
                        TLog.d(TAG, "focus change to other clounm item");
                        holder.clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                        holder.clubIcon.setVisibility(View.VISIBLE);
                    } else {
                        TLog.d(TAG, "focus change to other item");
                        holder.clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2_40));
                        holder.clubIcon.setVisibility(View.INVISIBLE);
                        holder.bgGray.setVisibility(View.INVISIBLE);
                    }
                    holder.clubName.setEllipsize(TextUtils.TruncateAt.END);
                    holder.clubName.setSelected(false);
                    holder.focusView.setVisibility(View.INVISIBLE);
                    AnimHelper.getInstance().unFocusAni(holder.itemView, holder.focusView);
                    holder.shimmerView.stopShimmer();
                }
                if (!ChannelUtil.getChannelIsTouchSports()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(v, mItem);
                        }
                    }
                });
                }
                // The listener hears gain with the bound item and loss with the holder's layout
                // position read at that moment.
                if (mOnItemListener != null) {
                    int pos = holder.getLayoutPosition();
                    if (hasFocus) {
                        mOnItemListener.onFocused(v, mItem);
                    } else {
                        mOnItemListener.onUnFocused(pos);
                    }
                }
            }
        });

        // Each event refreshes longPress from its repeat count; a single press or release (repeat
        // count 0) also shows a hidden focus frame.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                TLog.d("getRepeatCount()=" + event.getRepeatCount());
                longPress = event.getRepeatCount() > 0;
                if (!longPress && holder.focusView.getVisibility() != View.VISIBLE) {
                    TLog.d("show focus view");
                    holder.focusView.setVisibility(View.VISIBLE);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Up on the first row is consumed after calling keyListener's onFirstItemKey,
                    // and longPress is cleared.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (position == 0) {
                            if (keyListener != null) {
                                keyListener.onFirstItemKey(view);
                            }
                            longPress = false;
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == getItemCount() - 1) {
                        // The first down press on the last row plays nothing and only raises
                        // focusedCount; auto-repeats then animate.
                        setAnim(event, 1, holder.itemView, holder.focusView);
                    }

                    // Every other press, down on the last row included, goes to keyListener, whose
                    // return value decides whether the event is consumed; without one it is not
                    // consumed.
                    if (keyListener != null) {
                        return keyListener.onKey(view, keyCode, event);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Release resets AnimHelper's press state; releasing down on the last row
                    // animates once more and zeroes focusedCount.
                    AnimHelper.getInstance().resetPressStatus();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == getItemCount() - 1) {
                        setAnim(event, 1, holder.itemView, holder.focusView);
                        focusedCount = 0;
                    }
                }
                return false;
            }
        });
        // On the touch channel, styling follows the selection at once and a click listener moves
        // the selection.
        if (ChannelUtil.getChannelIsTouchSports()) {
            updateClubItem(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(v, mItem);
                    }
                    if (ChannelUtil.getChannelIsTouchSports()) {
                        // The clicked row becomes the selection: the previously remembered row is
                        // found by id and dimmed, then this row is brightened and remembered.
                        mSelectPosition = position;
                        //更新之前选中item状态
                        if (mLastClickedClubView != null) {
                            ((TextView) mLastClickedClubView.findViewById(R.id.club_name)).setTextColor(mLastClickedClubView.getResources().getColor(R.color.white_f2f2f2_40));
                            mLastClickedClubView.findViewById(R.id.base_item_arrow).setVisibility(View.INVISIBLE);
                        }
                        //更新当前选中item状态
                        holder.clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));

                        holder.clubIcon.setVisibility(View.VISIBLE);
                        mLastClickedClubView = v;
                    }
                }
            });
        }

        // The selected row gets full white text and its icon and is remembered as the last clicked
        // view, so a later touch click can dim it.
        if (position == mSelectPosition) {
            mLastClickedClubView = holder.itemView;
            holder.clubName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.clubIcon.setVisibility(View.VISIBLE);
            if (firstFocus) {
                // asked once the row is in the list: a row bound before it is attached takes no focus, and the list's
                // focus recovery after its layout would give it to the first row (and its competition's table)
                holder.itemView.post(holder.itemView::requestFocus);
                // FocusListener is told straight away with the row view, before the posted request
                // runs; the frame is shown fully opaque.
                focusListener.onFocusChanged(holder.itemView);
                holder.focusView.setVisibility(View.VISIBLE);
                holder.focusView.setAlpha(1f);
                firstFocus = false;
            }
        } else {
            // Other rows are dimmed and lose the icon, which undoes a highlight a recycled holder
            // may carry.
            holder.clubName.setTextColor(mContext.getResources().getColor(R.color.white_f2f2f2_40));
            holder.clubIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gives the same styling as the selection block at the end of binding, also remembering the
     * row as last clicked when it is the selection.
     */
    private void updateClubItem(TeamClubHolder holder, int position) {
        if (mSelectPosition == position) {
            holder.clubName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.clubIcon.setVisibility(View.VISIBLE);
            mLastClickedClubView = holder.itemView;
        } else {
            holder.clubName.setTextColor(mContext.getResources().getColor(R.color.white_f2f2f2_40));
            holder.clubIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Animates only once focusedCount is above 0: the first down press on the last row just sets
     * it to 1, repeats animate, and the release animates and then resets it.
     */
    private void setAnim(KeyEvent event, int translationAnim, View itemView, View borderView) {
        if (focusedCount > 0) {
            AnimHelper.getInstance().anim(event, translationAnim, itemView, borderView);
        }
        focusedCount++;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    /**
     * Optional; when null, up on the first row is still consumed and other keys are left to
     * default handling.
     */
    private BaseTopListAdapter.OnKeyListener keyListener;

    public void setOnKeyListener(BaseTopListAdapter.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * onFocused and onItemClick get the bound item; onUnFocused gets only the layout position.
     */
    public interface OnItemListener {
        void onFocused(View view, CompetionList mItem);

        void onUnFocused(int position);

        void onItemClick(View view, CompetionList mItem);

    }

    /**
     * Called from binding and focus loss with no null check; onFocusChanged receives the row about
     * to be focused, and hasFocus picks the unfocused style.
     */
    public interface FocusListener {
        void onFocusChanged(View v);

        boolean hasFocus();
    }
}
