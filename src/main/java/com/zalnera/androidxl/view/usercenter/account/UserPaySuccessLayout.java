/*
 * Sizes a payment success view after inflation. ButterKnife fills the fields, then every text
 * size, icon size and margin is computed from TvApplication.pixelWidth or pixelHeight, and focus
 * on the confirm box shows up as the selected state of its label. No text or content is set here.
 */
package com.zalnera.androidxl.view.usercenter.account;

import android.content.Context;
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

public class UserPaySuccessLayout extends RelativeLayout {

    @BindView(R.id.pay_success_ll_icon)
    LinearLayout iconLayout;

    @BindView(R.id.pay_succes_iv_icon)
    ImageView iconImageView;

    @BindView(R.id.pay_succes_tv_title)
    TextView titleTextView;

    @BindView(R.id.pay_succes_tv_movie_message)
    TextView messageTextView;

    @BindView(R.id.pay_succes_tv_validity)
    TextView vilidityTextView;

    @BindView(R.id.pay_success_confirm_layout)
    LinearLayout confirmLayout;

    @BindView(R.id.pay_success_tv_confirm_button)
    TextView confirmTextView;

    /**
     * Both shorter constructors pass defaults to the three-argument one, so all paths share one
     * super call.
     */
    public UserPaySuccessLayout(Context context) {
        this(context, null, 0);
    }

    public UserPaySuccessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPaySuccessLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must come before the sizing below, which dereferences every bound field.
        ButterKnife.bind(this);

        // On a 1080-high screen, 1080/15.43 truncates to 69 for the icon and title sizes, while
        // 1080/36 = 30 and 1080/27 = 40 come out exact.
        int iconLayoutMarginTop = (int) (TvApplication.pixelHeight / 3.09);
        int iconSize = (int) (TvApplication.pixelHeight / 15.43);//70

        int titleTextSize = (int) (TvApplication.pixelHeight / 15.43);//70
        int titleMarginLeft = (int) (TvApplication.pixelWidth / 96.0F);

        int messageTextSize = (int) (TvApplication.pixelHeight / 36.0F);//30
        int messageMarginTop = (int) (TvApplication.pixelHeight / 54.0F);

        int vilidityTextSize = (int) (TvApplication.pixelHeight / 36.0F);
        int vilidityMarginTop = (int) (TvApplication.pixelHeight / 72.0F);

        int confirmLayoutWidth = (int) (TvApplication.pixelWidth / 4.57);
        int confirmLayoutHeight = (int) (TvApplication.pixelHeight / 12.0F);
        int confirmLayoutMarginTop = (int) (TvApplication.pixelHeight / 15.43);

        int confirmTextSize = (int) (TvApplication.pixelHeight / 27.0F);//40

        // Here the bare LayoutParams name means RelativeLayout.LayoutParams because this class
        // extends RelativeLayout. So iconLayout, messageTextView, vilidityTextView and
        // confirmLayout must be direct children of a RelativeLayout, and the icon and title need a
        // LinearLayout parent; any mismatch throws ClassCastException.
        LayoutParams params = (LayoutParams) iconLayout.getLayoutParams();
        params.topMargin = iconLayoutMarginTop;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iconImageView.getLayoutParams();
        params2.width = iconSize;
        params2.height = iconSize;

        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        titleParams.leftMargin = titleMarginLeft;

        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        params = (LayoutParams) messageTextView.getLayoutParams();
        params.topMargin = messageMarginTop;

        vilidityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, vilidityTextSize);
        params = (LayoutParams) vilidityTextView.getLayoutParams();
        params.topMargin = vilidityMarginTop;

        params = (LayoutParams) confirmLayout.getLayoutParams();
        params.width = confirmLayoutWidth;
        params.height = confirmLayoutHeight;
        params.topMargin = confirmLayoutMarginTop;

        confirmTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmTextSize);

        // The label copies its container's focus through setSelected, so selected-state styling on
        // the label marks the focused button.
        confirmLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                confirmTextView.setSelected(b);
            }
        });
    }

}
