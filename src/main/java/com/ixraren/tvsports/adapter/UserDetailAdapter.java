/*
 * Binds each account VIP package entry to a TV list row that shows its logo, name, expiry date and
 * a renewal badge, and handles the row's focus styling and D-pad keys. onBindViewHolder stores the
 * item as the tag of the badge view. getVIPPackageById later compares that tag to decide whether
 * an async server result still belongs to the row it was started for. Focus is restored through
 * mFocusedPackageId: focusing a row records its package id, and the next bind of that id clears
 * the id and posts a focus request. Clicking a row starts the single-package purchase flow only
 * while its badge is visible.
 */
package com.ixraren.tvsports.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.vip.VIPPackageBean;
import com.ixraren.tvsports.model.vip.ValidityData;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.url.UrlValue;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户详情VIP list adapter
 */
public class UserDetailAdapter extends
		RecyclerView.Adapter<UserDetailAdapter.AccountVipViewHolder> {
	/**
	 * Held by reference, not copied; getItemCount and the first/last-row key checks read its size.
	 */
	private List<AccountVipItem.ContentsBean> mAccountVips;
	private Activity mContext;
	private OnAdapterListener mOnAdapterListener;
	private boolean mItemFocusable = false;
	/**
	 * Package id of the row that should take focus on its next bind, or -1 for none; the matching
	 * bind resets it to -1.
	 */
	private int mFocusedPackageId = -1;
	protected float scaleXY = 1.1f;
	protected float commonXY = 1.0f;
	/**
	 * Solid background painted on a focused row when no key is being held down.
	 */
	protected final int BLUE = Color.parseColor("#328eff");
	/**
	 * Alternating row backgrounds: even positions get the bright drawable and odd positions the
	 * dark one, both on bind and when focus is lost.
	 */
	protected Drawable mItemBgDark;
	protected Drawable mItemBgBright;

	public int getmFocusedPackageId() {
		return mFocusedPackageId;
	}

	public void setmFocusedPackageId(int mFocusedPackageId) {
		this.mFocusedPackageId = mFocusedPackageId;
	}

	/**
	 * Stores the flag and then rebinds every row through notifyDataSetChanged.
	 */
	public void setItemFocusable(boolean focusable) {
		mItemFocusable = focusable;
		notifyDataSetChanged();
	}

	/**
	 * Both background drawables are loaded once here and shared by all rows; the activity is also
	 * used for click statistics and for starting the purchase screen.
	 */
	public UserDetailAdapter(List<AccountVipItem.ContentsBean> maccountVips,
			Activity context) {
		mAccountVips = maccountVips;
		mContext = context;
		mItemBgDark = context.getResources().getDrawable(R.drawable.bg_item_dark);
		mItemBgBright = context.getResources().getDrawable(R.drawable.bg_item_bright);
	}

	/**
	 * Only swaps the reference; it does not notify the RecyclerView, so callers must trigger a
	 * rebind themselves.
	 */
	public void setmAccountVips(List<AccountVipItem.ContentsBean> maccountVips) {
		mAccountVips = maccountVips;
	}

	public void setOnAdapterListener(OnAdapterListener listener) {
		mOnAdapterListener = listener;
	}

	/**
	 * Shared by all rows; the key listener paints the blue background only while this is false and
	 * the key is not auto-repeating.
	 */
	private boolean backgroundHasSet;
	@Override
	public AccountVipViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_user_detail_vip, viewGroup, false);
		// Passes the inflated row through SizeUtil's scale reset before the holder looks up its
		// child views.
		SizeUtil.getInstance(viewGroup.getContext())
				.resetViewWithScale(itemView);
		return new AccountVipViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final AccountVipViewHolder accountVipViewHolder, final int position) {
		// Holders are reused, so background, selection and border are reset on every bind before
		// any focus styling applies.
		if (position % 2 == 0) {
			accountVipViewHolder.focusView.setBackgroundDrawable(mItemBgBright);
		} else {
			accountVipViewHolder.focusView.setBackgroundDrawable(mItemBgDark);
		}
		accountVipViewHolder.focusView.setSelected(false);
		accountVipViewHolder.borderView.setVisibility(View.INVISIBLE);

		final AccountVipItem.ContentsBean item = mAccountVips.get(position);

		// The tag is how the focus listener reads back the item, and how the async renewal
		// callback checks that this row still shows the same item.
		accountVipViewHolder.stateView.setTag(item);

		if (item.getLogoUrl() != null) {
			// The logo path from the item is appended to a fixed image host prefix; rows without a
			// logo path keep whatever image the view already has.
			String logoUrl = "http://img.example/"+item.getLogoUrl();
			accountVipViewHolder.iconView.setImageUrl(logoUrl);
		}
		accountVipViewHolder.nameView.setText(item.getPackageName());

		String src = item.getValidDate();

		// The expiry string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and reformatted into
		// a spaced Chinese year/month/day form for display.
		String validDateTime = DateUtils2.format2(DateUtils2.parse(src, "yyyy-MM-dd HH:mm:ss"),
				" yyyy 年 MM 月 dd 日");

		accountVipViewHolder.timeView.setText("有效期至"+validDateTime);

		// Items needing a renewal refresh keep the badge hidden until the server answers; the
		// request passes the same expiry string converted to milliseconds. Other items use their
		// stored renewal flag directly.
		if (item.isUpdateRenewal()){
			accountVipViewHolder.stateView.setVisibility(View.INVISIBLE);
			getVIPPackageById(accountVipViewHolder.stateView,item,""+item.getPackageId(),""+ DateUtils2.parseToMillis(src,"yyyy-MM-dd HH:mm:ss"));
		}else {
			accountVipViewHolder.stateView.setVisibility(item.getIsRenewal()? View.VISIBLE:View.INVISIBLE);
		}

		accountVipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The visible badge doubles as the renewal gate: the click is logged with the
				// package id and then the single-package purchase flow opens for that id.
				if ( accountVipViewHolder.stateView.getVisibility()==View.VISIBLE ){
					TLog.d("跳转到续费选择时长界面");
					Map<String, String> vdids = new HashMap<>();
					vdids.put("packagedid", String.valueOf(item.getPackageId()));
					ClickSA.sendClickEvent(mContext, "个人中心-订购记录页", "", "90000114", vdids);
					StartGoodsPayUtils.startByOnePackage(mContext, String.valueOf(item.getPackageId()), 100);
				}
			}
		});
		accountVipViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					AccountVipItem.ContentsBean item = (AccountVipItem.ContentsBean) accountVipViewHolder.stateView.getTag();
					// Recording the id lets the next bind of this package, for example after
					// setItemFocusable rebinds everything, request focus for it again.
					mFocusedPackageId = item.getPackageId();

					accountVipViewHolder.borderView
							.setVisibility(android.view.View.VISIBLE);
					accountVipViewHolder.focusView.setSelected(true);
					accountVipViewHolder.nameView.setTextColor(
							accountVipViewHolder.nameView.getContext().getResources().getColor(R.color.white_f2f2f2));
					accountVipViewHolder.timeView.setTextColor(
							accountVipViewHolder.timeView.getContext().getResources().getColor(R.color.white_f2f2f2));
					accountVipViewHolder.stateView.setTextColor(
							accountVipViewHolder.stateView.getContext().getResources().getColor(R.color.white_f2f2f2));

					// longPress comes from the key listener; while a key auto-repeats, the blue
					// background is not applied on focus.
					if (!longPress) {
						if (accountVipViewHolder.focusView != null) {
							accountVipViewHolder.focusView.setBackgroundColor(BLUE);
						}
						backgroundHasSet = true;
					}
					backgroundHasSet = false;

					accountVipViewHolder.shimmer
							.startShimmer();
				}else{
					accountVipViewHolder.borderView
							.setVisibility(View.INVISIBLE);
					accountVipViewHolder.focusView.setSelected(false);
					accountVipViewHolder.nameView.setTextColor(
							accountVipViewHolder.nameView.getContext().getResources().getColor(R.color.white_f2f2f2_80));
					accountVipViewHolder.timeView.setTextColor(
							accountVipViewHolder.timeView.getContext().getResources().getColor(R.color.white_f2f2f2_80));
					accountVipViewHolder.stateView.setTextColor(
							accountVipViewHolder.stateView.getContext().getResources().getColor(R.color.white_f2f2f2_80));
					// Restores the alternating background using the position captured when this
					// row was bound.
					if (position % 2 == 0) {
						accountVipViewHolder.focusView.setBackgroundDrawable(mItemBgBright);
					} else {
						accountVipViewHolder.focusView.setBackgroundDrawable(mItemBgDark);
					}
					accountVipViewHolder.shimmer.stopShimmer();
				}
				// The outside listener is notified after the row's own styling, for both gaining
				// and losing focus.
				if (mOnAdapterListener != null)
					mOnAdapterListener.onFocusChange(view, hasFocus,
							accountVipViewHolder);
			}
		});

		accountVipViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				TLog.d("getRepeatCount()="+event.getRepeatCount());
				// A repeat count above zero means the key is being held, and this shared flag then
				// suppresses the blue background in both listeners.
				longPress = event.getRepeatCount() > 0;
				if (!longPress && !backgroundHasSet) {
					TLog.d("show focus view");
					accountVipViewHolder.focusView.setBackgroundColor(BLUE);
				}
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Up on the first row is consumed so focus stays in the list, and setAnim may
					// play the edge animation instead.
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
						setAnim(event, 3,
								accountVipViewHolder.itemView, accountVipViewHolder.borderView);
						return true;
					}

					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == mAccountVips.size() - 1) {
						setAnim(event, 1,
								accountVipViewHolder.itemView, accountVipViewHolder.borderView);
						return true;
					}

					if (keyCode == KeyEvent.KEYCODE_DPAD_UP
							&& ((getItemViewType(0) >= 5 && getItemViewType(0) <= 9 && position == 1)
							|| (position == 0))
							) {
						longPress = false;
						return true;
					}

					// Right is always consumed with animation type 2, so focus never leaves a row
					// sideways through this listener.
					if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						setAnim(event, 2,
								accountVipViewHolder.itemView, accountVipViewHolder.borderView);
						return true;
					}

					// Left resets the edge counter and is handed to the outer key listener when
					// one is set; otherwise it is consumed here.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						focusedCount = 0;
						if (keyListener != null) {
							return keyListener.onKey(v, keyCode, event);
						}
						return true;
					}

				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					// Every key release first resets AnimHelper's press state, before any edge
					// check runs.
					AnimHelper.getInstance().resetPressStatus();
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
						setAnim(event, 3,
								accountVipViewHolder.itemView, accountVipViewHolder.borderView);
						return true;
					}
					if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						setAnim(event, 2,
								accountVipViewHolder.itemView, accountVipViewHolder.borderView);
						focusedCount = 0;
						return true;
					}
					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == mAccountVips.size() - 1) {
						setAnim(event, 1,
								accountVipViewHolder.itemView, accountVipViewHolder.borderView);
						focusedCount = 0;
						return true;
					}
				}
				// Keys not handled above, such as Down on a middle row, fall through so the
				// RecyclerView moves focus normally.
				return false;
			}
		});

		// The id is cleared before the request so later binds don't grab focus again. The request
		// is posted so it runs after the row is attached and laid out.
		if (item.getPackageId() == mFocusedPackageId) {
			mFocusedPackageId = -1;
			accountVipViewHolder.itemView.post(new Runnable() {
				@Override
				public void run() {
					accountVipViewHolder.itemView.requestFocus();
				}
			});
		}
	}

	/**
	 * Counts edge key events across all rows; setAnim animates only once it is above zero, and
	 * releases of Right and Down on the last row reset it.
	 */
	private int focusedCount;

	/**
	 * Skips the animation for the first edge event after a reset. Example: pressing Down on the
	 * last row with the count at 0 gives no animation on the press (count becomes 1), then
	 * animates on the release (count becomes 2), and the release resets it to 0.
	 */
	private void setAnim(KeyEvent event, int translationAnim, View itemView,
			View borderView) {
		if (focusedCount > 0) {
			AnimHelper.getInstance().anim(event, translationAnim, itemView,
					borderView);
		}
		focusedCount++;
	}

	private boolean longPress;

	/**
	 * Caches the row's child views. When the touch-channel check is true, rows are made
	 * non-focusable, so the focus and key listeners do not drive them.
	 */
	public static class AccountVipViewHolder extends RecyclerView.ViewHolder {
		public View borderView;
		public View focusView;
		AsyncImageView iconView;
		TextView nameView;
		TextView timeView;
		TextView stateView;
		ShimmerView shimmer;

		public AccountVipViewHolder(View itemView) {
			super(itemView);
			iconView = (AsyncImageView) itemView.findViewById(R.id.iv_icon_vip);
			nameView = (TextView) itemView.findViewById(R.id.tv_name_vip);
			timeView = (TextView) itemView.findViewById(R.id.tv_time_vip);
			stateView = (TextView) itemView.findViewById(R.id.tv_renew_vip);
			borderView = itemView.findViewById(R.id.border_view);
			shimmer = (ShimmerView) itemView.findViewById(R.id.shimmer);
			focusView = itemView.findViewById(R.id.focus_view);
			if (ChannelUtil.getChannelIsTouchSports()) {
				itemView.setFocusable(false);
			}
		}
	}

	@Override
	public void onViewRecycled(AccountVipViewHolder holder) {
		super.onViewRecycled(holder);
		holder.stateView.setVisibility(android.view.View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return mAccountVips.size();
	}

	public interface OnAdapterListener {
		void onFocusChange(View itemView, boolean hasFocus,
						   AccountVipViewHolder itemHolder);
	}

	/**
	 * This adapter only calls onKey, and only for a Left key press; onFirstItemKey is never
	 * invoked from this class.
	 */
	public interface OnKeyListener {
		void onFirstItemKey(View itemView);
		boolean onKey(View itemView, int keyCode, KeyEvent event);
	}

	protected OnKeyListener keyListener;

	public void setOnKeyListener(OnKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	/**
	 * Fetches the package's price list and shows the badge if any price validity date is after the
	 * item's expiry. The result is always recorded on the item, but the view is only touched if
	 * its tag is still this item.
	 */
	private void getVIPPackageById(final View view,final AccountVipItem.ContentsBean item,final String thirdPackId, String effectiveTime) {
		TLog.d("getVIPPackageById---thirdPackId="+thirdPackId+",effectiveTime="+effectiveTime);
		SenderManager.getTvSportsSender().getVIPPackageById(new HttpSenderCallback<VIPPackageBean>() {
			@Override
			public void onSuccess(VIPPackageBean result) {
				TLog.d("getVIPPackageById-onSuccess-result="+result+",thirdPackId="+thirdPackId);
				if (view != null && result != null){
					// The row may have been rebound to another item while the request was pending;
					// in that case only the item's flag is updated, not the view.
					boolean itemFlag = (view.getTag()==item);
					if (!itemFlag){
						TLog.d("getVIPPackageById---(view.getTag() != item)");
					}
					TLog.d("getVIPPackageById-onSuccess-result.isSuccess="+result.isSuccess());
					if (result.isSuccess() && result.getData()!=null){
						VIPPackageBean.DataBean data = result.getData();
						List<ValidityData >prices = data.getPrice_list();
						TLog.d("getVIPPackageById-onSuccess-prices.size="+(prices==null?null:prices.size()));
						if (prices !=null && prices.size()>0){
							boolean flag = false;
							// The loop does not stop at the first match, and any single later
							// price date is enough. The item's time uses the "yyyy-MM-dd HH:mm:ss"
							// pattern and the price's time uses "yyyy.MM.dd".
							for (ValidityData price : prices ){
								long itemTime = DateUtils2.parseToMillis(item.getValidDate(),"yyyy-MM-dd HH:mm:ss");
								long priceTime = DateUtils2.parseToMillis(price.getValidity_time(),"yyyy.MM.dd");
								if (itemTime<priceTime){
									flag = true;
								}
							}
							if (flag){
								if (itemFlag)view.setVisibility(View.VISIBLE);
								item.setIsRenewal();
							}else{
								if (itemFlag)view.setVisibility(View.INVISIBLE);
								item.setNotRenewal();
							}
						}else {
							if (itemFlag)view.setVisibility(View.INVISIBLE);
							item.setNotRenewal();
						}
					}else {
						// An unsuccessful code or missing data hides the badge and marks the item
						// as not renewable, the same as an empty price list.
						TLog.d("getVIPPackageById-onSuccess-result.getCode="+result.getCode()+":"+result.getMsg());
						if (itemFlag)view.setVisibility(View.INVISIBLE);
						item.setNotRenewal();
					}
				}
			}

			@Override
			public void onFail(ErrorResponseModel error) {
				TLog.d("getVIPPackageById-onFail-error="+error.getMessage());
				// On failure the badge is hidden if the view is still bound to this item, and the
				// item's renewal flag is left unchanged.
				if (view !=null && view.getTag()==item)view.setVisibility(View.INVISIBLE);
			}
		}, thirdPackId, effectiveTime, UrlValue.sChannel);
	}

}
