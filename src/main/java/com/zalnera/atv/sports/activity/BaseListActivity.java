/*
 * Shows a vertical list of menu rows next to a non-swipeable vertical pager of fragments, where
 * focusing a row switches the pager to the page at the same index. Subclasses store items with
 * setItems or updateItems and then call refreshList, which rebuilds the list adapter and then the
 * pager adapter. Both adapters index into the same item list, and the pager reports its primary
 * page back through currentFragment, which key handling and row focus changes use. Up and down
 * presses closer together than 80 ms are swallowed.
 */
package com.zalnera.atv.sports.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.fragment.BaseFragment;
import com.zalnera.atv.sports.fragment.CompetitionFragment;
import com.zalnera.atv.sports.fragment.DiyGameFragment;
import com.zalnera.atv.sports.fragment.ScheduleFragment;
import com.zalnera.atv.sports.fragment.SubscribeListFragment;
import com.zalnera.atv.sports.l.IndexFilter;
import com.zalnera.atv.sports.model.itemlist.BaseItem;
import android.support.v4.app.FragmentPagerAdapter;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.view.VerticalViewPager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class BaseListActivity extends BaseActivity {
    private VerticalViewPager viewPager;
    private AsyncImageView logoView;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * The pager adapter reads this field on every call, but ItemAdapter keeps the list reference
     * it was given, so a list assigned later only reaches the rows after refreshList.
     */
    protected List<BaseItem> items = new ArrayList<BaseItem>();
    /**
     * Row to focus and page to show after the next refresh. The first bind of that row sets it to
     * -1, so later binds and recycles do not pull focus back.
     */
    private int selectedPosition;
    private ItemAdapter itemAdapter;
    private ItemPagerAdapter pagerAdapter;
    /**
     * Null until the pager first reports a primary page.
     */
    protected BaseFragment currentFragment;
    /**
     * Time in ms of the last up or down press that was let through the 80 ms throttle.
     */
    private long lastKeyTime = 0;

    /**
     * Built anew on every refresh. Once a fragment is primary, the new adapter still uses the
     * activity's manager, which hosts the pager view. The jump to selectedPosition has no
     * animation.
     */
    private void setupViewPager() {
        pagerAdapter = new ItemPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedPosition, false);
    }

    /**
     * Caches the views and sets up the list with 20 px item spacing. The pager is made
     * non-focusable and cannot be paged by swiping, so only row focus changes the page. The scroll
     * uses selectedPosition as it stands now, which is 0 when onCreate calls this.
     */
    private void initViews() {
        viewPager = (VerticalViewPager) findViewById(ViewIdConstants.viewpager);
        logoView= (AsyncImageView) findViewById(ViewIdConstants.base_item_logo);
        titleView= (TextView) findViewById(ViewIdConstants.base_item_title);
        recyclerView = (RecyclerView) findViewById(ViewIdConstants.base_item_list);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        recyclerView.getLayoutManager().scrollToPosition(selectedPosition);
        viewPager.setFocusable(false);
        viewPager.setCanPageScroll(false);// 禁止viewPager滑动翻页
    }

    private void setRecyclerAdapter(List<BaseItem> items) {
        itemAdapter = new ItemAdapter(items);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * The adapter is rebuilt first. Its rows are bound on a later layout pass, so selectedPosition
     * still holds the requested row when setupViewPager reads it.
     */
    protected void refreshList() {
        setRecyclerAdapter(items);// 每次刷新都重新创建Adapter
        setupViewPager();
    }

    /**
     * Each key event, both down and up, is offered to the current page first. Its result is
     * ignored, and normal dispatch always follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (null != currentFragment) {
            currentFragment.handleKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void setLogo(String path) {
        logoView.setImageUrl(path);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, LayoutRes2.activity_base_list, null));
        initViews();
    }

    /**
     * Runs for key-downs that the view hierarchy did not consume. Example: a press at 1000 ms is
     * let through, a press at 1050 ms is consumed, and a press at 1085 ms is let through and
     * becomes the new reference time. Rejected presses do not move lastKeyTime.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long newlyKeyTime = System.currentTimeMillis();
        boolean consumed = super.onKeyDown(keyCode, event);

        // The result of accepts is ignored, so the filter cannot change whether the key counts as
        // consumed.
        if (null != currentFragment && currentFragment instanceof IndexFilter) {
            ((IndexFilter) currentFragment).accepts(keyCode);
        }

        // 上下键间隔小于80ms时直接消费掉
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode || KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            if (newlyKeyTime - lastKeyTime < 80) {
                consumed = true;
            } else {
                lastKeyTime = newlyKeyTime;
            }
        }

        return consumed;
    }

    class ItemPagerAdapter extends FragmentPagerAdapter {
        public ItemPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the activity's current list, not a copy.
            return items.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only returns BaseFragment instances.
            currentFragment = (BaseFragment) object;
        }

        /**
         * Maps an item type to a page: 0 schedule, 1 competition, 3 DIY game, 14 subscriptions.
         * Types 11, 13 and any others get a plain BaseFragment. The pager looks fragments up by
         * position in the activity's manager, so this runs only for positions that have no
         * attached fragment.
         */
        @Override
        public Fragment getItem(int position) {
            BaseItem item = items.get(position);
            BaseFragment f = null;
            switch (item.getType()) {
                case 0:
                    f = new ScheduleFragment();
                    break;
                case 1:
                    f = new CompetitionFragment();
                    break;
                case 3:
                    f = new DiyGameFragment();
                    break;
                case 11:
                case 13:
                    // 这两种类型没有对应的Fragment
                    f = new BaseFragment();
                    break;
                case 14:
                    f = new SubscribeListFragment();
                    break;
                default:
                    f = new BaseFragment();
                    break;
            }
            // Every page receives the item's param as its sport id and the item's text as its
            // schedule date.
            f.setSportId(item.getParam());
            f.setScheduleDate(item.getText());
            return f;
        }
    }

    public void setItems(List<BaseItem> items) {
        updateItems(items, 0);
    }

    /**
     * Stores the list reference as given and does not redraw anything. Callers must call
     * refreshList afterwards.
     */
    public void updateItems(List<BaseItem> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }


    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private List<BaseItem> items = new ArrayList<BaseItem>();

        public ItemAdapter(List<BaseItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The holder is recycled, so its position field is rewritten on every bind for the focus
         * listener to use.
         */
        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            holder.titleText.setText(items.get(position).getText());
            holder.position = position;
            if (position == selectedPosition) {// 请求焦点
                holder.itemView.requestFocus();
                selectedPosition = -1;
            }
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Pressing down on the last row or up on the first row is consumed, so
                        // focus stays inside the list. The live adapter position is used here
                        // rather than the bound one.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == items.size() - 1) {
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent to get its layout params, but not attached to it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.view_base_item, parent, false);
            SizeUtil.getInstance(parent.getContext()).scaleViewTree(itemView);
            return new ItemViewHolder(itemView);
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            // 将findViewById的结果保存起来，防止重复findViewById
            private TextView titleText;
            private ImageView arrowView;
            /**
             * Index into the adapter's list of the row this holder last bound, which is also the
             * pager page it selects.
             */
            private int position;

            public ItemViewHolder(final View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(ViewIdConstants.base_item_txt);
                arrowView = (ImageView) itemView.findViewById(ViewIdConstants.base_item_arrow);
                // Handles three cases. When a row gains focus, every attached row is made
                // focusable and dimmed, and this row turns white. When a row loses focus to the
                // pager, it keeps the arrow and white text, and the other attached rows become
                // unfocusable, so focus coming back from the page lands on this row. When a row
                // loses focus anywhere else, it is simply dimmed.
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {

                        // All restyling and page switching stop once isDestroyed is set.
                        if (isDestroyed) {
                            return;
                        }
                        if (hasFocus) {// 有了焦点
                            if (null != currentFragment && currentFragment instanceof DiyGameFragment) {
                                ((DiyGameFragment) currentFragment).resetCursor();
                            }
                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                View child = recyclerView.getChildAt(i);
                                child.setFocusable(true);
                                TextView titleText = (TextView) child.findViewById(ViewIdConstants.base_item_txt);
                                ImageView arrowView = (ImageView) child.findViewById(ViewIdConstants.base_item_arrow);
                                arrowView.setVisibility(View.INVISIBLE);
                                titleText.setTextColor(view.getResources().getColor(ColorRes.white_ffffff_40));
                            }
                            arrowView.setVisibility(View.INVISIBLE);
                            titleText.setTextColor(view.getResources().getColor(ColorRes.white));

                            // If the routing lookup returns null, the user is treated as logged
                            // out.
                            IUserCenterService userCenterImpl = ARouter.getInstance().navigation(IUserCenterService.class);
                            boolean isLogin = false;
                            if (userCenterImpl != null) {
                                isLogin = userCenterImpl.isLogined();
                            }
                            // For type-11 rows this only logs a warning, and the page switch below
                            // still happens.
                            if (items.get(position).getType() == 11 && SportsApplication.isLoggedIn && !isLogin) {
                                LogUtils2.logWarn("account need login");
                            }
                            // Page and row share one index because both adapters read the same
                            // items.
                            viewPager.setCurrentItem(position, false);
                        } else if (viewPager.hasFocus()) {
                            LogUtils2.logDebug("mViewPager.hasFocus()");

                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                if (recyclerView.getChildAt(i) != view) {
                                    recyclerView.getChildAt(i).setFocusable(false);
                                }
                            }
                            arrowView.setVisibility(View.VISIBLE);
                            titleText.setTextColor(view.getResources().getColor(ColorRes.white));
                        } else {
                            titleText.setTextColor(view.getResources().getColor(ColorRes.white_ffffff_40));
                        }
                    }
                });
            }
        }
    }
}
