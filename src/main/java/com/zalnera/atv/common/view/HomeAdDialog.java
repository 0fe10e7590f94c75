package com.zalnera.atv.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnera.atv.common.R;

/**
 * CommonDialog showing one ad image; pressing the image runs the positive button's listener.
 */
public class HomeAdDialog extends CommonDialog {

    private String imageUrl;
    private View.OnClickListener imageListener;

    public HomeAdDialog(Context context) {
        super(context);
    }

    public HomeAdDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.imageListener = listener;
        return this;
    }

    /**
     * Inflates the ad layout, loads the image into it and, with attach, makes it the dialog's
     * content.
     */
    public View inflateLayout(int layoutId, boolean attach) {
        View view = inflateLayout(layoutId);
        ImageView image = view.findViewById(R.id.home_ad_image);
        if (image != null) {
            if (imageUrl != null) {
                Glide.with(getContext()).load(imageUrl).into(image);
            }
            image.setFocusable(true);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageListener != null) {
                        imageListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
            image.requestFocus();
        }
        if (attach) {
            setContent(view);
        }
        return view;
    }
}
