package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The on-demand player view of the standard UI: the frame the carousel and common views build on,
 * with the listeners of its episode list (collection) layer.
 */
public class StandVodVideoView extends FrameLayout {

    /** Told when the episode list is laid over the picture (attached) or taken away. */
    public interface OnCollectionAttachedListener {
        void onCollectionAttached(int index, boolean attached);
    }

    /** Told when an item of the episode list is clicked, with its index and position on screen. */
    public interface OnCollectionListItemClickListener {
        void onListItemClick(int index, int[] pos);
    }

    protected OnCollectionAttachedListener onCollectionAttachedListener;
    protected OnCollectionListItemClickListener onCollectionListItemClickListener;

    public StandVodVideoView(Context context) {
        super(context);
    }

    public StandVodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandVodVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCollectionAttachedListener(OnCollectionAttachedListener listener) {
        onCollectionAttachedListener = listener;
    }

    public void setOnCollectionListItemClickListener(OnCollectionListItemClickListener listener) {
        onCollectionListItemClickListener = listener;
    }
}
