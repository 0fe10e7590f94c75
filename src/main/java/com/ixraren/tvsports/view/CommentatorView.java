/*
 * Shows a commentator's name and avatar from an inflated layout, with a selected state that
 * switches the name color. Every constructor chains to the three-argument one, which inflates and
 * looks up both views. onFinishInflate looks them up again after inflation from XML.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.ImageLoader;

public class CommentatorView extends RelativeLayout {

    private TextView nameView;
    private ImageView avatarView;

    public CommentatorView(Context context) {
        this(context, null);
        LogUtils.d("CommentatorView", "constructror");
    }

    public CommentatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this makes the layout's children children of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.multi_commentator, this, true);
        avatarView = (ImageView) findViewById(R.id.iv_commentator_avator);
        nameView = (TextView) findViewById(R.id.tv_commentator);
    }

    public void setCommentatorName(String commentatorName) {
        // nameView and avatarView are assigned in the constructor and onFinishInflate. They must exist before the
        // setters below are called.
        nameView.setText(commentatorName);
    }

    public void setCommentatorAvator(String url) {
        // The i_head_portrait2 drawable is handed to ImageLoader along with the URL, avatar view
        // and context.
        ImageLoader.loadImage(getContext(), url, avatarView, R.drawable.i_head_portrait2);
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.d("CommentatorView", "onFinishInflate");
        super.onFinishInflate();
        // This repeats the constructor's lookups after XML inflation, replacing the earlier
        // references.
        avatarView = (ImageView) findViewById(R.id.iv_commentator_avator);
        nameView = (TextView) findViewById(R.id.tv_commentator);
    }

    public void setSelectedcState(boolean selected) {
        if (selected) {
            nameView.setTextColor(Color.WHITE);
        } else {
            // #99ffffff is white with alpha 0x99, that is 153 of 255 or about 60 percent opacity.
            nameView.setTextColor(Color.parseColor("#99ffffff"));
        }
    }
}
