/*
 * A RelativeLayout that, once its XML children are inflated, binds the grid view and sizes its
 * margins, padding and item spacing as fractions of the screen's pixel size. It then finds the
 * horizontal list view by id and forwards edit-mode, empty-view and teardown calls to it. Every
 * public method relies on onFinishInflate having run first.
 */
package com.zalnera.androidxl.view.usercenter.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;

public class StoreMasterLayout extends RelativeLayout {

    @BindView(R.id.store_gridview)
    StoreGridView storeGridView;

    /** The favourites list of the older store page (StoreActivity); its adapter shows the empty view through this layout. */
    private StoreHorizontalListView mStoreView;

    public StoreMasterLayout(Context context) {
        this(context, null, 0);
    }

    public StoreMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {

        // Sizes scale with the screen. On a 1920x1080 display, height is 100 and width is 58 (1080
        // / 18.62), and these two become the grid's top and bottom margins below.
        final int height = (int) (TvApplication.pixelHeight / 10.8);
        final int width = (int) (TvApplication.pixelHeight / 18.62);

        // At 1920x1080 the padding comes to 200 left, 30 top, 80 right and 30 bottom. Items get 30
        // vertical and 3 horizontal spacing.
        final int leftSpacingWidth = (int) (TvApplication.pixelWidth / 9.6);
        final int topSpacingHeight = (int) (TvApplication.pixelHeight / 36f);
        final int rightSpacingWidth = (int) (TvApplication.pixelWidth / 24f);
        final int bottomSpacingHeight = (int) (TvApplication.pixelHeight / 36f);
        final int verticalSpacing = (int) (TvApplication.pixelHeight / 36f);
        final int horizontalSpacing = (int) (TvApplication.pixelWidth / 640f);

        super.onFinishInflate();
        // Binding must follow super.onFinishInflate so that the children exist; it fills
        // storeGridView through the generated binding class.
        ButterKnife.bind(this);//注解设置
        //设置内外边距
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) storeGridView.getLayoutParams();
        layoutParams.setMargins(0, height, 0, width);
        storeGridView.setLayoutParams(layoutParams);
        storeGridView.setPadding(leftSpacingWidth, topSpacingHeight, rightSpacingWidth, bottomSpacingHeight);
        //设置item的水平间距
        storeGridView.setHorizontalSpacing(horizontalSpacing);
        storeGridView.setVerticalSpacing(verticalSpacing);

        // The list is found by id rather than bound, so the layout must contain
        // storeHorizontalListView. resetPages runs once here, before any caller reaches the
        // delegating methods.
        mStoreView = (StoreHorizontalListView) findViewById(R.id.storeHorizontalListView);
        mStoreView.resetPages();
    }

    public boolean isEditing() {
        return mStoreView.isEditMode();
    }

    public void cancelEdit() {
        mStoreView.exitEditMode();
    }

    public void showEmptyView() {
        mStoreView.showEmptyView();
    }

    public void destroy() {
        mStoreView.destroy();
    }
}
