/*
 * Shows the signed-in user's avatar, VIP and sports badges and nickname, or a not-logged-in
 * placeholder, as a clickable horizontal strip that opens UserCenterActivity. While attached to a
 * window it is registered as a TvApplication user-info listener. Attaching also pulls
 * TvApplication.sUserInfo through updateUserInfo, which skips needless redraws, while
 * onUserInfoChange pushes changes straight to update on the UI thread. All drawing goes through
 * update, which changes only the child views looked up in init.
 */
package com.ixraren.launcher.systemui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncLeftRoundImageView;

public class UserInfoView extends LinearLayout implements TvApplication.UserInfoListener {
	private static final String TAG = "UserInfoView-SystemUILayout";

	private AsyncLeftRoundImageView icon;
	private ImageView sVip;private ImageView sprotsVip;
	private TextView text;

	/**
	 * Last UserInfo adopted by updateUserInfo, compared with TvApplication.sUserInfo to skip
	 * redraws; null means nothing adopted yet or logged out.
	 */
	private UserInfo userInfo;

	public UserInfoView(Context context) {
		super(context);
		init();
	}

	public UserInfoView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Clearing first keeps a second init call from stacking another copy of the inflated
		// layout.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);
		// With attachToRoot true the layout's views become children of this LinearLayout, so the
		// findViewById calls below can reach them.
		inflater.inflate(R.layout.system_ui_userinfo, this, true);
		icon = (AsyncLeftRoundImageView) findViewById(R.id.system_ui_userinfo_icon);
		LinearLayout.LayoutParams iconLayoutParmas = (LayoutParams) icon.getLayoutParams();
		iconLayoutParmas.width = DisplayUtil.widthOf(60);// 60
		iconLayoutParmas.height = DisplayUtil.widthOf(52);// 52
		icon.setCornerRadius(DisplayUtil.widthOf(6));
		sVip = (ImageView) findViewById(R.id.system_ui_userinfo_svip);
		sprotsVip = (ImageView) findViewById(R.id.system_ui_userinfo_sports_vip);
		text = (TextView) findViewById(R.id.system_ui_userinfo_text);
		// The whole strip is the click target: it records a click event with the user-center title
		// string, then starts UserCenterActivity from the view's own context.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BipManager.getInstance().onCommonEvent(null, "page_home",
						"content_type_401", null, BipManager.EventType.mv.name(),
						"clk", null, LauncherNew.HOME_SAVE_HOR_TITLE, null, null, null,
						v.getContext().getResources().getString(R.string.usercenter_title), null, -1);
				Intent intent = new Intent(v.getContext(), UserCenterActivity.class);
				v.getContext().startActivity(intent);
			}
		});
	}

	/**
	 * True gives opaque white text; false gives the 40-transparent white color resource.
	 */
	public void setTextHighlight(boolean highlight) {
		if (highlight) {
			text.setTextColor(getResources().getColor(R.color.white));
		} else {
			text.setTextColor(getResources().getColor(R.color.white_color_with_40transparent));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Syncing right after registering covers any change to sUserInfo made while the view was
		// detached.
		TvApplication.addUserInfoListener(this);
		updateUserInfo();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After this TvApplication no longer holds or calls this view.
		TvApplication.removeUserInfoListener(this);
	}

	/**
	 * The first call adopts TvApplication.sUserInfo as is, even null. After that it redraws only
	 * when the avatar URL or the VIP flag differs, or shows the logged-out state when sUserInfo
	 * becomes null; a nickname change alone leaves the view as it is.
	 */
	public void updateUserInfo() {
		if (userInfo == null) {
			userInfo = TvApplication.sUserInfo;
			update(userInfo);
		} else if (TvApplication.sUserInfo == null) {
			userInfo = null;
			update(null);
		} else {
			// refresh only when the avatar or the VIP state changed
			if (!TextUtils.equals(userInfo.userPic, TvApplication.sUserInfo.userPic) ||
					userInfo.isVipValid != TvApplication.sUserInfo.isVipValid) {
				userInfo = TvApplication.sUserInfo;
				update(userInfo);
			}
		}
	}

	private void update(UserInfo info) {
		LogUtils.d(TAG, "update UserInfo:" + info);
		if (info == null) {
			// CENTER keeps the placeholder unscaled; an empty URL is passed with status_bar_user
			// as the drawable argument.
			icon.setScaleType(ImageView.ScaleType.CENTER);
			icon.setImageUrl("", R.drawable.status_bar_user);
			sVip.setVisibility(View.GONE);
			sprotsVip.setVisibility(View.GONE);//体育
			text.setText(getResources().getString(R.string.cross_not_logined));
			text.setVisibility(View.VISIBLE);
		} else {
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			icon.setImageUrl(info.userPic, R.drawable.status_bar_user);
			if (info.isVipValid) {
				sVip.setVisibility(View.VISIBLE);
			} else {
				sVip.setVisibility(View.GONE);
			}
			// Only the first sports_vip entry decides. If vips is null or has no such entry,
			// sprotsVip is hidden.
			sprotsVip.setVisibility(View.GONE);
			if (info.vips != null){//体育
				for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean item:info.vips){
					if (item.getVipType().equalsIgnoreCase("sports_vip")){
						if (item.getIsValid() == 1){
							sprotsVip.setVisibility(View.VISIBLE);
						}else {
							sprotsVip.setVisibility(View.GONE);
						}
						break;
					}
				}
			}
			// Nickname is set as is; visibility of text is only set in the logged-out branch.
			text.setText(info.nickname);
		}
	}

	@Override
	public void onUserInfoChange(final UserInfo userInfo) {
		// Only an Activity context can post to the UI thread here; with any other context the
		// change is not drawn by this call.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					update(userInfo);
				}
			});
		}
	}

	public void requestDefaultFocus() {
		requestFocus();
	}
}
