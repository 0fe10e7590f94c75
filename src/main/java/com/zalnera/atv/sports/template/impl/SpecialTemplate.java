/*
 * Opens SpecialActivity for an id taken from the template data, after checking it with
 * ErrorMessages.isPositiveInt; ids that fail show an offline-content toast instead. corner_block
 * and from_internal are copied through unchanged.
 */
package com.zalnera.atv.sports.template.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.activity.SpecialActivity;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.template.view.TemplateView;

/**
 * special
 */

public class SpecialTemplate implements TemplateView {
    @Override
    public void launch(Context context, Bundle bundle, Object... data) {
        // Read as a String and checked, but forwarded as a String, not a number.
        String specialId = ExtraReader.getString("special_id", data);
        if (!ErrorMessages.isPositiveInt(specialId)) {
            SportsUtils.showToast(context, context.getString(TextResourceIds.content_offline), 0);
            return;
        }

        // A missing corner_block, or a Uri value that does not parse, becomes 0.
        int cornerBlock = ExtraReader.getInt("corner_block", 0, data);
        String formInternal = ExtraReader.getString("from_internal", data);
        if (context != null) {
            Intent intent = new Intent(context, SpecialActivity.class);
            intent.putExtra("special_id", specialId);
            intent.putExtra("corner_block", cornerBlock);
            // No template_type is sent to SpecialActivity, unlike the topic templates.
            intent.putExtra("from_internal", formInternal);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
