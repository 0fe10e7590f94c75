/*
 * A focusable poster card for a list or grid. onFinishInflate looks up the child views under
 * relative_item_root and sizes their padding, margins, text sizes and progress bar height from
 * ListUIUtils, SpecialUIUtils and the screen height. Callers fill the card through the setters,
 * but the update text, history text and progress only record a value and a flag, and those views
 * are revealed when the card becomes selected. setSelected and setIsSelected switch title colour,
 * marquee scrolling, background and zoom animations, notifying an optional OnSelectListener first.
 * Every view field is null until inflation finishes, so the setters throw NullPointerException if
 * called earlier.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.utils.UIUtils;
import com.zalnera.androidxl.utils.ZoomAnimationUtils;
import com.zalnera.androidxl.view.RoundedImageView.RoundedImageView;
import com.ixraren.common.atv.utils.DnsUtil;

public class ItemRelativeLayout extends FrameLayout {
	private View relative_item_root;
	private RelativeLayout relative_item_poster;
	private RoundedImageView img_item_poster;
	private TextView text_item_score;
	private TextView text_item_title;
	private ImageView img_item_vip;
	private RoundedImageView img_edit_view;
	private TextView text_item_update;
	private TextView text_item_history;
	private RoundedImageView img_item_shadow;
	private LinearLayout linear_item_zoom;

	private ProgressBar history_item_progressbar;
	private OnSelectListener mOnSelectListener;
	/**
	 * When false, the next setSelected call skips the visual switch; setSelected(false) sets it
	 * back to true, so the suppression lasts only until the next deselection.
	 */
	private boolean mNeedSelect = true;
	
	private boolean mIsSelected = false;
	/**
	 * These three flags are read only by setIsSelected to decide which of the progress, update and
	 * history views to reveal on selection.
	 */
	private boolean mIsShowProgress=false;
	private boolean mIsShowUpdate;
	private boolean mIsShowHistory;

	private Context mContext;

	public interface OnSelectListener {
		public void onSelect(boolean hasFocus);
	}

	public ItemRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	public ItemRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemRelativeLayout(Context context) {
		this(context, null);
	}

	/**
	 * A null or empty title hides the view; otherwise the colour is reset to the normal one, which
	 * a selected card shows until its next selection change.
	 */
	public void setTextItemTitle(String title) {
		if(TextUtils.isEmpty(title)){
			text_item_title.setVisibility(View.GONE);
		} else{
			text_item_title.setTextColor(mContext.getResources().getColor(R.color.item_title_normal));
			text_item_title.setText(title);
			text_item_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The same ratio goes to poster and shadow so both keep one shape; with isNeedDns the URL is
	 * passed through DnsUtil.checkUrl before loading.
	 */
	public void setImgItemPoster(float ratio, String url, int defaultImage,boolean isNeedDns) {
		
		img_item_poster.setRatio(ratio);
		img_item_shadow.setRatio(ratio);
		if(isNeedDns){
			UIUtils.setImageUrl(img_item_poster, DnsUtil.checkUrl(url), defaultImage);
		} else{
			UIUtils.setImageUrl(img_item_poster, url, defaultImage);
		}
		
	}

	public void setImgItemVip(boolean isVip) {
		if (isVip) {
			img_item_vip.setVisibility(View.VISIBLE);
		} else {
			img_item_vip.setVisibility(View.GONE);
		}
	}

	/**
	 * Coupons win over vip: isVip true with isCoupons true shows ic_vip_pay, and only both false
	 * hides the badge.
	 */
	public void setImgItemVip(boolean isVip, boolean isCoupons) {
		if (isCoupons) {
			img_item_vip.setImageResource(R.drawable.ic_vip_pay);
			img_item_vip.setVisibility(View.VISIBLE);
		} else if (isVip) {
			img_item_vip.setImageResource(R.drawable.ic_item_home_svip);
			img_item_vip.setVisibility(View.VISIBLE);
		} else {
			img_item_vip.setVisibility(View.GONE);
		}
	}

	public void setTextItemScore(String score) {
		if(TextUtils.isEmpty(score)){
			text_item_score.setVisibility(View.GONE);
		} else{
			text_item_score.setText(score);
			text_item_score.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only stores the text and flag; visibility is left to setIsSelected, so the text appears on
	 * the next selection. An empty value clears the flag but keeps the old text.
	 */
	public void setTextItemUpdate(String update) {
		if(TextUtils.isEmpty(update)){
			mIsShowUpdate = false;
		} else{
			mIsShowUpdate = true;
			text_item_update.setText(update);
		}
		
	}
	/**
	 * Unlike setTextItemUpdate this shows the text at once; an empty value clears the flag but
	 * does not hide a view that is already visible.
	 */
	public void setTextItemUpdateOnce(String update) {
		if(TextUtils.isEmpty(update)){
			mIsShowUpdate = false;
		} else{
			mIsShowUpdate = true;
			text_item_update.setText(update);
			text_item_update.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the text and flag only, as setTextItemUpdate does; the view is shown or hidden by
	 * setIsSelected.
	 */
	public void setTextItemHistory(String history) {
		if(TextUtils.isEmpty(history)){
			mIsShowHistory = false;
		} else{
			mIsShowHistory = true;
			text_item_history.setText(history);
		}
		
	}

	public void setEditViewRatio(float ratio) {

		img_edit_view.setRatio(ratio);
	}

	public void setProgress(int progress) {
		// No method sets this back to false, so after any progress value the bar is shown on every
		// later selection.
		mIsShowProgress = true;
		history_item_progressbar.setProgress(progress);
	}

	public void setEditViewVisibility(boolean isVisibility) {
		if (isVisibility) {
			img_edit_view.setVisibility(View.VISIBLE);
		} else {

			img_edit_view.setVisibility(View.GONE);
		}

	}

	@Override
	public void setSelected(boolean isSelected) {
		// The View state is always updated first. If mNeedSelect was false, both this call and a
		// following setSelected(false) skip the visuals, because the flag is read before it is
		// rearmed here.
		super.setSelected(isSelected);
		if(mNeedSelect){
			setIsSelected(isSelected);
		}
	if(!isSelected){
	   mNeedSelect = true;
		
	}
		
	}
	public void setNeedSelect(boolean need){
		this.mNeedSelect =need;
	}
	/**
	 * Running zooms are cancelled before new ones start so two animations never act on the same
	 * view. The listener hears the new state before mIsSelected is stored.
	 */
	public void setIsSelected(boolean isSelected) {
		ZoomAnimationUtils.cancelZoomAnimation(linear_item_zoom);
		ZoomAnimationUtils.cancelZoomAnimation(img_item_shadow);

		if (mOnSelectListener != null) {
			mOnSelectListener.onSelect(isSelected);
		}
		mIsSelected = isSelected;
		if (isSelected) {
			// Moves the root to the front of this layout's children so it draws over them while
			// zoomed.
			relative_item_root.bringToFront();
			// While the edit view is shown the update, history and progress views keep their
			// current visibility on selection, yet deselection below hides them regardless.
			if(!img_edit_view.isShown()){
				text_item_update.setVisibility(mIsShowUpdate ? View.VISIBLE : View.GONE);
				text_item_history.setVisibility(mIsShowHistory ? View.VISIBLE : View.GONE);
				history_item_progressbar.setVisibility(mIsShowProgress ? View.VISIBLE : View.GONE);
			}
			text_item_title.setTextColor(mContext.getResources().getColor(R.color.item_update_selected));
			text_item_update.setEllipsize(TruncateAt.MARQUEE);
			text_item_history.setEllipsize(TruncateAt.MARQUEE);
			text_item_title.setEllipsize(TruncateAt.MARQUEE);
			relative_item_poster.setBackgroundResource(R.drawable.shape_list_item_bg_focused);
			ZoomAnimationUtils.startZoomAnimation(linear_item_zoom,0);
			ZoomAnimationUtils.startZoomAnimation(img_item_shadow,2);
		} else {
			text_item_update.setVisibility(View.GONE);
			text_item_history.setVisibility(View.GONE);
			history_item_progressbar.setVisibility(View.GONE);

			text_item_update.setEllipsize(TruncateAt.END);
			text_item_history.setEllipsize(TruncateAt.END);
			text_item_title.setEllipsize(TruncateAt.END);
			text_item_title.setTextColor(mContext.getResources().getColor(R.color.item_title_normal));
			relative_item_poster.setBackgroundResource(R.drawable.shape_list_item_bg_nomal);
			ZoomAnimationUtils.startZoomAnimation(linear_item_zoom,1);
			ZoomAnimationUtils.startZoomAnimation(img_item_shadow,1);
		}

	}

	/**
	 * A lighter focus switch: it leaves mIsSelected, the title colour, title and history
	 * ellipsizing and the visibility of update, history and progress unchanged.
	 */
	public void setIsFocus(boolean isSelected) {
		ZoomAnimationUtils.cancelZoomAnimation(linear_item_zoom);
		ZoomAnimationUtils.cancelZoomAnimation(img_item_shadow);

		if (mOnSelectListener != null) {
			mOnSelectListener.onSelect(isSelected);
		}

		if (isSelected) {
			relative_item_root.bringToFront();
			text_item_update.setEllipsize(TruncateAt.MARQUEE);
			relative_item_poster.setBackgroundResource(R.drawable.shape_list_item_bg_focused);
			ZoomAnimationUtils.startZoomAnimation(linear_item_zoom,0);
			ZoomAnimationUtils.startZoomAnimation(img_item_shadow,2);
		} else {

			text_item_update.setEllipsize(TruncateAt.END);
			relative_item_poster.setBackgroundResource(R.drawable.shape_list_item_bg_nomal);
			ZoomAnimationUtils.startZoomAnimation(linear_item_zoom,1);
			ZoomAnimationUtils.startZoomAnimation(img_item_shadow,1);
		}

	}

	/**
	 * Reports the last value given to setIsSelected, which can differ from the View's own selected
	 * state when mNeedSelect suppressed a call or setIsFocus was used.
	 */
	public boolean ismIsSelected() {
		return mIsSelected;
	}

	public void setEditDrawable(Drawable edit_view) {
		img_edit_view.setImageDrawable(edit_view);
	}

	public void setShadowDrawable(Drawable shadow) {
		img_item_shadow.setImageDrawable(shadow);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All children are found under relative_item_root, so the inflated layout must supply each
		// of these ids or later calls fail with NullPointerException.
		relative_item_root = findViewById(R.id.relative_item_root);

		linear_item_zoom = (LinearLayout) relative_item_root.findViewById(R.id.linear_item_zoom);
	
		
		relative_item_poster = (RelativeLayout) relative_item_root.findViewById(R.id.relative_item_poster);
		// The left-margin value is used for all four padding sides.
		relative_item_poster.setPadding(ListUIUtils.getItemPosterMarginLeft(), ListUIUtils.getItemPosterMarginLeft(),
				ListUIUtils.getItemPosterMarginLeft(),
				ListUIUtils.getItemPosterMarginLeft());
	
		img_item_poster = (RoundedImageView) relative_item_root.findViewById(R.id.img_item_poster);
		text_item_score = (TextView) relative_item_root.findViewById(R.id.text_item_score);
		text_item_score.setPadding(ListUIUtils.getItemScoreMarginLeft(), 0, ListUIUtils.getItemScoreMarginLeft(), 0);
	
		img_item_vip = (ImageView) relative_item_root.findViewById(R.id.img_item_vip);
		img_edit_view = (RoundedImageView) relative_item_root.findViewById(R.id.img_edit_view);
		text_item_update = (TextView) relative_item_root.findViewById(R.id.text_item_update);
		text_item_update.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());
		
		text_item_history = (TextView) relative_item_root.findViewById(R.id.text_item_history);
		text_item_history.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpecialUIUtils.getTextCountTextSize());
		text_item_title = (TextView) relative_item_root.findViewById(R.id.text_item_title);

		// The cast requires the title's parent to be a LinearLayout. Its top margin is the title
		// margin minus the poster top margin, e.g. 20 − 8 gives 12 px.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text_item_title.getLayoutParams();
		layoutParams.setMargins(0, ListUIUtils.getItemTitleMarginTop()-ListUIUtils.getItemPosterMarginTop() , 0, 0);
		text_item_title.setLayoutParams(layoutParams);
		text_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListUIUtils.getRecommendrItemTextSize());
		
		history_item_progressbar = (ProgressBar) relative_item_root.findViewById(R.id.history_item_progressbar);
		LinearLayout.LayoutParams layout1 = (LinearLayout.LayoutParams) history_item_progressbar.getLayoutParams();
		// One 180th of the screen height, truncated: 1080 px gives 6 px, 720 px gives 4 px.
		layout1.height = (int) (TvApplication.pixelHeight /180f);
		history_item_progressbar.setLayoutParams(layout1);
		
		img_item_shadow = (RoundedImageView) relative_item_root.findViewById(R.id.img_item_shadow);
		// LayoutParams here is FrameLayout.LayoutParams inherited from the superclass, so the
		// shadow's parent must be a FrameLayout; it is inset by the poster margins on each side.
		LayoutParams lp = (LayoutParams) img_item_shadow.getLayoutParams();
		lp.setMargins(ListUIUtils.getItemPosterMarginLeft(), ListUIUtils.getItemPosterMarginTop(), ListUIUtils.getItemPosterMarginLeft(), ListUIUtils.getItemPosterMarginTop());
		img_item_shadow.setLayoutParams(lp);

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}
}
