/*
 * Launches ComplexTopicActivity, preferring a multiple_id over a special_id from the incoming data
 * and forwarding it as special_id, together with from_internal and a fixed template type.
 */
package com.zalnera.atv.sports.template.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.atv.sports.activity.ComplexTopicActivity;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.template.view.TemplateView;

public class ComplexTopicFallbackTemplate implements TemplateView {
    @Override
    public void launch(Context context, Bundle bundle, Object... data) {
        String specialId = ExtraReader.getString("multiple_id", data);
        // Uses isEmpty, so an empty multiple_id also falls back, unlike ComplexTopicTemplate,
        // which falls back only on null.
        if (TextUtils.isEmpty(specialId)) {
            specialId = ExtraReader.getString("special_id", data);
        }
        String fromInternal = ExtraReader.getString("from_internal", data);
        String templateType = getTemplateType();

        if (context != null) {
            Intent intent = new Intent(context, ComplexTopicActivity.class);
            intent.putExtra("special_id", specialId);
            intent.putExtra("from_internal", fromInternal);
            intent.putExtra("template_type", templateType);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public String getTemplateType() {
        // Sent as template_type even though init registers this class under "5".
        return "2";
    }
}
