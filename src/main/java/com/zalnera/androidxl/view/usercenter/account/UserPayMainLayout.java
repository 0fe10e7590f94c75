/*
 * Sizes a TV payment screen from the screen size instead of fixed dimensions. onFinishInflate
 * binds the child views through ButterKnife, then turns TvApplication.pixelWidth and pixelHeight
 * into pixel text sizes, widths, heights and margins for the QR column, the privilege list and the
 * two focusable button boxes. Focus on each box is passed to its inner label as the selected
 * state. showScanKindHtml must be called after onFinishInflate has bound the fields: it swaps the
 * progress area for the payment area and fills the payment-method line with inline icons. Both
 * methods use the same divisors on the same screen size, so matching divisors give matching sizes
 * across the screen.
 */
package com.zalnera.androidxl.view.usercenter.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;

public class UserPayMainLayout extends LinearLayout {

    @BindView(R.id.pay_buy_movie_title)
    TextView mMovieTitle;

    @BindView(R.id.pay_buy_movie_valid_time)
    TextView mPaidValidTime;

    @BindView(R.id.pay_scan_qr)
    ImageView mQRImageView;

    @BindView(R.id.pay_flushimg_manual)
    LinearLayout mRefreshLayout;

    @BindView(R.id.pay_flushimg_manual_button)
    TextView refreshButton;

    @BindView(R.id.svip_info_layout)
    LinearLayout leftLayout;

    @BindView(R.id.pay_info_layout)
    LinearLayout payLayout;

    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressbarLayout;

    @BindView(R.id.pay_buy_privilege_title)
    TextView payBuySvipPrivilegeTitle;

    @BindView(R.id.pay_svip_privilege_title)
    TextView svipPrivilegeTitle;

    @BindView(R.id.pay_svip_privilege)
    LinearLayout svipPrivilegeLayout;

    @BindView(R.id.txt_user_first)
    TextView txtUserFirst;
    @BindView(R.id.img_user_first)
    ImageView imgUserFirst;
    @BindView(R.id.txt_user_svip)
    TextView txtUserSvip;
    @BindView(R.id.img_user_svip)
    ImageView imgUserSvip;
    @BindView(R.id.txt_user_bd)
    TextView txtUserBd;
    @BindView(R.id.img_user_bd)
    ImageView imgUserBd;
    @BindView(R.id.txt_user_no_ad)
    TextView txtUserNoAd;
    @BindView(R.id.img_user_no_ad)
    ImageView imgUserNoAd;
    @BindView(R.id.txt_user_multi)
    TextView txtUserMulti;
    @BindView(R.id.img_user_multi)
    ImageView imgUserMulti;

    @BindView(R.id.pay_svip)
    LinearLayout mBuySvipLayout;

    @BindView(R.id.pay_svip_button)
    TextView txtBuySvip;

    @BindView(R.id.pay_text_pay_kind)
    TextView payKind;

    @BindView(R.id.pay_text_pay_fail_tips)
    TextView payFailTips;

    /**
     * Both shorter constructors pass defaults down to the three-argument one, so all construction
     * paths share one super call; none of them touches the bound fields, which are still null at
     * this point.
     */
    public UserPayMainLayout(Context context) {
        this(context, null, 0);
    }

    public UserPayMainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPayMainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Has to come before the sizing code below, which dereferences every bound field.
        ButterKnife.bind(this);

        //left
        int textSize40px = (int)(TvApplication.pixelHeight / 27.0F);//40
        int textSize30px =  (int)(TvApplication.pixelHeight / 36.0F);//30

        // The QR image stays square because its side is derived from height alone, about 400 px on
        // a 1080-high screen, with a top margin of 1080/54 = 20 px.
        int qrImageViewSize = (int) (TvApplication.pixelHeight / 2.7);
        int qrImageViewMarginTop = (int) (TvApplication.pixelHeight / 54.0F);

        // The refresh box takes its width from pixelWidth but its height and margin from
        // pixelHeight, e.g. 1080/12 = 90 px high.
        int refreshLayoutWidth = (int) (TvApplication.pixelWidth / 6.62);
        int refreshLayoutHeight = (int) (TvApplication.pixelHeight / 12.0F);
        int refreshLayoutMarginTop = (int) (TvApplication.pixelHeight / 36.0F);

        mMovieTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize40px);
        mPaidValidTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);

        // The bare LayoutParams name resolves to LinearLayout.LayoutParams because this class
        // extends LinearLayout, so the QR image and the refresh box must sit directly in a
        // LinearLayout or the cast throws ClassCastException; the params object is the view's own,
        // so the fields are edited in place without a setLayoutParams call.
        LinearLayout.LayoutParams params = (LayoutParams) mQRImageView.getLayoutParams();
        params.width = qrImageViewSize;
        params.height = qrImageViewSize;
        params.topMargin = qrImageViewMarginTop;

        params = (LayoutParams) mRefreshLayout.getLayoutParams();
        params.width = refreshLayoutWidth;
        params.height = refreshLayoutHeight;
        params.topMargin = refreshLayoutMarginTop;

        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize40px);


        //refresh button
        mRefreshLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                refreshButton.setSelected(b);
            }
        });

        //right
        int marginLeft = (int) (TvApplication.pixelWidth / 14.22);
        int svipPrivilegeMarginTop = (int) (TvApplication.pixelHeight / 54.0F);
        int svipPrivilegeLayoutHeight = (int) (TvApplication.pixelHeight / 2.32);
        int svipPrivilegeLayoutMarginTop = (int) (TvApplication.pixelHeight / 108.0F);

        int imgPrivilegeSize = (int) (TvApplication.pixelHeight / 18.0F);
        int imgPrivilegeMarginRight= (int) (TvApplication.pixelWidth / 96.0F);

        int buySvipLayoutWidth = (int) (TvApplication.pixelWidth / 4.57);
        int buySvipLayoutHeight = (int) (TvApplication.pixelHeight / 12.0F);
        int buySvipLayoutMarginTop = (int) (TvApplication.pixelHeight / 84.0F);

        // leftLayout (the svip_info_layout view) gets this left margin; showScanKindHtml later
        // toggles its visibility, and GONE drops the margin together with the view.
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        leftLayoutParams.leftMargin = marginLeft;

        payBuySvipPrivilegeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize40px);
        svipPrivilegeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        params = (LayoutParams) svipPrivilegeTitle.getLayoutParams();
        params.topMargin = svipPrivilegeMarginTop;

        params = (LayoutParams) svipPrivilegeLayout.getLayoutParams();
        params.height = svipPrivilegeLayoutHeight;
        params.topMargin = svipPrivilegeLayoutMarginTop;

        // The five privilege rows repeat one pattern: the label at the 30 px size and a square
        // icon of imgPrivilegeSize with a fixed right gap; a row added to the layout keeps its XML
        // sizes unless it gets its own block here.
        txtUserFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        params = (LayoutParams) imgUserFirst.getLayoutParams();
        params.width = imgPrivilegeSize;
        params.height = imgPrivilegeSize;
        params.rightMargin = imgPrivilegeMarginRight;

        txtUserSvip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        params = (LayoutParams) imgUserSvip.getLayoutParams();
        params.width = imgPrivilegeSize;
        params.height = imgPrivilegeSize;
        params.rightMargin = imgPrivilegeMarginRight;

        txtUserBd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        params = (LayoutParams) imgUserBd.getLayoutParams();
        params.width = imgPrivilegeSize;
        params.height = imgPrivilegeSize;
        params.rightMargin = imgPrivilegeMarginRight;

        txtUserNoAd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        params = (LayoutParams) imgUserNoAd.getLayoutParams();
        params.width = imgPrivilegeSize;
        params.height = imgPrivilegeSize;
        params.rightMargin = imgPrivilegeMarginRight;

        txtUserMulti.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        params = (LayoutParams) imgUserMulti.getLayoutParams();
        params.width = imgPrivilegeSize;
        params.height = imgPrivilegeSize;
        params.rightMargin = imgPrivilegeMarginRight;

        // The buy box uses the same height divisor (12) as the refresh box, so both button boxes
        // are equally tall, with the width taken from pixelWidth/4.57.
        params = (LayoutParams) mBuySvipLayout.getLayoutParams();
        params.width = buySvipLayoutWidth;
        params.height = buySvipLayoutHeight;
        params.topMargin = buySvipLayoutMarginTop;

        txtBuySvip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize40px);
        //svip button
        mBuySvipLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                txtBuySvip.setSelected(b);
            }
        });
    }

    /**
     * Switches from the loading state to the payment state and writes the supported payment
     * methods as text with inline icons; priceEquel controls whether the tip text and leftLayout
     * show.
     */
    public void showScanKindHtml(boolean priceEquel) {
        //排版适配大小设置
        int payKindTextViewMarginTop = (int) (TvApplication.pixelHeight / 54.0F);
        int textSize30px = (int) (TvApplication.pixelHeight / 36.0F);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payKind.getLayoutParams();
        layoutParams.topMargin = payKindTextViewMarginTop;
        payKind.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);
        payFailTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize30px);

        // 支持的支付方式
        final int textHeight = (int) (TvApplication.pixelHeight / 36.0F);
        String tmpStr = getResources().getString(R.string.pay_scan_paykind);
        // The regex escape is needed because a bare $ means end of input. The resource text must
        // split into at least four pieces, or tmpStrArr[3] throws ArrayIndexOutOfBoundsException;
        // a '$' at the very end gives no fourth piece because split drops trailing empty strings,
        // and any pieces after the fourth are ignored.
        String tmpStrArr[] = tmpStr.split("\\$");
        // Each img tag carries the drawable's numeric resource id as its src, because the
        // ImageGetter below parses src back with Integer.parseInt.
        String htmlSuning = "<img src='" + R.drawable.pay_suning+ "'/>";
        String htmlWeixin = "<img src='" + R.drawable.pay_weixin+ "'/>";
        String htmlAlipay = "<img src='" + R.drawable.pay_alipay+ "'/>";
        StringBuffer sb = new StringBuffer();
        sb.append(tmpStrArr[0]);
        sb.append(htmlSuning);
        sb.append(tmpStrArr[1]);
        sb.append(htmlWeixin);
        sb.append(tmpStrArr[2]);
        sb.append(htmlAlipay);
        sb.append(tmpStrArr[3]);
        // INVISIBLE keeps the tip's space so the payment area does not shift, while GONE removes
        // leftLayout from the layout altogether.
        if(priceEquel) {
            payFailTips.setVisibility(View.INVISIBLE);
            leftLayout.setVisibility(View.GONE);
        } else {
            payFailTips.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
        }
        // Both branches end with the payment area shown and the progress area gone, so a repeat
        // call only redoes the visibility choice and the text.
        payLayout.setVisibility(View.VISIBLE);
        progressbarLayout.setVisibility(View.GONE);
        String html = new String(sb);
        // Html.fromHtml calls this once per img tag; setBounds is required because a drawable
        // fresh from resources has empty bounds and would draw at zero size.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                d.setBounds(0, 0, textHeight, textHeight);
                return d;
            }
        };
        // With a null tag handler, Html.fromHtml drops tags it does not know; the images end up as
        // spans inside the returned text.
        CharSequence charSequence = Html.fromHtml(html, imgGetter, null);
        payKind.setText(charSequence);
    }

}
