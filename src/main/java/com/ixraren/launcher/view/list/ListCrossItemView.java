/*
 * Draws one row of the cross menu, filled from a ListMenuItemData by initView, which copies the
 * title and shows the select image only when the data is marked selected. The row reports its size
 * to the base through getCellHeight and getCellWidth, and the width depends on the bound data's
 * selected flag. For that reason setSelected refreshes mCellHeight and mCellWidth before
 * recolouring the text. The child views are looked up in onFinishInflate, so the row must come
 * from XML inflation before setSelected or initView is called.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.TextViewDip;

public class ListCrossItemView extends BaseCrossItemView
{

    /**
     * Null until initView runs; getCellWidth then falls back to the dimension width.
     */
    public ListMenuItemData data;

    private ImageView list_menu_item_img_select;
    private TextViewDip list_menu_item_text;

    public ListCrossItemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ListCrossItemView(Context context){
        this(context, null, 0);
    }

    public ListCrossItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getCellHeight() {
        // One row pitch: item height plus its bottom margin, the same sum the menu columns use as
        // their vertical scroll step.
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_height)
                + getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
        return cellHeight;
    }

    @Override
    public int getCellWidth()
    {
        // A selected row uses 186 px of a 1920-wide design, scaled to the screen, e.g. pixelWidth
        // 1280 gives 1280 / 1920 * 186 = 124 px; the int cast truncates.
        int cellWidth =  data != null && data.isSelect() ? (int) (TvApplication.pixelWidth / 1920f * 186) : getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_width);
        return cellWidth;
    }

    @Override
    protected void initAnimation() {
        // record movedVal
        mEendFloatVal = 1.0f;
    }

    @Override
    public void setSelected(boolean selected) {
        // record cell size at moment
        mCellHeight = getCellHeight();
        // Re-read on every selection change because the width can differ once the bound data's
        // selected flag changes.
        mCellWidth = getCellWidth();
        // init cell layout
        if(selected){
            // Focused rows are opaque white; the others use white_40, the same pair of colours
            // ListButton uses.
            list_menu_item_text.setTextColor(0xFFFFFFFF);
        }else{
            list_menu_item_text.setTextColor(getResources().getColor(R.color.white_40));
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        list_menu_item_img_select = (ImageView) findViewById(R.id.list_menu_item_img_select);

        list_menu_item_text = (TextViewDip)findViewById(R.id.list_menu_item_text);
    }

    @Override
    public void initView(BaseCrossItemData itemData) {
        super.initView(itemData);
        // The cast requires ListMenuItemData and throws ClassCastException for any other item
        // data.
        data = (ListMenuItemData)itemData;
        list_menu_item_text.setText(data.mTitle);
        if(data.isSelect()){
            list_menu_item_img_select.setVisibility(VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the image's space, so the title does not move when
            // selection changes.
            list_menu_item_img_select.setVisibility(INVISIBLE);
        }

    }

}
