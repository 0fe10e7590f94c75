package com.ixraren.launcher.view.topic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The program list of a topic page (TopicModuleActivity), laid out by CustomLayoutManager.
 */
public class TopicRecyclerView extends RecyclerView {

    public TopicRecyclerView(Context context) {
        super(context);
    }

    public TopicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Layout manager of the topic's program list.
     */
    public static class CustomLayoutManager extends LinearLayoutManager {

        public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }
    }
}
