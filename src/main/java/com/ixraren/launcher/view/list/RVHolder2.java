/*
 * Binds launcher list items to VideoBaseInfo records and animates them on focus. setWidth sizes
 * the item and its children from design units, and it should run before setVideoBaseInfo, which
 * picks the portrait or slot image by comparing the stored height and width. setVideoBaseInfo then
 * fills in the title, image, corner marks and score. initVideoView attaches a focus listener that
 * inflates the focus stubs on demand, scales the item, hides the divider line and animates the
 * focused title and badges. mFlag selects one of two focus styles: a separate border view, or a
 * background swap on the scaled layout.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Holds the views of one list item and the size last given to setWidth, which later binds and
 * layout helpers read.
 */
public class RVHolder2 extends RecyclerView.ViewHolder {
	private final String TAG = "RVHolder";
	/**
	 * Base animation length in milliseconds, used for the title, badge and border fades.
	 */
	private final int duration = 200;
	private int width;
	private int height;
	TextViewDip mTitle;
	private TextViewDip mUpdateInformation;
	private TextView mTitleFocus;
	protected LinearLayout mItemSignLayout;
	private View mFocusView;
	ViewStub mFocusBorderStub;
	ViewStub mFocusTextStub;
	private AsyncImageView mItemBg;
	public AsyncImageView mSignState;
	private FrameLayout mScaleLayout;
	private WeakReference<View> mScaleView;
	private SoftReference<View> mItemBgSoft;
	private ViewGroup mainLayout;
	private VideoBaseInfo videoBaseInfo;
	private boolean mFlag;
	private Context mContext;
	private View viewLine;
	private View viewBlack;
	private boolean hasBlack;
	private Rect rect = new Rect();
	private int translateY = DisplayUtil.heightOf(30);
	public int translateLiveY = DisplayUtil.heightOf(82);
	public int translateLiveX = 0;
	/**
	 * Scale factor while focused; commonXY is the resting scale.
	 */
	private float scaleXY = 1.2F;
	private float commonXY = 1.0F;
	public int offset;
	private boolean isNewView = false;

	public RVHolder2(final View itemView) {
		super(itemView);
		// When mFlag is true, durationScale is 200 + 200 = 400 ms; otherwise it is 200 ms.
		mFlag = UrlValue.isMSTARPlatform648_938();
		int xx = 0;
		if (mFlag) {
			xx = 200;
		}
		durationScale = xx + duration;
		// offset is widthOf(10) only when the display helper maps one design unit to exactly one
		// pixel. It is added to the focused title's left or bottom margin.
		if (DisplayUtil.widthOf(1) == 1) {
			offset = DisplayUtil.widthOf(10);
		} else {
			offset = DisplayUtil.widthOf(0);
		}
		hasBlack = true;
		mainLayout = (ViewGroup) itemView.findViewById(R.id.main_view);
		mItemBg = (AsyncImageView) itemView.findViewById(R.id.iv_launch_bg);
		mTitle = (TextViewDip) itemView.findViewById(R.id.tv_title);
		mTitleFocus = (TextView) itemView.findViewById(R.id.tv_title_focus);
		mItemSignLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_item_sign);
		mSignState = (AsyncImageView) itemView.findViewById(R.id.iv_sign_state);// 脚标
		mUpdateInformation = (TextViewDip) itemView
				.findViewById(R.id.tv_sign_state);
		mScaleLayout = (FrameLayout) itemView.findViewById(R.id.fl_scale);
		// Layouts without fl_scale count as the new item style. main_view then acts as the scaled
		// layout, and the badges travel a further heightOf(17) when focused.
		if (mScaleLayout == null) {
			isNewView = true;
			mScaleLayout = (FrameLayout) itemView.findViewById(R.id.main_view);
			translateLiveY += DisplayUtil.heightOf(17);
		}
		mFocusView = itemView.findViewById(R.id.focus_view);
		// Both references stay reachable while the holder lives, because mScaleLayout and mItemBg
		// hold them strongly, so get() returns non-null here.
		mScaleView = new WeakReference<View>(mScaleLayout);
		mItemBgSoft = new SoftReference<View>(mItemBg);
		viewLine = itemView.findViewById(R.id.view_line);

		mFocusBorderStub = (ViewStub) itemView
				.findViewById(R.id.vs_launch_item_focus_view);
		mFocusTextStub = (ViewStub) itemView
				.findViewById(R.id.vs_launch_focus_text);

		// rect receives the padding of the unfocused background drawable; setItemBgParams grows
		// the background by it.
		Drawable drawable = AtvUtils.sContext.getResources().getDrawable(
				R.drawable.item_unfocus);
		drawable.getPadding(rect);
		if (mTitle != null) {
			mTitle.setPadding(DisplayUtil.widthOf(15), 0,
					DisplayUtil.widthOf(15), 0);
		}

	}

	/**
	 * Animates the text parts: the static title is hidden while focused, and a separate focus
	 * title fades in and rises by translateY.
	 */
	private void focusCommonView(boolean hasFocus) {
		mTitle.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
		mTitleFocus.setVisibility(View.INVISIBLE);
		if (hasFocus) {
			mTitleFocus.setVisibility(View.VISIBLE);
			LogUtils.d(TAG, "animate id" + mTitleFocus.animate());

			mTitleFocus.animate().alpha(1.0F).translationY(-translateY)
					.setDuration(duration).start();
			// The start delay is reset to 0 because a ViewPropertyAnimator keeps the delay that
			// the blur branch sets; without the reset, focusing would wait duration ms.
			mSignState.animate().translationY(-translateLiveY)
					.translationX(-translateLiveX).setDuration(duration)
					.setStartDelay(0).start();
			mUpdateInformation.animate().translationY(-translateLiveY)
					.setDuration(duration).setStartDelay(0).start();
		} else {
			// Running animations are cancelled first so the return starts from the current
			// position, and it begins after a delay of duration.
			mSignState.animate().cancel();
			mSignState.animate().translationY(0.0F).translationX(0.0F)
					.setStartDelay(duration).setDuration(duration).start();
			mUpdateInformation.animate().cancel();
			mUpdateInformation.animate().translationY(0.0F)
					.setStartDelay(duration).setDuration(duration).start();
			LogUtils.d(TAG, "animate id" + mTitleFocus.animate());

			// The focus title jumps back down at once and then fades out, so the next focus slides
			// it up again from the lower spot.
			mTitleFocus.animate().translationY(translateY).setDuration(0L)
					.start();
			mTitleFocus.animate().alpha(0.0f).setDuration(duration).start();
		}
	}

	public void setTitleParams(int titleMargin, int top, int titleW, int titleH) {
		if (mTitle != null) {
			mTitle.setPadding(titleMargin, top, titleW, titleH);
		}
	}

	/**
	 * Curves shared by every holder: easeInOut for growing, easeIn for shrinking on blur.
	 */
	static Interpolator easeInOut = new CubicBezierInterpolator(0.2, 0, 0.2, 1);
	static Interpolator easeIn = new CubicBezierInterpolator(0.8, 0, 0.8, 1);

	/**
	 * Must be called for the item to react to focus.
	 */
	public void initVideoView() {
		itemView.setOnFocusChangeListener(onVideoFocusChangeListener);
	}

	/**
	 * Order matters: the stubs are inflated and the text is set before scale and focusCommonView
	 * use mFocusView and mTitleFocus. It needs setVideoBaseInfo to have stored a non-null info
	 * first.
	 */
	private View.OnFocusChangeListener onVideoFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The border view is only inflated in the mFlag style, the only style whose scale
			// branch uses it.
			if (mFocusView == null && mFlag) {
				mFocusView = mFocusBorderStub.inflate();
				mFocusView.setBackgroundResource(R.drawable.item_focus);
			}
			if (mTitleFocus == null) {
				mTitleFocus = (TextViewDip) mFocusTextStub.inflate();
			}

			// The subtitle is shown when present; otherwise the title is.
			if (TextUtils.isEmpty(videoBaseInfo.getSubTitle())) {
				mTitleFocus.setText(videoBaseInfo.getTitle());
			} else {
				mTitleFocus.setText(videoBaseInfo.getSubTitle());
			}

			scale(hasFocus);
			// The divider line is hidden while the item is focused.
			setViewBlackVisibility(!hasFocus);
			focusCommonView(hasFocus);
		}

	};

	/**
	 * Grows the item to scaleXY on focus and back to commonXY on blur. Each style also changes a
	 * background to show the focus.
	 */
	private void scale(boolean hasFocus) {
		if (hasFocus) {
			if (mFlag) {
				LogUtils.d(TAG, "WIDTH:" + mFocusView.getWidth());
				// The border is scaled to 1.2 almost at once (10 ms), then faded in after a 300 ms
				// delay while the layout grows over durationScale.
				mFocusView.animate().setDuration(10).scaleX(scaleXY)
						.scaleY(scaleXY).start();
				mFocusView.animate().setInterpolator(easeInOut).alpha(1)
						.setDuration(duration).setStartDelay(300).start();
				mScaleView.get().animate().setDuration(durationScale)
						.scaleX(scaleXY).scaleY(scaleXY)
						.setInterpolator(easeInOut).start();
			} else {
				// In the new style the white border is set on the image itself, with 4 dp padding
				// so it shows around the picture.
				if (isNewView) {
					LogUtils.d(TAG, "mitembgsoftpadding:");
					mItemBgSoft.get().setBackgroundResource(
							R.drawable.item_white_border);
					mItemBgSoft.get().setPadding(
							DisplayUtil.dip2px(AtvUtils.sContext, 4),
							DisplayUtil.dip2px(AtvUtils.sContext, 4),
							DisplayUtil.dip2px(AtvUtils.sContext, 4),
							DisplayUtil.dip2px(AtvUtils.sContext, 4));
				} else {
					mScaleView.get().setBackgroundResource(R.drawable.item_focus);
				}
				mScaleView.get().animate().setDuration(durationScale)
						.scaleX(scaleXY).scaleY(scaleXY).start();
			}
		} else {
			if (mFlag) {
				// On blur the border is cut off at once rather than faded, so no stale fade-in can
				// show after it.
				mFocusView.animate().cancel();
				mFocusView.setAlpha(0);
				mScaleView.get().animate().scaleX(commonXY).scaleY(commonXY)
						.setDuration(durationScale).start();
			} else {
				if (isNewView) {
					mItemBgSoft.get().setBackgroundResource(
							R.drawable.trans_drawable);
					mItemBgSoft.get().setPadding(
							DisplayUtil.dip2px(AtvUtils.sContext, 0),
							DisplayUtil.dip2px(AtvUtils.sContext, 0),
							DisplayUtil.dip2px(AtvUtils.sContext, 0),
							DisplayUtil.dip2px(AtvUtils.sContext, 0));
				} else {
					mScaleView.get().setBackgroundResource(R.drawable.item_unfocus);
				}
				mScaleView.get().animate().scaleX(commonXY).scaleY(commonXY)
						.setDuration(durationScale).setInterpolator(easeIn)
						.start();
			}
		}
		// A layout pass is requested because the background and padding may have changed above.
		mScaleView.get().requestLayout();
	}

	private int durationScale;

	/**
	 * All values are design units. Both dimensions are scaled with widthOf. Example: w=200, h=300,
	 * titleTop=10, titleBottom=40, titleLeft=titleRight=0 makes the item widthOf(200) wide and
	 * widthOf(350) tall.
	 */
	public void setWidth(int w, int h, int titleW, int titleH, int titleB,
			int titleL, int titleT, int titleR, int titleTop, int titleLeft,
			int titleRight, int titleBottom, int gravity) {
		this.width = w;
		this.height = h;

		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -1);
		params.height = DisplayUtil.widthOf(h + titleTop + titleBottom);
		params.width = DisplayUtil.widthOf(w + titleLeft + titleRight);
		this.itemView.setLayoutParams(params);
		if (isNewView) {
			this.setItemChildParams(mScaleView.get(),
					DisplayUtil.widthOf(titleTop), DisplayUtil.widthOf(titleLeft),
					DisplayUtil.widthOf(titleRight),
					DisplayUtil.widthOf(titleBottom));
		} else {
			this.setItemBgParams(mScaleView.get(),
					DisplayUtil.widthOf(titleTop), DisplayUtil.widthOf(titleLeft),
					DisplayUtil.widthOf(titleRight),
					DisplayUtil.widthOf(titleBottom));
		}

		// mTitleFocus is non-null here only if the layout has tv_title_focus or its stub was
		// already inflated; otherwise this sizing is not applied at this call.
		if (mTitleFocus != null) {
			FrameLayout.LayoutParams paramsTextFocus = (FrameLayout.LayoutParams) mTitleFocus
					.getLayoutParams();

			if (!isNewView) {
				mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg);
				Drawable drawable = mTitleFocus.getContext().getResources()
						.getDrawable(R.drawable.launch_text_bg);
				Rect rectFocus = new Rect();
				drawable.getPadding(rectFocus);
				// The width covers the text width plus the background's horizontal padding, less
				// widthOf(68).
				paramsTextFocus.width = DisplayUtil.widthOf(titleW)
						+ rectFocus.right + rectFocus.left
						- DisplayUtil.widthOf(68);
				paramsTextFocus.height = DisplayUtil.widthOf(titleH)
						+ rectFocus.top + rectFocus.bottom;
				// The margin is reduced by translateY because the focus animation lifts the title
				// by translateY, so the raised title ends at heightOf(titleB).
				paramsTextFocus.bottomMargin = DisplayUtil.heightOf(titleB)
						- translateY;
				paramsTextFocus.leftMargin = DisplayUtil.widthOf(titleL)
						- DisplayUtil.widthOf(10) + offset;
				paramsTextFocus.rightMargin = DisplayUtil.widthOf(titleR);
				paramsTextFocus.topMargin = DisplayUtil.widthOf(titleT);
				paramsTextFocus.gravity = gravity;
			} else {
				mTitleFocus.setBackgroundResource(R.drawable.launch_text_bg_small_new);
				Drawable drawable = mTitleFocus.getContext().getResources()
						.getDrawable(R.drawable.launch_text_bg_small_new_list);

				Rect rectFocus = new Rect();
				drawable.getPadding(rectFocus);
				paramsTextFocus.width = DisplayUtil.widthOf(titleW)
						+ rectFocus.right + rectFocus.left - 32;
				paramsTextFocus.height = DisplayUtil.widthOf(titleH)
						+ rectFocus.top + rectFocus.bottom - 10;
				paramsTextFocus.bottomMargin = DisplayUtil.heightOf(titleB)
						- translateY + offset;
				paramsTextFocus.leftMargin = DisplayUtil.widthOf(titleL);
				paramsTextFocus.rightMargin = DisplayUtil.widthOf(titleR);
				paramsTextFocus.topMargin = DisplayUtil.widthOf(titleT);
				paramsTextFocus.gravity = gravity;
			}

		}
	}

	/**
	 * @Description: 设置item背景
	 */
	private void setItemBgParams(View itemBg, int titleTop, int titleLeft,
			int titleRight, int titleBottom) {
		if (itemBg != null) {
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) itemBg
					.getLayoutParams();
			imageParams.height = DisplayUtil.widthOf(height) + rect.top
					+ rect.bottom;
			imageParams.topMargin = -rect.top + titleTop;
			imageParams.leftMargin = -rect.left + titleLeft;
			imageParams.rightMargin = -rect.right + titleRight;
			imageParams.bottomMargin = -rect.bottom + titleBottom;
			imageParams.width = DisplayUtil.widthOf(width) + rect.left
					+ rect.right;
			// The focus border uses the same margins but is widthOf(4) smaller in each dimension.
			if (mFocusView != null) {
				FrameLayout.LayoutParams focusParams = (FrameLayout.LayoutParams) mFocusView
						.getLayoutParams();
				focusParams.height = DisplayUtil.widthOf(height) + rect.top
						+ rect.bottom - DisplayUtil.widthOf(4);
				focusParams.topMargin = -rect.top + titleTop;
				focusParams.leftMargin = -rect.left + titleLeft;
				focusParams.rightMargin = -rect.right + titleRight;
				focusParams.bottomMargin = -rect.bottom + titleBottom;
				focusParams.width = DisplayUtil.widthOf(width) + rect.left
						+ rect.right - DisplayUtil.widthOf(4);
				mFocusView.setLayoutParams(focusParams);
				mFocusView.setBackgroundResource(R.drawable.item_focus);
			}
		}

	}

	/**
	 * @Description: 新的item 子控件的宽高
	 */
	private void setItemChildParams(View itemBg, int itemTop, int itemLeft,
			int itemRight, int itemBottom) {
		// The image keeps the bare content size; the margins around it are made from padding on
		// itemBg.
		if (mItemBg != null) {
			if (isNewView) {
				FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) mItemBg
						.getLayoutParams();
				imageParams.height = DisplayUtil.widthOf(height);
				imageParams.width = DisplayUtil.widthOf(width);

				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemBg
						.getLayoutParams();
				// Example: height 300 with itemTop 10 and itemBottom 40 gives widthOf(300) + 50
				// pixels, already scaled, with the image inside the padding.
				params.height = DisplayUtil.widthOf(height) + itemTop
						+ itemBottom;
				
				itemBg.setPadding(itemLeft, itemTop, itemRight, itemBottom);
				params.width = DisplayUtil.widthOf(width) + itemLeft
						+ itemRight;
			} else {
				RecyclerView.LayoutParams imageParams = (RecyclerView.LayoutParams) itemBg
						.getLayoutParams();
				imageParams.height = DisplayUtil.widthOf(height);
				imageParams.topMargin = itemTop;
				imageParams.leftMargin = itemLeft;
				imageParams.rightMargin = itemRight;
				imageParams.bottomMargin = itemBottom;
				imageParams.width = DisplayUtil.widthOf(width);
			}
		}

	}

	/**
	 * Placeholder backgrounds chosen by position % 4. Position 0 and any negative position use
	 * index 0; position 5 uses index 1, def_color_3.
	 */
	private int[] drawDefIds = { R.drawable.def_color_2,
			R.drawable.def_color_3, R.drawable.def_color_2,
			R.drawable.def_color_1 };

	public void setVideoBaseInfo(VideoBaseInfo videoBaseInfo, int position) {
		// Null marks an empty slot: main_view is hidden and the item cannot take focus until a
		// later non-null bind shows it again.
		if (videoBaseInfo == null) {
			if (mainLayout != null) {
				mainLayout.setVisibility(View.INVISIBLE);
			}
			itemView.setFocusable(false);
		} else {

			this.videoBaseInfo = videoBaseInfo;
			if (mUpdateInformation != null) {// 集数更新信息
				if (videoBaseInfo.hasUpdateInfo()) {
					mUpdateInformation.setVisibility(View.VISIBLE);
					mUpdateInformation
							.setText(videoBaseInfo.getUpdateInfo());
				} else {
					mUpdateInformation.setVisibility(View.INVISIBLE);
				}

			}
			if (mTitle != null) {
				mTitle.setText(videoBaseInfo.getTitle());
			}

			if (mItemBg != null) {// 设置图片链接
				// Items at least as tall as wide use imgurl and wider items use sloturl. Before
				// setWidth runs, both sizes are 0, so imgurl is picked.
				if (height >= width) {
					mItemBg.setTag(videoBaseInfo.getImgurl());
				} else {
					mItemBg.setTag(videoBaseInfo.getSloturl());
				}

				// Real images load when GridCataActivity.isIdle is true or Constants.is40 is
				// false; otherwise only the placeholder colour is shown.
				if (GridCataActivity.isIdle || !Constants.is40) {
					int drawDefId;
					if (height >= width) {

						// setImageUrl returns a drawable id, which is set as the background behind
						// the image.
						drawDefId = mItemBg.setImageUrl(
								videoBaseInfo.getImgurl(), position, true);

					} else {

						drawDefId = mItemBg.setImageUrl(
								videoBaseInfo.getSloturl(), position, true);
					}
					mItemBg.setBackgroundResource(drawDefId);
				} else {
					int drawDefId = drawDefIds[0];
					LogUtils.d("position", "setImageUrl position:" + position);
					if (position > 0) {
						drawDefId = drawDefIds[position % 4];
					}
					mItemBg.setImageResource(drawDefId);
				}
			}
			if (mItemSignLayout != null) {
				// A recycled holder still has the previous item's marks, so the row is cleared
				// before the new ones are added.
				mItemSignLayout.removeAllViews();
				if (!TextUtils.isEmpty(videoBaseInfo
						.getImg_payment_cornermark_url())) {
					AsyncRoundedImageView imageViewSign = new AsyncRoundedImageView(
							mItemSignLayout.getContext());
					imageViewSign.setImageUrl(videoBaseInfo
							.getImg_payment_cornermark_url());
					mItemSignLayout.addView(imageViewSign);
					// Layout params exist only after addView, so the size is set afterwards.
					imageViewSign.getLayoutParams().height = DisplayUtil
							.heightOf(30);// 脚标高30
					imageViewSign.getLayoutParams().width = DisplayUtil
							.heightOf(84);
				}

				if (!TextUtils.isEmpty(videoBaseInfo
						.getImg_program_type_cornermark_url())) {
					AsyncRoundedImageView imageViewSign = new AsyncRoundedImageView(
							mItemSignLayout.getContext());
					imageViewSign.setImageUrl(videoBaseInfo
							.getImg_program_type_cornermark_url());
					mItemSignLayout.addView(imageViewSign);
					imageViewSign.getLayoutParams().height = DisplayUtil
							.heightOf(30);// 脚标高30
					imageViewSign.getLayoutParams().width = DisplayUtil
							.heightOf(84);
				}
				mItemSignLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(videoBaseInfo.getDouBanScore())) {
					// Scores of 0 or below are not shown. A non-numeric string makes parseFloat
					// throw NumberFormatException.
					if (Float.parseFloat(videoBaseInfo.getDouBanScore()) > 0.001) {
						TextViewDip imageViewScore = new TextViewDip(
								mItemSignLayout.getContext());
						imageViewScore.setIncludeFontPadding(false);
						imageViewScore
								.setBackgroundResource(R.drawable.common_corner_score_bg);
						if (videoBaseInfo.getDouBanScore().contains(".")) {
							// Example "8.5": preDot is 1 and the length is 3. "8." gets the
							// widthOf(18) size span over [0, 2), and "5" is raised as superscript
							// over [2, 3).
							String strSplit[] = videoBaseInfo
									.getDouBanScore().split("\\.");
							int preDot = strSplit[0].length();
							int DouBanScoreLen = videoBaseInfo.getDouBanScore()
									.length();

							SpannableString spannableString = new SpannableString(
									videoBaseInfo.getDouBanScore());
							spannableString
									.setSpan(
											new AbsoluteSizeSpan(DisplayUtil
													.widthOf(18), false), 0,
											preDot + 1,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new SuperscriptSpan(),
									preDot + 1, DouBanScoreLen,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							imageViewScore.setForcePercentage(0.29f);
							imageViewScore.setText(spannableString);
						} else {
							imageViewScore.setForcePercentage(0.38f);
							imageViewScore.setText(videoBaseInfo
									.getDouBanScore());
						}
						imageViewScore
								.setGravity(Gravity.CENTER_HORIZONTAL
										| Gravity.CENTER_VERTICAL);
						mItemSignLayout.addView(imageViewScore);
						imageViewScore.getLayoutParams().width = DisplayUtil
								.widthOf(54);
						imageViewScore.getLayoutParams().height = DisplayUtil
								.heightOf(30);
					}
				}

			}
			// Shows the item and makes it focusable again after an earlier null bind.
			if (mainLayout != null) {
				mainLayout.setVisibility(View.VISIBLE);
			}
			itemView.setFocusable(true);
		}
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setHasBlack(boolean hasBlack) {
		this.hasBlack = hasBlack;
	}

	/**
	 * Only viewLine is toggled. The focus listener passes !hasFocus, so the line is hidden while
	 * the item is focused.
	 */
	private void setViewBlackVisibility(boolean isVisible) {
		if (viewLine != null) {
			viewLine.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Shows the line when the parent has focus and hides it when it does not.
	 */
	void setParentHasFocus(boolean hasFocus) {
		setViewBlackVisibility(hasFocus);
	}
}
