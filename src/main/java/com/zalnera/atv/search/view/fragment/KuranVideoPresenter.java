/*
 * Shows one CategoryVideoBean as a card with an optional actor header, a cover, a title and an
 * issue line. Each holder's view is inflated and scaled once. Each bind finds the child views by
 * id and fills them from the bean. Every bind also attaches a focus listener that shows the play
 * icon and enlarges, pads, highlights and marquee-scrolls the title while focused, then restores
 * the plain style when focus leaves.
 */
package com.zalnera.atv.search.view.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.search.SearchDrawableIds;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.SearchViewIds;

public class KuranVideoPresenter extends Presenter {
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(SearchLayouts.search_kuran_video_content, viewGroup, false);
        SizeUtil.getInstance(viewGroup.getContext()).scaleView(view);
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        View view = viewHolder.view;
        // Children are found by id on every bind, because the plain Presenter.ViewHolder keeps no
        // references to them.
        final AsyncImageView videoImage = view.findViewById(SearchViewIds.video_img);
        final AsyncImageView headerIcon = view.findViewById(SearchViewIds.header_icon);
        final TextView headerName = view.findViewById(SearchViewIds.header_name);
        final TextView videoName = view.findViewById(SearchViewIds.video_name);
        final TextView videoDesc = view.findViewById(SearchViewIds.video_desc);
        final AsyncImageView playIcon = view.findViewById(SearchViewIds.play);
        View shadow = view.findViewById(SearchViewIds.shadow);
        // Other items leave the previous content in place, but the focus listener below is still
        // attached.
        if(o != null && o instanceof CategoryVideoBean) {
            CategoryVideoBean bean = (CategoryVideoBean) o;
            // The actor picture is requested even when the name is empty and the header is hidden.
            headerIcon.setImageUrl(bean.getActor_pic());
            String actorName = bean.getActor_name();
            // Visibility is set in both branches because a recycled view may carry the other state
            // from its last item.
            if(TextUtils.isEmpty(actorName)){
                view.findViewById(SearchViewIds.header).setVisibility(View.GONE);
            }else {
                view.findViewById(SearchViewIds.header).setVisibility(View.VISIBLE);
                headerName.setText(actorName);
            }
            videoImage.setImageUrl(bean.getDpCoverPic());
            videoName.setText(bean.getTitle());
            String episode = bean.getDpEpgVideoStatusContents();
            if(!TextUtils.isEmpty(episode)) {
                // For example, episode "20" gives "第 20期". When episode is empty, videoDesc is
                // cleared.
                videoDesc.setText(String.format("第 %s期", episode));
            } else {
                videoDesc.setText("");
            }
        }
        // Setting a new listener replaces the one from any earlier bind. The final locals tie it
        // to this holder's child views.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                // A TextView only scrolls with MARQUEE while selected, so selection follows focus
                // here.
                videoName.setSelected(b);
                if(b){
                    playIcon.setVisibility(View.VISIBLE);
                    // SizeUtil scales the design values 18 and 23 the same way the inflated view
                    // was scaled, so the size is given as COMPLEX_UNIT_PX.
                    int dp18 = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(18);
                    videoName.setPadding(dp18, 0, dp18, 0);
                    videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(v.getContext()).scaleSize(23));
                    videoName.setBackgroundResource(SearchDrawableIds.common_card_title_bg_selected_color);
                    videoName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the card's layout does
                    // not shift on focus changes.
                    playIcon.setVisibility(View.INVISIBLE);
                    int dp15 = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(15);
                    videoName.setPadding(dp15, 0, dp15, 0);
                    videoName.setEllipsize(TextUtils.TruncateAt.END);
                    videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(v.getContext()).scaleSize(18));
                    // A null background removes the selected background applied while focused.
                    videoName.setBackground(null);

                }
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
