/*
 * Shows one category tile: an icon shown for one id, a background chosen from the item's local_id
 * and layout_type, and the catalog name as title. ButterKnife binds the icon and title in
 * onFinishInflate, so initView must be called on an inflated view.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.home.HomeSmallCateData;
import com.zalnera.androidxl.utils.CommonUtils;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;

/**
 * 分类部分View
 *
 */
public class HomeSmallCateView extends LinearLayout {

    private static final String TAG = HomeSmallCateView.class.getSimpleName();
    @BindView(R.id.home_cate_all_icon)
    ImageView mIcon;
    @BindView(R.id.home_catelog_name)
    TextView mTitle;
    private final Context mContext;

    public HomeSmallCateView(Context context) {
        this(context, null);
    }

    public HomeSmallCateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSmallCateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void initView(HomeSmallCateData data) {
        data.isViewLoaded = true;
        // The icon is only ever made visible here, for local_id 1; other ids keep whatever
        // visibility the layout gives it.
        if(data.pageItem.local_id == HOME_SMALL_CATE_ID_ALL){
            mIcon.setVisibility(View.VISIBLE);
        }
        // AtvUtils gives the background name, which is resolved to a resource id. A result of 0 or
        // less leaves the current background unchanged.
        int resId = CommonUtils.getResourceIdByName(mContext, AtvUtils.getMetroItemBackground(data.pageItem.local_id, data.pageItem.layout_type));
        LogUtils.d(TAG, "resId=" + resId+ "data.pageItem.local_id="+data.pageItem.local_id);
        if(resId > 0){
            setBackgroundResource(resId);
        }
        mTitle.setText(data.pageItem.catalog_name);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The float overload of setTextSize uses sp units.
        mTitle.setTextSize(18f);//18sp
    }

    public void onOwnerFocusChange(boolean hasFocus) {

    }


    public void notifyViews(HomeSmallCateData homeSmallIconData) {

    }

    /**
     * This is an instance field, and initializers run during construction, so it already holds 1
     * when initView reads it.
     */
    private int HOME_SMALL_CATE_ID_ALL = 1;
}
