/*
 * A focusable price tile that inflates its own content, fills month and price text from XML
 * attributes, and scales itself up while focused. onFinishInflate binds the child views and sizes
 * their text, so those views are only usable after that call. Each focus change runs one of two
 * scale animators and is then passed on to a parent listener, which BuySvipMasterView uses to
 * place its border. A click reports the shown month and price to an OnVipItemClickListener.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;

public class BuySvipMetroView extends RelativeLayout implements View.OnFocusChangeListener, View.OnClickListener {
    private static final float SCALEXY = 1.1f;


    private static final String TAG = "BuySvipMetroView";
    // Title 月
    private String str_Month;
    // Price 钱
    private String str_Price;

    @BindView(R.id.tvsvip_tv_item_count_month)
    TextView mCountMonth;
    @BindView(R.id.tvsvip_tv_item_message_month)
    TextView mMessageMonth;
    @BindView(R.id.tvsvip_tv_item_price)
    TextView mPrice;
    @BindView(R.id.month_layout)
    LinearLayout monthLayout;
    @BindView(R.id.tvsvip_tv_item_originalprice)
    TextView mOriginalPrice;

    protected ObjectAnimator mZoomOutAnimation;
    protected ObjectAnimator mZoomInAnimation;
    protected ObjectAnimator mAlphatShowAni;

    private View.OnFocusChangeListener mParentFocusChangeListener;

    public BuySvipMetroView(Context context) {
        this(context, null, 0);
    }

    public BuySvipMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuySvipMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        // Indexes 0 and 1 of the TvSvipSettingsItemView styleable hold the month and price
        // strings; either is null when its attribute is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvSvipSettingsItemView, defStyle, 0);
        str_Month = a.getString(0);
        str_Price = a.getString(1);
        a.recycle();

        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);

        //创建视图
        LayoutInflater.from(context).inflate(R.layout.tvsvip_item_androidxl, this, true);

        createAnimation();
    }

    public void setParentFocusChangeListener(OnFocusChangeListener l) {
        mParentFocusChangeListener = l;
    }

    @Override
    protected void onFinishInflate() {
        int itemHeight = (int) (TvApplication.pixelHeight / 9.4);
        int itemGapHeight = (int) (TvApplication.pixelHeight / 33.75);
        int borderHeightDelta = (int) (TvApplication.pixelHeight  / 72f);

        // Text sizes scale with dpiHeight and are applied in dip units; for dpiHeight 720 they
        // come to 40, 24, 20 and 17.
        int countMonthTextSize = (int) (TvApplication.dpiHeight/18.0f);
        int messageMonthTextSize = (int) (TvApplication.dpiHeight/30.0f);
        int priceTextSize = (int) (TvApplication.dpiHeight/36.0f);
        int originPriceTextSize = (int) (TvApplication.dpiHeight/41.54);

        super.onFinishInflate();
        // Fills the @BindView fields from the inflated children; the setTextSize calls below
        // depend on it.
        ButterKnife.bind(this);
        mCountMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, countMonthTextSize);
        mMessageMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageMonthTextSize);
        mPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSize);
        mOriginalPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originPriceTextSize);

        setTitle();
    }

    private void setTitle() {
        if (mCountMonth != null) {
            mCountMonth.setText(str_Month);
        }
        if (mPrice != null) {
            mPrice.setText(str_Price);
        }
    }

    /**
     * Create the zoom-in and zoom-out animations used on focus change
     */
    private void createAnimation() {

        // 放大动画
        if (mZoomInAnimation == null) {
            // Each animator is built once, while its scale values are set again on every call.
            mZoomInAnimation = new ObjectAnimator();

            mZoomInAnimation.setTarget(this);
            mZoomInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            mZoomInAnimation.setDuration(100);
        }
        PropertyValuesHolder inScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, SCALEXY);
        PropertyValuesHolder inScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, SCALEXY);

        mZoomInAnimation.setValues(inScaleX, inScaleY);

        // 缩小动画
        if (mZoomOutAnimation == null) {
            mZoomOutAnimation = new ObjectAnimator();
            mZoomOutAnimation.setTarget(this);
            mZoomInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            mZoomOutAnimation.setDuration(100);
        }
        PropertyValuesHolder outScaleX = PropertyValuesHolder.ofFloat("scaleX", SCALEXY, 1.0f);
        PropertyValuesHolder outScaleY = PropertyValuesHolder.ofFloat("scaleY", SCALEXY, 1.0f);

        mZoomOutAnimation.setValues(outScaleX, outScaleY);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clearAnimation();

        if (hasFocus) {
            // Cancelling the opposite animator first keeps a quick focus in-and-out from having
            // two animators drive scale at the same time.
            mZoomOutAnimation.cancel();
            mZoomInAnimation.start();
        } else {
            mZoomInAnimation.cancel();
            mZoomOutAnimation.start();
        }

        // The parent listener runs after the tile's own zoom starts; with none set, only the tile
        // animates.
        if (mParentFocusChangeListener != null) {
            mParentFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnVipItemClickListener != null) {
            // Shown text wins over the XML attribute values, so a tile updated through
            // setTitle(String, String) reports the new text; empty text falls back to the
            // attribute values.
            String strMonth = str_Month;
            String strPrice = str_Price;
            if (!TextUtils.isEmpty(mCountMonth.getText())) {
                strMonth = (String) mCountMonth.getText();
            }

            if (!TextUtils.isEmpty(mPrice.getText())) {
                strPrice = (String) mPrice.getText();
            }

            // Month and price go into the title and summary parameters of the listener.
            mOnVipItemClickListener.onVipItemClick(v, strMonth, strPrice);
        }
    }


    public interface OnVipItemClickListener {
        void onVipItemClick(View itemView, String title, String summary);
    }

    private OnVipItemClickListener mOnVipItemClickListener;

    public void setOnVipItemClickListener(OnVipItemClickListener onVipItemClickListener) {
        this.mOnVipItemClickListener = onVipItemClickListener;
    }

    /**
     * Changes only the shown text, not str_Month or str_Price, which onClick still uses as the
     * fallback when a text is empty; the null checks cover a tile whose views have not been bound
     * yet.
     */
    public void setTitle(String countMonth, String price) {

        if (mCountMonth != null) {
            mCountMonth.setText(countMonth);
        }
        if (mPrice != null) {
            mPrice.setText(price);
        }

    }
}
