/*
 * Builds a two-column TV menu: a left list of shop-live channels under a title header, and a right
 * list of the focused channel's programs, wrapped with a placeholder for channels without a
 * program list. setData stores the channels and the channel index to restore, then
 * buildCollectionView rebuilds the columns and links each list's left and right focus neighbours
 * and refresh views. Focusing a channel reloads the right column, and selecting a program sends
 * the channel and program pair in leftIndex to the OnMultiListItemClickListener given to
 * setCallback. attach adds the view and scrolls the channel list to cIndex after layout; disattach
 * refreshes the last focused channel row and removes the view.
 */
package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.ottplayer.standardui.R;
import com.ixraren.ottplayer.standardui.ui.interfaces.IShopLiveCollection;
import com.ixraren.ottplayer.standardui.ui.interfaces.OnListItemFocusedListener;
import com.ixraren.ottplayer.standardui.ui.interfaces.OnListItemSelectedListener;
import com.ixraren.ottplayer.standardui.ui.interfaces.OnMultiListItemClickListener;
import com.ixraren.ottplayer.standardui.widget.springlistview.BaseMulitSpringListView;
import com.ixraren.ottplayer.standardui.widget.springlistview.FixedFocusRecyclerAdapter;
import com.ixraren.ottplayer.standardui.widget.springlistview.FixedFocusRecyclerView;
import com.ixraren.ottplayer.standardui.widget.springlistview.MlinearLayoutMgr;
import com.ixraren.ottplayer.util.HeaderViewBuilder;
import com.ixraren.protocols.databean.epg.bean.ShopLiveBean.ResultBean.ChannelListBean;
import com.ixraren.protocols.databean.epg.bean.WrapperBean;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopLiveCollectionView extends BaseMulitSpringListView implements IShopLiveCollection {
    private static final String TAG = "ShopLiveCollectionView";
    /**
     * Channels from setData; buildSpringData returns no columns when this is null or empty, and
     * the channel focus listener reads entries from it by position.
     */
    private List<ChannelListBean> datas;
    /**
     * Shared selection pair: slot 0 is the last focused channel position, and slot 1 is the index
     * field of the last selected program's WrapperBean.
     */
    private int[] leftIndex = new int[]{0, 0};
    /**
     * Set by buildHeader and updated by onTitleChanged; it stays null until the columns are built.
     */
    private TextView header;
    private OnMultiListItemClickListener listener;
    /**
     * Channel position that attach scrolls to; setData sets it, and selecting a channel row
     * overwrites it.
     */
    private int cIndex = 0;

    public ShopLiveCollectionView(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    @Override
    public <T> void setData(List<T> t, int index) {
        // Unchecked cast: because of erasure it cannot fail here, so a list of another element
        // type fails later, when an element is read as ChannelListBean.
        datas = (List<ChannelListBean>) t;
        cIndex = index;
        buildCollectionView();
    }

    @Override
    public void disattach(ViewGroup parent) {
        // With a null parent nothing happens: the channel list is not refreshed and the view stays
        // attached.
        if (null == parent) return;
        LogUtils.d(TAG, "[ShopLiveCollectionView][disattach]");

        if (getChildsView() != null && !getChildsView().isEmpty()) {
            // Column 0 is expected to be a header group wrapping the channel
            // FixedFocusRecyclerView; any other type throws ClassCastException.
            FixedFocusRecyclerView rv =
                    (FixedFocusRecyclerView) ((HeaderViewBuilder.HeaderViewGroup) getChildsView().get(0)).getTargetView();
            if(null != rv) {
                ((MlinearLayoutMgr)rv.getLayoutManager()).focusDirection = 1;
                // The bound check skips the refresh when the remembered channel position is past
                // the current adapter size, for example after a smaller data set.
                if (rv.getAdapter().getItemCount() > leftIndex[0]) rv.getAdapter().notifyItemChanged(leftIndex[0]);
            }
        }

        parent.removeView(this);
    }

    @Override
    public void attach(ViewGroup parent) {
        LogUtils.d(TAG, "[ShopLiveCollectionView][attach]");
        if (null != parent) {
            parent.addView(this);
        }
        // getHandler() returns null while the view is not attached to a window, so in that case no
        // scroll is queued; posting delays the scroll until after the addView above.
        if (getHandler() != null)
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (getChildsView() == null || getChildsView().isEmpty()) return;
                    FixedFocusRecyclerView rv =
                            (FixedFocusRecyclerView) ((HeaderViewBuilder.HeaderViewGroup) getChildsView().get(0)).getTargetView();
                    // Moves the channel list to cIndex, either the index passed to setData or the
                    // last selected channel.
                    rv.scrollAndFocusTo(cIndex);
                }
            });
    }

    @Override
    public void setCallback(OnMultiListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onTitleChanged(String s) {
        // A null title is ignored, as is any call made before buildHeader has created the header.
        if (null != header && s != null) {
            header.setText(s);
        }
    }

    @Override
    public ArrayList<SpringViewMolde> buildSpringData() {
        ArrayList<SpringViewMolde> os = new ArrayList<SpringViewMolde>();
        // Without channels both columns are skipped, so the caller gets an empty list.
        if (null == datas || datas.isEmpty()) return os;
        SpringViewMolde<List<ChannelListBean>> mn = new SpringViewMolde<List<ChannelListBean>>();
        mn.view = new ViewModeContract<List<ChannelListBean>>() {
            @Override
            public View buildView(List<ChannelListBean> obj) {
                // Channel column: 480 scaled pixels wide, height -1 (MATCH_PARENT).
                return buildFirstView(obj,
                        R.layout.ottplayer_listitem_coursel,
                        R.drawable.ottplayer_first_layer_bg,
                        new ViewGroup.MarginLayoutParams((int) (480 * SizeUtil.screenWidthScale), -1));
            }
        };
        mn.data = datas;

        SpringViewMolde<List<WrapperBean>> mm = new SpringViewMolde<List<WrapperBean>>();
        mm.view = new ViewModeContract<List<WrapperBean>>() {
            @Override
            public View buildView(List<WrapperBean> obj) {
                return buildSecondView(obj, R.layout.ottplayer_listitem_coursel_program,
                        R.drawable.ottplayer_second_layer_648_bg,
                        new ViewGroup.MarginLayoutParams((int) (648 * SizeUtil.screenWidthScale), -1));
            }
        };
        // The program column starts with the first channel's programs; later changes come from the
        // channel focus listener.
        if (null != datas && datas.size() > 0)
            mm.data = datas.get(0).getWrapperBeanList();
        // The channel model is added before the program model; elsewhere getChildsView().get(0) is
        // used as the channel column and get(1) as the program column.
        os.add(mn);
        os.add(mm);
        return os;
    }


    /**
     * Channel count used by the item decoration of the channel list; set only when buildFirstView
     * receives a non-null list, so it keeps its previous value otherwise.
     */
    private int ChannelDataSize = 0;

    private View buildFirstView(List<ChannelListBean> obj, int pos, int colorId, ViewGroup.MarginLayoutParams params) {
        FixedFocusRecyclerView firstRV = new FixedFocusRecyclerView(getContext());
        // Gives the list a view id derived from its identity hash code, so separate instances
        // normally get separate ids.
        firstRV.setId(firstRV.hashCode());
        firstRV.setPadding(0, (int) (21 * SizeUtil.screenWidthScale), 0, 0);
        // Turning clipping off lets rows draw inside the 21 scaled-pixel top padding while
        // scrolling.
        firstRV.setClipToPadding(false);
        firstRV.setBackgroundResource(colorId);
        firstRV.setLayoutParams(params);

        MlinearLayoutMgr lm = new MlinearLayoutMgr(firstRV, getContext(), LinearLayoutManager.VERTICAL, false);
        lm.listener = new FixedFocusRecyclerView.onFocusSearchFaildListener() {
            @Override
            public View onFocusSearchFaildListener(ViewGroup parent, View focused, int direction) {
                // When the list finds no focus target, the search continues from this collection
                // view in the same direction.
                return focusSearch(parent, direction);
            }
        };
        firstRV.setLayoutManager(lm); //朝向

        FixedFocusRecyclerAdapter adapter = new FixedFocusRecyclerAdapter(getContext(), firstRV, pos);
        adapter.setType(FixedFocusRecyclerAdapter.ADAPTER_TYPE.SHOP_MENU);
        adapter.setData(obj);
        firstRV.setAdapter(adapter);

        if (obj != null) {
            ChannelDataSize = obj.size();
        }
        final int marginVertical = (int) (15 * SizeUtil.screenWidthScale);
        final int marginHor = (int) (66 * SizeUtil.screenWidthScale);
        firstRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Example at scale 1.0 on a 1080-pixel-high screen: with 5 channels
                // getChannelPaddingTop gives 103, so row 0 gets a 103-pixel top offset; with 10
                // channels it gives -197, so all rows use the plain 15-pixel margin.
                if (getChannelPaddingTop(ChannelDataSize, 90, 30) <= 0) {
                    outRect.set(marginHor, marginVertical, marginHor, marginVertical);
                } else {
                    if (parent.getLayoutManager().getPosition(view) == 0) {
                        outRect.set(marginHor, getChannelPaddingTop(ChannelDataSize, 90, 30), marginHor, marginVertical);
                    } else {
                        outRect.set(marginHor, marginVertical, marginHor, marginVertical);
                    }
                }
            }
        });
        adapter.setOnItemFocusListener(new OnListItemFocusedListener<List<ChannelListBean>, View>() {

            @Override
            public void onItemFocused(int pos, List<ChannelListBean> data, List<View> refreshViews) {
                if (pos >= 0) {
                    // Kept so disattach can refresh this row and program selections can report it
                    // in slot 0.
                    leftIndex[0] = pos;
                    boolean isEmptyViewShow = false;
                    ChannelListBean bean = datas.get(pos);
                    // A getShowProgram() value of 2 shows the placeholder instead of reloading the
                    // program list.
                    if (bean.getShowProgram() == 2) {
                        isEmptyViewShow = true;
                    }
                    LogUtils.d("VIEW--", "[ShopLiveCollectionView][OnListItemFocusedListener][onItemFocused][pos:" + pos + "][isEmptyViewShow][" + isEmptyViewShow + "]");
                    // Column 1 is cast to a header group, so this path needs the program column to
                    // exist.
                    if (isEmptyViewShow) {
                        //空节目单存在
                        ((HeaderViewBuilder.HeaderViewGroup) getChildsView().get(1)).emptyViewShow(true);
                    } else {
                        ((HeaderViewBuilder.HeaderViewGroup) getChildsView().get(1)).emptyViewShow(false);
                        View target = ((HeaderViewBuilder.HeaderViewGroup) getChildsView().get(1)).getTargetView();
                        // The program list is reloaded at the focused channel's current program.
                        // The current-position mark is taken from the focused channel as well.
                        int currentIndex = data.get(pos).getCurrentProgramPosition();
                        ((FixedFocusRecyclerAdapter) ((RecyclerView) target).getAdapter()).setData(data.get(pos).getWrapperBeanList(), true, currentIndex);
                        ((FixedFocusRecyclerAdapter) ((RecyclerView) target).getAdapter()).setCurrentPos(currentIndex);
                    }
                }
            }
        });
        adapter.setOnItemSelectedListener(new OnListItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, List datasource, int state) {
                // Negative positions are ignored; a valid one is reported with first argument 1
                // and becomes the scroll target for the next attach.
                if (listener != null && pos > -1) {
                    listener.onItemFocus(1, pos);
                    cIndex = pos;
                }
            }
        });

        return buildHeader(firstRV);
    }

    private int getChannelPaddingTop(int dataSize, int selfHeight, int margin) {
        // Total height of all channel rows: each row is selfHeight plus margin, plus one extra
        // margin, scaled; for example 5 rows at scale 1.0 give (90+30)*5+30 = 630.
        int allchannelHeight = (int) (((selfHeight + margin) * dataSize + margin) * SizeUtil.screenWidthScale);
        int start = (SizeUtil.getLocalDisplayMetrics(getContext()).heightPixels - allchannelHeight) / 2;
        // Subtracts 122 scaled pixels, equal to the header's 120 plus the divider's 2; a result of
        // zero or less means the rows do not fit centred below the header.
        int end = start - (int) (122 * SizeUtil.screenWidthScale);
        return end;
    }

    private View buildSecondView(List<WrapperBean> obj, int pos, int colorId, ViewGroup.MarginLayoutParams params) {
        FixedFocusRecyclerView secondRV = new FixedFocusRecyclerView(getContext());
        secondRV.setId(secondRV.hashCode());
        secondRV.setPadding(0, (int) (21 * SizeUtil.screenWidthScale), 0, 0);
        secondRV.setClipToPadding(false);
        secondRV.setBackgroundResource(colorId);
        secondRV.setLayoutParams(params);

        MlinearLayoutMgr lm = new MlinearLayoutMgr(secondRV, getContext(), LinearLayoutManager.VERTICAL, false);
        lm.listener = new FixedFocusRecyclerView.onFocusSearchFaildListener() {
            @Override
            public View onFocusSearchFaildListener(ViewGroup parent, View focused, int direction) {
                return focusSearch(parent, direction);
            }
        };
        lm.FIXPOS = 7;
        secondRV.setLayoutManager(lm); //朝向

        FixedFocusRecyclerAdapter adapter = new FixedFocusRecyclerAdapter(getContext(), secondRV, pos);
        adapter.setType(FixedFocusRecyclerAdapter.ADAPTER_TYPE.SHOP_PROGRAM);
        // No data is set on this adapter here; its contents come from the channel focus listener
        // calling setData.
        secondRV.setAdapter(adapter);

        final int marginVertical = (int) (15 * SizeUtil.screenWidthScale);
        final int marginHor = (int) (66 * SizeUtil.screenWidthScale);
        secondRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first program row gets a larger 36 scaled-pixel top offset; the other
                // rows use the 15-pixel vertical margin.
                if (parent.getLayoutManager().getPosition(view) == 0) {
                    outRect.set(marginHor, (int) (36 * SizeUtil.screenWidthScale), marginHor, marginVertical);
                } else {
                    outRect.set(marginHor, marginVertical, marginHor, marginVertical);
                }
            }
        });
        adapter.setOnItemSelectedListener(new OnListItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, List datasource, int state) {
                // Reads the program's own index field rather than the list position; the position
                // is not bound-checked against datasource.
                leftIndex[1] = ((WrapperBean) datasource.get(pos)).index;
                if (listener != null) {
                    LogUtils.v(TAG, "onItemSelected  state = " + state);
                    // The same leftIndex array is passed on every call, so a listener that keeps
                    // it sees later selections change it.
                    listener.onItemSelected(leftIndex, state, null);
                }

            }
        });

        return buildEmptyView(secondRV);
    }

    /**
     * Wraps the program list in a header group whose header is the placeholder text, sized and
     * styled like the 648-pixel program column, with no divider.
     */
    private View buildEmptyView(FixedFocusRecyclerView cata) {
        TextView noProgramTextView = new TextView(getContext());
        noProgramTextView.setText("暂无节目单");
        noProgramTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (36 * SizeUtil.screenWidthScale));
        noProgramTextView.setGravity(Gravity.CENTER);
        noProgramTextView.setMaxEms(6);
        noProgramTextView.setSingleLine();
        noProgramTextView.setEllipsize(TextUtils.TruncateAt.END);
        noProgramTextView.setTextColor(getResources().getColor(R.color.ottplayer_header_txt));
        noProgramTextView.setLayoutParams(new ViewGroup.MarginLayoutParams((int) (SizeUtil.screenWidthScale * 648), -1));
        noProgramTextView.setBackgroundResource(R.drawable.ottplayer_second_layer_648_bg);

        HeaderViewBuilder.IHeaderViewGroup wrapperView = HeaderViewBuilder.setTarget(cata).header(noProgramTextView).setHeaderDevider(null).build(false);
        View v = wrapperView.getView();
        v.setLayoutParams(new ViewGroup.MarginLayoutParams((int) (SizeUtil.screenWidthScale * 648), -1));
        v.setBackgroundResource(R.drawable.ottplayer_second_layer_648_bg);
        return v;
    }


    private View buildHeader(FixedFocusRecyclerView cata) {
        // Replaces the header field each time the channel column is built, so onTitleChanged
        // always writes to the newest header.
        header = new TextView(getContext());
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (36 * SizeUtil.screenWidthScale));
        header.setGravity(Gravity.CENTER);
        header.setPadding((int) (SizeUtil.screenWidthScale * 30), 0, (int) (SizeUtil.screenWidthScale * 30), 0);
        header.setMaxEms(12);
        header.setSingleLine();
        header.setEllipsize(TextUtils.TruncateAt.END);
        header.setTextColor(getResources().getColor(R.color.ottplayer_header_txt));
        header.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, (int) (120 * SizeUtil.screenWidthScale)));

        View devider = new View(getContext());
        devider.setBackgroundColor(getResources().getColor(R.color.ottplayer_header_line));
        devider.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, (int) (2 * SizeUtil.screenWidthScale)));

        // Starts blank until onTitleChanged supplies a title.
        header.setText("");

        // The header and a 2 scaled-pixel divider sit above the channel list, and the wrapper
        // takes the 480-pixel column width and background.
        HeaderViewBuilder.IHeaderViewGroup wrapperView = HeaderViewBuilder.setTarget(cata).header(header).setHeaderDevider(devider).build(false);
        View v = wrapperView.getView();
        v.setLayoutParams(new ViewGroup.MarginLayoutParams((int) (480 * SizeUtil.screenWidthScale), -1));
        v.setBackgroundResource(R.drawable.ottplayer_first_layer_bg);
        return v;
    }


    public void buildCollectionView() {
        // Clears the old columns before rebuilding, so repeated setData calls do not stack views.
        removeAllViews();
        buildView();

        int l = childsView.size();
        for (int i = 0; i < l; i++) {
            View v = childsView.get(i);
            if (v instanceof HeaderViewBuilder.HeaderViewGroup) v = ((HeaderViewBuilder.HeaderViewGroup) v).getTargetView();
            // The first column has no left neighbour and the last has no right one; with a single
            // column both stay null.
            View left = i - 1 < 0 ? null : childsView.get(i - 1), right = i + 1 > l - 1 ? null : childsView.get(i + 1);
            if (l > 1) {
                if (left instanceof HeaderViewBuilder.HeaderViewGroup) left = ((HeaderViewBuilder.HeaderViewGroup) left).getTargetView();
                // The left neighbour is replaced by its inner list, while the right neighbour is
                // replaced by its wrapper view, header included.
                if (right instanceof HeaderViewBuilder.HeaderViewGroup) right = ((HeaderViewBuilder.HeaderViewGroup) right).getView();

                ((FixedFocusRecyclerView) v).setFocusView(left, right);
            } else ((FixedFocusRecyclerView) v).setFocusView(left, right);

            // Every column, after unwrapping, must be a RecyclerView with a
            // FixedFocusRecyclerAdapter, or the casts here fail.
            FixedFocusRecyclerAdapter adapter = (FixedFocusRecyclerAdapter) ((RecyclerView) v).getAdapter();
            ArrayList<View> list = new ArrayList<View>();
            // Refresh views are the other columns, right ones nearest first, then left ones
            // nearest first; with two columns column 0 gets [column 1] and column 1 gets [column
            // 0].
            for (int j = i + 1; j < l; j++) {
                View rightAd = childsView.get(j);
                list.add(rightAd);
            }
            for (int j = i - 1; j >= 0; j--) {
                View rightAd = childsView.get(j);
                list.add(rightAd);
            }
            adapter.setRefreshViews(list);
        }
    }
}
