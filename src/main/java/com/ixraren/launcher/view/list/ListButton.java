/*
 * Builds a two-state list button whose selected and unselected faces are separate text views
 * inflated from the same layout, differing only in text colour (white versus white_40). Each face
 * is inflated lazily on first request and then cached, so setText and setCompoundDrawables, which
 * go through the getters, work even before the base class asks for the faces, and always update
 * both.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.CommonButton;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.TextViewDip;

public class ListButton extends CommonButton
{

    private TextViewDip textViewSelect;
    private TextViewDip textViewUnselect;

    public ListButton(@NonNull
    Context context)
    {
        super(context);
    }

    public ListButton(@NonNull
    Context context, @Nullable
    AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListButton(@NonNull
    Context context, @Nullable
    AttributeSet attrs, @AttrRes
    int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getmSelectButton()
    {
        // Created once per instance; later calls return the same view, so text and drawables set
        // earlier are kept.
        if (textViewSelect == null)
        {
            textViewSelect = (TextViewDip) LayoutInflater.from(getContext()).inflate(R.layout.list_item_text, null);
            textViewSelect.setTextColor(getResources().getColor(R.color.white));
        }
        return textViewSelect;
    }

    @Override
    public View getmUnSelectButton()
    {
        if (textViewUnselect == null)
        {
            textViewUnselect = (TextViewDip) LayoutInflater.from(getContext()).inflate(R.layout.list_item_text, null);
            textViewUnselect.setTextColor(getResources().getColor(R.color.white_40));
        }
        return textViewUnselect;
    }

    public void setCompoundDrawables(Drawable drawable)
    {
        // The drawable keeps its minimum size but is shifted right by DisplayUtil.widthOf(100)
        // inside the left drawable slot; setCompoundDrawables uses these bounds as given, and the
        // same Drawable instance is shared by both faces.
        drawable.setBounds(DisplayUtil.widthOf(100), 0, drawable.getMinimumWidth() +
                DisplayUtil.widthOf(100), drawable.getMinimumHeight());
        ((TextViewDip) getmSelectButton()).setCompoundDrawables(drawable, null, null, null);
        ((TextViewDip) getmUnSelectButton()).setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Applies one string resource to both faces so they show the same label whichever state the
     * base class displays.
     */
    public void setText(int resid)
    {
        ((TextViewDip) getmSelectButton()).setText(resid);
        ((TextViewDip) getmUnSelectButton()).setText(resid);
    }

}
