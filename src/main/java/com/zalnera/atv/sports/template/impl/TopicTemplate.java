/*
 * Opens TopicActivity for a special id, forwarding the corner block, from_internal, a video origin
 * and the fixed template type "2", all read from its data by ExtraReader.
 */
package com.zalnera.atv.sports.template.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.atv.sports.activity.TopicActivity;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.template.view.TemplateView;

/**
 * topic
 */

public class TopicTemplate implements TemplateView {
    @Override
    public void launch(Context context, Bundle bundle, Object... data) {
        String specialId = ExtraReader.getString("special_id", data);
        int cornerBlock = ExtraReader.getInt("corner_block", 0, data);
        String formInternal = ExtraReader.getString("from_internal", data);
        String templateType = getTemplateType();
        // When video_origin is absent, or unparseable from a Uri, the current time in milliseconds
        // is sent instead; calls from TemplateStarter always supply it.
        long videoOrigin = ExtraReader.getLong("video_origin", System.currentTimeMillis(), data);

        if (context != null) {
            Intent intent = new Intent(context, TopicActivity.class);
            intent.putExtra("special_id", specialId);
            intent.putExtra("corner_block", cornerBlock);
            intent.putExtra("from_internal", formInternal);
            intent.putExtra("template_type", templateType);
            intent.putExtra("video_origin", videoOrigin);
            // Activity contexts start with request code 0; other contexts use startActivity
            // without a result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public String getTemplateType() {
        return "2";
    }
}
