/*
 * Builds an Intent of extras for a special or topic page and hands it to the TemplateView
 * registry, which picks the template by templateType.
 */
package com.zalnera.atv.sports.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.atv.sports.template.view.TemplateView;

public class TemplateStarter {
    public static void startWithCorner(Context context, String specialId, String templateType, int cornerBlock, String fromInternal, long videoOrigin) {
        if (TextUtils.isEmpty(templateType)) {
            // An empty type falls back to "2", which init maps to TopicTemplate; an unregistered
            // type makes startView return false, which is ignored here.
            templateType = "2";
        }
        if (TextUtils.isEmpty(fromInternal)) {
            fromInternal = "1";
        }
        Intent intent = new Intent();
        intent.putExtra("special_id", specialId);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("template_type", templateType);
        intent.putExtra("video_origin", videoOrigin);
        intent.putExtra("corner_block", cornerBlock);
        TemplateManager.INSTANCE.startView(context, TemplateView.class,
                templateType, null, intent);
    }

    public static void start(Context context, String specialId, String templateType, String fromInternal, long videoOrigin) {
        // Same launch with corner_block fixed at 0.
        startWithCorner(context, specialId, templateType, 0, fromInternal, videoOrigin);
    }
}
