/*
 * Drives the row of option buttons in a video menu, where each item is either a plain string label
 * or a SimpleVideoBean. An adapter-wide mode, set through setViewType, picks the layout, sizes and
 * badges for every row. Binding goes through ButtonViewHolder, which resolves the mode-specific
 * views, sizes them in SizeUtil-scaled units, shows the selected icon and hands focus back to the
 * remembered row. Clicks go to an OnItemClickListener whose boolean result decides whether the
 * adapter moves its selection. Focus changes recolour rows, enlarge mode-3 cards and record the
 * focused position that later binds restore.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.BaseViewHolder;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.detail.VideoMenuFragment;
import com.zalnera.atv.sports.widget.ShimmerView;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

import java.util.List;
import java.util.Map;

public class VideoMenuButtonListAdapter extends BaseRecyclerAdapter {

    private static final String TAG = VideoMenuButtonListAdapter.class.getSimpleName();

    private RecyclerView recyclerView;

    private View.OnKeyListener keyListener; // 按键监听

    private OnItemClickListener itemClickListener; // 点击监听

    private boolean selectable = true; // 是否可以选中

    /**
     * Adapter-wide mode, read in place of the viewType argument RecyclerView passes in. 3 and 4
     * use the video card layout, 5 adds the H.265 badge lookup, 2 has its own colour rules, and
     * any other value gets the default button sizing.
     */
    private int viewType = 0; // 子view显示类型，5为清晰度类型

    /**
     * Holds the size of the list last passed to the constructor or setData, or 0 for a null list;
     * changing that list in place does not update it.
     */
    private int count = 0;

    /**
     * -1 means nothing is selected; updateSelectedIcon compares each bound row against this value.
     */
    private int selectedPosition = -1; // 选中项

    /**
     * -1 means no row has taken focus yet, in which case bindData gives focus to position 0;
     * onFocusChange keeps this updated.
     */
    private int focusPosition = -1; // focus项

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Delegates so that every holder is created through onCreateItemViewHolder below.
        return onCreateItemViewHolder(parent, viewType);
    }

    public VideoMenuButtonListAdapter(Context context) {
        super(context);
    }

    public VideoMenuButtonListAdapter(Context context, List dataList) {
        super(context);

        this.dataList = dataList;

        // A null list is counted as empty.
        int count = dataList == null ? 0 : dataList.size();

        setCount(count);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        // Switches on the adapter's mode field, not the viewType parameter, so all rows of one
        // adapter share a layout; the inflated layout stays fixed for the life of each holder.
        switch (this.viewType) {
            case 3:
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_menu_video, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_menu_button, parent, false);
                break;
        }

        // Rows must be focusable for D-pad navigation and for the requestFocus in bindData to take
        // effect.
        v.setFocusable(true);

        return new ButtonViewHolder(v, this);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    public void setData(List dataList) {
        this.dataList = dataList;

        int count = dataList == null ? 0 : dataList.size();

        setCount(count);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        super.onItemClicked(view, position);

        Object data = getItem(position);

        // With no listener the click always moves the selection; a listener returning false keeps
        // the current selection.
        boolean isDeliver = true; // 透传

        if (null != itemClickListener) {
            isDeliver = itemClickListener.onItemClick(view, position, viewType, data);
        }

        if (isDeliver) {

            // 通知更新选中项
            notifyItemChanged(getSelectedPosition());
            notifyItemChanged(position);
            // The old position is notified before it is overwritten so both rows rebind.
            // RecyclerView rebinds on a later layout pass, and by then selectedPosition already
            // holds the new value, so only the clicked row shows the selected icon.
            setSelectedPosition(position);
        }
    }

    /**
     * One holder per row. videoImage is looked up only in modes 3 and 4 and h265Text only outside
     * them, both during updateTypeViews, so each stays null in the modes that do not resolve it.
     */
    public class ButtonViewHolder extends BaseViewHolder<Object> {

        View rootView; // 根视图

        TextView titleText; // 标题组件

        TextView h265Text; // 265标签组件

        View shadowBorder; // 焦点阴影组件

        ImageView payImage;

        View focusBorder;

        ShimmerView shimmerView; // 动画组件

        ImageView videoImage;

        View selectedIcon; // 选中图标

        /**
         * Adapter position captured at bind time; onFocusChange copies it into focusPosition.
         */
        int position = 0; // 组件位置

        Object data; // 数据

        private VideoMenuButtonListAdapter adapter = null;

        public ButtonViewHolder(View view, VideoMenuButtonListAdapter adapter) {
            super(view);

            this.adapter = adapter;

            // 绑定组件
            rootView = view;
            titleText = view.findViewById(R.id.text);
            shadowBorder = view.findViewById(R.id.layout_shadow_border);
            focusBorder = view.findViewById(R.id.layout_focus_border);
            focusView = view.findViewById(R.id.focus_border);
            shimmerView = view.findViewById(R.id.item_shimmer);
            selectedIcon = view.findViewById(R.id.mutiview_icon_sel);
            payImage = view.findViewById(R.id.pay_image);

            // Title size is 30 dp converted to pixels, then scaled by SizeUtil and applied as raw
            // pixels, so no further density scaling happens.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(SportsApplication.application)
                    .scaleSize(DensityUtil.dipToPx(SportsApplication.application, 30.0F)));

        }

        @Override
        public void bindData(Object object, int position) {
            this.data = object;
            this.position = position;

            // Must run before updateLayout, because in mode 4 updateLayout hides videoImage, which
            // this call looks up.
            updateTypeViews(position);

            // 更新布局
            updateLayout();

            // 更新选中图标
            updateSelectedIcon(position);

            // 绑定按键监听
            bindKeyListener(position);

            // 获取焦点
            if (position == focusPosition || (focusPosition == -1 && position == 0)) {
                // Restores focus to the remembered row after a rebind, or to the first row when
                // nothing has been focused. For example, focusPosition -1 focuses position 0, and
                // focusPosition 3 focuses only position 3.
                rootView.requestFocus();
            }
        }

        // 更新布局
        private void updateLayout() {

            // Sizes are design units passed through scaleSize. The focus border is 12 units wider
            // and taller than the card in every mode, for example a 336x240 card with a 348x252
            // border in mode 3.
            SizeUtil sizeUtil = SizeUtil.getInstance(SportsApplication.application);

            RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadowBorder.getLayoutParams();
            FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) focusBorder.getLayoutParams();

            // These mode-3 values match the unfocused geometry that onFocusChange restores, so a
            // rebind and a focus loss leave the card the same size.
            if (adapter.viewType == 3) {
                rootParams.rightMargin = sizeUtil.scaleSize(36);
                rootParams.width = sizeUtil.scaleSize(336);
                rootParams.height = sizeUtil.scaleSize(240);

                shadowParams.width = sizeUtil.scaleSize(336);
                shadowParams.height = sizeUtil.scaleSize(240);

                focusParams.width = sizeUtil.scaleSize(348);
                focusParams.height = sizeUtil.scaleSize(252);

                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                textParams.height = sizeUtil.scaleSize(72);
            } else if (adapter.viewType == 4) {
                rootParams.rightMargin = sizeUtil.scaleSize(36);
                rootParams.width = sizeUtil.scaleSize(336);
                rootParams.height = sizeUtil.scaleSize(150);

                shadowParams.width = sizeUtil.scaleSize(336);
                shadowParams.height = sizeUtil.scaleSize(150);

                focusParams.width = sizeUtil.scaleSize(348);
                focusParams.height = sizeUtil.scaleSize(162);

                titleText.setMaxLines(2);

                videoImage.setVisibility(View.GONE);
            } else {
                // 更新根视图参数
                rootParams.rightMargin = sizeUtil.scaleSize(44);
                rootParams.width = sizeUtil.scaleSize(246);
                rootParams.height = sizeUtil.scaleSize(90);

                // 更新阴影组件参数
                shadowParams.width = sizeUtil.scaleSize(246);
                shadowParams.height = sizeUtil.scaleSize(90);

                // 更新焦点组件参数
                focusParams.width = sizeUtil.scaleSize(258);
                focusParams.height = sizeUtil.scaleSize(102);
            }

        }

        // 更新类型视图
        private void updateTypeViews(int position) {

            // Resolves the mode-specific child views and the H.265 badge first; the content
            // handling after the switch then applies to every mode.
            switch (adapter.viewType) {
                case 3:
                    videoImage = rootView.findViewById(R.id.video_image);
                    break;
                case 4:
                    videoImage = rootView.findViewById(R.id.video_image);
                    videoImage.setVisibility(View.GONE);
                    break;
                case 5:
                    h265Text = rootView.findViewById(R.id.h265_text);

                    // The badge needs player definitions, which are read only when the click
                    // listener is a VideoMenuFragment; otherwise the badge is hidden.
                    if (null != itemClickListener && itemClickListener instanceof VideoMenuFragment) {

                        VideoMenuFragment videoMenuFragment = (VideoMenuFragment) itemClickListener;

                        PlayURL playURL = null;

                        IPlayer.Definition mediaDefinition = null;

                        List<IPlayer.Definition> definitionList = videoMenuFragment.getIPlayerDefinitions();

                        // The row position indexes the fragment's definition list, and the
                        // matching PlayURL comes from its url map keyed by that definition. For
                        // example, with 3 definitions, position 3 finds none and the badge is
                        // hidden.
                        if (null != definitionList && definitionList.size() > position) {
                            mediaDefinition = definitionList.get(position);
                            Map definitionMap = videoMenuFragment.getUrlMap();
                            playURL = (PlayURL) definitionMap.get(mediaDefinition);
                        }

                        // The badge shows when the URL's format string contains "265"; its text is
                        // 18 dp, scaled the same way as the title.
                        if (null != playURL && null != playURL.format && playURL.format.contains("265")) {
                            h265Text.setVisibility(View.VISIBLE);
                            h265Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(SportsApplication.application)
                                    .scaleSize(DensityUtil.dipToPx(SportsApplication.application, 18.0F)));
                        } else {
                            h265Text.setVisibility(View.GONE);
                        }

                    } else {
                        h265Text.setVisibility(View.GONE);
                    }

                    break;
                default:
                    h265Text = rootView.findViewById(R.id.h265_text);
                    h265Text.setVisibility(View.GONE);
            }

            if (data instanceof String) {
                String text = data.toString();

                // A placeholder item (the no_item string) or a non-selectable list is drawn with
                // the grey background and never shows the H.265 badge. In mode 2 the first row
                // keeps the normal unfocused colour instead.
                if (text.equals(SportsApplication.application.getResources().getString(R.string.no_item)) || !selectable) {

                    h265Text = rootView.findViewById(R.id.h265_text);
                    if (null != h265Text) {
                        h265Text.setVisibility(View.GONE);
                    }

                    if (adapter.viewType == 2 && position == 0) {
                        rootView.setBackgroundColor(Color.parseColor("#3dbfd8ff"));
                    } else {
                        rootView.setBackgroundColor(Color.parseColor("#666666"));
                    }
                }

                // Items equal to the BD, original, 4K or Dolby audio strings show the pay image.
                // The 4K test upper-cases the item text first, so a lower-case "4k" still matches
                // an upper-case resource string.
                if (text.equals(SportsApplication.application.getResources().getString(R.string.quality_bd))
                        || text.equals(SportsApplication.application.getResources().getString(R.string.quality_original))
                        || text.toUpperCase().equals(SportsApplication.application.getResources().getString(R.string.quality_4k))
                        || text.equals(SportsApplication.application.getResources().getString(R.string.quality_dolby_audio))
                        ) {
                    payImage.setVisibility(View.VISIBLE);
                } else {
                    payImage.setVisibility(View.GONE);
                }

                titleText.setText(text);
            } else if (data instanceof SimpleVideoBean) {

                SimpleVideoBean bean = (SimpleVideoBean) data;

                // 更新标题
                titleText.setText(bean.title);

                // 更新收费角标
                if (null == bean.img_payment_cornermark_url || bean.img_payment_cornermark_url.trim().isEmpty()) {
                    payImage.setVisibility(View.GONE);
                } else {
                    ImageLoader.loadImage(context, bean.img_payment_cornermark_url, payImage, 0);
                    payImage.setVisibility(View.VISIBLE);
                }

                // 加载封面图
                if (viewType == 3) {
                    // Covers are loaded only in mode 3, the one mode where videoImage is shown;
                    // mode 4 hides it.
                    videoImage.setVisibility(View.VISIBLE);
                    if (null != bean.coverUrl && !TextUtils.isEmpty(bean.coverUrl)) {
                        ImageLoader.loadImage(context, bean.coverUrl, videoImage, 0);
                    }
                }

            }
        }

        // 更新选中图标
        private void updateSelectedIcon(int position) {
            // Reads the adapter's selection, so rows rebound after notifyItemChanged show or hide
            // the icon to match.
            if (adapter.getSelectedPosition() == position) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
        }

        // 绑定按键监听
        private void bindKeyListener(int position) {
            // Applied on every bind, so a listener set after rows were created reaches them on
            // their next bind.
            rootView.setOnKeyListener(keyListener);
        }

        @Override
        public View getFocusView() {
            // Returns the focus_border view assigned in the constructor.
            return focusView;
        }

        @Override
        public ShimmerView getShimmerView() {
            return shimmerView;
        }

        @Override
        public void releaseResources() {

        }

        @Override
        public void releaseImage(ImageView imageView) {
            // A null image view is ignored.
            if (null != imageView) {
                imageView.setImageDrawable(null);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);

            if (hasFocus) {
                // Remembering the focused row lets bindData hand focus back to it after the list
                // is rebound.
                focusPosition = this.position;

                // Placeholder rows keep their grey background when focused; all other rows switch
                // to the focus background.
                if (!data.toString().equals(SportsApplication.application.getResources().getString(R.string.no_item))) {
                    rootView.setBackgroundColor(Color.parseColor("#338eff"));
                }

                titleText.setTextColor(Color.parseColor("#f2f2f2"));

                if (adapter.viewType == 5) {
                    h265Text.setTextColor(Color.parseColor("#f2f2f2"));
                } else if (adapter.viewType == 3) {
                    SizeUtil sizeUtil = SizeUtil.getInstance(SportsApplication.application);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                    textParams.height = sizeUtil.scaleSize(102);
                    titleText.setMaxLines(2);

                    RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                    FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadowBorder.getLayoutParams();
                    FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) focusBorder.getLayoutParams();

                    // The focused card grows from 240 to 270 units tall and shifts up 15, which
                    // roughly centres the extra 30 units. The translation is relative to its
                    // current value, and the focus-loss branch adds the 15 back, so each focus and
                    // blur pair nets zero.
                    rootView.setTranslationY(rootView.getTranslationY() - sizeUtil.scaleSize(15));

                    rootParams.width = sizeUtil.scaleSize(336);
                    rootParams.height = sizeUtil.scaleSize(270);

                    shadowParams.width = sizeUtil.scaleSize(336);
                    shadowParams.height = sizeUtil.scaleSize(270);

                    focusParams.width = sizeUtil.scaleSize(348);
                    focusParams.height = sizeUtil.scaleSize(282);
                } else if (adapter.viewType == 2) {
                    // In mode 2 the second row of a non-selectable list stays grey even when
                    // focused; position here is the holder's own field.
                    if (!selectable && position == 1) {
                        rootView.setBackgroundColor(Color.parseColor("#666666"));
                    } else {
                        rootView.setBackgroundColor(Color.parseColor("#338eff"));
                    }
                }
            } else {
                // The unfocused background is restored only for selectable rows that are not the
                // placeholder, so rows greyed by updateTypeViews stay grey.
                if (!data.toString().equals(SportsApplication.application.getResources().getString(R.string.no_item)) && selectable) {
                    rootView.setBackgroundColor(Color.parseColor("#3dbfd8ff"));
                }

                titleText.setTextColor(Color.parseColor("#ccf2f2f2"));

                if (adapter.viewType == 5) {
                    h265Text.setTextColor(Color.parseColor("#ccf2f2f2"));
                } else if (adapter.viewType == 3) {
                    SizeUtil sizeUtil = SizeUtil.getInstance(SportsApplication.application);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                    textParams.height = sizeUtil.scaleSize(72);
                    titleText.setMaxLines(1);

                    RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                    FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadowBorder.getLayoutParams();
                    FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) focusBorder.getLayoutParams();

                    rootView.setTranslationY(rootView.getTranslationY() + sizeUtil.scaleSize(15));

                    rootParams.width = sizeUtil.scaleSize(336);
                    rootParams.height = sizeUtil.scaleSize(240);

                    shadowParams.width = sizeUtil.scaleSize(336);
                    shadowParams.height = sizeUtil.scaleSize(240);

                    focusParams.width = sizeUtil.scaleSize(348);
                    focusParams.height = sizeUtil.scaleSize(252);
                } else if (adapter.viewType == 2) {
                    if (!selectable && position == 1) {
                        rootView.setBackgroundColor(Color.parseColor("#666666"));
                    } else {
                        rootView.setBackgroundColor(Color.parseColor("#3dbfd8ff"));
                    }
                }
            }
        }

    }

    /**
     * Mode-5 binding also reads this listener, casting it to VideoMenuFragment to get the
     * definitions and URLs.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returning true lets the adapter move its selection to the clicked row. type receives the
     * adapter's mode and the last argument the clicked item.
     */
    public interface OnItemClickListener {
        boolean onItemClick(View v, int position, int type, Object epgInfo);
    }
}
