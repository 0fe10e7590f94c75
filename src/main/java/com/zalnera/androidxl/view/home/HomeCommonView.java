/*
 * Fills a home-screen tile with an icon, a title and a background image from a HomeCommonData
 * item. The child views are bound from the inflated layout in onFinishInflate, which also sets the
 * title size and bottom padding. initView and notifyView must therefore run only after inflation.
 * Both rebuild the tile from the data and flag it as loaded.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeCommonData;
import com.zalnera.androidxl.utils.CommonUtils;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.view.AsyncImageView;

public class HomeCommonView extends RelativeLayout implements HomeItemViewReloadable{

    @BindView(R.id.home_common_bg)
    AsyncImageView mBgView;
    @BindView(R.id.home_common_icon)
    AsyncImageView mIconView;
    @BindView(R.id.home_common_txt)
    TextView mTextView;
    /**
     * Holds the item last passed to initView; it is flagged as loaded once the tile is filled.
     */
    protected HomeCommonData mData;

    private Context mContext;
    public HomeCommonView(Context context) {
        this(context, null, 0);
    }

    public HomeCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * The icon margin is first reset to the title height and only then raised by the top padding,
     * so calling this again with the same data does not stack the padding.
     */
    public void initView(HomeCommonData data){
        mData = data;
            ((LayoutParams) mIconView.getLayoutParams()).topMargin = TvApplication.sTvItemTitleHeight ;
        if(!data.isNotTopPadding){
            LayoutParams lp = (LayoutParams) mBgView.getLayoutParams();
            lp.setMargins(0, TvApplication.sTvItemTopPadding, 0, 0);
            ((LayoutParams) mIconView.getLayoutParams()).topMargin += TvApplication.sTvItemTopPadding;
        }
        mIconView.setImageUrl(data.pageItem.icon);
        mTextView.setText(data.pageItem.title);
        mTextView.getPaint().setFakeBoldText(data.isFontBlod);
        // Resolves cover_img as a resource name; a result of zero or less means no such resource,
        // so a default metro background name is looked up instead.
        int resID = CommonUtils.getResourceIdByName(mContext, data.pageItem.cover_img);
        if(resID <= 0) {
            resID = CommonUtils.getResourceIdByName(mContext, AtvUtils.getMetroItemBackground(0,2));
        }
        LogUtils.d("HomeCommonView", "resId="+resID);
        mBgView.setBackgroundResource(resID);
        mData.isViewLoaded = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mTextView.setTextSize(TvApplication.sTvHomeItemTitleTextSize);
        // On a 1080-pixel-tall screen, 1080 / 38.0 is about 28.4, which the cast turns into 28
        // pixels of bottom padding for both the icon and the text.
        int padding = (int) (TvApplication.pixelHeight / 38.0);
        mIconView.setPadding(0,0,0, padding);
        mTextView.setPadding(0,0,0, padding);
    }

    public void destroy(){
    }

    @Override
    public void reloadData(Object data) {
    }

    public void notifyView(HomeCommonData homeData) {
        initView(homeData);
    }
}
