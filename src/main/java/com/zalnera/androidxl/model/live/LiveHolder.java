/*
 * Looks up, once per inflated show case, each view the live hall binding may fill and keeps it in
 * a public field, so rebinding a recycled item needs no further findViewById. Fields are set only
 * in the constructor, and an id absent from the case's layout leaves its field null. The left and
 * right fields pair up for a two-sided card, giving each side a background, sport icon, circle,
 * crown, name, thumbnail and three-digit score.
 */
package com.zalnera.androidxl.model.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.live.ShowCase;
import com.zalnera.androidxl.view.live.ShowStatusView;
import com.ixraren.launcher.view.AsyncImageView;

/**
 * Holder of one live hall show case (list item or recommend card): the views LiveAdapter fills.
 * A show case layout holds only the views its kind shows, so any of them may be null except
 * title, subtitle and the frame.
 */
public class LiveHolder extends RecyclerView.ViewHolder {

    public View container;
    public View img_shadow;
    public ViewGroup contentImageLayout;
    public LinearLayout tipLayout;
    /**
     * Cast to the project's TextViewDip, so the title and subtitle ids must sit on a view of that
     * class in every show case layout.
     */
    public TextViewDip title;
    public TextViewDip subTitle;
    public TextView defaultContent;
    public AsyncImageView thumbImg;
    public View showFree;
    public ShowStatusView showStatus;
    public TextView time;
    public View timeLine;
    public ImageView vs;
    public ImageView img_item_left_bg;
    public ImageView img_item_right_bg;
    public View sport_left;
    public View sport_right;
    public View leftCircle;
    public View rightCircle;
    public View leftCrownView;
    public View rightCrownView;
    public TextView leftText;
    public TextView rightText;
    public AsyncImageView leftThumbImg;
    public AsyncImageView rightThumbImg;
    /** Score digits: [0] units, [1] tens, [2] hundreds. */
    public View[] leftScore;
    public View[] rightScore;

    /**
     * Typed as ShowCase so only show case views can back a holder. A missing id casts to null
     * without error, but a view of another class under one of these ids throws ClassCastException
     * here.
     */
    public LiveHolder(ShowCase itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.showcase_container);
        img_shadow = itemView.findViewById(R.id.img_shadow);
        contentImageLayout = (ViewGroup) itemView.findViewById(R.id.content_image);
        tipLayout = (LinearLayout) itemView.findViewById(R.id.tip_layout);
        title = (TextViewDip) itemView.findViewById(R.id.title);
        subTitle = (TextViewDip) itemView.findViewById(R.id.subtitle);
        defaultContent = (TextView) itemView.findViewById(R.id.livehall_default_content);
        thumbImg = (AsyncImageView) itemView.findViewById(R.id.livehall_thumb_img);
        showFree = itemView.findViewById(R.id.livehall_show_free);
        showStatus = (ShowStatusView) itemView.findViewById(R.id.livehall_show_status);
        time = (TextView) itemView.findViewById(R.id.livehall_time);
        timeLine = itemView.findViewById(R.id.livehall_time_line);
        vs = (ImageView) itemView.findViewById(R.id.livehall_vs);
        img_item_left_bg = (ImageView) itemView.findViewById(R.id.img_item_left_bg);
        img_item_right_bg = (ImageView) itemView.findViewById(R.id.img_item_right_bg);
        sport_left = itemView.findViewById(R.id.sport_left);
        sport_right = itemView.findViewById(R.id.sport_right);
        leftCircle = itemView.findViewById(R.id.livehall_left_circle);
        rightCircle = itemView.findViewById(R.id.livehall_right_circle);
        leftCrownView = itemView.findViewById(R.id.livehall_left_crown);
        rightCrownView = itemView.findViewById(R.id.livehall_right_crown);
        leftText = (TextView) itemView.findViewById(R.id.livehall_left_text);
        rightText = (TextView) itemView.findViewById(R.id.livehall_right_text);
        leftThumbImg = (AsyncImageView) itemView.findViewById(R.id.livehall_left_thumb);
        rightThumbImg = (AsyncImageView) itemView.findViewById(R.id.livehall_right_thumb);
        // Both arrays always hold three slots, even on layouts with none of the digit views, where
        // every slot is null, so check each element rather than the length.
        leftScore = new View[]{itemView.findViewById(R.id.livehall_left_score_0),
                itemView.findViewById(R.id.livehall_left_score_1), itemView.findViewById(R.id.livehall_left_score_2)};
        // Same order as leftScore: slot i is the view whose id ends in _score_i.
        rightScore = new View[]{itemView.findViewById(R.id.livehall_right_score_0),
                itemView.findViewById(R.id.livehall_right_score_1), itemView.findViewById(R.id.livehall_right_score_2)};
    }
}
