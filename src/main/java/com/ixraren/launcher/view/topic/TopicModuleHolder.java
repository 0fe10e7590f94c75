/*
 * Adjusts the shared RVHolder2 row for topic lists. The sign-state image becomes the playing
 * corner at the bottom right, the sign layout is hidden, and the live translation offsets and
 * offset are set.
 */
package com.ixraren.launcher.view.topic;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.list.RVHolder2;

public class TopicModuleHolder extends RVHolder2{
    public TopicModuleHolder(View itemView) {
        super(itemView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSignState.getLayoutParams();
        mSignState.setImageResource(R.drawable.ottplayer_common_corner_playing);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        translateLiveY = DisplayUtil.widthOf(45);
        translateLiveX = DisplayUtil.widthOf(5);
        mItemSignLayout.setVisibility(View.GONE);
        offset = 0;

    }
}
