/*
 * After inflation it caches its cover image and title views. initView fills them from a
 * HomeBigHorData and marks the data as shown, and notifyView repeats this in the same way. Focus
 * changes of the owning view set the title's selected state.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.home.HomeBigHorData;
import com.zalnera.androidxl.utils.CommonUtils;
import com.ixraren.launcher.view.AsyncImageView;

/**
 * Home tile showing the cell's cover (or the built-in background of its layout) and its title.
 */
public class HomeBigHorView extends RelativeLayout {

    private AsyncImageView mBgView;
    private TextView mTitleView;

    public HomeBigHorView(Context context) {
        this(context, null);
    }

    public HomeBigHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBigHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, or initView will fail on a null view.
        mBgView = (AsyncImageView) findViewById(R.id.home_item_bg);
        mTitleView = (TextView) findViewById(R.id.home_item_title);
    }

    /**
     * CommonUtils.setBg decides what the cover shows for this data. isViewLoaded is set only after
     * both views are filled.
     */
    public void initView(HomeBigHorData data) {
        CommonUtils.setBg(getContext(), data, mBgView);
        mTitleView.setText(data.pageItem.title);
        data.isViewLoaded = true;
    }

    /**
     * Selection follows the owner's focus, since this tile is not the focused view itself.
     */
    public void onOwnerFocusChange(boolean hasFocus) {
        mTitleView.setSelected(hasFocus);
    }

    /**
     * A refresh redoes the full fill, so it also sets isViewLoaded again.
     */
    public void notifyView(HomeBigHorData data) {
        initView(data);
    }

    public void destroy() {
    }
}
