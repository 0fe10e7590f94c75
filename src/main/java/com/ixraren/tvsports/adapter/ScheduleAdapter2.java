/*
 * Binds a list of competition rounds to a RecyclerView row layout for D-pad navigation. Selection
 * is tracked by a key made from each model's seasonId and roundId: it follows focus and clicks,
 * and on the first bind with no key it goes to the row whose isNowRound() is true. Key events go
 * first to the FocusNavigator and then to the OnScheduleItemListener, which also hears focus
 * changes, edge keys and clicks. When SportIds.isPlatform157() is true, rows get a selected look,
 * and mSelectedView keeps the styled row so the next selection can restyle it.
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

import com.zalnera.atv.sports.ColorRes;
import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.ixraren.tvsports.model.schedule.CompetitionModel;

import java.util.ArrayList;

public class ScheduleAdapter2 extends RecyclerView.Adapter<ScheduleAdapter2.ScheduleViewHolder> {

    /**
     * The adapter's own list. initData and updateData clear it and add the caller's elements, so
     * later changes to the caller's list are not seen here.
     */
    private ArrayList<CompetitionModel> models;

    private OnScheduleItemListener listener;

    /**
     * Key of the selected row, built as seasonId + roundId; null until it is set, a row gains
     * focus, a row is clicked or a current round is bound.
     */
    private String selectedKey;

    private LayoutInflater inflater;

    private CompetitionModel selectedModel;

    /**
     * May be null; when set it receives every key event of every row before this adapter's own
     * handling.
     */
    private FocusNavigator keyHandler;

    /**
     * The row view last given the selected look by bindItemState or selectView; selectView resets
     * this view before styling the new one.
     */
    private View mSelectedView;

    /**
     * The models argument must not be null, because initData calls addAll on it.
     */
    public ScheduleAdapter2(Context context, ArrayList<CompetitionModel> models, FocusNavigator keyHandler) {
        this.initData(context, models);
        this.keyHandler = keyHandler;
    }

    /**
     * 得到赛程总条数
     */
    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public CompetitionModel getSelectedModel() {
        return selectedModel;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.schedule_list_item, parent, false);
        // Scales the inflated row through SizeUtil before the holder looks up its child views.
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new ScheduleViewHolder(view);
    }

    /**
     * Hides the focus background, then gives the row either the selected look (arrow, bright bold
     * title) or the unselected look (no arrow, dimmer plain title), depending on whether its key
     * matches selectedKey.
     */
    private void bindItemState(ScheduleViewHolder holder, String key) {
        holder.focusBg.setVisibility(View.INVISIBLE);
        if(TextUtils.equals(selectedKey, key)) {
            holder.itemView.setSelected(true);
            holder.title.setSelected(true);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.title.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
            holder.title.setTypeface(Typeface.DEFAULT_BOLD);
            mSelectedView = holder.itemView;
        } else {
            holder.itemView.setSelected(false);
            holder.title.setSelected(false);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            holder.title.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * 初始化数据
     */
    private void initData(Context context, ArrayList<CompetitionModel> models) {
        inflater = LayoutInflater.from(context);
        // Only the constructor reaches this, so the list is created once and reused by updateData.
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.models.clear();
        this.models.addAll(models);
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setSelectedModel(CompetitionModel selectedModel) {
        this.selectedModel = selectedModel;
    }

    /**
     * 更新数据
     */
    public void updateData(ArrayList<CompetitionModel> models, String defaultKey) {
        // Replaces the rows and the selection. A null defaultKey lets onBindViewHolder select the
        // current round again, and notifyDataSetChanged rebinds every row so styles and focus
        // follow the new key.
        this.models.clear();
        this.models.addAll(models);
        this.selectedKey = defaultKey;
        notifyDataSetChanged();
    }

    public void setListener(OnScheduleItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ScheduleViewHolder holder, final int position) {
        final CompetitionModel model = models.get(position);
        // For example, a seasonId of "2023" and a roundId of "5" give the key "20235".
        final String key = model.seasonId + model.roundId;
        holder.title.setText(model.title);
        holder.itemView.setTag(model);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.title.setSelected(hasFocus);
                holder.focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                if(holder.focusBg != null) {
                    if (hasFocus) {
                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, holder.focusBg);
                    } else {
                        BounceAnimHelper.getInstance().playFocusInAnimation(v, holder.focusBg);
                    }
                }
                // Focus alone moves the selection, so with the D-pad selectedKey follows the
                // focused row even when nothing is clicked.
                if (hasFocus) {
                    selectedKey = key;
                    selectedModel = model;
                }
                if (listener != null) {
                    listener.onItemFocus(v, hasFocus, holder);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reads the holder's current position instead of the captured one, because the
                // holder may have moved since it was bound.
                int index = holder.getAdapterPosition();
                if (keyHandler != null) {
                    keyHandler.handleKeyEvent(event, v, holder.focusBg, index == models.size() - 1);
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consuming DOWN on the last row keeps focus inside the list. UP on the first
                    // row is reported through onEdgeKey but not consumed, so the default focus
                    // search still runs.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && index == models.size() - 1) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && index == 0) {
                        if (listener != null) {
                            listener.onEdgeKey(v, keyCode, event);
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // On key release, up and down report the model of the row that had the key.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (listener != null) {
                            listener.onKeyWithModel(v, keyCode, event, model);
                        }
                    }
                }
                // Returning false leaves every other key to default handling.
                return false;
            }
        });
        // With no key yet, the first bound row whose isNowRound() is true takes the selection and
        // focus; later such rows don't, because selectedKey is no longer null. Otherwise, the row
        // whose key matches asks for focus each time it is bound.
        if (selectedKey == null && model.isNowRound()) {
            selectedKey = key;
            selectedModel = model;
            holder.itemView.requestFocus();
        } else {
            if (TextUtils.equals(selectedKey, key)) {
                holder.itemView.requestFocus();
            }
        }
        // Only on this platform do rows get the selected look and a click handler that selects the
        // row and reports it.
        if (SportIds.isPlatform157()) {
            bindItemState(holder, key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedKey = key;
                    selectedModel = model;
                    selectView(holder, key);
                    if (listener != null) {
                        listener.onItemClick(v, holder, model);
                    }
                }
            });
        }
    }

    /**
     * Resets the previous row's arrow, colour, typeface and selected flags through its child ids,
     * then applies the selected look to this row and records it.
     */
    private void selectView(ScheduleViewHolder holder, String key) {
        if (mSelectedView != null) {
            mSelectedView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.INVISIBLE);
            mSelectedView.setSelected(false);
            ((TextView) mSelectedView.findViewById(ViewIdConstants.base_item_txt)).setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            ((TextView) mSelectedView.findViewById(ViewIdConstants.base_item_txt)).setTypeface(Typeface.DEFAULT);
            ((TextView) mSelectedView.findViewById(ViewIdConstants.base_item_txt)).setSelected(false);
        }
        holder.itemView.setSelected(true);
        holder.title.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.title.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        mSelectedView = holder.itemView;
    }

    @Override
    public void onViewRecycled(ScheduleViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the tag and the listeners so a reused view does not act for its old model;
        // onBindViewHolder sets new ones.
        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Lets the caller choose which view selectView resets on the next click.
     */
    public void setSelectedView(View selectedView) {
        this.mSelectedView = selectedView;
    }

    /**
     * Caches the title, arrow and focus background views by their ids.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ImageView arrow;

        public View focusBg;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(ViewIdConstants.base_item_txt);

            arrow = (ImageView) itemView.findViewById(ViewIdConstants.base_item_arrow);

            focusBg = itemView.findViewById(ViewIdConstants.base_item_focus_bg);
        }
    }

    /**
     * Callbacks for edge keys, up and down key releases, focus changes and clicks; each call
     * checks first that a listener is set.
     */
    public interface OnScheduleItemListener {
        void onEdgeKey(View v, int keyCode, KeyEvent event);

        void onKeyWithModel(View v, int keyCode, KeyEvent event, CompetitionModel model);

        void onItemFocus(View v, boolean hasFocus, ScheduleViewHolder holder);

        void onItemClick(View v, ScheduleViewHolder holder, CompetitionModel model);
    }
}
