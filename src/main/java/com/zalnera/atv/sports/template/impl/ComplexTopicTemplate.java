/*
 * Launches ComplexTopicActivity from a template lookup, copying the id, from_internal and a fixed
 * template type into a new Intent.
 */
package com.zalnera.atv.sports.template.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.atv.sports.activity.ComplexTopicActivity;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.template.view.TemplateView;

public class ComplexTopicTemplate implements TemplateView {
    @Override
    public void launch(Context context, Bundle bundle, Object... data) {
        // Read from "multiple_id" but forwarded under "special_id". Falls back to "special_id"
        // when "multiple_id" is absent.
        String specialId = ExtraReader.getString("multiple_id", data);
        // Only null triggers the fallback: an empty array or non-Intent/Uri data makes getString
        // return "", which is kept and forwarded as is.
        if (specialId == null) {
            specialId = ExtraReader.getString("special_id", data);
        }
        String fromInternal = ExtraReader.getString("from_internal", data);
        String templateType = getTemplateType();

        if (context != null) {
            Intent intent = new Intent(context, ComplexTopicActivity.class);
            intent.putExtra("special_id", specialId);
            intent.putExtra("from_internal", fromInternal);
            intent.putExtra("template_type", templateType);
            // An Activity context starts with request code 0 so it can receive a result; other
            // contexts use a plain start.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public String getTemplateType() {
        // Registered as "4" in init, yet forwards "3".
        return "3";
    }
}
