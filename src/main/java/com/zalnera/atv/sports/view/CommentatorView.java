/*
 * A row that shows a commentator's avatar and name, built by inflating its layout into itself.
 * Callers load the avatar from a URL through ImageLoader, with a default head drawable as the
 * fallback, set the name text, and toggle a selected look that changes only the name colour.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class CommentatorView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;

    public CommentatorView(Context context) {
        // This delegates to the three-argument constructor, so by the time the log line runs,
        // inflation and the view lookup are already done.
        this(context, null);
        LogUtils.d("CommentatorView","constructror");
    }

    public CommentatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are attached to this view and looked up here, since onFinishInflate runs
        // only when this view itself comes from XML.
        LayoutInflater.from(context).inflate(LayoutRes.multi_commentator, this, true);
        avatarView = (ImageView) findViewById(ViewIdConstants.iv_commentator_avator);
        nameView = (TextView) findViewById(ViewIdConstants.tv_commentator);
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.d("CommentatorView", "onFinishInflate");
        super.onFinishInflate();
        // Runs only when this view comes from XML, and repeats the constructor's lookup over the
        // finished tree.
        avatarView = (ImageView) findViewById(ViewIdConstants.iv_commentator_avator);
        nameView = (TextView) findViewById(ViewIdConstants.tv_commentator);
    }

    public void setCommentatorAvator(String avatarUrl) {
        ImageLoader.loadImage(getContext(), avatarUrl, avatarView, SportsDrawables.i_head_portrait2);
    }

    public void setCommentatorName(String name) {
        nameView.setText(name);
    }

    /**
     * True gives a solid white name; false gives white at partial alpha, taken from the ARGB
     * string.
     */
    public void setSelectedcState(boolean state) {
        if (state) {
            nameView.setTextColor(Color.WHITE);
        } else {
            nameView.setTextColor(Color.parseColor("#99ffffff"));
        }
    }
}
