/*
 * Marks a template that reports, for a given Context, whether it can be used.
 */
package com.zalnera.atv.sports.template.view;

import android.content.Context;

public interface TemplateAvailability extends BaseTemplate {
    boolean isAvailable(Context context);
}
