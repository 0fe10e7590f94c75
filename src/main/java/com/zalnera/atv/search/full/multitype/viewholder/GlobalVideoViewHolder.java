/*
 * Shows one video search result and sends a click to the right screen. bindViewData fills the
 * title, episode text, cover and icon from a GlobalVideoItemBean and tags the row with its search
 * key. It also installs focus and click listeners that close over that bean. A NORMAL item opens
 * the detail route and an UNNORMAL one opens the player route, both through ARouter on the
 * application context. After any click, the search key is saved to history through
 * HistorySearchHelper.
 */
package com.zalnera.atv.search.full.multitype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.search.R;
import com.zalnera.atv.search.full.data.HistorySearchHelper;
import com.zalnera.atv.search.full.multitype.bean.GlobalVideoItemBean;

public class GlobalVideoViewHolder extends BaseViewHolder<GlobalVideoItemBean> {

    private TextView mTittleView;
    private TextView mDescView;
    private AsyncImageView mImgView;
    /**
     * Play overlay, shown only while the row has focus.
     */
    private final View mPlayView;
    private ImageView mIcon;

    public GlobalVideoViewHolder(View view) {
        super(view);
        mTittleView = (TextView) getView(R.id.vid_tittle);
        mDescView = (TextView) getView(R.id.vid_desc);
        mImgView = (AsyncImageView) getView(R.id.vid_img);
        mPlayView = getView(R.id.play);
        mIcon = (ImageView) getView(R.id.icon);
    }

    @Override
    public void bindViewData(final GlobalVideoItemBean data) {
        // The second text line shows vsTitle, not desc; for NORMAL items convertToNormal has
        // already formatted it into episode text.
        mTittleView.setText(data.tittle);
        mDescView.setText(data.vsTitle);
        mImgView.setImageUrl(data.img);
        // The tag holds the search query that produced this row.
        mItemView.setTag(data.key);
        IconUtil.show(mIcon, data.getIcon());


        // Listeners are set on every bind and replace earlier ones, so a reused holder always acts
        // on the bean it was bound to last.
        mItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focused, the title scrolls and takes the highlight colour and background,
                // and the play overlay appears; losing focus reverses each of these and ends the
                // title with an ellipsis.
                if (hasFocus) {
                    mTittleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    mTittleView.setTextColor(v.getResources().getColor(R.color.search_vid_textcolor_seleted));
                    mTittleView.setBackground(v.getResources().getDrawable(R.drawable
                            .common_card_title_bg_selected_color));
                    mPlayView.setVisibility(View.VISIBLE);
                } else {
                    mTittleView.setEllipsize(TextUtils.TruncateAt.END);
                    mTittleView.setTextColor(v.getResources().getColor(R.color.search_white_untransparent_80));
                    mTittleView.setBackground(v.getResources().getDrawable(R.color.search_bg_untransparent_26));
                    mPlayView.setVisibility(View.GONE);
                }
            }
        });
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.mType == GlobalVideoItemBean.NORMAL) {
                    TLog.d("正片点击跳转");
                    // A zero cid means no series id was set, because convertToNormal fills it only
                    // when sub-channels exist. Null is then passed and enterDetailActivity falls
                    // back to the play id: for example, cid 0 and playId 123 open the detail route
                    // with cid "123".
                    String cid = data.cid == 0 ? null : data.cid + "";
                    enterDetailActivity(cid, data.playId + "");
                } else if (data.mType == GlobalVideoItemBean.UNNORMAL) {
                    TLog.d("非正片点击跳转");
                    // Only a pay value of 1 is sent as paid; any other value is sent as false.
                    enterPlayActivity(data.playId + "", data.pay == 1);
                }
                // This runs for every click, including items whose type is neither NORMAL nor
                // UNNORMAL, which navigate nowhere.
                HistorySearchHelper.getIns().insert(data.key);
            }
        });
    }


    /**
     * Opens the player route with the id as epgId, a fixed source value of "4" and the paid flag.
     */
    private void enterPlayActivity(String epgId, boolean isPay) {
        TLog.d("epgId=" + epgId + "  isPay=" + isPay);
        ARouter.getInstance()
                .build("/player/video_play_activity")
                .withString("epgId", epgId)
                .withString("source", "4")
                .withBoolean("isPay", isPay)
                .navigation(BaseApplication.sContext);
    }

    /**
     * Opens the detail route with a single cid extra: the given cid when it is non-empty,
     * otherwise the video id.
     */
    private void enterDetailActivity(String cid, String vid) {
        TLog.d("cid=" + cid + "    vid=" + vid);
        ARouter.getInstance()
                .build("/detail/detail_activity")
                .withString("cid", !TextUtils.isEmpty(cid) ? cid : vid)
                .navigation(BaseApplication.sContext);
    }
}
