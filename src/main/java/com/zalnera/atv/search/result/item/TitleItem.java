/*
 * Section title item holding raw values that the getters turn into display values: padding and
 * text size are scaled through SizeUtil when read, and textColor is a color resource id resolved
 * through the application context.
 */
package com.zalnera.atv.search.result.item;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.SearchColors;

public class TitleItem extends BaseSearchItem {

    public String title;
    public int paddingLeft;
    public int textSize = 44;
    public int textColor = SearchColors.white;

    public int getPaddingLeft() {
        return SizeUtil.getInstance(BaseApplication.sContext).scale(paddingLeft);
    }

    public int getTextColor() {
        return BaseApplication.sContext.getResources().getColor(textColor);
    }

    public int getTextSize() {
        return SizeUtil.getInstance(BaseApplication.sContext).scale(textSize);
    }
}
