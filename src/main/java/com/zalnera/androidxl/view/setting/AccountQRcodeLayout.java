/*
 * Sizes the QR code panel after inflation: it binds the caption and image, then sets the caption's
 * text size from dpiHeight. The image becomes a square sized from pixelHeight, with a top margin
 * also based on pixelHeight.
 */
package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.launcher.view.AsyncImageView;

public class AccountQRcodeLayout extends LinearLayout {

    @BindView(R.id.account_qrcode_text)
    TextView mTextView;
    @BindView(R.id.account_qrcode_image)
    AsyncImageView mQRImageView;

    public AccountQRcodeLayout(Context context) {
        this(context, null, 0);
    }

    public AccountQRcodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountQRcodeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding comes after super.onFinishInflate() and before the fields are used below, which
        // would otherwise be null.
        ButterKnife.bind(this);

        // For example, a pixelHeight of 1080 gives 1080 / 2.91 ≈ 371 px, used for both width and
        // height so that the QR image is square.
        int QRHeight = (int) (TvApplication.pixelHeight / 2.91);

        // The single-argument setTextSize takes scaled-pixel (sp) units, unlike the DIP units used
        // in AccountInputLayout.
        mTextView.setTextSize(TvApplication.dpiHeight / 36f);

        mQRImageView.getLayoutParams().width = QRHeight;
        mQRImageView.getLayoutParams().height = QRHeight;
        ((LinearLayout.LayoutParams) mQRImageView.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight / 36f);
    }
}
