/*
 * A LinearLayout that inflates a QR-code layout into itself and scales the inflated tree through
 * SizeUtil. It exposes the QR ImageView so callers can put the code image into it. All
 * constructors chain to the three-argument one, which stores the context before initViews runs,
 * because initViews inflates with that field.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class QrCodeView extends LinearLayout {

    private Context context;
    private ImageView qrCodeImageView;

    public QrCodeView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the scaling covers the whole tree.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.dialog_qrcode_detail, this);
        SizeUtil.getInstance(context).scaleViewTree(view);
        LinearLayout screenCast = (LinearLayout) findViewById(ViewIdConstants.detail_screen_cast);
        qrCodeImageView = (ImageView) findViewById(ViewIdConstants.qrcode_detail);
    }

    public ImageView getQRCodeImageView() {
        return qrCodeImageView;
    }

    public QrCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
