package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.detail.DetailMainControlContentData;
import com.zalnera.androidxl.view.TextViewDip;

public class DetailMainControlView extends RelativeLayout {
    
    private ImageView     imgPoiter;
    private TextViewDip   text;
    private TextViewDip   textTip;

    public DetailMainControlView(Context context) {
        this(context, null);
    }

    public DetailMainControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        imgPoiter = (ImageView) findViewById(R.id.img_pointer);
        text = (TextViewDip) findViewById(R.id.title);
        // Bottom padding scales with screen height, for example 1080 / 38.0 = 28.4, cast to 28 px;
        // the side padding is a quarter of the title text size, for example 32 px gives 8 px.
        int paddingBottom = (int) (TvApplication.screenHeight / 38.0);
        int paddingLeftRight = (int) (text.getTextSize() / 4f);
        textTip = (TextViewDip) findViewById(R.id.text_title);
        textTip.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingBottom);
    }
    
    public void initView(DetailMainControlContentData data) {
        // contentId is used as the background resource, sequence as the pointer image and imageUrl
        // as the tip text.
        setBackgroundResource(data.contentId);
        imgPoiter.setImageResource(data.sequence);
        text.setText(data.title);
        setTextTip(data.imageUrl);
        setMarqueeable(data.selected);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public void setText(String text) {
        this.text.setText(text);
    }
    
    public void hideTip() {
        textTip.setVisibility(View.GONE);
    }

    /**
     * An empty or null tip leaves the tip view's visibility and old text as they were; hideTip is
     * the call that hides it.
     */
    public void setTextTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            textTip.setVisibility(View.VISIBLE);
            textTip.setText(text);
        }
    }

    public void setImageResource(int resId) {
        imgPoiter.setImageResource(resId);
    }
    
    /**
     * A TextView set to marquee ellipsizing scrolls only while it is selected, so this flag starts
     * or stops the tip's scrolling.
     */
    public void setMarqueeable(boolean selected) {
        textTip.setSelected(selected);
    }
}
