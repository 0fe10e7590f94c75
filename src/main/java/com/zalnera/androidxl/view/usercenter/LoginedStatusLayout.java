/*
 * Shows a signed-in user's avatar and name in a compound view whose children come from a layout
 * resource that the constructor inflates into it. The views are bound and sized from TvApplication
 * screen values in onFinishInflate. setContent and the two focus methods therefore rely on this
 * view having itself been inflated from XML. The focus methods switch the name between a scrolling
 * marquee and a one-line text ellipsized at the end.
 */
package com.zalnera.androidxl.view.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.ixraren.common.atv.utils.DnsUtil;

public class LoginedStatusLayout extends RelativeLayout {

    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.img_user_pic)
    RoundedAsyncImageView imgUserPic;
    private Context mContext;

    public LoginedStatusLayout(Context context) {
        this(context,null);
    }

    public LoginedStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here. The inflate call attaches the layout's children directly under
     * this RelativeLayout, which is why their layout params are cast to
     * RelativeLayout.LayoutParams later.
     */
    public LoginedStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.logined_status_layout,this);
        mContext = context;

    }

    /**
     * imgUrl goes through DnsUtil.checkUrl before the image view loads it, while title is shown
     * unchanged.
     */
    public void setContent(String imgUrl, String title){
        imgUserPic.setImageUrl(DnsUtil.checkUrl(imgUrl));
        tvUserName.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        // Each size is truncated to int. With pixelHeight 1080 and pixelWidth 1920, the avatar is
        // 40 by 40, the left margin is 10 and the name width is 150.
        int imageWidth = (int) (TvApplication.pixelHeight / 27.0F);
        int marginLeft = (int) (TvApplication.pixelWidth / 192.0F);
        int viewWidth = (int) (TvApplication.pixelWidth/12.8);
        // The result is applied below as dip, not pixels.
        int textSize = (int) (TvApplication.dpiHeight / 27.0F);
        super.onFinishInflate();
        // Binding comes after super so the children inflated in the constructor are found. The
        // layout params below are then edited in place.
        ButterKnife.bind(this);
        ((RelativeLayout.LayoutParams) imgUserPic.getLayoutParams()).width = imageWidth;
        ((RelativeLayout.LayoutParams) imgUserPic.getLayoutParams()).height = imageWidth;
        ((RelativeLayout.LayoutParams) tvUserName.getLayoutParams()).leftMargin = marginLeft;
        ((RelativeLayout.LayoutParams) tvUserName.getLayoutParams()).width = viewWidth;


        imgUserPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A corner radius of half the width on a square image gives a circle, for example 20 for a
        // 40-pixel avatar.
        imgUserPic.setCornerRadius(imgUserPic.getLayoutParams().width / 2);
        tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvUserName.setTextColor(getResources().getColor(R.color.master_text_dark));
    }

    public void showOnFocused(){
        // A marquee only scrolls on a single-line, selected TextView. A repeat limit of -1 keeps
        // it scrolling without end.
        tvUserName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvUserName.setSingleLine(true);
        tvUserName.setMarqueeRepeatLimit(-1);
        tvUserName.setSelected(true);
        tvUserName.setTextColor(getResources().getColor(R.color.white));
    }

    public void showNotOnFocused(){
        // Clearing the selected state stops the marquee, and the colour goes back to the one set
        // in onFinishInflate.
        tvUserName.setEllipsize(TextUtils.TruncateAt.END);
        tvUserName.setSingleLine(false);
        tvUserName.setMaxLines(1);
        tvUserName.setSelected(false);
        tvUserName.setTextColor(getResources().getColor(R.color.master_text_dark));
    }

}
