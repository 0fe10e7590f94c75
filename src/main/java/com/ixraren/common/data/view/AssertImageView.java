/*
 * Image view that loads its picture from the app's assets folder. setImageUrl treats its argument
 * as an asset path and decodes it through the private helper, using the context kept at
 * construction. It shows the bitmap only when decoding succeeded.
 */
package com.ixraren.common.data.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

@Deprecated()
public class AssertImageView extends ImageView {

    private Context mContext;

    public AssertImageView(Context context) {
        this(context, null, 0);
    }

    public AssertImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private Bitmap getImageFromAssetsFile(String fileName) throws IOException {
        InputStream inputStream = mContext.getResources().getAssets().open(fileName);
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            // Closing in finally releases the asset stream even when decoding throws.
            inputStream.close();
        }
    }

    public void setImageUrl(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = getImageFromAssetsFile(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing asset or undecodable data leaves the current image untouched.
        if (bitmap != null) {
            super.setImageBitmap(bitmap);
        }
    }
}
