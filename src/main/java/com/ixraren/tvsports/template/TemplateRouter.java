package com.ixraren.tvsports.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraren.tvsports.template.view.MultiTemplate;

/**
 * Opens a special/topic page by its template type (taken over from sports template/TemplateStarter,
 * on the module's own TemplateManager as SchameFilterActivity starts it).
 */
public class TemplateRouter {

    public static void open(Context context, String specialId, String templateType, String fromInternal, long videoOrigin) {
        // An empty type falls back to "2", the topic template.
        if (TextUtils.isEmpty(templateType)) {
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
        intent.putExtra("corner_block", 0);
        TemplateManager.INSTANCE.startView(context, MultiTemplate.class, templateType, null, intent);
    }
}
