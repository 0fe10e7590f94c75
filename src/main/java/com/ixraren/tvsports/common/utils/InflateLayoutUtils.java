/*
 * Inflates one of four status layouts (no data, empty, loading, error), puts an optional message
 * into its text view, and hands the result to resetView. resetView applies the requested size and,
 * by default, rescales the view through SizeUtil. The shorter overloads pass -1 for both sizes,
 * and the six-argument ones leave autoScale true.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;

public class InflateLayoutUtils {

    /**
     * Passing -1 for both sizes keeps whatever size the inflated layout declares.
     */
    public static View inflateLayoutData_none(Context context, LayoutInflater inflater, ViewGroup parent, String msg) {
        return inflateLayoutData_none(context, inflater, parent, msg, -1, -1);
    }

    public static View inflateLayoutData_none(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height) {
        // Inflating with the parent but not attaching it gives the view layout params of the
        // parent's type, which resetView then edits.
        View mNoneViews = inflater.inflate(R.layout.layout_data_none, parent, false);
        // A null message leaves the layout's own text in place.
        if (msg != null) {
            TextView texts = (TextView) mNoneViews.findViewById(R.id.data_loading_textview);
            texts.setText(msg);
        }
        return resetView(context, mNoneViews, width, height);
    }

    public static View inflateLayoutData_none(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height, boolean autoScale) {
        View mNoneViews = inflater.inflate(R.layout.layout_data_none, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mNoneViews.findViewById(R.id.data_loading_textview);
            texts.setText(msg);
        }
        return resetView(context, mNoneViews, width, height, autoScale);
    }

    public static View inflateLayoutData_empty(Context context, LayoutInflater inflater, ViewGroup parent, String msg) {
        return inflateLayoutData_empty(context, inflater, parent, msg, -1, -1);
    }

    public static View inflateLayoutData_empty(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height) {
        View mEmptyViews = inflater.inflate(R.layout.layout_data_empty, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mEmptyViews.findViewById(R.id.data_loading_textview);
            texts.setText(msg);
        }
        return resetView(context, mEmptyViews, width, height);
    }

    public static View inflateLayoutData_empty(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height, boolean autoScale) {
        View mEmptyViews = inflater.inflate(R.layout.layout_data_empty, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mEmptyViews.findViewById(R.id.data_loading_textview);
            texts.setText(msg);
        }
        return resetView(context, mEmptyViews, width, height, autoScale);
    }

    public static View inflateLayoutData_loading(Context context, LayoutInflater inflater, ViewGroup parent, String msg) {
        return inflateLayoutData_loading(context, inflater, parent, msg, -1, -1);
    }

    public static View inflateLayoutData_loading(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height) {
        View mLoadingViews = inflater.inflate(R.layout.layout_data_loading, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mLoadingViews.findViewById(R.id.data_loading_textview);
            texts.setText(msg);
        }
        return resetView(context, mLoadingViews, width, height);
    }

    public static View inflateLayoutData_loading(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height, boolean autoScale) {
        View mLoadingViews = inflater.inflate(R.layout.layout_data_loading, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mLoadingViews.findViewById(R.id.data_loading_textview);
            texts.setText(msg);
        }
        return resetView(context, mLoadingViews, width, height, autoScale);
    }


    /**
     * The error layouts differ from the others in that their message goes into data_error_textview
     * rather than data_loading_textview.
     */
    public static View inflateLayoutData_error(Context context, LayoutInflater inflater, ViewGroup parent, String msg) {
        return inflateLayoutData_error(context, inflater, parent, msg, -1, -1);
    }

    public static View inflateLayoutData_error(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height) {
        View mErrorViews = inflater.inflate(R.layout.layout_data_error, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mErrorViews.findViewById(R.id.data_error_textview);
            texts.setText(msg);
        }
        return resetView(context, mErrorViews, width, height);
    }

    public static View inflateLayoutData_error(Context context, LayoutInflater inflater, ViewGroup parent, String msg, int width, int height, boolean autoScale) {
        View mErrorViews = inflater.inflate(R.layout.layout_data_error, parent, false);
        if (msg != null) {
            TextView texts = (TextView) mErrorViews.findViewById(R.id.data_error_textview);
            texts.setText(msg);
        }
        return resetView(context, mErrorViews, width, height, autoScale);
    }

    /**
     * Defaults to scaling, so every status view built by the shorter overloads is rescaled.
     */
    public static View resetView(Context context, View v, int width, int height) {
        return resetView(context, v, width, height, true);
    }

    /**
     * A width or height of -1 keeps the current layout value; any other number, including 0,
     * replaces it. The params are set again so the view picks up the change, and the scale step
     * runs after sizing so it works on the new size.
     */
    public static View resetView(Context context, View v, int width, int height, boolean autoScale) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (width != -1) {
            layoutParams.width = width;
        }
        if (height != -1) {
            layoutParams.height = height;
        }
        v.setLayoutParams(layoutParams);
        if (autoScale) {
            SizeUtil.getInstance(context).resetViewWithScale(v);
        }
        return v;
    }
}
