/*
 * Renders one store grid tile with a poster image, a title and an optional update-status bookmark,
 * and zooms the tile when its selection changes. Inflation binds the child views and builds the
 * zoom animators. initView then fills them from a StoreGridDetailView.StoreItem and sizes them
 * around the focus border's padding. setSelected routes through setIsSelected to restyle the text
 * and background before processFocus runs the matching zoom, and clicks go to the registered
 * ItemClickInterface.
 */
package com.ixraren.launcher.view.usercenter.store;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemView;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

public class StoreItemView extends BaseListItemView {
	public View mItemMainView;
	protected int sPaddingLeftRight = 0;
	protected int sPaddingTopBottom = 0;
	private AsyncImageView mBackImageView;
	private View updateStateTextLayout;
	private TextView updateStateTextView;
	private TextViewDip mItemTitle;
	private ItemClickInterface mClickListener;
	private StoreMasterLayout mStoreMasterLayout;

	private Context mContext;

	private AnimatorSet zoomInAnimator;
	private AnimatorSet zoomOutAnimator;

	private final static String TAG = "StoreItemView";

	private StoreChannelInfo mStoreChannelInfo;

	private StoreGridDetailView.StoreItem mStoreItem;

	private Rect mBorderRect = new Rect();// 获取聚焦border九宫格的的padding
	private Rect mBorderCommonRect = new Rect();// 获取普通border九宫格的的padding
	public StoreItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.setClipChildren(false);
		this.setClipToPadding(false);
		// Both nine-patch borders are loaded up front so their padding is known before any
		// binding; setViewParams reads the focused border's padding from mBorderRect.
		border = context.getResources().getDrawable(R.drawable.detail_similar_list_bg_focus);
		border.getPadding(mBorderRect);
		borderCommon = context.getResources().getDrawable(R.drawable.detail_similar_list_bg_def);
		borderCommon.getPadding(mBorderCommonRect);
	}

	public StoreItemView(Context context) {
		this(context, null, 0);
	}

	public StoreItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Sizes come from a 1920x1080 design scaled to the screen. The main view is grown and padded
	 * by the focused border's insets, so the poster keeps its design size inside the drawn border.
	 */
	private void setViewParams() {

		RelativeLayout.LayoutParams lpItemMainView=(RelativeLayout.LayoutParams)mItemMainView.getLayoutParams();
		lpItemMainView.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(16), 0,0);
		// For example, with focus border insets of 10 on top and bottom, the height is the scaled
		// 350 plus 20, and the padding below puts the image back at the scaled 350.
		mItemMainView.getLayoutParams().height = ScreenUtils.getPxBy1080HeightPxScale(350) + mBorderRect.top + mBorderRect.bottom;
		mItemMainView.getLayoutParams().width = ScreenUtils.getPxBy1920WidthPxScale(260) + mBorderRect.left + mBorderRect.right;
		mItemMainView.setPadding(mBorderRect.left, mBorderRect.top, mBorderRect.right, mBorderRect.bottom);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mItemTitle.getLayoutParams();
		// The top margin subtracts the border's bottom inset, so the gap of a scaled 12 is
		// measured from the visible poster edge rather than from the outer border edge.
		lp.setMargins(mBorderRect.left,
				ScreenUtils.getPxBy1080HeightPxScale(12)- mBorderRect.bottom, mBorderRect.right,
				ScreenUtils.getPxBy1080HeightPxScale(15));
		updateStateTextLayout.getLayoutParams().width = ScreenUtils.getPxBy1920WidthPxScale(210);
		updateStateTextLayout.getLayoutParams().height = ScreenUtils.getPxBy1080HeightPxScale(50);
		updateStateTextLayout.setPadding(0, 0, ScreenUtils.getPxBy1920WidthPxScale(20), 0);
		updateStateTextView.setPadding(ScreenUtils.getPxBy1920WidthPxScale(0), 0, ScreenUtils.getPxBy1920WidthPxScale(20), 0);

	}

	@Override
	public boolean isNotTopPadding() {
		return true;
	}

	/**
	 * This needs onFinishInflate to have run, and needs storeItem and its store info to be
	 * non-null. With no update info, the badge is hidden.
	 */
	public void initView(StoreGridDetailView.StoreItem storeItem) {
		mStoreItem = storeItem;
		mStoreChannelInfo = storeItem.getStoreInfo();
		mItemTitle.setText(mStoreChannelInfo.title);
		mBackImageView.setImageUrl(mStoreChannelInfo.imgurl, R.drawable.list_def_bg_cibn);
		VideoUpdateInfo updateInfo = mStoreItem.getUpdateInfo();
		// Without update info the bookmark is hidden; INVISIBLE keeps its space, so tiles with and
		// without a badge lay out the same.
		if (updateInfo != null) {
			if (updateInfo.isSingleEpg()) {
				updateStateTextLayout.setVisibility(View.INVISIBLE);
			} else {
				updateStateTextLayout.setVisibility(View.VISIBLE);
				String text = null;
				int bgId;
				// Only the status "3" takes the blue finished bookmark; any other status,
				// including null, falls to the orange in-progress branch.
				if ("3".equals(updateInfo.getVideoStatus())) {// 已完结
					bgId = R.drawable.store_bookmark_blue;
					// type 4: variety show
					if (mStoreChannelInfo.type == 4) {
						text = mContext.getString(R.string.store_item_variety_update_finished);
					} else {
						// Non-variety finished items show the episode-status content in the
						// string; the variety form shows none.
						text = mContext.getString(R.string.store_item_episode_update_finished, updateInfo.getEpg_videoStatusContents());
					}
				} else {// 更新中
					bgId = R.drawable.store_bookmark_orange;
					String content = updateInfo.getEpg_videoStatusContents();
					// Numeric content such as "12" uses the episode wording, and non-numeric
					// content uses the plain "update to" wording.
					if (com.ixraren.common.data.utils.CommonUtils.isNumeric(content)) {
						text = mContext.getString(R.string.store_item_update_to_episode, content);
					} else {
						text = mContext.getString(R.string.store_item_update_to, content);
					}
				}
				updateStateTextLayout.setBackgroundResource(bgId);
				updateStateTextView.setText(text);
			}
		} else {
			updateStateTextLayout.setVisibility(View.INVISIBLE);
		}
		// Sizes and margins are assigned rather than added to, so rebinding a reused view does not
		// grow it.
		setViewParams();
	}

	/**
	 * Assigned once in the constructor.
	 */
	Drawable border;
	Drawable borderCommon;

	@Override
	public void onClick(Context context) {
		// With no listener registered, the click is ignored.
		if (mClickListener != null) {
			mClickListener.onItemClick();
		}
	}

	@Override
	protected void onFinishInflate() {
		Log.d(TAG, "onFinishInflate...");
		super.onFinishInflate();
		mItemMainView = findViewById(R.id.store_item_main);
		mBackImageView = (AsyncImageView) findViewById(R.id.store_item_backimage);
		updateStateTextLayout = findViewById(R.id.store_item_update_state_text_layout);
		updateStateTextView = (TextView) findViewById(R.id.store_item_update_state_text_view);
		mItemTitle = (TextViewDip) findViewById(R.id.store_item_title);
		// The animators are built here, so processFocus may only run after inflation.
		initItemChangeAnimator();
	}

	public void setItemClickListener(ItemClickInterface Listener) {
		mClickListener = Listener;
	}

	public interface ItemClickInterface {
		public void onItemClick();
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Selection drives the focus styling and zoom for this item.
		super.setSelected(isSelected);
		setIsSelected(isSelected);
	}

	public void setIsSelected(boolean isFocused) {
		LogUtils.i(TAG, isFocused + "--setIsSelected===mItemMainView getHeight==" + mItemMainView.getHeight());
		LogUtils.i(TAG, isFocused + "--setIsSelected===mBackImageView getHeight==" + mBackImageView.getHeight());

		if (isFocused) {
			if ((null != mItemMainView) & (mItemMainView.getVisibility() == View.VISIBLE)) {
				mItemMainView.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_similar_list_bg_focus));
			}
			if (mItemTitle != null & mItemTitle.getVisibility() == View.VISIBLE) {
				mItemTitle.setTextColor(getResources().getColor(R.color.white));
				mItemTitle.setSelected(true);
				// A marquee only scrolls while the TextView is selected, so the text is selected
				// before its ellipsize is switched to MARQUEE.
				mItemTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			}
			if (updateStateTextView != null & updateStateTextView.getVisibility() == View.VISIBLE) {
				updateStateTextView.setTextColor(getResources().getColor(R.color.white));
				updateStateTextView.setSelected(true);
				updateStateTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			}
			mItemTitle.setCursorVisible(false);
			updateStateTextView.setCursorVisible(false);
			processFocus(true);
		} else {
			if ((null != mItemMainView) & (mItemMainView.getVisibility() == View.VISIBLE)) {
				mItemMainView.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_similar_list_bg_def));
			}

			if (mItemTitle != null & mItemTitle.getVisibility() == View.VISIBLE) {
				// Unselected titles dim to 60 percent white and truncate with an ellipsis.
				mItemTitle.setTextColor(getResources().getColor(R.color.white_color_with_60transparent));
				mItemTitle.setSelected(false);
				mItemTitle.setEllipsize(TextUtils.TruncateAt.END);
			}
			if (updateStateTextView != null & updateStateTextView.getVisibility() == View.VISIBLE) {
				// The badge text stays white in both states; only its scrolling changes.
				updateStateTextView.setTextColor(getResources().getColor(R.color.white));
				updateStateTextView.setSelected(false);
				updateStateTextView.setEllipsize(TextUtils.TruncateAt.END);
			}
			mItemTitle.setCursorVisible(false);
			updateStateTextView.setCursorVisible(false);
			processFocus(false);
		}
	}

	private void initItemChangeAnimator() {
		// Existing sets are reused rather than replaced when this runs again.
		if (zoomInAnimator == null) {
			zoomInAnimator = new AnimatorSet();
		}
		if (zoomOutAnimator == null) {
			zoomOutAnimator = new AnimatorSet();
		}
		Animator Animator;
		Animator = AnimatorInflater.loadAnimator(mContext, R.animator.detail_recommond_zoom_in);
		// Each animator targets the whole item, not a child, so the border, title and badge scale
		// together.
		Animator.setTarget(this);
		zoomInAnimator.play(Animator);
		Animator = AnimatorInflater.loadAnimator(mContext, R.animator.detail_recommond_zoom_out);
		Animator.setTarget(this);
		zoomOutAnimator.play(Animator);

	}

	@Override
	public void processFocus(boolean isFocused) {
		mIsFocused = isFocused;
		// The store master layout is found lazily as the grandparent, on the first focus change
		// after attachment. The cast expects that layout two levels up.
		if (mStoreMasterLayout == null && getParent() != null) {
			mStoreMasterLayout = (StoreMasterLayout) getParent().getParent();
		}
		if (mStoreMasterLayout != null) {
			// This is set to true on both gaining and losing focus.
			mStoreMasterLayout.setCanShowDelRecordLayout(true);
		}
		this.clearAnimation();
		if (isFocused) {
			// The opposite animator is cancelled before starting, so quick focus changes never
			// leave both zooms running against the same view.
			zoomOutAnimator.cancel();
			zoomInAnimator.start();
		} else {
			zoomInAnimator.cancel();
			zoomOutAnimator.start();
		}

	}

}
