/*
 * Full-screen loading dialog. Its layout is looked up by name at runtime through
 * Utils.getResourceId. After the content is set, the window is stretched to match the parent in
 * both directions.
 */
package com.zalmevik.hitvgame.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.zalmevik.hitvgame.sdk.R;
import com.zalmevik.hitvgame.sdk.util.Utils;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context,R.style.mydialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getResourceId("progress_view","layout"));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT ,
                WindowManager.LayoutParams.MATCH_PARENT);
    }
}
