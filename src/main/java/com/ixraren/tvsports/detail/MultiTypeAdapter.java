/*
 * Adapts a mixed list of detail-page items to a RecyclerView: getItemViewType maps each item's
 * class to a numeric view type, onCreateViewHolder builds the holder for that type, and
 * getSpanSize gives its width in grid spans. An observer on the adapter itself calls
 * refreshLocation after full, insert, remove and move notifications. refreshLocation rebuilds a
 * slot pair for certain item classes and a table of title items. onBindInvokingChild turns those
 * pairs into one of three alternating backgrounds, and refreshTitle marks titles selected when
 * focus lands on an item of their type. While visible, inserts, removes and moves also queue focus
 * recovery.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.detail.confrontation.ConfrontationLayout;
import com.ixraren.tvsports.detail.holder.DetailCompetitionHolder;
import com.ixraren.tvsports.detail.holder.DetailConfrontationHolder;
import com.ixraren.tvsports.detail.holder.DetailCurrentReportHolder;
import com.ixraren.tvsports.detail.holder.DetailHighlightHolder;
import com.ixraren.tvsports.detail.holder.DetailHistoryEventHolder;
import com.ixraren.tvsports.detail.holder.DetailRecommendHolder;
import com.ixraren.tvsports.detail.holder.DetailRecommendVideosHolder;
import com.ixraren.tvsports.detail.holder.DetailScheduleGameHolder;
import com.ixraren.tvsports.detail.holder.DetailTechStaticsEventHolder;
import com.ixraren.tvsports.detail.holder.DetailTitleHolder;
import com.ixraren.tvsports.detail.holder.IntervalHolder;
import com.ixraren.tvsports.detail.holder.NullHolder;
import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.model.GameScheduleBean;
import com.ixraren.tvsports.model.HistoryEvent;
import com.ixraren.tvsports.model.ItemInterval;
import com.ixraren.tvsports.model.ItemTitle;
import com.ixraren.tvsports.model.RecommendList;
import com.ixraren.tvsports.model.TechStaticsEvent;
import com.ixraren.tvsports.model.VideoList;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.CurrentReportView;
import com.ixraren.tvsports.view.RecommendView;
import com.ixraren.tvsports.widget.TVRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter extends BaseRecyclerAdapter {
    /**
     * Kept only when the attached view is a TVRecyclerView; while it is null, registerRecoverFocus
     * does nothing.
     */
    protected TVRecyclerView mRecyclerView;
    /**
     * View type of the item passed to the latest refreshTitle call, or -1 for none.
     */
    protected int leastFocusType = -1;
    /**
     * Set through setVisibility; focus recovery after data changes is queued only while this is
     * true.
     */
    protected boolean visibility = false;
    /**
     * Position to refocus when no child holds focus after a layout; the -1 default skips that
     * path.
     */
    protected int mLatestPosition = -1;
    /**
     * Running counters for getRowColumn that carry over between its calls; refreshLocation zeroes
     * them before each full pass so numbering restarts at the first item.
     */
    int tempTypeIndex = 0, tempColumn = 0, tempType = 0;

    /**
     * Adapter position to the slot pair from getRowColumn, rebuilt by refreshLocation; positions
     * of other item kinds have no entry.
     */
    protected SparseArray<Pair<Integer, Integer>> mArrayMap;
    /**
     * Adapter position to ItemTitle, used by refreshTitle to find the rows to redraw.
     */
    public SparseArray<ItemTitle> mTitleArrayMap;
    protected RecyclerView.AdapterDataObserver mDataObserver;
    /**
     * Passed unchanged to every holder on bind; null until setExtMap is called.
     */
    private Map<String, String> extMap;

    public MultiTypeAdapter(Context context, BaseRecyclerAdapter.ItemEventListener onItemListener) {
        super(context, onItemListener);
        leastFocusType = -1;
        mArrayMap = new SparseArray<>();
        mTitleArrayMap = new SparseArray<>();
        // Registered on this adapter itself, so data-set, insert, remove and move notifications
        // also rebuild the position tables; item-range change notifications do not.
        mDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshLocation();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Queues focus recovery for the next layout pass, then the position tables are
                // rebuilt for the new contents.
                registerRecoverFocus();
                super.onItemRangeInserted(positionStart, itemCount);
                refreshLocation();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                registerRecoverFocus();
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshLocation();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                registerRecoverFocus();
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                refreshLocation();
            }
        };
        registerAdapterDataObserver(mDataObserver);
        // Clears a static list on DetailScheduleGameHolder, shared by every instance of that
        // class, so a new adapter starts with it empty.
        DetailScheduleGameHolder.reportList.clear();
    }

    private void registerRecoverFocus() {
        if (visibility && mRecyclerView != null) {
            // One-shot listener: after the next layout it restores focus in this order of
            // preference: the child that still has focus, the item at mLatestPosition, or the last
            // item when that position is past the end. Then it removes itself.
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mRecyclerView.getFocusedChild() != null) {
                        mRecyclerView.getFocusedChild().requestFocus();
                    } else if (mLatestPosition >= 0 && mLatestPosition < getItemCount()) {
                        View addView = mRecyclerView.getLayoutManager().findViewByPosition(mLatestPosition);
                        if (addView != null) {
                            addView.requestFocus();
                        }
                    } else if (mLatestPosition >= 0 && mLatestPosition >= getItemCount() && getItemCount() > 0) {
                        // The last focused position is gone, focus the last remaining item instead
                        View addView = mRecyclerView.getLayoutManager().findViewByPosition(getItemCount() - 1);
                        if (addView != null) {
                            addView.requestFocus();
                        }
                    }
                    // removeOnGlobalLayoutListener exists only from API 16, hence the version
                    // check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof TVRecyclerView) {
            mRecyclerView = ((TVRecyclerView) recyclerView);
        }
    }

    @Override
    public void onAdapterDetached() {
        // Stops the self-observer, so later changes no longer rebuild the tables; in this class
        // the constructor is the only place it is registered.
        if (null != mDataObserver)
            unregisterAdapterDataObserver(mDataObserver);
        super.onAdapterDetached();

        if (null != mArrayMap) {
            mArrayMap.clear();
        }
        if (null != mTitleArrayMap) {
            mTitleArrayMap.clear();
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        // Type codes match getItemViewType; 45 and any unknown code fall through to NullHolder,
        // and 46 uses the same empty layout but with an IntervalHolder.
        if (40 == viewType) {
            holder = new DetailCurrentReportHolder(new CurrentReportView(mContext));
        } else if (41 == viewType) {
            holder = new DetailRecommendVideosHolder(new RecommendView(mContext));
        } else if (42 == viewType) {
            holder = new DetailCompetitionHolder(mLayoutInflater.inflate(R.layout.item_detail_competition_tvsports, parent, false));
        } else if (44 == viewType) {
            holder = new DetailTitleHolder(mLayoutInflater.inflate(R.layout.item_detail_title, parent, false));
        } else if (43 == viewType) {
            holder = new DetailScheduleGameHolder(mLayoutInflater.inflate(R.layout.item_detail_schedule_game, parent, false));
        } else if (46 == viewType) {
            holder = new IntervalHolder(mLayoutInflater.inflate(R.layout.item_null_view, parent, false));
        } else if (47 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_event_view, parent, false);
            holder = new DetailHistoryEventHolder(v);
        } else if (48 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tech_static_view, parent, false);
            holder =  new DetailTechStaticsEventHolder(v);
        } else if (49 == viewType) {
            holder =  new DetailConfrontationHolder(new ConfrontationLayout(mContext, true));
        } else {
            holder = new NullHolder(mLayoutInflater.inflate(R.layout.item_null_view, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Class checks run in this order; a null item or one of no listed class gets 45, which
        // onCreateViewHolder turns into a NullHolder.
        Object obj = getItem(position);
        if (null != obj) {
            if (obj instanceof VideoList) {
                return 40;
            } else if (obj instanceof RecommendList) {
                return 41;
            } else if (obj instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                return 42;
            } else if (obj instanceof ItemTitle) {
                return 44;
            } else if (obj instanceof GameItem) {
                return 43;
            } else if (obj instanceof HistoryEvent) {
                return 47;
            } else if (obj instanceof TechStaticsEvent) {
                return 48;
            } else if (obj instanceof ItemInterval) {
                return 46;
            }else if(obj instanceof DetailConfrontationHolder.ConfrontationLayoutData){
                return 49;
            }
        }
        return 45;
    }

    public int getSpanSize(int position) {
        // Widths per view type: 42 takes 1 span and 43 takes 2, every other listed type takes 6,
        // and 45 or any unknown type returns 0.
        int type = getItemViewType(position);
        int spanSize = 0;
        if (40 == type
                || 41 == type
        ) {
            spanSize = 6;
        } else if (42 == type) {
            spanSize = 1;
        } else if (43 == type) {
            spanSize = 2;
        } else if ( 44 == type ||
                47 == type ||
                46 == type ||
                48 == type ||
                49 == type) {
            spanSize = 6;
        }
        return spanSize;
    }

    /**
     * Shorthand for refreshTitle with hasFocus true.
     */
    protected synchronized void refreshTitle(int position) {
        refreshTitle(position, true);
    }

    protected synchronized void refreshTitle(int position, boolean hasFocus) {
        // With hasFocus, a title is selected exactly when its parent type equals the type of the
        // focused item: focusing a GameItem (type 43) selects titles whose getParentType is 43 and
        // clears the rest. Position -1 gives type -1, so no title matches.
        int focusType = getItemViewType(position);
        if(position == -1){
            focusType = -1;
        }
        leastFocusType = focusType;
        synchronized (mTitleArrayMap) {
            for (int i = 0, size = mTitleArrayMap.size(); i < size; i++) {
                ItemTitle title = mTitleArrayMap.valueAt(i);
                if (null != title) {
                    if (hasFocus) {
                        title.setSelected(focusType == title.getParentType());
                    } else {
                        if (leastFocusType == focusType) {
                            title.setSelected(false);
                        }
                    }

                    // Keys are adapter positions; keys at or beyond the current item count are
                    // skipped.
                    int index = mTitleArrayMap.keyAt(i);
                    if (index >= 0 && index < getItemCount()) {
                        // RecyclerView throws if notified while computing a layout, so a title row
                        // is redrawn only when the list is idle and not in layout.
                        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
                            notifyItemChanged(index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Three outcomes: if only listFromRequest has items, the title and those items are removed; if
     * only currentDataList has items, a copy is inserted at the title's index; otherwise
     * listFromRequest items are replaced by currentDataList right after the title. Both lists
     * empty takes the last branch, where replaceAll removes nothing and returns early.
     */
    public synchronized void refresh24Hour(List<GameItem> listFromRequest, List<GameItem> currentDataList, Object titleObject) {
        if (!listFromRequest.isEmpty() && currentDataList.isEmpty()) {
            removeItem(titleObject);
            removeAll(listFromRequest);
        } else if (listFromRequest.isEmpty() && !currentDataList.isEmpty()) {
            //这里其实是非动画刷新
            List<GameItem> newList = new ArrayList<GameItem>();
            newList.addAll(currentDataList);
            // If the title is absent, indexOf gives -1 and replaceAll appends.
            replaceAll(listFromRequest, newList, (items.indexOf(titleObject)));
        } else {
            TLog.d("refresh24Hour 3");
            // If the title is absent, indexOf gives -1, so the insert position is 0 and the new
            // items go to the front.
            replaceAll(listFromRequest, currentDataList, (items.indexOf(titleObject) + 1));
        }
    }

    /**
     * Removes every item equal to one in the list and refreshes the whole list.
     */
    public void removeAll(List list) {
        // Matching uses equals; notifyDataSetChanged reaches the self-observer, which reruns
        // refreshLocation.
        items.removeAll(list);
        notifyDataSetChanged();
    }

    public void replaceAll(List oldData, List newData, final int position) {
        int size = items.size();
        if (size > 0) {
            // Removal happens first, so the position checked below refers to the shortened list:
            // with 10 items, 3 removed and position 8, the new data is appended because 8 is not
            // below 7.
            items.removeAll(oldData);
        }
        if (newData == null || newData.size() == 0) return;
        // A negative position, or one at or past the end, appends.
        if (position >= 0 && position < items.size()) {
            items.addAll(position, newData);
        } else {
            items.addAll(newData);
        }
        // Reported as a full data set change rather than an insert or remove, so items
        // rebind without add/remove animation.
        notifyDataSetChanged();
    }

    public void setVisibility(boolean isVisible) {
        this.visibility = isVisible;
    }

    public void refreshLocation() {
        // Holds the items lock while both tables are rebuilt from scratch; an empty item list
        // leaves the previous tables in place.
        synchronized (items) {
            if (null != items && !items.isEmpty() && null != mArrayMap) {
                mArrayMap.clear();
                mTitleArrayMap.clear();
                tempTypeIndex = 0;
                tempColumn = 0;
                tempType = 0;
                for (int i = 0, count = getItemCount(); i < count; i++) {
                    Object object = items.get(i);
                    if (null != object) {
                        // The span counts passed here set group sizes: three for the two video
                        // classes and for games, six for competition blocks. Titles go only to
                        // mTitleArrayMap, and any other item gets no entry.
                        if (object instanceof GameScheduleBean.HighlightVideo) {
                            mArrayMap.put(i, getRowColumn(40, 3));
                        } else if (object instanceof RecommendVideos.ItemsBean) {
                            mArrayMap.put(i, getRowColumn(41, 3));
                        }else if (object instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                            mArrayMap.put(i, getRowColumn(42, 6));
                        } else if (object instanceof GameItem) {
                            mArrayMap.put(i, getRowColumn(43, 3));
                        } else if (object instanceof ItemTitle) {
                            mTitleArrayMap.put(i, ((ItemTitle) object));
                        }
                    }

                }
            }
        }
    }

    /**
     * Numbers consecutive items of one type in groups of spanCount. The pair holds a running group
     * counter and the slot within the group, from 1 to spanCount. With spanCount 3, four items of
     * one type get (1,1), (1,2), (1,3), (2,1). A change of type resets the slot count, so the next
     * item opens a new group, while tempColumn keeps counting across types until refreshLocation
     * resets it.
     */
    public Pair<Integer, Integer> getRowColumn(int type, int spanCount) {
        if (tempType != type) {
            tempTypeIndex = 0;
        }
        tempTypeIndex++;
        Pair<Integer, Integer> returnValue = null;
        int column = 0, row = 0;
        // Slot 1 opens a group, so the group counter advances; a remainder of 0 is the last slot
        // and is reported as spanCount.
        column = tempTypeIndex % spanCount;
        if (column == 1) {
            tempColumn++;
        }

        row = column == 0 ? spanCount : column;
        tempType = type;
        returnValue = new Pair<>(tempColumn, row);
        return returnValue;
    }

    /**
     * Null for positions without a slot pair, such as titles.
     */
    public Pair<Integer, Integer> getRowColumnByPosition(int position) {
        if (null != mArrayMap) {
            return mArrayMap.get(position);
        }
        return null;
    }

    @Override
    public void onBindInvokingChild(final BaseRecyclerViewHolder holder, int position) {
        int type = getItemViewType(position);
        // getDefaultBg yields 0 to 3, and 1 and 3 share the b drawable, so three backgrounds
        // alternate. For types 40 and 41 the title background is set too, when the holder is of
        // the matching class.
        int defaultBg = getDefaultBg(position);
        // Handed over on each bind, so a later setExtMap reaches holders as they rebind.
        holder.setExtMap(extMap);
        switch (defaultBg) {
            case 0:
                holder.setBackground(R.drawable.shape_item_recommend_bg_default_a);
                if (type == 40) {
                    if (holder instanceof DetailHighlightHolder) {
                        ((DetailHighlightHolder) holder).setTitleBackground(R.drawable.bg_moment_a);
                    }
                } else if (type == 41) {
                    if (holder instanceof DetailRecommendHolder) {
                        ((DetailRecommendHolder) holder).setTitleBackground(R.drawable.bg_moment_a);
                    }
                }
                break;
            case 1:
            case 3:
                holder.setBackground(R.drawable.shape_item_recommend_bg_default_b);
                if (type == 40) {
                    if (holder instanceof DetailHighlightHolder) {
                        ((DetailHighlightHolder) holder).setTitleBackground(R.drawable.bg_moment_b);
                    }
                } else if (type == 41) {
                    if (holder instanceof DetailRecommendHolder) {
                        ((DetailRecommendHolder) holder).setTitleBackground(R.drawable.bg_moment_b);
                    }
                }
                break;
            case 2:
                holder.setBackground(R.drawable.shape_item_recommend_bg_default_c);
                if (type == 40) {
                    if (holder instanceof DetailHighlightHolder) {
                        ((DetailHighlightHolder) holder).setTitleBackground(R.drawable.bg_moment_c);
                    }
                } else if (type == 41) {
                    if (holder instanceof DetailRecommendHolder) {
                        ((DetailRecommendHolder) holder).setTitleBackground(R.drawable.bg_moment_c);
                    }
                }
                break;
        }
    }

    protected int getDefaultBg(int position) {
        int defaultBg = 0;
        Pair<Integer, Integer> rowColumn;
        rowColumn = getRowColumnByPosition(position);
        if(rowColumn != null){
            // Adds the zero-based slot and the zero-based group, then takes modulo 4, so each
            // group starts one colour further on: (1,1) gives 0, (1,2) 1, (1,3) 2, (2,1) 1, (2,3)
            // 3. A group of 0 counts like group 1, and positions with no pair get 0.
            defaultBg = ((rowColumn.second - 1) + (rowColumn.first == 0 ? 0 : (rowColumn.first - 1)) % 4) % 4;
        }
        return defaultBg;
    }
}
