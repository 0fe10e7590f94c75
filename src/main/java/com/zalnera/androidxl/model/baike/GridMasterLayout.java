/*
 * The layout binds its views when inflated and hands itself to the GridListView, which then drives
 * it. createView starts the search through the grid, and the search result or failure is passed on
 * to the grid. The grid answers through updateUI and the focus, type and list setters. Two pieces
 * of state are shared with the grid: focus handling compares against mCurrentType, and item clicks
 * index into mCurrentWorkList, so both must follow what the grid shows. destroy passes on to the
 * grid.
 */
package com.zalnera.androidxl.model.baike;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.tmvp.module.baike.data.BaiKeInfo;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.view.GridListView;
import com.ixraren.common.data.epg.actors.ChannelBean;

import java.util.ArrayList;

/**
 * Actor page: the person (portrait, name, works count), one button per kind of work (movies 1,
 * TV series 2, shows 3, cartoons 4, VIP 5; focus shows that kind in the grid) and the grid of
 * works (GridListView, which sorts the search answer into the kinds and calls back setButtonFocus,
 * setCurrentType, setCurrentWorkList and updateUI). ENTER on a work opens its detail page.
 */
public class GridMasterLayout extends RelativeLayout {

    @BindView(R.id.actor_name)
    TextView mActor_name;
    @BindView(R.id.works_count)
    TextView mWorks_count;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.baike_portrait)
    AsyncCircleImageView mPortraitImage;
    @BindView(R.id.baike_occupation_txt)
    TextView mOccupation;
    @BindView(R.id.baike_birthday_txt)
    TextView mBirthday;
    @BindView(R.id.baike_area_txt)
    TextView mBirthPlace;
    @BindView(R.id.works_movies)
    TextView mMovies;
    @BindView(R.id.works_tvs)
    TextView mTVs;
    @BindView(R.id.works_shows)
    TextView mShows;
    @BindView(R.id.works_cartoons)
    TextView mCartoons;
    @BindView(R.id.works_vips)
    TextView mVIPs;
    @BindView(R.id.list_gridview)
    GridListView mGridView;
    @BindView(R.id.actor_text_nothing)
    TextView text_nothing;
    @BindView(R.id.actor_relative_nothing)
    RelativeLayout mActor_search_nothing;
    @BindView(R.id.progressbar_on_loading)
    ProgressBar mBusyProgressBar;

    /**
     * Index i holds the button of kind i + 1. This order must match the lists in updateUI and the
     * labels of xl_baike_work_types.
     */
    private TextView[] mTypeButtons;
    /**
     * Stays 0 until the grid sets it, so the first focus on any kind button asks the grid to
     * change its view.
     */
    private int mCurrentType;
    /**
     * Final and refilled in place by setCurrentWorkList, so the click listener always reads the
     * current works. A click position is used directly as an index here, so this list must be in
     * the grid's order.
     */
    private final ArrayList<ChannelBean> mCurrentWorkList = new ArrayList<>();

    public GridMasterLayout(Context context) {
        this(context, null);
    }

    public GridMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen before any bound field is used, and before the grid gets this layout
        // as its callback target.
        ButterKnife.bind(this);
        mGridView.setMasterLayout(this);
        mTypeButtons = new TextView[]{mMovies, mTVs, mShows, mCartoons, mVIPs};
        for (int i = 0; i < mTypeButtons.length; i++) {
            // Captured per iteration, so the button at index 0 asks for kind 1 (movies) and the
            // one at index 4 for kind 5 (VIP).
            final int type = i + 1;
            mTypeButtons[i].setFocusable(true);
            mTypeButtons[i].setOnFocusChangeListener((v, hasFocus) -> {
                // Focus on the button of the kind already shown does nothing; only a different
                // kind rebuilds the grid.
                if (hasFocus && type != mCurrentType) {
                    mGridView.changeView(type);
                }
            });
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelBean bean = mCurrentWorkList.get(position);
                getContext().startActivity(new Intent(getContext(), ChannelDetailActivity.class)
                        .putExtra("DETAIL_ID_EXTRA", bean.getId()));
            }
        });
        // The person header stays hidden until updateUI has a person to show.
        layout_title.setVisibility(INVISIBLE);
        mActor_search_nothing.setVisibility(GONE);
    }

    /** Starts the page for the actor: the name shows at once, the works once the search answers. */
    public void createView(int id, String name) {
        mActor_name.setText(name);
        // The spinner stays until updateUI hides it.
        mBusyProgressBar.setVisibility(VISIBLE);
        mGridView.createView(id, name);
    }

    public void callbackSucess(BaiKeInfo baiKeInfo) {
        mGridView.callbackSucess(baiKeInfo);
    }

    public void callbackFailed() {
        mGridView.callbackFailed();
    }

    /** Marks the button of the kind the grid shows (1 movies .. 5 VIP). */
    public void setButtonFocus(int type) {
        for (int i = 0; i < mTypeButtons.length; i++) {
            mTypeButtons[i].setSelected(i + 1 == type);
        }
    }

    public void setCurrentType(int type) {
        mCurrentType = type;
    }

    public void setCurrentWorkList(ArrayList<ChannelBean> workList) {
        mCurrentWorkList.clear();
        mCurrentWorkList.addAll(workList);
    }

    /** The person and one button per non-empty kind; no person shows the nothing-found note. */
    public void updateUI(BaiKeInfo baiKeInfo, ArrayList<ChannelBean> movies, ArrayList<ChannelBean> tvs,
                         ArrayList<ChannelBean> shows, ArrayList<ChannelBean> cartoons, ArrayList<ChannelBean> vips) {
        mBusyProgressBar.setVisibility(GONE);
        // Without a person, the header and grid are hidden and only the no-people note shows.
        if (baiKeInfo == null) {
            layout_title.setVisibility(INVISIBLE);
            mGridView.setVisibility(GONE);
            mActor_search_nothing.setVisibility(VISIBLE);
            text_nothing.setText(R.string.no_people);
            return;
        }
        mActor_search_nothing.setVisibility(GONE);
        layout_title.setVisibility(VISIBLE);
        mGridView.setVisibility(VISIBLE);
        // Expects result, peopleResult and people to be present whenever baiKeInfo is not null.
        mActor_name.setText(baiKeInfo.getResult().getPeopleResult().getPeople().getTitle());
        mPortraitImage.setImageUrl(baiKeInfo.getResult().getPeopleResult().getPeople().getCoverPic(), R.drawable.baike_people_no_image);
        // Same order as mTypeButtons, so lists[i] decides the visibility and count of button i.
        ArrayList<ChannelBean>[] lists = new ArrayList[]{movies, tvs, shows, cartoons, vips};
        int total = 0;
        for (int i = 0; i < lists.length; i++) {
            // A null list counts as empty. For example, movies 3, TV null and shows 2 gives a
            // movie button "(3)", no TV button and a total of 5.
            int size = lists[i] == null ? 0 : lists[i].size();
            total += size;
            mTypeButtons[i].setVisibility(size > 0 ? VISIBLE : GONE);
            // Each label is the kind name from the string array followed by its count in brackets.
            mTypeButtons[i].setText(getResources().getStringArray(R.array.xl_baike_work_types)[i] + " (" + size + ")");
        }
        mWorks_count.setText(getContext().getString(R.string.actor_total_count, total));
        // The occupation, birthday and place fields always get the no-info text here, whatever the
        // person is.
        mOccupation.setText(R.string.people_no_info);
        mBirthday.setText(R.string.people_no_info);
        mBirthPlace.setText(R.string.people_no_info);
    }

    public void destroy() {
        mGridView.destroy();
    }
}
