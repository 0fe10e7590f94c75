/*
 * Builds a focusable frame that stacks two child views supplied by subclasses: an unselected face
 * with the btn_select_none background and a selected face with btn_select_true. Focus changes call
 * setSelected, which cancels any running animations and cross-fades and scales the two faces. The
 * padding of both background drawables is read before the children exist, so setWidthHeight can
 * grow each face by its padding around a content box. initBackground reads the children's layout
 * params, so it must run after they are added.
 */
package com.ixraren.launcher.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;

public abstract class CommonButton extends FrameLayout{

        public abstract View getmUnSelectButton();
        public abstract View getmSelectButton();

        public Rect mUnSelectRect,mSelectRect;
        public View mUnSelectButton;
        public View mSelectButton;
        public LayoutParams selectParams;
        public LayoutParams unSelectParams;
        public float scaleX=1.2f;
        public float scaleY=1.2f;
        public int duration=400;

        private String TAG="CommonButton";


        public CommonButton(@NonNull Context context) {
            this(context,null);
        }

        public CommonButton(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs,0);
        }
        /**
         * The abstract getters are invoked inside this constructor, so a subclass implementation
         * runs before that subclass's own field initializers and can rely only on the context and
         * superclass state.
         */
        public CommonButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Fills the padding rects first, because setWidthHeight depends on them.
            initDrawable();
            setFocusable(true);
            // onfocusChangeListener is a field initializer, so it is already assigned when this
            // body runs.
            setOnFocusChangeListener(onfocusChangeListener);
            setClipToPadding(false);
            setClipChildren(false);
            LogUtils.d(TAG, "onFinishInflate onFinishInflate");
            // Clears any existing children so the frame holds exactly the two faces, with the
            // unselected face drawn below the selected one.
            removeAllViews();
            mUnSelectButton=getmUnSelectButton();
            mSelectButton=getmSelectButton();
            addView(mUnSelectButton);
            addView(mSelectButton);
            // The selected face starts fully transparent, so only the unselected background is
            // visible until focus arrives.
            initBackground();
        }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * getPadding copies each drawable's padding into the rect; setWidthHeight later uses those
     * values to push each background out past the content box.
     */
    public void initDrawable()
    {
        Drawable drawableUnSelect=getResources().getDrawable(R.drawable.btn_select_none);
        Drawable drawableSelect=getResources().getDrawable(R.drawable.btn_select_true);
        mUnSelectRect=new Rect();
        mSelectRect=new Rect();
        drawableUnSelect.getPadding(mUnSelectRect);
        drawableSelect.getPadding(mSelectRect);
    }

        public void initBackground()
        {
            mUnSelectButton.setBackgroundResource(R.drawable.btn_select_none);
            mUnSelectButton.setAlpha(1f);
            mSelectButton.setBackgroundResource(R.drawable.btn_select_true);
            mSelectButton.setAlpha(0f);
            unSelectParams = (LayoutParams) mUnSelectButton.getLayoutParams();
            selectParams = (LayoutParams) mSelectButton.getLayoutParams();
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            setSelectedButton(selected);
        }

        /**
         * Cancelling first stops a half-finished fade, so quick focus changes start from the
         * current alpha and scale instead of queuing animations. When selected, both faces grow to
         * scaleX/scaleY and swap opacity; when deselected, both return to scale 1.0.
         */
        protected void setSelectedButton(boolean isSelected) {
            if(mSelectButton!=null&&mUnSelectButton!=null) {
                mSelectButton.animate().cancel();
                mUnSelectButton.animate().cancel();
                if (isSelected) {
                    mSelectButton.animate().alpha(1).scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
                    mUnSelectButton.animate().alpha(0).scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();

                } else {
                    mSelectButton.animate().alpha(0).setDuration(duration).scaleX(1.0f).scaleY(1.0f).start();
                    mUnSelectButton.animate().alpha(1).setDuration(duration).scaleX(1.0f).scaleY(1.0f).start();
                }
            }
        }
    /**
     * Sizes each face as content plus its drawable padding, minus a fixed 10 (unselected) or 12
     * (selected), and moves its margins outward by the same padding. For example, with unselected
     * padding of 20 on each side, contentWidth 100 and marginLeft 50, the width is
     * 20+100+20-10=130 and the left margin is 50-20=30. It does nothing until initBackground has
     * captured the params.
     */
    public void setWidthHeight(int contentWidth,int contentHeight,int marginLeft,int marginRight,int marginDown,int marginUP)
    {
        if(unSelectParams!=null&&selectParams!=null) {
            unSelectParams.height=mUnSelectRect.top+contentHeight+mUnSelectRect.bottom-10;
            unSelectParams.width=mUnSelectRect.left+contentWidth+mUnSelectRect.right-10;
            unSelectParams.setMargins(marginLeft-mUnSelectRect.left,marginUP-mUnSelectRect.top,marginRight-mUnSelectRect.right,marginDown-mUnSelectRect.bottom);
            selectParams.height=mSelectRect.top+contentHeight+mSelectRect.bottom-12;
            selectParams.width=mSelectRect.left+contentWidth+mSelectRect.right-12;
            selectParams.setMargins(marginLeft-mSelectRect.left,marginUP-mSelectRect.top,marginRight-mSelectRect.right,marginDown-mSelectRect.bottom);
        }
    }


        /**
         * Mirrors focus onto the selected state, so gaining focus plays the same animation as
         * setSelected(true).
         */
        public OnFocusChangeListener onfocusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                LogUtils.d(TAG, "onFocusChange:" + b);
                setSelected(b);
            }
        };
    }
