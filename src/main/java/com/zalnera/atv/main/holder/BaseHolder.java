/*
 * Base class for home-screen RecyclerView row holders: each subclass fills its tiles in bind and
 * wires clicks in setClickListener, reusing the protected helpers here to style a DecorFrameLayout
 * tile. A type string selects the styling: "vip" or "kids" set a border and a marker icon, "vip"
 * also picks the play icon and title background, and any other value gets the default look. Title
 * text and color come from the TitleBean that AtvUtils builds for the item, with the item's own
 * title as a fallback. The page info stored by setPageInfo is shared state that focus listeners
 * read when focus arrives, not when they are registered.
 */
package com.zalnera.atv.main.holder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.BadgeView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;

import java.lang.ref.WeakReference;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Offset stored by setPosition2; it stays 0 until that call.
     */
    protected int position = 0;
    /**
     * Stays "-1" until setPageInfo runs. The focus listener reads this field and pageName when the
     * event fires, so a later setPageInfo call also changes listeners that were already
     * registered.
     */
    String pageId = "-1";
    String pageName;
    boolean pageFlag;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        // Binding runs on the runtime subclass, so its @BindView fields are filled before super()
        // returns and before the subclass constructor body runs.
        ButterKnife.bind(this, itemView);
        SizeUtil.getInstance(itemView.getContext()).resetViewSize(itemView);
    }

    public void setPageInfo(String pageId, String pageName, boolean pageFlag) {
        this.pageId = pageId;
        this.pageName = pageName;
        this.pageFlag = pageFlag;
    }

    public void setPosition2(int offset) {
        position = offset;
    }

    /**
     * A null or empty url changes nothing. On the first call the stub is inflated, which removes
     * it from the hierarchy. After that the stub lookup returns null and the badge is found
     * directly by img_pay_badge.
     */
    protected void bindPayBadge(DecorFrameLayout content, String url) {
        if (!TextUtils.isEmpty(url)) {
            ViewStub vs = (ViewStub) content.findViewById(ViewIds.view_stub_common_pay_badge);
            BadgeView payBadge;
            if (vs != null) {
                payBadge = (BadgeView) vs.inflate();
            } else {
                payBadge = (BadgeView) content.findViewById(ViewIds.img_pay_badge);
            }
            payBadge.setImageUrl(url);
        }
    }

    /**
     * Same steps as applyBorder, with the main_border_vip2 and main_border_kids3 border resources.
     * The marker is looked up inside the layer view and may be missing, so it is null-checked. Any
     * other type, including null, hides the border and the marker.
     */
    protected void applyVipKidsBorderTwo(DecorFrameLayout content, String type) {
        ImageView imgMarker = (ImageView) content.getViewLayer().getLayerView().findViewById(ViewIds.img_marker);
        if ("vip".equals(type)) {
            content.getViewLayer().setBorderResource(DrawableResourceIds.main_border_vip2);
            content.getViewLayer().setBorderVisible(true);
            if (imgMarker != null) {
                imgMarker.setImageResource(DrawableResourceIds.main_border_crown);
                imgMarker.setVisibility(View.VISIBLE);
            }
        } else if ("kids".equals(type)) {
            content.getViewLayer().setBorderResource(DrawableResourceIds.main_border_kids3);
            content.getViewLayer().setBorderVisible(true);
            if (imgMarker != null) {
                imgMarker.setImageResource(DrawableResourceIds.main_border_lollipop);
                imgMarker.setVisibility(View.VISIBLE);
            }
        } else {
            content.getViewLayer().setBorderVisible(false);
            if (imgMarker != null) {
                imgMarker.setVisibility(View.GONE);
            }
        }
    }

    protected void bindTitle(TextView focusTitle, TextView staticTitle, HomeItemBean item) {
        bindTitleWithFallback(focusTitle, staticTitle, item, true);
    }

    /**
     * When the TitleBean title is non-blank, both views get it in the bean's color, and focusTitle
     * keeps its current visibility. Otherwise staticTitle is hidden (INVISIBLE, so it keeps its
     * layout space). Then focusTitle is either hidden too or shows the item's own title in a fixed
     * color, depending on showFallbackTitle. For example, a bean title of "  " trims to "" and
     * takes the fallback branch.
     */
    protected void bindTitleWithFallback(TextView focusTitle, TextView staticTitle, HomeItemBean item, boolean showFallbackTitle) {
        TitleBean titleBean = AtvUtils.buildTitleBean(item);
        // Trimming makes a whitespace-only title count as empty in the check below.
        String title = titleBean.getTitle() != null ? titleBean.getTitle().trim() : null;
        int color = titleBean.getColor();
        if (!TextUtils.isEmpty(title)) {
            focusTitle.setText(title);
            focusTitle.setTextColor(color);
            if (staticTitle != null) {
                staticTitle.setText(title);
                staticTitle.setTextColor(color);
                staticTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (staticTitle != null) {
                staticTitle.setVisibility(View.INVISIBLE);
            }
            if (!showFallbackTitle) {
                focusTitle.setVisibility(View.INVISIBLE);
                return;
            }
            // A null item title becomes "", so focusTitle is made visible with no text.
            String targetTitle = item.getTitle() != null ? item.getTitle().trim() : "";
            focusTitle.setText(targetTitle);
            focusTitle.setTextColor(Color.parseColor("#CCF8F8F8"));
            focusTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the focus title and play icon in the layer view are styled: desc and layoutDesc are
     * passed as null. The title argument acts as the type selector for bindPlayItem.
     */
    protected void bindFocusTitle(DecorFrameLayout temView, HomeItemBean temp,String title) {
        TextView tv_title = temView.getViewLayer().getLayerView().findViewById(ViewIds.tv_title_focus);
        ImageView playImg = temView.getViewLayer().getLayerView().findViewById(ViewIds.main_id_btn_play);

        bindPlayItem(tv_title,null,null,playImg,temp,title);
    }

    /**
     * The title parameter is a type selector, not text: "vip" picks the vip play icon and
     * background, and anything else picks the default. focusTitle shows the item's raw, untrimmed
     * title. desc shows the trimmed TitleBean title in the bean's color.
     */
    protected  void bindPlayItem(TextView focusTitle, TextView desc, LinearLayout layoutDesc, ImageView imgPlay, HomeItemBean item,String title) {
        TitleBean titleBean = AtvUtils.buildTitleBean(item);
        String descString = titleBean.getTitle() != null ? titleBean.getTitle().trim() : null;
        int bgRes;
        int playRes;
        int focusTitleColor;
        if ("vip".equals(title)) {
            focusTitleColor = Color.parseColor("#CC420000");
            playRes = DrawableResourceIds.common_play_vip;
            bgRes = DrawableResourceIds.main_item_bg_title_vip_horizontal;
        } else {
            focusTitleColor = Color.parseColor("#CC3E3E3E");
            playRes = DrawableResourceIds.common_play;
            bgRes = DrawableResourceIds.main_item_bg_title_horizontal;
        }
        focusTitle.setBackgroundResource(bgRes);
        if (focusTitle != null) {
            focusTitle.setTextColor(focusTitleColor);
            focusTitle.setText(item.getTitle());
        }

        if (desc != null) {
            desc.setTextColor(titleBean.getColor());
            desc.setText(descString);
        }

        if (imgPlay != null) {
            imgPlay.setImageResource(playRes);
        }
    }


    /**
     * Passes empty strings as text, so both text views are cleared and only colors, background and
     * icon are applied. The title argument is forwarded as the type.
     */
    protected void bindPlayButton(TextView titleTextView, TextView actionTextView, LinearLayout buttonLayout, ImageView play, String title) {
        bindPlayColors(titleTextView,actionTextView,buttonLayout,play,"","",title);
    }


    /**
     * Uses the same "vip"-or-default choice as bindPlayItem, and adds a separate color for
     * actionTextView. Here title and subtitleStr are the texts and type is the selector.
     */
    protected void bindPlayColors(TextView titleTextView, TextView actionTextView, LinearLayout buttonLayout, ImageView play,String title,String subtitleStr,String type) {
        int focusTitleColor;
        int action;
        int playRes;
        int bgRes;
        if ("vip".equals(type)) {
            focusTitleColor = Color.parseColor("#CC420000");
            action = Color.parseColor("#FF68312E");
            playRes = DrawableResourceIds.common_play_vip;
            bgRes = DrawableResourceIds.main_item_bg_title_vip_horizontal;
        } else {
            focusTitleColor = Color.parseColor("#CC3E3E3E");
            action = Color.parseColor("#FF3E3E3E");
            playRes = DrawableResourceIds.common_play;
            bgRes = DrawableResourceIds.main_item_bg_title_horizontal;
        }
        titleTextView.setBackgroundResource(bgRes);
        if (titleTextView != null) {
            titleTextView.setTextColor(focusTitleColor);
            titleTextView.setText(title);
        }

        if (actionTextView != null) {
            actionTextView.setTextColor(action);
            actionTextView.setText(subtitleStr);
        }

        if (play != null) {
            play.setImageResource(playRes);
        }
    }

    /**
     * HomeVIPUserHolder forwards the title argument to bindFocusTitle, where "vip" selects the vip
     * styling.
     */
    public abstract void bind(T data,int position,String title);

    /**
     * The position is captured and handed back to the listener on click.
     */
    public abstract void setClickListener(int position, ItemSelectedListener listener);

    /**
     * Replaces any existing focus listener on target. Only gaining focus sends an event; losing
     * focus does nothing. cid and position are fixed at registration, while pageId and pageName
     * are read at event time. The item's own cid is sent as a String.
     */
    void setFocusReporter(View target, int cid, int position, HomeItemBean data){
        target.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                SAMatchAction.trackMatchBegin(BaseApplication.sContext, pageId,
                        String.valueOf(data.getCid()),
                        cid,
                        position,
                        pageName
                );
            }
        });
    }

    /**
     * Only makes the view visible, never hides it. After 500 ms the view is shown only if it is
     * still reachable and has non-empty text. An empty title stays in whatever visibility it had.
     * The runnable holds only a weak reference to the view.
     */
    protected void showAfterDelay(TextView focusTitleTv) {
        WeakReference<TextView> tvWeakReference = new WeakReference<>(focusTitleTv);
        focusTitleTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvWeakReference.get() != null && !TextUtils.isEmpty(tvWeakReference.get().getText())) {
                    tvWeakReference.get().setVisibility(View.VISIBLE);
                }
            }
        },500);
    }


    /**
     * The marker is looked up inside the layer view and null-checked. "vip" uses main_border_vip
     * with the crown, "kids" uses main_border_kids2 with the lollipop, and any other type,
     * including null, hides both.
     */
    protected void applyBorder(DecorFrameLayout content, String type) {
        ImageView imgMarker = (ImageView) content.getViewLayer().getLayerView().findViewById(ViewIds.img_marker);
        if ("vip".equals(type)) {
            content.getViewLayer().setBorderResource(DrawableResourceIds.main_border_vip);
            content.getViewLayer().setBorderVisible(true);
            if (imgMarker != null) {
                imgMarker.setImageResource(DrawableResourceIds.main_border_crown);
                imgMarker.setVisibility(View.VISIBLE);
            }
        } else if ("kids".equals(type)) {
            content.getViewLayer().setBorderResource(DrawableResourceIds.main_border_kids2);
            content.getViewLayer().setBorderVisible(true);
            if (imgMarker != null) {
                imgMarker.setImageResource(DrawableResourceIds.main_border_lollipop);
                imgMarker.setVisibility(View.VISIBLE);
            }
        } else {
            content.getViewLayer().setBorderVisible(false);
            if (imgMarker != null) {
                imgMarker.setVisibility(View.GONE);
            }
        }
    }

}
