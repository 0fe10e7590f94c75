/*
 * Drives a vertical list of competition rounds for D-pad and touch use, remembering one marked
 * round by a key built from each model's season, format and round ids. When rows are bound, focus
 * goes to the marked row; if nothing is marked yet, the first round whose isNowRound() holds
 * becomes marked. Gaining focus moves the mark, so a later refresh can return focus to the last
 * focused round. Key events are passed to an optional border effect, key presses that would leave
 * the top or bottom of the list are consumed, and completed up or down presses are reported to the
 * listener. On the touch channel, rows are also styled as selected and clicking one restyles the
 * previously clicked view.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.schedule.CompetitionModel;

import java.util.ArrayList;

public class SpecificListAdapter extends RecyclerView.Adapter<SpecificListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<CompetitionModel> mListData;
    /**
     * The row view last styled as clicked, so the next click can undo its styling; it holds a
     * View, not a position, and setSelectedItemView can replace it.
     */
    private View mLastClickedItemView;

    /**
     * This is null when the two-argument constructor is used, and key handling checks for that.
     */
    private ViewBorderEffect mViewBorderEffect;

    public SpecificListAdapter(Context context, ArrayList<CompetitionModel> listData, ViewBorderEffect mViewBorderEffect) {
        init(context, listData);
        this.mViewBorderEffect = mViewBorderEffect;
    }

    public SpecificListAdapter(Context context, ArrayList<CompetitionModel> listData) {
        init(context, listData);
    }

    /**
     * mListData is always null here because init only runs from constructors, so a fresh list is
     * made and filled with the given items. listData must not be null, since addAll is called on
     * it.
     */
    private void init(Context context, ArrayList<CompetitionModel> listData) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);


        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        mListData.clear();
        mListData.addAll(listData);
    }

    /**
     * This holds the key of the marked row. Null means no row is marked yet, so the next bind of a
     * current round will claim the mark.
     */
    private String mCurrentMarkName;

    public String getCurrentMarkName() {
        return mCurrentMarkName;
    }

    public void setCurrentMarkName(String currentMarkName) {
        this.mCurrentMarkName = currentMarkName;
    }

    private CompetitionModel mCurrentModel;

    public CompetitionModel getCurrentModel() {
        return mCurrentModel;
    }

    public void setCurrentModel(CompetitionModel currentModel) {
        this.mCurrentModel = currentModel;
    }

    /**
     * This replaces the contents and the mark, then rebinds every row. Passing null as
     * currentMarkName lets the current round be picked again during binding.
     */
    public void updateData(ArrayList<CompetitionModel> listData, String currentMarkName) {
        mListData.clear();
        mListData.addAll(listData);
        mCurrentMarkName = currentMarkName;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.schedule_list_item, parent, false);
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CompetitionModel model = mListData.get(position);
        // The three ids are joined with no separator, and rows are compared by this key, not by
        // model identity.
        final String key = model.seasonId + model.formatId + model.roundId;
        holder.tv.setText(model.title);
        holder.itemView.setTag(model);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // focusBg is dereferenced here before the null check below, so the layout must
                // contain base_item_focus_bg.
                holder.tv.setSelected(hasFocus);
                holder.focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                if (holder.focusBg != null) {
                    if (hasFocus) {
                        AnimHelper.getInstance().focusAni(v, holder.focusBg);
                    } else {
                        AnimHelper.getInstance().unFocusAni(v, holder.focusBg);
                    }
                }

                // Only gaining focus moves the mark; losing focus leaves it on that row.
                if (hasFocus) {
                    mCurrentMarkName = key;
                    mCurrentModel = model;
                }
                if (mAdapterListener != null) {
                    mAdapterListener.onFocusChange(v, hasFocus, holder);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The position is read per event so it matches the current data, not the position
                // at bind time.
                int pos = holder.getAdapterPosition();
                // The effect sees every event, down and up, and is told whether this is the last
                // row.
                if (mViewBorderEffect != null) {
                    mViewBorderEffect.borderEffect(event, v, holder.focusBg, pos == mListData.size() - 1);
                }

                // Consuming the press stops DPAD_DOWN on the last row and DPAD_UP on the first row
                // from moving focus out of the list.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pos == mListData.size() - 1
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP && pos == 0) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // The listener gets up and down only on key release, together with this row's
                    // model.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onKey(v, keyCode, event, model);
                        }
                    }
                }
                return false;
            }
        });
        // This restores focus after a rebind. With no mark yet, the first bound row that is the
        // current round takes both the mark and focus; otherwise, the row whose key matches the
        // mark asks for focus.
        if (mCurrentMarkName == null && model.isNowRound()) {
            mCurrentMarkName = key;
            mCurrentModel = model;
            holder.itemView.requestFocus();
        } else if (TextUtils.equals(mCurrentMarkName, key)) {
            holder.itemView.requestFocus();
        }
        // Selected styling and click handling are added only on the touch channel; elsewhere, rows
        // react to focus and keys alone.
        if (ChannelUtil.getChannelIsTouchSports()) {
            updateListItem(holder, key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click moves the mark before restyling, so a later rebind styles this row
                    // as selected.
                    mCurrentMarkName = key;
                    mCurrentModel = model;
                    updateListClickedItem(holder, key);
                    if (mAdapterListener != null) {
                        mAdapterListener.onItemClicked(v, holder, model);
                    }
                }
            });
        }
    }

    /**
     * Clearing the tag and listeners keeps a recycled view from holding the old row's model and
     * key until it is bound again.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }

    /**
     * This styles a row from the mark: the marked row gets the arrow, bright bold text and
     * selected state and becomes the last clicked view, while other rows get dim regular text and
     * no arrow.
     */
    private void updateListItem(ViewHolder holder, String markName) {
        holder.focusBg.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(mCurrentMarkName, markName)) {
            holder.itemView.setSelected(true);
            holder.tv.setSelected(true);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2));
            Typeface font = Typeface.DEFAULT_BOLD;
            holder.tv.setTypeface(font);
            mLastClickedItemView = holder.itemView;
        } else {
            holder.itemView.setSelected(false);
            holder.tv.setSelected(false);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2_40));
            Typeface font = Typeface.DEFAULT;
            holder.tv.setTypeface(font);
        }

    }

    /**
     * The old view is restyled through its own child ids because it may no longer match any holder
     * at hand; then this holder gets the marked styling and becomes the last clicked view.
     */
    private void updateListClickedItem(ViewHolder holder, String markName) {
        if (mLastClickedItemView != null) {
            mLastClickedItemView.findViewById(R.id.base_item_arrow).setVisibility(View.INVISIBLE);
            mLastClickedItemView.setSelected(false);
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2_40));
            Typeface font = Typeface.DEFAULT;
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setTypeface(font);
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setSelected(false);
        }

        holder.itemView.setSelected(true);
        holder.tv.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2));
        Typeface font = Typeface.DEFAULT_BOLD;
        holder.tv.setTypeface(font);
        mLastClickedItemView = holder.itemView;
    }


    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public ImageView arrow;
        public View focusBg;

        /**
         * The holder looks up its text, arrow and focus background once, so binding and styling
         * can use them directly.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.base_item_txt);
            arrow = (ImageView) itemView.findViewById(R.id.base_item_arrow);
            focusBg = itemView.findViewById(R.id.base_item_focus_bg);
        }
    }


    /**
     * This receives the row events the adapter produces: clicks on the touch channel, up or down
     * key releases, and focus changes.
     */
    public interface AdapterListener {
        void onItemClicked(View v, ViewHolder holder, CompetitionModel model);

        void onKey(View v, int keyCode, KeyEvent event, CompetitionModel model);

        void onFocusChange(View v, boolean hasFocus, ViewHolder holder);

        void onFirstKey(View v, int keyCode, KeyEvent event);
    }

    private AdapterListener mAdapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    public void setSelectedItemView(View selectedItemView) {
        mLastClickedItemView = selectedItemView;
    }
}
