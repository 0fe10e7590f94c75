package com.ixraren.tvsports.template.view;

import android.content.Context;
import android.os.Bundle;

/**
 * A template that opens a page (TemplateManager.startView); extras[0] is the Intent or Uri that
 * carried the request.
 */
public interface TemplateView extends BaseTemplate {
    void show(Context context, Bundle bundle, Object... extras);
}
