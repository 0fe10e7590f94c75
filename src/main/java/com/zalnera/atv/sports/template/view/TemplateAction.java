package com.zalnera.atv.sports.template.view;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.atv.sports.common.utils.MarkerInterface;

/**
 * template view method
 * you can use {@link com.zalnera.atv.sports.template.ExtraReader#getString(String, Object...)} to get String extra like method
 * {@link android.content.Intent#getStringExtra(String)}.
 *
 * templates must have an empty constructor.
 */
public interface TemplateAction extends BaseTemplate, MarkerInterface {
    /**
     * bundle may be null, since TemplateStarter passes none. ExtraReader inspects only data[0],
     * expecting an Intent or Uri.
     */
    void launch(Context context, Bundle bundle, Object... data);
}
