/*
 * Builds the look of one baike poster cell. After inflation it finds the child views and sizes
 * them against a 1920x1080 design; the setters fill in the title, poster, VIP badge and score.
 * Selection swaps colors, background and a zoom animation. Every setter uses views found in
 * onFinishInflate, so setters must run after inflation, and setType must come before
 * setImgItemPoster.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.utils.ZoomAnimationUtils;

  public class BaikeItemRelativeLayout extends RelativeLayout {
  	
  	public static interface OnSelectListener {
  		void onSelect(boolean isSelect);
  	}
  	
  	private View relative_item_root;
  	private RelativeLayout relative_item_zoom;
  	private LinearLayout linear_item_zoom;
  	private RelativeLayout relative_item_poster;
  	private AsyncImageView img_item_poster;
  	private TextView text_item_score;
  	private AsyncRoundedImageView img_item_vip;
  	private TextView text_item_title;

    /**
     * When false, setSelected changes only the base state and not the look, up to and including
     * the next deselection, which resets it to true.
     */
    private boolean mNeedSelect = true;
    private boolean mIsSelected = false;
    /**
     * Padding of the focus background, read in the constructor and used to offset the title
     * margins.
     */
    private Rect mBorderRect = new Rect();
    private Rect mBorderCommonRect = new Rect();
    private Context mContext;
    Drawable border;
    Drawable borderCommon;
    
    public BaikeItemRelativeLayout(Context context) {
        this(context, null);
    }

    public BaikeItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaikeItemRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Border padding is read here because onFinishInflate, which runs after the constructor,
        // uses it to place the title.
        border = context.getResources().getDrawable(R.drawable.detail_similar_list_bg_focus);
        border.getPadding(mBorderRect);
        borderCommon = context.getResources().getDrawable(R.drawable.detail_similar_list_bg_def);
        borderCommon.getPadding(mBorderCommonRect);
    }


      public void setTextItemTitle(String title) {
        // A null or empty title hides the view; otherwise the title is shown in the normal,
        // unselected color.
        if(TextUtils.isEmpty(title)) {
        	text_item_title.setVisibility(View.GONE);
        } else {
        	text_item_title.setVisibility(View.VISIBLE);
          	text_item_title.setTextColor(mContext.getResources().getColor(R.color.baike_item_title_normal));
        	text_item_title.setText(title);
        }
    }
    public void setImgItemPoster(float scaleRatio, String url, int defaultRes,boolean needsScale) {
    	// Type 0 gives a poster 344 design pixels high and any other type gives 250, both scaled
    	// to the screen height. Type stays 0 until setType is called.
    	if(type == 0) {
    		img_item_poster.getLayoutParams().height = ScreenUtils.getPxBy1080HeightPxScale(344);
    	} else {
    		img_item_poster.getLayoutParams().height = ScreenUtils.getPxBy1080HeightPxScale(250);
    	}
        img_item_poster.setImageUrl(url, defaultRes);
    }

    public void setImgItemVip(String url) {
        // The badge is shown only for a non-empty URL.
        if(!TextUtils.isEmpty(url)) {
            img_item_vip.setVisibility(View.VISIBLE);
            img_item_vip.setImageUrl(url);
        } else {
            img_item_vip.setVisibility(View.GONE);
        }
    }
    
    public void setTextItemScore(String score) {
    	// Hidden for null or empty scores and for "0", "0.0" and "0.00".
    	if(!TextUtils.isEmpty(score) && !doubanScoreEmpty(score)) {
        	String[] strings = score.split("\\.");
        	// With "8.5", the split gives ["8", "5"], so the spans cover index 2 to 3, which is
        	// the "5". A score of "9" or "8." splits to one part and is shown plain.
        	if(strings.length >1) {
        		// digits after the decimal point are shown smaller and raised
        		int integerLength = strings[0].length();
        		int scoreLength = score.length();
        		SpannableString spannableString = new SpannableString(score);
                SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                spannableString.setSpan(superscriptSpan, integerLength+1, scoreLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.77f);
                spannableString.setSpan(relativeSizeSpan, integerLength+1, scoreLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            	text_item_score.setText(spannableString);
        	} else {
        		text_item_score.setText(score);
        	}
        	text_item_score.setVisibility(View.VISIBLE);
    	} else {
    		text_item_score.setVisibility(View.GONE);
    	}
    }
      private boolean doubanScoreEmpty(String doubanScore) {
          return TextUtils.isEmpty(doubanScore) || "0.0".equals(doubanScore) || "0.00".equals(doubanScore) ||
                 "0".equals(doubanScore);
      }
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(mNeedSelect) {
            setIsSelected(selected);
        }
        if(!selected) {
            mNeedSelect = true;
        }
    }
    
    public void setNeedSelect(boolean needSelect) {
        mNeedSelect = needSelect;
    }
    
    public void setIsSelected(boolean isSelected) {
    	// Any running zoom on linear_item_zoom is cancelled before the new one starts, with
    	// argument 0 when selecting and 1 when not.
    	ZoomAnimationUtils.cancelZoomAnimation(linear_item_zoom);
    	mIsSelected = isSelected;
        if(isSelected) {
        	// Raising the root lets the zoomed cell draw over its siblings.
        	relative_item_root.bringToFront();
            text_item_title.setTextColor(mContext.getResources().getColor(R.color.baike_item_update_selected));
            // Focused titles use marquee truncation; unfocused titles end in an ellipsis.
            text_item_title.setEllipsize(TruncateAt.MARQUEE);
	        relative_item_zoom.setBackgroundResource(R.drawable.detail_similar_list_bg_focus);
	        ZoomAnimationUtils.startZoomAnimation(linear_item_zoom, 0);
        } else {
        	text_item_title.setEllipsize(TruncateAt.END);
        	text_item_title.setTextColor(mContext.getResources().getColor(R.color.baike_item_title_normal));
	        relative_item_zoom.setBackgroundResource(R.drawable.detail_similar_list_bg_def);
	        ZoomAnimationUtils.startZoomAnimation(linear_item_zoom, 1);
        }
    }
    
    public boolean ismIsSelected() {
        return mIsSelected;
    }

      protected void onFinishInflate() {
      	super.onFinishInflate();

      	// All other views are looked up under relative_item_root; a setter called before this
      	// point meets null fields.
      	relative_item_root = findViewById(R.id.relative_item_root);
      	
          relative_item_zoom = (RelativeLayout) relative_item_root.findViewById(R.id.relative_item_zoom);
          linear_item_zoom = (LinearLayout) relative_item_root.findViewById(R.id.linear_item_zoom);

          relative_item_poster = (RelativeLayout) relative_item_root.findViewById(R.id.relative_item_poster);
  		img_item_poster = (AsyncImageView) relative_item_root.findViewById(R.id.img_item_poster);

		text_item_score = (TextView) relative_item_root.findViewById(R.id.text_item_score);
		text_item_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getTextCountTextSize());
		ViewGroup.LayoutParams itemScoreParams = text_item_score.getLayoutParams();
		// The score box is 54 by 30 design pixels, scaled by screen width and height respectively.
		itemScoreParams.width = ScreenUtils.getPxBy1920WidthPxScale(54);
		itemScoreParams.height = ScreenUtils.getPxBy1080HeightPxScale(30);
		int gradeMarginLeft = ScreenUtils.getPxBy1920WidthPxScale(6);
		int gradeMarginTop = ScreenUtils.getPxBy1080HeightPxScale(6);
  		// The 6 by 6 inset goes on the score's parent, which must be a LinearLayout or the cast
  		// fails.
  		LinearLayout ll = (LinearLayout) text_item_score.getParent();
   		ll.setPadding(gradeMarginLeft, gradeMarginTop, 0, 0);
  		
  		img_item_vip = (AsyncRoundedImageView) relative_item_root.findViewById(R.id.img_item_vip); 
  		
  		text_item_title = (TextView) relative_item_root.findViewById(R.id.text_item_title);
  		LinearLayout.LayoutParams itemTitleParams = (LinearLayout.LayoutParams) text_item_title.getLayoutParams();
  		// The left and right margins equal the focus border's padding. The top is the
  		// screen-scaled title margin less the border's bottom padding.
  		itemTitleParams.setMargins(mBorderRect.left, ScreenUtils.getItemTitleMarginTop()-mBorderRect.bottom, mBorderRect.right, 0);
  		text_item_title.setLayoutParams(itemTitleParams);

  		text_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getPxBy1920WidthPxScale(36));
      }

    /**
     * Picks the poster height in setImgItemPoster; defaults to 0.
     */
    private int type;
      public void setType(int type) {
      	this.type = type;
      }
  }
