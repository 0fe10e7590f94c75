/*
 * Holder for one search result card. bind fills the title, subtitle, image and corner icon, and
 * stores sourceTag as the root's tag. On focus it restyles the title and shows the play mark. A
 * click is routed by the item's viewType: playable items open the detail page and non-playable
 * ones open the player. Either way the click is tracked for analytics, and then sourceTag is
 * recorded as a history keyword.
 */
package com.zalnera.atv.search.result.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.analytics.action.SASearchAction;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchDrawableIds;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.history.db.SearchHistory;
import com.zalnera.atv.search.result.item.VideoItem;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoViewHolder extends SearchViewHolder<VideoItem> {

    private TextView titleView;

    private TextView descView;
    private AsyncImageView imageView;
    private final View playView;
    private ImageView iconView;

    public VideoViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findViewCached(SearchViewIds.vid_tittle);
        descView = (TextView) findViewCached(SearchViewIds.vid_desc);
        imageView = (AsyncImageView) findViewCached(SearchViewIds.vid_img);
        playView = findViewCached(SearchViewIds.play);
        iconView = (ImageView) findViewCached(SearchViewIds.icon);

    }

    /**
     * Starts the player through ARouter with the play id, data source, vt and pay flag; from_self
     * is always 1.
     */
    private void playVideo(final VideoItem item) {
        LogUtil.debug("enterPlayActivity   vid=" + item.playId + ";    data.vt=" + item.vt );
        ARouter.getInstance()
                .build("/player/video_play_activity")
                .withString("vid", item.playId+"")
                .withString("data_source", item.getDataSource())
                .withString("vt", item.vt)
                .withBoolean("isPay", item.isPay())
                .withString("from_self", "1")
                .navigation();
    }

    @Override
    public void bind(final VideoItem element) {
        titleView.setText(element.title);
        descView.setText(element.vsTitle);
        imageView.setImageUrl(element.imageUrl);
        rootView.setTag(element.sourceTag);
        CornerIconLoader.loadCornerIcon(iconView, element.getIcon());

        // Gaining focus turns on a marquee title with the selected color and background and shows
        // the play mark; losing focus restores end ellipsis and the dimmer look and hides it. The
        // listener is replaced on each bind, so recycled views follow their current item.
        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    titleView.setTextColor(v.getResources().getColor(SearchColors.search_vid_textcolor_seleted));
                    titleView.setBackground(v.getResources().getDrawable(SearchDrawableIds.common_card_title_bg_selected_color));
                    playView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setTextColor(v.getResources().getColor(SearchColors.search_white_untransparent_80));
                    titleView.setBackground(v.getResources().getDrawable(SearchColors.search_bg_untransparent_26));
                    playView.setVisibility(View.GONE);
                }
            }
        });
          rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int vid = element.viewType;
                if (vid ==VideoItem.TYPE_PLAYABLE) {
                    LogUtil.debug("正片点击跳转");
                    // cid stays null when getDisplayId returns 0, and then analytics and
                    // openDetail both use the play id; for example, a display id of 0 and a play
                    // id of 42 send "42" to both.
                    String cid = null;
                    if (element.getDisplayId() != 0) {
                        cid = element.getDisplayId()+"";
                    }

                    SASearchAction.trackSearchResult(view.getContext(),
                            TextUtils.isEmpty(cid)? element.playId+"" : cid,
                            getAdapterPosition(),"",element.sourceTag);

                    openDetail(cid,element.playId + "",element.getDataSource() );
                } else if (vid ==VideoItem.TYPE_NON_PLAYABLE){
                    LogUtil.debug("非正片点击跳转");
                    SASearchAction.trackSearchResult(view.getContext(),
                            element.playId+"", getAdapterPosition(),"", element.sourceTag);
                    playVideo(element);
                }

                // Runs after either branch, and also when viewType matches neither, so every click
                // records the keyword.
                SearchHistory.getInstance().addKeyword(element.sourceTag);
            }
        });
    }

    /**
     * An empty cid falls back to vid, so the detail page gets an id; navigation uses the
     * application context.
     */
    private void openDetail(String cid, String vid,String dataSource) {
        LogUtil.debug("cid=" + cid + "    vid=" + vid);
        ARouter.getInstance().build("/detail/detail_activity")
                .withString("data_source", dataSource )
                .withString("cid", TextUtils.isEmpty(cid)?vid:cid)
                .navigation(BaseApplication.sContext);
    }

}
