/*
 * Screen that runs one QR-code payment. It checks the login through HiSensePayPresenter, creates
 * the order, shows the QR code and then listens for the pay state. It finishes with RESULT_OK on
 * success or RESULT_CANCELED when login fails. OK or Enter resets the same order and redraws its
 * QR code.
 */
package com.zalnera.atv.usercenter.page.hisense;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.AnimRes;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes;

public class HiSenseQrScanActivity extends CommonBaseActivity {

	private AsyncImageView qrImageView;
	private TextView promptView;
	private RelativeLayout parentLayout;
	private HiSensePayPresenter payPresenter;
	private String goodsNo;
	private String fromSource;
	private String cid;

	/**
	 * initViews runs before checkLogin because the order request reads the goodsNo, fromSource and
	 * cid it loads; the loading state lasts until loadPayQrCode hides it.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.usercenter_activity_qr_scan);
		showLoading(true);

		this.payPresenter = new HiSensePayPresenter(disposables);
		this.qrImageView = (AsyncImageView) findViewById(UserCenterIds.img_qr);
		this.promptView = (TextView) findViewById(UserCenterIds.tv_prompt);

		initViews();
		checkLogin();
	}

	/**
	 * Unregisters the SDK pay-state listener that listenPayState registered.
	 */
	@Override protected void onDestroy() {
		payPresenter.stopPayListener();
		super.onDestroy();
	}

	private void checkLogin() {
		// A failed login ends the screen with RESULT_CANCELED; success moves on to order creation.
		payPresenter.checkLoginState(loginSuccess -> {
			if (!loginSuccess) {
				ToastManager.getInstance().show3("请先登录海信账号");
				setResult(RESULT_CANCELED);
				finish();
			} else {
				createOrder();
			}
		});
	}

	private void initViews() {
		this.goodsNo = getIntentString("goodsNo");
		this.fromSource = getIntentString("from");
		this.cid = getIntentString("cid");

		this.parentLayout = (RelativeLayout) findViewById(UserCenterIds.layout_parent);
		((TextView) findViewById(UserCenterIds.tv_goods_name)).setText(getIntentString("goodsName") + "价格:");
		((TextView) findViewById(UserCenterIds.tv_goods_price)).setText(getIntentString("goodsPrice"));
		promptView.setText("使用微信.支付宝支付工具扫码支付");
	}

	private void createOrder() {
		// On failure the dialog offers retry, which repeats the whole order request, or cancel,
		// which finishes without an explicit result.
		payPresenter.createOrder(goodsNo, fromSource, cid, (success, response) -> {
			if (success) {
				loadPayQrCode();
				return;
			}
			showErrorDialog(response, "重试", v -> createOrder(), "取消", v -> finish());
		});
	}

	/**
	 * Used for the first QR code only. The pay-state listener is registered after the bitmap
	 * arrives, so a failed fetch leaves nothing listening.
	 */
	private void loadPayQrCode() {
		hideLoading();
		parentLayout.setVisibility(View.VISIBLE);
		payPresenter.fetchPayQrCode(new HiSensePayPresenter.QrCodeCallback() {
			@Override public void onQrBitmap(Bitmap qrBitmap) {
				qrImageView.setImageBitmap(qrBitmap);
				setScanAnimation(true);
				listenPayState();
			}

			@Override public void onError(String errorMessage) {
				qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
			}
		});
	}

	/**
	 * Used after a reset: it redraws the QR code for the same order and registers no new listener,
	 * relying on the one from loadPayQrCode, which is removed in onDestroy.
	 */
	private void loadScanQrCode() {
		payPresenter.fetchPayQrCode(new HiSensePayPresenter.QrCodeCallback() {
			@Override public void onQrBitmap(Bitmap qrBitmap) {
				qrImageView.setImageBitmap(qrBitmap);
				setScanAnimation(true);
			}

			@Override public void onError(String errorMessage) {
				qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
				setScanAnimation(false);
			}
		});
	}

	private void listenPayState() {
		payPresenter.listenPayState(new HiSensePayPresenter.PayStateCallback() {
			@Override public void onQrScanned(String message) {
				findViewById(UserCenterIds.img_scanned).setVisibility(View.VISIBLE);
				setScanAnimation(false);
			}

			@Override public void onNoResult(String message) {
				qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
			}

			@Override public void onError(String errorMessage) {
				qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
			}

			// Payment success is the only path that returns RESULT_OK.
			@Override public void onSuccess(String message) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Clears the scanned marker and shows the loading image, then resets the stored order; a new
	 * QR code is fetched only after a successful reset.
	 */
	private void retryPayFlow() {
		findViewById(UserCenterIds.img_scanned).setVisibility(View.GONE);
		qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
		payPresenter.resetPayState((success, message) -> {
			if (success) {
				loadScanQrCode();
			} else {
				qrImageView.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
			}
		});
	}

	/**
	 * Showing reloads and restarts the scan animation each time; hiding clears the animation
	 * before hiding the view.
	 */
	private void setScanAnimation(boolean visible) {
		View scanView = findViewById(UserCenterIds.img_scan);
		if (visible) {
			scanView.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.common_anim_svip_scan));
			scanView.setVisibility(View.VISIBLE);
		} else {
			scanView.clearAnimation();
			scanView.setVisibility(View.GONE);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		LogUtil.debug(TAG, "onResume");
	}

	// OK / Enter resets the order state and reloads the QR code
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each press retries, even before the first QR code has loaded, and the key is still
		// passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			retryPayFlow();
		}
		return super.onKeyDown(keyCode, event);
	}
}
