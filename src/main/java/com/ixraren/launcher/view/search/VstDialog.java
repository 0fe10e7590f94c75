/*
 * A Dialog that shows a loading layout. createDialog builds it with the TipsDialog style and
 * inflates the layout as its content, and the one-argument constructor passes theme 0, which means
 * the platform default.
 */
package com.ixraren.launcher.view.search;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraren.launcher.R;

public class VstDialog extends Dialog { 
	

    public VstDialog(Context context) {
        this(context, 0);
    }

    public VstDialog(Context context, int theme) {
        super(context, theme);
    }
    public static VstDialog createDialog(Context context){
        VstDialog customDialog = new VstDialog(context, R.style.TipsDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.loading_cibn_vst_layout_dialog, null);
        customDialog.setContentView(v);
        return customDialog;
    }
	

}
