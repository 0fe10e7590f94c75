/*
 * Flattens a subclass's sections into one list of adapter positions by building lookup tables that
 * give, for each position, its section, whether it is a header or footer, its index in the section
 * and its index among all items. The tables are built on the first getItemCount and rebuilt on
 * every change notification the adapter posts. Every query first calls getItemCount so the tables
 * exist. getItemViewType and onBindViewHolder read the tables to send each position to the
 * matching create and bind hooks.
 */
package com.zalnera.androidxl.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter of sections, as the live hall lays them out: every section starts with a
 * header (section 0 with its own "top" header, which carries the recommend row), then its items,
 * then a footer where hasFooterInSection says so. Items are bound with their section, their index
 * in the whole item list and their index within the section.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of headers and footers; item types (getSectionItemViewType) are 0 and up. */
    protected static final int TYPE_SECTION_HEADER_TOP = -1;
    protected static final int TYPE_SECTION_HEADER = -2;
    protected static final int TYPE_SECTION_FOOTER = -3;
    /**
     * TYPE_ITEM is what getSectionItemViewType returns by default; onCreateViewHolder sends it,
     * and any type other than the two header types and the footer type, to onCreateItemViewHolder.
     */
    protected static final int TYPE_ITEM = -4;

    /**
     * Parallel tables indexed by adapter position, each of length count; a header or footer stores
     * 0 as its in-section index and -1 as its item index.
     */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] itemIndexForPosition;
    private boolean[] isHeader;
    private boolean[] isFooter;
    /**
     * -1 means the tables have not been built yet.
     */
    private int count = -1;

    public SectionedRecyclerViewAdapter() {
        // Every kind of change rebuilds all tables from the abstract counts, so a subclass must
        // send a notify call after changing its sections; until then the tables keep the old
        // layout.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }
        });
    }

    /**
     * Runs in two passes: the first sums the header, the items and the optional footer of each
     * section to size the arrays, and the second fills them. getItemCountForSection and
     * hasFooterInSection are called in both passes and must give the same answers both times, or
     * the second pass writes past or short of the arrays. Example: section 0 with 2 items and no
     * footer plus section 1 with 3 items and a footer gives 3 + 5 = 8 positions: 0 header, 1 and 2
     * items 0 and 1, 3 header, 4 to 6 items 2 to 4 (in-section 0 to 2), 7 footer.
     */
    private void setupIndices() {
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        itemIndexForPosition = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        // index walks adapter positions; itemIndex counts only items, so it keeps rising across
        // sections.
        int index = 0;
        int itemIndex = 0;
        for (int s = 0; s < sections; s++) {
            set(index++, true, false, s, 0, -1);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                set(index++, false, false, s, i, itemIndex++);
            }
            if (hasFooterInSection(s)) {
                set(index++, false, true, s, 0, -1);
            }
        }
    }

    private void set(int pos, boolean header, boolean footer, int section, int inSection, int itemIndex) {
        isHeader[pos] = header;
        isFooter[pos] = footer;
        sectionForPosition[pos] = section;
        positionWithinSection[pos] = inSection;
        itemIndexForPosition[pos] = itemIndex;
    }

    @Override
    public int getItemCount() {
        // Builds the tables on first use; after that, only change notifications rebuild them.
        if (count < 0) {
            setupIndices();
        }
        return count;
    }

    public boolean isSectionHeaderPosition(int position) {
        // Called for its side effect of building the tables; a position outside 0 to count - 1
        // throws ArrayIndexOutOfBoundsException.
        getItemCount();
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        getItemCount();
        return isFooter[position];
    }

    @Override
    public int getItemViewType(int position) {
        getItemCount();
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            // Only section 0's header gets TYPE_SECTION_HEADER_TOP, so only it is created and
            // bound by the top hooks.
            return section == 0 ? TYPE_SECTION_HEADER_TOP : TYPE_SECTION_HEADER;
        }
        if (isFooter[position]) {
            return TYPE_SECTION_FOOTER;
        }
        return getSectionItemViewType(position, section, positionWithinSection[position]);
    }

    /** Type of the item at adapter position (0 and up); one type unless overridden. */
    protected int getSectionItemViewType(int position, int section, int positionWithSection) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER_TOP:
                return onCreateSectionHeaderTopViewHolder(parent, viewType);
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * The casts hold as long as each create hook returns the holder type its bind hook expects,
     * since RecyclerView passes back the holder created for that position's view type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemCount();
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            if (section == 0) {
                onBindSectionHeaderTopViewHolder((H) holder, section);
            } else {
                onBindSectionHeaderViewHolder((H) holder, section);
            }
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            // Items get both indices: itemIndexForPosition counts across the flat item list,
            // positionWithinSection counts inside the section.
            onBindItemViewHolder((VH) holder, section, itemIndexForPosition[position], positionWithinSection[position]);
        }
    }

    public abstract int getSectionCount();

    public abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderTopViewHolder(ViewGroup parent, int viewType);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderTopViewHolder(H holder, int section);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /** position is the item's index in the whole item list, positionWithSection its index in its section. */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position, int positionWithSection);
}
