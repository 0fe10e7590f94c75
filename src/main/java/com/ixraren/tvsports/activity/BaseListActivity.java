/*
 * Drives a TV screen with a vertical menu list beside a vertical pager that shows one fragment
 * page per menu item. Callers store items with setItems or setItemsAt, then call refreshAdapters
 * to build both adapters over the same items field. When a list row gains focus, the pager jumps
 * to the matching page. The pager adapter builds each page's fragment from the item's type and
 * records the page on screen as currentFragment, which then receives forwarded key events.
 * onCreate must run first, because initViews binds the views that every other method uses.
 */
package com.ixraren.tvsports.activity;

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

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.listener.KeyEventHandler;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.fragment.BaseFragment;
import com.ixraren.tvsports.fragment.CompetitionFragment;
import com.ixraren.tvsports.fragment.DiyGameFragment;
import com.ixraren.tvsports.fragment.ScheduleFragment;
import com.ixraren.tvsports.fragment.SubscribeListFragment;
import com.ixraren.tvsports.model.itemlist.BaseItem;
import com.ixraren.tvsports.view.AsyncImageView;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class BaseListActivity extends BaseActivity {
    /**
     * Read by the pager adapter through the outer class and by the list adapter through its own
     * reference, so replacing it takes effect only after refreshAdapters.
     */
    protected List<BaseItem> items = new ArrayList<>();
    private PageAdapter pageAdapter;
    private ItemAdapter itemAdapter;
    private VerticalViewPager viewPager;
    private TextView title;
    private AsyncImageView logo;
    private RecyclerView list;
    protected BaseFragment currentFragment;
    /**
     * Time in milliseconds of the last accepted up or down press, used by onKeyDown to throttle
     * presses.
     */
    private long lastKeyTime = 0;
    /**
     * The row to focus and the page to show first; bindItem sets it to -1 once that row has been
     * focused.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.activity_base_list, null);
        setContentView(v);
        initViews();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The time is read before any handling so the throttle measures the gap between presses.
        long time = System.currentTimeMillis();
        // The result of the normal handling is the default, and the throttle below may replace it
        // with true.
        boolean ret = super.onKeyDown(keyCode, event);
        // The fragment gets every key code, including the presses that the throttle swallows.
        if (currentFragment != null && currentFragment instanceof KeyEventHandler) {
            ((KeyEventHandler) currentFragment).onKeyDown(keyCode);
        }
        // Swallow up/down presses that follow the previous one too quickly
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Example: presses at 1000 and 1050 ms give a gap of 50, so the second is swallowed
            // and lastKeyTime stays 1000. A press at 1090 gives a gap of 90 and is accepted. A
            // held key therefore still gets through about every 80 ms.
            if (time - lastKeyTime < 80L) {
                ret = true;
            } else {
                lastKeyTime = time;
            }
        }

        return ret;
    }

    /**
     * Call this after setItems or setItemsAt. It replaces both adapters rather than updating them.
     */
    protected void refreshAdapters() {
        setupList(items);
        setupPager();
    }

    private void setupPager() {
        // Also when a fragment is already showing, the new pages go through the activity's
        // fragment manager, which hosts the pager view.
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * The adapter keeps this list reference, so rows and pages stay index-aligned: list position n
     * maps to pager page n.
     */
    private void setupList(List<BaseItem> items) {
        itemAdapter = new ItemAdapter(items);
        list.setAdapter(itemAdapter);
    }

    private void initViews() {
        viewPager = (VerticalViewPager) findViewById(R.id.viewpager);
        logo = (AsyncImageView) findViewById(R.id.base_item_logo);
        title = (TextView) findViewById(R.id.base_item_title);
        list = (RecyclerView) findViewById(R.id.base_item_list);
        list.setLayoutManager(new MyLinearLayoutManager(this));
        list.addItemDecoration(new SpaceItemDecoration(20));
        list.getLayoutManager().scrollToPosition(currentIndex);
        // The pager does not take focus itself. Its pages change only through setCurrentItem calls
        // from the list.
        viewPager.setFocusable(false);
        viewPager.setCanPageScroll(false);

    }

    public void setLogoUrl(String imageUrl) {
        logo.setImageUrl(imageUrl);
    }

    public void setItemTitle(String text) {
        title.setText(text);
    }

    public void setItems(List<BaseItem> items) {
        setItemsAt(items, 0);
    }

    /**
     * This only stores the values. Nothing is shown until refreshAdapters runs.
     */
    public void setItemsAt(List<BaseItem> items, int index) {
        this.items = items;
        this.currentIndex = index;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each event before normal dispatch, and its result is ignored. A
        // KeyEventHandler fragment therefore also gets key-down presses a second time through
        // onKeyDown.
        if (currentFragment != null) {
            currentFragment.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public class ItemAdapter extends RecyclerView.Adapter {
        private List<BaseItem> items = new ArrayList<>();

        public ItemAdapter(List<BaseItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((ItemViewHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        /**
         * The position is stored in the holder so that its focus listener can find the matching
         * item and page.
         */
        public void bindItem(final ItemViewHolder holder, int position) {
            holder.text.setText(items.get(position).getText());
            holder.position = position;
            // This runs only once: resetting currentIndex to -1 stops later rebinds of that
            // position from pulling focus back.
            if (position == currentIndex) {
                holder.itemView.requestFocus();
                currentIndex = -1;
            }
            // Keep focus from leaving the list past its first or last item
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The check uses the live adapter position. Example: with 5 items, down on
                        // position 4 or up on position 0 is consumed, so focus stays inside the
                        // list.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == items.size() - 1
                                || (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        public ItemViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_base_item, parent, false);
            // Scaling is applied to each inflated row before the holder wraps it.
            SizeUtil.getInstance(parent.getContext()).scaleView(v);
            ItemViewHolder holder = new ItemViewHolder(v);
            return holder;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView text;
            private ImageView arrow;
            private int position;

            public ItemViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.base_item_txt);
                arrow = (ImageView) itemView.findViewById(R.id.base_item_arrow);
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Once the activity's destroyed flag is set, focus changes make no changes
                        // to the views.
                        if (isDestroyed) {
                            return;
                        }
                        if (hasFocus) {
                            if (currentFragment != null && currentFragment instanceof DiyGameFragment) {
                                ((DiyGameFragment) currentFragment).resetCursor();
                            }
                            // On gaining focus, every visible row is made focusable again, undoing
                            // the lock set when focus entered the page. All rows are dimmed, and
                            // then only this row is brightened.
                            for (int i = 0; i < list.getChildCount(); i++) {
                                View view = list.getChildAt(i);
                                view.setFocusable(true);
                                TextView text = (TextView) view.findViewById(R.id.base_item_txt);
                                ImageView arrow = (ImageView) view.findViewById(R.id.base_item_arrow);
                                arrow.setVisibility(View.INVISIBLE);
                                text.setTextColor(v.getResources().getColor(R.color.white_ffffff_40));
                            }
                            arrow.setVisibility(View.INVISIBLE);
                            text.setTextColor(v.getResources().getColor(R.color.white));
                            BaseItem currentItem = items.get(position);
                            // For a type 11 item under fast login with no logged-in user, the code
                            // only logs a message.
                            if (currentItem.getType() == 11 && CommonApplication.isFastLogin && !UserInfoManager.getInstance().isLogined()) {
                                TLog.i("account need login");
                            }
                            // The page index equals the row position because both adapters count
                            // items.size().
                            viewPager.setCurrentItem(position, false);
                        } else {
                            // Focus moved into the page: keep this item marked and stop the others taking focus
                            if (viewPager.hasFocus()) {
                                TLog.d("mViewPager.hasFocus()");
                                for (int i = 0; i < list.getChildCount(); i++) {
                                    View view = list.getChildAt(i);
                                    if (view != v) {
                                        view.setFocusable(false);
                                    }
                                }
                                arrow.setVisibility(View.VISIBLE);
                                text.setTextColor(v.getResources().getColor(R.color.white));
                            } else {
                                text.setTextColor(v.getResources().getColor(R.color.white_ffffff_40));
                            }
                        }

                    }
                });
            }
        }
    }

    class PageAdapter extends FragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            BaseItem item = items.get(position);
            int type = item.getType();
            // Types 0, 1, 3 and 14 get their own fragment classes. Types 11 and 13, and any other
            // type, get a plain BaseFragment.
            switch (type) {
                case 0:
                    fragment = new ScheduleFragment();
                    break;
                case 1:
                    fragment = new CompetitionFragment();
                    break;
                case 3:
                    fragment = new DiyGameFragment();
                    break;
                case 11:
                case 13:
                    fragment = new BaseFragment();
                    break;
                case 14:
                    fragment = new SubscribeListFragment();
                    break;
                default:
                    fragment = new BaseFragment();
            }
            // Every page, whatever its type, gets its item's param and text as its title.
            fragment.setParam(item.getParam());
            fragment.setTitle(item.getText());
            return fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only ever returns BaseFragment instances. This keeps
            // currentFragment on the page that receives forwarded keys.
            currentFragment = (BaseFragment) object;
        }
    }
}
