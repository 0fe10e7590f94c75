/*
 * Lays out a vertical list of competition sections under a header row and shows a shade title bar
 * once that header has scrolled away. initViews builds an OffsetLayoutManager that pads
 * focus-driven scrolling at the top and bottom, wraps CompetitionAdapter in HeaderWrapperAdapter
 * with an inflated header, and installs a scroll listener that tracks the header's screen
 * position. CompetitionAdapter reports three sections and gives each section's inner list a
 * seven-column vertical staggered grid. The shade and the header show the same title text.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.HeaderWrapperAdapter;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.home.HomeCompetitionModel;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class VIPCompetitionActivity extends BaseActivity {

    private View shadeView;
    private RecyclerView recyclerView;
    private HeaderWrapperAdapter adapter;

    private View headerView;

    /**
     * Read right after inflation, when getHeight is still 0 because no layout has run. onScrolled
     * fills it in from the laid-out header on the first scroll.
     */
    private int headerHeight;

    /**
     * Reused buffer for getLocationOnScreen, with x at index 0 and y at index 1, so no array is
     * allocated on each scroll callback.
     */
    private int[] headerLocation = new int[2];


    private class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.CompetitionItemHolder> {

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<HomeCompetitionModel.DataBean> items;

        public CompetitionAdapter(Context context, HashMap<String, ArrayList<HomeCompetitionModel.DataBean>> competitionData) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(CompetitionItemHolder holder, int position) {
            items.clear();

            for (int i = 0; i < 30; i++) {
                HomeCompetitionModel.DataBean e = new HomeCompetitionModel.DataBean();
                e.setTitle(getItemCount() + "---" + i);
                items.add(e);
            }


            holder.innerRecyclerView.setHasFixedSize(true);
            // Seven columns, scrolling vertically. setHasFixedSize lets the inner list skip
            // re-measuring itself when its contents change.
            holder.innerRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(7, RecyclerView.VERTICAL));
        }

        @Override
        public CompetitionAdapter.CompetitionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(LayoutRes2.recyclerview_item_vip_competition, parent, false);
            SizeUtil.getInstance(context).scaleViewTree(view);

            return new CompetitionAdapter.CompetitionItemHolder(view);
        }

        @Override
        public int getItemCount() {
            // A fixed count of three sections, independent of the items list.
            return 3;
        }

        public class CompetitionItemHolder extends RecyclerView.ViewHolder {

            RecyclerView innerRecyclerView;


            public CompetitionItemHolder(View itemView) {
                super(itemView);

                TextView competitionTitle = itemView.findViewById(ViewIdConstants.recyclerView_competition_title);
                innerRecyclerView = itemView.findViewById(ViewIdConstants.recyclerview_item_competition);

            }
        }

    }

    private HashMap<String, ArrayList<HomeCompetitionModel.DataBean>> competitionData = new HashMap<>();

    private void initViews() {
        shadeView = findViewById(ViewIdConstants.vip_competition_shade);
        TextView shadeTitleTV = findViewById(ViewIdConstants.vip_competition_shade_title);
        TextView shadeTitleVisibleTV = findViewById(ViewIdConstants.vip_competition_shade_nums);

        recyclerView = findViewById(ViewIdConstants.recyclerView_competition);
        recyclerView.setHasFixedSize(true);
        // The top offset of 350 and bottom offset of 200 units, scaled by SizeUtil, widen the
        // rectangle a focused child asks to show, so moving focus keeps that much room around it.
        OffsetLayoutManager linearLayoutManager = new OffsetLayoutManager(this, RecyclerView.VERTICAL, false);
        int topOffset = SizeUtil.getInstance(this).scaleWidthPx(350);
        int bottomOffset = SizeUtil.getInstance(this).scaleWidthPx(200);
        linearLayoutManager.setTopOffset(topOffset);
        linearLayoutManager.onItemBeyondData(bottomOffset);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new HeaderWrapperAdapter(new CompetitionAdapter(this, competitionData));

        // Inflated against the RecyclerView for its layout params but not attached; the header
        // wrapper adds it as the first row.
        headerView = LayoutInflater.from(this).inflate(LayoutRes2.recyclerview_item_header, recyclerView, false);
        headerHeight = headerView.getHeight();
        TextView headerTitle = headerView.findViewById(ViewIdConstants.recyclerView_header_title);
        TextView headerTitleVisible = headerView.findViewById(ViewIdConstants.recyclerView_header_nums);
        headerTitle.setText("选择开通赛事");
        headerTitleVisible.setText("");

        shadeTitleTV.setText("选择开通赛事");
        shadeTitleVisibleTV.setText("");

        SizeUtil.getInstance(this).scaleViewTree(headerView);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example with headerHeight 120: y = -130 satisfies -130 <= -120 and shows the
                // shade, while y = -50 hides it. A location of exactly (0, 0) also shows it.
                headerView.getLocationOnScreen(headerLocation);
                if (headerHeight == 0) {
                    headerHeight = headerView.getHeight();
                }

                // Show the shade once the header has scrolled out of view
                if (headerLocation[1] <= -headerHeight || (headerLocation[0] == 0 && headerLocation[1] == 0)) {
                    shadeView.setVisibility(View.VISIBLE);
                } else {
                    shadeView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, LayoutRes2.activity_vip_competition, null));

        initViews();
    }


    /**
     * Pads the rectangle passed to requestChildRectangleOnScreen so the list scrolls further than
     * the bare child needs. For example, a child rect spanning 500 to 700 with offsets 350 and 200
     * becomes 150 to 900 before the base class decides how far to scroll.
     */
    private static class OffsetLayoutManager extends MyLinearLayoutManager {
        private int topOffset = 0;
        private int bottomOffset = 0;

        public OffsetLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Stores the bottom padding that requestChildRectangleOnScreen adds to each requested
         * rectangle.
         */
        public void onItemBeyondData(int bottomOffset) {
            this.bottomOffset = bottomOffset;
        }

        public void setTopOffset(int offset) {
            topOffset = offset;
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            // Changes the caller's rect in place before delegating.
            rect.top -= topOffset;
            rect.bottom += bottomOffset;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }
    }
}
