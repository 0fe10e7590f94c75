/*
 * Opens TopicActivity with the special id, corner block, from-internal value, template type and
 * video origin read from the extras; unlike type 1, the special id is not checked. The forwarded
 * type comes from getTemplateType, which MultiTemplateThree overrides.
 */
package com.ixraren.tvsports.template.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraren.tvsports.activity.TopicActivity;
import com.ixraren.tvsports.template.view.MultiTemplate;
import com.zalnera.atv.sports.template.ExtraReader;

/**
 * Template type "2": the topic page (taken over from sports template/impl/TopicTemplate).
 */
public class MultiTemplateTwo implements MultiTemplate {
    @Override
    public void show(Context context, Bundle bundle, Object... extras) {
        String specialId = ExtraReader.getString("special_id", extras);
        int cornerBlock = ExtraReader.getInt("corner_block", 0, extras);
        String formInternal = ExtraReader.getString("from_internal", extras);
        String templateType = getTemplateType();
        // When the extras carry no video origin, the current time in milliseconds is used.
        long videoOrigin = ExtraReader.getLong("video_origin", System.currentTimeMillis(), extras);

        if (context != null) {
            Intent intent = new Intent(context, TopicActivity.class);
            intent.putExtra("special_id", specialId);
            intent.putExtra("corner_block", cornerBlock);
            intent.putExtra("from_internal", formInternal);
            intent.putExtra("template_type", templateType);
            intent.putExtra("video_origin", videoOrigin);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * The type placed in the intent; subclasses change only this value, as MultiTemplateThree
     * returns "3".
     */
    public String getTemplateType() {
        return "2";
    }
}
