/*
 * Configures a list row for episode cards with its own header presenter (scaled 86 left and 80
 * right padding) and arrows. Card type 3 rows get clipping and an alignment offset and count 10
 * columns per screen; other rows count 3. initializeRowViewHolder then sizes the grid and caps how
 * many off-screen children it keeps, based on that column count.
 */
package com.zalnera.atv.detail.presenter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.presenter.CommonHeaderPresenter;
import com.zalnera.atv.common.presenter.CommonListRowPresenter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.WithArrowListRowView;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class DetailSeriesRowPresenter extends CommonListRowPresenter{

    public DetailSeriesRowPresenter(CardInfo cardInfo){
        // Delegates with 0 and false for the first two base arguments.
        this(0,false,cardInfo);
    }

    public DetailSeriesRowPresenter(int heroViewResId, boolean isHero, CardInfo cardInfo) {
        super(heroViewResId, isHero, cardInfo);
        CommonHeaderPresenter headerPresenter = new CommonHeaderPresenter();
        headerPresenter.setHeaderPaddingLeft(SizeUtil.getInstance(BaseApplication.sContext).resetInt(86));
        headerPresenter.setHeaderPaddingRight(SizeUtil.getInstance(BaseApplication.sContext).resetInt(80));
        setHeaderPresenter(headerPresenter);
        setHasArrow(true);

        // The column count chosen here feeds the saved-children limit set in
        // initializeRowViewHolder.
        if (cardInfo.getCardType() == 3) {
            setEnableClipWithArrowListRowChildrenAndPadding(true);
            setScreenColumns(10);
        } else {
            setScreenColumns(3);
        }
    }

    /**
     * Runs for each new row view. The saved-children limit is three screens of columns: 10 × 3 =
     * 30 children for card type 3, otherwise 3 × 3 = 9.
     */
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        ListRowPresenter.ViewHolder listRowViewHolder = (ListRowPresenter.ViewHolder) holder;
        // The null check covers a row presenter built without card info.
        if(getCardInfo() !=null && getCardInfo().getCardType() == 3){
            if (listRowViewHolder.view instanceof WithArrowListRowView) {
                WithArrowListRowView listRowView = (WithArrowListRowView) listRowViewHolder.view;
                listRowView.setClipToPadding(true);
                listRowView.setClipChildren(true);
                listRowViewHolder.getGridView()
                        .setWindowAlignmentOffset(SizeUtil.getInstance(BaseApplication.sContext).resetInt(86));
            }
        }

        //offscreenview复用的时机
        listRowViewHolder.getGridView().setSaveChildrenPolicy(2);
        //最大复用3屏item
        listRowViewHolder.getGridView().setSaveChildrenLimitNumber(getScreenColumns() * 3);

        // Unlike the group row, only the left margin is set here; the right margin keeps whatever
        // the layout params already held. The cast assumes a RelativeLayout parent.
        ViewGroup.LayoutParams  glp = listRowViewHolder.getGridView().getLayoutParams();
        ((RelativeLayout.LayoutParams) glp).width = SizeUtil.getInstance(BaseApplication.sContext).resetInt(1750);
        ((RelativeLayout.LayoutParams) glp).leftMargin = SizeUtil.getInstance(BaseApplication.sContext).resetInt(86);
        listRowViewHolder.getGridView().setLayoutParams(glp);
    }
}
