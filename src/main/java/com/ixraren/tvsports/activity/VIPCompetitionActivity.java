/*
 * Lays out a vertical list of competition sections under a header, with a floating shade copy of
 * the header that appears once the real header scrolls off the top. OffsetLinearLayoutManager
 * enlarges the rectangle a child asks to have shown, so scrolling to a focused section keeps extra
 * room above and below it. The header reaches the list through HeaderWrapperAdapter, which wraps
 * CompetitionAdapter. CompetitionAdapter reports three sections and, on each bind, refills its
 * item list with thirty generated titles and gives that section's inner RecyclerView a
 * seven-column staggered grid.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.adapter.HeaderWrapperAdapter;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.home.HomeCompetitionModel;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class VIPCompetitionActivity extends BaseActivity {

    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated on each scroll callback;
     * index 0 holds x and index 1 holds y.
     */
    private int[] location = new int[2];

    private RecyclerView recyclerView;
    private View shadeView;
    private View headerView;
    /**
     * First read right after inflation, before any layout, when the height is still 0; the scroll
     * listener fills it in once the header has been measured.
     */
    private int headerHeight;

    private HeaderWrapperAdapter adapter;
    private OffsetLinearLayoutManager layoutManager;

    private HashMap<String, ArrayList<HomeCompetitionModel.DataBean>> competitionData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layoutView = View.inflate(this, R.layout.activity_vip_competition, null);
        setContentView(layoutView);
        initViews();
    }

    private void initViews() {
        shadeView = findViewById(R.id.vip_competition_shade);
        TextView shadeViewTitle = (TextView) findViewById(R.id.vip_competition_shade_title);
        TextView shadeViewNums = (TextView) findViewById(R.id.vip_competition_shade_nums);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_competition);
        recyclerView.setHasFixedSize(true);
        layoutManager = new OffsetLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Scaled margins: 350 units are kept above and 200 below any child that is brought on
        // screen.
        final int topOffset = SizeUtil.getInstance(this).scaleSize(350);
        final int bottomOffset = SizeUtil.getInstance(this).scaleSize(200);
        layoutManager.setTopOffset(topOffset);
        layoutManager.setBottomOffset(bottomOffset);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The header goes through the wrapper, so it scrolls with the list as its first row, while
        // the shade is a separate view in the activity layout.
        adapter = new HeaderWrapperAdapter(new CompetitionAdapter(this, competitionData));

        headerView = LayoutInflater.from(this).inflate(R.layout.recyclerview_item_header, recyclerView, false);
        headerHeight = headerView.getHeight();
        TextView headerTitle = (TextView) headerView.findViewById(R.id.recyclerView_header_title);
        TextView headerNums = (TextView) headerView.findViewById(R.id.recyclerView_header_nums);
        headerTitle.setText("选择开通赛事");
        headerNums.setText("0个");
        shadeViewTitle.setText("选择开通赛事");
        shadeViewNums.setText("0个");
        // Scaled after inflation, like the other inflated views here, before it is handed to the
        // adapter.
        SizeUtil.getInstance(this).scaleView(headerView);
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

                // The header's screen y decides the shade. With headerHeight 80, a y of -80 or
                // less means the header sits entirely above the screen top, so the shade shows; a
                // y of -30 hides it.
                headerView.getLocationOnScreen(location);
                if (headerHeight == 0) {
                    headerHeight = headerView.getHeight();
                }
                // 头部滚出屏幕（或尚未布局）时显示悬浮遮罩
                if (location[1] <= -headerHeight || (location[0] == 0 && location[1] == 0)) {
                    shadeView.setVisibility(View.VISIBLE);
                } else {
                    shadeView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Both offsets start at 0, which leaves the base behaviour unchanged until the setters are
     * called.
     */
    private static class OffsetLinearLayoutManager extends MyLinearLayoutManager {

        private int topOffset = 0;
        private int bottomOffset = 0;

        public OffsetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent,
                                                     View child,
                                                     Rect rect,
                                                     boolean immediate) {
            // Growing the requested rect upward by topOffset and downward by bottomOffset makes
            // the parent scroll until that extra space is visible as well; for example, a rect
            // with top 100 and a topOffset of 350 is requested from -250. The caller's Rect is
            // changed in place.
            rect.top = rect.top - topOffset;
            rect.bottom = rect.bottom + bottomOffset;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }

        public void setTopOffset(int topOffset) {
            this.topOffset = topOffset;
        }

        public void setBottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
        }
    }

    private class CompetitionAdapter extends RecyclerView.Adapter {

        private Context context;
        private LayoutInflater inflater;
        private HashMap<String, ArrayList<HomeCompetitionModel.DataBean>> competitionMap;
        private ArrayList<HomeCompetitionModel.DataBean> items;

        public CompetitionAdapter(Context context, HashMap<String, ArrayList<HomeCompetitionModel.DataBean>> competitionMap) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.competitionMap = competitionMap;
            items = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public CompetitionViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.recyclerview_item_vip_competition, parent, false);
            SizeUtil.getInstance(context).scaleView(view);
            return new CompetitionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder is the only place this adapter creates
            // holders.
            bindItemHolder((CompetitionViewHolder) holder, position);
        }

        /**
         * Rebuilds the items list on every bind with thirty entries titled from getItemCount() and
         * the loop index, so titles run from 3---0 through 3---29.
         */
        public void bindItemHolder(final CompetitionViewHolder viewHolder, final int position) {
            items.clear();
            for (int i = 0; i < 30; i++) {
                HomeCompetitionModel.DataBean dataBean = new HomeCompetitionModel.DataBean();
                dataBean.setTitle(getItemCount() + "---" + i);
                items.add(dataBean);
            }
            viewHolder.listView.setHasFixedSize(true);
            // Seven vertical staggered columns inside each section.
            viewHolder.listView.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        public class CompetitionViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            RecyclerView listView;

            public CompetitionViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.recyclerView_competition_title);
                listView = (RecyclerView) view.findViewById(R.id.recyclerview_item_competition);
            }
        }
    }
}
