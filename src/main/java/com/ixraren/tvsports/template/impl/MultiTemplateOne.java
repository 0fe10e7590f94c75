/*
 * Opens SpecialActivity for a special id read from the template extras, after checking the id with
 * ErrorCodeLogUtil.checkPositiveInt. A failed check shows the content-offline toast and opens
 * nothing; otherwise the corner block and from-internal value are passed on unchanged.
 */
package com.ixraren.tvsports.template.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.SpecialActivity;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.template.view.MultiTemplate;
import com.zalnera.atv.sports.template.ExtraReader;

/**
 * Template type "1": the special page (taken over from sports template/impl/SpecialTemplate).
 */
public class MultiTemplateOne implements MultiTemplate {
    @Override
    public void show(Context context, Bundle bundle, Object... extras) {
        String specialId = ExtraReader.getString("special_id", extras);
        if (!ErrorCodeLogUtil.checkPositiveInt(specialId)) {
            TVSportsUtils.showErrorToast(context, context.getString(R.string.content_offline), Toast.LENGTH_SHORT);
            return;
        }

        // The corner block defaults to 0 when the extras carry none.
        int cornerBlock = ExtraReader.getInt("corner_block", 0, extras);
        String formInternal = ExtraReader.getString("from_internal", extras);
        if (context != null) {
            Intent intent = new Intent(context, SpecialActivity.class);
            intent.putExtra("special_id", specialId);
            intent.putExtra("corner_block", cornerBlock);
            intent.putExtra("from_internal", formInternal);
            // An Activity caller starts the page for a result with request code 0; any other
            // context uses a plain startActivity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
