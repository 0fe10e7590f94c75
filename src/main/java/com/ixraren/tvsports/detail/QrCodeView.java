/*
 * Compound view that inflates the QR-code detail layout into itself and scales it through
 * SizeUtil. It exposes the QR image view so callers can fill it.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class QrCodeView extends LinearLayout {
    private Context context;
    private LinearLayout screenCastLayout;
    private ImageView qrCodeImageView;

    public QrCodeView(Context context) {
        this(context, null);
    }
    public QrCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a non-null root and no attachToRoot argument, inflate attaches the layout to this
        // view and returns this view, so the scaling below covers the whole inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_detail,this);
        SizeUtil.getInstance(context).scaleView(view);
        screenCastLayout = (LinearLayout) findViewById(R.id.detail_screen_cast);
        qrCodeImageView = (ImageView) findViewById(R.id.qrcode_detail);
    }

    public ImageView getQRCodeImageView() {
        return qrCodeImageView;
    }

}
