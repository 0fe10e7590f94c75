/*
 * Shows two QR code images on the agreement screen, one for each URL string, in the protocol and
 * help image views. Each URL passes through generateQrCode, which returns null for an empty URL
 * and otherwise builds a QR code with a logo and rounds the bitmap.
 */
package com.zalnera.atv.usercenter.page.svip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.util.QrCodeUtil;

public class UserAgreementActivity extends CommonBaseActivity {
    /**
     * These fields are package-private because ButterKnife's generated binder assigns them
     * directly.
     */
    @BindView(R.id.iv_qrcode_protocol)
    AsyncImageView iv_qrcode_protocol;
    @BindView(R.id.iv_qrcode_help)
    AsyncImageView iv_qrcode_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_user_agreement);
        String protocolUrl = "";
        String helpUrl = "https://pay.tvservice.example/h5/pg_jjctvprotocol";
        Bitmap protocol = generateQrCode(protocolUrl);
        Bitmap help = generateQrCode(helpUrl);
        iv_qrcode_protocol.setImageBitmap(protocol);
        iv_qrcode_help.setImageBitmap(help);
    }

    private Bitmap generateQrCode(String url) {
        // An empty or null URL yields a null bitmap, which is then set on the image view.
        if (TextUtils.isEmpty(url)) return null;
        // Uses the application context, so no reference to this activity is passed on.
        Bitmap bitmap = QrCodeUtil.createQrCodeWithLogo(
                BaseApplication.sContext,
                url,
                337,
                30, 0, 0);
        return QrCodeUtil.toRoundedBitmap(bitmap);
    }
}
