/*
 * Builds the pages of a home-screen cover flow from CMS items. instantiateItem inflates one of two
 * layouts, which the constructor picks once, and binds its views through initView. It then sizes
 * the page with initItem or initItemNew and fills in the poster, up to two corner badges and a
 * live-status badge. All sizes come from the padding of the focus-frame drawable, so the poster
 * and the shared focus view line up with that frame. The view fields are rebound on every
 * instantiateItem call and so point at the most recently built page, which is why the focus and
 * click listeners capture their own item and position; clicks are handed to HomeUtils with the
 * handler.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.coverflow.AbstractCoverFlowAdapter;

import java.util.ArrayList;

public class HomeCoverFlowAdapter extends AbstractCoverFlowAdapter{
    private AsyncImageView coverImage;
    private LinearLayout mItemSignLayout;
    private Handler handler;
    private View mFocusView;
    private ImageView mSignState;

    //def image
    int[] drawDefIds = new int[]{R.drawable.def_color_1,R.drawable.def_color_2,R.drawable.def_color_3};

    /**
     * Padding of the launch_item_focus drawable, filled once in the constructor. Every size and
     * margin in initView, initItem and initItemNew adds or subtracts these insets, so they must be
     * set before the first page is built.
     */
    Rect rect = new Rect();

    /**
     * Read once from UrlValue.isMSTARPlatform648_938. True selects launch_item_cover_flow with
     * initItem sizing; false selects launch_item_cover_flow_new with initItemNew sizing.
     */
    private final boolean flag;

    public HomeCoverFlowAdapter(Context context, SparseArray<HomeItemCms> items, Handler handler, View focusView) {
        super(context, items);
        Drawable drawable = context.getResources().getDrawable(R.drawable.launch_item_focus);
        drawable.getPadding(rect);
        mFocusView=focusView;
        this.handler = handler;
        flag = UrlValue.isMSTARPlatform648_938();


    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The SparseArray is keyed by page position, so each page looks up its item by that
        // number.
        final HomeItemCms item = items.get(position);
        View v = LayoutInflater.from(container.getContext()).inflate(flag?R.layout.launch_item_cover_flow:R.layout.launch_item_cover_flow_new, null);
        // Rebinds the coverImage, mItemSignLayout and mSignState fields to this new page, so every
        // step below acts on it.
        initView(v);
        LogUtils.d("TAG", item+" position:"+position);
        coverImage.setImageUrl(item.getRecommend_pic(),position,true);

        if (mItemSignLayout != null) {
            mItemSignLayout.removeAllViews();
            ArrayList<String> corners = item.getCorner_marks();
            if (corners != null && !corners.isEmpty()) {
                // At most the first two corner marks are shown. Each is sized heightOf(84) by
                // heightOf(30) after addView, because the image view has layout params only once
                // it is added. The layout is made visible only when there is at least one mark;
                // with a null or empty list it keeps its inflated visibility.
                for (int i = 0, size = corners.size(); i < size && i < 2; i++) {
                    AsyncImageView imageView = new AsyncImageView(mItemSignLayout.getContext());
                    imageView.setImageUrl(corners.get(i));
                    mItemSignLayout.addView(imageView);
                    imageView.getLayoutParams().height = DisplayUtil.heightOf(30);
                    imageView.getLayoutParams().width = DisplayUtil.heightOf(84);
                }
                mItemSignLayout.setVisibility(View.VISIBLE);
            }
        }

        checkLiveState(item,mSignState);

        // On focus, the page is reset to scale 1 and grows to 1.2 over 400 ms after PAGER_DURATION
        // + 50 ms. The shared focus view is scaled to 1.2 and fades in over 200 ms after
        // PAGER_DURATION + 400 ms, so the frame appears after the page has grown. On blur, the
        // frame's animation is cancelled, the frame is hidden with alpha 0, and the page snaps
        // back to scale 1 with zero duration.
        final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.d("coverflow", "hasFocus:" + hasFocus);
                // The badge is looked up from the focused view rather than the mSignState field,
                // because that field points at whichever page was instantiated last.
                checkLiveState(item,(ImageView) v.findViewById(R.id.iv_sign_state));
                Interpolator easeInOut;
                if(hasFocus){
                    easeInOut = new CubicBezierInterpolator(0.2, 0.0, 0.2, 1.0);
                    if(mFocusView!=null){
                        mFocusView.animate().scaleX(1.2f).scaleY(1.2f)
                                .start();
                        mFocusView.animate()
                                .setInterpolator(easeInOut)
                                .alpha(1f)
                                .setDuration(200)
                                .setStartDelay(Constants.PAGER_DURATION + 400)
                                .start();
                    }
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    v.animate()
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .setDuration(400)
                            .setStartDelay(Constants.PAGER_DURATION + 50)
                            .setInterpolator(easeInOut)
                            .start();
                } else{
                    easeInOut = new CubicBezierInterpolator(0.8, 0.0, 0.8, 1.0);
                    if(mFocusView!=null){
                        mFocusView.animate().cancel();
                        mFocusView.setAlpha(0f);
                    }
                    v.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setStartDelay(0)
                            .setDuration(0)
                            .setInterpolator(easeInOut)
                            .start();
                }
                v.requestLayout();
            }
        };
        v.setOnFocusChangeListener(onFocusChangeListener);
        container.addView(v);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position and item captured when this page was built, not the current
                // fields.
                HomeUtils.getInstance().switchVideoClick(position,item,handler);
            }
        };
        v.setOnClickListener(onClickListener);
        return v;
    }

    private void initItemNew() {

        //修改大海报大小
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
        // The poster is the page size plus the frame padding on each axis, less widthOf(80).
        // Unlike initItem, no negative margins are set, so it is not pulled outward.
        imageParams.width = DisplayUtil.widthOf(672) + rect.left + rect.right-DisplayUtil.widthOf(80);
        imageParams.height = DisplayUtil.widthOf(378) + rect.top + rect.bottom -DisplayUtil.widthOf(80);

        LogUtils.d("imageParams", "width:"+imageParams.width+",height:"+imageParams.height);


        if(mFocusView!=null){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFocusView.getLayoutParams();
            // The extra offsets are non-zero only when TvApplication.pixelHeight is exactly 720.
            // Traced at 720, left = widthOf(5) and right = widthOf(10), so the focus view is
            // widthOf(5) wider than the poster and widthOf(10) - widthOf(5) taller, and it is
            // shifted right and down by widthOf(10).
            int left = (TvApplication.pixelHeight == 720f) ? DisplayUtil.widthOf(5) : 0;
            int right = (TvApplication.pixelHeight == 720f) ? DisplayUtil.widthOf(10) : 0;
            layoutParams.width = DisplayUtil.widthOf(672) + rect.left + rect.right-DisplayUtil.widthOf(80) + left;
            layoutParams.height = DisplayUtil.widthOf(378) + rect.top + rect.bottom-DisplayUtil.widthOf(70) - left;

            // The frame is placed widthOf(383) to the right, plus the padding difference
            // rect.right - rect.left and the 720 offset.
            layoutParams.leftMargin =  -rect.left + DisplayUtil.widthOf(383) + rect.right + right;

            layoutParams.topMargin = -rect.top + right;

            LogUtils.d("mFocusViewAdapter", "mFocusView");
        }

    }
    //初始化界面配置
    private void initView(View view) {
        coverImage = (AsyncImageView) view.findViewById(R.id.iv_cover_flow);
        mItemSignLayout = (LinearLayout) view.findViewById(R.id.ll_item_sign);
        mSignState = (ImageView) view.findViewById(R.id.iv_sign_state);

        // Both sides of the page root use widthOf, so 672 by 378 (a 16:9 ratio) is scaled by the
        // same rule on both axes.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();

        params.width = DisplayUtil.widthOf(672);
        params.height = DisplayUtil.widthOf(378);
        view.setLayoutParams(params);
        LogUtils.d("ViewPager.LayoutParams", "width:"+params.width+",height:"+params.height);
        // Both badge containers are inset by the frame padding so they sit inside the focus frame,
        // with the left edge pulled back by widthOf(37). The status badge loses heightOf(9) at the
        // bottom and the corner layout loses it at the top.
        FrameLayout.LayoutParams singStateParams = (FrameLayout.LayoutParams) mSignState.getLayoutParams();
        singStateParams.leftMargin = rect.left-DisplayUtil.widthOf(37);
        singStateParams.rightMargin = rect.right;
        singStateParams.topMargin = rect.top;
        singStateParams.bottomMargin = rect.bottom-DisplayUtil.heightOf(9);
        LogUtils.d("mSignState", "width:"+singStateParams.width+",height:"+singStateParams.height);
        FrameLayout.LayoutParams itemSinglayoutParams = (FrameLayout.LayoutParams) mItemSignLayout.getLayoutParams();
        itemSinglayoutParams.leftMargin = rect.left-DisplayUtil.widthOf(37);
        itemSinglayoutParams.rightMargin = rect.right;
        itemSinglayoutParams.topMargin = rect.top-DisplayUtil.heightOf(9);
        itemSinglayoutParams.bottomMargin = rect.bottom;
        LogUtils.d("mItemSignLayout", "width:"+itemSinglayoutParams.width+",height:"+itemSinglayoutParams.height);

        // Runs last because both sizing methods read the coverImage field bound above.
        if(flag){
            initItem();
        }else{
            initItemNew();
        }

    }

    private void initItem() {

        //修改大海报大小
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
        // The poster grows by the frame padding on every side, and negative margins of the same
        // size pull it outward. With widthOf(672) = 672 and 20 px padding on each side, the poster
        // is 712 wide and starts 20 px left of the page.
        imageParams.width = DisplayUtil.widthOf(672) + rect.left + rect.right ;
        imageParams.height = DisplayUtil.widthOf(378) + rect.top + rect.bottom;
        imageParams.leftMargin = -rect.left;
        imageParams.rightMargin = -rect.right;
        imageParams.topMargin = -rect.top;
        imageParams.bottomMargin = -rect.bottom;
        LogUtils.d("imageParams", "width:"+imageParams.width+",height:"+imageParams.height);


        if(mFocusView!=null){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFocusView.getLayoutParams();
            // The focus view matches the poster size and uses the same outward offsets, moved
            // right by widthOf(383).
            layoutParams.width = DisplayUtil.widthOf(672) + rect.left + rect.right ;
            layoutParams.height = DisplayUtil.widthOf(378) + rect.top + rect.bottom ;

            layoutParams.leftMargin =  -rect.left + DisplayUtil.widthOf(383);
            layoutParams.rightMargin = -rect.right;
            layoutParams.topMargin = -rect.top;
            layoutParams.bottomMargin = -rect.bottom;
            LogUtils.d("mFocusView", "width:"+imageParams.width+",height:"+imageParams.height);
        }

    }

    /**
     * Replaces the whole item map and asks the pager to rebuild its pages. The view fields keep
     * pointing at old views until the next instantiateItem call.
     */
    public void setHomeItems(SparseArray<HomeItemCms> homeItems){
        items = homeItems;
        notifyDataSetChanged();
    }

    /**
     * 检查直播状态
     */
    private void checkLiveState(HomeItemCms homeItem, ImageView mSignState) {
        // The badge is hidden first, so a non-matching item, or a status other than 0 or 1, ends
        // with no badge. A null item leaves the badge untouched.
        if(homeItem!= null){
            if(mSignState != null)
                mSignState.setVisibility(View.GONE);
            long end = DateUtils.getTime(homeItem.getEnd_time(), "yyyy-MM-dd HH:mm");
            LogUtils.d("coverflow", "end:=" +end );
            // && binds tighter than ||, so live content always gets a status check, while sports
            // content also needs an end time greater than 0 from DateUtils.getTime.
            if(mSignState != null && (Constants.CONTENT_TYPE_LIVE.equals(homeItem.getContent_type())
                    || Constants.isCONTENT_TYPE_SPORTS(homeItem.getContent_type()) && end>0)){
                // Status 0 shows the playing badge. Status 1 shows the playback badge when the
                // item has a vod_id and the ended badge when it does not.
                switch (HomeUtils.getInstance().checkLiveStatus(homeItem)){
                    case 0:
                        mSignState.setImageResource(R.drawable.launcher_corner_playing);
                        mSignState.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        if(TextUtils.isEmpty(homeItem.getVod_id())){
                            mSignState.setImageResource(R.drawable.launcher_corner_end);
                            mSignState.setVisibility(View.VISIBLE);
                        }
                        else {
                            mSignState.setImageResource(R.drawable.launcher_corner_playback);
                            mSignState.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }else{
                // Non-matching items also get a transparent image, which clears any earlier badge
                // image on this view.
                if(mSignState != null)
                    mSignState.setImageResource(R.drawable.transparent);
            }
        }
    }
}
