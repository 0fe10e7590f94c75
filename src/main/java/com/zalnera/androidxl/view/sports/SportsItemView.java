/*
 * A single category tile with a fixed background and one text line sized from
 * TvApplication.categoryTextSize. setData shows the category title and needs onFinishInflate to
 * have bound the text view first.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.cms.sport.SportCategoryObj;

public class SportsItemView extends RelativeLayout {
    private TextViewDip text;

    public SportsItemView(Context context) {
        this(context, null);
    }

    public SportsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.sports_metor_item_bg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        text = (TextViewDip) findViewById(R.id.text);
        text.setTextSize(TvApplication.categoryTextSize);

    }
    
    public void setData(SportCategoryObj data){
        text.setText(data.getTitle());
    }
}
